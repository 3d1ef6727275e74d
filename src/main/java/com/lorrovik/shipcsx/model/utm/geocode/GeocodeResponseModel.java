/*
 * The top level of a geocoding reply as Jackson reads it: a features list and a
 * GeocodesSpatialReference object, with all other keys ignored. Each feature in the list in turn
 * wraps one geometry.
 */
package com.lorrovik.shipcsx.model.utm.geocode;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GeocodeResponseModel extends AbstractBaseModel {

    /**
     * Stays null if the reply has no features key.
     */
    private List<GeocodeFeatureModel> features;

    private GeocodesSpatialReference spatialReference;

    public List<GeocodeFeatureModel> getFeatures() {
        return features;
    }

    public void setFeatures(List<GeocodeFeatureModel> features) {
        this.features = features;
    }

    public GeocodesSpatialReference getSpatialReference() {
        return spatialReference;
    }

    public void setSpatialReference(GeocodesSpatialReference spatialReference) {
        this.spatialReference = spatialReference;
    }
}
