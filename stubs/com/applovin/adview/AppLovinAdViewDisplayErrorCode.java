// Stand-in for the AppLovin SDK (ad service, not rebuilt): why an ad view could not show its ad.
package com.applovin.adview;

public enum AppLovinAdViewDisplayErrorCode {
    UNSPECIFIED
}
