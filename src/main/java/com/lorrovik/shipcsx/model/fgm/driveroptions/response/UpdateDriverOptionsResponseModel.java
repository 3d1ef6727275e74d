/*
 * Wraps the driver options update's return status for Jackson, which skips any other properties of
 * the answer.
 */
package com.lorrovik.shipcsx.model.fgm.driveroptions.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.lorrovik.shipcsx.model.fgm.ReturnStatus;

/**
 * Answer of the driver options update.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UpdateDriverOptionsResponseModel {

	/**
	 * Null if the answer has no returnStatus.
	 */
	private ReturnStatus returnStatus;

	public ReturnStatus getReturnStatus() {
		return returnStatus;
	}

	public void setReturnStatus(ReturnStatus returnStatus) {
		this.returnStatus = returnStatus;
	}

}
