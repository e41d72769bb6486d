/*
 * Loads a unified native ad through an AdLoader and renders it into the adapter's layout. Its two
 * static helpers are also used by AdNativeInterstitial. loadAd starts the load; the loaded
 * listener stores the ad and sets ready, while the shared AdListener reports failures and opens.
 * bindView consumes ready, so each loaded ad is placed into adLayout at most once, and another
 * load is needed before a fresh ad can appear.
 */
package com.fennenor.traffic.fever.moto.racing.nads.ad.admob;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.utils.DLog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.fennenor.traffic.fever.moto.racing.R;
import com.fennenor.traffic.fever.moto.racing.nads.ad.AdAdapter;
import com.fennenor.traffic.fever.moto.racing.nads.ad.NativeAdAdapter;

/**
 * Native slot filled by a unified native ad rendered into the native layout.
 */
public class AdNative extends NativeAdAdapter {

    /**
     * Set by the loaded listener and read by bindView only after ready has been set.
     */
    private UnifiedNativeAd nativeAd;

    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
        @Override
        public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
            // The ad is stored before ready is set, so bindView never sees ready true without an
            // ad in place.
            nativeAd = ad;
            ready = true;
            loading = false;
            adsListener.onAdLoadSucceeded(adData);
        }
    };

    @Override
    public void loadAd() {
        try {
            adsListener.onAdInit(adData);
            // The SDK is initialized from the current activity on the first load; later loads skip
            // this once AdMobSDK.initialized is true.
            if (!AdMobSDK.initialized) {
                AdMobSDK.initAd(BaseAgent.currentActivity);
            }
            // The loader is built on the application context with the slot's adId. Success goes to
            // loadedListener, and failure or open goes to the shared listener.
            AdLoader loader = new AdLoader.Builder(AppStart.mApp, adData.adId)
                    .forUnifiedNativeAd(loadedListener)
                    .withAdListener(createListener(this))
                    .build();
            loader.loadAd(AdRequestHelper.getAdRequest());
            // onAdStartLoad is reported only after the request was sent. An exception from init or
            // building skips both calls and is only logged.
            adsListener.onAdStartLoad(adData);
        } catch (Exception e) {
            DLog.e("loadAd error", e);
        }
    }

    @Override
    public void bindView(String page) {
        // The page is recorded even when nothing new is drawn, so later events carry the page of
        // the latest bind.
        adData.page = page;
        // Only a newly loaded ad is rendered; binding again keeps the view already there.
        if (!ready) {
            return;
        }
        // Clearing ready first makes a second bindView for the same ad a no-op.
        ready = false;
        // Old views are removed before the new one is added, so the slot holds one ad view, which
        // fills the layout.
        adLayout.removeAllViews();
        adLayout.addView(createAdView(nativeAd), new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adsListener.onAdShow(adData);
    }

    /**
     * The load-failure and open callbacks shared with AdNativeInterstitial.
     */
    static AdListener createListener(final AdAdapter adapter) {
        return new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                adapter.ready = false;
                adapter.loading = false;
                adapter.adsListener.onAdError(adapter.adData, String.valueOf(errorCode), null);
            }

            @Override
            public void onAdOpened() {
                adapter.adsListener.onAdClicked(adapter.adData);
            }
        };
    }

    /**
     * The native layout showing ad's icon, texts and action, registered with the ad.
     */
    static UnifiedNativeAdView createAdView(UnifiedNativeAd ad) {
        LayoutInflater inflater = (LayoutInflater) AppStart.mApp.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        UnifiedNativeAdView adView = (UnifiedNativeAdView) inflater.inflate(R.layout.simgamestrafficfever_native, null);
        ImageView icon = adView.findViewById(R.id.simgamestrafficfever_nativeAdIcon);
        TextView title = adView.findViewById(R.id.simgamestrafficfever_nativeAdTitle);
        TextView desc = adView.findViewById(R.id.simgamestrafficfever_nativeAdDesc);
        TextView action = adView.findViewById(R.id.simgamestrafficfever_nativeAdCallToAction);
        NativeAd.Image iconImage = ad.getIcon();
        // An ad without an icon leaves the image view as inflated.
        if (iconImage != null) {
            icon.setImageDrawable(iconImage.getDrawable());
        }
        title.setText(ad.getHeadline());
        desc.setText(ad.getBody());
        action.setText(ad.getCallToAction());
        adView.setIconView(icon);
        adView.setHeadlineView(title);
        adView.setBodyView(desc);
        adView.setCallToActionView(action);
        // setNativeAd comes after every asset view is registered, so the ad is bound to views that
        // are already filled.
        adView.setNativeAd(ad);
        return adView;
    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public String getName() {
        return "adnative";
    }
}
