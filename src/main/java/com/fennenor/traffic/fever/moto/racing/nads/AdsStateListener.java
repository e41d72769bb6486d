/*
 * Receives each ad lifecycle callback, stamps load timestamps on the ad, and swaps it for the
 * instance returned by AdConfigService.replaceAd. It then runs the base AdsListener handling,
 * updates AdManager state, and relays the same event to manager.adListener when one is set. Load
 * success and failure feed handleAdLoaded and handleAdLoadFailed, except for ads named
 * "fineadboost". A show updates impression counts, show frequency and the last-show maps. For any
 * type other than offerwall, native and banner, a load result starts bidding checks, a show stops
 * them, and a close on a non-home page calls isConfigurationBidding.
 */
package com.fennenor.traffic.fever.moto.racing.nads;

import com.fineboost.utils.DLog;
import com.fennenor.traffic.fever.moto.racing.ads.model.AdBase;
import com.fennenor.traffic.fever.moto.racing.nads.listener.AdsListener;
import com.fennenor.traffic.fever.moto.racing.nads.model.AdsData;
import com.fennenor.traffic.fever.moto.racing.nads.service.AdConfigService;
import com.fennenor.traffic.fever.moto.racing.nads.service.AdCtrlManager;
import com.fennenor.traffic.fever.moto.racing.nads.util.AdImpressionsUtil;
import com.fennenor.traffic.fever.moto.racing.nads.util.NGLog;

/**
 * 统一处理所有广告回调: 更新广告状态, 再转发给 AdManager 的监听器, 并触发 bidding 比价逻辑
 */
class AdsStateListener extends AdsListener {
    /**
     * Shared AdManager whose adListener, handler methods, adapter maps and bidding controls the
     * callbacks below read or drive.
     */
    final AdManager manager;

    AdsStateListener(AdManager adManager)
    {
        super();
        manager = adManager;
    }

    /**
     * Clears the loaded and failed timestamps so the ad reads as neither cached nor failed while
     * loading; adStartLoadTime is not touched here.
     */
    @Override
    public void onAdStartLoad(final AdBase ad)
    {
        if(ad == null)return;
        ad.adLoadedTime = 0L;
        ad.lastLoadFailedTime = 0L;
        // Timestamps are written to the incoming object before replaceAd is called; every later
        // step, including the base call and forwarding, uses the returned adbase.
        AdBase adbase = AdConfigService.getInstance().replaceAd(ad);
        super.onAdStartLoad(adbase);
        if(DLog.isDebug())
            NGLog.d("NGAds_adsListener_[onAdStartLoad]: ", adbase);
        if(manager.adListener != null)
            manager.adListener.onAdStartLoad(adbase);
    }

    /**
     * Marks the ad cached at the current time and clears failure and start times; e.g. a success
     * at 5000 ms leaves adLoadedTime=5000, lastLoadFailedTime=0 and adStartLoadTime=0.
     */
    @Override
    public void onAdLoadSucceeded(final AdBase ad)
    {
        if(ad == null)
            return;
        ad.adLoadedTime = System.currentTimeMillis();
        ad.lastLoadFailedTime = 0L;
        ad.adStartLoadTime = 0L;
        AdBase adbase = AdConfigService.getInstance().replaceAd(ad);
        super.onAdLoadSucceeded(adbase);
        if(DLog.isDebug())
            NGLog.d("NGAds_adsListener_[onAdLoadSucceeded]: ", adbase);
        // Ads named "fineadboost" skip the manager's load bookkeeping and, further down, the
        // bidding check, but are still forwarded to adListener.
        if(!"fineadboost".equals(adbase.name))
            manager.handleAdLoaded(adbase);
        if(manager.adListener != null)
            manager.adListener.onAdLoadSucceeded(adbase);
        if("fineadboost".equals(adbase.name))
            return;
        // Offerwall, native and banner return here; any other type, such as interstitial or video,
        // goes on to checkFBidding.
        if("offerwall".equals(adbase.type) || "native".equals(adbase.type) || "banner".equals(adbase.type))
            return;
        DLog.d("AdManager", new Object[] {
                adbase.type, adbase.page, "\u5728\u7F13\u5B58\u6210\u529F\u91CC\u9762\u6BD4\u4EF7...onAdLoadSucceeded()"
        });
        manager.checkFBidding(adbase.type);
    }

    /**
     * A no-fill records the failure time and reports to handleAdLoadFailed, but unlike onAdError
     * it makes no bidding call.
     */
    @Override
    public void onAdNoFound(final AdBase ad)
    {
        if(ad == null)
        {
            return;
        } else
        {
            ad.adLoadedTime = 0L;
            ad.lastLoadFailedTime = System.currentTimeMillis();
            ad.adStartLoadTime = 0L;
            final AdBase adbase = AdConfigService.getInstance().replaceAd(ad);
            super.onAdNoFound(adbase);
            if(DLog.isDebug())
                NGLog.d("NGAds_adsListener_[onAdNoFound]: ", adbase);
            if(!"fineadboost".equals(adbase.name))
                manager.handleAdLoadFailed(adbase);
            if(manager.adListener != null)
                manager.adListener.onAdNoFound(adbase);
            return;
        }
    }

    /**
     * Same timestamp and failure bookkeeping as onAdNoFound; the message and exception are passed
     * unchanged to the base class and adListener before bidding is reconsidered for eligible
     * types.
     */
    @Override
    public void onAdError(final AdBase ad, final String e, final Exception ex)
    {
        if(ad == null)
        {
            return;
        } else
        {
            ad.adLoadedTime = 0L;
            ad.lastLoadFailedTime = System.currentTimeMillis();
            ad.adStartLoadTime = 0L;
            AdBase adbase = AdConfigService.getInstance().replaceAd(ad);
            super.onAdError(adbase, e, ex);
            if(DLog.isDebug())
                NGLog.d("NGAds_adsListener_[onAdError]-----------: ", adbase);
            if(!"fineadboost".equals(adbase.name))
                manager.handleAdLoadFailed(adbase);
            if(manager.adListener != null)
                manager.adListener.onAdError(adbase, e, ex);
            if("fineadboost".equals(adbase.name))
                return;
            if("offerwall".equals(adbase.type) || "native".equals(adbase.type) || "banner".equals(adbase.type))
                return;
            // A failed load of the ad named "fbidding" starts random bidding for the type instead
            // of calling checkFBidding, and every other eligible failure calls checkFBidding.
            if("fbidding".equals(adbase.name))
            {
                DLog.d("AdManager", new Object[] {
                        adbase.type, adbase.page, "fbidding\u7F13\u5B58\u5931\u8D25....-> return"
                });
                manager.startRandomBidding(adbase.type);
                return;
            } else
            {
                DLog.d("AdManager", new Object[] {
                        adbase.type, adbase.page, "\u5728\u7F13\u5B58\u5931\u8D25\u91CC\u9762\u6BD4\u4EF7...onAdError"
                });
                manager.checkFBidding(adbase.type);
                return;
            }
        }
    }

    /**
     * Handles a display: counts the impression, resets show frequency, records the on-screen
     * adapter and last show time, then stops bidding for eligible types.
     */
    @Override
    public void onAdShow(final AdBase ad)
    {
        if(ad == null)
        {
            return;
        } else
        {
            ad.adLoadedTime = 0L;
            ad.lastLoadFailedTime = 0L;
            AdBase adbase = AdConfigService.getInstance().replaceAd(ad);
            super.onAdShow(adbase);
            if(!"fineadboost".equals(adbase.name))
            {
                // Any ad not named "fineadboost" must be an AdsData, or this cast throws
                // ClassCastException; the impression count goes up by one and is saved, e.g. 3
                // becomes 4 before save.
                AdsData advert = (AdsData) adbase;
                advert.current_impressions.had_impressions = 1 + advert.current_impressions.had_impressions;
                AdImpressionsUtil.save(advert);
            }
            if(DLog.isDebug())
                NGLog.d("NGAds_adsListener_[onAdShow]: ", adbase);
            AdCtrlManager.getInstance().resetShowFrequency(adbase.type, adbase.page);
            // Stores the adapter now on screen under the type's hashCode, the same key used to
            // look it up in allAdApters together with the manager's per-ad key.
            manager.onShowMap.put(adbase.type.hashCode(),
                    manager.allAdApters.get(adbase.type.hashCode()).get(manager.getAdapterSparseArrayKey(adbase)));
            // Shows on the home and switchin pages do not update the per-type last show time.
            if (!"home".equals(adbase.page) && !"switchin".equals(adbase.page))
            {
                AdConfigService.getInstance().adLastShowTimeMap.put(adbase.type, System.currentTimeMillis());
            }
            if(manager.adListener != null)
                manager.adListener.onAdShow(adbase);
            AdConfigService.getInstance().checkUpdateData();
            if("offerwall".equals(adbase.type) || "native".equals(adbase.type) || "banner".equals(adbase.type))
                return;
            // On the home page canbidValueMap is left alone; any other page sets it to false for
            // the type. Both cases still stop random and check bidding below.
            if(!"home".equals(adbase.page))
            {
                DLog.d("AdManager", new Object[] {
                        "onAdShow", "fbidding", adbase.type, null, "\u5C55\u793A\u65F6\u4E0D\u518D\u8FDB\u884Cbidding\u6BD4\u4EF7... canBid set\u4E3A false"
                });
                AdManager.canbidValueMap.put(adbase.type, false);
            }
            manager.stopRadomBidding(adbase.type);
            manager.stopCheckBidding(adbase.type);
            return;
        }
    }

    /**
     * Clears timestamps, then runs handleAdClosed to completion before adListener is notified of
     * the close.
     */
    @Override
    public void onAdClosed(final AdBase ad)
    {
        if(ad == null)
        {
            return;
        } else
        {
            ad.adLoadedTime = 0L;
            ad.lastLoadFailedTime = 0L;
            AdBase adbase = AdConfigService.getInstance().replaceAd(ad);
            super.onAdClosed(adbase);
            if(DLog.isDebug())
                NGLog.d("NGAds_adsListener_[onAdClosed]: ", adbase);
            manager.handleAdClosed(adbase);
            if(manager.adListener != null)
                manager.adListener.onAdClosed(adbase);
            // Home page closes and offerwall, native and banner closes end here; any other close,
            // e.g. a video closed on a page other than home, calls isConfigurationBidding for that
            // type.
            if("home".equals(adbase.page))
                return;
            if("offerwall".equals(adbase.type) || "native".equals(adbase.type) || "banner".equals(adbase.type))
            {
                return;
            } else
            {
                manager.isConfigurationBidding(adbase.type);
                return;
            }
        }
    }

    /**
     * Forwards the init event with the ad's adId as a separate argument; no timestamps change
     * here.
     */
    @Override
    public void onAdInit(AdBase ad)
    {
        if(ad == null)
            return;
        AdBase adbase = AdConfigService.getInstance().replaceAd(ad);
        super.onAdInit(adbase);
        if(DLog.isDebug())
            NGLog.d("NGAds_adsListener_[onAdInit]: ", adbase);
        if(manager.adListener != null)
            manager.adListener.onAdInit(adbase, adbase.adId);
    }

    /**
     * onAdView and onAdClicked change no ad state; they only swap the ad, run the base handling,
     * log and forward.
     */
    @Override
    public void onAdView(final AdBase ad)
    {
        if(ad == null)
            return;
        AdBase adbase = AdConfigService.getInstance().replaceAd(ad);
        super.onAdView(adbase);
        if(DLog.isDebug())
            NGLog.d("NGAds_adsListener_[onAdView]: ", adbase);
        if(manager.adListener != null)
            manager.adListener.onAdView(adbase);
    }

    @Override
    public void onAdClicked(AdBase ad)
    {
        if(ad == null)
            return;
        AdBase adbase = AdConfigService.getInstance().replaceAd(ad);
        super.onAdClicked(adbase);
        if(DLog.isDebug())
            NGLog.d("NGAds_adsListener_[onAdClicked]: ", adbase);
        if(manager.adListener != null)
            manager.adListener.onAdClicked(adbase);
    }

    /**
     * Zeroes only adLoadedTime once viewing ends; the failure timestamp is kept.
     */
    @Override
    public void onAdViewEnd(AdBase ad)
    {
        if(ad == null)
            return;
        ad.adLoadedTime = 0L;
        AdBase adbase = AdConfigService.getInstance().replaceAd(ad);
        super.onAdViewEnd(adbase);
        if(DLog.isDebug())
            NGLog.d("NGAds_adsListener_[onAdViewEnd]: ", adbase);
        if(manager.adListener != null)
            manager.adListener.onAdViewEnd(adbase);
    }

    /**
     * Like onAdViewEnd, a reward zeroes only adLoadedTime before forwarding.
     */
    @Override
    public void onRewarded(AdBase ad)
    {
        if(ad == null)
            return;
        ad.adLoadedTime = 0L;
        AdBase adbase = AdConfigService.getInstance().replaceAd(ad);
        super.onRewarded(adbase);
        if(DLog.isDebug())
            NGLog.d("NGAds_adsListener_[onRewarded]: ", adbase);
        if(manager.adListener != null)
            manager.adListener.onRewarded(adbase);
    }
}
