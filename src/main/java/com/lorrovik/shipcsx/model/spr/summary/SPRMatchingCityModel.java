/*
 * Holds one city name from a matching-city search and orders cities by that name.
 * SPRMatchingCitySearchResponseModel builds these from the response entries.
 */
package com.lorrovik.shipcsx.model.spr.summary;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * This class contains various matching cities
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SPRMatchingCityModel extends AbstractBaseModel implements Comparable<SPRMatchingCityModel> {
    
    /**
     * The JSON key differs from the field name, so this annotation is what binds it to cityName.
     */
    @JsonProperty("PRFRD_CTY_N")
    private String cityName;
    
    public String getCityName() {
        return cityName;
    }
    
    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * Null names sort first, and a null argument counts as a null name. Otherwise the comparison
     * ignores case, so "akron" and "AKRON" give 0 and "boston" sorts after "Albany".
     */
    @Override
    public int compareTo(SPRMatchingCityModel otherModel) {
        String otherCityName = otherModel == null ? null : otherModel.getCityName();
        if(cityName == null && otherCityName == null) {
            return 0;
        } else if(cityName != null && otherCityName == null) {
            return 1;
        } else if(cityName == null && otherCityName !=  null) {
            return -1;
        } else {
            return cityName.compareToIgnoreCase(otherCityName);
        }
    }
}
