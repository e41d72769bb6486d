/*
 * Turns an AdBase config into the matching adapter. createAdAdapter first checks the config with
 * hasThisPlatform, then dispatches on type to one of four builders. Each builder matches name
 * against a fixed set of network keys. Every lookup is an exact, case-sensitive string comparison,
 * and an unmatched type or name yields null rather than an exception. The adapter is only
 * constructed: nothing here passes the config to it or starts a load.
 */
package com.fennenor.traffic.fever.moto.racing.nads.ad;

import android.text.TextUtils;

import com.fennenor.traffic.fever.moto.racing.ads.model.AdBase;
import com.fennenor.traffic.fever.moto.racing.nads.AdPlatform;
import com.fennenor.traffic.fever.moto.racing.nads.ad.admob.AdMobBanner;
import com.fennenor.traffic.fever.moto.racing.nads.ad.admob.AdMobInterstitial;
import com.fennenor.traffic.fever.moto.racing.nads.ad.admob.AdMobNative;
import com.fennenor.traffic.fever.moto.racing.nads.ad.admob.AdMobVideo;
import com.fennenor.traffic.fever.moto.racing.nads.ad.admob.AdNative;
import com.fennenor.traffic.fever.moto.racing.nads.ad.admob.AdNativeBanner;
import com.fennenor.traffic.fever.moto.racing.nads.ad.admob.AdNativeInterstitial;
import com.fennenor.traffic.fever.moto.racing.nads.ad.applovin.AppLovinBanner;
import com.fennenor.traffic.fever.moto.racing.nads.ad.applovin.AppLovinInterstitial;
import com.fennenor.traffic.fever.moto.racing.nads.ad.applovin.AppLovinVideo;
import com.fennenor.traffic.fever.moto.racing.nads.ad.chartboost.ChartBoostInterstitial;
import com.fennenor.traffic.fever.moto.racing.nads.ad.chartboost.ChartBoostVideo;
import com.fennenor.traffic.fever.moto.racing.nads.ad.facebook.FacebookBanner;
import com.fennenor.traffic.fever.moto.racing.nads.ad.facebook.FacebookInterstitial;
import com.fennenor.traffic.fever.moto.racing.nads.ad.facebook.FacebookVideo;
import com.fennenor.traffic.fever.moto.racing.nads.ad.fbidding.FbiddingInterstitial;
import com.fennenor.traffic.fever.moto.racing.nads.ad.fbidding.FbiddingVideo;
import com.fennenor.traffic.fever.moto.racing.nads.ad.fineboost.FineBoostInterstital;
import com.fennenor.traffic.fever.moto.racing.nads.ad.fineboost.FineBoostVideo;
import com.fennenor.traffic.fever.moto.racing.nads.ad.inmobi.InMoBiAdBanner;
import com.fennenor.traffic.fever.moto.racing.nads.ad.inmobi.InMoBiAdInterstitial;
import com.fennenor.traffic.fever.moto.racing.nads.ad.inmobi.InMoBiAdNative;
import com.fennenor.traffic.fever.moto.racing.nads.ad.inmobi.InMoBiAdVideo;
import com.fennenor.traffic.fever.moto.racing.nads.ad.ironsource.IronSourceInterstitial;
import com.fennenor.traffic.fever.moto.racing.nads.ad.ironsource.IronSourceVideo;
import com.fennenor.traffic.fever.moto.racing.nads.ad.mobvista.MobvistaBanner;
import com.fennenor.traffic.fever.moto.racing.nads.ad.mobvista.MobvistaInterstitial;
import com.fennenor.traffic.fever.moto.racing.nads.ad.mobvista.MobvistaVideo;
import com.fennenor.traffic.fever.moto.racing.nads.ad.smaato.SmaatoBiddingBanner;
import com.fennenor.traffic.fever.moto.racing.nads.ad.smaato.SmaatoBiddingInterstital;
import com.fennenor.traffic.fever.moto.racing.nads.ad.toutiao.TouTiaoInterstitial;
import com.fennenor.traffic.fever.moto.racing.nads.ad.toutiao.TouTiaoVideo;
import com.fennenor.traffic.fever.moto.racing.nads.ad.unity.UnityInterstitial;
import com.fennenor.traffic.fever.moto.racing.nads.ad.unity.UnityVideo;
import com.fennenor.traffic.fever.moto.racing.nads.ad.vungle.VungleBanner;
import com.fennenor.traffic.fever.moto.racing.nads.ad.vungle.VungleInterstitial;
import com.fennenor.traffic.fever.moto.racing.nads.ad.vungle.VungleNative;
import com.fennenor.traffic.fever.moto.racing.nads.ad.vungle.VungleVideo;

public class AdAdapterFactory {

    /**
     * Returns null when the config fails hasThisPlatform or its type is not banner, interstitial,
     * native or video. Example: type "video" with name "smaato" reaches createVideoAdAdapter if
     * the platform check passes, but that builder has no smaato branch, so the result is null.
     */
    public static AdAdapter createAdAdapter(AdBase adBase) {

        AdAdapter adAdapter = null;

        // Runs before type is read, so a null config or an empty name or type returns null instead
        // of throwing.
        if (!hasThisPlatform(adBase)) return null;

        // Type matching is exact, so "Banner" or "rewarded" fall through every branch and leave
        // adAdapter null.
        if ("banner".equals(adBase.type)) {

            //banner
            adAdapter = createBannerAdAdapter(adBase);

        } else if ("interstitial".equals(adBase.type)) {

            //interstitial
            adAdapter = createInterstitialAdAdapter(adBase);

        } else if ("native".equals(adBase.type)) {

            //native
            adAdapter = createNativeAdAdapter(adBase);

        } else if ("video".equals(adBase.type)) {
            //video
            adAdapter = createVideoAdAdapter(adBase);
        }

        // A null here means no builder matched, and callers have to handle it.
        return adAdapter;
    }

    /**
     * Maps name to one of eight banner classes. adBase must be non-null because name is read
     * without a check; createAdAdapter guarantees this, but direct callers must ensure it
     * themselves.
     */
    public static BannerAdAdapter createBannerAdAdapter(AdBase adBase) {

        BannerAdAdapter adAdapter = null;

        // Putting the literal first means a null name simply matches nothing.
        if ("admob".equals(adBase.name)) {

            //GoogleAdMob
            adAdapter = new AdMobBanner();
        } else if ("adnative".equals(adBase.name)) {
            // adnative has banner, interstitial and native builders but no video one.
            adAdapter = new AdNativeBanner();
        } else if ("facebook".equals(adBase.name)) {
            adAdapter = new FacebookBanner();
        } else if ("inmobi".equals(adBase.name)) {
            adAdapter = new InMoBiAdBanner();
        } else if ("smaato".equals(adBase.name)) {
            // The smaato key yields a bidding banner class; the same key maps only in this builder
            // and createInterstitialAdAdapter.
            adAdapter = new SmaatoBiddingBanner();
        } else if ("mobvista".equals(adBase.name)) {
            adAdapter = new MobvistaBanner();
        } else if ("vungle".equals(adBase.name)) {
            adAdapter = new VungleBanner();
        } else if ("applovin".equals(adBase.name)) {
            adAdapter = new AppLovinBanner();
        }

        return adAdapter;
    }

    /**
     * Covers the widest set, fourteen keys, including ironsrc, unityads, fbidding, chartboost,
     * fineboost and toutiao, which have no banner builder.
     */
    public static InterstitialAdAdapter createInterstitialAdAdapter(AdBase adBase) {

        InterstitialAdAdapter adAdapter = null;

        if ("admob".equals(adBase.name)) {

            //GoogleAdMob
            adAdapter = new AdMobInterstitial();
        } else if ("adnative".equals(adBase.name)) {
            adAdapter = new AdNativeInterstitial();
        } else if ("facebook".equals(adBase.name)) {
            adAdapter = new FacebookInterstitial();
        } else if ("ironsrc".equals(adBase.name)) {
            // The keys are the exact strings ironsrc and unityads; a config using another spelling
            // gets null.
            adAdapter = new IronSourceInterstitial();
        } else if ("mobvista".equals(adBase.name)) {
            adAdapter = new MobvistaInterstitial();
        } else if ("unityads".equals(adBase.name)) {
            adAdapter = new UnityInterstitial();
        } else if ("vungle".equals(adBase.name)) {
            adAdapter = new VungleInterstitial();
        } else if ("fbidding".equals(adBase.name)) {
            adAdapter = new FbiddingInterstitial();
        } else if ("inmobi".equals(adBase.name)) {
            adAdapter = new InMoBiAdInterstitial();
        } else if ("chartboost".equals(adBase.name)) {
            adAdapter = new ChartBoostInterstitial();
        } else if ("smaato".equals(adBase.name)) {
            adAdapter = new SmaatoBiddingInterstital();
        } else if ("fineboost".equals(adBase.name)) {
            adAdapter = new FineBoostInterstital();
        } else if ("applovin".equals(adBase.name)) {
            adAdapter = new AppLovinInterstitial();
        } else if ("toutiao".equals(adBase.name)) {
            adAdapter = new TouTiaoInterstitial();
        }

        return adAdapter;
    }

    /**
     * Only four keys have a native class: admob, adnative, vungle and inmobi. Any other name
     * returns null even when the platform check passed.
     */
    public static NativeAdAdapter createNativeAdAdapter(AdBase adBase) {

        NativeAdAdapter adAdapter = null;

        if ("admob".equals(adBase.name)) {

            //GoogleAdMob
            adAdapter = new AdMobNative();
        } else if ("adnative".equals(adBase.name)) {
            // adnative maps to AdNative here, while the banner and interstitial builders use
            // AdNativeBanner and AdNativeInterstitial for the same key.
            adAdapter = new AdNative();
        } else if ("vungle".equals(adBase.name)) {
            adAdapter = new VungleNative();
        } else if ("inmobi".equals(adBase.name)) {
            adAdapter = new InMoBiAdNative();
        }

        return adAdapter;
    }

    /**
     * Twelve keys map to video classes; adnative and smaato are accepted by other builders but
     * return null here.
     */
    public static VideoAdAdapter createVideoAdAdapter(AdBase adBase) {

        VideoAdAdapter adAdapter = null;

        if ("admob".equals(adBase.name)) {

            //GoogleAdMob
            adAdapter = new AdMobVideo();
        } else if ("facebook".equals(adBase.name)) {
            adAdapter = new FacebookVideo();
        } else if ("ironsrc".equals(adBase.name)) {
            adAdapter = new IronSourceVideo();
        } else if ("mobvista".equals(adBase.name)) {
            adAdapter = new MobvistaVideo();
        } else if ("unityads".equals(adBase.name)) {
            adAdapter = new UnityVideo();
        } else if ("vungle".equals(adBase.name)) {
            adAdapter = new VungleVideo();
        } else if ("fbidding".equals(adBase.name)) {
            adAdapter = new FbiddingVideo();
        } else if ("inmobi".equals(adBase.name)) {
            adAdapter = new InMoBiAdVideo();
        } else if ("chartboost".equals(adBase.name)) {
            adAdapter = new ChartBoostVideo();
        } else if ("fineboost".equals(adBase.name)) {
            adAdapter = new FineBoostVideo();
        } else if ("applovin".equals(adBase.name)) {
            adAdapter = new AppLovinVideo();
        } else if ("toutiao".equals(adBase.name)) {
            adAdapter = new TouTiaoVideo();
        }

        return adAdapter;
    }

    /**
     * All three checks must pass: a non-null config, a non-empty name and type, and
     * AdPlatform.isPlatformSdkIn accepting the name. The type value itself is not validated here,
     * so an unknown type still passes and is rejected later by createAdAdapter.
     */
    public static boolean hasThisPlatform(AdBase adBase) {
        if (adBase == null) return false;

        if (TextUtils.isEmpty(adBase.name)) return false;
        if (TextUtils.isEmpty(adBase.type)) return false;

        return AdPlatform.isPlatformSdkIn(adBase.name);
    }

}
