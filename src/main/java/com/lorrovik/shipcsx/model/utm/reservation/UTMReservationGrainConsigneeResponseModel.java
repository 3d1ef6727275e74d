/*
 * Wraps the resultset array of grain-consignee rows, each mapped to
 * UTMReservationGrainConsigneeDetailModel, and ignores unknown keys.
 */
package com.lorrovik.shipcsx.model.utm.reservation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UTMReservationGrainConsigneeResponseModel {

    /**
     * An absent key leaves this empty list in place. The getter returns the list itself, so edits
     * made by callers change the model.
     */
    @JsonProperty("resultset")
    private List<UTMReservationGrainConsigneeDetailModel> resultset=new ArrayList<UTMReservationGrainConsigneeDetailModel>();

    public List<UTMReservationGrainConsigneeDetailModel> getResultset() {
        return resultset;
    }

    public void setResultset(List<UTMReservationGrainConsigneeDetailModel> resultset) {
        this.resultset = resultset;
    }
}
