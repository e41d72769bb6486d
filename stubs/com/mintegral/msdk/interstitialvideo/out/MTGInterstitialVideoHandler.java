// Stand-in for the Mintegral SDK's MTGInterstitialVideoHandler: loads at once; a show is watched to the end
// and closed. Events go to the main thread.
package com.mintegral.msdk.interstitialvideo.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MTGInterstitialVideoHandler {
    private final String placementId;
    private final String unitId;
    private InterstitialVideoListener listener;
    private boolean ready;

    public MTGInterstitialVideoHandler(Context context, String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void setInterstitialVideoListener(InterstitialVideoListener listener) {
        this.listener = listener;
    }

    /**
     * Load always succeeds here, while the Mintegral SDK fetches a video and can report
     * onVideoLoadFail instead.
     */
    public void load() {
        post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                listener.onLoadSuccess(placementId, unitId);
                listener.onVideoLoadSuccess(placementId, unitId);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        post(new Runnable() {
            @Override
            public void run() {
                if (!ready) {
                    listener.onShowFail("no video loaded");
                    return;
                }
                ready = false;
                listener.onAdShow();
                listener.onVideoComplete(placementId, unitId);
                listener.onEndcardShow(placementId, unitId);
                listener.onAdClose(true);
            }
        });
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
