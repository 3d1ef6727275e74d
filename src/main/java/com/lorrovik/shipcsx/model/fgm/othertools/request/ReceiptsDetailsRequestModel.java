/*
 * Wraps one ReceiptsDetailsRequestDetail, which is created with the wrapper.
 */
package com.lorrovik.shipcsx.model.fgm.othertools.request;

public class ReceiptsDetailsRequestModel {

	/**
	 * Created eagerly so callers can fill it through the getter. Passing null to the setter makes
	 * the getter return null.
	 */
	private ReceiptsDetailsRequestDetail getJ1InformationDetailsRequest = new ReceiptsDetailsRequestDetail();

	public ReceiptsDetailsRequestDetail getGetJ1ReceiptDetailsRequest() {
		return getJ1InformationDetailsRequest;
	}

	public void setGetJ1ReceiptDetailsRequest(
			ReceiptsDetailsRequestDetail getJ1ReceiptDetailsRequest) {
		this.getJ1InformationDetailsRequest = getJ1ReceiptDetailsRequest;
	}
	
}
