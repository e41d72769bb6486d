/*
 * Holds the single Unity Ads setup that the Unity interstitial and video adapters share, and
 * routes Unity Ads callbacks back to them. Adapters call init on every load. init records the
 * zone, starts UnityAds.initialize when the SDK is not yet initialized (registering the one
 * UnityAdsListener) and reports the start of loading. Later callbacks carry only a zone id, so the
 * listener maps it to the configured ad record with findAdByZoneId and asks AdManager for the
 * adapter created for that record. It then forwards ready, start, click, reward and close events
 * to that adapter's adsListener.
 */
package com.fennenor.traffic.fever.moto.racing.nads.ad.unity;

import android.text.TextUtils;

import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.utils.DLog;
import com.fennenor.traffic.fever.moto.racing.ads.model.AdBase;
import com.fennenor.traffic.fever.moto.racing.nads.AdManager;
import com.fennenor.traffic.fever.moto.racing.nads.ad.AdAdapter;
import com.fennenor.traffic.fever.moto.racing.nads.ad.VideoAdAdapter;
import com.fennenor.traffic.fever.moto.racing.nads.listener.AdsListener;
import com.fennenor.traffic.fever.moto.racing.nads.service.AdConfigService;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

public class UnityAdSdk {

    private final String logTag = "NGads_UnityAdSdk ";

    /**
     * The holder class creates the singleton lazily on the first getInstance call. The JVM's
     * class-initialisation rules ensure it is created only once.
     */
    private static class SingletonHolder {
        private static final UnityAdSdk instance = new UnityAdSdk();
    }

    public static UnityAdSdk getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * One listener is built in the constructor and registered with UnityAds only when init
     * actually starts initialisation.
     */
    private final UnityAdsListener unityListener;

    private String zoneId = null;

    private boolean initializing = false;
    private int initRetryCount = 0;

    private UnityAdSdk() {
        unityListener = new UnityAdsListener();
    }

    public void init(AdAdapter adAdapter, AdBase adData, String zoneId, AdsListener adsListener) {
        // A null adapter or an empty zone clears the stored zone. Initialisation and the
        // start-of-load callback are then skipped.
        if (adAdapter == null || TextUtils.isEmpty(zoneId)) {
            this.zoneId = null;
            return;
        }

        this.zoneId = zoneId;
        initUnityAds(adData, adsListener);
    }

    private void initUnityAds(AdBase adData, AdsListener adsListener) {
        try {
            // While initializing is set, no new initialize call is made. The flag is cleared by
            // the ready, start, click and error callbacks, by an exception here, or by the retry
            // counter below.
            if (!initializing) {
                initializing = true;

                if (!UnityAds.isInitialized()) {
                    String gameId = AdConfigService.getInstance().unityGameId;
                    if (DLog.isDebug()) {
                        DLog.d(logTag + "UnityAds start Init gameId: " + gameId);
                    }
                    // With an empty game id, the error is reported and the method returns before
                    // onAdStartLoad, leaving initializing still set.
                    if (TextUtils.isEmpty(gameId)) {
                        adsListener.onAdError(adData,"init unity error, gameId is null", null);
                        return;
                    }
                    UnityAds.addListener(unityListener);
                    UnityAds.initialize(BaseAgent.currentActivity, gameId, false);

                    // onAdInit fires right after initialize is requested, not when the SDK
                    // finishes. Readiness arrives later through onUnityAdsReady.
                    adsListener.onAdInit(adData);
                } else {
                    if (DLog.isDebug()) {
                        DLog.d(logTag + "UnityAds.isInitialized: true");
                    }
                }
            } else {
                // after more than 3 loads during init, allow init to start again
                initRetryCount = initRetryCount + 1;
                // The count rises once for each call made while initializing. Calls two to four
                // raise it to 1, 2 and 3. The fifth raises it to 4, resets it and clears the flag,
                // so the sixth call may initialise again.
                if (initRetryCount > 3) {
                    initRetryCount = 0;
                    initializing = false;
                }

                if (DLog.isDebug()) {
                    DLog.d(logTag + "unity initIng loadCount:" + initRetryCount);
                }
            }

            // This is reached on every path except the empty game id return and an exception.
            adsListener.onAdStartLoad(adData);
        } catch (Exception e) {
            initializing = false;
            adsListener.onAdError(adData,"Unity Init Exception!", e);
        }
    }

    public static String interstitialZoneID = "interstitial";
    public static String rewardedZoneID = "rewardedVideo";

    protected AdBase findAdByZoneId(String zoneId) {
        if (!TextUtils.isEmpty(zoneId)) {
            // The config map is keyed by the hash of "unityads" plus the zone; zone
            // "rewardedVideo" looks up "unityadsrewardedVideo".hashCode(). An empty zone gives
            // null.
            return AdConfigService.getInstance().adDatas_AdIds.get(("unityads" + zoneId).hashCode());
        }
        return null;
    }

    protected String parseZoneId(String adId) {
        if (TextUtils.isEmpty(adId)) {
            return null;
        }

        // The zone is the second underscore-separated part of the ad id. "unityads_rewardedVideo"
        // gives "rewardedVideo", "a_b_c" gives "b", and an id with no underscore gives null.
        String[] split = adId.split("_");

        if (split.length >= 2) {
            return split[1];
        }

        return null;
    }

    private class UnityAdsListener implements IUnityAdsExtendedListener {

        @Override
        public void onUnityAdsReady(String zoneId) {

            initializing = false;

            // The zone reported as ready replaces the zone stored by init.
            UnityAdSdk.this.zoneId = zoneId;

            AdBase adData = findAdByZoneId(zoneId);
            AdAdapter createdAdAdapter = AdManager.getInstance().getCreatedAdAdapter(adData);
            // Events for a zone with no created adapter are dropped.
            if (createdAdAdapter != null) {
                if (DLog.isDebug()) {
                    DLog.d(logTag + "UnityAdsListener", "onUnityAdsReady", adData.name, adData.type, adData.page, "zoneId=" + zoneId);
                }

                createdAdAdapter.loading = false;

                createdAdAdapter.adsListener.onAdLoadSucceeded(adData);
            }
        }

        @Override
        public void onUnityAdsStart(String zoneId) {

            initializing = false;

            AdBase adData = findAdByZoneId(zoneId);
            AdAdapter createdAdAdapter = AdManager.getInstance().getCreatedAdAdapter(adData);
            if (createdAdAdapter != null) {
                createdAdAdapter.adsListener.onAdShow(adData); // callback show;
            }
        }

        @Override
        public void onUnityAdsPlacementStateChanged(String placementId, UnityAds.PlacementState oldState, UnityAds.PlacementState newState) {

        }

        @Override
        public void onUnityAdsFinish(String zoneId, UnityAds.FinishState finishState) {
            AdBase adData = findAdByZoneId(zoneId);
            AdAdapter createdAdAdapter = AdManager.getInstance().getCreatedAdAdapter(adData);
            if (createdAdAdapter != null) {
                if (DLog.isDebug()) {
                    DLog.d(logTag + "UnityAdsListener", "onUnityAdsFinish", adData.name, adData.type, adData.page, "zoneId=" + zoneId);
                }

                // A reward needs three things: a video-type record, needRewarded on its adapter,
                // and a COMPLETED finish. Skipped or errored finishes still clear loading and
                // report the close below.
                if ("video".equals(adData.type)) {
                    boolean needRewarded = ((VideoAdAdapter) createdAdAdapter).needRewarded;

                    if (needRewarded) {
                        if (finishState == UnityAds.FinishState.COMPLETED) {
                            createdAdAdapter.adsListener.onRewarded(adData); // callback reward;
                        }
                    }
                }

                createdAdAdapter.loading = false;

                createdAdAdapter.adsListener.onAdClosed(adData); // callback finish;
            }
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
            if (DLog.isDebug()) {
                DLog.d(logTag + "onUnityAdsError:" + message);
            }

            // Errors only log and clear initializing, so the next init can start initialisation
            // again.
            initializing = false;
        }

        @Override
        public void onUnityAdsClick(String zoneId) {
            initializing = false;

            AdBase adData = findAdByZoneId(zoneId);
            AdAdapter createdAdAdapter = AdManager.getInstance().getCreatedAdAdapter(adData);
            if (createdAdAdapter != null) {
                // callback click;
                createdAdAdapter.adsListener.onAdClicked(adData);
            }
        }
    }
}
