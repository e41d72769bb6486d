package com.fennenor.traffic.fever.moto.racing.adboost;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fennenor.traffic.fever.moto.racing.adboost.adapter.IconAdapter;
import com.fennenor.traffic.fever.moto.racing.adboost.listener.IconClickListener;

/**
 * Keeps the one icon ad shown over an Activity's content, at the place and size the game asks for.
 */
public class IconManager {
    private IconAdView iconAdView;
    /**
     * The Activity the icon was added to, so onDestroy of any other Activity leaves the icon
     * alone.
     */
    private Activity activity;

    private static class SingletonHolder {
        private static final IconManager instance = new IconManager();
    }

    public static IconManager getInstance() {
        return SingletonHolder.instance;
    }

    private IconManager() {
    }

    public boolean hasIcon() {
        return IconAdapter.hasIcon();
    }

    /**
     * Shows the next icon ad in place of any shown one; x, y, width and height are pixels in the
     * Activity's content.
     */
    public void showIcon(Activity activity, int x, int y, int width, int height, IconClickListener clickListener) {
        // Any shown icon is removed first, so at most one icon exists.
        hideIcon();
        this.activity = activity;
        iconAdView = new IconAdView(activity);
        iconAdView.setIconClickListener(clickListener);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.leftMargin = x;
        params.topMargin = y;
        // The margins place the icon inside the content frame, on top of the content.
        activity.addContentView(iconAdView, params);
        iconAdView.loadAd();
    }

    public void hideIcon() {
        if (iconAdView != null) {
            // The view may already have left its parent, for example with a destroyed Activity.
            ViewGroup parent = (ViewGroup) iconAdView.getParent();
            if (parent != null) {
                parent.removeView(iconAdView);
            }
            iconAdView.destroy();
            iconAdView = null;
            activity = null;
        }
    }

    /**
     * A new Activity of the game refreshes a shown icon with the next icon ad.
     */
    public void onCreate(Activity activity) {
        if (iconAdView != null) {
            // The icon stays on the Activity it was added to. Only its ad is reloaded.
            iconAdView.loadAd();
        }
    }

    /**
     * The icon goes with the Activity it was shown on.
     */
    public void onDestroy(Activity activity) {
        // Activities are compared by identity. A different Activity with the same class does not
        // match.
        if (activity == this.activity) {
            hideIcon();
        }
    }
}
