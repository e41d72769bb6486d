// Stand-in for the AppLovin SDK (ad service, not rebuilt): ad load events.
package com.applovin.sdk;

public interface AppLovinAdLoadListener {
    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
