package com.lorrovik.shipcsx.model.fgm.response;

import com.lorrovik.shipcsx.model.fgm.ReturnStatus;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Unknown keys are ignored; visits stays null if the response omits it, so callers must check
 * before use.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ApprovedVisitsCountResponseModel {

	private ApprovedVisitCountList visits;
	private ReturnStatus returnStatus;

	/**
	 * @return the visits
	 */
	public ApprovedVisitCountList getVisits() {
		return visits;
	}

	/**
	 * @param visits
	 *            the visits to set
	 */
	public void setVisits(ApprovedVisitCountList visits) {
		this.visits = visits;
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
