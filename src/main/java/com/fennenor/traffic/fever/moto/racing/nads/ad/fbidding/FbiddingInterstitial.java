/*
 * Facebook interstitial loaded in two stages. loadAd only requests a bid, so onAdLoadSucceeded at
 * that point means a price is on offer, not that an ad is loaded. The bid waits in a
 * BidResponseAdBean until win or loss clears it and notifies the bidding kit. win then loads the
 * InterstitialAd with the bid's payload, and that load reports success a second time. isReady
 * needs the second load, so a bid alone never counts as showable.
 */
package com.fennenor.traffic.fever.moto.racing.nads.ad.fbidding;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.BidderTokenProvider;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.biddingkit.facebook.bidder.FacebookBidder;
import com.facebook.biddingkit.gen.BidWithNotification;
import com.facebook.biddingkit.gen.FacebookAdBidFormat;
import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DLog;
import com.fennenor.traffic.fever.moto.racing.nads.ad.BiddingAdapter;
import com.fennenor.traffic.fever.moto.racing.nads.ad.InterstitialAdAdapter;
import com.fennenor.traffic.fever.moto.racing.nads.model.AdsData;
import com.fennenor.traffic.fever.moto.racing.nads.model.BidResponseAdBean;

/**
 * Facebook interstitial sold by bid: loadAd asks the bidding kit for a bid and reports it as
 * loaded; AdManager compares its price and calls win, which loads the ad, or loss. adId is the
 * Facebook placement id "appId_placement".
 */
public class FbiddingInterstitial extends InterstitialAdAdapter implements BiddingAdapter {

    /**
     * The latest bid until win or loss consumes it; null means no bid is pending.
     */
    private BidResponseAdBean bidResponseAdBean;
    /**
     * Created only by win; null until a bid has won, and null again after onDestroy.
     */
    private InterstitialAd interstitialAd;

    @Override
    public void loadAd() {
        try {
            // Audience Network is initialized on the application context, if needed, before the
            // bidder token is read.
            if (!AudienceNetworkAds.isInitialized(AppStart.mApp)) {
                AudienceNetworkAds.initialize(AppStart.mApp);
            }
            adsListener.onAdStartLoad(adData);
            // The app id given to the bidder is the part of adId before the first underscore; for
            // example, "123_456" gives "123". An adId with no underscore passes the whole id.
            new FacebookBidder.Builder(adData.adId.split("_")[0], adData.adId, FacebookAdBidFormat.INTERSTITIAL,
                    BidderTokenProvider.getBidderToken(AppStart.mApp)).build()
                    .requestBid(new FacebookBidder.BidResponseCallback() {
                        @Override
                        public void onResponse(BidWithNotification bid) {
                            // ready is not set here, because the bid is not yet an ad.
                            loading = false;
                            // The receive time lets isResponseTimeOut judge the bid's age later.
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
            // Any exception is only logged, and no error reaches adsListener.
            DLog.e("FbiddingInterstitial loadAd error", e);
        }
    }

    @Override
    public boolean isFbidPriceSuccess() {
        // A bid counts only while present and not timed out by BidResponseAdBean's own rule.
        return bidResponseAdBean != null && !bidResponseAdBean.isResponseTimeOut();
    }

    @Override
    public BidResponseAdBean getMaxBidResponseAdBean() {
        return bidResponseAdBean;
    }

    @Override
    public void loss(BidResponseAdBean loss) {
        // The stored bid is dropped before notifying, so a lost bid is not offered again.
        bidResponseAdBean = null;
        loss.bidResponse.notifyLoss();
    }

    /**
     * Loads the ad the bid bought; its load is reported like any other.
     */
    @Override
    public void win(BidResponseAdBean win) {
        bidResponseAdBean = null;
        win.bidResponse.notifyWin();
        // like the smaato bids, the price it won with is its score among the cached ads
        ((AdsData) adData).score = win.getPrice();
        // Each win builds a new InterstitialAd on the application context with the same placement
        // id.
        interstitialAd = new InterstitialAd(AppStart.mApp, adData.adId);
        // The bid payload ties this load to the bid that won.
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig()
                .withAdListener(interstitialListener)
                .withBid(win.bidResponse.getPayload())
                .build());
    }

    /**
     * SDK callbacks for the won ad. The show is reported from onLoggingImpression, so
     * onInterstitialDisplayed does nothing.
     */
    private final InterstitialAdListener interstitialListener = new InterstitialAdListener() {
        @Override
        public void onInterstitialDisplayed(Ad ad) {

        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            adsListener.onAdClosed(adData);
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            // An error clears both flags, so isReady stays false until another bid wins and loads.
            ready = false;
            loading = false;
            adsListener.onAdError(adData, adError.getErrorCode() + " " + adError.getErrorMessage(), null);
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

        @Override
        public void onLoggingImpression(Ad ad) {
            adsListener.onAdShow(adData);
        }
    };

    @Override
    public boolean isReady() {
        // Besides ready, the SDK must hold a loaded ad that has not been invalidated.
        return ready && interstitialAd != null && interstitialAd.isAdLoaded() && !interstitialAd.isAdInvalidated();
    }

    @Override
    public void show(String page) {
        // ready is cleared even when there is no ad, so every show call consumes readiness.
        ready = false;
        if (interstitialAd != null) {
            adData.page = page;
            interstitialAd.show(interstitialAd.buildShowAdConfig().build());
        }
    }

    @Override
    public void onDestroy() {
        // The ad is destroyed and dropped before the superclass cleanup runs.
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        super.onDestroy();
    }

    @Override
    public String getName() {
        return "fbidding";
    }
}
