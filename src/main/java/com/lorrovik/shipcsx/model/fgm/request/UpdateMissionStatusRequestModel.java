/*
 * Wraps an UpdateMissionStatusRequestDetailModel under the single property
 * updateMissionStatusRequest, so the detail sits one level down in the serialized body. Unknown
 * JSON keys are skipped on read.
 */
package com.lorrovik.shipcsx.model.fgm.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * <h1>UpdateMissionStatusRequestModel.java</h1> The POJO class for
 * updateMissionStatus paramters
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class UpdateMissionStatusRequestModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Created when the wrapper is built, so callers can fill the detail through the getter at
	 * once; the getter returns null only after the setter is given null.
	 */
	private UpdateMissionStatusRequestDetailModel updateMissionStatusRequest = new UpdateMissionStatusRequestDetailModel();

	public UpdateMissionStatusRequestDetailModel getUpdateMissionStatusRequest() {
		return updateMissionStatusRequest;
	}

	public void setUpdateMissionStatusRequest(UpdateMissionStatusRequestDetailModel updateMissionStatusRequest) {
		this.updateMissionStatusRequest = updateMissionStatusRequest;
	}

}
