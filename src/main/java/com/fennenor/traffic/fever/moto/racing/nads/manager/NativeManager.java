/*
 * Puts native ads, and in one mode a banner, on screen through one shared instance. onCreate gives
 * each activity a transparent, full-size overlay with bottom gravity and keeps it in layouts under
 * the activity's hash code; onDestroy takes it down. showNative(activity, ...) takes a loaded
 * native adapter from AdCtrlManager, attaches its view to that overlay, shows it and applies the
 * mutex check. showNative(group, mode, page) instead puts the view into a caller's ViewGroup,
 * scaled to fit. currentAdapter is the shared state: each show path first calls releaseCurrentAd,
 * and hideNative, showNative() and removeNative all act on whatever it holds.
 */
package com.fennenor.traffic.fever.moto.racing.nads.manager;

import android.app.Activity;
import android.graphics.Color;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.utils.DLog;
import com.fineboost.utils.ViewUtils;
import com.fennenor.traffic.fever.moto.racing.ads.common.AdSize;
import com.fennenor.traffic.fever.moto.racing.ads.common.Constant;
import com.fennenor.traffic.fever.moto.racing.ads.model.AdBase;
import com.fennenor.traffic.fever.moto.racing.nads.AdManager;
import com.fennenor.traffic.fever.moto.racing.nads.ad.AdAdapter;
import com.fennenor.traffic.fever.moto.racing.nads.ad.NativeAdAdapter;
import com.fennenor.traffic.fever.moto.racing.nads.ad.vungle.VungleNative;
import com.fennenor.traffic.fever.moto.racing.nads.service.AdCtrlManager;
import com.fennenor.traffic.fever.moto.racing.nads.service.AdMutexHelper;
import com.fennenor.traffic.fever.moto.racing.nads.view.AdView;
import com.vungle.warren.VungleNativeAd;

public final class NativeManager {

    /* 当前的 native 广告 */
    private NativeAdAdapter currentAdapter;

    /**
     * Overlays keyed by Activity.hashCode(), at most one per key, because onCreate returns early
     * when the key exists. An entry stays until onDestroy removes it.
     */
    private SparseArray<RelativeLayout> layouts;

    private NativeManager() {
        layouts = new SparseArray<>(2);
    }

    /**
     * The holder class is only loaded on the first call, so the instance is built lazily and only
     * once, under the JVM's class-initialisation locking.
     */
    public static NativeManager getInstance() {
        return NativeManager.SingletonHolder.INSTANCE;
    }

    /**
     * 预设置 native 的展示位置
     *
     * @param activity
     */
    public void onCreate(Activity activity) {

        int hashCode = activity.hashCode();
        // A second call for the same activity keeps the existing overlay instead of stacking
        // another one on top.
        if (layouts.indexOfKey(hashCode) >= 0) {
            return;
        }
        // The overlay is built with the application context rather than the activity.
        RelativeLayout layout = new RelativeLayout(activity.getApplicationContext());
        layout.setBackgroundColor(Color.TRANSPARENT);
        layout.setGravity(Gravity.BOTTOM);
        ViewGroup.LayoutParams _params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ViewGroup decorView;
        // With transparentNavBar set, the overlay goes into the content frame; otherwise it goes
        // into the window's top-level decor view.
        if (Constant.transparentNavBar) {
            decorView = (ViewGroup) activity.findViewById(android.R.id.content);
        } else {

            decorView = (ViewGroup) activity.getWindow().getDecorView();
        }

        decorView.addView(layout, _params);

        layouts.put(hashCode, layout);
    }

    /**
     * Removes the overlay's children, detaches the overlay from its parent and drops the entry. It
     * does nothing for an activity that onCreate never registered.
     */
    public void onDestroy(Activity activity) {
        int hashCode = activity.hashCode();
        int index = layouts.indexOfKey(hashCode);
        if (index > -1) {
            RelativeLayout layout = layouts.get(hashCode);
            layout.removeAllViews();
            if (layout.getParent() != null)
                ((ViewGroup) layout.getParent()).removeView(layout);
            layouts.remove(hashCode);
        }
    }

    public void showNative(final ViewGroup group, final int mode, final String page) {
        if (group == null) {
            return;
        }
        // Runs later on the group's UI thread, so getWidth and getHeight are read after the group
        // has had a chance to be laid out.
        group.post(new Runnable() {
            @Override
            public void run() {
                try {
                    int groupWidth = group.getWidth();
                    int groupHeight = group.getHeight();
                    // Mode 1 shows a native ad and mode 2 a banner from BannerManager; any other
                    // mode does nothing.
                    if (mode == 1) {
                        // This replaces currentAdapter and releases the previous ad first.
                        NativeAdAdapter nativeAdapter = NativeManager.getInstance().getNativeView(page);
                        if (nativeAdapter == null) {
                            return;
                        }
                        View view = nativeAdapter.getNativeView();
                        // A view can have only one parent, so it is detached here; otherwise the
                        // later addView would throw IllegalStateException.
                        if (view != null && view.getParent() != null)
                            ((ViewGroup) view.getParent()).removeView(view);

                        nativeAdapter.bindView(page);

                        if (view != null) {
                            // Scales the 320x250 dp box to fit the group, and also requests
                            // caching of the next native.
                            NativeManager.getInstance().reSize(view, groupWidth, groupHeight);

                            // The wrapper is sized exactly to the group, so the translated and
                            // scaled view is laid out inside those bounds.
                            FrameLayout layout = new FrameLayout(AppStart.mApp);
                            layout.setLayoutParams(new ViewGroup.LayoutParams(groupWidth, groupHeight));
                            layout.addView(view);
                            group.removeAllViews();
                            group.addView(layout);

                            AdBase adBase = nativeAdapter.getAdData();
                            // The page is stored on the ad data before the data is passed to
                            // mutexHide.
                            adBase.page = page;
                            AdManager.getInstance().mutexHide(nativeAdapter.getAdData());
                        }
                    } else if (mode == 2) {
                        AdView bannerView = BannerManager.getInstance().getBannerView(AppStart.mApp);
                        if (bannerView != null) {
                            FrameLayout layout = new FrameLayout(AppStart.mApp);
                            layout.setLayoutParams(new ViewGroup.LayoutParams(groupWidth, groupHeight));
                            layout.addView(bannerView);
                            bannerView.reSize(groupWidth, groupHeight);
                            group.removeAllViews();
                            group.addView(layout);
                        }
                    }
                } catch (Exception e) {
                    DLog.e(e);
                }
            }
        });
    }

    public void showNative() {
        if (currentAdapter != null && currentAdapter.getNativeView() != null && currentAdapter.getNativeView().getParent() != null) {
            currentAdapter.getNativeView().setVisibility(View.VISIBLE);

            if (currentAdapter instanceof VungleNative) {
                VungleNativeAd vungleNativeAd = ((VungleNative) currentAdapter).vungleNativeAd;
                if (vungleNativeAd != null) {
                    vungleNativeAd.setAdVisibility(true);
                }
            }
        }
    }

    /**
     * 展示广告
     *
     * @param activity current activity
     * @param width    ad width
     * @param height   ad height
     * @param left     ad left pos
     * @param top      ad top pos
     * @param page     ad page
     */
    public void showNative(Activity activity, int width, int height, int left, int top, String page) {

        // Returns unless onCreate already ran for this activity, so the onCreate call further down
        // finds the key and returns at once.
        if (activity == null
                || layouts.indexOfKey(activity.hashCode()) < 0) {
            return;
        }

        // 从广告列表中获取已经加载成功的广告
        AdAdapter adapter = AdCtrlManager.getInstance().getAdAdapter("native", page);
        if (adapter == null) {
            return;
        }

        // 移除仍在展示的 native
        releaseCurrentAd();

        // The cast requires adapters of the "native" type to be NativeAdAdapter instances.
        currentAdapter = (NativeAdAdapter) adapter;
        AdBase adBase = currentAdapter.getAdData();
        adBase.page = page;
        if (DLog.isDebug()) {
            DLog.d("NativeManager", "showNative", adapter.getAdData().name, adapter.getAdData().type, adapter.getAdData().page, "will show");
        }
        View view = currentAdapter.getNativeView();
        // If the view is null, the adapter still stays current even though nothing is attached.
        if (view == null) {
            return;
        }
        onCreate(activity);

        RelativeLayout parent = layouts.get(activity.hashCode());
        if (parent == null) {
            return;
        }

        // The view is added to the overlay before show(), so the adapter positions it inside the
        // overlay.
        parent.addView(view);

        try {
            // If show fails, the view stays attached and the visibility below is still set.
            currentAdapter.show(width, height, left, top, page);
        } catch (Exception e) {
            DLog.e(e);
        }

        // When the mutex check fails, the view is hidden but left attached, so showNative() can
        // make it visible later.
        if (!AdMutexHelper.getInstance().checkAdMutex("native", page)) {

            view.setVisibility(View.GONE);

        } else {
            view.setVisibility(View.VISIBLE);
        }

        AdManager.getInstance().mutexHide(currentAdapter.getAdData());
    }

    /***
     * 获得可展示的native
     * @param page
     * @return
     */
    public NativeAdAdapter getNativeView(String page) {
        // With no loaded adapter, this returns null and leaves the current ad alone. Otherwise the
        // previous ad is released, and the caller must attach the returned adapter's view.
        AdAdapter adapter = AdCtrlManager.getInstance().getAdAdapter("native", page);
        if (adapter == null) {
            return null;
        }

        releaseCurrentAd();

        currentAdapter = (NativeAdAdapter) adapter;
        return currentAdapter;
    }


    /**
     * Sets the view to a 320x250 dp box, centres it in the target area and scales it to fit.
     * Example at density 2 with a 1080x600 area: w=640, h=500, so the native ratio is 1.28 and the
     * area ratio 1.8. Since 1.28 < 1.8, percent = 600/500 = 1.2. Then tx = 220 and ty = 50, which
     * puts the box's centre at (540, 300); scaling about the default centre pivot gives 768x600.
     */
    public void reSize(View view, int viewWidth, int viewHeight) {

        int w = (int) (AdSize.density * 320f);
        int h = (int) (AdSize.density * 250f);
        // The 320x250 size is set only when the view already has layout params; a view without
        // them keeps the size its parent gives it.
        if (view.getLayoutParams() != null) {
            ViewGroup.LayoutParams _params = view.getLayoutParams();
            _params.width = w;
            _params.height = h;
        }

        float nativeAspectRatio = 1.0f * w / h;
        float viewAspectRatio = 1.0f * viewWidth / viewHeight;

        float percent;

        // Taking the smaller factor keeps the whole box inside the area; the other axis is left
        // with space to spare.
        if (nativeAspectRatio < viewAspectRatio) {
            percent = 1.0f * viewHeight / h;
        } else {
            percent = 1.0f * viewWidth / w;
        }
        float tx = (w - viewWidth) / 2f;
        tx *= -1f;
        float ty = (h - viewHeight) / 2f;
        ty *= -1f;

        ViewUtils.setTranslationX(view, tx);
        ViewUtils.setTranslationY(view, ty);
        ViewUtils.setScaleX(view, percent);
        ViewUtils.setScaleY(view, percent);
        ViewUtils.setRotation(view, 0);
        NativeManager.getInstance().cacheNative();
    }

    /**
     * Passes "native" as both arguments to AdManager.cache; reSize calls this at the end of every
     * resize.
     */
    public void cacheNative() {
        DLog.d("NGAds_NativeManager_cacheNative");
        AdManager.getInstance().cache("native", "native");
    }

    /**
     * Hides the view but keeps it attached, so showNative() can show it again. The visibility
     * change is posted to BaseAgent.currentActivity's UI thread, while the Vungle call runs at
     * once on the caller's thread. Any exception, including a null current activity, is only
     * logged.
     */
    public void hideNative() {

        try {
            if (currentAdapter == null) {
                return;
            }
            final ViewGroup nativeView = (ViewGroup) currentAdapter.getNativeView();
            if (nativeView != null) {
                BaseAgent.currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        nativeView.setVisibility(View.GONE);
                    }
                });
            }
            if (currentAdapter instanceof VungleNative) {
                VungleNativeAd vungleNativeAd = ((VungleNative) currentAdapter).vungleNativeAd;
                if (vungleNativeAd != null) {
                    vungleNativeAd.setAdVisibility(false);
                }
            }
        } catch (Exception e) {
            DLog.e("hide native failed", e);
        }
    }

    /**
     * Tells the adapter's listener the ad closed before releasing it. If the listener throws,
     * releaseCurrentAd is skipped and currentAdapter stays set.
     */
    public void removeNative() {
        try {
            if (currentAdapter != null) {
                currentAdapter.adsListener.onAdClosed(currentAdapter.getAdData());
            }
            releaseCurrentAd();
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    /**
     * Detaches the current view, tells a Vungle ad to finish displaying, and then clears
     * currentAdapter in every case.
     */
    private void releaseCurrentAd() {
        if (currentAdapter != null) {
            ViewGroup nativeView = (ViewGroup) currentAdapter.getNativeView();
            if (nativeView != null) {
                if (nativeView.getParent() != null) {
                    ((ViewGroup) nativeView.getParent()).removeView(nativeView);
                }
            }
            if (currentAdapter instanceof VungleNative) {
                VungleNativeAd vungleNativeAd = ((VungleNative) currentAdapter).vungleNativeAd;
                if (vungleNativeAd != null) {
                    ((VungleNative) currentAdapter).vungleNativeAd.finishDisplayingAd();
                }
            }
        }
        currentAdapter = null;
    }


    public boolean hasNative(String page) {
        try {
            // Any exception from AdManager is logged and reported as false.
            return AdManager.getInstance().hasNative(page);
        } catch (Exception e) {
            DLog.e("hasNative error", e);
            return false;
        }
    }

    private static class SingletonHolder {
        private static final NativeManager INSTANCE = new NativeManager();
    }
}
