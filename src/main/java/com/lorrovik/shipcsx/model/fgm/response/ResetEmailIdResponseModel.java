package com.lorrovik.shipcsx.model.fgm.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer of the e-mail address update: status SUCCESS when it is changed.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResetEmailIdResponseModel {

	/**
	 * Compared as a string; any value but SUCCESS, or null, means not changed.
	 */
	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
