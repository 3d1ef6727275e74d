/*
 * The kinds of numeric comparison that ETARuleModel.setKey derives from a rule key.
 */
package com.lorrovik.shipcsx.model.utm.etaformatter;

public enum ETACompareType {

    LESS_EQUAL,
    GREATER_EQUAL,
    BETWEEN,

}
