package com.lorrovik.shipcsx.model.enums.fgm;

/**
 * The status codes of the registration's existing user check (verifyExistingUser): compare them
 * with getValue().
 */
public enum RegistrationEnum {

	/** No user yet: the driver gets a security code and sets a password. */
	USER_NOT_SET_UP("NOT_SET_UP"),
	/** An external user exists: the driver confirms with its password. */
	USER_SET_UP("SET_UP"),
	/**
	 * The values drop the USER_ prefix, so valueOf() on a server code such as "IN_PROGRESS"
	 * throws; match on getValue().
	 */
	USER_IN_PROGRESS("IN_PROGRESS"),
	USER_SUSPENDED("SUSPENDED"),
	/** A railroad (CSX) user exists: the driver confirms with its password. */
	USER_CSX_USER("CSX_USER");

	private final String value;

	RegistrationEnum(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
