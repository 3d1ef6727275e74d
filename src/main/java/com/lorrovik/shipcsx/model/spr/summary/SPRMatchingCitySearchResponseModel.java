package com.lorrovik.shipcsx.model.spr.summary;

import android.util.Log;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.lorrovik.shipcsx.util.JsonUtils;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * This class contains array of SPR Matching city models within Matching City Search response model.
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SPRMatchingCitySearchResponseModel extends AbstractBaseModel  {
    
    /**
     * Starts empty rather than null, so the getter never returns null. Entries are added in the
     * order the keys arrive.
     */
    private List<SPRMatchingCityModel> matchingCities = new ArrayList<SPRMatchingCityModel>();
    
    /**
     * This is set to convert all odd entries to array of json objects. 
     * @param key
     * @param value
     */
    @JsonAnySetter
    public void handleUnknown(String key, Object value) {
        // Each unmatched top-level key is treated as one city object, and the key name itself is
        // discarded. Values that fail to convert are logged and skipped, so one bad entry does not
        // fail the whole parse.
        try {
            SPRMatchingCityModel matchingCity = JsonUtils.getJavaObject(value, SPRMatchingCityModel.class);
            if (null != matchingCity) {
                matchingCities.add(matchingCity);
            }
        } catch (Exception e) {
            Log.e("SPRMatchingCitySearchResponseModel", "Exception " + e);
        }
    }

    /**
     * @return the matchingCities
     */
    public List<SPRMatchingCityModel> getMatchingCities() {
        return matchingCities;
    }
}
