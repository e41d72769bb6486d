/*
 * A Condition carrying an impression cap, 1000 by default, and a running count. compare treats two
 * conditions as the same when expression, cap and priority match, ignoring had_impressions.
 */
package com.fennenor.traffic.fever.moto.racing.nads.model;

import com.fineboost.core.plugin.Condition;

import java.io.Serializable;

public class AdMaxImpressions extends Condition implements Serializable{

    public int max_impressions = 1000;
    public int had_impressions = 0;

    public boolean compare(AdMaxImpressions ai){
        if ( this == ai ) return true;
        if (expression.equals(ai.expression)
                && max_impressions == ai.max_impressions
                && priority.intValue() == ai.priority.intValue()){
            return true;
        } else {
            return false;
        }
    }
}
