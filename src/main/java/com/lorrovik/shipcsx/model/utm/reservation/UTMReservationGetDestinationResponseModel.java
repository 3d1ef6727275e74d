/*
 * Jackson-bound response with destinationList, carUnitList and two limits, maxNumberCars and
 * maxNumberTons, held as strings. The constructor calls AbstractBaseModel's constructor and then
 * starts both lists empty, so callers can iterate them even when the JSON omits them. The two
 * limits are not initialized and stay null when absent.
 */
package com.lorrovik.shipcsx.model.utm.reservation;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UTMReservationGetDestinationResponseModel extends AbstractBaseModel{

    /**
     * A limit such as "100" is kept as text; parsing it and comparing it against requested counts
     * is up to the caller.
     */
    @JsonProperty("maxNumberCars")
    private String maxNumberCars;

    @JsonProperty("maxNumberTons")
    private String maxNumberTons;

    @JsonProperty("destinationList")
    private List<UTMReservationDestinationModel> destinationList;

    @JsonProperty("carUnitList")
    private List<UTMReservationCarUnitModel> carUnitList;

    public UTMReservationGetDestinationResponseModel() {
        super();
        destinationList = new ArrayList<>();
        carUnitList = new ArrayList<>();
    }

    public List<UTMReservationDestinationModel> getDestinationList() {
        return destinationList;
    }

    public void setDestinationList(List<UTMReservationDestinationModel> destinationList) {
        this.destinationList = destinationList;
    }

    public List<UTMReservationCarUnitModel> getCarUnitList() {
        return carUnitList;
    }

    public void setCarUnitList(List<UTMReservationCarUnitModel> carUnitList) {
        this.carUnitList = carUnitList;
    }

    public String getMaxNumberTons() {
        return maxNumberTons;
    }

    public void setMaxNumberTons(String maxNumberTons) {
        this.maxNumberTons = maxNumberTons;
    }

    public String getMaxNumberCars() {
        return maxNumberCars;
    }

    public void setMaxNumberCars(String maxNumberCars) {
        this.maxNumberCars = maxNumberCars;
    }
}
