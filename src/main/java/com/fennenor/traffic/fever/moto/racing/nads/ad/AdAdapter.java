/*
 * Keeps the load state for one ad network. loadAd(AdBase) stores the config, stamps
 * adStartLoadTime, sets loading, then calls the no-argument loadAd that subclasses override to
 * send the request. Callers poll isLoadingTimeOut to expire a stuck request; this clears loading
 * so a new loadAd(AdBase) is accepted. Here ready is cleared only by reset and on timeout.
 */
package com.fennenor.traffic.fever.moto.racing.nads.ad;

import android.text.TextUtils;

import com.fennenor.traffic.fever.moto.racing.ads.model.AdBase;
import com.fennenor.traffic.fever.moto.racing.nads.listener.AdsListener;

public abstract class AdAdapter {

    public boolean loading = false;
    public AdBase adData;
    public boolean ready = false;
    public AdsListener adsListener = new AdsListener();
    protected String adId = null;
    protected String page = null;

    public void setAdsListener(AdsListener listener) {
        adsListener = listener;
    }

    //动态方法设置广告的数据
    public void loadAd(AdBase adBase) {
        // While a request is outstanding, a repeat call is dropped, so the start time is not
        // stamped again; within this class only a timeout clears loading.
        if (loading) return;
        if (adBase == null || adBase.adId == null || TextUtils.isEmpty(adBase.adId)) return;
        adData = adBase;
        adData.adStartLoadTime = System.currentTimeMillis();
        // Zeroing the loaded and failed times marks this config as a fresh attempt.
        adData.adLoadedTime = 0;
        adData.lastLoadFailedTime = 0;
        loading = true;
        loadAd();
    }

    //开始加载广告
    public void loadAd() {

    }

    //获取广告是否超时无法加载
    public boolean isLoadingTimeOut(String key, int time) {

        boolean isTimeOut = false;

        // Example: adStartLoadTime 1000, time 30000, now 31000 gives 30000 >= 30000, which is a
        // timeout; a zero start time never times out here.
        if (loading && !isReady(key)) {
            //已经发送加载

            if (adData.adStartLoadTime > 0) {
                //有开始加载时间
                if (System.currentTimeMillis() - adData.adStartLoadTime >= time) {
                    //加载超时
                    isTimeOut = true;
                }
            }
        }

        if (isTimeOut) {
            //加载超时
            adData.lastLoadFailedTime = System.currentTimeMillis();
            adData.adStartLoadTime = 0;
            adData.adLoadedTime = 0;
            loading = false;
            ready = false;
        }
        return isTimeOut;
    }

    /**
     * The place argument is ignored here; a subclass can override this to check readiness per
     * place.
     */
    public boolean isReady(String place) {
        return isReady();
    }

    public abstract boolean isReady();

    public abstract String getName();

    public AdBase getAdData() {
        return adData;
    }

    public void setAdData(AdBase adData) {
        this.adData = adData;
    }


    public void reset() {
        ready = false;
    }

    public void onPause() {

    }

    public void onResume() {

    }

    public void onDestroy() {

    }

}
