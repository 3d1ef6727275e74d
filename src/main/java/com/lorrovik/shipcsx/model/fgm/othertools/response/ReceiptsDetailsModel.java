/*
 * Top-level receipt detail response that adds a return status, an inspection flag, a mission
 * activity and one mission to whatever AbstractBaseModel holds. Unknown JSON keys are skipped.
 */
package com.lorrovik.shipcsx.model.fgm.othertools.response;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.lorrovik.shipcsx.model.fgm.ReturnStatus;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ReceiptsDetailsModel extends AbstractBaseModel{

	@JsonProperty("hasHandheldInspection")
	private String hasHandheldInspection;
	@JsonProperty("missionActivity")
	private String missionActivity; 
	@JsonProperty("returnStatus")
	private ReturnStatus returnStatus;
	@JsonProperty("mission")
	private ReceiptsDetailsMission mission;
	
	public ReturnStatus getReturnStatus() {
		return returnStatus;
	}
	public void setReturnStatus(ReturnStatus returnStatus) {
		this.returnStatus = returnStatus;
	}
	public ReceiptsDetailsMission getMission() {
		return mission;
	}
	public void setMissions(ReceiptsDetailsMission mission) {
		this.mission = mission;
	}
	public String getHasHandheldInspection() {
		return hasHandheldInspection;
	}
	public void setHasHandheldInspection(String hasHandheldInspection) {
		this.hasHandheldInspection = hasHandheldInspection;
	}
	public String getMissionActivity() {
		return missionActivity;
	}
	public void setMissionActivity(String missionActivity) {
		this.missionActivity = missionActivity;
	}
}
