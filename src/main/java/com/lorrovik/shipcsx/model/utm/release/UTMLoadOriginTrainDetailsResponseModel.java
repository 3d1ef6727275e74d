/*
 * Holds two train lists from a train-details response, on-hand and en-route, each made of
 * LoadOriginTrainModel entries.
 */
package com.lorrovik.shipcsx.model.utm.release;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Model class representing the details of Train information
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class UTMLoadOriginTrainDetailsResponseModel extends AbstractBaseModel {

    /**
     * Both lists start empty and have no setters, so Jackson fills the fields through their
     * annotations; when a key is absent, the getter returns an empty list instead of null.
     */
    @JsonProperty("onHandTrainList")
    private List<LoadOriginTrainModel> onHandTrainList = new ArrayList<LoadOriginTrainModel>();

    @JsonProperty("enRouteTrainList")
    private List<LoadOriginTrainModel> enRouteTrainList = new ArrayList<LoadOriginTrainModel>();

    /**
     * Returns the live list, so callers that add or remove entries change this model.
     */
    public List<LoadOriginTrainModel> getOnHandTrainList() {
        return onHandTrainList;
    }

    public List<LoadOriginTrainModel> getEnRouteTrainList() {
        return enRouteTrainList;
    }
}
