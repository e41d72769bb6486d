/*
 * Decides whether an ad of type app may show while another type is on screen, using
 * AdManager.onShowMap keyed by type hashes. A banner collides with a showing interstitial or
 * native ad, and a native ad collides with an interstitial; any other case, or an empty map,
 * returns true. On a collision, unMutex allows the show only if a configured mutex condition names
 * that pair and its expression passes for app and adPoint.
 */
package com.fennenor.traffic.fever.moto.racing.nads.service;

import com.fineboost.core.utils.ConditionUtils;
import com.fennenor.traffic.fever.moto.racing.ads.common.AdType;
import com.fennenor.traffic.fever.moto.racing.nads.AdManager;
import com.fennenor.traffic.fever.moto.racing.nads.model.AdCondition;
import com.fennenor.traffic.fever.moto.racing.nads.util.SparseArrayUtils;

public class AdMutexHelper {
    /**
     * Pair keys in "first:second" form, compared against AdCondition.value.
     */
    public static final String BANNER_NATIVE = "banner:native";
    public static final String BANNER_INTERSTITIAL = "banner:interstitial";
    public static final String NATIVE_INTERSTITIAL = "native:interstitial";

    private AdMutexHelper(){

    }

    public static AdMutexHelper getInstance(){
        return SingletonHolder.instance;
    }

    public boolean checkAdMutex(String app, String adPoint){
        if(AdManager.getInstance().onShowMap == null || AdManager.getInstance().onShowMap.size() == 0){
            return true;
        }

        if("banner".equals(app)){
            // The interstitial check comes first, so with both interstitial and native showing
            // only the banner:interstitial rule is consulted.
            if(SparseArrayUtils.containsKey(AdManager.getInstance().onShowMap, AdType.TYPE_INTERSTITIAL_HASH)){
                return unMutex(BANNER_INTERSTITIAL, app, adPoint);
            }else if(SparseArrayUtils.containsKey(AdManager.getInstance().onShowMap, AdType.TYPE_NATIVE_HASH)){
                return unMutex(BANNER_NATIVE, app, adPoint);
            }
        }

        if("native".equals(app)){
            if(SparseArrayUtils.containsKey(AdManager.getInstance().onShowMap, AdType.TYPE_INTERSTITIAL_HASH)){
                return unMutex(NATIVE_INTERSTITIAL, app, adPoint);
            }
        }
        return true;
    }

    public boolean unMutex(String key, String app, String adPoint){
        // With no mutex conditions configured, a collision always blocks the show.
        if(AdManager.getInstance() != null && (AdConfigService.getInstance().adMutexConditionList == null || AdConfigService.getInstance().adMutexConditionList.size()==0)){
            return false;
        }

        int length = AdConfigService.getInstance().adMutexConditionList.size();
        for (int i = 0; i < length; i++) {
            AdCondition adCondition = AdConfigService.getInstance().adMutexConditionList.get(i);

            //同时兼容配置反写的情况
            String[] strArr = key.split(":");
            String keyOpposite = strArr[1] + ":" + strArr[0];
            if(!(key.equals(adCondition.value)) && !(keyOpposite.equals(adCondition.value))){
                continue;
            }
            // The first pair-matching condition whose expression passes allows the show; failing
            // ones do not stop the scan.
            if(ConditionUtils.app(adCondition.expression, app, adPoint, null)){
                return true;
            }
        }

        return false;
    }

    private static class SingletonHolder{
        private static final AdMutexHelper instance = new AdMutexHelper();
    }
}
