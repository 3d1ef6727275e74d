/*
 * Carries the reply to a visit update as a return status plus the visit, filled by Jackson through
 * the setters; unknown JSON keys are skipped and absent ones leave their field null.
 */
package com.lorrovik.shipcsx.model.fgm.response;

import com.lorrovik.shipcsx.model.fgm.ReturnStatus;
import com.lorrovik.shipcsx.model.fgm.VisitModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UpdateVisitToOwnerkeepChassisResponseModel implements Serializable {

	/**
	 * Fixed id for Java serialization; changing it makes instances serialized earlier unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private ReturnStatus returnStatus;

	private VisitModel visit;

	public ReturnStatus getReturnStatus() {
		return returnStatus;
	}

	public void setReturnStatus(ReturnStatus returnStatus) {
		this.returnStatus = returnStatus;
	}

	public VisitModel getVisit() {
		return visit;
	}

	public void setVisit(VisitModel visit) {
		this.visit = visit;
	}

}
