/*
 * Plain serializable ad record: a name and type set by either constructor, a page and adId that
 * default to empty strings, and three load-timing longs that start at 0.
 */
package com.fennenor.traffic.fever.moto.racing.ads.model;

import java.io.Serializable;

public class AdBase implements Serializable {

    public String type = null;
    public String name = null;
    public String page = "";
    public String adId = "";
    public long adStartLoadTime = 0;//开始广告加载时间
    public long adLoadedTime = 0;//广告加载成功时间
    public long lastLoadFailedTime = 0;//上次广告加载失败时间

    /* constructor */
    public AdBase(String name, String type) {
        this.type = type;
        this.name = name;
    }

    public AdBase(String name, String type, String page, String adId) {
        this.type = type;
        this.name = name;
        this.page = page;
        this.adId = adId;
    }

}
