/*
 * Holds one pre-release location, splitting its long name into a customer name and a city/state as
 * it is set. It derives a user type from two flag strings compared against "Y". That type feeds
 * the formatted address, equals and hashCode, so two locations are equal when their profile id and
 * type match, whatever their names. COMPARE_BY_LOCATION sorts by name instead.
 */
package com.lorrovik.shipcsx.model.utm.release;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Comparator;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UTMPreReleaseLocation extends AbstractBaseModel {

    @JsonProperty("profileId")
    private Integer coalProfileId;

    @JsonProperty("longPreferredName")
    private String longPreferredName;

    @JsonProperty("isDestination")
    private String isDestinationLocation;

    @JsonProperty("isLoadOrigin")
    private String isLoadOrigin;

    /**
     * customerFullName and cityState have no JSON key; setLongPreferredName fills them when
     * Jackson reads "longPreferredName".
     */
    private String customerFullName;

    private String cityState;

    /**
     * These are the only three values getUserType returns, so its result is never null.
     */
    public static final String DESTINATION = "Destination";

    public static final String LOAD_ORIGIN = "Load Origin";

    public static final String NONE = "";

    public int getCoalProfileId() {
        return coalProfileId;
    }

    public void setCoalProfileId(int profileId) {
        this.coalProfileId = profileId;
    }

    public String getLongPreferredName() {
        return longPreferredName;
    }

    // Expects "<customer name> - <city state>"
    @JsonProperty("longPreferredName")
    public void setLongPreferredName(String longPreferredName) {
        this.longPreferredName = longPreferredName;
        // Splits on every hyphen: "Acme - Richmond VA" gives "Acme" and "Richmond VA"; a name
        // with no hyphen leaves cityState empty, and a second hyphen truncates cityState.
        if (longPreferredName == null) {
            setCustomerFullName(null);
            setCityState("");
            return;
        }
        String[] parts = longPreferredName.split("-");
        setCustomerFullName(parts.length > 0 ? parts[0].trim() : "");
        setCityState(parts.length > 1 ? parts[1].trim() : "");
    }

    public String getIsDestinationLocation() {
        return isDestinationLocation;
    }

    public void setIsDestinationLocation(String isDestinationLocation) {
        this.isDestinationLocation = isDestinationLocation;
    }

    public String getIsLoadOrigin() {
        return isLoadOrigin;
    }

    public void setIsLoadOrigin(String isLoadOrigin) {
        this.isLoadOrigin = isLoadOrigin;
    }

    public String getCustomerFullName() {
        return customerFullName;
    }

    public void setCustomerFullName(String customerFullName) {
        this.customerFullName = customerFullName;
    }

    public String getCityState() {
        return cityState;
    }

    public void setCityState(String cityState) {
        this.cityState = cityState;
    }

    /**
     * Passes the upper-cased cityState and the user type to CommonUtils with a space as the
     * separator; for example, "Richmond VA" on a destination gives the parts "RICHMOND VA" and
     * "Destination".
     */
    public String getFormattedAddressWithUserType(){
        return CommonUtils.concatenateNonEmptyStringsWithSeparator(" ",CommonUtils.toUpperCase(getCityState()),getUserType());

    }

    /**
     * Destination takes precedence: flags "y" and "Y" yield DESTINATION, a load-origin flag of "Y"
     * alone yields LOAD_ORIGIN, and anything else, including null or "N", yields NONE.
     */
    public String getUserType() {
        if(!CommonUtils.isAllNullOrEmpty(getIsDestinationLocation()) &&
                "Y".equalsIgnoreCase(getIsDestinationLocation())){
            return DESTINATION;
        }else if(!CommonUtils.isAllNullOrEmpty(getIsLoadOrigin()) &&
                "Y".equalsIgnoreCase(getIsLoadOrigin())){
            return LOAD_ORIGIN;
        }else{
            return NONE;
        }
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = false;
        if (obj == this) {
            result = true;
        } else {
            if (obj != null && obj.getClass() == this.getClass()) {
                // Matches on profile id and derived type only, ignoring names; the null check
                // always passes because getUserType returns a constant.
                if (coalProfileId == ((UTMPreReleaseLocation) obj).getCoalProfileId()
                        && getUserType() != null &&
                        getUserType().equalsIgnoreCase(((UTMPreReleaseLocation) obj).getUserType())) {
                    result = true;
                }
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the value itself, so an id of 7 contributes (7 + 31) * 31 =
        // 1178 before the type's hash is added; equal objects share both parts.
        return ((coalProfileId == 0 ? 0 : coalProfileId.hashCode()) + 31) * 31 +
                (CommonUtils.containsNullOrEmpty(getUserType()) ? 0 : getUserType().hashCode());
    }


    public static final Comparator<UTMPreReleaseLocation> COMPARE_BY_LOCATION = new Comparator<UTMPreReleaseLocation>() {
        @Override
        public int compare(UTMPreReleaseLocation lhs,
                           UTMPreReleaseLocation rhs) {
            // Orders by the full long name first; because cityState is derived from that name, the
            // tie-break matters only after a direct call to setCityState.
            int result = lhs.longPreferredName.compareTo(rhs.longPreferredName);
            if(result == 0){
                result = lhs.getCityState().compareTo(rhs.getCityState());
            }
            return result;
        }
    };

    /**
     * Tests identity only, unlike equals, which treats distinct objects with the same id and type
     * as equal.
     */
    public boolean isObjectSame(UTMPreReleaseLocation t) {
        return t == this;
    }
}
