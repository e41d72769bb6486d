/*
 * Drives the offer detail page. onCreate loads the bundled taskdetail.htm into the inherited
 * webView, registers DetailModule on the "OfferBridge" JS protocol, and broadcasts a displayed
 * action tagged with the intent's unique_id. getTaskDetailData loads the task for the static
 * taskType on first use, logs a show event, and returns the display fields as JSON. gotoFollow
 * starts the timer on that same task and opens its action. onDestroy broadcasts the matching
 * dismissed action and logs close. The task is fetched only inside getTaskDetailData, so
 * gotoFollow does nothing until that method has loaded one.
 */
package com.fennenor.traffic.fever.moto.racing.adboost.modelview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.Constant;
import com.fineboost.utils.DLog;
import com.fineboost.utils.EncryptUtils;
import com.fineboost.utils.ImgLoader;
import com.fineboost.utils.jsbridge.JSBridge;
import com.fennenor.traffic.fever.moto.racing.R;
import com.fennenor.traffic.fever.moto.racing.adboost.SelfConstant;
import com.fennenor.traffic.fever.moto.racing.adboost.model.DataAdapter;
import com.fennenor.traffic.fever.moto.racing.adboost.model.SelfAdData;
import com.fennenor.traffic.fever.moto.racing.adboost.module.DetailModule;
import com.fennenor.traffic.fever.moto.racing.adboost.utils.ActionUtils;
import com.fennenor.traffic.fever.moto.racing.adboost.utils.EventUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailModelView extends WebviewModelView {
    private Activity activity;
    private SelfAdData adData;
    /**
     * Static, so the value from the most recent intent is shared by every instance;
     * getTaskDetailData passes it to DataAdapter.getTask.
     */
    private static int taskType;
    /**
     * Suffix of the displayed and dismissed broadcast actions, so each pair can be matched to one
     * screen; it stays null when the intent has no unique_id extra.
     */
    private String uniqueId;

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        super.onCreate(activity, savedInstanceState);
        this.activity = activity;
        if(activity != null && activity.getIntent()!=null) {
            uniqueId = activity.getIntent().getStringExtra("unique_id");
            taskType = activity.getIntent().getIntExtra("ad_task_type", 0);
        }

        try {
            webView.loadUrl(buildUrl());
            // JSBridge.getConfig() is reached statically, so clearing it removes modules that
            // another screen, such as MoreModelView, registered before DetailModule is added.
            JSBridge.getConfig().clear();
            JSBridge.getConfig()
                    .setProtocol("OfferBridge")
                    .registerModule(DetailModule.class);

            if(activity != null){
                String prepackage = activity.getPackageName();
                // Example: package a.b with unique_id 7 gives the action a.b.offer.displayed:7.
                Intent intent = new Intent(prepackage+".offer.displayed:"+uniqueId);
                activity.sendBroadcast(intent);
            }
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    public void finish() {
        if(activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    @Override
    public void onDestroy() {
        try{
            // Mirrors the displayed broadcast from onCreate with the same uniqueId suffix.
            String prepackage = AppStart.mApp.getPackageName();
            Intent intent = new Intent(prepackage+".offer.dismissed:"+uniqueId);
            AppStart.mApp.sendBroadcast(intent);
        }catch (Exception e){
            DLog.e(e);
        }
        // If adData was never loaded, reading pkgname throws, the catch below logs it, and no
        // close event is sent.
        try {
            DLog.d("adboost", "offer", null, "close==>" + adData.pkgname);
            if(SelfConstant.hasDataAgent) {
                EventUtils.event("offer", null, "close", adData);
            }
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public boolean onBackPressed() {
        return true;
    }

    private String buildUrl() {
        StringBuilder sb = new StringBuilder();
        sb.append("file:///");
        sb.append(SelfConstant.upZipTemplatePath).append(File.separator).append("taskdetail.htm");
        return sb.toString();
    }

    /**
     * Loads the task only on the first call and reuses it afterwards, yet every call fires a show
     * event. Text fields fall back from the offer_ values to the plain ad text when empty, and res
     * is overwritten with icon. Returns an empty object when no task is available.
     */
    public JSONObject getTaskDetailData(){
        JSONObject object = new JSONObject();
        if(adData == null){
            adData = DataAdapter.getTask(taskType);
        }

        if(adData != null){
            try {
                adData.res = adData.icon;
                String tipEarn = activity.getString(R.string.simgamestrafficfever_offer_tip_earn);
                String tipNext = activity.getString(R.string.simgamestrafficfever_offer_next);

                object.putOpt("showTaskTitle", 1);

                if(SelfConstant.showCoins) {
                    // Example: 5 coins with an exchange of 20 gives the earn tip followed by "
                    // 100"; the int cast drops any fraction.
                    tipNext = tipEarn + " " + (int) (adData.coins * SelfConstant.exchange);
                    object.putOpt("offerTipEarn", tipNext);
                    object.putOpt("offerCoins", SelfConstant.currencyUnit);
                }else{
                    object.putOpt("offerTipEarn", tipNext);
                    object.putOpt("offerCoins", "");
                }

                if(ImgLoader.getInstance().exists(adData.iconurl)){
                    int index = adData.iconurl.lastIndexOf("/") == -1 ? 0 : adData.iconurl.lastIndexOf("/") + 1;
                    String ivurl = adData.iconurl.substring(index);
                    object.putOpt("icon", "file://" + Constant.publicResourceDir + EncryptUtils.encryptMD5(ivurl));
                }else if(!TextUtils.isEmpty(adData.iconurl)){
                    object.putOpt("icon", adData.iconurl);
                }else {
                    object.putOpt("icon", "file:///android_res/drawable/simgamestrafficfever_placeholder.png");
                }

                if(!TextUtils.isEmpty(adData.offer_ldesc)){
                    object.putOpt("ldesc", adData.offer_ldesc);
                }else {
                    object.putOpt("ldesc", adData.ldesc);
                }

                if(!TextUtils.isEmpty(adData.offer_sdesc)){
                    object.putOpt("sdesc", adData.offer_sdesc);
                }else {
                    object.putOpt("sdesc", adData.sdesc);
                }

                if(!TextUtils.isEmpty(adData.offer_title)){
                    object.putOpt("title", adData.offer_title);
                }else {
                    object.putOpt("title", adData.title);
                }

                try {
                    DLog.d("adboost", "offer", null, "show==>" + adData.pkgname);
                    if(SelfConstant.hasDataAgent) {
                        EventUtils.event("offer", null, "show", adData);
                    }
                } catch (Exception e) {
                    DLog.e(e);
                }

            } catch (JSONException e) {
                DLog.e(e);
            }
        }

        return object;
    }

    public void gotoFollow() {
        if(adData != null) {
            adData.res = adData.icon;

            // Stored in epoch seconds to match TaskData's elapsed-time checks, and set before the
            // action opens, so the timer starts at the click.
            adData.taskStartTime = System.currentTimeMillis() / 1000;

            ActionUtils.gotoAction(activity, adData, "offer");

            try {
                if(SelfConstant.hasDataAgent) {
                    // The click is logged under the "offer" placement together with the task it
                    // was made on.
                    EventUtils.event(getPlacementId(), null, "click", adData);
                }
            } catch (Exception e) {
                DLog.e(e);
            }
        }
    }

    @Override
    public String getPlacementId() {
        return "offer";
    }
}
