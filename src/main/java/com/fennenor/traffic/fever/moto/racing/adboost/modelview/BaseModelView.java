/*
 * Lifecycle hooks that a host Activity forwards to a web-page ad screen, plus the placement id its
 * events are logged under.
 */
package com.fennenor.traffic.fever.moto.racing.adboost.modelview;

import android.app.Activity;
import android.os.Bundle;

import com.fineboost.utils.jsbridge.JsModel;

public interface BaseModelView extends JsModel {
    void onCreate(Activity activity, Bundle savedInstanceState);

    void onResume();

    void onSaveInstanceState(Bundle outState);

    boolean onBackPressed();

    void onDestroy();

    String getPlacementId();

}
