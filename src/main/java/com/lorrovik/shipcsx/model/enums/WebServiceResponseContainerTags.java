/*
 * Lists the ordered container tag names for each kind of web service response, kept in a private
 * array and handed out only as copies.
 */
package com.lorrovik.shipcsx.model.enums;

import java.util.Arrays;

/**
 * Kind of containers in the web service response
 */
public enum WebServiceResponseContainerTags {
    ENVELOPE_BODY("Envelope", "Body"),
    RESULT_ENVELOPE_BODY("result", "Envelope", "Body"),
    /**
     * Passes no arguments, so the varargs array is empty and getValue returns a zero-length array.
     */
    EMPTY,
    SUCCESS("success"),
    RESULT("result"),

    //SPR related
    SPR_CODES("Envelope", "Body", "getCodesResponse", "return", "codes", "entry", "value"),
    SPR_INQUIRY_COUNTS("Envelope", "Body", "getInquiryCountsResponse"),
    SPR_INQUIRY_DETAIL_RETURN("Envelope", "Body", "getInquiryDetailResponse", "return"),
    SPR_SEARCH_BY_CUSTOMER("Envelope", "Body", "searchByCustomerResponse", "return"),
    SPR_CASE_DETAIL_RETURN("Envelope", "Body", "getCaseDetailResponse", "return"),
    SPR_ADD_RESPONSE("Envelope", "Body", "addResponseResponse"),
    SPR_OBO_CUSTOMERS("Envelope", "Body", "getOBOCustomersResponse", "return"),

    //Token services
    GET_SX_SESSION_LOGIN_RESPONSE("Envelope", "Body", "getLoginResponse"),
    GET_SX_SESSION_TRACK_SESSION_RESPONSE("Envelope", "Body", "getTrackingResponse"),

    // Utm request ws
    UTM_WAYBILL_DETAIL("Envelope", "Body", "getWaybillDetailServiceResponse", "getWaybillDetailServiceReturn", "waybillDetail"),
    UTM_CONSIT_DETAIL_LOCATION("DEENB"),

    LDR_SUBMIT_CLAIM_RESPONSE("submitresponse", "Envelope", "Body");
    private String[] containerTags;

    WebServiceResponseContainerTags(String... tags) {
        // Copies the varargs array so a caller passing its own array cannot later change the
        // stored tags.
        this.containerTags = Arrays.copyOf(tags, tags.length);
    }

    public String[] getValue() {
        // Returns a fresh clone on each call, so edits by a caller never reach the shared enum
        // array.
        return containerTags.clone();
    }

}
