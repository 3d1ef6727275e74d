package com.lorrovik.shipcsx.model.fgm.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The security question of a user; userId is set by the app to the user id asked for.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetSecurityQuestionResponseModel {

	private String securityQuestion;

	private String userType;

	/**
	 * Filled in by the app after parsing. It stays null until then unless the response itself
	 * holds userId, so read it only after the app has set it.
	 */
	private String userId;

	public String getSecurityQuestion() {
		return securityQuestion;
	}

	public void setSecurityQuestion(String securityQuestion) {
		this.securityQuestion = securityQuestion;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
