package com.lorrovik.shipcsx.model.trace;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Where the train carrying an intermodal equipment was last reported: city, state and the raw
 * date and time of the report, plus the date and time joined for display.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EquipmentCurrentTrainLocation implements Serializable {

	/**
	 * Java serialization checks this id when it reads a stored copy back. Keep it as long as the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Each key is fixed by its annotation, so renaming a field does not change the JSON it reads.
	 */
	@JsonProperty("cityName")
	private String cityName;

	@JsonProperty("stateCode")
	private String stateCode;

	/** Kept as the raw string sent. */
	@JsonProperty("date")
	private String date;

	/** Kept as the raw string sent. */
	@JsonProperty("time")
	private String time;

	/** Date and time joined for display; set by the app, not read from JSON. */
	@JsonIgnore
	private String displayDateTime;

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getStateCode() {
		return stateCode;
	}

	public void setStateCode(String stateCode) {
		this.stateCode = stateCode;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * This is null after a JSON read until the app sets it, and it is never sent as JSON.
	 */
	public String getDisplayDateTime() {
		return displayDateTime;
	}

	public void setDisplayDateTime(String displayDateTime) {
		this.displayDateTime = displayDateTime;
	}
}
