/*
 * One ad video; SelfAdData filters entries by condition and prefers the highest priority.
 */
package com.fennenor.traffic.fever.moto.racing.adboost.model;

import java.io.Serializable;

public class SelfVideoInfo implements Serializable {
    public String videourl;
    public String type;
    public String condition;
    public Integer priority;
}
