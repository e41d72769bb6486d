/*
 * Singleton load filter: it returns true when AdConfigService.adLoadValueList is null or empty,
 * and otherwise false if the list holds any of the combined "network_id" string, the network alone
 * or the id alone.
 */
package com.fennenor.traffic.fever.moto.racing.nads.service;

import java.util.ArrayList;

public class AdLoadHelper {

    private AdLoadHelper(){

    }

    public static AdLoadHelper getInstance(){
        return SingletonHolder.instance;
    }

    public boolean checkLoad(String platform, String network, String id){
        if(AdConfigService.getInstance().adLoadValueList == null || AdConfigService.getInstance().adLoadValueList.isEmpty()){
            return true;
        }

        String filterNetworkId = network+ "_" +id;

        ArrayList<String> adLoadValueList = AdConfigService.getInstance().adLoadValueList;
        // Example: network "netA" with id "7" is rejected by any of "netA_7", "netA" or "7" in the
        // list.
        return !(adLoadValueList.contains(filterNetworkId)
                || adLoadValueList.contains(network)
                || adLoadValueList.contains(id));

    }

    private static class SingletonHolder{
        private static final AdLoadHelper instance = new AdLoadHelper();
    }

}
