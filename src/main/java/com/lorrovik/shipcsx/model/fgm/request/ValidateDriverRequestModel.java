/*
 * Top-level body with one property, validateDriverRequest, holding the detail model.
 */
package com.lorrovik.shipcsx.model.fgm.request;

public class ValidateDriverRequestModel {

	/**
	 * Created up front, so getValidateDriverRequest() is non-null until the setter passes null.
	 */
	private ValidateDriverRequestDetailModel validateDriverRequest = new ValidateDriverRequestDetailModel();

	public ValidateDriverRequestDetailModel getValidateDriverRequest() {
		return validateDriverRequest;
	}

	public void setValidateDriverRequest(ValidateDriverRequestDetailModel validateDriverRequest) {
		this.validateDriverRequest = validateDriverRequest;
	}

}
