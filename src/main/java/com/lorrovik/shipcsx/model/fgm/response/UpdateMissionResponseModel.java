/*
 * Keeps only the return status of the mission update answer and ignores any other JSON property.
 * If the answer lacks one, returnStatus is left null.
 */
package com.lorrovik.shipcsx.model.fgm.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.lorrovik.shipcsx.model.fgm.ReturnStatus;

/**
 * Answer of the mission update (seals and defects).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UpdateMissionResponseModel {

	private ReturnStatus returnStatus;

	public ReturnStatus getReturnStatus() {
		return returnStatus;
	}

	public void setReturnStatus(ReturnStatus returnStatus) {
		this.returnStatus = returnStatus;
	}

}
