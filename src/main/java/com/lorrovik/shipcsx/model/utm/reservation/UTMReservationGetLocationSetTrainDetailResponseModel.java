/*
 * Jackson-bound response holding one resultSet map from string keys to
 * UTMReservationGetLocationSetTrainDetailModel entries. The constructor installs a LinkedHashMap
 * so entries keep the order they were added or read.
 */
package com.lorrovik.shipcsx.model.utm.reservation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonMerge;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.LinkedHashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UTMReservationGetLocationSetTrainDetailResponseModel {


    @JsonProperty("resultSet")
    @JsonMerge
    private HashMap<String, UTMReservationGetLocationSetTrainDetailModel> resultSet;

    public UTMReservationGetLocationSetTrainDetailResponseModel() {
        this.resultSet = new LinkedHashMap<>();
    }

    public HashMap<String, UTMReservationGetLocationSetTrainDetailModel> getResultSet() {
        return resultSet;
    }

    public void setResultSet(HashMap<String, UTMReservationGetLocationSetTrainDetailModel> resultSet) {
        this.resultSet = resultSet;
    }
}
