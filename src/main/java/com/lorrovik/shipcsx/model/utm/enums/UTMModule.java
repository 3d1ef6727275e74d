/*
 * Lists the UTM feature areas as plain constants with no attached data.
 */
package com.lorrovik.shipcsx.model.utm.enums;

public enum UTMModule {

    PRE_RELEASE_TRAIN,
    RELEASE_TRAIN,
    SHIPMENT_PIPELINE,
    SEARCH,
    RESERVATION,
    CREATE_REQUEST,
    VIEW_RESERVATION;

    UTMModule() {
    }
}
