/*
 * Wrapper whose updateMissionRequest detail is created eagerly, so its getter returns a usable
 * object unless a caller sets null.
 */
package com.lorrovik.shipcsx.model.fgm.request;

public class UpdateMissionRequestModel {

	private UpdateMissionRequestDetailModel updateMissionRequest = new UpdateMissionRequestDetailModel();

	public UpdateMissionRequestDetailModel getUpdateMissionRequest() {
		return updateMissionRequest;
	}

	public void setUpdateMissionRequest(UpdateMissionRequestDetailModel updateMissionRequest) {
		this.updateMissionRequest = updateMissionRequest;
	}
}
