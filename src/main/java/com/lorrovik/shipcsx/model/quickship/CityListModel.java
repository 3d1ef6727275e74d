package com.lorrovik.shipcsx.model.quickship;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * CityListModel model structure holds the city names data entity of the quick ship service.
 * This model is built from AbstractBaseModel.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CityListModel extends AbstractBaseModel {
    /**
     * The array is always copied on the way in and out, so callers never share the stored array.
     */
    private String[] city;

    /**
     * city must have been set first. Cloning a null array throws.
     */
    public String[] getCity() {
        return city.clone();
    }

    /**
     * The argument must not be null, because it is cloned.
     */
    public void setCity(String[] city) {
        this.city = city.clone();
    }

}
