package com.lorrovik.shipcsx.model.claims.ldr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetLossDamageConfigurationResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	
	/**
	 * The whole detail object sits under one JSON key; if that key is absent the getter returns
	 * null, so callers must check for null.
	 */
	@JsonProperty("getLossDamageConfigurationResponseDetails")
	private GetLossDamageConfigurationResponseDetails getLossDamageConfigurationResponseDetails;
	
	public GetLossDamageConfigurationResponseDetails getGetLossDamageConfigurationResponseDetails() {
		return getLossDamageConfigurationResponseDetails;
	}
	public void setGetLossDamageConfigurationResponseDetails(GetLossDamageConfigurationResponseDetails getLossDamageConfigurationResponseDetails) {
		this.getLossDamageConfigurationResponseDetails = getLossDamageConfigurationResponseDetails;
	}
	
}
