package com.lorrovik.shipcsx.model.fgm.request;

/**
 * The user's answer to the security question, checked by the public adapter (forgot password).
 */
public class ValidateSecurityAnswerRequestModel {

	private String userId;

	/**
	 * Carries the question text alongside the answer. Both strings are passed as given, with no
	 * trimming or case change here.
	 */
	private String securityQuestion;

	private String securityAnswer;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getSecurityQuestion() {
		return securityQuestion;
	}

	public void setSecurityQuestion(String securityQuestion) {
		this.securityQuestion = securityQuestion;
	}

	public String getSecurityAnswer() {
		return securityAnswer;
	}

	public void setSecurityAnswer(String securityAnswer) {
		this.securityAnswer = securityAnswer;
	}
}
