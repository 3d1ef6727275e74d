package com.lorrovik.shipcsx.model.utm.geocode;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Coordinate system of a geocode answer, by its well-known id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GeocodesSpatialReference extends AbstractBaseModel {

    /**
     * This is a primitive int, so an answer without wkid reads as 0. Check for 0 before using it.
     */
    private int wkid;

    public int getWkid() {
        return wkid;
    }

    public void setWkid(int wkid) {
        this.wkid = wkid;
    }
}
