package com.fennenor.traffic.fever.moto.racing.adboost.module;

import com.fineboost.utils.jsbridge.JsModel;
import com.fennenor.traffic.fever.moto.racing.adboost.modelview.DetailModelView;

/**
 * What taskdetail.htm may call through the "OfferBridge" protocol; JSBridge passes the hosting
 * DetailModelView.
 */
public class DetailModule implements JsModel {

    /**
     * The task as JSON text: title, sdesc, ldesc, icon, offerTipEarn, offerCoins, showTaskTitle.
     */
    public static String getTaskDetailData(DetailModelView view) {
        // Returned as text because a prompt answer can carry only a string.
        return view.getTaskDetailData().toString();
    }

    public static void gotoFollow(DetailModelView view) {
        view.gotoFollow();
    }

    /**
     * Closes the hosting detail page.
     */
    public static void finish(DetailModelView view) {
        view.finish();
    }
}
