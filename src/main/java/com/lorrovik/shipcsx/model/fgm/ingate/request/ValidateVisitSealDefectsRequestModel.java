/*
 * Envelope that carries a ValidateVisitSealDefectRequestDetail under the property
 * validateVisitRequest, the same name ValidateVisitRequestModel uses for its own detail type.
 */
package com.lorrovik.shipcsx.model.fgm.ingate.request;

public class ValidateVisitSealDefectsRequestModel {
	
	/**
	 * Created eagerly so the getter returns a usable object.
	 */
	private ValidateVisitSealDefectRequestDetail validateVisitRequest = new ValidateVisitSealDefectRequestDetail();

	public ValidateVisitSealDefectRequestDetail getValidateVisitRequest() {
	
		return validateVisitRequest;
	}

	public void setValidateVisitRequest(
			ValidateVisitSealDefectRequestDetail validateVisitRequest ) {
	
		this.validateVisitRequest = validateVisitRequest;
	}
}
