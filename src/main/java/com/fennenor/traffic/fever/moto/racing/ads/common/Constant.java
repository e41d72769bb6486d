/*
 * Holds process-wide ad and display settings as mutable public static fields with defaults, which
 * other code reads and may overwrite. admobMaxRating, fbTestId and admobTestId start as null.
 */
package com.fennenor.traffic.fever.moto.racing.ads.common;

/**
 * 信息
 */
public final class Constant {

    /**
     * 默认屏幕方向
     */
    public static int screenDirection = 0;
    public static int nativeBackgroundColor = 0;
    public static boolean transparentNavBar = false;

    public static boolean noActivity = false;
    public static boolean checkVersionEnable = true;
    public static boolean fullscreenCtrl = false;

    /**
     * 版本是否对近幼年儿童返回特定的广告内容
     */
    public static boolean childDirected = false;
    public static boolean homeShowInterstitial = true;
    public static String admobMaxRating;
    public static String fbTestId;
    public static String admobTestId;
    public static String mobvistaRewardID = "";
}
