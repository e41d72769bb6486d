/*
 * Starts the IronSource demand-only SDK for rewarded video and interstitial units and routes its
 * callbacks back to the matching adapters. The SDK reports only an instance id, so each callback
 * rebuilds a lookup key from the network name, that id and the ad type. It fetches the ad record
 * from AdConfigService and asks AdManager for the adapter created for it. It then updates that
 * adapter's loading and ready flags and forwards the event to its adsListener. The static started
 * flag is shared by both adapters and the activity lifecycle hooks, and a callback whose adapter
 * is not found is dropped.
 */
package com.fennenor.traffic.fever.moto.racing.nads.ad.ironsource;

import android.app.Activity;
import android.text.TextUtils;

import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.utils.DLog;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyInterstitialListener;
import com.ironsource.mediationsdk.sdk.ISDemandOnlyRewardedVideoListener;
import com.fennenor.traffic.fever.moto.racing.ads.model.AdBase;
import com.fennenor.traffic.fever.moto.racing.nads.AdManager;
import com.fennenor.traffic.fever.moto.racing.nads.ad.AdAdapter;
import com.fennenor.traffic.fever.moto.racing.nads.ad.VideoAdAdapter;
import com.fennenor.traffic.fever.moto.racing.nads.service.AdConfigService;

public class IronSourceSDK {
    /**
     * Becomes true only after both init calls return without throwing; it stays false when the app
     * key is empty or init throws, so the next initAd call tries again.
     */
    public static boolean ironSourceInitialized ;

    public static void initAd() {
        if (ironSourceInitialized) {
            return;
        }
        final String ironsourceAppKey = AdConfigService.getInstance().ironsourceAppKey;
        if(TextUtils.isEmpty(ironsourceAppKey)) {
            return;
        }
        if(DLog.isDebug()) {
            DLog.d("NGAds_IronSourceSDK_Start init!");
        }
        try {
            // Listeners are registered before the units are started, so callbacks the SDK sends
            // after init reach them; both units use one app key and the activity held by
            // BaseAgent.
            IronSource.setISDemandOnlyRewardedVideoListener(createRewardedVideoListener());
            IronSource.setISDemandOnlyInterstitialListener(createInterstitialListener());
            IronSource.initISDemandOnly(BaseAgent.currentActivity, ironsourceAppKey, IronSource.AD_UNIT.REWARDED_VIDEO);
            IronSource.initISDemandOnly(BaseAgent.currentActivity, ironsourceAppKey, IronSource.AD_UNIT.INTERSTITIAL);
            ironSourceInitialized = true;
        } catch (Exception e) {
            // A failure is only logged; callers learn of it by checking the flag again, as both
            // adapters' loadAd do.
            ironSourceInitialized = false;
            DLog.e("NGAds_IronSourceSDK_init failed!");
        }
    }

    private static ISDemandOnlyRewardedVideoListener createRewardedVideoListener() {
        return new ISDemandOnlyRewardedVideoListener() {
            @Override
            public void onRewardedVideoAdLoadSuccess(String instanceId) {
                // Success clears loading and sets ready before notifying, so a listener that calls
                // isReady inside onAdLoadSucceeded already gets true.
                AdBase adBase = getAdData("video", instanceId);
                AdAdapter adAdapter = AdManager.getInstance().getCreatedAdAdapter(adBase);
                if (adAdapter != null) {
                    adAdapter.loading = false;
                    adAdapter.ready = true;
                    adAdapter.adsListener.onAdLoadSucceeded(adBase);
                }
            }

            @Override
            public void onRewardedVideoAdLoadFailed(String instanceId, IronSourceError ironSourceError) {
                AdBase adBase = getAdData("video", instanceId);
                AdAdapter adAdapter = AdManager.getInstance().getCreatedAdAdapter(adBase);
                if (adAdapter != null) {
                    adAdapter.loading = false;
                    adAdapter.ready = false;
                    if (ironSourceError != null) {
                        // Code and message are joined with an underscore: code 7 with message "No
                        // fill" gives "7_No fill".
                        adAdapter.adsListener.onAdError(adBase, ironSourceError.getErrorCode() + "_" + ironSourceError.getErrorMessage(), null);
                    } else {
                        adAdapter.adsListener.onAdError(adBase, "ironSource load error!", null);
                    }
                }
            }

            @Override
            public void onRewardedVideoAdOpened(String instanceId) {
                DLog.d("InronSrc-onRewardedVideoAdOpened");
                // Opening sends onAdShow first, then clears both flags, so isReady stays false
                // until a new load succeeds.
                AdBase adBase = getAdData("video", instanceId);
                AdAdapter adAdapter = AdManager.getInstance().getCreatedAdAdapter(adBase);
                if (adAdapter != null) {
                    adAdapter.adsListener.onAdShow(adBase);
                    adAdapter.loading = false;
                    adAdapter.ready = false;
                }
            }

            @Override
            public void onRewardedVideoAdClosed(String instanceId) {
                DLog.d("InronSrc-onRewardedVideoAdClosed");
                AdBase adBase = getAdData("video", instanceId);
                AdAdapter adAdapter = AdManager.getInstance().getCreatedAdAdapter(adBase);
                if (adAdapter != null) {
                    // Closing only forwards the event; the flags were already cleared when the ad
                    // opened.
                    adAdapter.adsListener.onAdClosed(adBase);
                }
            }

            @Override
            public void onRewardedVideoAdShowFailed(String instanceId, IronSourceError ironSourceError) {
                DLog.d("InronSrc-onRewardedVideoAdShowFailed");
                AdBase adBase = getAdData("video", instanceId);
                AdAdapter adAdapter = AdManager.getInstance().getCreatedAdAdapter(adBase);
                if (adAdapter != null) {
                    // A failed show also clears ready, so the adapter must load again before
                    // isReady turns true.
                    adAdapter.loading = false;
                    adAdapter.ready = false;
                    if (ironSourceError != null) {
                        adAdapter.adsListener.onAdError(adBase, ironSourceError.getErrorCode() + "_" + ironSourceError.getErrorMessage(), null);
                    } else {
                        adAdapter.adsListener.onAdError(adBase, "show ad error!", null);
                    }
                }
            }

            @Override
            public void onRewardedVideoAdClicked(String instanceId) {
                DLog.d("InronSrc-onRewardedVideoAdClicked");
                AdBase adBase = getAdData("video", instanceId);
                AdAdapter adAdapter = AdManager.getInstance().getCreatedAdAdapter(adBase);
                if (adAdapter != null) {
                    adAdapter.adsListener.onAdClicked(adBase);
                }
            }

            @Override
            public void onRewardedVideoAdRewarded(String instanceId) {
                DLog.d("InronSrc-onRewardedVideoAdRewarded");
                AdBase adBase = getAdData("video", instanceId);
                AdAdapter adAdapter = AdManager.getInstance().getCreatedAdAdapter(adBase);
                if (adAdapter != null) {
                    // The reward is forwarded only when the video adapter's needRewarded flag is
                    // set; otherwise the event is only logged. The adapter found for a video
                    // record is read as a VideoAdAdapter here.
                    if(((VideoAdAdapter)adAdapter).needRewarded) {
                        adAdapter.adsListener.onRewarded(adBase);
                    }
                }
            }
        };
    }

    private static ISDemandOnlyInterstitialListener createInterstitialListener() {
        return new ISDemandOnlyInterstitialListener() {
            @Override
            public void onInterstitialAdReady(String instanceId) {
                // Same lookup as the video listener but with type "interstitial", so an instance
                // id used by both units still maps to two different ad records.
                AdBase adBase = getAdData("interstitial", instanceId);
                AdAdapter adAdapter = AdManager.getInstance().getCreatedAdAdapter(adBase);
                if (adAdapter != null) {
                    adAdapter.loading = false;
                    adAdapter.ready = true;
                    adAdapter.adsListener.onAdLoadSucceeded(adBase);
                }
            }

            @Override
            public void onInterstitialAdLoadFailed(String instanceId, IronSourceError ironSourceError) {
                AdBase adBase = getAdData("interstitial", instanceId);
                AdAdapter adAdapter = AdManager.getInstance().getCreatedAdAdapter(adBase);
                if (adAdapter != null) {
                    adAdapter.loading = false;
                    adAdapter.ready = false;
                    if (ironSourceError != null) {
                        adAdapter.adsListener.onAdError(adBase, ironSourceError.getErrorCode() + "_" + ironSourceError.getErrorMessage(), null);
                    } else {
                        adAdapter.adsListener.onAdError(adBase, "ironSource load error!", null);
                    }
                }
            }

            @Override
            public void onInterstitialAdOpened(String instanceId) {
                AdBase adBase = getAdData("interstitial", instanceId);
                AdAdapter adAdapter = AdManager.getInstance().getCreatedAdAdapter(adBase);
                if (adAdapter != null) {
                    // Unlike the video callback, opening here clears only ready and leaves loading
                    // as it was.
                    adAdapter.adsListener.onAdShow(adBase);
                    adAdapter.ready = false;
                }
            }

            @Override
            public void onInterstitialAdClosed(String instanceId) {
                AdBase adBase = getAdData("interstitial", instanceId);
                AdAdapter adAdapter = AdManager.getInstance().getCreatedAdAdapter(adBase);
                if (adAdapter != null) {
                    adAdapter.adsListener.onAdClosed(adBase);
                }
            }

            @Override
            public void onInterstitialAdShowFailed(String instanceId, IronSourceError ironSourceError) {
                AdBase adBase = getAdData("interstitial", instanceId);
                AdAdapter adAdapter = AdManager.getInstance().getCreatedAdAdapter(adBase);
                if (adAdapter != null) {
                    adAdapter.loading = false;
                    adAdapter.ready = false;
                    if (ironSourceError != null) {
                        adAdapter.adsListener.onAdError(adBase, ironSourceError.getErrorCode() + "_" + ironSourceError.getErrorMessage(), null);
                    } else {
                        adAdapter.adsListener.onAdError(adBase, "ironSource interstitial show error!", null);
                    }
                }
            }

            @Override
            public void onInterstitialAdClicked(String instanceId) {
                AdBase adBase = getAdData("interstitial", instanceId);
                AdAdapter adAdapter = AdManager.getInstance().getCreatedAdAdapter(adBase);
                if (adAdapter != null) {
                    adAdapter.adsListener.onAdClicked(adBase);
                }
            }
        };
    }

    public static void onResume(Activity activity) {
        try {
            // Lifecycle events reach the SDK only once it has started; any exception is logged and
            // swallowed.
            if (ironSourceInitialized) {
                IronSource.onResume(activity);
            }
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    public static void onPause(Activity activity) {
        try {
            // Same guard as onResume: nothing is forwarded before a successful start.
            if (ironSourceInitialized) {
                IronSource.onPause(activity);
            }
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    /**
     * Returns the second underscore-separated field or null: "abc_5" gives "5", "a_b_c" gives "b",
     * and "abc", null or empty give null, after which callers use instance "0".
     */
    protected static String parseInstanceId(String adIdAndInstanceId) {
        if(TextUtils.isEmpty(adIdAndInstanceId)) {
            return null;
        }
        String[] strings = adIdAndInstanceId.split("_");
        if(strings.length >= 2) {
            return strings[1];
        }
        return null;
    }

    /**
     * The key is the String hash of "ironsrc" + instanceId + adType. For instance 5 of a video
     * that is "ironsrc5video".hashCode(), and a load on default instance "0" comes back as
     * "ironsrc0video". The method returns the ad record stored under that key in adDatas_AdIds, or
     * null for an empty or null id. The "ironsrc" prefix is the same text both adapters return
     * from getName.
     */
    protected static AdBase getAdData(String adType, String instanceId) {
        if(DLog.isDebug()) {
            DLog.d("NGAds_IronsrcSdk_getAdData_instanceId: " + instanceId);
        }
        if(!TextUtils.isEmpty(instanceId)) {
            int hash = ("ironsrc" + instanceId + adType).hashCode();
            return AdConfigService.getInstance().adDatas_AdIds.get(hash);
        }
        return null;
    }
}
