/*
 * Wraps just the scan answer's return status; unknown JSON properties are dropped. returnStatus is
 * null when the answer omits it, so check it before use.
 */
package com.lorrovik.shipcsx.model.fgm.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.lorrovik.shipcsx.model.fgm.ReturnStatus;

/**
 * Answer of the in-gate and out-gate mission scans.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MissionScanResponseModel {

	private ReturnStatus returnStatus;

	public ReturnStatus getReturnStatus() {
		return returnStatus;
	}

	public void setReturnStatus(ReturnStatus returnStatus) {
		this.returnStatus = returnStatus;
	}

}
