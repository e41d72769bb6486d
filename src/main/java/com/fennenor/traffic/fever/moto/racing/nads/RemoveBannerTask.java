package com.fennenor.traffic.fever.moto.racing.nads;

import com.fennenor.traffic.fever.moto.racing.nads.manager.BannerManager;

/**
 * Posted task that removes the banner first and only then requests a new banner cache.
 */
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
        // After removal, a new banner is cached through the manager.
        AdManager.cacheAfterHideBanner(manager, "banner");
    }
}
