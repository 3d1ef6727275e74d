package com.lorrovik.shipcsx.model.fgm.gototerminal.submitmission.response;

import com.lorrovik.shipcsx.model.fgm.gototerminal.submitmission.request.Mission;
import com.lorrovik.shipcsx.model.fgm.ingate.response.ReturnStatus;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 
 * SubmitMissionResponse
 *
 *         <p>
 *         Model class for Submit mission response
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SubmitMissionResponse {

	@JsonProperty("mission")
	private Mission mission;
	/**
	 * This is the ingate ReturnStatus, not com.lorrovik.shipcsx.model.fgm.ReturnStatus, which is the
	 * one used by the sibling SubmitMissionResponseModel. The two are not interchangeable.
	 */
	@JsonProperty("returnStatus")
	private com.lorrovik.shipcsx.model.fgm.ingate.response.ReturnStatus returnStatus;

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

	/**
	 * @return the mission
	 */
	public Mission getMission() {
		return mission;
	}

	/**
	 * @param mission
	 *            the mission to set
	 */
	public void setMission(Mission mission) {
		this.mission = mission;
	}

}
