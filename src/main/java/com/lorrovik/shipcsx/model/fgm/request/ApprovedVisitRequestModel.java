/*
 * Wrapper for the approved-visits request detail, which is created up front so callers can fill it
 * in place.
 */
package com.lorrovik.shipcsx.model.fgm.request;

public class ApprovedVisitRequestModel {

	private ApprovedVisitRequestDetail getApprovedVisitsRequest = new ApprovedVisitRequestDetail();

	/**
	 * The doubled get prefix makes the bean property name match the field.
	 */
	public ApprovedVisitRequestDetail getGetApprovedVisitsRequest() {
		return getApprovedVisitsRequest;
	}

	public void setGetApprovedVisitsRequest(ApprovedVisitRequestDetail getApprovedVisitsRequest) {
		this.getApprovedVisitsRequest = getApprovedVisitsRequest;
	}

}
