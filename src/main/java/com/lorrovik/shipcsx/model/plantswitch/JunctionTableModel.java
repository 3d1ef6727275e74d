/*
 * Jackson-bound bean for one junction entry with four string fields, each stored and returned
 * unchanged, while unknown keys in the entry are ignored.
 */
package com.lorrovik.shipcsx.model.plantswitch;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class JunctionTableModel extends AbstractBaseModel {
	
	/**
	 * All four are plain strings with no format check, so a state or road code is passed on
	 * exactly as the payload sent it, including null when the key is missing.
	 */
	private String terminalProfileJunctionName;
	private String junctionStateCode;
	private String roadCode;
	private String junctionCityName;
	
	public String getJunctionCityName() {
		return junctionCityName;
	}
	public void setJunctionCityName(String junctionCityName) {
		this.junctionCityName = junctionCityName;
	}
	public String getJunctionStateCode() {
		return junctionStateCode;
	}
	public void setJunctionStateCode(String junctionStateCode) {
		this.junctionStateCode = junctionStateCode;
	}
	public String getRoadCode() {
		return roadCode;
	}
	public void setRoadCode(String roadCode) {
		this.roadCode = roadCode;
	}
	public String getTerminalProfileJunctionName() {
		return terminalProfileJunctionName;
	}
	public void setTerminalProfileJunctionName(String terminalProfileJunctionName) {
		this.terminalProfileJunctionName = terminalProfileJunctionName;
	}
	

}
