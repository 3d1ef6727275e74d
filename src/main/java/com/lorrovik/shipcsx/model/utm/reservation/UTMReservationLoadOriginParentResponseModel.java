/*
 * Wraps the originParentList array of parent load-origin entries and skips unknown keys.
 */
package com.lorrovik.shipcsx.model.utm.reservation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UTMReservationLoadOriginParentResponseModel {

    /**
     * Empty unless the payload provides the key. The getter returns this same list, so callers
     * adding or removing entries change the model.
     */
    @JsonProperty("originParentList")
    private List<UTMReservationLoadOriginParentModel> originParentList=new ArrayList<UTMReservationLoadOriginParentModel>();

    public List<UTMReservationLoadOriginParentModel> getOriginParentList() {
        return originParentList;
    }

    public void setOriginParentList(List<UTMReservationLoadOriginParentModel> originParentList) {
        this.originParentList = originParentList;
    }
}
