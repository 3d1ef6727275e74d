/*
 * Holds one event in an equipment's history: description, city, state, load or empty status, ETA
 * type, event date, train identifier and event code. Instances are the elements of the event list
 * in EquipmentEventListModel. All fields except eventDate are raw strings from the response.
 */
package com.lorrovik.shipcsx.model.trace;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;

/**
 * Model that represent attributes of Equipment events
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EquipmentEventModel extends AbstractBaseModel {

    public String getEventDescription() {
        return eventDescription;
    }

    public void setEventDescription(String eventDescription) {
        this.eventDescription = eventDescription;
    }

    public String getEventCity() {
        return eventCity;
    }

    public void setEventCity(String eventCity) {
        this.eventCity = eventCity;
    }

    public String getEventState() {
        return eventState;
    }

    public void setEventState(String eventState) {
        this.eventState = eventState;
    }

    public String getLoadEmptyStatus() {
        return loadEmptyStatus;
    }

    public void setLoadEmptyStatus(String loadEmptyStatus) {
        this.loadEmptyStatus = loadEmptyStatus;
    }

    public String getEtaType() {
        return etaType;
    }

    public void setEtaType(String etaType) {
        this.etaType = etaType;
    }

    /**
     * eventDate is the only typed value. How the JSON value becomes a Date depends on the date
     * handling of the ObjectMapper that parses it, not on this class.
     */
    public Date getEventDate() {
        return eventDate;
    }

    public void setEventDate(Date eventDate) {
        this.eventDate = eventDate;
    }

    public String getTrainId() {
        return trainId;
    }

    public void setTrainId(String trainId) {
        this.trainId = trainId;
    }

    /**
     * The code is kept as given, with no check against a known set, alongside the free-text
     * eventDescription.
     */
    public String getEventCode() {
        return eventCode;
    }

    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }

    private String eventDescription;
    private String eventCity;
    private String eventState;
    private String loadEmptyStatus;
    private String etaType;
    private Date eventDate;
    private String trainId;
    private String eventCode;
}
