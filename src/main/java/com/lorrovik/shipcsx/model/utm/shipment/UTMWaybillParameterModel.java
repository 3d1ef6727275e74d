/*
 * Carries the values that identify and describe one waybill. The first group of fields is bound
 * from camel-case keys named in @JsonProperty, and the second group has no annotation and is bound
 * by Jackson through the public getter and setter names. Every accessor is plain except
 * getWaybillDate, which reformats the stored date on each read. Unknown keys are ignored, so a
 * payload can carry extra fields without failing.
 */
package com.lorrovik.shipcsx.model.utm.shipment;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.lorrovik.shipcsx.util.DateUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)

public class UTMWaybillParameterModel extends AbstractBaseModel {

    /**
     * Each of these annotations names the same key as its field, so renaming the field alone does
     * not change the JSON key.
     */
    @JsonProperty("usageIndicator")
    private String usageIndicator;
    @JsonProperty("waybillNumber")
    private String waybillNumber;
    @JsonProperty("waybillDate")
    private String waybillDate;

    @JsonProperty("modifierIndicator")
    private String modifierIndicator;
    @JsonProperty("carInitial")
    private String carInitial;

    @JsonProperty("carNumber")
    private String carNumber;

    /**
     * The JSON key string binds to longStringDetail through this annotated field, since the class
     * has no getter or setter for it.
     */
    @JsonProperty("string")
    private String longStringDetail;

    @JsonProperty("brc")
    private String brc;

    @JsonProperty("originAuditNumber")
    private String originAuditNumber;


    /**
     * These fields carry no annotation, so Jackson matches them by the property names taken from
     * their accessors, for example railOrigin through getRailOrigin and setRailOrigin. Renaming an
     * accessor therefore renames its JSON key.
     */
    private String railOrigin;
    private String railDest;
    private String shipmentType;
    private String shipper;
    private String waybillCrossRef;
    private String ladingNumber;
    private String billingInstruction;
    private String paymentMethod;
    private String originRailRoad;
    private String resOrder;
    /**
     * The key here is weighMethod, without the t, while weightType and weightUnits keep weight.
     */
    private String weighMethod;
    private String weightType;
    private String weightUnits;
    private String totalEquip;
    private String equipment;
    private String netWeight;
    private String commodity;


    public String getOriginAuditNumber() {
        return originAuditNumber;
    }

    public void setOriginAuditNumber(String originAuditNumber) {
        this.originAuditNumber = originAuditNumber;
    }

    public String getModifierIndicator() {
        return modifierIndicator;
    }

    public void setModifierIndicator(String modifierIndicator) {
        this.modifierIndicator = modifierIndicator;
    }

    /**
     * On every call the getter asks DateUtils to turn a yyyy-MM-dd date into MM/dd/yy, with no
     * empty check first, so a null or empty date goes straight to DateUtils. Jackson also writes
     * this property through the getter, so serialized output carries the MM/dd/yy form.
     */
    public String getWaybillDate() {
        return DateUtils.convertDateFormatToAnotherDateFormat(this.waybillDate,"yyyy-MM-dd", "MM/dd/yy");
    }

    /**
     * Stores the raw text and converts only on read, so a round trip through setWaybillDate and
     * getWaybillDate changes the format.
     */
    public void setWaybillDate(String waybillDate) {
        this.waybillDate = waybillDate;
    }

    public String getUsageIndicator() {
        return usageIndicator;
    }

    public void setUsageIndicator(String usageIndicator) {
        this.usageIndicator = usageIndicator;
    }


    public String getWaybillNumber() {
        return waybillNumber;
    }

    public void setWaybillNumber(String waybillNumber) {
        this.waybillNumber = waybillNumber;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public String getBrc() {
        return brc;
    }

    public void setBrc(String brc) {
        this.brc = brc;
    }


    public String getCarInitial() {
        return carInitial;
    }

    public void setCarInitial(String carInitial) {
        this.carInitial = carInitial;
    }

    /**
     * railOrigin and railDest are stored as given, whether from JSON or the setter, and this class
     * does not derive them from any other field.
     */
    public String getRailOrigin() {
        return railOrigin;
    }

    public void setRailOrigin(String railOrigin) {
        this.railOrigin = railOrigin;
    }

    public String getRailDest() {
        return railDest;
    }

    public void setRailDest(String railDest) {
        this.railDest = railDest;
    }

    public String getOriginRailRoad() {
        return originRailRoad;
    }

    public void setOriginRailRoad(String originRailRoad) {
        this.originRailRoad = originRailRoad;
    }

    public String getWaybillCrossRef() {
        return waybillCrossRef;
    }

    public void setWaybillCrossRef(String waybillCrossRef) {
        this.waybillCrossRef = waybillCrossRef;
    }

    public String getLadingNumber() {
        return ladingNumber;
    }

    public void setLadingNumber(String ladingNumber) {
        this.ladingNumber = ladingNumber;
    }

    public String getShipmentType() {
        return shipmentType;
    }

    public void setShipmentType(String shipmentType) {
        this.shipmentType = shipmentType;
    }

    public String getWeighMethod() {
        return weighMethod;
    }

    public void setWeighMethod(String weighMethod) {
        this.weighMethod = weighMethod;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getBillingInstruction() {
        return billingInstruction;
    }

    public void setBillingInstruction(String billingInstruction) {
        this.billingInstruction = billingInstruction;
    }

    public String getResOrder() {
        return resOrder;
    }

    public void setResOrder(String resOrder) {
        this.resOrder = resOrder;
    }

    public String getShipper() {
        return shipper;
    }

    public void setShipper(String shipper) {
        this.shipper = shipper;
    }

    public String getWeightUnits() {
        return weightUnits;
    }

    public void setWeightUnits(String weightUnits) {
        this.weightUnits = weightUnits;
    }

    public String getWeightType() {
        return weightType;
    }

    public void setWeightType(String weightType) {
        this.weightType = weightType;
    }

    /**
     * totalEquip and netWeight stay Strings, so any count or weight arithmetic must parse them
     * first.
     */
    public String getTotalEquip() {
        return totalEquip;
    }

    public void setTotalEquip(String totalEquip) {
        this.totalEquip = totalEquip;
    }

    public String getEquipment() {
        return equipment;
    }

    public void setEquipment(String equipment) {
        this.equipment = equipment;
    }

    public String getNetWeight() {
        return netWeight;
    }

    public void setNetWeight(String netWeight) {
        this.netWeight = netWeight;
    }

    public String getCommodity() {
        return commodity;
    }

    public void setCommodity(String commodity) {
        this.commodity = commodity;
    }
}
