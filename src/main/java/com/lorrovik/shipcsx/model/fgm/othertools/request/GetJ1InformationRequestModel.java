/*
 * Wraps one GetJ1InformationRequestDetail, which is created with the wrapper.
 */
package com.lorrovik.shipcsx.model.fgm.othertools.request;

public class GetJ1InformationRequestModel {

	/**
	 * Created eagerly so the getter returns an object to fill. Passing null to the setter makes
	 * the getter return null.
	 */
	private GetJ1InformationRequestDetail getJ1InformationRequest = new GetJ1InformationRequestDetail();

	public GetJ1InformationRequestDetail getGetJ1InformationRequest() {
		return getJ1InformationRequest;
	}

	public void setGetJ1InformationRequest(GetJ1InformationRequestDetail getJ1InformationRequest) {
		this.getJ1InformationRequest = getJ1InformationRequest;
	}
	

}
