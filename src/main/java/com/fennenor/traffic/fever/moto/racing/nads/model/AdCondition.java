/*
 * A Serializable Condition with an extra string value field.
 */
package com.fennenor.traffic.fever.moto.racing.nads.model;

import com.fineboost.core.plugin.Condition;

import java.io.Serializable;

public class AdCondition extends Condition implements Serializable {
    public String value;
}
