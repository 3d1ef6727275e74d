/*
 * Profile response with firstName, lastName, CDL and CDLStateCode strings. Unknown keys are
 * skipped.
 */
package com.lorrovik.shipcsx.model.fgm.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * <h1>ProfileRetrieveResponseModel.java</h1>
 * The POJO class for fetchUserProfileDetails response
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class ProfileRetrieveResponseModel {
	private String firstName;
	private String lastName;
	/**
	 * Fixes the key as CDL; naming derived from getCDL would lower-case it to cdl.
	 */
	@JsonProperty("CDL")
	private String CDL;
	/**
	 * For the same reason, this keeps CDLStateCode exactly as written instead of the lower-cased
	 * leading capitals Jackson would derive from the getter.
	 */
	@JsonProperty("CDLStateCode")
	private String CDLStateCode;

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getCDL() {
		return CDL;
	}

	public void setCDL(String cDL) {
		CDL = cDL;
	}

	public String getCDLStateCode() {
		return CDLStateCode;
	}

	public void setCDLStateCode(String cDLStateCode) {
		CDLStateCode = cDLStateCode;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
}
