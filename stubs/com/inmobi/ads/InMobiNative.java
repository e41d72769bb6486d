// Stand-in for the InMobi SDK's InMobiNative: loads at once, gives plain title/description/call-to-action,
// an icon address taken from the app's manifest meta-data com.inmobi.ads.NATIVE_ICON_URL (a setting, null when
// absent) and a real primary view.
package com.inmobi.ads;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.inmobi.ads.listeners.NativeAdEventListener;

public class InMobiNative {
    private final Context context;
    private final long placementId;
    private final NativeAdEventListener listener;
    private boolean ready;
    private boolean destroyed;

    public InMobiNative(Context context, long placementId, NativeAdEventListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void load() {
        post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                AdMetaInfo info = new AdMetaInfo();
                listener.onAdFetchSuccessful(InMobiNative.this, info);
                listener.onAdLoadSucceeded(InMobiNative.this, info);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * These texts are fixed or built from the placement id, unlike the SDK, whose texts come from
     * the served ad.
     */
    public String getAdTitle() {
        return "InMobi ad " + placementId;
    }

    public String getAdDescription() {
        return "A native ad from the InMobi stand-in";
    }

    public String getAdCtaText() {
        return "Install";
    }

    public String getAdIconUrl() {
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            return meta == null ? null : meta.getString("com.inmobi.ads.NATIVE_ICON_URL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The ad's main view, width pixels wide at 16:9; its impression is reported once it is built. */
    public View getPrimaryViewOfWidth(Context viewContext, View convertView, ViewGroup parent, int width) {
        TextView view = new TextView(viewContext != null ? viewContext : context);
        view.setText(getAdTitle());
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(32, 96, 160));
        view.setLayoutParams(new ViewGroup.LayoutParams(width, width * 9 / 16));
        post(new Runnable() {
            @Override
            public void run() {
                listener.onAdImpressed(InMobiNative.this);
            }
        });
        return view;
    }

    /**
     * Opens no page and only posts the click and leave callbacks, unlike the SDK, which opens the
     * ad's landing page.
     */
    public void reportAdClickAndOpenLandingPage() {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onAdClicked(InMobiNative.this);
                listener.onUserWillLeaveApplication(InMobiNative.this);
            }
        });
    }

    /** Releases the ad: it is no longer ready and its pending callbacks are dropped. */
    public void destroy() {
        destroyed = true;
        ready = false;
    }

    private void post(final Runnable task) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) task.run();
            }
        });
    }
}
