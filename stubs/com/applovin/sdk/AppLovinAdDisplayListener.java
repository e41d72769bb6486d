// Stand-in for the AppLovin SDK (ad service, not rebuilt): ad display events.
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {
    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
