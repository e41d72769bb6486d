/*
 * Singleton check that returns false when id is in AdConfigService.adInitValueList, and true when
 * that list is null, empty or lacks the id; platform is not read.
 */
package com.fennenor.traffic.fever.moto.racing.nads.service;

public class AdInitHelper {

    private AdInitHelper(){

    }

    public static AdInitHelper getInstance(){
        return SingletonHolder.instance;
    }

    public boolean checkInit(String platform, String id){
        if(AdConfigService.getInstance().adInitValueList == null || AdConfigService.getInstance().adInitValueList.isEmpty()){
            return true;
        }

        return !AdConfigService.getInstance().adInitValueList.contains(id);

    }

    private static class SingletonHolder{
        private static final AdInitHelper instance = new AdInitHelper();
    }
}
