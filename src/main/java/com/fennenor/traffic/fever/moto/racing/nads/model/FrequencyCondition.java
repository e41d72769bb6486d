/*
 * An AdCondition with an integer ad_gap field that defaults to 180.
 */
package com.fennenor.traffic.fever.moto.racing.nads.model;

public class FrequencyCondition extends AdCondition {
    public int ad_gap = 180;
}
