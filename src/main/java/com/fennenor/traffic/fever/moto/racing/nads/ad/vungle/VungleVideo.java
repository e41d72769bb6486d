/*
 * Adapts the Vungle SDK to the app's video ad adapter. loadAd maps the ad's id to a placement
 * through VungleSDK and requests it. isReady(String) checks the SDK cache and may swap in the
 * matching ad record, and show plays it. Two SDK callback objects turn load and play results into
 * changes of the shared loading/ready flags and into adsListener events. Calls are meant to run as
 * load, then readiness check, then show; a not-initialized error from loadAd or either callback
 * starts VungleSDK.initAd so a later load can succeed.
 */
package com.fennenor.traffic.fever.moto.racing.nads.ad.vungle;

import android.text.TextUtils;

import com.fineboost.utils.DLog;
import com.fennenor.traffic.fever.moto.racing.ads.model.AdBase;
import com.fennenor.traffic.fever.moto.racing.nads.ad.VideoAdAdapter;
import com.vungle.warren.AdConfig;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

public class VungleVideo extends VideoAdAdapter {

    /**
     * Handles the result of Vungle.loadAd; both outcomes clear loading, and only a successful load
     * sets ready.
     */
    private final LoadAdCallback loadCallback = new LoadAdCallback() {
        @Override
        public void onAdLoad(String id) {
            loading = false;
            ready   = true;
            // Reports against the current adData; the placement id the SDK passes back is not
            // used.
            adsListener.onAdLoadSucceeded(adData);
        }

        @Override
        public void onError(String id, VungleException cause) {
            loading = false;
            ready   = false;
            // error code 9: re-initialize the SDK
            if (cause != null &&
                    cause.getExceptionCode() == VungleException.VUNGLE_NOT_INTIALIZED) {
                VungleSDK.initAd();
            }
            // A null cause gives a null message, and AdsListener.onAdError still reports a failed
            // event because no exception is passed.
            adsListener.onAdError(adData, cause != null ? cause.getLocalizedMessage() : null, null);
        }
    };

    /**
     * Receives playback events from the Vungle.playAd call in show; protected so subclasses can
     * reuse the same callback.
     */
    protected final PlayAdCallback playCallback = new PlayAdCallback() {
        @Override
        public void onAdStart(String id) {
            // Clearing ready once playback starts means the flag only marks an ad that has loaded
            // and not yet begun playing.
            ready = false;
            adsListener.onAdShow(adData);
        }

        @Override
        public void onAdEnd(String id) {
            loading = false;
            ready   = false;
            // The close event is reported only from this variant; the three-argument onAdEnd below
            // has an empty body.
            adsListener.onAdClosed(adData);
        }

        @Override
        public void onAdEnd(String id, boolean completed, boolean isCTAClicked) {

        }

        @Override
        public void onAdClick(String id) {
            adsListener.onAdClicked(adData);
        }

        @Override
        public void onAdRewarded(String id) {
            // Goes to the one-argument onRewarded, which only logs in debug builds and reports no
            // event.
            adsListener.onRewarded(adData);
        }

        @Override
        public void onAdLeftApplication(String id) {
            // Leaving the app is only logged, not passed to the listener.
            DLog.d("VungleNative_onAdLeftApplication ");
        }

        // A playback error clears both flags, so the adapter is left in the same state as after a
        // failed load.
        @Override
        public void onError(String id, VungleException cause) {
            // error code 9: re-initialize the SDK
            if (cause != null &&
                    cause.getExceptionCode() == VungleException.VUNGLE_NOT_INTIALIZED) {
                VungleSDK.initAd();
            }
            loading = false;
            ready   = false;
            adsListener.onAdError(adData, cause != null ? cause.getLocalizedMessage() : null, null);
        }
    };

    @Override
    public void loadAd() {

        // Without an ad record there is nothing to report against, so this returns without any
        // listener call.
        if(adData == null) {
            loading = false;
            return;
        }
        // When the SDK is not initialized the load fails at once with an error event and initAd is
        // started; loading stays false so a later call can try again.
        if (!Vungle.isInitialized()) {
            if(DLog.isDebug()) {
                DLog.d("VungleNative", "load ad", "vungle", "video", null, "Vungle.isInitialized() is false!");
            }
            loading = false;
            adsListener.onAdError(adData,"VungleNative_not init",null);
            VungleSDK.initAd();
            return;
        }

        // An empty or null placement id means no placement is mapped to this adId.
        String placementId = VungleSDK.getPlacementId(adData.adId);
        if (DLog.isDebug()) {
            DLog.d("VungleNative_loadAd_placementId: " + placementId);
        }

        if(!TextUtils.isEmpty(placementId)){
            // loading is set before the request so the callback's clearing of it marks the end of
            // this load; onAdStartLoad reports the "load" event.
            loading = true;
            adsListener.onAdStartLoad(adData);
            Vungle.loadAd(placementId, loadCallback);
        }else {
            loading = false;
            adsListener.onAdError(adData, "VungleNative_AdStartLoad error, instanceId is null", null);
        }
    }

    @Override
    @Deprecated
    public boolean isReady(){
        // Always false; readiness is answered only by the overload taking an instance id.
        return false;
    }

    /**
     * Looks up the placement for the instance id and asks the SDK whether an ad is cached for it.
     * When one is, adData is replaced by the record VungleSDK holds for that placement under the
     * "video" type, so a following show uses that record's adId and page. Any exception is logged
     * and reported as not ready.
     */
    @Override
    public boolean isReady(String instanceId){
        boolean result = false;
        try{
            String placementId = VungleSDK.getPlacementId(instanceId);

            if (!TextUtils.isEmpty(placementId)) {
                result = Vungle.canPlayAd(placementId);
                if(result){
                    AdBase adBase = VungleSDK.getAdData("video",placementId);
                    if(adBase != null) {
                        adData = adBase;
                    }
                }
            } else {
                if (DLog.isDebug()) {
                    DLog.d("VungleNative_show error, placementId is null");
                }
            }
        }catch (Exception e){
            DLog.d("VungleNative_ready Exception!");
        }
        return result;
    }

    @Override
    public void show(String pageName) {
        // show needs an ad record; without one it returns and no listener event fires.
        if (adData != null){
            adData.page = pageName;
        } else {
            return;
        }

        // A default AdConfig, so playback uses the SDK's default settings.
        AdConfig config = new AdConfig();

        String placementId = VungleSDK.getPlacementId(adData.adId);
        if (DLog.isDebug()) {
            DLog.d("VungleNative_show_placementId: " + placementId);
        }

        if (!TextUtils.isEmpty(placementId)){
            try{
                // Exceptions thrown by playAd are only logged; errors the SDK reports later arrive
                // through playCallback.onError.
                Vungle.playAd(placementId,config,playCallback);
            }catch (Exception e){
                DLog.e(e);
            }
        }else {
            adsListener.onAdError(adData,"VungleNative_show error, placementId is null",null);
        }
    }


    @Override
    public String getName()
    {
        // Network name reported by this adapter.
        return "vungle";
    }

}
