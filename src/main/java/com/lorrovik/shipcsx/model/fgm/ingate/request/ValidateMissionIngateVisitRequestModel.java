/*
 * Envelope that puts one ValidateMissionIngatteVisitRequestDetail under the property
 * validateMissionVisitRequest, the same property name the go-to-terminal validate request uses.
 */
package com.lorrovik.shipcsx.model.fgm.ingate.request;

public class ValidateMissionIngateVisitRequestModel {

	/**
	 * Created eagerly so the getter returns a usable object.
	 */
	private ValidateMissionIngatteVisitRequestDetail validateMissionVisitRequest = new ValidateMissionIngatteVisitRequestDetail();

	public ValidateMissionIngatteVisitRequestDetail getValidateMissionVisitRequest() {

		return validateMissionVisitRequest;
	}

	public void setValidateMissionVisitRequest(
			ValidateMissionIngatteVisitRequestDetail validateMissionVisitRequest ) {

		this.validateMissionVisitRequest = validateMissionVisitRequest;
	}
}
