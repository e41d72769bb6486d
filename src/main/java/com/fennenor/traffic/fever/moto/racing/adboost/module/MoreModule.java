package com.fennenor.traffic.fever.moto.racing.adboost.module;

import com.fineboost.utils.jsbridge.JsModel;
import com.fennenor.traffic.fever.moto.racing.adboost.modelview.MoreModelView;

import org.json.JSONObject;

/**
 * What morewall.htm may call through the "MoreBridge" protocol; JSBridge passes the hosting
 * MoreModelView and the call's arguments.
 */
public class MoreModule implements JsModel {

    /**
     * The list as JSON text: moreTitle, installTitle, moreTipFree and list.
     */
    public static String getMoreDatas(MoreModelView view) {
        // Returned as text because a prompt answer can carry only a string.
        return view.getMoreDatas().toString();
    }

    /**
     * Opens the entry at argument "page", its index in the list.
     */
    public static void gotoMarketByMore(MoreModelView view, JSONObject args) {
        // A missing or non-numeric "page" gives 0, the first entry.
        view.gotoMarketByMore(args.optInt("page"));
    }

    public static void finish(MoreModelView view) {
        view.finish();
    }
}
