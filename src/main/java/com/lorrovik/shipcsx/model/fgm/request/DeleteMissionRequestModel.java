/*
 * Wrapper for the delete mission request detail, which is created eagerly so callers can set its
 * fields directly.
 */
package com.lorrovik.shipcsx.model.fgm.request;

public class DeleteMissionRequestModel {

	private DeleteMissionRequestDetail deleteMissionRequest = new DeleteMissionRequestDetail();

	public DeleteMissionRequestDetail getDeleteMissionRequest() {
		return deleteMissionRequest;
	}

	public void setDeleteMissionRequest(DeleteMissionRequestDetail deleteMissionRequest) {
		this.deleteMissionRequest = deleteMissionRequest;
	}
}
