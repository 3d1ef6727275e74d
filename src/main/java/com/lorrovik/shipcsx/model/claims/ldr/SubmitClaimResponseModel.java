/*
 * Wraps the details of a claim submission response under the submitClaimResponseDetails JSON
 * property, ignoring unknown properties.
 */
package com.lorrovik.shipcsx.model.claims.ldr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The response model for submit Claim Data
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SubmitClaimResponseModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * No default is assigned, so the getter returns null when the JSON lacks this property, unlike
     * SaveExceptionDraftResponseModel, which starts with an empty detail.
     */
    @JsonProperty("submitClaimResponseDetails")
    private SubmitClaimResponseDetailModel submitClaimResponseDetails;

    public SubmitClaimResponseDetailModel getSubmitClaimResponseDetails() {
        return submitClaimResponseDetails;
    }

    public void setSubmitClaimResponseDetails(SubmitClaimResponseDetailModel submitClaimResponseDetails) {
        this.submitClaimResponseDetails = submitClaimResponseDetails;
    }

}
