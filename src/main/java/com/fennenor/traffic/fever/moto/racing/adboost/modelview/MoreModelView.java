/*
 * Drives the "more" ad wall. onCreate loads the bundled morewall.htm into the inherited webView,
 * broadcasts a displayed action tagged with unique_id, and logs a show event. onResume registers
 * MoreModule on the "MoreBridge" protocol again and reloads the page. getMoreDatas fetches the
 * "more" ads again, stores them in the static moreAds, and returns them as JSON with localized
 * titles. gotoMarketByMore opens the ad at a position in that stored list, so it relies on
 * getMoreDatas having run first. onDestroy broadcasts the dismissed action and logs close.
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
import com.fineboost.utils.JsonUtils;
import com.fineboost.utils.jsbridge.JSBridge;
import com.fennenor.traffic.fever.moto.racing.R;
import com.fennenor.traffic.fever.moto.racing.adboost.SelfConstant;
import com.fennenor.traffic.fever.moto.racing.adboost.model.AdConfig;
import com.fennenor.traffic.fever.moto.racing.adboost.model.ConditionStyle;
import com.fennenor.traffic.fever.moto.racing.adboost.model.DataAdapter;
import com.fennenor.traffic.fever.moto.racing.adboost.model.SelfAdData;
import com.fennenor.traffic.fever.moto.racing.adboost.module.MoreModule;
import com.fennenor.traffic.fever.moto.racing.adboost.utils.ActionUtils;
import com.fennenor.traffic.fever.moto.racing.adboost.utils.EventUtils;

import java.io.File;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MoreModelView extends WebviewModelView {
    private Activity activity;
    /**
     * Static, so it holds the list from the latest getMoreDatas call on any instance, and indexes
     * given to gotoMarketByMore refer to that list.
     */
    private static List<SelfAdData> moreAds;
    private String uniqueId;

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        super.onCreate(activity, savedInstanceState);
        this.activity = activity;
        if(activity != null && activity.getIntent()!=null) {
            uniqueId = activity.getIntent().getStringExtra("unique_id");
        }
        try {
            webView.loadUrl(buildUrl());
            String prepackage = AppStart.mApp.getPackageName();
            Intent intent = new Intent(prepackage+".more.displayed:"+uniqueId);
            AppStart.mApp.sendBroadcast(intent);
        } catch (Exception e) {
            DLog.e(e);
        }

        try {
            DLog.d("adboost", "more", null, "show");
            if(SelfConstant.hasDataAgent) {
                EventUtils.event("more", null, "show", null);
            }
        } catch (Exception e) {
            DLog.e(e);
        }
    }

    @Override
    public void onResume() {
        // Done on every resume because the JSBridge config is reached statically and
        // DetailModelView clears it in its own onCreate. The reload then runs the page again with
        // MoreModule in place.
        JSBridge.getConfig().clear();
        JSBridge.getConfig().setProtocol("MoreBridge")
                .registerModule(MoreModule.class);
        webView.reload();
    }

    public void finish() {
        if(activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    @Override
    public void onDestroy() {
        try {
            String prepackage = AppStart.mApp.getPackageName();
            Intent intent = new Intent(prepackage+".more.dismissed:"+uniqueId);
            AppStart.mApp.sendBroadcast(intent);
        } catch (Exception e) {
            DLog.e(e);
        }

        try {
            DLog.d("adboost", "more", null, "close");
            if(SelfConstant.hasDataAgent) {
                EventUtils.event("more", null, "close", null);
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
        sb.append(SelfConstant.upZipTemplatePath).append(File.separator).append("morewall.htm");
        return sb.toString();
    }

    public JSONObject getMoreDatas() {
        // Fetched again on every call, which replaces the list that gotoMarketByMore indexes into.
        moreAds = DataAdapter.getSelfAdData("more");
        String moreTitle = activity.getString(R.string.simgamestrafficfever_more_classic_apps);
        // Each call picks one of the two button labels with equal odds.
        String installTitle = new Random().nextInt(2) == 0 ? activity.getString(R.string.simgamestrafficfever_play_now) : activity.getString(R.string.simgamestrafficfever_start_now);
        String free = activity.getString(R.string.simgamestrafficfever_offer_tip_free);
        JSONObject object = new JSONObject();

        // A non-empty title from the "more" condition style replaces the default string.
        ConditionStyle conditionStyle = AdConfig.getInstance().getConditionStyleByName("more");
        if(conditionStyle != null && !TextUtils.isEmpty(conditionStyle.title)){
            moreTitle = conditionStyle.title;
        }

        try {
            object.putOpt("moreTitle", moreTitle);
            object.putOpt("installTitle", installTitle);
            object.putOpt("moreTipFree", free);
            JSONArray array = new JSONArray();
            for(SelfAdData ad : moreAds) {
                // Each ad is serialized whole through JsonUtils and only its icon is replaced, so
                // the entry carries all of the ad's public fields.
                JSONObject jb = new JSONObject(JsonUtils.toJSON(ad));
                try {
                    // Same three-way icon choice as DetailModelView: a file path named by the MD5
                    // of the URL's last segment when cached, else the remote URL, else the bundled
                    // placeholder. If setting the icon fails, the ad is still added with its
                    // serialized icon.
                    if(ImgLoader.getInstance().exists(ad.iconurl)){
                        int index = ad.iconurl.lastIndexOf("/") == -1 ? 0 : ad.iconurl.lastIndexOf("/") + 1;
                        String ivurl = ad.iconurl.substring(index);
                        jb.putOpt("icon", "file://" + Constant.publicResourceDir + EncryptUtils.encryptMD5(ivurl));
                    }else if(!TextUtils.isEmpty(ad.iconurl)){
                        jb.putOpt("icon", ad.iconurl);
                    }else {
                        jb.putOpt("icon", "file:///android_res/drawable/simgamestrafficfever_placeholder.png");
                    }
                } catch (JSONException e) {
                    DLog.e(e);
                }

                array.put(jb);
            }
            object.putOpt("list", array);
        }catch (JSONException e){
            DLog.e(e);
        }

        return object;
    }

    /**
     * index is a position in the last built list; out-of-range values are ignored, and a negative
     * one throws.
     */
    public void gotoMarketByMore(int index) {
        if(moreAds!=null && moreAds.size()>index) {
            SelfAdData moreData = moreAds.get(index);
            // res is overwritten with icon before the action, as DetailModelView.gotoFollow does.
            moreData.res = moreData.icon;
            ActionUtils.gotoAction(activity, moreData, "more");
            try {
                DLog.d("adboost", "more", null, "click==>" + moreData.pkgname);
                if(SelfConstant.hasDataAgent) {
                    // The click is logged under the "more" placement together with the chosen ad.
                    EventUtils.event(getPlacementId(), null, "click", moreData);
                }
            } catch (Exception e) {
                DLog.e(e);
            }
        }
    }

    @Override
    public String getPlacementId() {
        return "more";
    }

}
