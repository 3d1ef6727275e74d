/*
 * Collects the entries of a commodity search response. responseID and isSuccessful bind through
 * their setters, and each other top-level key is routed by @JsonAnySetter to handleUnknown, which
 * converts its value to a CommoditySearchModel and appends it to commodityList.
 */
package com.lorrovik.shipcsx.model.plantswitch.commoditysearch;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.lorrovik.shipcsx.util.JsonUtils;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CommoditySearchResponseModel extends AbstractBaseModel {
    private String responseID;
    private Boolean isSuccessful;
    /**
     * Final and created empty, so the getter never returns null. The getter returns this list
     * itself, so callers see and change the live list.
     */
    private final List<CommoditySearchModel> commodityList = new ArrayList<>();

    /**
     * Entries are added in the order Jackson meets their keys, and the key itself is discarded. A
     * value for which JsonUtils.getJavaObject returns null is skipped.
     */
    @JsonAnySetter
    public void handleUnknown(String key, Object value) {
        final CommoditySearchModel commodityCode = JsonUtils.getJavaObject(value, CommoditySearchModel.class);
        if (commodityCode != null) {
            commodityList.add(commodityCode);
        }
    }

    public List<CommoditySearchModel> getCommodityList() {
        return commodityList;
    }

    public String getResponseID() {
        return responseID;
    }

    public void setResponseID(String responseID) {
        this.responseID = responseID;
    }

    public Boolean getIsSuccessful() {
        return isSuccessful;
    }

    public void setIsSuccessful(Boolean isSuccessful) {
        this.isSuccessful = isSuccessful;
    }
}
