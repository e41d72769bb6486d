// Stand-in for the Smaato Unified Bidding UBBannerSize.
package com.smaato.sdk.ub;

public enum UBBannerSize { XX_LARGE_320x50 }
