/*
 * Reports only whether an image update succeeded; the isSuccessful JSON property maps to a
 * primitive boolean, so a response that omits it reads as false rather than as an error.
 */
package com.lorrovik.shipcsx.model.claims.ldr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The Response Model for Image
 * 
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UpdateImageResponseModel implements Serializable {

    private static final long serialVersionUID = 1L;
    
    @JsonProperty("isSuccessful")
    private boolean isSuccessful;
    
    public boolean isSuccessful() {
        return isSuccessful;
    }

    public void setSuccessful(boolean isSuccessful) {
        this.isSuccessful = isSuccessful;
    }
}
