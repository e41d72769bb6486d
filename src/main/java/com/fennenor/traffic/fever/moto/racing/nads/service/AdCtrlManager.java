package com.fennenor.traffic.fever.moto.racing.nads.service;

import com.fineboost.core.utils.ConditionUtils;
import com.fennenor.traffic.fever.moto.racing.nads.AdManager;
import com.fennenor.traffic.fever.moto.racing.nads.ad.AdAdapter;
import com.fennenor.traffic.fever.moto.racing.nads.model.AdMaxImpressions;
import com.fennenor.traffic.fever.moto.racing.nads.model.AdsData;
import com.fennenor.traffic.fever.moto.racing.nads.model.AdsSort;
import com.fennenor.traffic.fever.moto.racing.nads.model.FrequencyCondition;
import com.fennenor.traffic.fever.moto.racing.nads.model.Priority;
import com.fennenor.traffic.fever.moto.racing.nads.util.AdImpressionsUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Show rules: which cached ad of a type may show at a page. Ad control, gap and frequency decide
 * whether anything shows; then the configured ads are tried by the page's priority and score,
 * skipping those past their impression cap, refused by the show rules, expired or not ready; the
 * self ad ("fineadboost") comes last.
 */
public class AdCtrlManager {

    private AdCtrlManager() {

    }

    public static AdCtrlManager getInstance() {
        return SingletonHolder.instance;
    }

    /** Whether an ad of the type could show at the page now; counts no request against the frequency. */
    public boolean hasAd(String type, String page) {
        // Gap and frequency are not checked, so this can be true while getAdAdapter returns null.
        return !ConditionUtils.adCtrl(type, page, null) && getReadyAdapter(type, page) != null;
    }

    /**
     * The adapter to show, or null when ad control blocks, the gap since the last show has not passed, the
     * frequency skips this request, or nothing is ready. Each call is one request for the frequency.
     */
    public AdAdapter getAdAdapter(String type, String page) {
        if (ConditionUtils.adCtrl(type, page, null)) {
            return null;
        }
        // Only the first matching rule in priority order applies; with no match there is no gap or
        // frequency limit.
        for (FrequencyCondition rule : AdConfigService.getInstance().adFrequencyConditionList) {
            if (ConditionUtils.app(rule.expression, type, page, null)) {
                // checkGap runs first; when the gap blocks, checkFrequency is never called, so
                // that request is not counted.
                if (AdFrequencyHelper.getInstance().checkGap(rule.ad_gap, type)
                        || AdFrequencyHelper.getInstance().checkFrequency(rule.value, type, page, true)) {
                    return null;
                }
                // A rule that lets the request through still ends the search.
                break;
            }
        }
        return getReadyAdapter(type, page);
    }

    /** After a show the frequency counts again from zero. */
    public void resetShowFrequency(String type, String page) {
        AdFrequencyHelper.getInstance().resetShowFrequency(type, page);
    }

    private AdAdapter getReadyAdapter(String type, String page) {
        ArrayList<AdsData> configured = AdConfigService.getInstance().allAdDatas.get(type.hashCode());
        // The copy is sorted so the config order stays; the AdsData objects are shared and take
        // this page's priority and cap.
        ArrayList<AdsData> ads = configured == null ? new ArrayList<AdsData>() : new ArrayList<>(configured);
        for (AdsData ad : ads) {
            applyPageRules(ad, type, page);
        }
        Collections.sort(ads, new AdsSort());
        for (AdsData ad : ads) {
            AdAdapter adapter = AdManager.getInstance().getCreatedAdAdapter(ad);
            // An ad whose impressions have reached the cap is skipped before the show and expiry
            // checks run.
            if (ad.current_impressions.had_impressions < ad.current_impressions.max_impressions
                    && AdShowHelper.getInstance().checkShow(type, page, ad.adId)
                    && AdTimeOutHelper.getInstance().isAdEffective(ad, adapter, page)) {
                return adapter;
            }
        }
        // The self ad is tried only when no configured ad passes every check, whatever the
        // priorities.
        AdAdapter self = AdManager.getInstance().getSelfAdapter(type);
        return self != null && self.isReady(page) ? self : null;
    }

    /**
     * Sets the ad's priority and impression cap from the first rule that holds for the page (priority 1 and the
     * default cap when none does) and reads today's impressions.
     */
    private static void applyPageRules(AdsData ad, String type, String page) {
        // Reset on every call so a rule matched for another page does not carry over.
        ad.current_priority = 1;
        for (Priority priority : ad.priorityList) {
            if (ConditionUtils.app(priority.condition, type, page, null)) {
                ad.current_priority = priority.value;
                break;
            }
        }
        ad.current_impressions = new AdMaxImpressions();
        // maxImpressionsList was sorted by priority at parse time, so the highest-priority
        // matching cap wins.
        for (AdMaxImpressions cap : ad.maxImpressionsList) {
            if (ConditionUtils.app(cap.expression, type, page, null)) {
                ad.current_impressions = cap;
                break;
            }
        }
        AdImpressionsUtil.setHadImpressions(ad);
    }

    private static class SingletonHolder {
        private static final AdCtrlManager instance = new AdCtrlManager();
    }
}
