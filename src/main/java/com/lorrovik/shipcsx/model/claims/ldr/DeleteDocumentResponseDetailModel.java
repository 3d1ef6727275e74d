/*
 * Holds the status of a document delete reply as a StatusModel. DeleteDocumentResponseModel nests
 * it under its result key.
 */
package com.lorrovik.shipcsx.model.claims.ldr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DeleteDocumentResponseDetailModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The annotation keeps the capitalized StatusInfo key although the accessors are named
     * statusInfo. The value stays null when the key is absent.
     */
    @JsonProperty("StatusInfo")
    private StatusModel StatusInfo;

    /**
     * @return the statusInfo
     */
    public StatusModel getStatusInfo() {
        return StatusInfo;
    }

    /**
     * @param statusInfo the statusInfo to set
     */
    public void setStatusInfo(StatusModel statusInfo) {
        StatusInfo = statusInfo;
    }
}
