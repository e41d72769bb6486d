/*
 * Adapts the FineBoost SDK rewarded video to the VideoAdAdapter contract, the same way as the
 * interstitial adapter. loadAd makes sure the shared SDK is initialized, reports the start,
 * requests a load with the shared load listener and installs a new reward listener. SDK callbacks
 * are forwarded to adsListener for adData. The inherited loading and ready flags are cleared on
 * show failure, award failure and close, and readiness is taken from the SDK's hasAd.
 */
package com.fennenor.traffic.fever.moto.racing.nads.ad.fineboost;

import com.fineboost.ads.AdError;
import com.fineboost.ads.AdLoadListener;
import com.fineboost.ads.FineSdk;
import com.fineboost.ads.RewardVideoAdListener;
import com.fineboost.utils.DLog;
import com.fennenor.traffic.fever.moto.racing.nads.ad.VideoAdAdapter;

public class FineBoostVideo extends VideoAdAdapter {

    /**
     * Success sets ready and notifies adsListener; failure clears both flags and passes the SDK
     * message with no throwable.
     */
    private AdLoadListener loadListener = new AdLoadListener() {
        @Override
        public void loadSuccess() {
            loading = false;
            ready = true;
            adsListener.onAdLoadSucceeded(adData);
        }

        @Override
        public void loadError(AdError adError) {
            loading = false;
            ready = false;
            adsListener.onAdError(adData, adError.errMsg, null);
        }
    };

    @Override
    public void loadAd() {
        if (!FineBoostSDK.initialized)
            FineBoostSDK.initAd();
        adsListener.onAdStartLoad(adData);
        FineSdk.getInstance().loadAd(loadListener);
        // Replacing the listener on each load ties reward and display callbacks to the listener
        // made by the latest loadAd.
        FineSdk.getInstance().setRewardVideoAdListener(createRewardListener());
    }

    private RewardVideoAdListener createRewardListener() {
        return new RewardVideoAdListener() {
            @Override
            public void onAdAwardSuccess() {
                // This is the only callback in the listener that calls onRewarded, so the reward
                // follows the SDK's award success alone.
                adsListener.onRewarded(adData);
            }

            @Override
            public void onAdAwardFailed(AdError adError) {
                // An award failure clears the flags and is only logged; adsListener is not told.
                loading = false;
                ready = false;
                DLog.d("FineBoostVideo  is onRewarded adError: " + adError.errCode + " " + adError.errMsg);
            }

            @Override
            public void onAdShowSuccess() {
                adsListener.onAdShow(adData);
            }

            @Override
            public void onAdShowFailed(AdError adError) {
                loading = false;
                ready = false;
                adsListener.onAdError(adData, adError.errMsg, null);
            }

            @Override
            public void onAdShowEnd() {
                adsListener.onAdViewEnd(adData);
            }

            @Override
            public void onAdColsed() {
                loading = false;
                ready = false;
                adsListener.onAdClosed(adData);
            }

            @Override
            public void onAdClicked() {
                adsListener.onAdClicked(adData);
            }
        };
    }

    @Override
    public boolean isReady() {
        return FineSdk.getInstance().hasAd();
    }

    @Override
    public void show(String page) {
        super.show(page);

        // The SDK shows its loaded video; the outcome returns through the reward listener
        // installed by loadAd.
        FineSdk.getInstance().showVideo();
    }

    @Override
    public String getName() {
        return "fineboost";
    }
}
