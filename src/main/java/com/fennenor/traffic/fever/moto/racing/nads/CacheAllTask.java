/*
 * Runnable that marks the manager initialized, then caches all five ad types with the tag
 * "initDataConfig", calling isConfigurationBidding right after the interstitial and video caches
 * only.
 */
package com.fennenor.traffic.fever.moto.racing.nads;

class CacheAllTask implements Runnable
{
    final AdManager manager;

    CacheAllTask(AdManager adsmanager)
    {
        manager = adsmanager;
    }

    @Override
    public void run()
    {
        manager.initialized = true;
        manager.cache("banner", "initDataConfig");
        manager.cache("interstitial", "initDataConfig");
        manager.isConfigurationBidding("interstitial");
        manager.cache("video", "initDataConfig");
        manager.isConfigurationBidding("video");
        manager.cache("native", "initDataConfig");
        manager.cache("offerwall", "initDataConfig");
    }
}
