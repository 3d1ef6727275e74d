package com.lorrovik.shipcsx.model.fgm.gototerminal.getmission.response;

import com.lorrovik.shipcsx.model.fgm.ReturnStatus;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 
 * GetMissionResponseModel
 *
 *         <p>
 *         Response model Class for Get Mission Response
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetMissionResponseModel {
	/**
	 * Null when the payload leaves it out. Callers must check it before reading status details.
	 */
	private ReturnStatus returnStatus;
	/**
	 * Holds a single detail wrapper, not a collection, despite the plural name.
	 */
	private GetMissionResponseDetailModel missions;

	/**
	 * @return the missions
	 */
	public GetMissionResponseDetailModel getMissions() {
		return missions;
	}

	/**
	 * @param missions
	 *            the missions to set
	 */
	public void setMissions(GetMissionResponseDetailModel missions) {
		this.missions = missions;
	}

	/**
	 * @return the returnStatus
	 */
	public ReturnStatus getReturnStatus() {
		return returnStatus;
	}

	/**
	 * @param returnStatus
	 *            the returnStatus to set
	 */
	public void setReturnStatus(ReturnStatus returnStatus) {
		this.returnStatus = returnStatus;
	}
}
