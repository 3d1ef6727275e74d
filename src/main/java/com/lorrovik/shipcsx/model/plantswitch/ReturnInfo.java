package com.lorrovik.shipcsx.model.plantswitch;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ReturnInfo {
	
	/**
	 * The return code is kept as a string and is not checked by this class.
	 */
	private String returnCode;

	private String returnMessageText;

	
	/**
	 * @return the returnCode
	 */
	public String getReturnCode() {
		return returnCode;
	}

	/**
	 * @return the returnMessageText
	 */
	public String getReturnMessageText() {
		return returnMessageText;
	}

	/**
	 * @param returnCode
	 *            the returnCode to set
	 */
	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}

	/**
	 * @param returnMessageText
	 *            the returnMessageText to set
	 */
	public void setReturnMessageText(String returnMessageText) {
		this.returnMessageText = returnMessageText;
	}
}
