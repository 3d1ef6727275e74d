/*
 * Response pairing a ReturnStatus with a TerminalListModel under terminals. Unknown keys are
 * skipped.
 */
package com.lorrovik.shipcsx.model.fgm.response;

import com.lorrovik.shipcsx.model.fgm.ReturnStatus;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * <h1>TerminalResponseModel.java</h1>
 * The POJO class for fetchTerminalList response
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class TerminalResponseModel {
	private ReturnStatus returnStatus;
	/**
	 * Null when terminals is absent, so getTerminals().getTerminal() needs a check on the first
	 * step; the inner list itself starts empty.
	 */
	private TerminalListModel terminals;
	public ReturnStatus getReturnStatus() {
		return returnStatus;
	}
	public void setReturnStatus(ReturnStatus returnStatus) {
		this.returnStatus = returnStatus;
	}
	public TerminalListModel getTerminals() {
		return terminals;
	}
	public void setTerminals(TerminalListModel terminals) {
		this.terminals = terminals;
	}
	

}
