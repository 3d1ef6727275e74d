/*
 * Wraps one ValidateMissionRequestDetailModel under the JSON-visible property
 * validateMissionVisitRequest.
 */
package com.lorrovik.shipcsx.model.fgm.gototerminal.validatemission.request;

public class ValidateMissionRequestModel {

	/**
	 * Created eagerly, so callers can fill the detail through the getter without first calling the
	 * setter; passing null to the setter undoes that.
	 */
	private ValidateMissionRequestDetailModel validateMissionVisitRequest = new ValidateMissionRequestDetailModel();

	public ValidateMissionRequestDetailModel getValidateMissionVisitRequest() {

		return validateMissionVisitRequest;
	}

	public void setValidateMissionVisitRequest(
			ValidateMissionRequestDetailModel validateMissionVisitRequest ) {

		this.validateMissionVisitRequest = validateMissionVisitRequest;
	}

}
