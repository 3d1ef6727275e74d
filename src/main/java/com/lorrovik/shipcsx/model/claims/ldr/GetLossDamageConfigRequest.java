package com.lorrovik.shipcsx.model.claims.ldr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Not Serializable, unlike the other models here, so it cannot be put in Java-serialized session
 * state.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetLossDamageConfigRequest {
	
	@JsonProperty("configurationcode")
	private String configurationcode;
	@JsonProperty("racfid")
	private String racfid;

	public String getRacfid() {
		return racfid;
	}

	public void setRacfid(String racfid) {
		this.racfid = racfid;
	}

	public String getConfigurationcode() {
		return configurationcode;
	}

	public void setConfigurationcode(String configurationcode) {
		this.configurationcode = configurationcode;
	}
}
