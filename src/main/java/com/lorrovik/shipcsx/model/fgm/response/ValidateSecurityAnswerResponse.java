package com.lorrovik.shipcsx.model.fgm.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer to a right security answer: the security code sent to the user's e-mail address.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ValidateSecurityAnswerResponse {

	/**
	 * Null when the response carries no securityCode, so read it only after checking for null.
	 */
	private String securityCode;

	public String getSecurityCode() {
		return securityCode;
	}

	public void setSecurityCode(String securityCode) {
		this.securityCode = securityCode;
	}
}
