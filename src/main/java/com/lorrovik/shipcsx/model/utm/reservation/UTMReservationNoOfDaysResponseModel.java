/*
 * Carries numberOfDays from JSON as a string and ignores other keys. It is not parsed here, so a
 * missing key leaves null and non-numeric text passes through.
 */
package com.lorrovik.shipcsx.model.utm.reservation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UTMReservationNoOfDaysResponseModel {

    @JsonProperty("numberOfDays")
    private String numberOfDays;

    public String getNumberOfDays() {
        return numberOfDays;
    }

    public void setNumberOfDays(String numberOfDays) {
        this.numberOfDays = numberOfDays;
    }
}
