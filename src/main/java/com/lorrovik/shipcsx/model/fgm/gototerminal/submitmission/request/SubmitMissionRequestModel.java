package com.lorrovik.shipcsx.model.fgm.gototerminal.submitmission.request;

/**
 * 
 * SubmitMissionRequestModel
 *
 *         <p>
 *         Model Class for Submit Mission Request
 */
public class SubmitMissionRequestModel {

	/**
	 * Initialized at once, so a freshly built request always has a detail object to fill.
	 */
	private SubmitMissionRequestDetail submitMissionRequest = new SubmitMissionRequestDetail();

	/**
	 * @return the submitMissionRequest
	 */
	public SubmitMissionRequestDetail getSubmitMissionRequest() {
		return submitMissionRequest;
	}

	/**
	 * @param submitMissionRequest
	 *            the submitMissionRequest to set
	 */
	public void setSubmitMissionRequest(SubmitMissionRequestDetail submitMissionRequest) {
		this.submitMissionRequest = submitMissionRequest;
	}
}
