/*
 * Adapts the SDK's rewarded video handler to the app's VideoAdAdapter. loadAd checks the
 * appId_placementId_unitId ad id and that MobvistaSDK is ready, and starts the SDK if it is not.
 * It then registers a network receiver once and creates a handler for the current activity, whose
 * listener updates the ready and loading flags and forwards adsListener events. show plays the ad
 * under a configured or default reward, and a finished view leads to onRewarded before onAdClosed.
 */
package com.fennenor.traffic.fever.moto.racing.nads.ad.mobvista;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.utils.DLog;
import com.mintegral.msdk.MIntegralConstans;
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;
import com.mintegral.msdk.videocommon.download.NetStateOnReceive;
import com.fennenor.traffic.fever.moto.racing.ads.common.Constant;
import com.fennenor.traffic.fever.moto.racing.nads.ad.VideoAdAdapter;

public class MobvistaVideo extends VideoAdAdapter {

    private MTGRewardVideoHandler rewardHandler;
    private String placementId;
    private String unitId;

    private NetStateOnReceive netStateReceiver;//监听网络变化的广播接收者


    @Override
    public void loadAd() {
        adId = adData.adId;

        // The id must split into exactly three parts on "_"; an empty id leaves placementId and
        // unitId as they were.
        if (!TextUtils.isEmpty(adId)) {
            String[] mobvistaIds = adId.split("_");
            if (mobvistaIds.length != 3) {
                DLog.e("MobvistaVideo adId is  error " + adId);
                adsListener.onAdError(adData, "MobvistaVideo adId is error,please check your adId! " + adId, null);
                return;
            }
            placementId = mobvistaIds[1];
            unitId = mobvistaIds[2];
        }


        // As in the other adapters, a load during SDK startup reports an error, starts the SDK and
        // returns without loading.
        if (!MobvistaSDK.mobvistaInitialized) {
            ready = false;
            loading = false;
            adsListener.onAdError(adData, "mobvista video Init did not get results! " + adId, null);
            MobvistaSDK.initAd(adId);
            return;
        }
        try {
            // This SDK-wide static setting is written again on every load, before the handler is
            // created.
            MIntegralConstans.IS_DOWANLOAD_FINSH_PLAY = true;
            // The receiver is registered on the application context only the first time and then
            // kept in the field, so repeated loads do not register it again.
            if (netStateReceiver == null) {
                netStateReceiver = new NetStateOnReceive();
                final IntentFilter filter = new IntentFilter();
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                AppStart.mApp.registerReceiver(netStateReceiver, filter);
            }
            // A new handler is built on each load, bound to the activity that is current at that
            // moment.
            rewardHandler = new MTGRewardVideoHandler(BaseAgent.currentActivity, placementId, unitId);
            rewardHandler.setRewardVideoListener(createRewardListener());
            rewardHandler.load();
            adsListener.onAdStartLoad(adData);
        } catch (Exception e) {
            DLog.e("loadAd error", e);
        }
    }

    @Override
    public void show(String page) {
        if (rewardHandler != null) {
            adData.page = page;
            // ready is cleared as soon as playback is requested, so isReady-driven callers do not
            // show the same ad twice while it plays.
            ready = false;

            // With no reward id configured, the ad is shown with a default reward name and amount;
            // otherwise the configured reward id is used.
            if (TextUtils.isEmpty(Constant.mobvistaRewardID)) {
                rewardHandler.show("Virtual Item", "1");
            } else {
                rewardHandler.show(Constant.mobvistaRewardID);
            }
        }
    }

    private RewardVideoListener createRewardListener() {
        return new RewardVideoListener() {
            @Override
            public void onVideoLoadSuccess(String s, String s1) {
                ready = true;
                loading = false;
                adsListener.onAdLoadSucceeded(adData);
            }

            @Override
            public void onLoadSuccess(String s, String s1) {
                if (DLog.isDebug()) DLog.d("MobvistaVideo_onLoadSuccess");
            }

            @Override
            public void onVideoLoadFail(String error) {
                ready = false;
                loading = false;
                adsListener.onAdError(adData, error, null);
            }

            @Override
            public void onAdShow() {
                adsListener.onAdShow(adData);
            }

            @Override
            public void onAdClose(boolean completed, String rewardName, float rewardAmount) {
                // Only a view that the SDK reports as completed earns the reward, and the reward
                // event is sent before the close event.
                if (completed) {
                    adsListener.onRewarded(adData);
                }
                adsListener.onAdClosed(adData);
                loading = false;
                ready = false;
            }

            @Override
            public void onShowFail(String error) {

                loading = false;
                ready = false;
                adsListener.onAdError(adData, error, null);
            }

            @Override
            public void onVideoAdClicked(String s, String s1) {
                adsListener.onAdClicked(adData);
            }

            @Override
            public void onVideoComplete(String s, String s1) {
                if (DLog.isDebug()) DLog.d("MobvistaVideo_onVideoComplete");
            }

            @Override
            public void onEndcardShow(String s, String s1) {
                if (DLog.isDebug()) DLog.d("MobvistaVideo_onEndcardShow");
            }
        };
    }

    @Override
    public boolean isReady() {
        // Like the interstitial, this asks the handler instead of reading the ready flag, which
        // show clears first.
        return rewardHandler != null && rewardHandler.isReady();
    }

    @Override
    public String getName() {
        return "mobvista";
    }
}
