/*
 * Wraps a VisitDetailRequestDetailModel under the property getVisitDetailsRequest; the constructor
 * creates it, so it starts non-null.
 */
package com.lorrovik.shipcsx.model.fgm.request;

/**
 * <h1>VisitDetailRequestModel.java</h1>
 * The POJO class for fetchVisitDetails paramteres
 */

public class VisitDetailRequestModel {
	private VisitDetailRequestDetailModel getVisitDetailsRequest;

	public VisitDetailRequestModel() {
		getVisitDetailsRequest = new VisitDetailRequestDetailModel();
	}

	/**
	 * The field name already begins with get, so the bean getter becomes getGetVisitDetailsRequest
	 * and the property name stays getVisitDetailsRequest.
	 */
	public VisitDetailRequestDetailModel getGetVisitDetailsRequest() {
		return getVisitDetailsRequest;
	}

	public void setGetVisitDetailsRequest(VisitDetailRequestDetailModel getVisitDetailsRequest) {
		this.getVisitDetailsRequest = getVisitDetailsRequest;
	}

}
