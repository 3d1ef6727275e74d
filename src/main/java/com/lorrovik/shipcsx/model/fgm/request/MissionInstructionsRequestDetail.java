package com.lorrovik.shipcsx.model.fgm.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Request detail for the mission instructions procedure; sent with the signed-in user's id and CDL.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MissionInstructionsRequestDetail {

	private String userId;
	private String cdl;
	/**
	 * The mission whose instructions are fetched. It is sent as given, with no check for null or
	 * empty.
	 */
	private String missionId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCdl() {
		return cdl;
	}

	public void setCdl(String cdl) {
		this.cdl = cdl;
	}

	public String getMissionId() {
		return missionId;
	}

	public void setMissionId(String missionId) {
		this.missionId = missionId;
	}

}
