/*
 * Sends Adjust event tokens for show and click events of specific ads, driven by the cached
 * "ad_event_collect" string. Each ";"-separated entry holds network, ad type, an id count and
 * "event:token". When network, type and event match the ad, the first idSize ads of that network
 * and type in AdConfigService.allAdDatas (under the type's hash) are collected, and the token is
 * tracked if the ad's id is among them. The parsed fields are static, so they keep the last entry
 * read.
 */
package com.fennenor.traffic.fever.moto.racing.nads.util;

import com.fineboost.analytics.platform.AdjustPla;
import com.fineboost.core.plugin.AppStart;
import com.fineboost.utils.DLog;
import com.fennenor.traffic.fever.moto.racing.ads.model.AdBase;
import com.fennenor.traffic.fever.moto.racing.nads.model.AdsData;
import com.fennenor.traffic.fever.moto.racing.nads.service.AdConfigService;

import java.util.ArrayList;

public class AdEvent {
    public static void event(AdBase adBase, String adEvents) {
        trackAdEvent(adBase, adEvents);
    }

    private static String event = "";
    public static String adNet = "";
    public static String adType = "";
    public static String idSize = "";

    private static void trackAdEvent(AdBase adBase, String adEvents) {
        try {
            // Any other event name is ignored.
            if ("show".equals(adEvents) || "click".equals(adEvents)) {
                int hash = adBase.type.hashCode();
                ArrayList<String> placeIds = new ArrayList<>();
                String adEventCollect = AppStart.cache.getString("ad_event_collect");
                if (adEventCollect == null) {
                    if (DLog.isDebug()) {
                        DLog.d("adjust ad_event_collect is null !! ->return");
                    }
                    return;
                }
                // 配置格式：adNet,adType,idSize,adEvent:token;...
                String[] collects = adEventCollect.split("\\;");
                for (String collect : collects) {
                    String[] parts = collect.split("\\,");
                    if (parts.length != 4) {
                        continue;
                    }
                    adNet = parts[0];
                    adType = parts[1];
                    idSize = parts[2];
                    event = parts[3];

                    // A non-numeric count throws here, and the outer catch then skips all
                    // remaining entries.
                    int idSizeLimit = Integer.parseInt(idSize);

                    String[] events = event.split("\\:");
                    if (events.length != 2) {
                        continue;
                    }
                    String adEvent = events[0];
                    String token = events[1];
                    if (adNet.equals(adBase.name) && adType.equals(adBase.type) && adEvent.equals(adEvents)) {
                        // A null list for this type throws in the loop below and is likewise
                        // caught, ending the scan.
                        ArrayList<AdsData> allAdDatasList = AdConfigService.getInstance().allAdDatas.get(hash);
                        placeIds.clear();
                        for (AdsData adsData : allAdDatasList) {
                            if (adNet.equals(adsData.name) && adType.equals(adsData.type)) {
                                // Post-decrement: a count of 2 collects the first two matching
                                // ads; 0 or less collects none.
                                if (idSizeLimit-- > 0) {
                                    placeIds.add(adsData.adId);
                                }
                            }
                        }
                        // An id listed twice among the collected ads tracks the token twice.
                        for (int i = 0; i < placeIds.size(); i++) {
                            if (placeIds.get(i).equals(adBase.adId)) {
                                DLog.d("adNet:" + adBase.name + " /adType: " + adBase.type + " /idSize: " + idSize +
                                        " /adEvents: " + adEvents + " /token:" + token + " /adId: " + adBase.adId);
                                AdjustPla.trackEvent(token);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            DLog.e(e);
        }
    }
}
