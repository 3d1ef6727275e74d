/*
 * Holds a single geocoding feature that Jackson reads under the key feature. Unknown keys are
 * ignored, and the feature stays null when absent.
 */
package com.lorrovik.shipcsx.model.utm.geocode;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GeocodeLocationModel extends AbstractBaseModel {

    private GeocodeFeatureModel feature;

    public GeocodeFeatureModel getFeature() {
        return feature;
    }

    public void setFeature(GeocodeFeatureModel feature) {
        this.feature = feature;
    }
}
