package com.lorrovik.shipcsx.model.fgm.response;

import com.lorrovik.shipcsx.model.fgm.ReturnStatus;
import com.lorrovik.shipcsx.model.fgm.VisitListModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Unknown response keys are ignored; both fields stay null when absent from the payload.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ApprovedVisitResponseModel {
	private ReturnStatus returnStatus;
	private VisitListModel visits;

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
	 * @return the visits
	 */
	public VisitListModel getVisits() {
		return visits;
	}

	/**
	 * @param visits
	 *            the visits to set
	 */
	public void setVisits(VisitListModel visits) {
		this.visits = visits;
	}
}
