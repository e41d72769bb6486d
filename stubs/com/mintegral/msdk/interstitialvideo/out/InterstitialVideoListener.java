// Stand-in for the Mintegral SDK's InterstitialVideoListener (ids are placement id and unit id).
package com.mintegral.msdk.interstitialvideo.out;

public interface InterstitialVideoListener {
    void onLoadSuccess(String placementId, String unitId);
    void onVideoLoadSuccess(String placementId, String unitId);
    void onVideoLoadFail(String error);
    void onAdShow();
    void onAdClose(boolean completed);
    void onShowFail(String error);
    void onVideoAdClicked(String placementId, String unitId);
    void onVideoComplete(String placementId, String unitId);
    void onAdCloseWithIVReward(boolean completed, int rewardAlertStatus);
    void onEndcardShow(String placementId, String unitId);
}
