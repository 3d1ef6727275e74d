/*
 * Envelope that puts one SubmitVisitRequestDetail under the property submitVisitRequest.
 */
package com.lorrovik.shipcsx.model.fgm.ingate.request;

public class SubmitVisitRequestModel {

	/**
	 * Created eagerly so callers can populate it through the getter right away.
	 */
	private SubmitVisitRequestDetail submitVisitRequest = new SubmitVisitRequestDetail();

	public SubmitVisitRequestDetail getSubmitVisitRequest() {

		return submitVisitRequest;
	}

	public void setSubmitVisitRequest( SubmitVisitRequestDetail submitVisitRequest ) {

		this.submitVisitRequest = submitVisitRequest;
	}
}
