/*
 * Wrapper for the terminal list request detail. The detail is created up front, so
 * getGetTerminalListRequest returns a usable object.
 */
package com.lorrovik.shipcsx.model.fgm.request;

public class TerminalRequestModel {

	private TerminalRequestDetail getTerminalListRequest = new TerminalRequestDetail();

	public TerminalRequestDetail getGetTerminalListRequest() {
		return getTerminalListRequest;
	}

	public void setGetTerminalListRequest(TerminalRequestDetail getTerminalListRequest) {
		this.getTerminalListRequest = getTerminalListRequest;
	}
}
