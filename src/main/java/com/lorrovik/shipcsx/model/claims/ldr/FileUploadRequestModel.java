package com.lorrovik.shipcsx.model.claims.ldr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Request body for a file check-in; unknown keys are ignored when it is read back.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FileUploadRequestModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The explicit names keep the lower-case leading letters on the wire; Jackson's default naming
     * from getters such as getdDocTitle could produce different keys.
     */
    @JsonProperty("dDocTitle")
    private String dDocTitle;

    @JsonProperty("racfid")
    private String racfid;

    @JsonProperty("xComments")
    private String xComments;

    @JsonProperty("xInitial")
    private String xInitial;

    @JsonProperty("xEventNumber")
    private String xEventNumber;

    @JsonProperty("xEventDate")
    private String xEventDate;

    @JsonProperty("xIronMtnBoxNum")
    private String xIronMtnBoxNum;

    @JsonProperty("xCarNumber")
    private String xCarNumber;

    @JsonProperty("xCarInitial")
    private String xCarInitial;

    @JsonProperty("xInvolvedPartyName")
    private String xInvolvedPartyName;

    /**
     * Name of the uploaded file, sent alongside its content.
     */
    @JsonProperty("fileName")
    private String fileName;

    /**
     * File content travels as a string inside the JSON, so binary data has to be encoded into text
     * by the caller before it is set; no encoding happens here.
     */
    @JsonProperty("fileContent")
    private String fileContent;

    /**
     * @return the dDocTitle
     */
    public String getdDocTitle() {
        return dDocTitle;
    }

    /**
     * @param dDocTitle the dDocTitle to set
     */
    public void setdDocTitle(String dDocTitle) {
        // No validation is done; all fields, including the content, are stored as given and may be
        // null.
        this.dDocTitle = dDocTitle;
    }

    /**
     * @return the racfid
     */
    public String getRacfid() {
        return racfid;
    }

    /**
     * @param racfid the racfid to set
     */
    public void setRacfid(String racfid) {
        this.racfid = racfid;
    }

    /**
     * @return the xInvolvedPartyName
     */
    public String getxInvolvedPartyName() {
        return xInvolvedPartyName;
    }

    /**
     * @param xInvolvedPartyName the xInvolvedPartyName to set
     */
    public void setxInvolvedPartyName(String xInvolvedPartyName) {
        this.xInvolvedPartyName = xInvolvedPartyName;
    }

    /**
     * @return the xComments
     */
    public String getxComments() {
        return xComments;
    }

    /**
     * @param xComments the xComments to set
     */
    public void setxComments(String xComments) {
        this.xComments = xComments;
    }

    /**
     * @return the xInitial
     */
    public String getxInitial() {
        return xInitial;
    }

    /**
     * @param xInitial the xInitial to set
     */
    public void setxInitial(String xInitial) {
        this.xInitial = xInitial;
    }

    /**
     * @return the xEventNumber
     */
    public String getxEventNumber() {
        return xEventNumber;
    }

    /**
     * @param xEventNumber the xEventNumber to set
     */
    public void setxEventNumber(String xEventNumber) {
        this.xEventNumber = xEventNumber;
    }

    /**
     * @return the xEventDate
     */
    public String getxEventDate() {
        return xEventDate;
    }

    /**
     * @param xEventDate the xEventDate to set
     */
    public void setxEventDate(String xEventDate) {
        this.xEventDate = xEventDate;
    }

    /**
     * @return the xIronMtnBoxNum
     */
    public String getxIronMtnBoxNum() {
        return xIronMtnBoxNum;
    }

    /**
     * @param xIronMtnBoxNum the xIronMtnBoxNum to set
     */
    public void setxIronMtnBoxNum(String xIronMtnBoxNum) {
        this.xIronMtnBoxNum = xIronMtnBoxNum;
    }

    /**
     * @return the xCarNumber
     */
    public String getxCarNumber() {
        return xCarNumber;
    }

    /**
     * @param xCarNumber the xCarNumber to set
     */
    public void setxCarNumber(String xCarNumber) {
        this.xCarNumber = xCarNumber;
    }

    /**
     * @return the xCarInitial
     */
    public String getxCarInitial() {
        return xCarInitial;
    }

    /**
     * @param xCarInitial the xCarInitial to set
     */
    public void setxCarInitial(String xCarInitial) {
        this.xCarInitial = xCarInitial;
    }

    /**
     * @return the fileName
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * @param fileName the fileName to set
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * @return the fileContent
     */
    public String getFileContent() {
        return fileContent;
    }

    /**
     * @param fileContent the fileContent to set
     */
    public void setFileContent(String fileContent) {
        this.fileContent = fileContent;
    }
}
