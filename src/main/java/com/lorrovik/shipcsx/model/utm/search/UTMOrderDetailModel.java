/*
 * Maps one order row from the service: the status into OrderStatusType, three car counts as ints,
 * and dates, waybill parts, equipment type and train ids as raw text. Origin, destination and
 * consignee city and state have setters but no getters, so callers read them only through the
 * three formatted getters. Each of those rebuilds a display string on every call through
 * CommonUtils.concatenateNonEmptyStringsWithSeparator.
 */
package com.lorrovik.shipcsx.model.utm.search;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.lorrovik.shipcsx.model.utm.enums.OrderStatusType;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UTMOrderDetailModel extends AbstractBaseModel {
    /**
     * Bound as the enum itself rather than as text, so how STATUS_C values match constants is
     * governed by OrderStatusType.
     */
    @JsonProperty("STATUS_C")
    private OrderStatusType status;
    @JsonProperty("SET_I")
    private String setId;
    /**
     * Origin city and state are only written here and read back through getOriginAddresFormatted.
     */
    @JsonProperty("LDOR_FULL_CITY_N")
    private String originCity;
    @JsonProperty("LDOR_CUST_STATE_N")
    private String originState;
    /**
     * Like the other date fields below, kept exactly as the service sends it; nothing here parses,
     * compares or validates dates.
     */
    @JsonProperty("ACTIVATED_LOAD_D")
    private String acceptedLoadDate;

    /**
     * Destination name, city and state feed only getDestinationAddresFormatted, in that order.
     */
    @JsonProperty("DEST_FULL_N")
    private String destinationName;
    @JsonProperty("DEST_FULL_CITY_N")
    private String destinationCity;
    @JsonProperty("DES_ST")
    private String destinationState;

    /**
     * The consignee name has its own getter and also feeds getConsigneeAddresFormatted.
     */
    @JsonProperty("CONS_FULL_N")
    private String consigneeName;
    @JsonProperty("CONS_FULL_CITY_N")
    private String consigneeCity;
    @JsonProperty("CONS_CUST_STATE_N")
    private String consigneeState;
    /**
     * Both ETA values are stored as sent and exposed through plain getter and setter pairs.
     */
    @JsonProperty("LO_ETA")
    private String etaOrigin;
    @JsonProperty("DE_ETA")
    private String etaDestination;
    @JsonProperty("LOAD_D")
    private String loadDate;
    @JsonProperty("WB_DATE_D")
    private String waybillDate;
    @JsonProperty("RLSE_AT_DES_TS")
    private String releaseDate;
    /**
     * The waybill number, audit, modifier, road code and car initial and number arrive as separate
     * keys and are kept apart; nothing here combines them.
     */
    @JsonProperty("WB_NUMBER_I")
    private String waybillNumber;
    /**
     * Kept as the service's code text; no lookup or mapping is done.
     */
    @JsonProperty("EQUIP_TYPE_I")
    private String equipmentType;
    @JsonProperty("WB_ORIGIN_AUDIT_I")
    private String waybillAudit;
    @JsonProperty("WB_MOD_I")
    private String waybillModifier;
    @JsonProperty("WB_ROAD_CODE_I")
    private String waybillRoadCode;
    @JsonProperty("REQ_LOAD_D")
    private String requestedLoadDate;
    @JsonProperty("WB_CAR_INITIAL_I")
    private String waybillCarInit;
    @JsonProperty("WB_CAR_NUMBER_I")
    private String waybillCarNum;
    /**
     * Last-move and current train ids are independent keys; either stays null when the service
     * omits it.
     */
    @JsonProperty("LMOVE_TRAIN_I")
    private String lastTrainId;
    @JsonProperty("CURR_TRAIN")
    private String currentTrainId;
    /**
     * The three counts are primitive ints, so a key missing from the response leaves 0 rather than
     * null, and a caller cannot tell an absent count from a real zero.
     */
    @JsonProperty("CARS_REQUESTED_Q")
    private int orderedCarCount;
    @JsonProperty("CARS_REPORTED_Q")
    private int shippedCarCount;
    @JsonProperty("SUPPLY_LOADS")
    private int currentCarCount;

    public void setOriginCity(String originCity) {
        this.originCity = originCity;
    }

    public void setOriginState(String originState) {
        this.originState = originState;
    }

    public String getEtaOrigin() {
        return etaOrigin;
    }

    public void setEtaOrigin(String etaOrigin) {
        this.etaOrigin = etaOrigin;
    }

    public String getEtaDestination() {
        return etaDestination;
    }

    public void setEtaDestination(String etaDestination) {
        this.etaDestination = etaDestination;
    }

    public String getSetId() {
        return setId;
    }

    public void setSetId(String setId) {
        this.setId = setId;
    }

    public String getEquipmentType() {
        return equipmentType;
    }

    public void setEquipmentType(String equipmentType) {
        this.equipmentType = equipmentType;
    }

    public int getOrderedCarCount() {
        return orderedCarCount;
    }

    public void setOrderedCarCount(int orderedCarCount) {
        this.orderedCarCount = orderedCarCount;
    }

    public int getShippedCarCount() {
        return shippedCarCount;
    }

    public void setShippedCarCount(int shippedCarCount) {
        this.shippedCarCount = shippedCarCount;
    }

    public int getCurrentCarCount() {
        return currentCarCount;
    }

    public void setCurrentCarCount(int currentCarCount) {
        this.currentCarCount = currentCarCount;
    }

    public void setDestinationCity(String destinationCity) {
        this.destinationCity = destinationCity;
    }

    public void setDestinationState(String destinationState) {
        this.destinationState = destinationState;
    }

    public void setConsigneeCity(String consigneeCity) {
        this.consigneeCity = consigneeCity;
    }

    public void setConsigneeState(String consigneeState) {
        this.consigneeState = consigneeState;
    }

    public String getLastTrainId() {
        return lastTrainId;
    }

    public void setLastTrainId(String lastTrainId) {
        this.lastTrainId = lastTrainId;
    }

    public String getRequestedLoadDate() {
        return requestedLoadDate;
    }

    public void setRequestedLoadDate(String requestedLoadDate) {
        this.requestedLoadDate = requestedLoadDate;
    }

    public String getAcceptedLoadDate() {
        return acceptedLoadDate;
    }

    public void setAcceptedLoadDate(String acceptedLoadDate) {
        this.acceptedLoadDate = acceptedLoadDate;
    }

    public String getLoadDate() {
        return loadDate;
    }

    public void setLoadDate(String loadDate) {
        this.loadDate = loadDate;
    }

    public String getWaybillDate() {
        return waybillDate;
    }

    public void setWaybillDate(String waybillDate) {
        this.waybillDate = waybillDate;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public String getWaybillNumber() {
        return waybillNumber;
    }

    public void setWaybillNumber(String waybillNumber) {
        this.waybillNumber = waybillNumber;
    }

    public OrderStatusType getStatus() {
        return status;
    }

    public void setStatus(OrderStatusType status) {
        this.status = status;
    }

    public String getConsigneeName() {
        return consigneeName;
    }

    public void setConsigneeName(String consigneeName) {
        this.consigneeName = consigneeName;
    }

    public String getWaybillAudit() {
        return waybillAudit;
    }

    public void setWaybillAudit(String waybillAudit) {
        this.waybillAudit = waybillAudit;
    }

    public String getWaybillRoadCode() {
        return waybillRoadCode;
    }

    public void setWaybillRoadCode(String waybillRoadCode) {
        this.waybillRoadCode = waybillRoadCode;
    }

    public String getWaybillCarInit() {
        return waybillCarInit;
    }

    public void setWaybillCarInit(String waybillCarInit) {
        this.waybillCarInit = waybillCarInit;
    }

    public String getWaybillCarNum() {
        return waybillCarNum;
    }

    public void setWaybillCarNum(String waybillCarNum) {
        this.waybillCarNum = waybillCarNum;
    }

    public String getCurrentTrainId() {
        return currentTrainId;
    }

    public void setCurrentTrainId(String currentTrainId) {
        this.currentTrainId = currentTrainId;
    }

    public String getWaybillModifier() {
        return waybillModifier;
    }

    public void setWaybillModifier(String waybillModifier) {
        this.waybillModifier = waybillModifier;
    }

    /**
     * Joins originCity then originState with ", " each time it is called, so the result follows
     * the latest setter values.
     */
    public String getOriginAddresFormatted() {

        return CommonUtils.concatenateNonEmptyStringsWithSeparator(", ", originCity, originState);
    }

    /**
     * Same join with ", " over three parts in a fixed order: destinationName, destinationCity,
     * destinationState.
     */
    public String getDestinationAddresFormatted() {
        return CommonUtils.concatenateNonEmptyStringsWithSeparator(", ", destinationName, destinationCity, destinationState);
    }

    /**
     * Uses a single space rather than ", " and passes only consigneeName and consigneeState, so
     * consigneeCity is not part of this string.
     */
    public String getConsigneeAddresFormatted() {
        return CommonUtils.concatenateNonEmptyStringsWithSeparator(" ", consigneeName, consigneeState);
    }

}
