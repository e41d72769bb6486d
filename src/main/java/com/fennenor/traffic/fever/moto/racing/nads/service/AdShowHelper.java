/*
 * Singleton that blocks one ad id: it gets the ids listed by show conditions in AdConfigService
 * matching platform and adPoint, and returns false only when adId is among them; a null or empty
 * result allows the show.
 */
package com.fennenor.traffic.fever.moto.racing.nads.service;

import java.util.ArrayList;

public class AdShowHelper {

    private AdShowHelper(){

    }

    public static AdShowHelper getInstance(){
        return SingletonHolder.instance;
    }

    /**
     * 广告展示控制
     *
     * @param platform 展示广告platform
     * @param adPoint 广告位
     * @param adId 要展示的广告id
     * @return 是否允许展示
     */
    public boolean checkShow(String platform, String adPoint, String adId){

        ArrayList<String> idList = AdConfigService.getInstance().getAdConditionVaules(AdConfigService.getInstance().adShowConditionList, platform, adPoint);
        if(idList != null && !idList.isEmpty()){
            return !idList.contains(adId);
        }
        return true;

    }

    private static class SingletonHolder{
        private static final AdShowHelper instance = new AdShowHelper();
    }
}
