package com.lorrovik.shipcsx.model.claims.ldr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Answer of moving a submitted report's pictures to the document store.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MoveImageToEcmResponseModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * A missing key leaves false, so an answer without it counts as not successful.
     */
    @JsonProperty("isSuccessful")
    private boolean isSuccessful;

    public boolean isSuccessful() {
        return isSuccessful;
    }

    public void setSuccessful(boolean isSuccessful) {
        this.isSuccessful = isSuccessful;
    }
}
