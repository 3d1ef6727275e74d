/*
 * Holds a visit-details reply read from JSON: a status under "returnStatus" and the visit under
 * "visit". Unknown keys are skipped, and either field is null when its key is absent. Callers
 * should check the status before trusting the visit.
 */
package com.lorrovik.shipcsx.model.fgm.ingate.response;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.lorrovik.shipcsx.model.fgm.VisitModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown=true)
public class VisitDetailsResponseModel extends AbstractBaseModel

{
	@JsonProperty("returnStatus") private ReturnStatus returnStatus;

	@JsonProperty("visit")
	private VisitModel visit;

	public VisitDetailsResponseModel(){}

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
