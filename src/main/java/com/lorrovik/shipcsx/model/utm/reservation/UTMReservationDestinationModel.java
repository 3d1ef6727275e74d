/*
 * Maps a destination location from JSON using the same keys as the consignee model plus an
 * "isDestination" string, and skips unknown keys. isChecked is a selection flag that defaults to
 * false and is kept out of JSON by @JsonIgnore. isObjectSame treats two destinations as one on
 * profile id alone, but here the match is case-sensitive.
 */
package com.lorrovik.shipcsx.model.utm.reservation;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UTMReservationDestinationModel extends AbstractBaseModel {
	public String getSelectedLocation()
	{
		return selectedLocation;
	}

	public void setSelectedLocation(String selectedLocation)
	{
		this.selectedLocation = selectedLocation;
	}

	public String getFacilityName()
	{
		return facilityName;
	}

	public void setFacilityName(String facilityName)
	{
		this.facilityName = facilityName;
	}

	public String getLocationFullCity()
	{
		return locationFullCity;
	}

	public void setLocationFullCity(String locationFullCity)
	{
		this.locationFullCity = locationFullCity;
	}

	public String getProfileId()
	{
		return profileId;
	}

	public void setProfileId(String profileId)
	{
		this.profileId = profileId;
	}

	public String getLocation333()
	{
		return location333;
	}

	public void setLocation333(String location333)
	{
		this.location333 = location333;
	}

	public String getLocationCity333()
	{
		return locationCity333;
	}

	public void setLocationCity333(String locationCity333)
	{
		this.locationCity333 = locationCity333;
	}

	public String getIsDestination()
	{
		return isDestination;
	}

	public void setIsDestination(String isDestination) {
		this.isDestination = isDestination;
	}

	public String getLocationState()
	{
		return locationState;
	}

	public void setLocationState(String locationState)
	{
		this.locationState = locationState;
	}

	public String getLocationFullName()
	{
		return locationFullName;
	}

	public void setLocationFullName(String locationFullName)
	{
		this.locationFullName = locationFullName;
	}

	public String getDisplayName()
	{
		return displayName;
	}

	public void setDisplayName(String displayName)
	{
		this.displayName = displayName;
	}

	@JsonProperty("selectedLocation")
	private String selectedLocation;

	@JsonProperty("facilityName")
	private String facilityName;

	@JsonProperty("locationFullCity")
	private String locationFullCity;

	@JsonProperty("profileId")
	private String profileId;

	@JsonProperty("location333")
	private String location333;

	@JsonProperty("locationCity333")
	private String locationCity333;

	/**
	 * Kept as a String, not a boolean, so whatever text the JSON carries is stored unchanged.
	 */
	@JsonProperty("isDestination")
	private String isDestination;

	@JsonProperty("locationState")
	private String locationState;

	@JsonProperty("locationFullName")
	private String locationFullName;

	@JsonProperty("displayName")
	private String displayName;

	/**
	 * Boxed and starting false; a null passed to setIsChecked is stored as is.
	 */
	@JsonIgnore
	private Boolean isChecked = false;

	public Boolean getIsChecked()
	{
		return isChecked;
	}

	public void setIsChecked(Boolean isChecked)
	{
		this.isChecked = isChecked;
	}

	/**
	 * Uses equals, so case counts: "ab12" and "AB12" are different destinations, unlike in
	 * UTMReservationConsigneeModel. model and its profile id must be non-null because that id is
	 * dereferenced; a null id on this side gives false.
	 */
	public boolean isObjectSame(UTMReservationDestinationModel model) {
		if (model.getProfileId().equals(this.getProfileId())) {
			return true;
		}

		return false;
	}
}
