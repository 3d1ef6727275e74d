package com.lorrovik.shipcsx.model.claims.ldr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Details of a submitted claim: the loss and damage report number given to it and the return
 * info (code "S" on success).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SubmitClaimResponseDetailModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Neither field has a default, so both stay null when the answer omits them.
     */
    @JsonProperty("lossDamageNumberIdentifier")
    private String lossDamageNumberIdentifier;

    @JsonProperty("returnInfo")
    private ReturnInfo returnInfo;

    public String getLossDamageNumberIdentifier() {
        return lossDamageNumberIdentifier;
    }

    public void setLossDamageNumberIdentifier(String lossDamageNumberIdentifier) {
        this.lossDamageNumberIdentifier = lossDamageNumberIdentifier;
    }

    /**
     * Null when the answer has no return info, so check it before reading its code for "S".
     */
    public ReturnInfo getReturnInfo() {
        return returnInfo;
    }

    public void setReturnInfo(ReturnInfo returnInfo) {
        this.returnInfo = returnInfo;
    }
}
