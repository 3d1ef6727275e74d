/*
 * Maps one last-location record, keeping train, crew-call and last-move values as raw text. Two
 * values are read back only in reshaped form: the event code through UTMUtils.getEventFormatted,
 * and city and state joined through CommonUtils with ", ".
 */
package com.lorrovik.shipcsx.model.utm.search;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.UTMUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UTMLastLocationDetailsModel extends AbstractBaseModel {
    @JsonProperty("LAST_TRAIN")
    private String lastUnitTrain;
    @JsonProperty("FGN_TRAIN_I")
    private String lastForeignTrain;
    /**
     * Like the other timestamp here, kept as the raw text from the service; nothing in this class
     * parses or validates it.
     */
    @JsonProperty("CREW_CALLED_DTTM_D")
    private String crewCalledDateTime;
    @JsonProperty("CURRENT_TRAIN_I")
    private String currentTrainID;
    @JsonProperty("LAST_SOURCE")
    private String lastSource;
    /**
     * Has no plain getter; it is read only through getStatusFormatted.
     */
    @JsonProperty("LAST_LOC_EVENT_C")
    private String status;
    /**
     * Holds the LAST_TS text exactly as given, with no conversion to a date type.
     */
    @JsonProperty("LAST_TS")
    private String DateTime;

    /**
     * City and state have setters but no getters; they are read only through
     * getLastMoveLocationFormatted.
     */
    @JsonProperty("LAST_CITY")
    private String lastCity;
    @JsonProperty("LAST_ST")
    private String lastState;
    @JsonProperty("CREW_TRAIN")
    private String crewTrainNumber;
    @JsonProperty("CREW_FROM_MNEM_X")
    private String crewCalledFrom;
    @JsonProperty("CREW_TO_MNEM_X")
    private String crewCalledTo;

    /**
     * Recomputed on every call by passing the stored code unchanged to UTMUtils.getEventFormatted,
     * so a later setStatus changes the result at once.
     */
    public String getStatusFormatted() {
        return UTMUtils.getEventFormatted(status);
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLastSource() {
        return lastSource;
    }

    public void setLastSource(String lastSource) {
        this.lastSource = lastSource;
    }

    public String getDateTime() {
        return DateTime;
    }

    public void setDateTime(String DateTime) {
        this.DateTime = DateTime;
    }

    public String getCrewTrainNumber() {
        return crewTrainNumber;
    }

    public String getCurrentTrainID() {
        return currentTrainID;
    }

    public void setCurrentTrainID(String currentTrainID) {
        this.currentTrainID = currentTrainID;
    }

    public void setCrewTrainNumber(String crewTrainNumber) {
        this.crewTrainNumber = crewTrainNumber;
    }

    public String getCrewCalledFrom() {
        return crewCalledFrom;
    }

    public void setCrewCalledFrom(String crewCalledFrom) {
        this.crewCalledFrom = crewCalledFrom;
    }

    public String getCrewCalledTo() {
        return crewCalledTo;
    }

    public void setCrewCalledTo(String crewCalledTo) {
        this.crewCalledTo = crewCalledTo;
    }

    public String getCrewCalledDateTime() {
        return crewCalledDateTime;
    }

    public void setCrewCalledDateTime(String crewCalledDateTime) {
        this.crewCalledDateTime = crewCalledDateTime;
    }

    public String getLastUnitTrain() {
        return lastUnitTrain;
    }

    public void setLastUnitTrain(String lastUnitTrain) {
        this.lastUnitTrain = lastUnitTrain;
    }

    public String getLastForeignTrain() {
        return lastForeignTrain;
    }

    public void setLastForeignTrain(String lastForeignTrain) {
        this.lastForeignTrain = lastForeignTrain;
    }

    public void setLastCity(String lastCity) {
        this.lastCity = lastCity;
    }

    public void setLastState(String lastState) {
        this.lastState = lastState;
    }

    /**
     * Built on each call from lastCity then lastState with the separator ", " via CommonUtils, so
     * the argument order sets the order shown.
     */
    public String getLastMoveLocationFormatted() {
        return CommonUtils.concatenateNonEmptyStringsWithSeparator(", ", lastCity, lastState);
    }
}
