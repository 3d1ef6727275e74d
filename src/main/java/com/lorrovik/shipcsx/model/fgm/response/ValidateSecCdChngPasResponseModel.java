package com.lorrovik.shipcsx.model.fgm.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer of the password change with the security code: status SUCCESS when it is changed.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ValidateSecCdChngPasResponseModel {

	/**
	 * Plain string; null when the response omits status, which is not SUCCESS.
	 */
	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
