package com.lorrovik.shipcsx.model.claims.ldr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Status of a document store call (check in, delete): code "0" is success, any other code comes
 * with a message.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StatusModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * The server's keys are capitalised; without these names Jackson would bind the getter-derived
     * "statusCode" and miss them.
     */
    @JsonProperty("StatusCode")
    private String StatusCode;
    @JsonProperty("StatusMessage")
    private String StatusMessage;

    /**
     * No default here: null when the answer leaves the code out.
     */
    public String getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(String statusCode) {
        StatusCode = statusCode;
    }

    public String getStatusMessage() {
        return StatusMessage;
    }

    public void setStatusMessage(String statusMessage) {
        StatusMessage = statusMessage;
    }
}
