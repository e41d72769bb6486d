/*
 * Runnable like ShowBannerTask, plus a float ratio. When run, it passes the captured activity,
 * position and ratio to BannerManager's three-argument showBanner, with no exception handling, so
 * failures reach the runner.
 */
package com.fennenor.traffic.fever.moto.racing.nads;

import android.app.Activity;

import com.fennenor.traffic.fever.moto.racing.nads.manager.BannerManager;

class ShowScaledBannerTask implements Runnable {
    final Activity activity;
    final int position;
    final float ratio;
    final AdManager manager;

    ShowScaledBannerTask(AdManager adsmanager, Activity hostActivity, int i, float f)
    {
        super();
        manager = adsmanager;
        activity = hostActivity;
        position = i;
        ratio = f;
    }

    @Override
    public void run()
    {
        BannerManager.getInstance().showBanner(activity, position, ratio);
    }
}
