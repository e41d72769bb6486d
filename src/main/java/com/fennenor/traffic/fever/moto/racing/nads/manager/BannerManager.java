package com.fennenor.traffic.fever.moto.racing.nads.manager;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fennenor.traffic.fever.moto.racing.ads.common.AdType;
import com.fennenor.traffic.fever.moto.racing.nads.AdManager;
import com.fennenor.traffic.fever.moto.racing.nads.ad.AdAdapter;
import com.fennenor.traffic.fever.moto.racing.nads.ad.BannerAdAdapter;
import com.fennenor.traffic.fever.moto.racing.nads.service.AdCtrlManager;
import com.fennenor.traffic.fever.moto.racing.nads.service.AdMutexHelper;
import com.fennenor.traffic.fever.moto.racing.nads.view.AdView;

/**
 * Singleton that keeps at most one banner on an activity's content view. The banner is hidden while
 * an ad it must not show with is on screen, and removed on request.
 */
public final class BannerManager {

    /** The banner calls carry no page; the rules see this one. */
    private static final String PAGE = AdType.TYPE_DEFAULT;

    /** The banner on screen. */
    private AdView bannerView;

    private BannerManager() {

    }

    public static BannerManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public boolean hasBanner() {
        // Gap and frequency are not checked, so true here does not mean getBannerView returns a
        // banner.
        return AdCtrlManager.getInstance().hasAd("banner", PAGE);
    }

    /**
     * A holder of the next cached banner, reported as shown, or null when none may show; either way the next
     * banner is cached.
     */
    public AdView getBannerView(Context context) {
        // Each call counts as one request for the frequency rules.
        AdAdapter adapter = AdCtrlManager.getInstance().getAdAdapter("banner", PAGE);
        // VungleBanner returns its current view again when nothing new has loaded, so the same
        // view can be handed out twice.
        View banner = adapter == null ? null : ((BannerAdAdapter) adapter).getBannerView();
        // The next banner is cached before the result is checked, so a request that yields nothing
        // still starts a load.
        AdManager.getInstance().cache("banner", "getBannerView");
        if (banner == null) {
            return null;
        }
        adapter.getAdData().page = PAGE;
        // The show is reported here for every returned view, including a view returned again.
        adapter.adsListener.onAdShow(adapter.getAdData());
        return new AdView(context, banner);
    }

    public void showBanner(Activity activity, int gravity) {
        showBanner(activity, gravity, 1f);
    }

    /**
     * Puts a banner at the gravity (centred across unless it says left or right) and scales it; a banner
     * already on screen is only moved and scaled.
     */
    public void showBanner(Activity activity, int gravity, float scale) {
        if (bannerView == null) {
            // Only the first call per banner adds a view; later calls only move and scale it.
            bannerView = getBannerView(activity);
            if (bannerView == null) {
                return;
            }
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(bannerView);
        }
        // FrameLayout params because the activity content view is a FrameLayout.
        bannerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, gravity | Gravity.CENTER_HORIZONTAL));
        bannerView.setScaleX(scale);
        bannerView.setScaleY(scale);
        // Visibility is decided last, by the mutex rules, after position and scale.
        showBanner();
    }

    /** Shows the banner again unless an interstitial or native that excludes it is on screen. */
    public void showBanner() {
        if (bannerView != null) {
            // A refusing mutex rule hides with GONE; the view stays attached.
            bannerView.setVisibility(AdMutexHelper.getInstance().checkAdMutex("banner", pageOnScreen()) ? View.VISIBLE : View.GONE);
        }
    }

    /** The admutex rules hold for the page of the interstitial or native the banner would share the screen with. */
    private static String pageOnScreen() {
        SparseArray<AdAdapter> shown = AdManager.getInstance().onShowMap;
        // An interstitial on screen wins over a native; with neither, PAGE is used.
        AdAdapter other = shown.get(AdType.TYPE_INTERSTITIAL_HASH, shown.get(AdType.TYPE_NATIVE_HASH));
        return other != null && other.getAdData() != null && other.getAdData().page != null ? other.getAdData().page : PAGE;
    }

    /**
     * The view stays attached; showBanner() shows it again, subject to the mutex rules.
     */
    public void hideBanner() {
        if (bannerView != null) {
            bannerView.setVisibility(View.GONE);
        }
    }

    /** Takes the banner off the screen; the app's listener hears nothing (its close means a full-screen ad). */
    public void removeBanner() {
        if (bannerView == null) {
            return;
        }
        ((ViewGroup) bannerView.getParent()).removeView(bannerView);
        // Cleared so the next showBanner fetches and adds a new banner.
        bannerView = null;
        AdManager.getInstance().onShowMap.remove(AdType.TYPE_BANNER_HASH);
    }

    private static class SingletonHolder {
        private static final BannerManager INSTANCE = new BannerManager();
    }
}
