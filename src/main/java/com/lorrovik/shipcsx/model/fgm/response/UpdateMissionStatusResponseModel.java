/*
 * Response holding only a ReturnStatus; it is Serializable and skips unknown JSON keys.
 */
package com.lorrovik.shipcsx.model.fgm.response;

import com.lorrovik.shipcsx.model.fgm.ReturnStatus;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * <h1>UpdateMissionStatusResponseModel.java</h1> The POJO class for
 * updateMissionStatus response parameters
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UpdateMissionStatusResponseModel implements Serializable {

	/**
	 * The fixed ID keeps older serialized copies readable; serialization works only if
	 * ReturnStatus is Serializable as well.
	 */
	private static final long serialVersionUID = 1L;

	private ReturnStatus returnStatus;

	public ReturnStatus getReturnStatus() {
		return returnStatus;
	}

	public void setReturnStatus(ReturnStatus returnStatus) {
		this.returnStatus = returnStatus;
	}

}
