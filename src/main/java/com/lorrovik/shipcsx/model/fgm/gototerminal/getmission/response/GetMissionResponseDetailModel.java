package com.lorrovik.shipcsx.model.fgm.gototerminal.getmission.response;

import com.lorrovik.shipcsx.model.fgm.gototerminal.submitmission.response.SubmitMissionDetailModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 
 * GetMissionResponseDetailModel
 *
 *         <p>
 *         Detail model for Get Mission Response contains
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetMissionResponseDetailModel {
	/**
	 * Reuses the submit-mission detail model, so a change there changes how get-mission responses
	 * are read as well.
	 */
	private SubmitMissionDetailModel mission;

	/**
	 * @return the mission
	 */
	public SubmitMissionDetailModel getMission() {
		return mission;
	}

	/**
	 * @param mission
	 *            the mission to set
	 */
	public void setMission(SubmitMissionDetailModel mission) {
		this.mission = mission;
	}

}
