// Stand-in for Smaato Unified Bidding: a prebid answers on the main thread with a bid at a fixed price
// (the stand-in holds no auction), or with an error when the SDK has no publisher id or no ad space is named.
package com.smaato.sdk.ub;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.smaato.sdk.core.SmaatoSdk;

public final class UnifiedBidding {
    /** The stand-in's bid, in the price units the mediation compares with each network's score. */
    private static final double BID_PRICE = 1.0;

    public interface PrebidListener {
        void onPrebidResult(UBBid bid, UBBidRequestError error);
    }

    public static void prebidBanner(String adSpaceId, UBBannerSize size, PrebidListener listener) {
        prebid(adSpaceId, listener);
    }

    public static void prebidInterstitial(String adSpaceId, PrebidListener listener) {
        prebid(adSpaceId, listener);
    }

    private static void prebid(final String adSpaceId, final PrebidListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (SmaatoSdk.getPublisherId() == null) {
                    listener.onPrebidResult(null, new UBBidRequestError("SDK not initialised"));
                } else if (TextUtils.isEmpty(adSpaceId)) {
                    listener.onPrebidResult(null, new UBBidRequestError("no ad space id"));
                } else {
                    listener.onPrebidResult(new UBBid(BID_PRICE), null);
                }
            }
        });
    }
}
