// Replacement for the maker's core library class com.fineboost.core.plugin.Constant (not served by any registry):
// the state the core shares with the SDK (consent, age, level, start time, resource places).
package com.fineboost.core.plugin;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class Constant {
    /** Package names seen installed by the app's own package watch, on top of what the package manager says. */
    public static final List<String> INSTALL_PACKAGE_NAMES = new ArrayList<>();
    /** The age the user gave (BaseAgent.setAge); 0 while unknown. */
    public static int agreeChildren;
    /** Personalised ads allowed: the user agreed, or no answer is needed outside the EU. */
    public static boolean agreePolicy;
    /** The user has answered the privacy policy. */
    public static boolean confirm_gdpr;
    /** Milliseconds when the application started. */
    public static long appStartTime;
    /** Base address of relative resource paths in the self-promotion config (online info "res_domain"). */
    public static String currentDomain = "";
    /** The online info has been stored in the cache this run. */
    public static boolean isLoadComplete;
    public static boolean isShowAgePolicy = true;
    /** Folder (ending with a separator) where downloaded images go; set when the application starts. */
    public static String publicResourceDir;
    /** Seconds after which the online info is loaded again before a push. */
    public static long pushUpdateTime = 24 * 3600;
    /** The player's level, set by the game, read by the condition rules. */
    public static int gameLevel;

    /** A path with a scheme is taken as it is; any other path is put after the domain. */
    public static String getUrlResource(String domain, String path) {
        if (TextUtils.isEmpty(domain) || TextUtils.isEmpty(path) || path.contains("://")) {
            return path;
        }
        return domain.replaceAll("/+$", "") + "/" + path.replaceAll("^/+", "");
    }
}
