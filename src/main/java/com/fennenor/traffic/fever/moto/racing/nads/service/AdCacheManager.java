package com.fennenor.traffic.fever.moto.racing.nads.service;

import com.fennenor.traffic.fever.moto.racing.ads.model.AdBase;
import com.fennenor.traffic.fever.moto.racing.nads.AdManager;
import com.fennenor.traffic.fever.moto.racing.nads.ad.AdAdapter;
import com.fennenor.traffic.fever.moto.racing.nads.model.AdsData;

import java.util.ArrayList;

/**
 * Sorts the configured ads of a type by their cache state.
 */
public class AdCacheManager {

    /** Milliseconds after which a load that has not answered counts as failed. */
    private static final int LOAD_TIMEOUT = 60 * 1000;

    private AdCacheManager() {

    }

    public static AdCacheManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Puts each ad of the list into loading (still loading), ready (cached and usable) or toLoad (neither, and
     * the load rules allow it). A null list adds nothing.
     */
    public void chooseAds(String type, ArrayList<AdsData> ads, ArrayList<AdBase> loading, ArrayList<AdBase> ready, ArrayList<AdBase> toLoad) {
        if (ads == null) {
            return;
        }
        // Each ad lands in at most one list; the lists are only appended to.
        for (AdsData ad : ads) {
            AdAdapter adapter = AdManager.getInstance().getCreatedAdAdapter(ad);
            // A load older than LOAD_TIMEOUT (60 000 ms) counts as failed and falls through to the
            // ready and load checks.
            if (adapter != null && adapter.loading && !adapter.isLoadingTimeOut(ad.adId, LOAD_TIMEOUT)) {
                loading.add(ad);
            } else if (adapter != null && AdTimeOutHelper.getInstance().isAdEffective(ad, adapter, "cache")) {
                ready.add(ad);
            } else if (AdLoadHelper.getInstance().checkLoad(type, ad.name, ad.adId)) {
                toLoad.add(ad);
            }
        }
    }

    private static class SingletonHolder {
        private static final AdCacheManager instance = new AdCacheManager();
    }
}
