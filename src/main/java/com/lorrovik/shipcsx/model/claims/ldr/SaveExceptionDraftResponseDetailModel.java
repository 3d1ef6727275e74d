/*
 * Holds the report identifier and return information for a saved exception draft;
 * @JsonIgnoreProperties(ignoreUnknown = true) makes Jackson skip JSON properties with no matching
 * field instead of failing. Both fields stay null until set.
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
public class SaveExceptionDraftResponseDetailModel implements Serializable {

    private static final long serialVersionUID = 1L;
    
    private String reportIdentifier;
    private ReturnInfo returnInfo;

    public String getReportIdentifier() {
        return reportIdentifier;
    }

    public void setReportIdentifier(String reportIdentifier) {
        this.reportIdentifier = reportIdentifier;
    }

    public ReturnInfo getReturnInfo() {
        return returnInfo;
    }

    public void setReturnInfo(ReturnInfo returnInfo) {
        this.returnInfo = returnInfo;
    }

}
