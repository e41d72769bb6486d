// Replacement for the maker's com.fineboost.analytics.firebase.RemoteConfigs (library not served by any
// registry): remote config kept locally. The defaults the app sets, each replaced on fetch by the online
// parameter of the same key (AppStart.cache, the config server's answer) when there is one.
package com.fineboost.analytics.firebase;

import com.fineboost.core.plugin.AppStart;

import java.util.HashMap;
import java.util.Map;

public class RemoteConfigs {
    private static final Map<String, Object> defaults = new HashMap<>();

    public interface FetchConfigBack {
        void onSuccess(Map<String, Object> configs);

        void onFailure(String error);
    }

    static synchronized void setDefaults(Map<String, Object> values) {
        defaults.putAll(values);
    }

    /** Each default key with its online value, turned into the default's type, or else the default. */
    static synchronized Map<String, Object> fetch() {
        Map<String, Object> configs = new HashMap<>();
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            String online = AppStart.cache == null ? null : AppStart.cache.getString(entry.getKey());
            configs.put(entry.getKey(), online == null ? entry.getValue() : typed(online, entry.getValue()));
        }
        return configs;
    }

    private static Object typed(String text, Object def) {
        try {
            if (def instanceof Boolean) return Boolean.valueOf(text);
            if (def instanceof Double || def instanceof Float) return Double.valueOf(text);
            if (def instanceof Number) return Long.valueOf(text);
        } catch (NumberFormatException e) {
            return def;
        }
        return text;
    }
}
