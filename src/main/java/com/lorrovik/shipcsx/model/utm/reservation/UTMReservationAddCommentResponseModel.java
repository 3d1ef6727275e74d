/*
 * Holds the reply to an add-comment call, a success flag and a return code, with unknown JSON keys
 * skipped.
 */
package com.lorrovik.shipcsx.model.utm.reservation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UTMReservationAddCommentResponseModel {
    /**
     * Primitive, so it reads as false when the reply has no "isSuccessful" key.
     */
    @JsonProperty("isSuccessful")
    private boolean isSuccessful;
    @JsonProperty("rtnCode")
    private String rtnCode;

    public boolean isSuccessful() {
        return isSuccessful;
    }

    public void setSuccessful(boolean successful) {
        isSuccessful = successful;
    }

    public String getRtnCode() {
        return rtnCode;
    }

    public void setRtnCode(String rtnCode) {
        this.rtnCode = rtnCode;
    }
}
