/*
 * Holds one equipment entry of an inventory-by-status response as a Jackson-bound bean of strings,
 * booleans and nested models. Every setter except setEquipmentID only stores its argument, with no
 * checks or conversions, and every getter returns the stored reference unchanged. setEquipmentID
 * is the only link between fields: it also writes the equipment id into cachedInventoryData, so
 * that object must exist whenever the setter runs. The class can be cloned and Java-serialized,
 * but the transient cache is not part of the serialized form.
 */
package com.lorrovik.shipcsx.model.plantswitch;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Unknown JSON keys are skipped instead of failing the parse, so a key whose spelling or case
 * differs from a property name here leaves that field null and raises no error.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InventoryByInventoryStatusModel extends AbstractBaseModel implements Cloneable, Serializable {

    /**
     * Fixes the stream version for Java serialization; changing it makes streams written with the
     * old value fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Assigned only through setEquipmentID, which also mirrors its equipment id into
     * cachedInventoryData; assigning the field any other way would leave the cache holding the old
     * id.
     */
    private EquipmentIdModel equipmentID;
    private String carRemarks;
    private String carOrderNumber;
    /**
     * Kept as the raw status string; no set of allowed values is enforced here.
     */
    private String inventoryStatus;
    /**
     * fromTrack, fromSpot, toSpot and toTrack are independent nested models; setting a spot
     * neither sets nor checks the matching track.
     */
    private TrackModel fromTrack;
    private SpotModel fromSpot;
    private SpotModel toSpot;
    private String statusIndicatorMTD;
    private String currentLoadEmptyStatus;
    private String assgnCarSwitch;
    /**
     * The century and plantSwitchReceivedDate are stored as separate strings; nothing here joins
     * them into one date.
     */
    private String plantSwitchReceivedCentury;
    private String loadEmptyStatus;
    private String reason;
    private String suspenseSwitch;
    private String workOrderNumber;
    private String workOrderType;
    private String forwardSwitchTPJunctionCode;
    private String roadHaul;
    private String carRestrictionIndicatorSwitch;
    private String plantSwitchNumber;
    private String sequenceNumber;
    private String reservationNumber;
    private String yardSequenceIdentifier;
    /**
     * currentTrack and currentTrackLocation are separate TrackModel fields with separate setters;
     * nothing keeps them in step, so filling one leaves the other null.
     */
    private TrackModel currentTrack;

    private TrackModel currentTrackLocation;

    private String subEvent;
    private String roadID;
    private String yardTrackIdentifier;
    private TrainIdModel trainID;
    private String prevEvent;
    private String overrides;
    private String noticeType;
    private String noticeNumber;
    private String holdCode;
    private String noticeDate;
    private String noticeTime;
    /**
     * A primitive boolean, so a payload without this key leaves it false rather than null; Jackson
     * takes the property name pvtCarSwitch from the is-getter.
     */
    private boolean pvtCarSwitch;
    private String actionCD;
    private String raiLCarETAIdentifier;
    private String requestedEvent;
    private TrackModel toTrack;
    /**
     * This key model and the alternate customer commodity, address and name strings are stored
     * separately; nothing here checks that they belong together.
     */
    private IIDSKeyIdentifierModel intraTerminalAlternateCustomerKeyIdentifier;
    private String intraTerminalStandardTransportationCommodityCode;
    /**
     * The annotation renames the whole property, so Jackson reads and writes it under the
     * capitalised key CustomerMilePost while the Java accessors keep the lower-case name.
     */
    @JsonProperty("CustomerMilePost")
    private MilepostModel customerMilePost;
    private String intraTerminalAlternateCustomerAddressText;
    private String intraTerminalAlternateCustomerName;
    /**
     * Like noticeDate, noticeTime and the ETA identifiers, this is kept as the raw payload string;
     * nothing in this class parses it or checks its format.
     */
    private String plantSwitchReceivedDate;


    private String railCarEventReasonCode;
    private String railCarETADateTimeIdentifier;
    private String railCarLastEventIdentifier;
    /**
     * Each railCarLastEvent field is filled on its own, so a payload that sends only some of them
     * leaves the rest null.
     */
    private String railCarLastEventETADateTimeIdentifier;
    private String railCarLastEventETAType;
    private String railCarLastEventStateCode;
    private String railCarLastEventCityName;
    private CarTypeModel carType;
    /**
     * Both flags start false and change only through their setters; the is-prefixed getters make
     * Jackson name them userAddedInventory and userSelectedInventory.
     */
    private boolean userAddedInventory = false;
    private boolean userSelectedInventory = false;
    /**
     * Created with each instance so that setEquipmentID has an object to write into while Jackson
     * parses; being transient, it is left out of Java serialization.
     */
    private transient CachedInventoryData cachedInventoryData = new CachedInventoryData();

    /**
     * No-argument constructor that Jackson uses before it calls the setters; the cache comes from
     * the field initializer above, not from this body.
     */
    public InventoryByInventoryStatusModel() {
    }

    public String getNoticeNumber() {
        return noticeNumber;
    }

    public void setNoticeNumber(String noticeNumber) {
        this.noticeNumber = noticeNumber;
    }

    public String getIntraTerminalAlternateCustomerAddressText() {
        return intraTerminalAlternateCustomerAddressText;
    }

    public void setIntraTerminalAlternateCustomerAddressText(String intraTerminalAlternateCustomerAddressText) {
        this.intraTerminalAlternateCustomerAddressText = intraTerminalAlternateCustomerAddressText;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getNoticeTime() {
        return noticeTime;
    }

    public void setNoticeTime(String noticeTime) {
        this.noticeTime = noticeTime;
    }

    public String getRailCarEventReasonCode() {
        return railCarEventReasonCode;
    }

    public void setRailCarEventReasonCode(String railCarEventReasonCode) {
        this.railCarEventReasonCode = railCarEventReasonCode;
    }

    public String getIntraTerminalAlternateCustomerName() {
        return intraTerminalAlternateCustomerName;
    }

    public void setIntraTerminalAlternateCustomerName(String intraTerminalAlternateCustomerName) {
        this.intraTerminalAlternateCustomerName = intraTerminalAlternateCustomerName;
    }

    public String getHoldCode() {
        return holdCode;
    }

    public void setHoldCode(String holdCode) {
        this.holdCode = holdCode;
    }

    public String getRequestedEvent() {
        return requestedEvent;
    }

    public void setRequestedEvent(String requestedEvent) {
        this.requestedEvent = requestedEvent;
    }

    public String getSuspenseSwitch() {
        return suspenseSwitch;
    }

    public void setSuspenseSwitch(String suspenseSwitch) {
        this.suspenseSwitch = suspenseSwitch;
    }

    public String getRoadHaul() {
        return roadHaul;
    }

    public void setRoadHaul(String roadHaul) {
        this.roadHaul = roadHaul;
    }

    public String getForwardSwitchTPJunctionCode() {
        return forwardSwitchTPJunctionCode;
    }

    public void setForwardSwitchTPJunctionCode(String forwardSwitchTPJunctionCode) {
        this.forwardSwitchTPJunctionCode = forwardSwitchTPJunctionCode;
    }

    public String getWorkOrderType() {
        return workOrderType;
    }

    public void setWorkOrderType(String workOrderType) {
        this.workOrderType = workOrderType;
    }

    public String getActionCD() {
        return actionCD;
    }

    public void setActionCD(String actionCD) {
        this.actionCD = actionCD;
    }

    public String getIntraTerminalStandardTransportationCommodityCode() {
        return intraTerminalStandardTransportationCommodityCode;
    }

    public void setIntraTerminalStandardTransportationCommodityCode(String intraTerminalStandardTransportationCommodityCode) {
        this.intraTerminalStandardTransportationCommodityCode = intraTerminalStandardTransportationCommodityCode;
    }

    public String getLoadEmptyStatus() {
        return loadEmptyStatus;
    }

    public void setLoadEmptyStatus(String loadEmptyStatus) {
        this.loadEmptyStatus = loadEmptyStatus;
    }

    public boolean isPvtCarSwitch() {
        return pvtCarSwitch;
    }

    public void setPvtCarSwitch(boolean pvtCarSwitch) {
        this.pvtCarSwitch = pvtCarSwitch;
    }

    public String getCurrentLoadEmptyStatus() {
        return currentLoadEmptyStatus;
    }

    public void setCurrentLoadEmptyStatus(String currentLoadEmptyStatus) {
        this.currentLoadEmptyStatus = currentLoadEmptyStatus;
    }

    public String getAssgnCarSwitch() {
        return assgnCarSwitch;
    }

    public void setAssgnCarSwitch(String assgnCarSwitch) {
        this.assgnCarSwitch = assgnCarSwitch;
    }

    public String getStatusIndicatorMTD() {
        return statusIndicatorMTD;
    }

    public void setStatusIndicatorMTD(String statusIndicatorMTD) {
        this.statusIndicatorMTD = statusIndicatorMTD;
    }

    public String getYardSequenceIdentifier() {
        return yardSequenceIdentifier;
    }

    public String getNoticeDate() {
        return noticeDate;
    }

    public void setNoticeDate(String noticeDate) {
        this.noticeDate = noticeDate;
    }

    public void setYardSequenceIdentifier(String yardSequenceIdentifier) {
        this.yardSequenceIdentifier = yardSequenceIdentifier;
    }

    public String getWorkOrderNumber() {
        return workOrderNumber;
    }

    public void setWorkOrderNumber(String workOrderNumber) {
        this.workOrderNumber = workOrderNumber;
    }

    public String getOverrides() {
        return overrides;
    }

    public void setOverrides(String overrides) {
        this.overrides = overrides;
    }

    public String getPrevEvent() {
        return prevEvent;
    }

    public void setPrevEvent(String prevEvent) {
        this.prevEvent = prevEvent;
    }

    public String getPlantSwitchNumber() {
        return plantSwitchNumber;
    }

    public void setPlantSwitchNumber(String plantSwitchNumber) {
        this.plantSwitchNumber = plantSwitchNumber;
    }

    public String getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(String sequenceNumber) {
        this.sequenceNumber = sequenceNumber;
    }

    public String getCarRestrictionIndicatorSwitch() {
        return carRestrictionIndicatorSwitch;
    }

    public void setCarRestrictionIndicatorSwitch(String carRestrictionIndicatorSwitch) {
        this.carRestrictionIndicatorSwitch = carRestrictionIndicatorSwitch;
    }

    public String getInventoryStatus() {
        return inventoryStatus;
    }

    public void setInventoryStatus(String inventoryStatus) {
        this.inventoryStatus = inventoryStatus;
    }

    public String getNoticeType() {
        return noticeType;
    }

    public void setNoticeType(String noticeType) {
        this.noticeType = noticeType;
    }

    public String getPlantSwitchReceivedCentury() {
        return plantSwitchReceivedCentury;
    }

    public void setPlantSwitchReceivedCentury(String plantSwitchReceivedCentury) {
        this.plantSwitchReceivedCentury = plantSwitchReceivedCentury;
    }

    public String getReservationNumber() {
        return reservationNumber;
    }

    public void setReservationNumber(String reservationNumber) {
        this.reservationNumber = reservationNumber;
    }

    public String getRaiLCarETAIdentifier() {
        return raiLCarETAIdentifier;
    }

    public void setRaiLCarETAIdentifier(String raiLCarETAIdentifier) {
        this.raiLCarETAIdentifier = raiLCarETAIdentifier;
    }

    public String getYardTrackIdentifier() {
        return yardTrackIdentifier;
    }

    public void setYardTrackIdentifier(String yardTrackIdentifier) {
        this.yardTrackIdentifier = yardTrackIdentifier;
    }

    public String getSubEvent() {
        return subEvent;
    }

    public void setSubEvent(String subEvent) {
        this.subEvent = subEvent;
    }

    public String getRoadID() {
        return roadID;
    }

    public void setRoadID(String roadID) {
        this.roadID = roadID;
    }

    public String getCarRemarks() {
        return carRemarks;
    }

    public void setCarRemarks(String carRemarks) {
        this.carRemarks = carRemarks;
    }

    public String getCarOrderNumber() {
        return carOrderNumber;
    }

    public void setCarOrderNumber(String carOrderNumber) {
        this.carOrderNumber = carOrderNumber;
    }

    /**
     * Returns the model itself, not the cached value; the cache holds whatever getEquipmentId()
     * returned when setEquipmentID last ran and is not refreshed from this model afterwards.
     */
    public EquipmentIdModel getEquipmentID() {
        return equipmentID;
    }

    /**
     * Also copies the equipment id into cachedInventoryData. Jackson calls this setter while
     * reading JSON (the annotation makes the field-only mapper use it), so the cache is filled
     * during parsing.
     */
    @JsonProperty("equipmentID")
    public void setEquipmentID(EquipmentIdModel equipmentID) {
        this.equipmentID = equipmentID;
        // A null argument clears the cached equipment id. A null cachedInventoryData throws.
        this.cachedInventoryData.setEquipmentId(equipmentID == null ? null : equipmentID.getEquipmentId());
    }

    public SpotModel getFromSpot() {
        return fromSpot;
    }

    public void setFromSpot(SpotModel fromSpot) {
        this.fromSpot = fromSpot;
    }

    public SpotModel getToSpot() {
        return toSpot;
    }

    public void setToSpot(SpotModel toSpot) {
        this.toSpot = toSpot;
    }

    public TrackModel getFromTrack() {
        return fromTrack;
    }

    public void setFromTrack(TrackModel fromTrack) {
        this.fromTrack = fromTrack;
    }

    public TrackModel getCurrentTrack() {
        return currentTrack;
    }

    public void setCurrentTrack(TrackModel currentTrack) {
        this.currentTrack = currentTrack;
    }

    public TrackModel getCurrentTrackLocation() {
        return currentTrackLocation;
    }

    public void setCurrentTrackLocation(TrackModel currentTrackLocation) {
        this.currentTrackLocation = currentTrackLocation;
    }

    public TrackModel getToTrack() {
        return toTrack;
    }

    public void setToTrack(TrackModel toTrack) {
        this.toTrack = toTrack;
    }

    public MilepostModel getCustomerMilePost() {
        return customerMilePost;
    }

    public void setCustomerMilePost(MilepostModel customerMilePost) {
        this.customerMilePost = customerMilePost;
    }

    public TrainIdModel getTrainID() {
        return trainID;
    }

    public void setTrainID(TrainIdModel trainID) {
        this.trainID = trainID;
    }

    public IIDSKeyIdentifierModel getIntraTerminalAlternateCustomerKeyIdentifier() {
        return intraTerminalAlternateCustomerKeyIdentifier;
    }

    public void setIntraTerminalAlternateCustomerKeyIdentifier(IIDSKeyIdentifierModel intraTerminalAlternateCustomerKeyIdentifier) {
        this.intraTerminalAlternateCustomerKeyIdentifier = intraTerminalAlternateCustomerKeyIdentifier;
    }

    public CarTypeModel getCarType() {
        return carType;
    }

    public void setCarType(CarTypeModel carType) {
        this.carType = carType;
    }

    public String getRailCarETADateTimeIdentifier() {
        return railCarETADateTimeIdentifier;
    }

    public void setRailCarETADateTimeIdentifier(String railCarETADateTimeIdentifier) {
        this.railCarETADateTimeIdentifier = railCarETADateTimeIdentifier;
    }

    public String getRailCarLastEventIdentifier() {
        return railCarLastEventIdentifier;
    }

    public void setRailCarLastEventIdentifier(String railCarLastEventIdentifier) {
        this.railCarLastEventIdentifier = railCarLastEventIdentifier;
    }

    public String getRailCarLastEventETADateTimeIdentifier() {
        return railCarLastEventETADateTimeIdentifier;
    }

    public void setRailCarLastEventETADateTimeIdentifier(String railCarLastEventETADateTimeIdentifier) {
        this.railCarLastEventETADateTimeIdentifier = railCarLastEventETADateTimeIdentifier;
    }

    public String getRailCarLastEventETAType() {
        return railCarLastEventETAType;
    }

    public void setRailCarLastEventETAType(String railCarLastEventETAType) {
        this.railCarLastEventETAType = railCarLastEventETAType;
    }

    public String getRailCarLastEventStateCode() {
        return railCarLastEventStateCode;
    }

    public void setRailCarLastEventStateCode(String railCarLastEventStateCode) {
        this.railCarLastEventStateCode = railCarLastEventStateCode;
    }

    public String getRailCarLastEventCityName() {
        return railCarLastEventCityName;
    }

    public void setRailCarLastEventCityName(String railCarLastEventCityName) {
        this.railCarLastEventCityName = railCarLastEventCityName;
    }

    public String getPlantSwitchReceivedDate() {
        return plantSwitchReceivedDate;
    }

    public void setPlantSwitchReceivedDate(String plantSwitchReceivedDate) {
        this.plantSwitchReceivedDate = plantSwitchReceivedDate;
    }

    public boolean isUserAddedInventory() {
        return userAddedInventory;
    }

    public void setUserAddedInventory(boolean userAddedInventory) {
        this.userAddedInventory = userAddedInventory;
    }

    public boolean isUserSelectedInventory() {
        return userSelectedInventory;
    }

    public void setUserSelectedInventory(boolean userSelectedInventory) {
        this.userSelectedInventory = userSelectedInventory;
    }

    /**
     * Delegates to super.clone(); declaring Cloneable here keeps Object.clone from throwing if no
     * superclass overrides it. This method copies no nested model or cache itself, so whether the
     * copy shares them depends on the superclass copy.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * Returns the live cache object, so changes made through it are seen by every later reader of
     * this model.
     */
    public CachedInventoryData getCachedInventoryData() {
        return cachedInventoryData;
    }

    /**
     * Replacing the cache does not carry the current equipment id into the new object; call
     * setEquipmentID again if the id must be there. Passing null makes later setEquipmentID calls
     * throw.
     */
    public void setCachedInventoryData(CachedInventoryData cachedInventoryData) {
        this.cachedInventoryData = cachedInventoryData;
    }
}
