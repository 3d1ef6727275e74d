/*
 * Gives each UTM type a string value that Jackson writes in place of the constant name. For the
 * first five constants, that value equals the name.
 */
package com.lorrovik.shipcsx.model.utm.enums;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonValue;

@JsonIgnoreProperties(ignoreUnknown = true)
public enum UTMType {

    CULD("CULD"),
    INQU("INQU"),
    CONS("CONS"),
    TRAN("TRAN"),
    SETI("SETI"),
    EMPTY("");

    private final String value;

    UTMType(String value) {
        this.value = value;
    }

    @JsonValue
    public String value() {
        return value;
    }
}
