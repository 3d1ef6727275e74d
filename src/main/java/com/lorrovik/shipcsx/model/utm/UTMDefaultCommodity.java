/*
 * Carries the one string Jackson reads from the out_value_x key as the default commodities value.
 * Other keys in the response are ignored, and the string is kept exactly as received.
 */
package com.lorrovik.shipcsx.model.utm;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UTMDefaultCommodity extends AbstractBaseModel {

    @JsonProperty("out_value_x")
    private String defaultCommodities;

    public String getDefaultCommodities() {
        return defaultCommodities;
    }

    public void setDefaultCommodities(String defaultCommodities) {
        this.defaultCommodities = defaultCommodities;
    }

}
