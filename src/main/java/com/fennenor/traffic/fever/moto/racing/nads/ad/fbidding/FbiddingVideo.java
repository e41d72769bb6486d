/*
 * Facebook rewarded video loaded in two stages. loadAd only requests a bid, so onAdLoadSucceeded
 * at that point means a price is on offer, not a playable video. The bid waits in a
 * BidResponseAdBean until win or loss clears it and notifies the bidding kit. win then loads the
 * RewardedVideoAd with the bid's payload, and that load reports success a second time; isReady
 * needs this second load. During playback the listener reports impression, completion with an
 * optional reward, and close.
 */
package com.fennenor.traffic.fever.moto.racing.nads.ad.fbidding;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.BidderTokenProvider;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.facebook.biddingkit.facebook.bidder.FacebookBidder;
import com.facebook.biddingkit.gen.BidWithNotification;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;
import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DLog;
import com.fennenor.traffic.fever.moto.racing.nads.ad.BiddingAdapter;
import com.fennenor.traffic.fever.moto.racing.nads.ad.VideoAdAdapter;
import com.fennenor.traffic.fever.moto.racing.nads.model.AdsData;
import com.fennenor.traffic.fever.moto.racing.nads.model.BidResponseAdBean;

/**
 * Facebook rewarded video sold by bid: loadAd asks the bidding kit for a bid and reports it as
 * loaded; AdManager compares its price and calls win, which loads the video, or loss. adId is the
 * Facebook placement id "appId_placement".
 */
public class FbiddingVideo extends VideoAdAdapter implements BiddingAdapter {

    /**
     * The pending bid; null when none has arrived or after win or loss has used it.
     */
    private BidResponseAdBean bidResponseAdBean;
    /**
     * Built only in win and released in onDestroy.
     */
    private RewardedVideoAd rewardedVideoAd;

    @Override
    public void loadAd() {
        try {
            // Audience Network is started on the application context, if needed, before a bidder
            // token is read.
            if (!AudienceNetworkAds.isInitialized(AppStart.mApp)) {
                AudienceNetworkAds.initialize(AppStart.mApp);
            }
            adsListener.onAdStartLoad(adData);
            // The part of adId before the first underscore is passed as the app id and the full
            // adId as the placement; for example, "123_456" passes "123" and "123_456".
            new FacebookBidder.Builder(adData.adId.split("_")[0], adData.adId, FacebookAdBidFormat.REWARDED_VIDEO,
                    BidderTokenProvider.getBidderToken(AppStart.mApp)).build()
                    .requestBid(new FacebookBidder.BidResponseCallback() {
                        @Override
                        public void onResponse(BidWithNotification bid) {
                            // Only loading is cleared, because a bid does not set ready.
                            loading = false;
                            // The receive time goes into the bean so its timeout can be checked
                            // later.
                            bidResponseAdBean = new BidResponseAdBean(adData, System.currentTimeMillis(), bid);
                            adsListener.onAdLoadSucceeded(adData);
                        }

                        @Override
                        public void onError(String message) {
                            loading = false;
                            ready = false;
                            adsListener.onAdError(adData, message, null);
                        }
                    });
        } catch (Exception e) {
            // Any exception is only logged, with no callback to adsListener.
            DLog.e("FbiddingVideo loadAd error", e);
        }
    }

    @Override
    public boolean isFbidPriceSuccess() {
        // A present bid that has not timed out is a valid price.
        return bidResponseAdBean != null && !bidResponseAdBean.isResponseTimeOut();
    }

    @Override
    public BidResponseAdBean getMaxBidResponseAdBean() {
        return bidResponseAdBean;
    }

    @Override
    public void loss(BidResponseAdBean loss) {
        // The bid is cleared first, so it cannot be used again after losing.
        bidResponseAdBean = null;
        loss.bidResponse.notifyLoss();
    }

    /**
     * Loads the video the bid bought; its load is reported like any other.
     */
    @Override
    public void win(BidResponseAdBean win) {
        bidResponseAdBean = null;
        win.bidResponse.notifyWin();
        // like the smaato bids, the price it won with is its score among the cached ads
        ((AdsData) adData).score = win.getPrice();
        // Every win creates a new RewardedVideoAd on the application context.
        rewardedVideoAd = new RewardedVideoAd(AppStart.mApp, adData.adId);
        // Loading with the bid payload ties this request to the bid that won.
        rewardedVideoAd.loadAd(rewardedVideoAd.buildLoadAdConfig()
                .withAdListener(videoListener)
                .withBid(win.bidResponse.getPayload())
                .build());
    }

    private final RewardedVideoAdListener videoListener = new RewardedVideoAdListener() {
        @Override
        public void onRewardedVideoCompleted() {
            // The end of the view is always reported, and onRewarded follows only when
            // needRewarded is set. A video that needs no reward reports the end alone.
            adsListener.onAdViewEnd(adData);
            if (needRewarded)
                adsListener.onRewarded(adData);
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            // The impression consumes readiness, as show also does before playing.
            ready = false;
            adsListener.onAdShow(adData);
        }

        @Override
        public void onRewardedVideoClosed() {
            adsListener.onAdClosed(adData);
        }

        @Override
        public void onError(Ad ad, AdError error) {
            // Any SDK error clears both flags, so a new bid cycle is needed.
            ready = false;
            loading = false;
            adsListener.onAdError(adData, error.getErrorCode() + " " + error.getErrorMessage(), null);
        }

        @Override
        public void onAdLoaded(Ad ad) {
            loading = false;
            ready = true;
            adsListener.onAdLoadSucceeded(adData);
        }

        @Override
        public void onAdClicked(Ad ad) {
            adsListener.onAdClicked(adData);
        }
    };

    @Override
    public boolean isReady() {
        // The SDK's own loaded and not-invalidated state must agree with ready.
        return ready && rewardedVideoAd != null && rewardedVideoAd.isAdLoaded() && !rewardedVideoAd.isAdInvalidated();
    }

    @Override
    public void show(String page) {
        // ready is cleared even when no video exists, so every show call consumes readiness.
        ready = false;
        if (rewardedVideoAd != null) {
            adData.page = page;
            rewardedVideoAd.show(rewardedVideoAd.buildShowAdConfig().build());
        }
    }

    @Override
    public void onDestroy() {
        // The SDK object is destroyed before super.onDestroy runs.
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
            rewardedVideoAd = null;
        }
        super.onDestroy();
    }

    @Override
    public String getName() {
        return "fbidding";
    }
}
