/*
 * Jackson-bound holder for a two-field JSON reply: csxtOriginated and rtnCode, both kept as raw
 * strings. Unknown JSON keys are skipped instead of failing deserialization.
 */
package com.lorrovik.shipcsx.model.utm.reservation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UTMReservationGetCSXTOriginatedResponseModel {

    /**
     * Both values stay strings. Any parsing or comparison is left to callers, and a key missing
     * from the JSON leaves its field null.
     */
    @JsonProperty("csxtOriginated")
    private String csxtOriginated;

    @JsonProperty("rtnCode")
    private String rtnCode;

    public String getCsxtOriginated() {
        return csxtOriginated;
    }

    public void setCsxtOriginated(String csxtOriginated) {
        this.csxtOriginated = csxtOriginated;
    }

    public String getRtnCode() {
        return rtnCode;
    }

    public void setRtnCode(String rtnCode) {
        this.rtnCode = rtnCode;
    }
}
