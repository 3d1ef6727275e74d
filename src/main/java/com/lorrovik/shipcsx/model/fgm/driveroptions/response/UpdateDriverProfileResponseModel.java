package com.lorrovik.shipcsx.model.fgm.driveroptions.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer of the user-management profile update; status "SUCCESS" on success.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UpdateDriverProfileResponseModel {

	/**
	 * Plain text, not an enum; null when the answer has no status.
	 */
	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
