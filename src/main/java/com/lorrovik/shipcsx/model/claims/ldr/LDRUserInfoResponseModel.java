package com.lorrovik.shipcsx.model.claims.ldr;

import com.lorrovik.shipcsx.util.CommonUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The reporter's details for a loss and damage report, as the user attributes service answers
 * them: company, contact name, phone and fax (each split into area code, middle and last part)
 * and e-mail. The reporter can edit them before the report is sent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LDRUserInfoResponseModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Separator between the parts of a phone or fax number shown on screen. */
	private static final String NUMBER_PART_SEPARATOR = "-";

	/**
	 * Annotated so the key stays "isSuccessful"; the accessor names alone would map it to
	 * "successful". A missing key leaves false.
	 */
	@JsonProperty("isSuccessful")
	private boolean isSuccessful;
	@JsonProperty("companyName")
	private String companyName;
	@JsonProperty("contactName")
	private String contactName;
	@JsonProperty("email")
	private String email;
	@JsonProperty("phone")
	private LDRUserInfoPhoneModel phone;
	@JsonProperty("fax")
	private LDRUserInfoPhoneModel fax;

	public boolean isSuccessful() {
		return isSuccessful;
	}

	public void setSuccessful(boolean isSuccessful) {
		this.isSuccessful = isSuccessful;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getContactName() {
		return contactName;
	}

	public void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public LDRUserInfoPhoneModel getPhone() {
		return phone;
	}

	public void setPhone(LDRUserInfoPhoneModel phone) {
		this.phone = phone;
	}

	public LDRUserInfoPhoneModel getFax() {
		return fax;
	}

	public void setFax(LDRUserInfoPhoneModel fax) {
		this.fax = fax;
	}

	/**
	 * The extension of the contact phone, null when there is no phone.
	 */
	public String getUserExtension() {
		// Null when there is no phone, unlike the display methods, which give "".
		return phone == null ? null : phone.getExtension();
	}

	/**
	 * The contact phone for display, e.g. "904-555-1234"; empty parts are left out.
	 */
	public String getContactPhoneNoForDisplay() {
		return getNumberForDisplay(phone);
	}

	/**
	 * The fax number for display, e.g. "904-555-1299"; empty parts are left out.
	 */
	public String getFAXNumberForDisplay() {
		return getNumberForDisplay(fax);
	}

	/**
	 * A missing number shows as "", never null.
	 */
	private static String getNumberForDisplay(LDRUserInfoPhoneModel number) {
		if (number == null) {
			return "";
		}
		StringBuilder display = new StringBuilder();
		for (String part : new String[] {number.getAreaCode(), number.getMidNumber(), number.getLastNumber()}) {
			// Empty parts are skipped, so no separator is doubled or left at an end: a null area
			// code with "555" and "1234" gives "555-1234".
			if (!CommonUtils.isAllNullOrEmpty(part)) {
				if (display.length() > 0) {
					display.append(NUMBER_PART_SEPARATOR);
				}
				// Each part is trimmed, so " 904 " shows as "904".
				display.append(part.trim());
			}
		}
		return display.toString();
	}
}
