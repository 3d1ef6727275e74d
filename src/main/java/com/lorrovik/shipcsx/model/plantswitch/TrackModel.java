/*
 * Holds one track's capacity, type code, lead track switch, identifier, name and car total as
 * strings filled by Jackson, with unknown keys ignored and no validation.
 */
package com.lorrovik.shipcsx.model.plantswitch;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TrackModel extends AbstractBaseModel {
	/**
	 * Capacity and car total are strings, so comparing them as numbers needs parsing first. As
	 * strings, "10" orders before "9".
	 */
	private String trackCapacityQuantity;

	private String trackTypeCode;

	private String leadTrackSwitch;

	private String trackIdentifier;

	private String trackName;

	private String carTotalQuantity;

	public String getTrackCapacityQuantity() {
		return trackCapacityQuantity;
	}

	public void setTrackCapacityQuantity(String trackCapacityQuantity) {
		this.trackCapacityQuantity = trackCapacityQuantity;
	}

	public String getTrackTypeCode() {
		return trackTypeCode;
	}

	public void setTrackTypeCode(String trackTypeCode) {
		this.trackTypeCode = trackTypeCode;
	}

	public String getLeadTrackSwitch() {
		return leadTrackSwitch;
	}

	public void setLeadTrackSwitch(String leadTrackSwitch) {
		this.leadTrackSwitch = leadTrackSwitch;
	}

	public String getTrackIdentifier() {
		return trackIdentifier;
	}

	public void setTrackIdentifier(String trackIdentifier) {
		this.trackIdentifier = trackIdentifier;
	}

	public String getTrackName() {
		return trackName;
	}

	public void setTrackName(String trackName) {
		this.trackName = trackName;
	}

	public String getCarTotalQuantity() {
		return carTotalQuantity;
	}

	public void setCarTotalQuantity(String carTotalQuantity) {
		this.carTotalQuantity = carTotalQuantity;
	}
}
