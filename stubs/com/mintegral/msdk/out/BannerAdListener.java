// Stand-in for the Mintegral SDK's BannerAdListener.
package com.mintegral.msdk.out;

public interface BannerAdListener {
    void onLoadSuccessed();
    void onLoadFailed(String msg);
    void onLogImpression();
    void onClick();
    void onLeaveApp();
    void showFullScreen();
    void closeFullScreen();
    void onCloseBanner();
}
