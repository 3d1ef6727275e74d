package com.lorrovik.shipcsx.model.fgm.gototerminal.getmission.request;

/**
 * 
 * GetMissionRequestModel
 *
 *         <p>
 *         Model Class for Get Mission Request
 */
public class GetMissionRequestModel {
	/**
	 * Eagerly built, so callers can fill the inner request without a null check. The getter name
	 * doubles the "get" prefix so that the JSON property stays getApprovedMissionsRequest.
	 */
	private GetMissionRequestDetailModel getApprovedMissionsRequest = new GetMissionRequestDetailModel();

	/**
	 * @return the getApprovedMissionsRequest
	 */
	public GetMissionRequestDetailModel getGetApprovedMissionsRequest() {
		return getApprovedMissionsRequest;
	}

	/**
	 * @param getApprovedMissionsRequest
	 *            the getApprovedMissionsRequest to set
	 */
	public void setGetApprovedMissionsRequest(GetMissionRequestDetailModel getApprovedMissionsRequest) {
		this.getApprovedMissionsRequest = getApprovedMissionsRequest;
	}

}
