/*
 * Keeps one shared MoreAdapter that starts loading the "more" ad when the instance is first
 * created, and forwards the adapter's click, load, error and close callbacks to an optional
 * AdListener. The holder class delays construction until the first getInstance call, and JVM class
 * initialisation runs that construction once. hasMore first checks for self-ad data under the
 * "more" placement and only then asks the adapter, and a close event destroys the adapter before
 * the listener is told.
 */
package com.fennenor.traffic.fever.moto.racing.adboost;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DLog;
import com.fennenor.traffic.fever.moto.racing.adboost.adapter.AdAdapter;
import com.fennenor.traffic.fever.moto.racing.adboost.adapter.AdAdapterListener;
import com.fennenor.traffic.fever.moto.racing.adboost.adapter.MoreAdapter;
import com.fennenor.traffic.fever.moto.racing.adboost.listener.AdListener;
import com.fennenor.traffic.fever.moto.racing.adboost.model.DataAdapter;

public class MoreAd implements Ad{
    private final MoreAdapter moreAdapter;
    /**
     * Package-private, and every callback checks it for null, so events that arrive before it is
     * set are dropped.
     */
    AdListener adListener;

    private static class SingletonHolder {
        private static final MoreAd instance = new MoreAd();
    }

    public static MoreAd getInstance() {
        return MoreAd.SingletonHolder.instance;
    }

    private MoreAd(){
        moreAdapter = new MoreAdapter();
        // Loading starts here, so the first getInstance call also starts fetching the ad.
        loadAd();
    }

    @Override
    public void loadAd(){
        moreAdapter.setAdAdapterListener(new AdAdapterListener() {
            @Override
            public void onAdClicked(AdAdapter adAdapter) {
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdLoaded(AdAdapter adAdapter) {
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onAdError(AdAdapter adAdapter, AdError adError) {
                // A null error is not reported; otherwise the listener receives the error's
                // toString text.
                if (adListener != null && adError != null) {
                    adListener.onAdError(adError.toString());
                }
            }

            @Override
            public void onAdClose(AdAdapter adAdapter) {
                // The adapter is destroyed first, so onAdClosed runs after it has been released.
                destroy();
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }});
        moreAdapter.loadMoreAd(AppStart.mApp);
    }

    public boolean hasMore(){
        // Both checks must pass, and with no "more" self-ad data the answer is false without
        // asking MoreAdapter.
        if (!DataAdapter.hasSelfAd(getPlacementId(), null)) {
            return false;
        }
        return MoreAdapter.hasMore();
    }

    public void show(){
        try {
            if (moreAdapter != null) {
                moreAdapter.show();
            }
        } catch (Exception e) {
            DLog.e("more show e", e);
        }
    }

    @Override
    public void destroy(){
        try {
            if (moreAdapter != null) {
                moreAdapter.onDestroy();
            }
        } catch (Exception e) {
            DLog.e("more destory e", e);
        }
    }

    @Override
    public String getPlacementId() {
        return "more";
    }
}
