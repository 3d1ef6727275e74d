/*
 * Wraps the resultset array of load-date rows. It is Serializable, as is the row class it holds.
 */
package com.lorrovik.shipcsx.model.utm.reservation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown=true)

public class UTMReservationLoadDateResponseModel implements Serializable {

    private static final long serialVersionUID = 3014493674496111644L;

    /**
     * An absent resultset key leaves this empty list, while an explicit null replaces it.
     */
    @JsonProperty("resultset")
    private List<UTMReservationLoadDateModel> resultset=new ArrayList<UTMReservationLoadDateModel>();

    public List<UTMReservationLoadDateModel> getResultset() {
        return resultset;
    }

    public void setResultset(List<UTMReservationLoadDateModel> resultset) {
        this.resultset = resultset;
    }
}
