/*
 * Holds the count of released cars from a reservationInfo object, kept as the raw String, so
 * callers must parse it and handle null when the key is absent.
 */
package com.lorrovik.shipcsx.model.utm.release;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ReservationInfoModel extends AbstractBaseModel {

    @JsonProperty("numCarsReleased")
    private String numCarsReleased;

    public String getNumCarsReleased() {
        return numCarsReleased;
    }

    public void setNumCarsReleased(String numCarsReleased) {
        this.numCarsReleased = numCarsReleased;
    }
}
