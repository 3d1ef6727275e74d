/*
 * Top level of a document delete reply. The outcome is reached through the single result getter
 * and then its getStatusInfo, and either step returns null when the JSON lacks that key.
 */
package com.lorrovik.shipcsx.model.claims.ldr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DeleteDocumentResponseModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The annotation binds the key exactly as spelled, upper case and underscores included, so the
     * accessor naming does not alter it.
     */
    @JsonProperty("CSX_V2_DeleteFileByNameResult")
    private DeleteDocumentResponseDetailModel CSX_V2_DeleteFileByNameResult;

    /**
     * @return the cSX_V2_DeleteFileByNameResult
     */
    public DeleteDocumentResponseDetailModel getCSX_V2_DeleteFileByNameResult() {
        return CSX_V2_DeleteFileByNameResult;
    }

    /**
     * @param cSX_V2_DeleteFileByNameResult the cSX_V2_DeleteFileByNameResult to set
     */
    public void setCSX_V2_DeleteFileByNameResult(DeleteDocumentResponseDetailModel cSX_V2_DeleteFileByNameResult) {
        CSX_V2_DeleteFileByNameResult = cSX_V2_DeleteFileByNameResult;
    }
}
