package com.fennenor.traffic.fever.moto.racing.nads;

import com.fennenor.traffic.fever.moto.racing.nads.manager.BannerManager;

class AdManager$8 implements Runnable
{
    final AdManager manager;

    AdManager$8(AdManager adsmanager)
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
