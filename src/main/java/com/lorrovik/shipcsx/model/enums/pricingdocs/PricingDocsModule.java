/*
 * Names four modules as plain constants with no attached value or behavior.
 */
package com.lorrovik.shipcsx.model.enums.pricingdocs;

public enum PricingDocsModule {
    APROVE,
    CURRENT_CONTRACTS,
    SEARCH,
    SIGNATURE_HISTORY
}
