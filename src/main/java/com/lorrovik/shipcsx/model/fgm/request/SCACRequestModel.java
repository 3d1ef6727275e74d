/*
 * Wrapper for the valid-SCACs request detail, which is created eagerly so it is ready to fill.
 */
package com.lorrovik.shipcsx.model.fgm.request;

public class SCACRequestModel {

	private SCACRequestDetail getValidSCACsRequest = new SCACRequestDetail();

	/**
	 * The doubled get prefix keeps the property name equal to the field.
	 */
	public SCACRequestDetail getGetValidSCACsRequest() {
		return getValidSCACsRequest;
	}

	public void setGetValidSCACsRequest(SCACRequestDetail getValidSCACsRequest) {
		this.getValidSCACsRequest = getValidSCACsRequest;
	}

}
