/*
 * Wrapper for the mid-mission update detail. The field starts null, so it has to be set before the
 * wrapper is used.
 */
package com.lorrovik.shipcsx.model.fgm.request;

public class UpdateMidMissionRequestModel {

	private UpdateMidMissionRequestDetail updateMidMissionRequest;

	public UpdateMidMissionRequestDetail getUpdateMidMissionRequest() {
		return updateMidMissionRequest;
	}

	public void setUpdateMidMissionRequest(UpdateMidMissionRequestDetail updateMidMissionRequest) {
		this.updateMidMissionRequest = updateMidMissionRequest;
	}
}
