/*
 * Decides which pushes to show and when to refresh their data. With a network, showPush shows a
 * regular push if one is pending, then the option push unless a mutex holds it back, and refreshes
 * info from the server when the data is stale or not fully loaded. The refresh callback rebuilds
 * campaigns and push data from the cached app config. Without a network, only the regular push is
 * tried.
 */
package com.fennenor.traffic.fever.moto.racing.adboost;

import android.content.Context;
import android.text.TextUtils;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.BaseAgent;
import com.fineboost.core.plugin.Constant;
import com.fineboost.core.plugin.InfoUpdateCallback;
import com.fineboost.utils.DLog;
import com.fineboost.utils.DeviceUtils;
import com.fennenor.traffic.fever.moto.racing.adboost.model.Campaign;
import com.fennenor.traffic.fever.moto.racing.adboost.model.OptionPush;
import com.fennenor.traffic.fever.moto.racing.adboost.model.Push;

import org.json.JSONObject;

public class PushAd {

    private PushAd(){

    }

    public static PushAd getInstance() {
        return PushAd.SingletonHolder.instance;
    }

    private static class SingletonHolder {
        private static final PushAd instance = new PushAd();
    }

    public void showOptPush(Context context) {
        OptionPush.getInstance().show(context);
    }

    public void showPush(Context context){
        if (DeviceUtils.isNetworkAvailable(AppStart.mApp)) {
            // time is in seconds because it is divided down from milliseconds, so diff is the age
            // of the last update in seconds.
            long time = System.currentTimeMillis()/1000;
            long last = AppStart.cache.getLong("update_data_time");
            long diff = time - last;
            DLog.d("update time diff = " + diff);
            DLog.d("update push time = " + Constant.pushUpdateTime);
            boolean hasPush = pushAction(context);
            // The option push is held back only when OptionPush reports a mutex and a regular push
            // was just shown; a mutex with no regular push still lets it through.
            boolean optHeldBack = OptionPush.getInstance().hasMutex() && hasPush;
            if (!optHeldBack) {
                if (OptionPush.getInstance().hasOptPush()) {
                    OptionPush.getInstance().show(context);
                }
            }
            // refresh only when the data is stale or not loaded yet
            if (diff < Constant.pushUpdateTime && Constant.isLoadComplete) {
                return;
            }
            BaseAgent.updateInfo(new InfoUpdateCallback() {
                @Override
                public void onCall() {
                    try {
                        // The config is read back from the cache rather than passed in, and an
                        // empty config skips the whole rebuild.
                        String config = AppStart.cache.getString("last_app_cfg");
                        if(TextUtils.isEmpty(config)) {
                            return;
                        }
                        JSONObject json = new JSONObject(config);
                        Campaign.initFromJson();
                        JSONObject cfg = json.optJSONObject("cfg");
                        if(cfg != null) {
                            Push.getInstance().loadPush(cfg.optString("push"));
                        }
                    } catch (Exception e) {
                        DLog.e(e);
                    }
                }
            });
        } else {
            pushAction(context);
        }
    }

    private boolean pushAction(Context context){
        boolean hasPush = Push.getInstance().hasPush();
        if (hasPush) {
            Push.showPush(context);
        }
        return hasPush;
    }
}
