package com.lorrovik.shipcsx.model.fgm.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer of the registration's existing user check: the user's status code (see
 * RegistrationEnum), whether the user already has XGate access (xGateTokenSwitch "true"), the
 * user id of an existing user and the security code e-mailed for a new one.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VerifyExistingUserResponseModel {

	private String statusCode;

	/**
	 * Held as text. Access is shown only by the exact string "true", so null or any other value
	 * means no XGate access.
	 */
	private String xGateTokenSwitch;

	/**
	 * Only one of userId and securityCode applies, depending on whether the user exists, so the
	 * other may be null.
	 */
	private String userId;

	private String securityCode;

	public String getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}

	public String getXGateTokenSwitch() {
		return xGateTokenSwitch;
	}

	public void setXGateTokenSwitch(String xGateTokenSwitch) {
		this.xGateTokenSwitch = xGateTokenSwitch;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getSecurityCode() {
		return securityCode;
	}

	public void setSecurityCode(String securityCode) {
		this.securityCode = securityCode;
	}
}
