// Stand-in for the Google Mobile Ads SDK (ad service, not rebuilt): loads native ads.
// A load hands a native ad (texts naming the ad unit, a solid icon) to the listener on the main thread.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    private final String adUnitId;
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener;

    AdLoader(String adUnitId, UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener) {
        this.adUnitId = adUnitId;
        this.loadedListener = loadedListener;
    }

    /**
     * This stub ignores the request and always posts one fixed native ad without any network use,
     * unlike the SDK, which fetches a real ad and reports failures to the AdListener, which is
     * never called here.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (loadedListener == null) return;
                NativeAd.Image icon = new NativeAd.Image(new ColorDrawable(Color.rgb(66, 133, 244)), Uri.EMPTY);
                loadedListener.onUnifiedNativeAdLoaded(new UnifiedNativeAd("Sample ad", "Ad unit " + adUnitId, "Install", icon));
            }
        });
    }

    public static class Builder {
        private final String adUnitId;
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            loadedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(adUnitId, loadedListener);
        }
    }
}
