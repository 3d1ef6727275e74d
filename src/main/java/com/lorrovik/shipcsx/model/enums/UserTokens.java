/*
 * Wraps a fixed token string for each named user token; getUserToken returns the string given at
 * construction.
 */
package com.lorrovik.shipcsx.model.enums;

/**
 * Enum containing the user tokens.
 */
public enum UserTokens {
    /**
     * Carries the same string as SUSPENDED_USER_TOKEN, so code comparing token strings sees these
     * two constants as one.
     */
    AUTHENTICATION_TOKEN("sx.twsnet.suspended"),
    TRAIN_TRACE_TOKEN("sx.csxt.twsnet.TrainTrace"),
    UMLER_TOKEN("sx.csxt.twsnet.EquipReg"),
    RAIL_CAR_TOKEN("sx.csxt.twsnet.ShipmentStatus"),
    PLANT_SWITCH_TOKEN("sx.plantswitch.request"),
    /**
     * The rail and intermodal token strings below begin with this one, followed by a dot and a
     * suffix.
     */
    QUICKSHIP_SHIPPING_INSTRUCTIONS_TOKEN("sx.shipcsx.shippinginstructions"),
    QUICKSHIP_SHIPPING_RAIL_CUSTOMER_TOKEN("sx.shipcsx.shippinginstructions.rail"),
    QUICKSHIP_SHIPPING_INTERMODAL_CUSTOMER_TOKEN("sx.shipcsx.shippinginstructions.intermodal"),
    QUICKSHIP_SHIPPING_READ_ONLY_TOKEN("sx.si.readonly"),
    SUSPENDED_USER_TOKEN("sx.twsnet.suspended"),
    DELETED_USER_TOKEN("sx.deleteduser"),
    SPR_ACCESS_TOKEN("sx.cris.inqu"),
    SPR_DUAL_ACCESS_TOKEN("sx.cris.dual"),
    SPR_TRUCKING_TOKEN("sx.trucking"),
    UTM_EXTERNAL_CUSTOMER_ACCESS_TOKEN("sx.coal.management"),
    UTM_VIEW_ORDERS_TOKEN("sx.coal.mgorders"),
    PRICING_DOCS_TOKEN("sx.cpd"),
    UTM_RELEASE_TOKEN("sx.coal.release"),
    UTM_RESERVATION_TOKEN("sx.coal.plcorders"),
    XGATE_TOKEN("sx.xgate.drvr"),
    /**
     * Its string starts with XGATE_TOKEN's, with "user" appended.
     */
    XGATE_DRIVER_TOKEN("sx.xgate.drvruser"),
    TRACE_ITS_TOKEN("sx.itracking"),
    TRACE_ITS_PICKUP_TOKEN("sx.itracking.externalpickup"),
    CLAIMS_MANAGEMENT_TOKEN("sx.claims.main"),
    REPORT_LOST_DAMAGED_TOKEN("sx.csxt.twsnet.FCException");

    /**
     * Set once in the constructor and never reassigned in this enum.
     */
    private String userToken;

    UserTokens(String userToken) {
        this.userToken = userToken;
    }

    public String getUserToken() {
        return userToken;
    }
}
