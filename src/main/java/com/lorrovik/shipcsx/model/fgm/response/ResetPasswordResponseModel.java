package com.lorrovik.shipcsx.model.fgm.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer of the user-management password reset; status "SUCCESS" on success.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ResetPasswordResponseModel {

	/**
	 * Plain string, not an enum; a missing status parses as null.
	 */
	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
