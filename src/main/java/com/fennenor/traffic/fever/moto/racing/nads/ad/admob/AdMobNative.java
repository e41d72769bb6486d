/*
 * Serves a medium-rectangle Google Mobile Ads view as this app's native ad slot. loadAd starts the
 * SDK if needed, builds the view with its listener and requests an ad. Load results set ready and
 * loading and reach adsListener. bindView then places the loaded view, centered, into adLayout,
 * reports it as shown and clears ready. onPause and onResume forward to the view and report
 * failures to adsListener instead of throwing.
 */
package com.fennenor.traffic.fever.moto.racing.nads.ad.admob;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.utils.DLog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.fennenor.traffic.fever.moto.racing.nads.ad.NativeAdAdapter;

public class AdMobNative extends NativeAdAdapter {

    private AdView adView;


    @Override
    public void loadAd() {
        try {
            adsListener.onAdInit(adData);
            if (!AdMobSDK.initialized){
                AdMobSDK.initAd(BaseAgent.currentActivity);
            }
            adView = new AdView(AppStart.mApp);
            // The size is set before the listener and ad unit, and every request from this class
            // asks for a medium rectangle.
            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
            adView.setAdListener(createListener());
        } catch (Exception e) {
            DLog.e("initAd error", e);
        }

        try {
            adView.setAdUnitId(adData.adId);
            AdRequest adRequest = AdRequestHelper.getAdRequest();
            adView.loadAd(adRequest);
            adsListener.onAdStartLoad(adData);
        } catch (Exception e) {
            DLog.e("loadAd error", e);
        }

    }

    private AdListener createListener() {
        return new AdListener() {

            @Override
            public void onAdOpened() {
                // Opening only clears ready; the click is reported from onAdLeftApplication, when
                // the user leaves the app.
                ready = false;
            }

            @Override
            public void onAdLeftApplication() {
                adsListener.onAdClicked(adData);
            }

            @Override
            public void onAdLoaded() {
                ready = true;
                loading = false;
                adsListener.onAdLoadSucceeded(adData);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                ready = false;
                loading = false;
                adsListener.onAdError(adData, String.valueOf(errorCode), null);
            }
        };
    }

    @Override
    public void bindView(String page) {
        // Binding needs both the container held by the base class and a created view; it does not
        // check ready.
        if (adLayout == null || adView == null)
            return;
        // Clearing the container first keeps only this ad in it, so a second bind into the same
        // container does not stack views.
        adLayout.removeAllViews();
        adLayout.addView(adView);
        // Blocking descendant focus keeps the ad's child views from taking focus inside adLayout.
        adLayout.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        adsListener.onAdShow(adData);
        ready = false;

        // The params are set after addView; the center rule takes effect only when adLayout is a
        // RelativeLayout.
        RelativeLayout.LayoutParams mLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        adView.setLayoutParams(mLayoutParams);
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public void onPause() {

        try {
            if (adView != null)
                adView.pause();
        } catch (Exception e) {
            // A pause failure goes to adsListener with the tag "pause" and the exception, not to
            // the log.
            adsListener.onAdError(adData, "pause", e);
        }
    }

    @Override
    public void onResume() {

        try {
            if (adView != null)
                adView.resume();
        } catch (Exception e) {
            adsListener.onAdError(adData, "resume", e);
        }

    }

    @Override
    public String getName() {
        return "admob";
    }


}
