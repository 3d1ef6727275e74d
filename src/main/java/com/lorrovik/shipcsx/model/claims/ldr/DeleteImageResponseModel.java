/*
 * Reads an image delete reply down to a single success flag.
 */
package com.lorrovik.shipcsx.model.claims.ldr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DeleteImageResponseModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * As a primitive boolean, the flag reads false when the key is absent. The annotation keeps
     * the key isSuccessful even though the accessors are isSuccessful and setSuccessful.
     */
    @JsonProperty("isSuccessful")
    private boolean isSuccessful;

    /**
     * @return the isSuccessful
     */
    public boolean isSuccessful() {
        return isSuccessful;
    }

    /**
     * @param isSuccessful the isSuccessful to set
     */
    public void setSuccessful(boolean isSuccessful) {
        this.isSuccessful = isSuccessful;
    }
}
