package com.lorrovik.shipcsx.model.fgm.request;

/**
 * A driver's registration details. The verify call sends name and e-mail address; CDL and CDL
 * state are added afterwards for the later registration steps.
 */
public class VerifyExistingUserRequestModel {

	private String firstName;

	private String lastName;

	private String emailAddress;

	/**
	 * Null during the verify call, which sends only name and e-mail. They are set afterwards, so
	 * code reading them must allow for null.
	 */
	private String cdl;

	private String cdlState;

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public String getCdl() {
		return cdl;
	}

	public void setCdl(String cdl) {
		this.cdl = cdl;
	}

	public String getCdlState() {
		return cdlState;
	}

	public void setCdlState(String cdlState) {
		this.cdlState = cdlState;
	}
}
