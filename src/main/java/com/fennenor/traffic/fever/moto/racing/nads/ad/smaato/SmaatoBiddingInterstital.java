/*
 * Runs a two-step Smaato interstitial load. loadAd asks UnifiedBidding for a prebid on the ad
 * space taken from adData.adId. prebidListener receives the bid, then requests the creative and
 * walks the configured interstitial list. eventListener turns the Smaato lifecycle callbacks into
 * changes of the ready and loading flags and into adsListener events. Those flags and
 * interstitialAd are the state shared with isReady and show.
 */
package com.fennenor.traffic.fever.moto.racing.nads.ad.smaato;

import android.util.SparseArray;

import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.utils.DLog;
import com.fennenor.traffic.fever.moto.racing.ads.common.AdType;
import com.fennenor.traffic.fever.moto.racing.ads.model.AdBase;
import com.fennenor.traffic.fever.moto.racing.nads.AdManager;
import com.fennenor.traffic.fever.moto.racing.nads.ad.InterstitialAdAdapter;
import com.fennenor.traffic.fever.moto.racing.nads.model.AdsData;
import com.fennenor.traffic.fever.moto.racing.nads.service.AdCacheManager;
import com.fennenor.traffic.fever.moto.racing.nads.service.AdConfigService;
import com.fennenor.traffic.fever.moto.racing.nads.util.SparseArrayUtils;
import com.smaato.sdk.interstitial.EventListener;
import com.smaato.sdk.interstitial.Interstitial;
import com.smaato.sdk.interstitial.InterstitialAd;
import com.smaato.sdk.interstitial.InterstitialError;
import com.smaato.sdk.interstitial.InterstitialRequestError;
import com.smaato.sdk.ub.UBBid;
import com.smaato.sdk.ub.UBBidRequestError;
import com.smaato.sdk.ub.UnifiedBidding;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public class SmaatoBiddingInterstital extends InterstitialAdAdapter {

    /**
     * Set by onAdLoaded and null until then; show does nothing while it is null.
     */
    InterstitialAd interstitialAd;
    /**
     * Second "_"-separated part of adData.adId, so "pub_space" gives "space". Set in loadAd and
     * reused by the prebid callback for Interstitial.loadAd; it is null when the id has no
     * underscore.
     */
    String adSpaceId;

//---------------------------------------竞价-----------------------------------------------

    @Override
    public void loadAd() {
        //初始化
        if (!SmaatoSDK.isInitSmatto){
            // init sets its flag only after success, so a missing publisher ID makes every load
            // try it again.
            SmaatoSDK.init();
        }
        AdManager.getInstance().smaatoSetAge();
        this.adSpaceId = SmaatoSDK.parseAdSpaceId(adData.adId);

        try {
            // The bid arrives later in prebidListener; onAdStartLoad is sent only if this request
            // did not throw.
            UnifiedBidding.prebidInterstitial(adSpaceId, prebidListener);
            adsListener.onAdStartLoad(adData);

        }catch (Exception e){
            DLog.e(e);
            loading = false;
            adsListener.onAdError(adData, "SmaatoBiddingInterstital prebid Exception", e);
        }

    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void show(String page) {
        try{
            if(interstitialAd != null){
                // The page is stored on the shared adData before showing, so later callbacks for
                // this ad carry it.
                adData.page = page;
                // Shows on the activity BaseAgent holds at call time; exceptions are only logged.
                interstitialAd.showAd(BaseAgent.currentActivity);
            }
        }catch(Exception e){
            DLog.e(e);
        }
    }

    @Override
    public String getName() {
        return "smaato";
    }

    /**
     * With a bid it loads the creative and scores the config list; with only an error it fails the
     * load. If both arguments are null, nothing is reported and the flags stay as they are.
     */
    private UnifiedBidding.PrebidListener prebidListener = new UnifiedBidding.PrebidListener() {
        @Override
        public void onPrebidResult(UBBid ubBid, UBBidRequestError ubBidRequestError) {

            if (ubBid != null) {

                double price = ubBid.bidPrice;//竞价成功后返回的预估价格
                if(DLog.isDebug()) DLog.d("SmaatoBiddingInterstital_ubBid: " + price);
                Interstitial.loadAd(adSpaceId, eventListener);

                ArrayList<AdsData> adsList = AdConfigService.getInstance().allAdDatas.get(AdType.TYPE_INTERSTITIAL_HASH);
                CopyOnWriteArrayList<AdBase> failadsdata = null;

                ArrayList<AdBase> cache_adsdata = new ArrayList<>(4);
                ArrayList<AdBase> cache_loding_adsdata = new ArrayList<>(4);
                ArrayList<AdBase> toLoad = new ArrayList<>(4);
                int type = AdType.TYPE_INTERSTITIAL_HASH;


                SparseArray<CopyOnWriteArrayList<AdBase>> failMap = AdManager.getInstance().failMap;
                // failMap may have no entry for the interstitial type; failadsdata then stays null
                // and the failure check below is skipped.
                if(SparseArrayUtils.containsKey(failMap,type))
                    failadsdata = failMap.get(type);

                // Fills the loading list, the cached list and toLoad; only the first two are
                // consulted below.
                AdCacheManager.getInstance().chooseAds("interstitial", adsList,cache_loding_adsdata,cache_adsdata,toLoad);
                ArrayList<AdsData> newadsList = new ArrayList<>();
                for (AdsData ads : adsList) {
                    String name = ads.name;

                    if(name.equals("smaato")){
                        // Writes the bid price into the shared config entry, so later reads of its
                        // score see this price.
                        ads.score = price;
                    }

                    // Entries that failed for this type, or are still loading, are logged and
                    // passed over before any comparison.
                    if(failadsdata != null && failadsdata.contains(ads)){
                        DLog.d("SmaatoBiddingInterstital","排除中", ads.name,"interstitial",null
                                ,"排除广告加载失败的平台....  score:"+ads.score+"  优先级为："+ads.current_priority);
                        continue;
                    }

                    if(cache_loding_adsdata.contains(ads)){
                        DLog.d("SmaatoBiddingInterstital","排除中", ads.name,"interstitial",null
                                ,"排除正在loding的....  score:"+ads.score+"  优先级为："+ads.current_priority);
                        continue;
                    }

                    // With price 1.5, an entry scored 2.0 is collected and one scored 1.0 is not.
                    // Entries named smaato now equal the price and fail this test.
                    if(price < ads.score ){
                        newadsList.add(ads);
                    }

                    AdsData rAdsData =  (AdsData)adData;
                    // An unscored entry is also collected when its current_priority is above this
                    // adapter's; adData must be an AdsData for the cast.
                    if(ads.score == 0 && ads.current_priority > rAdsData.current_priority){
                        newadsList.add(ads);
                    }

                    if(cache_adsdata.contains(ads)){
                        DLog.d("SmaatoBiddingInterstital","checkFBidding", ads.name,"interstitial",null
                                ,"缓存成功的广告平台....  score:"+ads.score+"  优先级为："+ads.current_priority);
                    }


                }

            } else {
                if(ubBidRequestError != null){
                    ready = false;
                    loading = false;
                    adsListener.onAdError(adData, ubBidRequestError.error.toString(),null);
                }
            }

        }
    };


    EventListener eventListener = new EventListener() {
        @Override
        public void onAdLoaded(InterstitialAd interstitial) {
            interstitialAd = interstitial;
            ready = true;
            loading = false;
            adsListener.onAdLoadSucceeded(adData);
        }

        @Override
        public void onAdFailedToLoad(InterstitialRequestError exception) {
            DLog.d("SmaatoBiddingInterstital is onAdFailedToLoad...");
            ready = false;
            loading = false;
            adsListener.onAdError(adData, exception.toString(), null);
        }

        @Override
        public void onAdError(InterstitialAd interstitialAd, InterstitialError musterError) {
            ready = false;
            loading = false;
            adsListener.onAdError(adData, musterError.toString(),null);
        }

        @Override
        public void onAdOpened(InterstitialAd interstitial) {
            // Opening consumes the ad, so isReady is false until the next successful load.
            ready = false;
            loading = false;
            adsListener.onAdShow(adData);
        }

        @Override
        public void onAdClosed(InterstitialAd interstitial) {
            adsListener.onAdClosed(adData);
        }

        @Override
        public void onAdClicked(InterstitialAd interstitial) {
            adsListener.onAdClicked(adData);
        }

        @Override
        public void onAdImpression(InterstitialAd interstitial) {
            DLog.d("SmaatoBiddingInterstital is onAdImpression...");
        }

        @Override
        public void onAdTTLExpired(InterstitialAd ad) {
            // An expired creative is reported as an error and is no longer offered as ready.
            ready = false;
            loading = false;
            adsListener.onAdError(adData,"onAdTTLExpired is A Creative resource‘ s TTL expired.",null);
        }
    };

}
