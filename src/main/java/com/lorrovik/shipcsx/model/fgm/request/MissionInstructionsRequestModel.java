/*
 * Wrapper for the mission instructions request detail, which stays null until
 * setGetMissionInstructionsRequest is called.
 */
package com.lorrovik.shipcsx.model.fgm.request;

public class MissionInstructionsRequestModel {

	private MissionInstructionsRequestDetail getMissionInstructionsRequest;

	/**
	 * The doubled get prefix keeps the bean property name equal to the field.
	 */
	public MissionInstructionsRequestDetail getGetMissionInstructionsRequest() {
		return getMissionInstructionsRequest;
	}

	public void setGetMissionInstructionsRequest(MissionInstructionsRequestDetail getMissionInstructionsRequest) {
		this.getMissionInstructionsRequest = getMissionInstructionsRequest;
	}
}
