package com.lorrovik.shipcsx.model.fgm.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.lorrovik.shipcsx.model.fgm.ReturnStatus;

/**
 * Answer of the driver validation; return code "0" means the driver is valid.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ValidateDriverResponseModel {

	/**
	 * Check for null before reading the return code; a missing returnStatus parses as null, not as
	 * code "0".
	 */
	private ReturnStatus returnStatus;

	public ReturnStatus getReturnStatus() {
		return returnStatus;
	}

	public void setReturnStatus(ReturnStatus returnStatus) {
		this.returnStatus = returnStatus;
	}

}
