/*
 * Pairs an AdBase with its bidding-kit response and response time, plus the loaded Ad and its load
 * time. The constructor rejects a null adBase or response.
 */
package com.fennenor.traffic.fever.moto.racing.nads.model;

import com.facebook.ads.Ad;
import com.facebook.biddingkit.gen.BidWithNotification;
import com.fennenor.traffic.fever.moto.racing.ads.model.AdBase;
import com.fennenor.traffic.fever.moto.racing.nads.service.AdTimeOutHelper;

/**
 * 存储facebook bid广告预览及返回值信息
 */

public class BidResponseAdBean {

    public AdBase adBase;
    public long bidResponseTime;
    public BidWithNotification bidResponse;
    public long adLoadedTime;
    public Ad ad;


    public BidResponseAdBean(AdBase adBase, long bidResponseTime, BidWithNotification bidResponse) {

        if (adBase == null || bidResponse == null){
            throw new NullPointerException("AdBase or FBAdBidResponse is null");
        }

        this.adBase = adBase;
        this.bidResponseTime = bidResponseTime;
        this.bidResponse = bidResponse;
    }


    /**
     * 预览回调超时（30 分钟）
     * @return
     */
    public boolean isResponseTimeOut() {
        // A bidResponseTime of zero or less never counts as timed out.
        return bidResponseTime > 0 && System.currentTimeMillis() - bidResponseTime > 1800000L;
    }

    /**
     * 广告加载数据超时
     * @return
     */
    public boolean isAdLoadedTimeOut(){
        // adLoadedTime stays 0 until a caller sets it.
        return AdTimeOutHelper.getInstance().isAdLoadedTimeOut(adBase.name, adLoadedTime);
    }

    public double getPrice(){
        // The bid price is divided by 100.0, so a price of 250 gives 2.5.
        return bidResponse != null ? bidResponse.getPrice() / 100.0 : 0;
    }
}
