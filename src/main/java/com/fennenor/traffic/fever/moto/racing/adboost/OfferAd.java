/*
 * Keeps one shared OfferAdapter for the offer wall. The first getInstance call builds it and
 * immediately loads offers with the application context. Adapter callbacks go to an AdListener set
 * through setAdListener. show and showTask pass an int flag to the adapter and log any exception
 * instead of throwing it. A close event destroys the adapter before the listener is notified.
 */
package com.fennenor.traffic.fever.moto.racing.adboost;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DLog;
import com.fennenor.traffic.fever.moto.racing.adboost.adapter.AdAdapter;
import com.fennenor.traffic.fever.moto.racing.adboost.adapter.AdAdapterListener;
import com.fennenor.traffic.fever.moto.racing.adboost.adapter.OfferAdapter;
import com.fennenor.traffic.fever.moto.racing.adboost.listener.AdListener;

public class OfferAd implements Ad{
    private final OfferAdapter offerAdapter;
    /**
     * Each callback checks this for null, so events that arrive before setAdListener is called are
     * dropped.
     */
    AdListener adListener;

    private static class SingletonHolder {
        private static final OfferAd instance = new OfferAd();
    }

    public static OfferAd getInstance() {
        return SingletonHolder.instance;
    }

    private OfferAd(){
        offerAdapter = new OfferAdapter();
        loadAd();
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void loadAd(){
        offerAdapter.setAdAdapterListener(new AdAdapterListener() {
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
                // A null error is not reported; otherwise only the error's message text reaches
                // the listener.
                if (adListener != null && adError != null) {
                    adListener.onAdError(adError.getErrorMessage());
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
        offerAdapter.loadOfferAd(AppStart.mApp);
    }

    public boolean hasOffer(int isVideo){
        // This calls a static OfferAdapter method, so the answer does not go through this
        // instance's offerAdapter field.
        return OfferAdapter.hasOffer(isVideo);
    }

    public void show(int isVideo){
        // Exceptions from the adapter are logged and swallowed, so the caller gets no sign that
        // showing failed.
        try {
            if(offerAdapter != null){
                offerAdapter.show(isVideo);
            }
        } catch (Exception e) {
            DLog.e("offer show e",e);
        }
    }

    public void showTask(int taskType){
        try {
            if(offerAdapter != null){
                offerAdapter.showTask(taskType);
            }
        } catch (Exception e) {
            DLog.e("offer showTask e",e);
        }
    }

    @Override
    public void destroy(){
        try {
            if (offerAdapter != null) {
                offerAdapter.onDestroy();
            }
        } catch (Exception e) {
            DLog.e("offer destory e", e);
        }
    }

    @Override
    public String getPlacementId() {
        return "offer";
    }
}
