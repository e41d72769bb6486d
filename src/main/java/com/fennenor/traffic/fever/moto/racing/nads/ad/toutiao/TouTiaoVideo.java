/*
 * Loads and shows rewarded video ads through TTAdSdk and passes their lifecycle events on to
 * adsListener. loadAd builds an AdSlot from the parsed placement id and hands it to
 * loadRewardVideoAd together with loadListener. On success, the ad is stored in rewardVideoAd,
 * ready is set and interactionListener is attached, so show can play it later. Both listeners
 * write the ready and loading flags: a successful load sets ready, while a load error or a close
 * clears it.
 */
package com.fennenor.traffic.fever.moto.racing.nads.ad.toutiao;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.utils.DLog;
import com.fennenor.traffic.fever.moto.racing.nads.ad.VideoAdAdapter;

public class TouTiaoVideo extends VideoAdAdapter {
    private TTAdNative adNative;
    TTRewardVideoAd rewardVideoAd;

    /**
     * 视频广告加载回调
     */
    private TTAdNative.RewardVideoAdListener loadListener = new TTAdNative.RewardVideoAdListener() {
        @Override
        public void onError(int code, String message) {
            ready = false;
            loading = false;
            // The error code and message are joined with a space, so code 5 with message "timeout"
            // is reported as "5 timeout".
            adsListener.onAdError(adData, code + " " + message, null);
        }

        /**
         * 视频广告素材加载到
         * @param ad 视频广告
         */
        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
            // A null ad counts as a load failure: both flags are reset and an error with a fixed
            // message is reported.
            if (ad == null) {
                ready = false;
                loading = false;
                adsListener.onAdError(adData, "TTRewardVideoAd is null", null);
                return;
            }
            rewardVideoAd = ad;
            ready = true;// 加载成功
            loading = false;

            adsListener.onAdLoadSucceeded(adData);

            // The interaction listener is attached in the same callback that stores the ad, so the
            // stored ad has it before show can play it.
            rewardVideoAd.setRewardAdInteractionListener(interactionListener);
        }

        /**
         * 视频素材缓存成功
         */
        @Override
        public void onRewardVideoCached() {
            // Caching only logs, because readiness was already reported in onRewardVideoAdLoad.
            if (DLog.isDebug()) {
                DLog.d("TouTiaoVideo_onRewardVideoCached");
            }
        }
    };

    /**
     * 与广告展示相关的回调函数
     */
    TTRewardVideoAd.RewardAdInteractionListener interactionListener = new TTRewardVideoAd.RewardAdInteractionListener() {

        /**
         * 广告展示
         */
        @Override
        public void onAdShow() {
            adsListener.onAdShow(adData);
        }


        @Override
        public void onAdVideoBarClick() {
            adsListener.onAdClicked(adData);
        }

        @Override
        public void onAdClose() {
            // Closing clears ready, so isReady returns false until the next load succeeds.
            ready = false;
            loading = false;

            adsListener.onAdClosed(adData);
        }

        /**
         * 播放完成
         */
        @Override
        public void onVideoComplete() {
            // The reward is granted when playback completes. onRewardVerify below only logs, so
            // its verification result does not affect the reward.
            adsListener.onRewarded(adData);
        }

        /**
         * 校验奖励是否有效的回调
         *
         * @param rewardVerify 奖励有效
         * @param rewardAmount 奖励数量
         * @param rewardName   奖励名称
         */
        @Override
        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
            // Only logs; rewardVerify, rewardAmount and rewardName are not read.
            if (DLog.isDebug()) {
                DLog.d("TouTiaoVideo_onRewardVerify");
            }
        }

        @Override
        public void onVideoError() {
            if (DLog.isDebug()) {
                DLog.d("TouTiaoVideo_onVideoError");
            }
        }

        /**
         * 视频跳过
         */
        @Override
        public void onSkippedVideo() {
            if (DLog.isDebug()) {
                DLog.d("TouTiaoVideo_onSkippedVideo");
            }
        }
    };

    @Override
    public void loadAd() {
        // The SDK is started lazily on the first load if TouTiaoSDK says it is not yet set up.
        if (!TouTiaoSDK.isInitTT) {
            TouTiaoSDK.initAd();
        }

        // Each load creates a new TTAdNative for the current activity. An exception during setup
        // or the request is only logged, so adsListener gets no error callback in that case.
        try {
            // 创建ad loader
            adNative = TTAdSdk.getAdManager().createAdNative(BaseAgent.currentActivity);

            String placementId = TouTiaoSDK.parseAdSpaceId(adData.adId);

            // The slot requests the parsed code id, with deep links enabled and a 1080x1920 image
            // size.
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(placementId)// 广告的代码位ID
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(1080, 1920)
                    .setUserID("user123")// 用户id
                    .build();

            // The start of loading is reported before the request is sent. The result arrives
            // later through loadListener.
            adsListener.onAdStartLoad(adData);

            adNative.loadRewardVideoAd(adSlot, loadListener);
        } catch (Exception e) {
            e.printStackTrace();
            DLog.e(e);
        }
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void show(String page) {
        super.show(page);

        try {
            if (rewardVideoAd != null) {
                // The stored ad plays in the current activity and the reference is then dropped,
                // so the same ad object is not shown twice. A later show does nothing until
                // another load stores a new ad.
                rewardVideoAd.showRewardVideoAd(BaseAgent.currentActivity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
                rewardVideoAd = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            DLog.e(e);
        }
    }

    @Override
    public String getName() {
        return "toutiao";
    }
}
