/*
 * Holds one configuration entry, made of a property code, its value text and a type code, as a
 * Serializable bean read from JSON.
 */
package com.lorrovik.shipcsx.model.claims.ldr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ConfigurationInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	@JsonProperty("propertyCode")
	private String propertyCode;
	@JsonProperty("propertyValueText")
	private String propertyValueText;
	@JsonProperty("configurationTypeCode")
	private String configurationTypeCode;

	public String getPropertyCode() {
		return propertyCode;
	}

	public void setPropertyCode(String propertyCode) {
		this.propertyCode = propertyCode;
	}

	public String getPropertyValueText() {
		return propertyValueText;
	}

	public void setPropertyValueText(String propertyValueText) {
		this.propertyValueText = propertyValueText;
	}

	public String getConfigurationTypeCode() {
		return configurationTypeCode;
	}

	public void setConfigurationTypeCode(String configurationTypeCode) {
		this.configurationTypeCode = configurationTypeCode;
	}

}
