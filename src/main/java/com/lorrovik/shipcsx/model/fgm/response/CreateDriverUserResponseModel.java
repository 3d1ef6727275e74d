package com.lorrovik.shipcsx.model.fgm.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer of the driver user creation: the user id made for the driver.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CreateDriverUserResponseModel {

	/**
	 * Null when the response carries no userId; unknown keys are skipped by the annotation.
	 */
	private String userId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
