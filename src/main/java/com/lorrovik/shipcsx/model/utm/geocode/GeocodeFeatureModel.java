/*
 * Wraps the geometry object of one geocoding feature as Jackson reads it, ignoring every other
 * field the feature carries.
 */
package com.lorrovik.shipcsx.model.utm.geocode;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GeocodeFeatureModel extends AbstractBaseModel {

    private GeocodeGeometryModel geometry;

    public GeocodeGeometryModel getGeometry() {
        return geometry;
    }

    public void setGeometry(GeocodeGeometryModel geometry) {
        this.geometry = geometry;
    }
}
