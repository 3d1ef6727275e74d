/*
 * Holds the reply to a release update: a confirmation number, a release time and a success message
 * from the JSON, plus three car counts.
 */
package com.lorrovik.shipcsx.model.utm.release;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * POJO Model class for the update release train response
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UTMUpdateReleaseTrainResponseModel extends AbstractBaseModel {

    /**
     * The three mapped values stay as the Strings received; releaseTime is not parsed here.
     */
    @JsonProperty("plantSwitchConfNum")
    private String plantSwitchConfNum;
    @JsonProperty("releaseTime")
    private String releaseTime;

    @JsonProperty("successMessage")
    private String successMessage;

    /**
     * The car counts have no explicit JSON key and start at 0. Nothing here computes totalCars
     * from carAdded and carRemoved, so whoever sets them must keep the three consistent.
     */
    private int carRemoved;
    private int carAdded;
    private int totalCars;

    public String getSuccessMessage() {
        return successMessage;
    }

    public void setSuccessMessage(String successMessage) {
        this.successMessage = successMessage;
    }

    public String getPlantSwitchConfNum() {
        return plantSwitchConfNum;
    }

    public void setPlantSwitchConfNum(String plantSwitchConfNum) {
        this.plantSwitchConfNum = plantSwitchConfNum;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public int getCarRemoved() {
        return carRemoved;
    }

    public void setCarRemoved(int carRemoved) {
        this.carRemoved = carRemoved;
    }

    public int getCarAdded() {
        return carAdded;
    }

    public void setCarAdded(int carAdded) {
        this.carAdded = carAdded;
    }

    public int getTotalCars() {
        return totalCars;
    }

    public void setTotalCars(int totalCars) {
        this.totalCars = totalCars;
    }
}
