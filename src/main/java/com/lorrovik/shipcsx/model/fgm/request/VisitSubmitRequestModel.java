/*
 * Wraps one VisitSubmitRequestDetail under the property submitVisitRequest, the whole body of this
 * request.
 */
package com.lorrovik.shipcsx.model.fgm.request;

/**
 * <h1>VisitSubmitRequestModel.java</h1> The POJO class for submitVisit request
 * parameters
 */

public class VisitSubmitRequestModel {
	private VisitSubmitRequestDetail submitVisitRequest;

	/**
	 * Creates an empty detail so callers fill it through the getter; the setter can replace it or
	 * set it to null.
	 */
	public VisitSubmitRequestModel() {
		submitVisitRequest = new VisitSubmitRequestDetail();
	}

	public VisitSubmitRequestDetail getSubmitVisitRequest() {
		return submitVisitRequest;
	}

	public void setSubmitVisitRequest(VisitSubmitRequestDetail submitVisitRequest) {
		this.submitVisitRequest = submitVisitRequest;
	}

}
