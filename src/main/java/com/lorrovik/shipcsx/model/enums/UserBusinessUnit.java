package com.lorrovik.shipcsx.model.enums;

/**
 * Enum containing the user business unit codes to uniquely identify a business unit of the user.
 */
public enum UserBusinessUnit {
    CARLOAD("CSXT"),
    INTERMODAL("CSXI"),
    /**
     * BOTH holds both codes, in the order CARLOAD then INTERMODAL.
     */
    BOTH("CSXT", "CSXI");

    private String[] mUserBusinessUnitCode;

    UserBusinessUnit(String... businessUnitCode) {
        this.mUserBusinessUnitCode = businessUnitCode;
    }

    public String[] getCodes() {
        // Returns a copy, so callers cannot change the shared array held by the constant.
        return this.mUserBusinessUnitCode.clone();
    }
}
