/*
 * Wrapper for the approved-visit-count request detail, which is created up front so it is non-null
 * unless a caller sets null.
 */
package com.lorrovik.shipcsx.model.fgm.request;

public class ApprovedVisitCountRequestModel {

	private ApprovedVisitCountRequestDetail getApprovedVisitsCountRequest = new ApprovedVisitCountRequestDetail();

	/**
	 * The doubled get prefix gives the bean property the same name as the field.
	 */
	public ApprovedVisitCountRequestDetail getGetApprovedVisitsCountRequest() {
		return getApprovedVisitsCountRequest;
	}

	public void setGetApprovedVisitsCountRequest(ApprovedVisitCountRequestDetail getApprovedVisitsCountRequest) {
		this.getApprovedVisitsCountRequest = getApprovedVisitsCountRequest;
	}

}
