package com.lorrovik.shipcsx.model.fgm.request;

/**
 * Asks the public adapter for the security question of a user id and its registered e-mail
 * address (forgot password).
 */
public class GetSecurityQuestionRequestModel {

	/**
	 * Both are null until set; nothing here checks that they are present or that they belong
	 * together.
	 */
	private String userId;

	private String emailAddress;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}
}
