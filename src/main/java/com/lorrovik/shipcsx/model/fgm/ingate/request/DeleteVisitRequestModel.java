/*
 * Envelope that puts one DeleteVisitRequestDetail under the property cancelVisitRequest.
 */
package com.lorrovik.shipcsx.model.fgm.ingate.request;

public class DeleteVisitRequestModel {

	/**
	 * Created eagerly so callers can populate it through the getter right away.
	 */
	private DeleteVisitRequestDetail cancelVisitRequest = new DeleteVisitRequestDetail();

	public DeleteVisitRequestDetail getCancelVisitRequest() {

		return cancelVisitRequest;
	}

	public void setCancelVisitRequest( DeleteVisitRequestDetail cancelVisitRequest ) {

		this.cancelVisitRequest = cancelVisitRequest;
	}
}
