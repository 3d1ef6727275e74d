/*
 * Jackson bean that narrows the approved visits list by visit type and terminal id, beside the
 * caller's user id and CDL. Unknown JSON properties are skipped.
 */
package com.lorrovik.shipcsx.model.fgm.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Request detail for the approved visits (list) procedure; sent with the signed-in user's id and CDL.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ApprovedVisitRequestDetail {

	private String userId;
	private String cdl;
	/**
	 * Both filters are unvalidated strings and stay null when not set.
	 */
	private String visitType;
	private String terminalId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCdl() {
		return cdl;
	}

	public void setCdl(String cdl) {
		this.cdl = cdl;
	}

	public String getVisitType() {
		return visitType;
	}

	public void setVisitType(String visitType) {
		this.visitType = visitType;
	}

	public String getTerminalId() {
		return terminalId;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

}
