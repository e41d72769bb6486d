/*
 * Runnable that captures a host activity and a position index and, when run, passes both to the
 * BannerManager singleton's two-argument showBanner call.
 */
package com.fennenor.traffic.fever.moto.racing.nads;

import android.app.Activity;

import com.fennenor.traffic.fever.moto.racing.nads.manager.BannerManager;

class ShowBannerTask implements Runnable {
    final Activity activity;
    final int position;
    final AdManager manager;

    ShowBannerTask(AdManager adsmanager, Activity hostActivity, int i)
    {
        super();
        manager = adsmanager;
        activity = hostActivity;
        position = i;
    }

    @Override
    public void run()
    {
        BannerManager.getInstance().showBanner(activity, position);
    }
}
