/*
 * Gives the ad code one shared entry point that passes offer checks, action handling and the
 * exit-ad flag on to other classes. It keeps no state of its own.
 */
package com.fennenor.traffic.fever.moto.racing.ads;

import com.fennenor.traffic.fever.moto.racing.adboost.ExitAd;
import com.fennenor.traffic.fever.moto.racing.adboost.SelfAgent;
import com.fennenor.traffic.fever.moto.racing.adboost.utils.ActionUtils;

/**
 * 入口类
 */
public class AdBoostModule {

    private AdBoostModule(){
    }

    public static AdBoostModule getInstance() {

        return SingletonHolder.instance;
    }

    /**
     * The holder class delays creating the instance until getInstance first uses it, and JVM class
     * initialization runs that creation once.
     */
    private static class SingletonHolder {

        private static final AdBoostModule instance = new AdBoostModule();
    }

    /**
     * 是否有offer弹出条件
     */
    public boolean hasOffer(){
        return SelfAgent.hasOffer();
    }

    public void gotoAction(String action){

        ActionUtils.gotoAction(action);
    }

    public boolean hasShowExit(){

        return ExitAd.getInstance().hasShowExit;
    }
}
