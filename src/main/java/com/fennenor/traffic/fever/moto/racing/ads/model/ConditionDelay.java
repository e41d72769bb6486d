/*
 * Holds four delay-related settings as raw strings on top of the library's Condition type.
 */
package com.fennenor.traffic.fever.moto.racing.ads.model;

import com.fineboost.core.plugin.Condition;

public class ConditionDelay extends Condition {
    public String startpos;// 开始播放广告位置
    public String delaytime;// 延迟时间
    public String posweight;// 播放广告的顺序
    public String delaytype;// 播放广告类型
}
