package com.lorrovik.shipcsx.model.fgm.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer of the update of an existing user for XGate (its CDL added): status SUCCESS when done.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UpdateExistingUserResponseModel {

	/**
	 * Plain string; null when absent, and any value other than SUCCESS means not done.
	 */
	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
