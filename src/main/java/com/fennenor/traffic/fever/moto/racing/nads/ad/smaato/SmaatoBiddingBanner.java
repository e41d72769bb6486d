/*
 * Runs a banner through a prebid step before loading it, under the shared banner adapter contract.
 * loadAd initialises the SDK if needed and calls the manager's age hook. Unless allowLoad is
 * false, it calls load, which builds a sized banner view and requests a bid. The prebid callback
 * loads the view with the ad space id and scores the other configured banner sources against the
 * bid price. View events set the ready, loading and allowLoad flags. getBannerView hands out the
 * view and schedules one reload after 45 seconds; onDestroy cancels that reload and destroys the
 * view.
 */
package com.fennenor.traffic.fever.moto.racing.nads.ad.smaato;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.utils.DLog;
import com.fennenor.traffic.fever.moto.racing.ads.common.AdSize;
import com.fennenor.traffic.fever.moto.racing.ads.common.AdType;
import com.fennenor.traffic.fever.moto.racing.ads.model.AdBase;
import com.fennenor.traffic.fever.moto.racing.nads.AdManager;
import com.fennenor.traffic.fever.moto.racing.nads.ad.BannerAdAdapter;
import com.fennenor.traffic.fever.moto.racing.nads.model.AdsData;
import com.fennenor.traffic.fever.moto.racing.nads.service.AdCacheManager;
import com.fennenor.traffic.fever.moto.racing.nads.service.AdConfigService;
import com.fennenor.traffic.fever.moto.racing.nads.util.SparseArrayUtils;
import com.smaato.sdk.banner.ad.AutoReloadInterval;
import com.smaato.sdk.banner.ad.BannerAdSize;
import com.smaato.sdk.banner.widget.BannerError;
import com.smaato.sdk.banner.widget.BannerView;
import com.smaato.sdk.ub.UBBannerSize;
import com.smaato.sdk.ub.UBBid;
import com.smaato.sdk.ub.UBBidRequestError;
import com.smaato.sdk.ub.UnifiedBidding;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SmaatoBiddingBanner extends BannerAdAdapter {
    BannerView bannerView;
    String bidId;
    /**
     * getBannerView sets this false so loadAd is ignored while a banner is out; every error path
     * sets it back to true, and the scheduled reload calls load directly, bypassing the check.
     */
    boolean allowLoad = true;
    /**
     * Bound to the main looper so the delayed reload runs on the UI thread, where the banner view
     * is built.
     */
    private final Handler reloadHandler = new Handler(Looper.getMainLooper());

    @Override
    public void loadAd() {
        if (!SmaatoSDK.isInitSmatto) {
            SmaatoSDK.init();
        }
        AdManager.getInstance().smaatoSetAge();
        if (!allowLoad) {
            return;
        }
        load();
    }

    public void load() {
        // The space id derived from the configured ad id serves both the prebid request and the
        // later view load.
        bidId = SmaatoSDK.getAdSpaceId(adData.adId);

        try {
            bannerView = new BannerView(BaseAgent.currentActivity);

            LayoutParams layoutParams;
            // Style 0 always gets a 320x50 dp box; otherwise the 728 size class gets a full-width
            // 90 dp strip and every other class gets 320x55 dp. At density 2.0 the style 0 box is
            // 640 by 100 pixels.
            if (AdConfigService.banner_style == 0) {
                layoutParams = new LayoutParams(
                        (int) (320 * AdSize.density),
                        (int) (50 * AdSize.density));
            } else {
                switch (AdSize.adSize) {
                    case ADSIZE_UNIT_728:
                        layoutParams = new LayoutParams(
                                LayoutParams.MATCH_PARENT,
                                (int) (90 * AdSize.density));
                        break;
                    default:
                        layoutParams = new LayoutParams(
                                (int) (320 * AdSize.density),
                                (int) (55 * AdSize.density));
                        break;
                }
            }
            bannerView.setLayoutParams(layoutParams);

            // The bid is requested at the 320x50 size whatever layout box was chosen above; the
            // result arrives in prebidListener.
            UnifiedBidding.prebidBanner(bidId, UBBannerSize.XX_LARGE_320x50, prebidListener);
            adsListener.onAdStartLoad(adData);
        } catch (Exception ex) {
            DLog.e(ex + " SmaatoBiddingBanner loadAd is Exception.");
            loading = false;
            allowLoad = true;
            adsListener.onAdError(adData, "SmaatoBiddingBanner loadAd is Exception", ex);
        }
    }

    private UnifiedBidding.PrebidListener prebidListener = new UnifiedBidding.PrebidListener() {
        /**
         * @describe : 返回结果
         */
        @Override
        public void onPrebidResult(UBBid ubBid, UBBidRequestError ubBidRequestError) {
            int ADType = AdType.TYPE_BANNER_HASH;
            // A bid and an error are handled as alternatives; if both are null nothing is reported
            // and the flags stay as they were.
            if (ubBid != null) {
                double _bidPrice = ubBid.bidPrice;
                if (DLog.isDebug()) {
                    DLog.d("SmaatoBiddingBanner_ubBid: " + _bidPrice);
                }
                bannerView.loadAd(bidId, BannerAdSize.XX_LARGE_320x50);
                // Auto reload is off, so refreshes come only from the adapter's own 45 second
                // schedule.
                bannerView.setAutoReloadInterval(AutoReloadInterval.DISABLED);
                bannerView.setEventListener(eventListener);

                ArrayList<AdsData> listAll = AdConfigService.getInstance().allAdDatas.get(ADType);

                CopyOnWriteArrayList<AdBase> errList = null;
                int capacity = 4;
                ArrayList<AdBase> adList = new ArrayList<>(capacity);
                ArrayList<AdBase> hasLoadingList = new ArrayList<>(capacity);
                ArrayList<AdBase> hasReadyList = new ArrayList<>(capacity);
                SparseArray<CopyOnWriteArrayList<AdBase>> errAdsMap = AdManager.getInstance().failMap;
                // The banner failure list is read only when the fail map has an entry for this
                // type; otherwise errList stays null.
                if (SparseArrayUtils.containsKey(errAdsMap, ADType)) {
                    errList = errAdsMap.get(ADType);
                }
                // chooseAds fills the loading, ready and candidate lists from the configured
                // banner entries; the loop below reads the first two.
                AdCacheManager.getInstance().chooseAds("banner", listAll, hasLoadingList, hasReadyList, adList);
                List<AdsData> sortData = new ArrayList<>();
                for (AdsData ad : listAll) {
                    // Each entry with this adapter's name takes the current bid price as its score
                    // before the comparisons, replacing its configured score.
                    if (ad.name.equals("smaato")) {
                        ad.score = _bidPrice;
                    }
                    // Failed or still-loading entries are only logged. Any other entry is added
                    // when its score beats the bid, and again when its score is zero and its
                    // priority is above this adapter's record. With a bid of 1.2, an entry scored
                    // 1.5 is added and one scored 0.8 is not.
                    if (errList != null && errList.contains(ad)) {
                        DLog.d("SmaatoBiddingBanner", "排除中", ad.name, "banner", null, "排除广告加载失败的平台....  score:" + ad.score + "  优先级为：" + ad.current_priority);
                    } else if (hasLoadingList.contains(ad)) {//container有正在loading的
                        DLog.d("SmaatoBiddingBanner", "排除中", ad.name, "banner", null, "排除正在loding的...." + "  score:" + ad.score + "  优先级为：" + ad.current_priority);
                    } else {
                        if (_bidPrice < ad.score) {
                            sortData.add(ad);
                        }
                        AdsData currentAd = (AdsData) adData;
                        if (ad.score == 0 && ad.current_priority > currentAd.current_priority) {//加权值为0的, 优先级高于当前广告的也加入
                            sortData.add(ad);
                        }
                        if (hasReadyList.contains(ad)) {//缓存了;
                            DLog.d("SmaatoBiddingBanner", "checkFBidding", ad.name, "banner", null, "缓存成功的广告平台....  score:" + ad.score + "  优先级为：" + ad.current_priority);
                        }
                    }
                }
            } else if (ubBidRequestError != null) {
                ready = false;
                loading = false;
                allowLoad = true;
                adsListener.onAdError(adData, ubBidRequestError.error.toString(), null);
            }
        }
    };

    BannerView.EventListener eventListener = new BannerView.EventListener() {
        @Override
        public void onAdLoaded(BannerView bv) {
            // Only this callback sets ready; getBannerView clears it when the view is taken.
            ready = true;
            loading = false;

            adsListener.onAdLoadSucceeded(adData);
        }

        @Override
        public void onAdFailedToLoad(BannerView bv, BannerError error) {
            ready = false;
            loading = false;
            allowLoad = true;
            adsListener.onAdError(adData, error.toString(), null);
        }

        @Override
        public void onAdImpression(BannerView bv) {
            if (DLog.isDebug()) {
                DLog.d("SmaatoBanner is  onAdImpression...");
            }
        }

        @Override
        public void onAdClicked(BannerView bv) {
            adsListener.onAdClicked(adData);
        }

        // Expiry is handled like a load failure: an error is reported and a fresh load is allowed.
        @Override
        public void onAdTTLExpired(BannerView bv) {//广告过期
            ready = false;
            loading = false;
            allowLoad = true;
            adsListener.onAdError(adData, "SmaatoBanner is  onAdTTLExpired", null);
        }
    };

    @Override
    public View getBannerView() {
        // Taking the view consumes the loaded ad; the next bid comes from the delayed reload
        // below, not from loadAd.
        ready = false;
        loading = false;
        allowLoad = false;

        // A reload still waiting is replaced by this one.
        reloadHandler.removeCallbacksAndMessages(null);
        reloadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                load();
            }
        }, 45 * 1000);
        return bannerView;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the pending reload keeps it from building a new view after the adapter is
        // destroyed.
        reloadHandler.removeCallbacksAndMessages(null);
        // The view is destroyed only if a load ever created it.
        if (bannerView != null)
            bannerView.destroy();
    }

    @Override
    public String getName() {
        return "smaato";
    }
}
