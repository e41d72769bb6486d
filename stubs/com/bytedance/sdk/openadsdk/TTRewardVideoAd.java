// Stand-in for the Pangle (ByteDance) ad SDK (ad service, not rebuilt): a loaded rewarded video.
// A show is watched to the end and closed (shown, complete, reward verified, closed), on the main thread.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {
    private RewardAdInteractionListener listener;

    TTRewardVideoAd() {
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, TTAdConstant.RitScenes scene, String customScene) {
        final RewardAdInteractionListener l = listener;
        // With no listener set, nothing is shown, unlike Pangle.
        if (l == null) return;
        TTAdNative.post(new Runnable() {
            @Override
            public void run() {
                l.onAdShow();
                l.onVideoComplete();
                l.onRewardVerify(true, 0, "");
                l.onAdClose();
            }
        });
    }
}
