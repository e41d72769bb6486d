/*
 * Runnable that caches ads of one type for the given manager, with the tag used only in the debug
 * log. Any exception from cacheAd is logged through DLog.e and does not propagate to whatever runs
 * the task.
 */
package com.fennenor.traffic.fever.moto.racing.nads;

import com.fineboost.utils.DLog;

class CacheTask implements Runnable {
    final String type;
    final String tag;
    final AdManager manager;

    CacheTask(AdManager adsmanager, String adType, String adTag)
    {
        super();
        manager = adsmanager;
        type = adType;
        tag = adTag;
    }

    @Override
    public void run()
    {
        try {
            if(DLog.isDebug())
                DLog.d("NGAds_AdManager_[cache]_BaseAgent.HANDLER_type: " + type + "_tag: " + tag);
            manager.cacheAd(type);
        }
        catch(Exception exception) {
            DLog.e(exception);
        }
    }
}
