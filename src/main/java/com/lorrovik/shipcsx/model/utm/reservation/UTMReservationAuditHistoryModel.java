/*
 * Holds one row of a reservation's audit history as read from JSON. Every value is kept as a
 * string, including the timestamp and the identifiers, so no parsing or formatting happens here.
 * The upper-case field names with suffixes follow the response keys as they come, and each field's
 * @JsonProperty fixes the key to that exact spelling. Unknown keys are skipped, so extra columns
 * in a row do not fail the read. Rows arrive in bulk through the resultset list of
 * UTMReservationAuditHistoryResponseModel.
 */
package com.lorrovik.shipcsx.model.utm.reservation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UTMReservationAuditHistoryModel {
    /**
     * The accessors reuse the field names unchanged; the JSON key comes from the field annotations
     * below, not from these method names.
     */
    public String getCREATION_TS() {
        return CREATION_TS;
    }

    public void setCREATION_TS(String CREATION_TS) {
        this.CREATION_TS = CREATION_TS;
    }

    public String getSUSPENSE_KEY_I() {
        return SUSPENSE_KEY_I;
    }

    public void setSUSPENSE_KEY_I(String SUSPENSE_KEY_I) {
        this.SUSPENSE_KEY_I = SUSPENSE_KEY_I;
    }

    public String getCREATION_USER_I() {
        return CREATION_USER_I;
    }

    public void setCREATION_USER_I(String CREATION_USER_I) {
        this.CREATION_USER_I = CREATION_USER_I;
    }

    public String getNOTES_X() {
        return NOTES_X;
    }

    public void setNOTES_X(String NOTES_X) {
        this.NOTES_X = NOTES_X;
    }

    public String getEXTERNAL_VIEW_S() {
        return EXTERNAL_VIEW_S;
    }

    public void setEXTERNAL_VIEW_S(String EXTERNAL_VIEW_S) {
        this.EXTERNAL_VIEW_S = EXTERNAL_VIEW_S;
    }

    public String getAUDIT_TYPE_C() {
        return AUDIT_TYPE_C;
    }

    public void setAUDIT_TYPE_C(String AUDIT_TYPE_C) {
        this.AUDIT_TYPE_C = AUDIT_TYPE_C;
    }

    public String getREASON_C() {
        return REASON_C;
    }

    public void setREASON_C(String REASON_C) {
        this.REASON_C = REASON_C;
    }

    public String getFIELD_N() {
        return FIELD_N;
    }

    public void setFIELD_N(String FIELD_N) {
        this.FIELD_N = FIELD_N;
    }

    public String getOLD_VALUE_N() {
        return OLD_VALUE_N;
    }

    public void setOLD_VALUE_N(String OLD_VALUE_N) {
        this.OLD_VALUE_N = OLD_VALUE_N;
    }

    public String getNEW_VALUE_N() {
        return NEW_VALUE_N;
    }

    public void setNEW_VALUE_N(String NEW_VALUE_N) {
        this.NEW_VALUE_N = NEW_VALUE_N;
    }

    public String getRESERVATION_I() {
        return RESERVATION_I;
    }

    public void setRESERVATION_I(String RESERVATION_I) {
        this.RESERVATION_I = RESERVATION_I;
    }

    @JsonProperty("CREATION_TS")
    private String CREATION_TS;

    @JsonProperty("SUSPENSE_KEY_I")
    private String SUSPENSE_KEY_I;

    @JsonProperty("CREATION_USER_I")
    private String CREATION_USER_I;

    @JsonProperty("NOTES_X")
    private String NOTES_X;

    @JsonProperty("EXTERNAL_VIEW_S")
    private String EXTERNAL_VIEW_S;

    @JsonProperty("AUDIT_TYPE_C")
    private String AUDIT_TYPE_C;

    @JsonProperty("REASON_C")
    private String REASON_C;

    @JsonProperty("FIELD_N")
    private String FIELD_N;

    /**
     * OLD_VALUE_N and NEW_VALUE_N are plain strings whatever the type of the changed field;
     * neither is converted here.
     */
    @JsonProperty("OLD_VALUE_N")
    private String OLD_VALUE_N;

    @JsonProperty("NEW_VALUE_N")
    private String NEW_VALUE_N;

    @JsonProperty("RESERVATION_I")
    private String RESERVATION_I;
}
