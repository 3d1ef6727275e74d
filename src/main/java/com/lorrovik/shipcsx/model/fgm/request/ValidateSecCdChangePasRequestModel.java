package com.lorrovik.shipcsx.model.fgm.request;

/**
 * Sets a new password with the security code sent to the user (forgot password).
 */
public class ValidateSecCdChangePasRequestModel {

	private String userId;

	/**
	 * Security code and new password are passed as given; nothing here checks length, format or
	 * emptiness.
	 */
	private String securityCode;

	private String newPassword;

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

	public String getNewPassword() {
		return newPassword;
	}

	public void setNewPassword(String newPassword) {
		this.newPassword = newPassword;
	}
}
