/*
 * Loads and shows an InMobi interstitial for the placement encoded in adData.adId and relays its
 * events to adsListener. loadAd creates a new InMobiInterstitial bound to the shared eventListener
 * field and starts loading it. show displays it only once a load has succeeded. The ready and
 * loading flags from VideoAdAdapter are set by the listener: load success sets ready, while
 * display, display failure and load failure clear it. onRewardsUnlocked is forwarded as a reward.
 */
package com.fennenor.traffic.fever.moto.racing.nads.ad.inmobi;

import androidx.annotation.NonNull;

import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.utils.DLog;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.fennenor.traffic.fever.moto.racing.nads.ad.VideoAdAdapter;

import java.util.Map;

public class InMoBiAdVideo extends VideoAdAdapter
{
    /**
     * Prefix for debug logs and for the error messages passed to adsListener.
     */
    private final String logTag="InMoBiAdVideo";
    private InMobiInterstitial interstitial;

    private String adUnitId;

    @Override
    public void loadAd() {

        try{
            // With no activity the interstitial field keeps its previous value, so an interstitial
            // from an earlier load is loaded again if one exists.
            if(BaseAgent.currentActivity!=null) {

                // For example, "inmobi_42" gives placement 42; an id with no second part, or a
                // part that is not a number, throws and is reported by the catch below.
                String[] arr = adData.adId.split("_");
                if (arr.length >= 1) {
                    adUnitId = arr[1];
                }

                long placementId=Long.parseLong(adUnitId);
                // Every interstitial this adapter creates shares the same eventListener, so
                // callbacks from any of them change the same flags.
                interstitial = new InMobiInterstitial(BaseAgent.currentActivity, placementId, eventListener);
            }

            // onAdStartLoad fires even if no interstitial exists, in which case an error follows.
            adsListener.onAdStartLoad(adData);
            if(interstitial!=null){
                loading=true;
                interstitial.load();
            }else{
                // When no interstitial exists, loading is cleared and an error follows the start
                // event, so the caller sees the load end.
                loading=false;
                adsListener.onAdError(adData,logTag+" start load, no activity",null);
            }


        }catch (Exception e){
            e.printStackTrace();
            adsListener.onAdError(adData,logTag+" start load,error",e);
        }

    }

    @Override
    public void show(String page) {
        try{
            if(ready&&interstitial!=null){
                adData.page=page;
                ready=false;
                interstitial.show();
            }

        }catch (Exception e){
            e.printStackTrace();
            adsListener.onAdError(adData,logTag + " show video error", e);
        }
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public String getName() {
        return "inmobi";
    }

    /**
     * Created once per adapter instance and shared by every load.
     */
    private InterstitialAdEventListener eventListener =new InterstitialAdEventListener() {

        @Override
        public void onAdFetchFailed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
            // Only logged; no flag changes and no adsListener call.
            super.onAdFetchFailed(inMobiInterstitial,inMobiAdRequestStatus);

            if(DLog.isDebug()){
                DLog.d(logTag+" onAdFetchFailed");
            }
        }

        @Override
        public void onAdWillDisplay(@NonNull InMobiInterstitial inMobiInterstitial) {
            super.onAdWillDisplay(inMobiInterstitial);

            if(DLog.isDebug()){
                DLog.d(logTag+" onAdWillDisplay");
            }
        }

        @Override
        public void onAdDisplayed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
            super.onAdDisplayed(inMobiInterstitial, adMetaInfo);

            if(DLog.isDebug()){
                DLog.d(logTag+" onAdDisplayed");
            }

            // Display clears both flags, so isReady returns false until the next load succeeds.
            loading=false;
            ready=false;
            adsListener.onAdShow(adData);

        }

        @Override
        public void onAdDisplayFailed(@NonNull InMobiInterstitial inMobiInterstitial) {
            super.onAdDisplayFailed(inMobiInterstitial);

            if(DLog.isDebug()){
                DLog.d(logTag+" onAdDisplayFailed");
            }

            // A failed display also clears both flags and is reported as an error.
            loading=false;
            ready=false;
            adsListener.onAdError(adData,logTag+",error:  on Ad  Show Failed!",null);
        }

        @Override
        public void onAdDismissed(@NonNull InMobiInterstitial inMobiInterstitial) {
            super.onAdDismissed(inMobiInterstitial);

            if(DLog.isDebug()){
                DLog.d(logTag+" onAdDismissed");
            }
            // Dismissal is reported as closed and leaves the flags untouched.
            adsListener.onAdClosed(adData);
        }

        @Override
        public void onUserLeftApplication(@NonNull InMobiInterstitial inMobiInterstitial) {
            super.onUserLeftApplication(inMobiInterstitial);

            if(DLog.isDebug()){
                DLog.d(logTag+" onUserLeftApplication");
            }
        }

        @Override
        public void onRewardsUnlocked(@NonNull InMobiInterstitial inMobiInterstitial,Map<Object, Object> map) {
            super.onRewardsUnlocked(inMobiInterstitial,map);

            // Unlocked rewards are forwarded as a single onRewarded call; the reward map is not
            // read.
            adsListener.onRewarded(adData);
        }

        @Override
        public void onAdFetchSuccessful(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
            super.onAdFetchSuccessful(inMobiInterstitial, adMetaInfo);

            if(DLog.isDebug()){
                DLog.d(logTag+" onAdFetchSuccessful");
            }

        }


        @Override
        public void onAdLoadSucceeded(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
            super.onAdLoadSucceeded(inMobiInterstitial, adMetaInfo);

            if(DLog.isDebug()){
                DLog.d(logTag+" onAdLoadSucceeded");
            }

            // ready lets show proceed, and loading is cleared because the load is finished.
            ready=true;
            loading=false;
            adsListener.onAdLoadSucceeded(adData);
        }

        @Override
        public void onAdLoadFailed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
            super.onAdLoadFailed(inMobiInterstitial, inMobiAdRequestStatus);

            ready=false;
            loading=false;

            InMobiAdRequestStatus.StatusCode codeType=inMobiAdRequestStatus.getStatusCode();
            // NO_FILL is reported as no ad found; any other status becomes an error combining the
            // SDK message with the status code.
            if(codeType== InMobiAdRequestStatus.StatusCode.NO_FILL){
                adsListener.onAdNoFound(adData);
            }else{
                adsListener.onAdError(adData,inMobiAdRequestStatus.getMessage()+" Code: "+codeType,null);
            }

        }

        @Override
        public void onAdClicked(@NonNull InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
            super.onAdClicked(inMobiInterstitial, map);

            // Clicks are forwarded to adsListener; the click map is not read.
            adsListener.onAdClicked(adData);
        }

        @Override
        public void onRequestPayloadCreated(byte[] impressionId){
            super.onRequestPayloadCreated(impressionId);
            if(DLog.isDebug()){
                DLog.d(logTag+" onRequestPayloadCreated");
            }
        }

        @Override
        public void onRequestPayloadCreationFailed(@NonNull InMobiAdRequestStatus inMobiAdRequestStatus){
            super.onRequestPayloadCreationFailed(inMobiAdRequestStatus);
            if(DLog.isDebug()){
                DLog.d(logTag+" onRequestPayloadCreationFailed");
            }
        }



    };
}
