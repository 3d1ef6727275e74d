/*
 * Response with a ReturnStatus and a GetMissionResponseDetailModel under missions, plus a flag
 * that JSON never reads or writes. Unknown keys are skipped.
 */
package com.lorrovik.shipcsx.model.fgm.response;

import com.lorrovik.shipcsx.model.fgm.ReturnStatus;
import com.lorrovik.shipcsx.model.fgm.gototerminal.getmission.response.GetMissionResponseDetailModel;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * <h1>UpdateMidMissionResponseModel.java</h1>
 * The POJO class for updateMidMission response 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UpdateMidMissionResponseModel {
	private ReturnStatus returnStatus;
	/**
	 * Stays null if the missions key is absent, since nothing here creates it.
	 */
	private GetMissionResponseDetailModel missions;
	@JsonIgnore
    private boolean isNextButtonClicked;
	
	public ReturnStatus getReturnStatus() {
		return returnStatus;
	}
	public void setReturnStatus(ReturnStatus returnStatus) {
		this.returnStatus = returnStatus;
	}
	public GetMissionResponseDetailModel getMissions() {
		return missions;
	}
	public void setMissions(GetMissionResponseDetailModel missions) {
		this.missions = missions;
	}
	
	public boolean isNextButtonClicked() {
		return isNextButtonClicked;
	}
	public void setNextButtonClicked(boolean isNextButtonClicked) {
		this.isNextButtonClicked = isNextButtonClicked;
	}

	
}
