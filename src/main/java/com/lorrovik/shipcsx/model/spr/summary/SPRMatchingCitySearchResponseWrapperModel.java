package com.lorrovik.shipcsx.model.spr.summary;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * This class contains wrapper for SPRMatchingCitySearchResponseModel
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SPRMatchingCitySearchResponseWrapperModel extends AbstractBaseModel {

    /**
     * Holds the object under "result". It is null when that key is absent.
     */
    private SPRMatchingCitySearchResponseModel result;

    /**
     * @return the result
     */
    public SPRMatchingCitySearchResponseModel getResult() {
        return result;
    }

    /**
     * @param result the result to set
     */
    public void setResult(SPRMatchingCitySearchResponseModel result) {
        this.result = result;
    }
}
