package com.lorrovik.shipcsx.model.enums;

/**
 * Kinds of SPR inquiry summary: the user's own inquiries, a location's or a customer's. The code
 * is sent with the counts request, the value with the inquiry list request; the constant name is
 * the count type the counts response reports.
 */
public enum SPRSummaryViewType {
    /**
     * Each constant name equals its value, and the counts response is matched by name, so a new
     * kind must keep name and value alike.
     */
    USER("U", "USER"),
    LOCATION("L", "LOCATION"),
    CUSTOMER("C", "CUSTOMER");

    private String code;
    private String value;

    SPRSummaryViewType(String code, String value) {
        this.code = code;
        this.value = value;
    }

    public String getCode() {
        return code;
    }

    public String getValue() {
        return value;
    }
}
