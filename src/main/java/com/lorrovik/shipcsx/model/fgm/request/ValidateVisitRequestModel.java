/*
 * Wraps a ValidateVisitRequestDetailModel under the property validateVisitRequest for the
 * validateVisit body.
 */
package com.lorrovik.shipcsx.model.fgm.request;

/**
 * <h1>ValidateVisitRequestModel.java</h1> The POJO class for validateVisit
 * service parameters
 */

public class ValidateVisitRequestModel {

	private ValidateVisitRequestDetailModel validateVisitRequest;

	/**
	 * Creating the detail here rather than at the declaration has the same effect: a non-null
	 * detail ready for filling.
	 */
	public ValidateVisitRequestModel() {
		validateVisitRequest = new ValidateVisitRequestDetailModel();
	}

	public ValidateVisitRequestDetailModel getValidateVisitRequest() {
		return validateVisitRequest;
	}

	public void setValidateVisitRequest(ValidateVisitRequestDetailModel validateVisitRequest) {
		this.validateVisitRequest = validateVisitRequest;
	}

}
