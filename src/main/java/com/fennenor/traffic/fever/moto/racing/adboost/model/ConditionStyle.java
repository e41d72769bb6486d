package com.fennenor.traffic.fever.moto.racing.adboost.model;

import com.fineboost.core.utils.ConditionUtils;

/**
 * How an ad type is drawn: a layout template (e.g. "n1", "b1") and a title, used while the
 * condition holds.
 */
public class ConditionStyle {
    final String name;
    public final String title;
    private final String template;
    private final String condition;

    ConditionStyle(String name, String title, String template, String condition) {
        this.name = name;
        this.title = title;
        this.template = template;
        this.condition = condition;
    }

    /**
     * The template name, "" when the style names none.
     */
    public String getTemplateNumber() {
        return template;
    }

    /**
     * Checks the condition on every call rather than once, so a style can start or stop applying
     * while the app runs.
     */
    boolean holds() {
        return ConditionUtils.app(condition, null, null, null);
    }
}
