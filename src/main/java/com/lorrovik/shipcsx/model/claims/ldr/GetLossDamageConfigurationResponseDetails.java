/*
 * Carries two parts of a response body as Jackson binds it: the JSON keys configurationInfoList
 * and returnInfo fill the two fields, and any other key is skipped because unknown properties are
 * ignored. Either field stays null when its key is absent. The getters and setters only read and
 * assign, with no checks.
 */
package com.lorrovik.shipcsx.model.claims.ldr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * class GetLossDamageConfigurationResponseDetails
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetLossDamageConfigurationResponseDetails implements Serializable {

	private static final long serialVersionUID = 1L;
	@JsonProperty("configurationInfoList")
	private ConfigurationInfoList configurationInfoList;
	@JsonProperty("returnInfo")
	private ReturnInfo returnInfo;

	/**
	 * 
	 * @return configurationInfoList
	 */
	public ConfigurationInfoList getConfigurationInfoList() {
		return this.configurationInfoList;
	}

	/**
	 * 
	 * @param configurationInfoList
	 */
	public void setConfigurationInfoList(final ConfigurationInfoList configurationInfoList) {
		this.configurationInfoList = configurationInfoList;
	}

	/**
	 * 
	 * @return returnInfo
	 */
	public ReturnInfo getReturnInfo() {
		return this.returnInfo;
	}

	/**
	 * 
	 * @param returnInfo
	 */
	public void setReturnInfo(final ReturnInfo returnInfo) {
		this.returnInfo = returnInfo;
	}

}
