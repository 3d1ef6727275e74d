/*
 * Top level of a file upload reply. Its one field holds a FileUploadResponseDetailModel with the
 * StatusInfo status and document fields such as dID, dDocName and the revision values.
 */
package com.lorrovik.shipcsx.model.claims.ldr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FileUploadResponseModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null when the reply lacks this exact key, so check it before reading the status or
     * identifiers.
     */
    @JsonProperty("CSX_V2_CheckInResult")
    private FileUploadResponseDetailModel CSX_V2_CheckInResult;

    /**
     * @return the cSX_V2_CheckInResult
     */
    public FileUploadResponseDetailModel getCSX_V2_CheckInResult() {
        return CSX_V2_CheckInResult;
    }

    /**
     * @param cSX_V2_CheckInResult the cSX_V2_CheckInResult to set
     */
    public void setCSX_V2_CheckInResult(FileUploadResponseDetailModel cSX_V2_CheckInResult) {
        CSX_V2_CheckInResult = cSX_V2_CheckInResult;
    }
}
