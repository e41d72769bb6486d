/*
 * Runnable that shows an interstitial on a given page. It writes the page onto the adapter's ad
 * data, calls mutexHide with that data, then shows. The adapter must be an InterstitialAdAdapter;
 * a failed cast or any other exception is logged and swallowed.
 */
package com.fennenor.traffic.fever.moto.racing.nads;

import com.fineboost.utils.DLog;
import com.fennenor.traffic.fever.moto.racing.nads.ad.AdAdapter;
import com.fennenor.traffic.fever.moto.racing.nads.ad.InterstitialAdAdapter;

class ShowInterstitialTask implements Runnable {
    final AdAdapter adapter;
    final String page;
    final AdManager manager;

    ShowInterstitialTask(AdManager adsmanager, AdAdapter adAdapter, String s)
    {
        super();
        manager = adsmanager;
        adapter = adAdapter;
        page = s;
    }

    @Override
    public void run()
    {
        try {
            // The page is set before mutexHide runs, so that call receives ad data already
            // carrying the target page.
            adapter.getAdData().page = page;
            manager.mutexHide(adapter.getAdData());
            ((InterstitialAdAdapter)adapter).show(page);
        }
        catch(Exception exception) {
            DLog.e(exception);
        }
    }
}
