/*
 * Three ETA date formats, each tied to the numeric code that ETARuleModel.setValue matches against
 * incoming VALUE numbers.
 */
package com.lorrovik.shipcsx.model.utm.etaformatter;

public enum ETAValueType {

    MM_DD(1),
    MM_DD_AM_PM(2),
    MM_DD_HH_MM(3);

    private int code;

    ETAValueType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
