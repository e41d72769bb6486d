/*
 * Two expiry checks against AdConfigService.ad_timeout in seconds. isAdEffective returns false for
 * null inputs or an ad older than the timeout, unless the adapter name is "fineadboost"; otherwise
 * it returns the adapter's isReady. isAdLoadedTimeOut uses only a stored load timestamp and
 * reports whether it is older than the timeout.
 */
package com.fennenor.traffic.fever.moto.racing.nads.service;

import com.fineboost.utils.DLog;
import com.fennenor.traffic.fever.moto.racing.ads.model.AdBase;
import com.fennenor.traffic.fever.moto.racing.nads.ad.AdAdapter;

public class AdTimeOutHelper {

    private AdTimeOutHelper(){

    }

    public static AdTimeOutHelper getInstance(){
        return SingletonHolder.instance;
    }

    public boolean isAdEffective(AdBase adBase, AdAdapter adAdapter, String tag){
        if(adAdapter == null || adBase == null){
            if(DLog.isDebug()){
                DLog.d("NGAds_AdTimeOutHelper_isAdEffective "+tag+" Ad is invalid because object is null");
            }
            return false;
        }

        long adLoadedTime = adBase.adLoadedTime;

        long intervals = 0;
        // A zero load time counts as age 0, so such an ad is never treated as expired.
        if(adLoadedTime == 0){
            intervals = 0;
        }else{
            intervals = (System.currentTimeMillis() - adLoadedTime)/1000;
        }

        // For these three names the age is forced to 0, so only readiness decides.
        if ("ironsrc".equals(adBase.name)) {
            intervals = 0;
        }
        if ("chartboost".equals(adBase.name)) {
            intervals = 0;
        }
        if ("unityads".equals(adBase.name)) {
            intervals = 0;
        }

        int ad_timeout = AdConfigService.ad_timeout;
        // isReady is queried before the timeout decision, so the adapter is asked even for an
        // expired ad.
        boolean isReady = adAdapter.isReady(adBase.adId);
        // Age is truncated to whole seconds and compared with >=, while isAdLoadedTimeOut uses >:
        // with a timeout of 3600, an ad 3600 s old is expired here but not there.
        if(!"fineadboost".equals(adAdapter.getName()) && intervals >= ad_timeout){ //广告过期
            if(DLog.isDebug()){
                DLog.d("NGAds_AdTimeOutHelper","isAdEffective",
                        adAdapter.getName()+"_"+adBase.adId,
                        tag,
                        null," is invalid because ad is timeout! intervals = " + intervals + " and ad_timeout = " + ad_timeout);

            }

            return false;
        }else{
            if(!"fineadboost".equals(adAdapter.getName())){
                if(DLog.isDebug()){
                    DLog.d("NGAds_AdTimeOutHelper", "isAdEffective", adAdapter.getName() + "_" + adBase.adId,
                            tag, null,
                            " intervals = " + intervals + " and ad_timeout = " + ad_timeout + " isReady: " + isReady);
                }
            }
        }
        return isReady;
    }

    /**
     * 广告加载超时判断，根据本地缓存时间判断
     * @return 是否已超时
     */
    public boolean isAdLoadedTimeOut(String app, long adLoadedTime){
        boolean isAdLoaded = true;

        int adTimeOutConfig = AdConfigService.ad_timeout;//广告缓存时间（秒）
        // A non-positive timestamp reports not timed out (false).
        if(adLoadedTime <= 0){
            if(DLog.isDebug())
                DLog.d("NGAds_AdTimeOutHelper_[isAdLoadedTimeOut]: " + app
                        +"_adLoadedTime<= 0_return: "+ !isAdLoaded);
            return !isAdLoaded;
        }
        long intervals = (System.currentTimeMillis() - adLoadedTime)/1000;//单位为：秒
        if(DLog.isDebug())
            DLog.d("NGAds_AdTimeOutHelper_[isAdLoadedTimeOut]: " + app
                    +"_adTimeOutConfig: " + adTimeOutConfig
                    +"_intervals: "+ intervals
                    +"_return:"+ (intervals > adTimeOutConfig));

        return intervals > adTimeOutConfig;
    }

    private static class SingletonHolder{
        private static final AdTimeOutHelper instance = new AdTimeOutHelper();
    }
}
