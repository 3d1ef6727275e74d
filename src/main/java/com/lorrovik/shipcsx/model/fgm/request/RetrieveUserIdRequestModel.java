package com.lorrovik.shipcsx.model.fgm.request;

/**
 * Asks the public adapter to send the user id of a last name and registered e-mail address
 * (forgot user id).
 */
public class RetrieveUserIdRequestModel {

	/**
	 * Last name and e-mail address are passed as given; nothing here trims them or changes their
	 * case.
	 */
	private String lastName;

	private String emailAddress;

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
}
