/*
 * Describes one CDLState entry with code, state and country strings read from JSON, plus two flags
 * that JSON never touches. Unknown keys in the input are skipped, and only the setters change the
 * flags.
 */
package com.lorrovik.shipcsx.model.fgm.response;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * <h1>CDLStateDetailModel.java</h1> 
 * The POJO class for CDLState
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CDLStateDetailModel {

    /**
     * Plain field names map to the JSON keys cdlStateCode, cdlState and cdlCountry through the
     * matching getters and setters.
     */
    private String  cdlStateCode;
    private String  cdlState;
    private String  cdlCountry;
    @JsonIgnore
    private boolean isSelected;
    
    /**
     * Also ignored by Jackson; like isSelected, it exists only in memory and defaults to false.
     */
    @JsonIgnore
    private boolean isToShowHeader;

    public String getCdlStateCode() {
        return cdlStateCode;
    }

    public void setCdlStateCode(String cdlStateCode) {
        this.cdlStateCode = cdlStateCode;
    }

    public String getCdlState() {
        return cdlState;
    }

    public void setCdlState(String cdlState) {
        this.cdlState = cdlState;
    }

    /**
     * @return the isSelected
     */
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * @param isSelected the isSelected to set
     */
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

	public String getCdlCountry() {
		return cdlCountry;
	}

	public void setCdlCountry(String cdlCountry) {
		this.cdlCountry = cdlCountry;
	}

	public boolean isToShowHeader() {
		return isToShowHeader;
	}

	public void setToShowHeader(boolean isToShowHeader) {
		this.isToShowHeader = isToShowHeader;
	}
    
}
