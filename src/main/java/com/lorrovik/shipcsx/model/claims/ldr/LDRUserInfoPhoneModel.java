/*
 * Holds a phone number read from JSON and splits its number part into a three-character mid part
 * and the remainder. Setting the number, directly or through the "number" key when Jackson binds,
 * runs setMidAndLastPart to recompute both parts. The parts are excluded from JSON, and their
 * getters turn null into an empty string.
 */
package com.lorrovik.shipcsx.model.claims.ldr;

import com.lorrovik.shipcsx.util.CommonUtils;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LDRUserInfoPhoneModel implements Serializable {

	private static final long serialVersionUID = 1L;
	@JsonProperty("extension")
	private String extension;
	@JsonProperty("areaCode")
	private String areaCode;
	@JsonProperty("countryCode")
	private String countryCode;
	@JsonProperty("number")
	private String numbers;
	@JsonIgnore
	private String midNumber;
	@JsonIgnore
	private String lastNumber;

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getNumbers() {
		return numbers;
	}

	public void setNumbers(String numbers) {
		this.numbers = numbers;
		// Recomputes the parts on every set, so any value given earlier to setMidNumber or
		// setLastNumber is overwritten.
		setMidAndLastPart(numbers);

	}

	public String getMidNumber() {
		// Stores "" in place of null, so later reads also see the empty string.
		if (this.midNumber == null)
			midNumber = "";
		return midNumber;
	}

	public void setMidNumber(String midNumber) {
		this.midNumber = midNumber;
	}

	public String getLastNumber() {
		if (this.lastNumber == null)
			lastNumber = "";
		return lastNumber;
	}

	public void setLastNumber(String lastNumber) {
		this.lastNumber = lastNumber;
	}

	/**
	 * Splits the number into its first three digits (mid part) and the rest (last part).
	 */
	public void setMidAndLastPart(String numbers) {
		String midNumber = null;
		String lastNumber = null;
		if (!CommonUtils.isAllNullOrEmpty(numbers)) {
			// Example: " 5551234 " trims to "5551234", length 7, giving mid "555" and last "1234".
			// A trimmed value of three characters or fewer, such as "555", becomes the mid part
			// alone, and last stays null.
			if (numbers.trim().length() > 3) {
				midNumber = numbers.trim().substring(0, 3);
				lastNumber = numbers.trim().substring(3);
			} else
				midNumber = numbers.trim();
		}
		setMidNumber(midNumber);
		setLastNumber(lastNumber);

	}

}
