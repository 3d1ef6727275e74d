package com.lorrovik.shipcsx.model.enums;

/**
 * Business Unit type codes to be used for SPR web service
 */
public enum SPRBusinessUnit {

    /**
     * The single-letter code is what represents the business unit to the SPR service.
     */
    CARLOAD("C"),
    INTERMODAL("I");

    private String code;

    SPRBusinessUnit(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }
}
