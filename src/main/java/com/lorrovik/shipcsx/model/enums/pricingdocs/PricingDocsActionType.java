/*
 * Pairs each of three actions with a one-letter flag read through getActionFlag, so APPROVE gives
 * "Y", DECLINE gives "N" and NOT_APPROVER gives "X".
 */
package com.lorrovik.shipcsx.model.enums.pricingdocs;

public enum PricingDocsActionType {
    DECLINE("N"),
    NOT_APPROVER("X"),
    APPROVE("Y");

    private String actionFlag;

    PricingDocsActionType(String actionFlag) {
        this.actionFlag = actionFlag;
    }

    public String getActionFlag() {
        return actionFlag;
    }
}
