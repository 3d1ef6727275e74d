package com.lorrovik.shipcsx.model.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Both fields are text. sessionValid is a String, not a boolean, so callers compare its text
 * value.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetSXSessionTrackingResponseModel extends AbstractBaseModel {
	/**
	 * No defaults are set, so either field is null when absent from the input.
	 */
	private String sessionInvalidReasonCode; 
	 
	private String sessionValid;

	/**
	 * @return the sessionInvalidReasonCode
	 */
	public String getSessionInvalidReasonCode() {
		return sessionInvalidReasonCode;
	}

	/**
	 * @param sessionInvalidReasonCode the sessionInvalidReasonCode to set
	 */
	public void setSessionInvalidReasonCode(String sessionInvalidReasonCode) {
		this.sessionInvalidReasonCode = sessionInvalidReasonCode;
	}

	/**
	 * @return the sessionValid
	 */
	public String getSessionValid() {
		return sessionValid;
	}

	/**
	 * @param sessionValid the sessionValid to set
	 */
	public void setSessionValid(String sessionValid) {
		this.sessionValid = sessionValid;
	}
 
}
