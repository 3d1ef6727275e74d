/*
 * Holds one train entry from a train-details response, with every scalar kept as the raw String
 * Jackson reads from the matching camel-case key. The nested trainItemList object carries
 * reservation and item details. isObjectSame tests reference identity rather than field values.
 */
package com.lorrovik.shipcsx.model.utm.release;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LoadOriginTrainModel extends AbstractBaseModel {

    /**
     * Two train identifiers are kept side by side; nothing here links or syncs them, so callers
     * choose which one to show or send.
     */
    @JsonProperty("coalTrainId")
    private String coalTrainId;
    @JsonProperty("currentTrainId")
    private String currentTrainId;
    @JsonProperty("commodityDescription")
    private String commodityDescription;
    /**
     * lastEvent, lastEventState, lastEventTime and lastEventCity arrive as separate keys and are
     * not combined here.
     */
    @JsonProperty("lastEvent")
    private String lastEvent;
    /**
     * Jackson matches this key character for character, so changing the annotation's spelling
     * breaks the mapping even if the field is renamed safely.
     */
    @JsonProperty("rapidLoadunLoad")
    private String rapidLoadunLoad;
    @JsonProperty("lastEventState")
    private String lastEventState;
    @JsonProperty("powerSwitch")
    private String powerSwitch;
    @JsonProperty("commodity")
    private String commodity;
    /**
     * Kept as a String although it holds a number of hours, so arithmetic needs parsing and must
     * handle null when the key is absent.
     */
    @JsonProperty("advancedNoticeHours")
    private String advancedNoticeHours;
    @JsonProperty("lastEventTime")
    private String lastEventTime;
    @JsonProperty("lastEventCity")
    private String lastEventCity;
    /**
     * Timestamp fields (preReleaseTs, destinationEtaTs, eta and lastEventTime) are stored as
     * received; no format is checked or enforced here.
     */
    @JsonProperty("preReleaseTs")
    private String preReleaseTs;
    /**
     * Despite its name, this holds a single TrainInfoModel object, whose own "trainItemList" key
     * holds the actual list of items; it is null when the key is absent.
     */
    @JsonProperty("trainItemList")
    private TrainInfoModel trainItemList;
    @JsonProperty("destinationEtaTs")
    private String destinationEtaTs;
    @JsonProperty("reservationId")
    private String reservationId;
    @JsonProperty("sourceIndicator")
    private String sourceIndicator;
    @JsonProperty("eta")
    private String eta;
    /**
     * The key is matched exactly as spelled here, and the accessors keep the same spelling, so a
     * rename has to change all three together.
     */
    @JsonProperty("shipperRecieverKey")
    private String shipperRecieverKey;
    @JsonProperty("coalCity")
    private String coalCity;
    /**
     * allowRelease and allowPreRelease are flag strings, not booleans; this class applies no rule
     * to their text.
     */
    @JsonProperty("allowRelease")
    private String allowRelease;
    @JsonProperty("allowPreRelease")
    private String allowPreRelease;
    @JsonProperty("consignee")
    private String consignee;
    @JsonProperty("customer")
    private String customer;
    @JsonProperty("coalState")
    private String coalState;
    /**
     * TrainInfoModel has its own setId, read one JSON level deeper; nothing here keeps the two
     * values equal.
     */
    @JsonProperty("setId")
    private String setId;
    /**
     * The car count is a String; parse it before comparing, since text order puts "12" before "9".
     */
    @JsonProperty("numberofCars")
    private String numberofCars;
    /**
     * expressLocSwitch and powerSwitch are further String flags that this class does not
     * interpret.
     */
    @JsonProperty("expressLocSwitch")
    private String expressLocSwitch;

    public String getCoalTrainId() {
        return coalTrainId;
    }

    public void setCoalTrainId(String coalTrainId) {
        this.coalTrainId = coalTrainId;
    }

    public String getCurrentTrainId() {
        return currentTrainId;
    }

    public void setCurrentTrainId(String currentTrainId) {
        this.currentTrainId = currentTrainId;
    }

    public String getCommodityDescription() {
        return commodityDescription;
    }

    public void setCommodityDescription(String commodityDescription) {
        this.commodityDescription = commodityDescription;
    }

    public String getLastEvent() {
        return lastEvent;
    }

    public void setLastEvent(String lastEvent) {
        this.lastEvent = lastEvent;
    }

    public String getCommodity() {
        return commodity;
    }

    public void setCommodity(String commodity) {
        this.commodity = commodity;
    }

    public String getLastEventState() {
        return lastEventState;
    }

    public void setLastEventState(String lastEventState) {
        this.lastEventState = lastEventState;
    }

    public String getLastEventTime() {
        return lastEventTime;
    }

    public void setLastEventTime(String lastEventTime) {
        this.lastEventTime = lastEventTime;
    }

    public String getAdvancedNoticeHours() {
        return advancedNoticeHours;
    }

    public void setAdvancedNoticeHours(String advancedNoticeHours) {
        this.advancedNoticeHours = advancedNoticeHours;
    }

    public String getPreReleaseTs() {
        return preReleaseTs;
    }

    public void setPreReleaseTs(String preReleaseTs) {
        this.preReleaseTs = preReleaseTs;
    }

    /**
     * Returns the nested object itself rather than a copy, so changes made through it show up in
     * this model.
     */
    public TrainInfoModel getTrainItemList() {
        return trainItemList;
    }

    public void setTrainItemList(TrainInfoModel trainItemList) {
        this.trainItemList = trainItemList;
    }

    public String getLastEventCity() {
        return lastEventCity;
    }

    public void setLastEventCity(String lastEventCity) {
        this.lastEventCity = lastEventCity;
    }

    public String getDestinationEtaTs() {
        return destinationEtaTs;
    }

    public void setDestinationEtaTs(String destinationEtaTs) {
        this.destinationEtaTs = destinationEtaTs;
    }

    public String getReservationId() {
        return reservationId;
    }

    public void setReservationId(String reservationId) {
        this.reservationId = reservationId;
    }

    public String getNumberofCars() {
        return numberofCars;
    }

    public void setNumberofCars(String numberofCars) {
        this.numberofCars = numberofCars;
    }

    public String getEta() {
        return eta;
    }

    public void setEta(String eta) {
        this.eta = eta;
    }

    public String getShipperRecieverKey() {
        return shipperRecieverKey;
    }

    public void setShipperRecieverKey(String shipperRecieverKey) {
        this.shipperRecieverKey = shipperRecieverKey;
    }

    public String getCoalCity() {
        return coalCity;
    }

    public void setCoalCity(String coalCity) {
        this.coalCity = coalCity;
    }

    public String getRapidLoadunLoad() {
        return rapidLoadunLoad;
    }

    public void setRapidLoadunLoad(String rapidLoadunLoad) {
        this.rapidLoadunLoad = rapidLoadunLoad;
    }

    public String getAllowRelease() {
        return allowRelease;
    }

    public void setAllowRelease(String allowRelease) {
        this.allowRelease = allowRelease;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getSourceIndicator() {
        return sourceIndicator;
    }

    public void setSourceIndicator(String sourceIndicator) {
        this.sourceIndicator = sourceIndicator;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getCoalState() {
        return coalState;
    }

    public void setCoalState(String coalState) {
        this.coalState = coalState;
    }

    public String getSetId() {
        return setId;
    }

    public void setSetId(String setId) {
        this.setId = setId;
    }

    public String getAllowPreRelease() {
        return allowPreRelease;
    }

    public void setAllowPreRelease(String allowPreRelease) {
        this.allowPreRelease = allowPreRelease;
    }

    public String getExpressLocSwitch() {
        return expressLocSwitch;
    }

    public void setExpressLocSwitch(String expressLocSwitch) {
        this.expressLocSwitch = expressLocSwitch;
    }

    public String getPowerSwitch() {
        return powerSwitch;
    }

    public void setPowerSwitch(String powerSwitch) {
        this.powerSwitch = powerSwitch;
    }

    /**
     * Compares references only: two instances with identical fields give false, and passing this
     * same instance gives true.
     */
    public boolean isObjectSame(LoadOriginTrainModel t) {
        return t == this;
    }


}
