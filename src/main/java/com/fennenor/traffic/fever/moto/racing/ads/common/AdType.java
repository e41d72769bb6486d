/*
 * Holds the string identifiers for ad types and for the game pages, or scenarios, where ads
 * appear, plus the hash codes of some type strings. Type strings are compared with equals, as in
 * AdClick.clickCtrl. TYPE_DEFAULT has the same value as the "default" fallback key that AdClick's
 * maps use.
 */
package com.fennenor.traffic.fever.moto.racing.ads.common;

/**
 * 广告类型和场景
 */
public class AdType {

//================adType=================

    /**
     * 默认
     */
    public static final String TYPE_DEFAULT = "default";
    /**
     * 推送消息
     */
    public static final String TYPE_PUSH = "push";
    /**
     * 横幅
     */
    public static final String TYPE_BANNER = "banner";
    /**
     * 全屏广告
     */
    public static final String TYPE_INTERSTITIAL = "interstitial";
    /**
     * 原生信息流广告
     */
    public static final String TYPE_NATIVE = "native";

    /**
     * 全屏视频
     */
    public static final String TYPE_VIDEO = "video";
    /**
     * icon图标
     */
    public static final String TYPE_ICON = "icon";
    /**
     * 更多游戏
     */
    public static final String TYPE_MORE = "more";
    /**
     * 任务广告
     */
    public static final String TYPE_TASK = "task";
    /**
     * 礼品广告
     */
    public static final String TYPE_GIFT= "gift";

    /**
     * appwall
     */
    public static final String TYPE_OFFERWALL = "offerwall";

    /**
     * 本地原生广告
     */
    public static final String TYPE_SELFNATIVE = "selfnative";

    /**
     * 单个offer
     */
    public static final String TYPE_OFFER = "offer";

    /**
     * 自动下载
     */
    public static final String TYPE_AUTODOWN = "autodown";

//======================PAGE======================

    /**
     * 加载
     */
    public static final String PAGE_LOADING = "loading";
    /**
     * 主界面
     */
    public static final String PAGE_MAIN = "main";
    /**
     * 闯关主界面
     */
    public static final String PAGE_HOME = "home";
    /**
     * 游戏失败
     */
    public static final String PAGE_FAIL= "failed";
    /**
     * 游戏成功
     */
    public static final String PAGE_SUCCESS = "success";
    /**
     * 过关关卡页面
     */
    public static final String PAGE_PASS = "pass";

    /**
     * 暂停界面
     */
    public static final String PAGE_PAUSE = "pause";
    /**
     * 退出界面
     */
    public static final String PAGE_EXIT = "exit";

    public static final String PAGE_APPOUT = "appout";

    /**
     * PAGE_GIFT below has the same value as TYPE_GIFT, so the string alone cannot tell a page
     * apart from an ad type.
     */
    public static final String PAGE_SWITCHIN = "switchin";

    /**
     * 礼品
     */
    public static final String PAGE_GIFT = "gift";

    /**
     * 其他
     */
    public static final String PAGE_OTHER = "other";

    //===================HASHCODE===================

    public static final int TYPE_BANNER_HASH = TYPE_BANNER.hashCode();
    /**
     * These values are computed when the class loads, so they are not compile-time constants and
     * cannot be used as switch case labels. The Java specification fixes String.hashCode, so each
     * value equals the hashCode of any equal string.
     */
    public static final int TYPE_INTERSTITIAL_HASH = TYPE_INTERSTITIAL.hashCode();
    public static final int TYPE_OFFERWALL_HASH = TYPE_OFFERWALL.hashCode();
    public static final int TYPE_VIDEO_HASH = TYPE_VIDEO.hashCode();
    public static final int TYPE_NATIVE_HASH = TYPE_NATIVE.hashCode();
    public static final int TYPE_GIFT_HASH = TYPE_GIFT.hashCode();
}
