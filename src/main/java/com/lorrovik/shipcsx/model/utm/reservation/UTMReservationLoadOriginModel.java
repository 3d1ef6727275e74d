/*
 * Describes one load-origin location read from JSON: names, city, state, district, facility,
 * display name, profile id and string flags, each bound by @JsonProperty, with unknown keys
 * skipped. Two fields, the check flag and the target load date, are kept out of JSON and set only
 * by code. isObjectSame matches two origins by profile id, ignoring case.
 */
package com.lorrovik.shipcsx.model.utm.reservation;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UTMReservationLoadOriginModel extends AbstractBaseModel {

    @JsonProperty("locationFullName")
    private String locationFullName;

    @JsonProperty("locationFullCity")
    private String locationFullCity;

    @JsonProperty("districtName")
    private String districtName;

    @JsonProperty("districtCode")
    private String districtCode;

    /**
     * This flag and the two after it are strings, not booleans, so callers compare text. Nothing
     * here converts or checks them.
     */
    @JsonProperty("isOffline")
    private String isOffline;

    @JsonProperty("isCSXBillable")
    private String isCSXBillable;

    @JsonProperty("isCSXTOriginated")
    private String isCSXTOriginated;

    /**
     * Used by isObjectSame as the identity of an origin.
     */
    @JsonProperty("profileId")
    private String profileId;

    @JsonIgnore
    private boolean isChecked;

    @JsonProperty("loadOriginCity333Name")
    private String loadOriginCity333Name;

    @JsonProperty("loadOriginFullName")
    private String loadOriginFullName;

    /**
     * Excluded from JSON, so it is null after deserialization until code calls setTargetLoadDate.
     * It is also left out when the model is written.
     */
    @JsonIgnore
        private String targetLoadDate;
    @JsonProperty("locationState")
    private String locationState;

    /**
     * Read from the payload like the other location fields. This class never derives it from them.
     */
    @JsonProperty("selectedLocation")
    private String selectedLocation;

    @JsonProperty("facilityName")
    private String facilityName;
    /**
     * Taken from the payload as it is, not built here from the name, city or state fields.
     */
    @JsonProperty("displayName")
    private String displayName;


    public String getSelectedLocation() {
        return selectedLocation;
    }

    public void setSelectedLocation(String selectedLocation) {
        this.selectedLocation = selectedLocation;
    }

    public String getFacilityName() {
        return facilityName;
    }

    public void setFacilityName(String facilityName) {
        this.facilityName = facilityName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getLocationState() {
        return locationState;
    }

    public void setLocationState(String locationState) {
        this.locationState = locationState;
    }

    public String getLocationFullName() {
        return locationFullName;
    }

    public void setLocationFullName(String locationFullName) {
        this.locationFullName = locationFullName;
    }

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

    public String getLocationFullCity() {
        return locationFullCity;
    }

    public void setLocationFullCity(String locationFullCity) {
        this.locationFullCity = locationFullCity;
    }

    public String getIsOffline() {
        return isOffline;
    }

    public void setIsOffline(String isOffline) {
        this.isOffline = isOffline;
    }

    public String getIsCSXBillable() {
        return isCSXBillable;
    }

    public void setIsCSXBillable(String isCSXBillable) {
        this.isCSXBillable = isCSXBillable;
    }

    public String getIsCSXTOriginated() {
        return isCSXTOriginated;
    }

    public void setIsCSXTOriginated(String isCSXTOriginated) {
        this.isCSXTOriginated = isCSXTOriginated;
    }

    public String getProfileId() {
        return profileId;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    /**
     * The getIsChecked and setIsChecked names map to the property isChecked, so both accessors tie
     * to the ignored field.
     */
    public boolean getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public String getLoadOriginCity333Name() {
        return loadOriginCity333Name;
    }

    public void setLoadOriginCity333Name(String loadOriginCity333Name) {
        this.loadOriginCity333Name = loadOriginCity333Name;
    }

    public String getLoadOriginFullName() {
        return loadOriginFullName;
    }

    public void setLoadOriginFullName(String loadOriginFullName) {
        this.loadOriginFullName = loadOriginFullName;
    }

    public String getTargetLoadDate() {
        return targetLoadDate;
    }

    public void setTargetLoadDate(String targetLoadDate) {
        this.targetLoadDate = targetLoadDate;
    }

    /**
     * Returns true when the two profile ids match ignoring case, e.g. "ab12" and "AB12". The
     * argument and its profile id must be non-null, or a NullPointerException is thrown; a null
     * profile id on this object gives false. Names and the check flag play no part.
     */
    public boolean isObjectSame(UTMReservationLoadOriginModel loadingPointsModel) {
        if(loadingPointsModel.getProfileId().equalsIgnoreCase(this.getProfileId())){
            return true;
        }
        return false;
    }
}
