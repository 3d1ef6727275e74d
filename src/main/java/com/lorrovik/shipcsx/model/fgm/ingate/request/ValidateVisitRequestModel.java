/*
 * Envelope that puts one ValidateVisitRequestDetail under the property validateVisitRequest.
 */
package com.lorrovik.shipcsx.model.fgm.ingate.request;

public class ValidateVisitRequestModel {

	/**
	 * Created eagerly so callers can populate it through the getter right away.
	 */
	private ValidateVisitRequestDetail validateVisitRequest = new ValidateVisitRequestDetail();

	public ValidateVisitRequestDetail getValidateVisitRequest() {

		return validateVisitRequest;
	}

	public void setValidateVisitRequest( ValidateVisitRequestDetail validateVisitRequest ) {

		this.validateVisitRequest = validateVisitRequest;
	}
}
