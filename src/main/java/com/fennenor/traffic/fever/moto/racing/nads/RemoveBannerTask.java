package com.fennenor.traffic.fever.moto.racing.nads;

import com.fennenor.traffic.fever.moto.racing.nads.manager.BannerManager;

class RemoveBannerTask implements Runnable
{
    final AdManager manager;

    RemoveBannerTask(AdManager adsmanager)
    {
        manager = adsmanager;
    }

    @Override
    public void run()
    {
        BannerManager.getInstance().removeBanner();
        // After removal, a new banner is set up through the manager's synthetic accessor.
        AdManager.access$6300(manager, "banner");
    }
}
