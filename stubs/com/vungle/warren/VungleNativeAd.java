// Stand-in for the Vungle SDK (com.vungle.warren.VungleNativeAd, ad service, not rebuilt): a loaded in-feed ad.
// Its view is a real view (a coloured label naming the placement); rendering it starts the ad, finishing ends it.
package com.vungle.warren;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class VungleNativeAd {
    private final String placementId;
    private final PlayAdCallback callback;
    private final TextView view;

    VungleNativeAd(Context context, String placementId, PlayAdCallback callback) {
        this.placementId = placementId;
        this.callback = callback;
        view = new TextView(context);
        view.setText("Vungle ad " + placementId);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0, 120, 110));
    }

    public View renderNativeView() {
        Vungle.post(new Runnable() {
            @Override
            public void run() {
                callback.onAdStart(placementId);
            }
        });
        return view;
    }

    public void setAdVisibility(boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void finishDisplayingAd() {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        Vungle.post(new Runnable() {
            @Override
            public void run() {
                // This stub always reports the ad as not completed and not clicked; the Vungle SDK
                // reports the actual outcome.
                callback.onAdEnd(placementId, false, false);
                callback.onAdEnd(placementId);
            }
        });
    }
}
