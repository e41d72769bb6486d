// Stand-in for the Mintegral SDK's RewardVideoListener (ids are placement id and unit id).
package com.mintegral.msdk.out;

public interface RewardVideoListener {
    void onLoadSuccess(String placementId, String unitId);
    void onVideoLoadSuccess(String placementId, String unitId);
    void onVideoLoadFail(String error);
    void onAdShow();
    void onAdClose(boolean completed, String rewardName, float rewardAmount);
    void onShowFail(String error);
    void onVideoAdClicked(String placementId, String unitId);
    void onVideoComplete(String placementId, String unitId);
    void onEndcardShow(String placementId, String unitId);
}
