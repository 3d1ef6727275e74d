/*
 * Wraps one EMailJReceiptsRequestDetail, which is created with the wrapper.
 */
package com.lorrovik.shipcsx.model.fgm.othertools.request;

public class EMailJReceiptsRequestModel {

	/**
	 * Created eagerly so callers can fill it through the getter. Passing null to the setter makes
	 * the getter return null.
	 */
	private EMailJReceiptsRequestDetail emailJ1InformationRequest = new EMailJReceiptsRequestDetail();

	public EMailJReceiptsRequestDetail getEmailJ1ReceiptRequest() {
		return emailJ1InformationRequest;
	}

	public void setEmailJ1ReceiptRequest(EMailJReceiptsRequestDetail emailJ1ReceiptRequest) {
		this.emailJ1InformationRequest = emailJ1ReceiptRequest;
	}
	

}
