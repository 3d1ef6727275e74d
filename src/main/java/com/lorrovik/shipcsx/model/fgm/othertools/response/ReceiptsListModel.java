/*
 * Top-level receipts list response carrying a total count, a visits wrapper and a return status on
 * top of AbstractBaseModel. Unknown keys are skipped.
 */
package com.lorrovik.shipcsx.model.fgm.othertools.response;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.lorrovik.shipcsx.model.fgm.ingate.response.ReturnStatus;
import com.lorrovik.shipcsx.model.fgm.ingate.response.Visits;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ReceiptsListModel extends AbstractBaseModel {

	/**
	 * The count arrives as a string and is not converted here.
	 */
	@JsonProperty("totalJ1Informations")
	private String totalJ1Informations;
	/**
	 * This Visits and the ReturnStatus below are the ingate response types, distinct from the fgm
	 * ReturnStatus that ReceiptsDetailsModel uses.
	 */
	@JsonProperty("visits")
	private Visits visits;
	@JsonProperty("returnStatus")
	private ReturnStatus returnStatus;

	public ReturnStatus getReturnStatus() {
		return returnStatus;
	}

	public void setReturnStatus(ReturnStatus returnStatus) {
		this.returnStatus = returnStatus;
	}

	public String getTotalJ1Informations() {
		return totalJ1Informations;
	}

	public void setTotalJ1Informations(String totalJ1Informations) {
		this.totalJ1Informations = totalJ1Informations;
	}

	public Visits getVisits() {
		return visits;
	}

	public void setVisits(Visits info) {
		this.visits = info;
	}
}
