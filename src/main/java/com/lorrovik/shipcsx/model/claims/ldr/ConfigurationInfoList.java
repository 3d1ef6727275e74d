/*
 * Wraps the configurationInfo JSON array as a list of ConfigurationInfo entries.
 */
package com.lorrovik.shipcsx.model.claims.ldr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ConfigurationInfoList implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts as an empty ArrayList, so the getter returns non-null when the key is missing; the
	 * setter stores whatever reference it is given, null included.
	 */
	@JsonProperty("configurationInfo")
	private List<ConfigurationInfo> configurationInfo = new ArrayList<ConfigurationInfo>();

	public List<ConfigurationInfo> getConfigurationInfo() {
		return configurationInfo;
	}

	public void setConfigurationInfo(List<ConfigurationInfo> configurationInfo) {
		this.configurationInfo = configurationInfo;
	}

}
