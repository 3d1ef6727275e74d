package com.lorrovik.shipcsx.model.quickship;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * CityNamesResponseModel model is the response json body payload structure
 * of the city names request.  This model extends from AbstractBaseModel.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CityNamesResponseModel extends AbstractBaseModel {

    /**
     * Wrapper for the city name array. It is null until the response sets it.
     */
    private CityListModel cityNamesList;

    public CityListModel getCityNamesList() {
        return cityNamesList;
    }

    public void setCityNamesList(CityListModel cityNamesList) {
        this.cityNamesList = cityNamesList;
    }
}
