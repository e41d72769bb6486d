package com.fennenor.traffic.fever.moto.racing.ads.model;

/**
 * AdId 相关类
 */
public class AdId {

    /**
     * One ad unit with its price; adPrice is boxed and may be null.
     */
    public String name;
    public String adId;// ads ID
    public Float adPrice;//ads 收益价格
}
