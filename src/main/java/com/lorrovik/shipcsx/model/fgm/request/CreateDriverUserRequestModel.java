/*
 * Plain mutable bean gathering what creating a driver user needs: the driver's name, e-mail
 * address, CDL with its state, and a password. No field is checked or given a default.
 */
package com.lorrovik.shipcsx.model.fgm.request;

/**
 * Creates the XGate driver user of a registration.
 */
public class CreateDriverUserRequestModel {

	private String firstName;

	private String lastName;

	private String emailAddress;

	/**
	 * The field is named CDL in upper case, but the bean property name comes from getCDL/setCDL,
	 * so renaming those accessors changes the property name.
	 */
	private String CDL;

	private String cdlState;

	/**
	 * Carried as a plain String; the bean applies no checks to it.
	 */
	private String password;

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

	public String getCDL() {
		return CDL;
	}

	public void setCDL(String CDL) {
		this.CDL = CDL;
	}

	public String getCdlState() {
		return cdlState;
	}

	public void setCdlState(String cdlState) {
		this.cdlState = cdlState;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
