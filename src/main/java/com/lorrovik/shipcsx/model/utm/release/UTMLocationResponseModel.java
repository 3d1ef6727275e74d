/*
 * Wraps the list of pre-release locations, which Jackson fills from the "locations" key through
 * the getter and setter names.
 */
package com.lorrovik.shipcsx.model.utm.release;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UTMLocationResponseModel {

    private List<UTMPreReleaseLocation> locations;

    public List<UTMPreReleaseLocation> getLocations() {
        return locations;
    }

    public void setLocations(List<UTMPreReleaseLocation> locations) {
        this.locations = locations;
    }

}
