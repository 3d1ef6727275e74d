/*
 * Wraps a single SaveExceptionDraftResponseDetailModel under the saveExceptionDraftResponseDetails
 * property, with unknown JSON properties ignored.
 */
package com.lorrovik.shipcsx.model.claims.ldr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The Response Model for Save Exception Draft
 * 
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SaveExceptionDraftResponseModel implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Starts as an empty detail object, so the getter returns non-null even when the response
     * carried no details; only an explicit null passed to the setter removes it.
     */
    private SaveExceptionDraftResponseDetailModel saveExceptionDraftResponseDetails = new SaveExceptionDraftResponseDetailModel();

    public SaveExceptionDraftResponseDetailModel getSaveExceptionDraftResponseDetails() {
        return saveExceptionDraftResponseDetails;
    }

    public void setSaveExceptionDraftResponseDetails(
            SaveExceptionDraftResponseDetailModel saveExceptionDraftResponseDetails) {
        this.saveExceptionDraftResponseDetails = saveExceptionDraftResponseDetails;
    }

    
    
}
