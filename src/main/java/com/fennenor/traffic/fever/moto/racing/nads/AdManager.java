package com.fennenor.traffic.fever.moto.racing.nads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.utils.DLog;
import com.fineboost.utils.http.Request;
import com.fennenor.traffic.fever.moto.racing.R;
import com.fennenor.traffic.fever.moto.racing.ads.AdBoostModule;
import com.fennenor.traffic.fever.moto.racing.ads.AdListener;
import com.fennenor.traffic.fever.moto.racing.ads.common.AdType;
import com.fennenor.traffic.fever.moto.racing.ads.model.AdBase;
import com.fennenor.traffic.fever.moto.racing.nads.ad.AdAdapter;
import com.fennenor.traffic.fever.moto.racing.nads.ad.AdAdapterFactory;
import com.fennenor.traffic.fever.moto.racing.nads.ad.BiddingAdapter;
import com.fennenor.traffic.fever.moto.racing.nads.ad.InterstitialAdAdapter;
import com.fennenor.traffic.fever.moto.racing.nads.ad.admob.AdMobSDK;
import com.fennenor.traffic.fever.moto.racing.nads.ad.facebook.FacebookSDK;
import com.fennenor.traffic.fever.moto.racing.nads.ad.fineboost.FineBoostSDK;
import com.fennenor.traffic.fever.moto.racing.nads.ad.ironsource.IronSourceSDK;
import com.fennenor.traffic.fever.moto.racing.nads.ad.vungle.VungleSDK;
import com.fennenor.traffic.fever.moto.racing.nads.ad.self.SelfBanner;
import com.fennenor.traffic.fever.moto.racing.nads.ad.self.SelfInterstitial;
import com.fennenor.traffic.fever.moto.racing.nads.ad.self.SelfNative;
import com.fennenor.traffic.fever.moto.racing.nads.ad.smaato.SmaatoSDK;
import com.fennenor.traffic.fever.moto.racing.nads.listener.AdsListener;
import com.fennenor.traffic.fever.moto.racing.nads.listener.TimeCallBack;
import com.fennenor.traffic.fever.moto.racing.nads.manager.BannerManager;
import com.fennenor.traffic.fever.moto.racing.nads.manager.NativeManager;
import com.fennenor.traffic.fever.moto.racing.nads.model.AdsData;
import com.fennenor.traffic.fever.moto.racing.nads.model.BidResponseAdBean;
import com.fennenor.traffic.fever.moto.racing.nads.service.AdCacheManager;
import com.fennenor.traffic.fever.moto.racing.nads.service.AdConfigService;
import com.fennenor.traffic.fever.moto.racing.nads.service.AdCtrlManager;
import com.fennenor.traffic.fever.moto.racing.nads.service.AdInitHelper;
import com.fennenor.traffic.fever.moto.racing.nads.service.AdMutexHelper;
import com.fennenor.traffic.fever.moto.racing.nads.service.AdTimeOutHelper;
import com.smaato.sdk.core.SmaatoSdk;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Centre of the mediation: creates the adapter of each configured ad, caches every type through
 * them, shows what AdCtrlManager picks, keeps what is on screen, runs the fbidding price check, the
 * age policy dialog and the network time request. Work is posted to BaseAgent.HANDLER (the main
 * thread) as the task classes beside it (CacheTask, ShowInterstitialTask, ...).
 */
public class AdManager {

    /**
     * Created eagerly when the class loads; the private constructor leaves getInstance the only
     * way in.
     */
    private static final AdManager instance = new AdManager();

    /** The pickers' texts show this until a month and year are chosen. */
    static final String NO_DATE = "MM/YYYY ";
    /** Upper bound, in seconds, of the random wait before a bid is requested. */
    private static final int BIDDING_DELAY = 10;
    /** Seconds between looks for a bid that has not come yet. */
    private static final int BIDDING_CHECK = 5;

    /** Whether a bidding round is open, per ad type. */
    static HashMap<String, Boolean> canbidValueMap = new HashMap<>();

    /** Every adapter's listener: does the bookkeeping, then tells adListener. */
    public final AdsListener adsListener = new AdsStateListener(this);
    /** The app's listener. */
    AdListener adListener;
    /** Created adapters by type hash, then by getAdapterSparseArrayKey. */
    SparseArray<SparseArray<AdAdapter>> allAdApters = new SparseArray<>();
    /** The adapter on screen, by type hash. */
    public SparseArray<AdAdapter> onShowMap = new SparseArray<>();
    /** Ads whose last load failed, by type hash. */
    public SparseArray<CopyOnWriteArrayList<AdBase>> failMap = new SparseArray<>();
    AdBoostModule sAdBoostModule;
    /**
     * While false, cache drops its requests rather than queueing them.
     */
    boolean initialized;
    /**
     * Set by both showNative overloads before any ad is on screen; handleAdClosed restores the
     * native ad after an interstitial only when this is true.
     */
    boolean nativeIsShow;
    /**
     * In seconds; 0 until setDelayLoadVideoTime sets it.
     */
    private int delayLoadVideoTime;
    private final Random random = new Random();
    /**
     * Both handlers run on the main looper and use biddingMessage codes, so removing one type's
     * message leaves the other type's pending.
     */
    private final Handler checkBiddingHandler = new CheckBiddingHandler(this, Looper.getMainLooper());
    private final Handler randomBiddingHandler = new RandomBiddingHandler(this, Looper.getMainLooper());

    // age policy dialog
    TextView birthDateText;
    int age;
    ArrayList<String> yearList = new ArrayList<>();
    ArrayList<String> monthList = new ArrayList<>();
    private Button ageConfirmButton;

    private AdManager() {

    }

    public static AdManager getInstance() {
        return instance;
    }

    /** Reads the ad config the online info brought. */
    public void initData() {
        AdConfigService.getInstance().initData();
        sAdBoostModule = AdBoostModule.getInstance();
    }

    /** Starts the networks of the config (those that start up front) and caches every ad type. */
    public void onCreate(Activity activity) {
        SparseArray<ArrayList<AdsData>> all = AdConfigService.getInstance().allAdDatas;
        for (int i = 0; i < all.size(); i++) {
            for (AdsData ad : all.valueAt(i)) {
                // checkInit is asked only for networks whose SDK is present.
                if (!AdPlatform.isPlatformSdkIn(ad.name) || !AdInitHelper.getInstance().checkInit(ad.name, ad.adId)) {
                    continue;
                }
                // This runs once per matching ad entry, so a network with several ads has initAd
                // called several times. Names with no branch here are not started by this method.
                if ("facebook".equals(ad.name) || "fbidding".equals(ad.name)) {
                    FacebookSDK.initAd();
                } else if ("admob".equals(ad.name) || "adnative".equals(ad.name)) {
                    AdMobSDK.initAd(activity);
                } else if ("fineboost".equals(ad.name)) {
                    FineBoostSDK.initAd();
                } else if ("ironsrc".equals(ad.name)) {
                    IronSourceSDK.initAd();
                } else if ("vungle".equals(ad.name)) {
                    VungleSDK.initAd();
                }
            }
        }
        // Posted, so caching starts only after this call returns and the current main-thread work
        // is done.
        BaseAgent.HANDLER.post(new CacheAllTask(this));
    }

    /** Prepares the layer the native ads of this activity are shown in. */
    public void onCreateViewAd(Activity activity) {
        NativeManager.getInstance().onCreate(activity);
    }

    public void onResume(Activity activity) {
        if (AdPlatform.isPlatformSdkIn("ironsrc")) {
            IronSourceSDK.onResume(activity);
        }
        // createdAdapters is a snapshot; adapters created during these callbacks are not visited.
        for (AdAdapter adapter : createdAdapters()) {
            adapter.onResume();
        }
    }

    public void onPause(Activity activity) {
        if (AdPlatform.isPlatformSdkIn("ironsrc")) {
            IronSourceSDK.onPause(activity);
        }
        for (AdAdapter adapter : createdAdapters()) {
            adapter.onPause();
        }
    }

    public void onDestroy(Activity activity) {
        // Only the banner and native layers are torn down; created adapters stay registered.
        BannerManager.getInstance().removeBanner();
        NativeManager.getInstance().onDestroy(activity);
    }

    /** Back may close the activity unless an interstitial or video is on screen. */
    public boolean canBackPressed() {
        return onShowMap.indexOfKey(AdType.TYPE_INTERSTITIAL_HASH) < 0 && onShowMap.indexOfKey(AdType.TYPE_VIDEO_HASH) < 0;
    }

    public void setDevAdListener(AdListener listener) {
        adListener = listener;
    }

    public void setDelayLoadVideoTime(int seconds) {
        delayLoadVideoTime = seconds;
    }

    /** Drops every cached ad and caches all types again. */
    public void resetAd() {
        // Adapters stay registered and keep their listener; only their ads are dropped.
        for (AdAdapter adapter : createdAdapters()) {
            adapter.reset();
        }
        BaseAgent.HANDLER.post(new CacheAllTask(this));
    }

    // ---------------------------------------------------------------- caching

    /** Caches the type on the main thread once start-up has begun (videos after the set delay). */
    public void cache(String type, String tag) {
        if (!initialized) {
            return;
        }
        // The 1000L keeps the product a long; e.g. a delay of 3 posts the video cache after 3000
        // ms. Other types run on the next loop turn.
        BaseAgent.HANDLER.postDelayed(new CacheTask(this, type, tag), "video".equals(type) ? delayLoadVideoTime * 1000L : 0);
    }

    /** Loads each configured ad of the type that is neither loading nor cached, and the self ad. */
    void cacheAd(String type) {
        ArrayList<AdBase> loading = new ArrayList<>();
        ArrayList<AdBase> ready = new ArrayList<>();
        ArrayList<AdBase> toLoad = new ArrayList<>();
        // chooseAds sorts the configured ads into the three lists; only toLoad is used here.
        AdCacheManager.getInstance().chooseAds(type, AdConfigService.getInstance().allAdDatas.get(type.hashCode()), loading, ready, toLoad);
        for (AdBase ad : toLoad) {
            AdAdapter adapter = getAdAdapter(ad);
            // the fbidding ad loads when its bidding round asks for a price (RandomBiddingHandler)
            if (adapter != null && !"fbidding".equals(ad.name)) {
                adapter.loadAd(ad);
            }
        }
        AdAdapter self = getSelfAdapter(type);
        if (self != null) {
            // Registered again on every call; the same key replaces the earlier entry.
            putAdapter(self);
            // The self ad loads only when not already ready, so repeated caching does not reload
            // it.
            if (!self.isReady(null)) {
                self.loadAd(self.getAdData());
            }
        }
    }

    /** Accessor RemoveBannerTask uses to cache a new banner after removing one. */
    static void cacheAfterHideBanner(AdManager manager, String type) {
        manager.cache(type, "hideBanner");
    }

    /** The self-promotion ("fineadboost") adapter of the type, or null for a type it has none of. */
    public AdAdapter getSelfAdapter(String type) {
        // "video" and any other type get null.
        if ("banner".equals(type)) {
            return SelfBanner.getInstance();
        } else if ("interstitial".equals(type)) {
            return SelfInterstitial.getInstance();
        } else if ("native".equals(type)) {
            return SelfNative.getInstance();
        }
        return null;
    }

    /** The adapter already created for the ad, or null. */
    public AdAdapter getCreatedAdAdapter(AdBase ad) {
        if (ad == null) {
            return null;
        }
        // ad.type must not be null; its hash picks the inner array.
        SparseArray<AdAdapter> adapters = allAdApters.get(ad.type.hashCode());
        return adapters == null ? null : adapters.get(getAdapterSparseArrayKey(ad));
    }

    int getAdapterSparseArrayKey(AdBase ad) {
        // e.g. name "admob" and adId "x1" give the hash of "admob_x1"; two entries with the same
        // name and adId share one adapter.
        return (ad.name + "_" + ad.adId).hashCode();
    }

    /** The ad's adapter, created when there is none yet; null when its network or type has no adapter. */
    private AdAdapter getAdAdapter(AdBase ad) {
        AdAdapter adapter = getCreatedAdAdapter(ad);
        if (adapter == null) {
            // A null from the factory is not stored, so the factory is asked again on the next
            // call.
            adapter = AdAdapterFactory.createAdAdapter(ad);
            if (adapter != null) {
                adapter.setAdData(ad);
                putAdapter(adapter);
            }
        }
        return adapter;
    }

    private void putAdapter(AdAdapter adapter) {
        // Every stored adapter reports to adsListener, replacing any listener it had.
        adapter.setAdsListener(adsListener);
        int type = adapter.getAdData().type.hashCode();
        if (allAdApters.get(type) == null) {
            allAdApters.put(type, new SparseArray<AdAdapter>());
        }
        allAdApters.get(type).put(getAdapterSparseArrayKey(adapter.getAdData()), adapter);
    }

    private ArrayList<AdAdapter> createdAdapters() {
        ArrayList<AdAdapter> adapters = new ArrayList<>();
        for (int i = 0; i < allAdApters.size(); i++) {
            for (int j = 0; j < allAdApters.valueAt(i).size(); j++) {
                adapters.add(allAdApters.valueAt(i).valueAt(j));
            }
        }
        return adapters;
    }

    void handleAdLoaded(AdBase ad) {
        CopyOnWriteArrayList<AdBase> failed = failMap.get(ad.type.hashCode());
        if (failed != null) {
            failed.remove(ad);
        }
    }

    void handleAdLoadFailed(AdBase ad) {
        int type = ad.type.hashCode();
        if (failMap.get(type) == null) {
            failMap.put(type, new CopyOnWriteArrayList<AdBase>());
        }
        // addIfAbsent keeps an ad that fails again and again listed once.
        failMap.get(type).addIfAbsent(ad);
    }

    /** The ad left the screen: what it hid shows again and the type is cached again. */
    void handleAdClosed(AdBase ad) {
        // Cleared first, so canBackPressed already allows back when the posted tasks run.
        onShowMap.remove(ad.type.hashCode());
        if ("interstitial".equals(ad.type)) {
            // The banner is always restored after an interstitial; the native ad only when one was
            // asked for.
            BaseAgent.HANDLER.post(new ShowBannerAfterInterstitialTask(this));
            if (nativeIsShow) {
                BaseAgent.HANDLER.post(new ShowNativeAfterInterstitialTask(this));
            }
        }
        cache(ad.type, "adClosed");
    }

    // ---------------------------------------------------------------- show

    /** Whether the type can show at the page; when not, it is cached again (loads that failed are retried). */
    private boolean has(String type, String page) {
        boolean has = AdCtrlManager.getInstance().hasAd(type, page);
        if (!has) {
            cache(type, "has");
        }
        return has;
    }

    public boolean hasInterstitial(String page) {
        return has("interstitial", page);
    }

    public void showInterstitial(String page) {
        AdAdapter adapter = AdCtrlManager.getInstance().getAdAdapter("interstitial", page);
        // With no adapter nothing shows and nothing is reported, but the type is still cached.
        if (adapter != null) {
            BaseAgent.HANDLER.post(new ShowInterstitialTask(this, adapter, page));
        }
        // Queued after the show task with no delay, so the show runs first on the main thread.
        cache("interstitial", "showInterstitial");
    }

    /** Hides the interstitial on screen where this code draws it; its own close path reports the close. */
    public void hideInterstitial() {
        AdAdapter adapter = onShowMap.get(AdType.TYPE_INTERSTITIAL_HASH);
        if (adapter instanceof InterstitialAdAdapter) {
            ((InterstitialAdAdapter) adapter).hide();
        }
    }

    public boolean hasVideo(String page) {
        return has("video", page);
    }

    public void showVideo(String page, boolean needRewarded) {
        AdAdapter adapter = AdCtrlManager.getInstance().getAdAdapter("video", page);
        if (adapter != null) {
            BaseAgent.HANDLER.post(new ShowVideoTask(this, adapter, needRewarded, page));
        }
        cache("video", "showVideo");
    }

    public boolean hasNative(String page) {
        return has("native", page);
    }

    /** The four sizes reach the native adapter's show(width, height, margin_left, margin_top, page) in order. */
    public void showNative(Activity activity, int width, int height, int left, int top, String page) {
        // Set before the task runs, even when no native ad ends up shown.
        nativeIsShow = true;
        BaseAgent.HANDLER.post(new ShowNativeTask(this, activity, width, height, left, top, page));
        cache("native", "showNative");
    }

    /** Fills the group with a native ad (mode 1) or a banner (mode 2). */
    public void showNative(ViewGroup group, int mode, String page) {
        nativeIsShow = true;
        // Unlike the other overload, this one does not cache the native type.
        BaseAgent.HANDLER.post(new ShowNativeInGroupTask(this, group, mode, page));
    }

    /** Removes the native ad; the banner it hid shows again. */
    public void hideNative() {
        // Posted in this order, so the native ad is removed before the banner comes back.
        BaseAgent.HANDLER.post(new HideNativeTask(this));
        BaseAgent.HANDLER.post(new ShowBannerAfterNativeTask(this));
    }

    public void showBanner(Activity activity) {
        BaseAgent.HANDLER.post(new ShowBannerTask(this, activity, Gravity.BOTTOM));
    }

    public void showBanner(Activity activity, int gravity) {
        BaseAgent.HANDLER.post(new ShowBannerTask(this, activity, gravity));
    }

    public void showBanner(Activity activity, int gravity, float scale) {
        BaseAgent.HANDLER.post(new ShowScaledBannerTask(this, activity, gravity, scale));
    }

    public void hideBanner() {
        BaseAgent.HANDLER.post(new RemoveBannerTask(this));
    }

    /** Hides the banner and native ad that may not stay on screen with the ad about to show. */
    public void mutexHide(AdBase ad) {
        if ("interstitial".equals(ad.type)) {
            // unMutex true lets both stay on screen at the page; false hides the banner or native
            // ad.
            if (!AdMutexHelper.getInstance().unMutex(AdMutexHelper.BANNER_INTERSTITIAL, ad.type, ad.page)) {
                BannerManager.getInstance().hideBanner();
            }
            if (!AdMutexHelper.getInstance().unMutex(AdMutexHelper.NATIVE_INTERSTITIAL, ad.type, ad.page)) {
                NativeManager.getInstance().hideNative();
            }
        } else if ("native".equals(ad.type) && !AdMutexHelper.getInstance().unMutex(AdMutexHelper.BANNER_NATIVE, ad.type, ad.page)) {
            BannerManager.getInstance().hideBanner();
        }
    }

    // ---------------------------------------------------------------- fbidding

    /** Opens a bidding round for the type when its config has an fbidding ad. */
    void isConfigurationBidding(String type) {
        // Without an fbidding ad in the type's config the map is not touched and no round opens.
        if (getBiddingAd(type) != null) {
            canbidValueMap.put(type, true);
            startRandomBidding(type);
        }
    }

    /** Asks for a bid after a random wait. */
    void startRandomBidding(String type) {
        // The type's pending request is removed first, so at most one waits at a time.
        stopRadomBidding(type);
        // nextInt(10) gives 0..9, so the wait is 1 to 10 seconds.
        randomBiddingHandler.sendEmptyMessageDelayed(biddingMessage(type), 1000L * (1 + random.nextInt(BIDDING_DELAY)));
    }

    void stopRadomBidding(String type) {
        randomBiddingHandler.removeMessages(biddingMessage(type));
    }

    void stopCheckBidding(String type) {
        checkBiddingHandler.removeMessages(biddingMessage(type));
    }

    /** The fbidding ad's adapter, created when needed; null when the type has none. */
    AdAdapter getBiddingAdapter(String type) {
        return getAdAdapter(getBiddingAd(type));
    }

    /**
     * While the round is open: once the bid is there, it wins when its price beats the score of every
     * cached ad of the type and loses otherwise, which ends the round; until then, look again later.
     */
    void checkFBidding(String type) {
        AdAdapter adapter = getBiddingAdapter(type);
        // A null adapter fails instanceof; a closed or never opened round returns without
        // scheduling another look.
        if (!(adapter instanceof BiddingAdapter) || !Boolean.TRUE.equals(canbidValueMap.get(type))) {
            return;
        }
        BiddingAdapter bidding = (BiddingAdapter) adapter;
        // Removing the pending look first keeps at most one queued per type.
        stopCheckBidding(type);
        if (!bidding.isFbidPriceSuccess()) {
            // Polled every 5 seconds, with no limit, while the round is open and no price has
            // come.
            checkBiddingHandler.sendEmptyMessageDelayed(biddingMessage(type), BIDDING_CHECK * 1000L);
            return;
        }
        BidResponseAdBean bid = bidding.getMaxBidResponseAdBean();
        // Starting at 0, any positive price wins when no other ad of the type is effective.
        double best = 0;
        // The list exists: getBiddingAdapter found the fbidding ad in it.
        for (AdsData ad : AdConfigService.getInstance().allAdDatas.get(type.hashCode())) {
            AdAdapter other = getCreatedAdAdapter(ad);
            // The fbidding ad itself is skipped; an ad counts only while isAdEffective accepts it.
            if (other != adapter && ad.score > best && AdTimeOutHelper.getInstance().isAdEffective(ad, other, "bidding")) {
                best = ad.score;
            }
        }
        // Closed before the result is posted, so later looks return at once.
        canbidValueMap.put(type, false);
        DLog.d("AdManager", type, "fbidding", "price " + bid.getPrice() + " against " + best);
        // Only a strictly higher price wins; e.g. 2.5 against 2.5 loses.
        BaseAgent.HANDLER.post(bid.getPrice() > best ? new BidWinTask(this, bidding, bid) : new BidLossTask(this, bidding, bid));
    }

    private AdsData getBiddingAd(String type) {
        ArrayList<AdsData> ads = type == null ? null : AdConfigService.getInstance().allAdDatas.get(type.hashCode());
        if (ads != null) {
            for (AdsData ad : ads) {
                if ("fbidding".equals(ad.name)) {
                    // Only the first fbidding entry of the type is used.
                    return ad;
                }
            }
        }
        return null;
    }

    /** Message code of CheckBiddingHandler and RandomBiddingHandler: 1 interstitial, 2 video. */
    private static int biddingMessage(String type) {
        // Every type other than "interstitial" gets 2, banner and native included.
        return "interstitial".equals(type) ? 1 : 2;
    }

    // ---------------------------------------------------------------- settings, versions, networks

    /** The manifest meta-data value as text, or null when absent. */
    public String getAppMetaData(Context context, String key) {
        try {
            Bundle data = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Any value type becomes text, e.g. integer meta-data 5 becomes "5".
            return data == null || data.get(key) == null ? null : String.valueOf(data.get(key));
        } catch (PackageManager.NameNotFoundException e) {
            DLog.e(e);
            return null;
        }
    }

    /** Compares the SDK's version, read from a static field, with the one this code was built for. */
    static void checkVersion(String className, String fieldName, String version, String name) {
        try {
            // get(null) reads a static field; a missing class or field, or a non-static field, is
            // only logged, with no toast.
            checkVersion(String.valueOf(Class.forName(className).getField(fieldName).get(null)), version, name);
        } catch (Exception e) {
            DLog.e("NGAds version of " + name + " not readable: " + e);
        }
    }

    /** A version other than the expected one is shown in a toast. */
    static void checkVersion(String sdkVersion, String version, String name) {
        // An exact text match: "1.0" against "1.0.0" shows the toast. version must not be null.
        if (!version.equals(sdkVersion)) {
            // Posted, so the toast is made on the main thread.
            BaseAgent.HANDLER.post(new VersionErrorToastTask(name, version));
        }
    }

    public void smaatoInit() {
        if (AdPlatform.isPlatformSdkIn("smaato")) {
            SmaatoSDK.init();
        }
    }

    /** Gives Smaato the age the user entered, once there is one. */
    public void smaatoSetAge() {
        // 0 or below means no age has been entered, and Smaato is left unset.
        if (com.fineboost.core.plugin.Constant.agreeChildren > 0) {
            SmaatoSdk.setAge(com.fineboost.core.plugin.Constant.agreeChildren);
        }
    }

    /** Asks the time server set in the manifest (meta-data NETWORK_TIME_URL) for the time. */
    public void getTime(TimeCallBack callBack) {
        new Request(getAppMetaData(AppStart.mApp, "NETWORK_TIME_URL")).enqueue(new NetworkTimeCallback(this, callBack));
    }

    // ---------------------------------------------------------------- age policy

    /** A new user is asked the age when the SIM is from the US (COPPA) and has not answered yet. */
    public boolean isNewUserHowPolicy() {
        TelephonyManager phone = (TelephonyManager) AppStart.mApp.getSystemService(Context.TELEPHONY_SERVICE);
        // "age_policy" defaults to true, so a user with nothing stored is asked; without a
        // telephony service nobody is. equalsIgnoreCase accepts the ISO code in any case.
        return AppStart.cache.getBoolean("age_policy", true) && phone != null && "us".equalsIgnoreCase(phone.getSimCountryIso());
    }

    /**
     * The age dialog: the birth month and year (picked in showDateDialog), a clear button, the privacy
     * policy link (meta-data PRIVACY_POLICY_URL) and the confirm button, enabled once a date is picked.
     */
    public void showAgePolicy(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.simgamestrafficfever_dialog_age);
        // Back and outside touches do not close it; only its buttons can.
        dialog.setCancelable(false);
        TextView policy = (TextView) dialog.findViewById(R.id.simgamestrafficfever_url);
        SpannableString link = new SpannableString(policy.getText());
        // The span covers the whole text, so a tap anywhere on it opens the link.
        link.setSpan(new PrivacyPolicySpan(this, getAppMetaData(activity, "PRIVACY_POLICY_URL"), activity), 0, link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        policy.setText(link);
        // Without a LinkMovementMethod the span's click is never delivered.
        policy.setMovementMethod(LinkMovementMethod.getInstance());
        birthDateText = (TextView) dialog.findViewById(R.id.simgamestrafficfever_birthday);
        // Shows NO_DATE, trailing space included, until a date is chosen.
        birthDateText.setText(NO_DATE);
        birthDateText.setOnClickListener(new BirthDateClickListener(this, activity));
        dialog.findViewById(R.id.simgamestrafficfever_close).setOnClickListener(new BirthDateClearClickListener(this));
        // Kept in a field so the date dialog's confirm listener can enable it.
        ageConfirmButton = (Button) dialog.findViewById(R.id.simgamestrafficfever_confim);
        ageConfirmButton.setOnClickListener(new AgeConfirmClickListener(this, dialog, activity));
        dialog.show();
    }

    /**
     * The month and year pickers. Their wheels start on an empty entry (month value 6, between 12 and 01;
     * year value 96, after this year) that DateConfirmClickListener refuses.
     */
    void showDateDialog(Activity activity) {
        // The lists are built once and reused by every later dialog.
        if (yearList.isEmpty()) {
            int year = Calendar.getInstance().get(Calendar.YEAR);
            // year - 94 through year is 95 entries; the blank added next is value 96.
            for (int y = year - 94; y <= year; y++) {
                yearList.add(String.valueOf(y));
            }
            yearList.add("");
            // (m - 1) % 12 + 1 turns 8..19 into 08..12 then 01..07.
            for (int m = 8; m <= 19; m++) {
                monthList.add(String.format(Locale.US, "%02d", (m - 1) % 12 + 1));
            }
            // Index 5 falls right after "12", so the list has 13 entries and the blank is value 6.
            monthList.add(5, "");
        }
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.simgamestrafficfever_dialog_agechoose);
        NumberPicker monthPicker = (NumberPicker) dialog.findViewById(R.id.simgamestrafficfever_numberPickerView);
        NumberPicker yearPicker = (NumberPicker) dialog.findViewById(R.id.simgamestrafficfever_numberPickerView2);
        setPicker(monthPicker, monthList, 6);
        monthPicker.setOnValueChangedListener(new MonthChangeListener(this));
        setPicker(yearPicker, yearList, 96);
        yearPicker.setOnValueChangedListener(new YearChangeListener(this));
        dialog.findViewById(R.id.simgamestrafficfever_yes).setOnClickListener(
                new DateConfirmClickListener(this, yearPicker, monthPicker, activity, ageConfirmButton, dialog));
        dialog.show();
    }

    private static void setPicker(NumberPicker picker, ArrayList<String> values, int value) {
        // With min 1, value v shows values[v - 1]; max is the list size so every entry is
        // reachable.
        picker.setDisplayedValues(values.toArray(new String[0]));
        picker.setMinValue(1);
        picker.setMaxValue(values.size());
        // The start value must lie within 1..values.size().
        picker.setValue(value);
    }

    /** "MM/YYYY", e.g. 05/2000. */
    static String getTimeOfYMD(int year, int month) {
        // The year comes first in the arguments but last in the text.
        return String.format(Locale.US, "%02d/%d", month, year);
    }

    /** The date of a "year-month-day" text, or null when it is not one. */
    static Date converToDate(String text) {
        // A new format per call, since a SimpleDateFormat must not be shared across threads.
        // "yyyy-M-d" takes one- or two-digit month and day; this parse returns null instead of
        // throwing, ignores trailing text and is lenient, so an out-of-range day rolls over.
        return new SimpleDateFormat("yyyy-M-d", Locale.US).parse(text, new ParsePosition(0));
    }

    /** Whole years from the birth date to today; 0 for a date not yet reached. */
    static int getAgeFromBirthTime(Date birth) {
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTime(birth);
        int years = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        // Month * 100 + day compares month and day as one number; MONTH is 0-based and a day never
        // reaches 100. E.g. month 2 day 5 gives 205, below 210 for day 10, so a birthday not yet
        // reached this year takes one year off.
        if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.MONTH) * 100 + born.get(Calendar.DAY_OF_MONTH)) {
            years--;
        }
        // A birth date after today would give a negative count; it clamps to 0.
        return Math.max(years, 0);
    }
}
