package com.lorrovik.shipcsx.model.claims.ldr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Detail of a check-in result; unknown keys are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FileUploadResponseDetailModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Keys with capital letters or a lower-case "d" prefix are bound through annotations because
     * getter-derived names would not match them.
     */
    @JsonProperty("StatusInfo")
    private StatusModel StatusInfo;

    @JsonProperty("dID")
    private String dID;

    /**
     * Kept as a string, not a boolean, so the value is passed on exactly as the service sends it.
     */
    @JsonProperty("IsWorkflow")
    private String IsWorkflow;

    @JsonProperty("dRevClassID")
    private String dRevClassID;

    @JsonProperty("dDocName")
    private String dDocName;

    @JsonProperty("dRevLabel")
    private String dRevLabel;

    /**
     * All identifiers are strings, so no numeric parsing or overflow can occur while reading.
     */
    @JsonProperty("dRevisionID")
    private String dRevisionID;

    @JsonProperty("dConversion")
    private String dConversion;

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

    /**
     * @return the dID
     */
    public String getdID() {
        return dID;
    }
    
    /**
     * @param dID the dID to set
     */
    public void setdID(String dID) {
        this.dID = dID;
    }

    /**
     * @return the isWorkflow
     */
    public String getIsWorkflow() {
        return IsWorkflow;
    }

    /**
     * @param isWorkflow the isWorkflow to set
     */
    public void setIsWorkflow(String isWorkflow) {
        // Assigns the capitalised field; the parameter name differs only in case.
        IsWorkflow = isWorkflow;
    }

    /**
     * @return the dRevClassID
     */
    public String getdRevClassID() {
        return dRevClassID;
    }

    /**
     * @param dRevClassID the dRevClassID to set
     */
    public void setdRevClassID(String dRevClassID) {
        this.dRevClassID = dRevClassID;
    }

    /**
     * @return the dDocName
     */
    public String getdDocName() {
        return dDocName;
    }

    /**
     * @param dDocName the dDocName to set
     */
    public void setdDocName(String dDocName) {
        this.dDocName = dDocName;
    }

    /**
     * @return the dRevLabel
     */
    public String getdRevLabel() {
        return dRevLabel;
    }

    /**
     * @param dRevLabel the dRevLabel to set
     */
    public void setdRevLabel(String dRevLabel) {
        this.dRevLabel = dRevLabel;
    }

    /**
     * @return the dRevisionID
     */
    public String getdRevisionID() {
        return dRevisionID;
    }

    /**
     * @param dRevisionID the dRevisionID to set
     */
    public void setdRevisionID(String dRevisionID) {
        this.dRevisionID = dRevisionID;
    }

    /**
     * @return the dConversion
     */
    public String getdConversion() {
        return dConversion;
    }

    /**
     * @param dConversion the dConversion to set
     */
    public void setdConversion(String dConversion) {
        this.dConversion = dConversion;
    }
}
