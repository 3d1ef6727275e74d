package com.lorrovik.shipcsx.model.claims.ldr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The Class Rule1Details.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Rule1Details implements Serializable {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;

	/** The offgoing state code */
	@JsonProperty("offgoingStateCode")
	private String offgoingStateCode;

	/** The oncomming city name */
	@JsonProperty("oncommingCityName")
	private String oncommingCityName;

	/** The offgoing city name */
	@JsonProperty("offgoingCityName")
	private String offgoingCityName;

	/** The oncomming state code */
	@JsonProperty("oncommingStateCode")
	private String oncommingStateCode;

	/** The oncomming road code */
	@JsonProperty("oncommingRoadCode")
	private String oncommingRoadCode;

	/** The offgoing road code */
	@JsonProperty("offgoingRoadCode")
	private String offgoingRoadCode;

	/**
	 * @return the offgoingStateCode
	 */
	public String getOffgoingStateCode() {
		// Each value maps to a JSON key spelled "oncomming" and "offgoing". Correcting that
		// spelling in the annotations would stop these fields from binding.
		return offgoingStateCode;
	}

	/**
	 * @param offgoingStateCode
	 *            the offgoingStateCode to set
	 */
	public void setOffgoingStateCode(String offgoingStateCode) {
		this.offgoingStateCode = offgoingStateCode;
	}

	/**
	 * @return the oncommingCityName
	 */
	public String getOncommingCityName() {
		// Null when the key is absent, since unknown keys are ignored and no default is assigned.
		return oncommingCityName;
	}

	/**
	 * @param oncommingCityName
	 *            the oncommingCityName to set
	 */
	public void setOncommingCityName(String oncommingCityName) {
		this.oncommingCityName = oncommingCityName;
	}

	/**
	 * @return the offgoingCityName
	 */
	public String getOffgoingCityName() {
		return offgoingCityName;
	}

	/**
	 * @param offgoingCityName
	 *            the offgoingCityName to set
	 */
	public void setOffgoingCityName(String offgoingCityName) {
		this.offgoingCityName = offgoingCityName;
	}

	/**
	 * @return the oncommingStateCode
	 */
	public String getOncommingStateCode() {
		return oncommingStateCode;
	}

	/**
	 * @param oncommingStateCode
	 *            the oncommingStateCode to set
	 */
	public void setOncommingStateCode(String oncommingStateCode) {
		this.oncommingStateCode = oncommingStateCode;
	}

	/**
	 * @return the oncommingRoadCode
	 */
	public String getOncommingRoadCode() {
		return oncommingRoadCode;
	}

	/**
	 * @param oncommingRoadCode
	 *            the oncommingRoadCode to set
	 */
	public void setOncommingRoadCode(String oncommingRoadCode) {
		this.oncommingRoadCode = oncommingRoadCode;
	}

	/**
	 * @return the offgoingRoadCode
	 */
	public String getOffgoingRoadCode() {
		return offgoingRoadCode;
	}

	/**
	 * @param offgoingRoadCode
	 *            the offgoingRoadCode to set
	 */
	public void setOffgoingRoadCode(String offgoingRoadCode) {
		this.offgoingRoadCode = offgoingRoadCode;
	}

}
