/*
 * Carries one origin gateway entry read from JSON (district name, district code and facility name)
 * plus a checked flag kept out of JSON. Two entries count as the same when their district codes
 * are equal, and copies come from the shared deep-copy helper.
 */
package com.lorrovik.shipcsx.model.utm.reservation;

import com.lorrovik.shipcsx.activity.utm.reservation.utils.UTMReservationUtils;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UTMReservationOriginGatewayModel implements Serializable {

	@JsonProperty("districtName")
	private String districtName;

	@JsonProperty("districtCode")
	private String districtCode;

	@JsonProperty("facilityName")
	private String facilityName;

	@JsonIgnore
	private boolean isChecked = false;

	public String getDistrictName() {
		return districtName;
	}

	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

	public String getDistrictCode() {
		return districtCode;
	}

	public void setDistrictCode(String districtCode) {
		this.districtCode = districtCode;
	}

	public String getFacilityName() {
		return facilityName;
	}

	public void setFacilityName(String facilityName) {
		this.facilityName = facilityName;
	}

	public boolean getIsChecked() {
		return isChecked;
	}

	public void setIsChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	/**
	 * Compares only district codes, with case-sensitive equals. A null argument, or a null code on
	 * it, throws NullPointerException, while a null code on this object just gives false.
	 */
	public boolean isObjectSame(UTMReservationOriginGatewayModel objectToBeCompared) {
		if (objectToBeCompared.getDistrictCode().equals(this.getDistrictCode())) {
			return true;
		} else {
			return false;
		}
	}

	public UTMReservationOriginGatewayModel clone() {
		return (UTMReservationOriginGatewayModel) UTMReservationUtils.getClonedObjectUsingDeepCopy(this);
	}
}
