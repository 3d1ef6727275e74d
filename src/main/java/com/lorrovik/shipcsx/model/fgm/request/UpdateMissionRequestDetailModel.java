package com.lorrovik.shipcsx.model.fgm.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.lorrovik.shipcsx.model.fgm.gototerminal.submitmission.response.SubmitMissionDetailModel;

/**
 * Request detail for the update mission (seals and defects) procedure; sent with the signed-in user's id and CDL.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UpdateMissionRequestDetailModel {

	private String userId;
	private String cdl;
	/**
	 * Reuses the submit-mission response's detail model as the request body, so a change to
	 * SubmitMissionDetailModel also changes what this update sends.
	 */
	private SubmitMissionDetailModel mission;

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

	public SubmitMissionDetailModel getMission() {
		return mission;
	}

	public void setMission(SubmitMissionDetailModel mission) {
		this.mission = mission;
	}

}
