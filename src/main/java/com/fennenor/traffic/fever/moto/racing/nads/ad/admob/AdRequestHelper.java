/*
 * Builds the AdMob ad request from app constants and caches one shared instance. The request can
 * carry a test device, a child-directed tag, and a network-extras bundle for the AdMob adapter.
 * That bundle is created only when at least one extra applies: family content, non-personalized
 * ads when the policy was not agreed, or a maximum content rating.
 */
package com.fennenor.traffic.fever.moto.racing.nads.ad.admob;

import android.os.Bundle;
import android.text.TextUtils;

import com.fineboost.core.utils.ConditionUtils;
import com.fineboost.utils.DLog;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.fennenor.traffic.fever.moto.racing.ads.common.Constant;

/**
 *  admob的request请求
 */
public class AdRequestHelper {
    /**
     * Volatile so a thread passing the unsynchronized null check sees a fully built request.
     */
    private static volatile AdRequest adRequest;

    /**
     * Builds only on the first call; later changes to the constants do not reach the cached
     * request, while createAdRequest always builds a fresh one.
     */
    public static AdRequest getAdRequest() {
        if (adRequest == null) {
            synchronized (AdRequestHelper.class) {
                // Second check inside the lock stops two threads that both saw null from building
                // twice.
                if (adRequest == null)
                    adRequest = createAdRequest();
            }
        }
        return adRequest;
    }

    public static AdRequest createAdRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        // 处理测试设备
        if (!TextUtils.isEmpty(Constant.admobTestId)) {
            builder.addTestDevice(Constant.admobTestId);
        }

        // 处理面向儿童
        if (DLog.isDebug()) {
            DLog.d("admob_childDirected: " + Constant.childDirected);
        }
        if (Constant.childDirected) {
            builder.tagForChildDirectedTreatment(true);
        }
        // 处理特殊的内容
        Bundle bundle = null;
        // 提供适用于家庭的广告内容
        if (ConditionUtils.adAddfamily()) {
            bundle = new Bundle();
            bundle.putBoolean("is_designed_for_families", true);
        }

        // 只显示非个性化广告
        if (!com.fineboost.core.plugin.Constant.agreePolicy) {
            // Each extra creates the bundle on demand, so an empty bundle is never attached.
            if (bundle == null) {
                bundle = new Bundle();
            }
            bundle.putString("npa", "1");
        }

        // 设置广告内容级别
        if (DLog.isDebug()) {
            DLog.d("admob_max_rating: " + Constant.admobMaxRating);
        }
        // Any non-empty rating also tags the request as under the age of consent, and the rating
        // is upper-cased before it is sent.
        if (!TextUtils.isEmpty(Constant.admobMaxRating)) {
            if (bundle == null) {
                bundle = new Bundle();
            }
            // 将广告单位标记为面向未达到同意年龄的用户。
            bundle.putBoolean("tag_for_under_age_of_consent", true);
            // 设置最大广告内容级别
            bundle.putString("max_ad_content_rating", Constant.admobMaxRating.toUpperCase());
        }
        // 添加到网络桥接处理
        if (bundle != null) {
            builder.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
        }

        return builder.build();
    }
}
