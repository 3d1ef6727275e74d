/*
 * Request body naming a user, cdl, visit id, notifyUpdates value and visit type, all strings.
 * Unknown keys are ignored when it is read from JSON.
 */
package com.lorrovik.shipcsx.model.fgm.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NotifyUpdateVisitReqestDetailModel {

	private String userId;
	private String cdl;
	private String visitId;
	/**
	 * Held as a string rather than a boolean, so whatever flag text the caller puts here is passed
	 * on unchanged.
	 */
	private String notifyUpdates;
	private String visitType;

	public String getCdl() {
		return cdl;
	}

	public void setCdl(String cdl) {
		this.cdl = cdl;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getVisitId() {
		return visitId;
	}

	public void setVisitId(String visitId) {
		this.visitId = visitId;
	}

	public String getNotifyUpdates() {
		return notifyUpdates;
	}

	public void setNotifyUpdates(String notifyUpdates) {
		this.notifyUpdates = notifyUpdates;
	}

	public String getVisitType() {
		return visitType;
	}

	public void setVisitType(String visitType) {
		this.visitType = visitType;
	}

}
