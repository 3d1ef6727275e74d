/*
 * Jackson bean holding only the visit cancel return status; unknown properties are skipped.
 * returnStatus stays null when the answer has none, so read it null-safely.
 */
package com.lorrovik.shipcsx.model.fgm.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.lorrovik.shipcsx.model.fgm.ReturnStatus;

/**
 * Answer of the visit cancel; return code "0" means cancelled.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VisitCancelResponseModel {

	private ReturnStatus returnStatus;

	public ReturnStatus getReturnStatus() {
		return returnStatus;
	}

	public void setReturnStatus(ReturnStatus returnStatus) {
		this.returnStatus = returnStatus;
	}

}
