/*
 * Two pre-release hour labels. Jackson writes each constant as its label text, so MAXIMUM becomes
 * "MAX HOURS:".
 */
package com.lorrovik.shipcsx.model.utm.enums;

import com.fasterxml.jackson.annotation.JsonValue;

public enum PreReleaseHourType {

    DEFAULT("DEFAULT Hours:"),
    MAXIMUM("MAX HOURS:");

    private final String value;

    PreReleaseHourType(String value) {
        this.value = value;
    }

    @JsonValue
    public String value() {
        return value;
    }
}
