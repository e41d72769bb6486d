// Stand-in for the Smaato SDK's BannerAdSize.
package com.smaato.sdk.banner.ad;

public enum BannerAdSize { XX_LARGE_320x50 }
