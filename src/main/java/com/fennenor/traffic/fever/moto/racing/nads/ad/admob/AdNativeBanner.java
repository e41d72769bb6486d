/*
 * Loads a Google Mobile Ads unified native ad and renders it as a banner from an app layout.
 * loadAd builds an AdLoader with loadedListener for the ad and createListener for failures and
 * opens; loadedListener stores the ad in nativeAd and sets ready. getBannerView calls
 * updateAdView, which inflates the layout, sizes it through BannerParam, and fills the headline,
 * body, icon and call-to-action views from nativeAd. It then registers those views with the native
 * ad view and wraps it in a new bannerLayout. A successful render clears ready.
 */
package com.fennenor.traffic.fever.moto.racing.nads.ad.admob;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.utils.DLog;
import com.fineboost.utils.DeviceUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.fennenor.traffic.fever.moto.racing.R;
import com.fennenor.traffic.fever.moto.racing.ads.common.BannerParam;
import com.fennenor.traffic.fever.moto.racing.nads.ad.BannerAdAdapter;

public class AdNativeBanner extends BannerAdAdapter {

    /**
     * Rebuilt by each updateAdView call that gets past the null-ad check; it is null before the
     * first such call.
     */
    private RelativeLayout bannerLayout;

    /**
     * Holds the latest loaded ad and is not cleared after rendering, so later getBannerView calls
     * render the same ad again.
     */
    UnifiedNativeAd nativeAd;
    private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
        @Override
        public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
            nativeAd = ad;

            ready = true;
            loading = false;
            adsListener.onAdLoadSucceeded(adData);
        }
    };


    @Override
    public void loadAd() {
        try {

            // Here the SDK check comes before onAdInit, the reverse of the other formats.
            if (!AdMobSDK.initialized){
                AdMobSDK.initAd(BaseAgent.currentActivity);
            }
            adsListener.onAdInit(adData);

            AdLoader.Builder builder = new AdLoader.Builder(AppStart.mApp, adData.adId);
            // The loader is registered for unified native ads only; the ad arrives through
            // loadedListener, while failures and opens come through the AdListener below.
            builder.forUnifiedNativeAd(loadedListener);

            AdListener listener = createListener();
            builder.withAdListener(listener);

            AdLoader loader = builder.build();
            AdRequest adRequest = AdRequestHelper.getAdRequest();
            loader.loadAd(adRequest);

            // Sent after the request is issued; success or failure comes later through the two
            // listeners.
            adsListener.onAdStartLoad(adData);
        } catch (Exception e) {
            DLog.e("loadAd error", e);
        }

    }

    private AdListener createListener() {
        return new AdListener() {
            @Override
            public void onAdFailedToLoad(int errCode) {

                ready = false;
                loading = false;
                adsListener.onAdError(adData, String.valueOf(errCode), null);
            }

            @Override
            public void onAdOpened() {
                // Opening clears ready and is reported as a click.
                DLog.d("ADUNativeBanner onAdOpened");
                ready = false;
                adsListener.onAdClicked(adData);
            }

        };
    }

    @Override
    public View getBannerView() {
        // Rendering runs on every call, so each call builds a fresh layout and native ad view for
        // the stored ad.
        updateAdView();
        return bannerLayout;
    }


    public void updateAdView() {
        if (nativeAd == null) {
            // With no loaded ad, ready is cleared and bannerLayout keeps whatever it held before.
            ready = false;
            return;
        }

        bannerLayout = new RelativeLayout(AppStart.mApp);

        LayoutInflater inflater = (LayoutInflater) AppStart.mApp.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // If no inflater is found, the new empty bannerLayout stays in place and is returned.
        if (inflater == null) {
            return;
        }
        UnifiedNativeAdView adView = (UnifiedNativeAdView) inflater.inflate(R.layout.simgamestrafficfever_banner_admob, null);

        ImageView adnative_banner_iconImage = adView.findViewById(R.id.simgamestrafficfever_adIconImageView);
        TextView adTitleTextView = adView.findViewById(R.id.simgamestrafficfever_adTitleTextView);
        TextView adDescTextView = adView.findViewById(R.id.simgamestrafficfever_adDescTextView);
        // The icon params and bp.params are read back after BannerParam.setParam, which receives
        // the icon params and both text views.
        BannerParam bp = new BannerParam();
        bp.paramIcon = adnative_banner_iconImage.getLayoutParams();
        bp.adTitleTextView = adTitleTextView;
        bp.adDescTextView = adDescTextView;

        BannerParam.setParam(bp);
        adnative_banner_iconImage.setLayoutParams(bp.paramIcon);
        bannerLayout.setLayoutParams(bp.params);


        if (adView.getParent() != null) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }

        // These lookups return the same views that were found above for BannerParam.
        ImageView iconImage = adView.findViewById(R.id.simgamestrafficfever_adIconImageView);
        TextView title = adView.findViewById(R.id.simgamestrafficfever_adTitleTextView);
        TextView desc = adView.findViewById(R.id.simgamestrafficfever_adDescTextView);
        TextView install = adView.findViewById(R.id.simgamestrafficfever_installBtn);
        // On tablets the call-to-action view is given a width of 6 ems.
        if (DeviceUtils.isPad(AppStart.mApp)) {
            install.setEms(6);
        }

        try {
            // If any asset getter or view call throws, the error is logged, the layout is left
            // without the ad view, and ready keeps its value.
            String installCta = nativeAd.getCallToAction();
            String titleText = nativeAd.getHeadline();
            String descText = nativeAd.getBody();
            NativeAd.Image iconImg = nativeAd.getIcon();
            DLog.d("adnative_banner_iconImage is null: " + (iconImg == null));
            if (iconImg != null) {
                DLog.d("adnative_banner_iconImage uri: " + iconImg.getUri());
                iconImage.setImageDrawable(iconImg.getDrawable());
            }


            title.setText(titleText);
            desc.setText(descText);
            install.setText(installCta);

            // Each asset view is registered with the native ad view before setNativeAd, so the SDK
            // can track impressions and clicks on them.
            adView.setHeadlineView(title);
            adView.setIconView(iconImage);
            adView.setBodyView(desc);
            adView.setCallToActionView(install);
            adView.setNativeAd(nativeAd);


            bannerLayout.removeAllViews();
            bannerLayout.addView(adView);
            // A completed render clears both flags, so isReady is false until the next load
            // succeeds.
            loading = false;
            ready = false;
        } catch (Exception e) {
            DLog.e("updateAdView error", e);
        }

    }

    @Override
    public boolean isReady() {
        return ready;
    }

    @Override
    public String getName() {
        // Reported under its own name, apart from the other classes here, which return "admob".
        return "adnative";
    }

}
