/*
 * Response holding a submitted mission detail, a return status and an outgate visit; unknown JSON
 * keys are skipped.
 */
package com.lorrovik.shipcsx.model.fgm.request;

import com.lorrovik.shipcsx.model.fgm.ReturnStatus;
import com.lorrovik.shipcsx.model.fgm.VisitModel;
import com.lorrovik.shipcsx.model.fgm.gototerminal.submitmission.response.SubmitMissionDetailModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AddDatVisitResponseModel {

	private SubmitMissionDetailModel missiondetail;
	private ReturnStatus returnStatus;
	private VisitModel outGateVisit;

	public SubmitMissionDetailModel getMissiondetail() {
		return missiondetail;
	}

	public void setMissiondetail(SubmitMissionDetailModel missiondetail) {
		this.missiondetail = missiondetail;
	}

	public ReturnStatus getReturnStatus() {
		return returnStatus;
	}

	public void setReturnStatus(ReturnStatus returnStatus) {
		this.returnStatus = returnStatus;
	}

	public VisitModel getOutGateVisit() {
		return outGateVisit;
	}

	public void setOutGateVisit(VisitModel outGateVisit) {
		this.outGateVisit = outGateVisit;
	}

}
