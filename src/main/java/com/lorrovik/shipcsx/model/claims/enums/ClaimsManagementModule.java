package com.lorrovik.shipcsx.model.claims.enums;

/**
 * The modules of claims management. The value is the module name handed to code shared with other
 * tools (car diagrams, mark defect), which compares it ignoring case.
 */
public enum ClaimsManagementModule {

    /**
     * The text, not the constant name, is what the shared code compares. Renaming the constant
     * alone changes nothing it sees.
     */
    REPORT_LOST_DAMAGE("REPORT_LOST_DAMAGE");

    private final String value;

    ClaimsManagementModule(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
