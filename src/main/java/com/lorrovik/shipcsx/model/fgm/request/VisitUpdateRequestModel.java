/*
 * Wraps one VisitUpdateRequestDetail under the property updateVisitRequest, the whole body of this
 * request.
 */
package com.lorrovik.shipcsx.model.fgm.request;

/**
 * <h1>VisitUpdateRequestModel.java</h1> The POJO class for updateVisit request
 * parameters
 */

public class VisitUpdateRequestModel {
	private VisitUpdateRequestDetail updateVisitRequest;

	/**
	 * Creates an empty detail so callers fill it through the getter; the setter can replace it or
	 * set it to null.
	 */
	public VisitUpdateRequestModel() {
		updateVisitRequest = new VisitUpdateRequestDetail();
	}

	public VisitUpdateRequestDetail getUpdateVisitRequest() {
		return updateVisitRequest;
	}

	public void setUpdateVisitRequest(VisitUpdateRequestDetail updateVisitRequest) {
		this.updateVisitRequest = updateVisitRequest;
	}

}
