/*
 * Carries the set-id strings read from the JSON key setIdList and skips unknown keys. The list
 * starts empty when the key is absent, and the getter hands out that same list.
 */
package com.lorrovik.shipcsx.model.utm.reservation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UTMReservationGetSetIdResponseModel {

    @JsonProperty("setIdList")
    private List<String> setIdList=new ArrayList<String>();

    public List<String> getSetIdList() {
        return setIdList;
    }

    public void setSetIdList(List<String> setIdList) {
        this.setIdList = setIdList;
    }
}
