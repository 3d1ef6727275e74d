/*
 * Describes a parent load-origin location read from JSON: names, division and district codes,
 * milepost, profile id and parent profile id, with unknown keys skipped. Six further name, city
 * and state strings and a check flag are kept out of JSON and filled only through setters. Two
 * parents are matched by profile id, ignoring case.
 */
package com.lorrovik.shipcsx.model.utm.reservation;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UTMReservationLoadOriginParentModel {

    /**
     * These accessors sit above the field declarations. Placement does not affect binding to the
     * districtCode key.
     */
    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    @JsonProperty("locationFullName")
    private String locationFullName;

    @JsonProperty("divisionCode")
    private String divisionCode;

    @JsonProperty("districtCode")
    private String districtCode;

    /**
     * Held as a string, with no numeric parsing or range check here.
     */
    @JsonProperty("milepost")
    private String milepost;

    @JsonProperty("profileId")
    private String profileId;

    /**
     * A second profile id stored beside profileId. The class neither resolves nor checks it.
     */
    @JsonProperty("parentProfileId")
    private String parentProfileId;

    @JsonProperty("facilityName")
    private String facilityName;

    @JsonProperty("displayName")
    private String displayName;

    /**
     * Starts false and is kept out of JSON, so every freshly read instance is unchecked.
     */
    @JsonIgnore
    private boolean isChecked=false;

    @JsonIgnore
    private String loadOrigParentCity333Name;

    @JsonIgnore
    private String loadOrigParentFullName;

    @JsonIgnore
    private String loadOrigParentFullCityName;

    @JsonIgnore
    private String loadOrigParentState;

    @JsonIgnore
    private String loadOrigParentFacilityName;

    @JsonIgnore
    private String loadOrigParent333Name;

    public String getMilepost() {
        return milepost;
    }

    public void setMilepost(String milepost) {
        this.milepost = milepost;
    }

    public String getProfileId() {
        return profileId;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public String getParentProfileId() {
        return parentProfileId;
    }

    public void setParentProfileId(String parentProfileId) {
        this.parentProfileId = parentProfileId;
    }

    public String getDivisionCode() {
        return divisionCode;
    }

    public String getLocationFullName() {
        return locationFullName;
    }

    public void setLocationFullName(String locationFullName) {
        this.locationFullName = locationFullName;
    }

    public void setDivisionCode(String divisionCode) {
        this.divisionCode = divisionCode;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public boolean getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public String getLoadOrigParentCity333Name() {
        return loadOrigParentCity333Name;
    }

    public void setLoadOrigParentCity333Name(String loadOrigParentCity333Name) {
        this.loadOrigParentCity333Name = loadOrigParentCity333Name;
    }

    public String getLoadOrigParentFullName() {
        return loadOrigParentFullName;
    }

    public void setLoadOrigParentFullName(String loadOrigParentFullName) {
        this.loadOrigParentFullName = loadOrigParentFullName;
    }


    public String getLoadOrigParentFullCityName() {
        return loadOrigParentFullCityName;
    }

    public void setLoadOrigParentFullCityName(String loadOrigParentFullCityName) {
        this.loadOrigParentFullCityName = loadOrigParentFullCityName;
    }

    public String getLoadOrigParentState() {
        return loadOrigParentState;
    }

    public void setLoadOrigParentState(String loadOrigParentState) {
        this.loadOrigParentState = loadOrigParentState;
    }

    public String getLoadOrigParentFacilityName() {
        return loadOrigParentFacilityName;
    }

    public void setLoadOrigParentFacilityName(String loadOrigParentFacilityName) {
        this.loadOrigParentFacilityName = loadOrigParentFacilityName;
    }

    public String getLoadOrigParent333Name() {
        return loadOrigParent333Name;
    }

    public void setLoadOrigParent333Name(String loadOrigParent333Name) {
        this.loadOrigParent333Name = loadOrigParent333Name;
    }

    public String getFacilityName() {
        return facilityName;
    }

    public void setFacilityName(String facilityName) {
        this.facilityName = facilityName;
    }

    /**
     * Writes the same field as setIsChecked, so whichever of the two is called last wins.
     */
    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    /**
     * Returns true when the profile ids match ignoring case. parentProfileId is not compared, so
     * entries under different parents can still match. The argument and its profile id must be
     * non-null, or a NullPointerException is thrown; a null id here yields false.
     */
    public boolean isObjectSame(UTMReservationLoadOriginParentModel parentModel) {
        if(parentModel.getProfileId().equalsIgnoreCase(this.getProfileId())){
            return true;
        }
        return false;
    }
}
