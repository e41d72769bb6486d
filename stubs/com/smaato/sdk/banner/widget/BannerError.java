// Stand-in for the Smaato SDK's BannerError (why a banner did not load; the stand-in's banners always load).
package com.smaato.sdk.banner.widget;

public enum BannerError { NO_AD_AVAILABLE }
