/*
 * Envelope that puts one UpdateVisitRequestDetail under the property updateVisitRequest.
 */
package com.lorrovik.shipcsx.model.fgm.ingate.request;

public class UpdateVisitRequestModel {

	/**
	 * Created eagerly so callers can populate it through the getter right away.
	 */
	private UpdateVisitRequestDetail updateVisitRequest = new UpdateVisitRequestDetail();

	public UpdateVisitRequestDetail getUpdateVisitRequest() {

		return updateVisitRequest;
	}

	public void setUpdateVisitRequest( UpdateVisitRequestDetail updateVisitRequest ) {

		this.updateVisitRequest = updateVisitRequest;
	}
}
