/*
 * Holds one spot's start, stop, distances, type, name and usage as plain strings, filled from JSON
 * by Jackson through the setters and read back through the getters. There is no logic or checking,
 * so any field stays null when its key is absent from the JSON.
 */
package com.lorrovik.shipcsx.model.plantswitch;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SpotModel extends AbstractBaseModel {

    private String spotStart;

    /**
     * Distances are kept as text, so any arithmetic needs the caller to parse them and to handle
     * null or non-numeric values.
     */
    private String spotToDistance;

    private String spotStop;

    private String spotBetweenDistance;

    private String spotType;

    private String spotName;

    private String spotUsage;

    public String getSpotStart() {
        return spotStart;
    }

    public void setSpotStart(String spotStart) {
        this.spotStart = spotStart;
    }

    public String getSpotToDistance() {
        return spotToDistance;
    }

    public void setSpotToDistance(String spotToDistance) {
        this.spotToDistance = spotToDistance;
    }

    public String getSpotStop() {
        return spotStop;
    }

    public void setSpotStop(String spotStop) {
        this.spotStop = spotStop;
    }

    public String getSpotBetweenDistance() {
        return spotBetweenDistance;
    }

    public void setSpotBetweenDistance(String spotBetweenDistance) {
        this.spotBetweenDistance = spotBetweenDistance;
    }

    public String getSpotType() {
        return spotType;
    }

    public void setSpotType(String spotType) {
        this.spotType = spotType;
    }

    public String getSpotName() {
        return spotName;
    }

    public void setSpotName(String spotName) {
        this.spotName = spotName;
    }

    public String getSpotUsage() {
        return spotUsage;
    }

    public void setSpotUsage(String spotUsage) {
        this.spotUsage = spotUsage;
    }
}
