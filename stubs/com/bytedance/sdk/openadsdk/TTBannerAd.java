// Stand-in for the Pangle (ByteDance) ad SDK (ad service, not rebuilt): a loaded banner with its real view;
// onAdShow is reported when the view is put on screen (attached to a window).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class TTBannerAd {
    private final FrameLayout bannerView;
    private AdInteractionListener listener;

    TTBannerAd(Context context) {
        bannerView = new FrameLayout(context);
        bannerView.setMinimumHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        bannerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) listener.onAdShow(v, 1);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);
    }

    public View getBannerView() {
        return bannerView;
    }

    public void setBannerInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }
}
