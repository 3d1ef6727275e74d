/*
 * Envelope for one TerminalListRequestDetail; the doubled get prefix in the accessors makes the
 * bean property name getTerminalListRequest.
 */
package com.lorrovik.shipcsx.model.fgm.ingate.request;

public class TerminalListRequestModel {

	/**
	 * Created eagerly so the getter returns a usable object.
	 */
	private TerminalListRequestDetail getTerminalListRequest = new TerminalListRequestDetail();

	public TerminalListRequestDetail getGetTerminalListRequest() {
	
		return getTerminalListRequest;
	}

	public void setGetTerminalListRequest(
			TerminalListRequestDetail getTerminalListRequest ) {
	
		this.getTerminalListRequest = getTerminalListRequest;
	}
}
