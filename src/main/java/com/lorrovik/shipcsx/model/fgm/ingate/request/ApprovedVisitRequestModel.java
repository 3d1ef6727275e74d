/*
 * Envelope that puts one ApprovedVisitRequestDetail under the property getApprovedVisitsRequest.
 */
package com.lorrovik.shipcsx.model.fgm.ingate.request;

public class ApprovedVisitRequestModel {

	/**
	 * Created eagerly so the getter never returns null unless the setter stores null.
	 */
	private ApprovedVisitRequestDetail getApprovedVisitsRequest = new ApprovedVisitRequestDetail();

	public ApprovedVisitRequestDetail getGetApprovedVisitsRequest() {

		return getApprovedVisitsRequest;
	}

	public void setGetApprovedVisitsRequest(
			ApprovedVisitRequestDetail getApprovedVisitsRequest ) {

		this.getApprovedVisitsRequest = getApprovedVisitsRequest;
	}
}
