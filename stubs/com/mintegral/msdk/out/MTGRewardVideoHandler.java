// Stand-in for the Mintegral SDK's MTGRewardVideoHandler: loads at once; a show is watched to the end,
// earns the reward named by the reward id and is closed. Events go to the main thread.
package com.mintegral.msdk.out;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class MTGRewardVideoHandler {
    private final String placementId;
    private final String unitId;
    private RewardVideoListener listener;
    private boolean ready;

    public MTGRewardVideoHandler(Context context, String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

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

    public void show(String rewardId) {
        show(rewardId, "");
    }

    public void show(final String rewardId, String userId) {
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
                // The amount is always 1 here, while the Mintegral SDK reports the amount set up
                // for the reward.
                listener.onAdClose(true, rewardId, 1f);
            }
        });
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
