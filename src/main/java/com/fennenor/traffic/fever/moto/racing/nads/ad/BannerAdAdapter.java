/*
 * Banner adapters add only a getter for the view that displays the banner.
 */
package com.fennenor.traffic.fever.moto.racing.nads.ad;

import android.view.View;

public abstract class BannerAdAdapter extends AdAdapter {

    public abstract View getBannerView();

}
