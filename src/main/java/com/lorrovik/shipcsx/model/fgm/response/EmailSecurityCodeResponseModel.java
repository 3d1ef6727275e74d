package com.lorrovik.shipcsx.model.fgm.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer of the e-mail security code request: the code sent to the e-mail address.
 * emailId is set by the app to the address the code was sent to.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EmailSecurityCodeResponseModel {

	private String securityCode;
	/**
	 * Null straight after parsing unless the response carries an emailId key; the app fills it in
	 * afterwards.
	 */
	private String emailId;

	public String getSecurityCode() {
		return securityCode;
	}

	public void setSecurityCode(String securityCode) {
		this.securityCode = securityCode;
	}

	public String getEmailId() {
		return emailId;
	}

	public void setEmailId(String emailId) {
		this.emailId = emailId;
	}

}
