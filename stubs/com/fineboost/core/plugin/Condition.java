// Replacement for the maker's core library class com.fineboost.core.plugin.Condition (not served by any registry):
// a rule of the ad config, an expression that ConditionUtils.app evaluates, with its priority.
package com.fineboost.core.plugin;

import java.io.Serializable;

public class Condition implements Serializable {
    public String expression;
    public Integer priority;
}
