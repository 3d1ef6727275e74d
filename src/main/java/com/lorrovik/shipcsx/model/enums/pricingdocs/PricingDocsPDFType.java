/*
 * Gives each of three document kinds a display label through getName, so RATE_SHEET returns "Rate
 * Sheet" while the built-in name() still returns RATE_SHEET.
 */
package com.lorrovik.shipcsx.model.enums.pricingdocs;

public enum PricingDocsPDFType {
    FRONT_MATTER("Front Matter"),
    RATE_SHEET("Rate Sheet"),
    LAST_REISSUE("Last Reissue");

    private String name;

    PricingDocsPDFType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
