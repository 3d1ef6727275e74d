package com.lorrovik.shipcsx.model.fgm.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer of the forgot user id request: the user id, which is sent to the registered e-mail
 * address.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RetrieveUserIdResponseModel {

	/**
	 * Null when the response carries no userId key; other unknown keys are ignored.
	 */
	private String userId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
