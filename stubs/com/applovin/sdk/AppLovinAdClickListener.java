// Stand-in for the AppLovin SDK (ad service, not rebuilt): ad click events.
package com.applovin.sdk;

public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}
