/*
 * Holds the header of one waybill read from upper-case JSON keys: number, date, BOL and
 * reservation numbers, STCC, origin and destination city and state, car count and origin road.
 * Most getters return the raw text. getWaybillDate reformats the date, and getRailOrigin and
 * getRailDestination join city and state for display.
 */
package com.lorrovik.shipcsx.model.utm.shipment;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.DateUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)

public class UTMWaybillDetailRef extends AbstractBaseModel {

    @JsonProperty("WAYBILL_NUMBER")
    private String waybillNumber;
    @JsonProperty("WAYBILL_DATE")
    private String waybillDate;
    /**
     * BOL_NUMBER is stored as waybillLandingNum and RESERVATION_NUMBER as orderNum, so these Java
     * names differ from the JSON keys.
     */
    @JsonProperty("BOL_NUMBER")
    private String waybillLandingNum;
    @JsonProperty("RESERVATION_NUMBER")
    private String orderNum;
    @JsonProperty("WAYBILL_STCC")
    private String waybillSTCC;
    @JsonProperty("ACTUAL_ORIGIN_STATE")
    private String originState;
    @JsonProperty("ACTUAL_ORIGIN_CITY")
    private String originCity;
    /**
     * NUMBER_OF_CARS stays a String, and nothing here parses it as a number.
     */
    @JsonProperty("NUMBER_OF_CARS")
    private String totalEquip;
    @JsonProperty("ACTUAL_DEST_CITY")
    private String destCity;
    @JsonProperty("ACTUAL_DEST_STATE")
    private String destState;
    @JsonProperty("ORIGIN_ROAD")
    private String originRoad;

    public String getWaybillNumber() {
        return waybillNumber;
    }

    public void setWaybillNumber(String waybillNumber) {
        this.waybillNumber = waybillNumber;
    }

    /**
     * Asks DateUtils to convert a non-empty date from the yyyy-MM-dd pattern to MM/dd/yy, which
     * drops the century. When CommonUtils.isAllNullOrEmpty returns true, the stored value is
     * returned as it is and DateUtils never sees it.
     */
    public String getWaybillDate() {
        return !CommonUtils.isAllNullOrEmpty(waybillDate) ?
                DateUtils.convertDateFormatToAnotherDateFormat(waybillDate, "yyyy-MM-dd", "MM/dd/yy") :
                waybillDate;
    }

    public void setWaybillDate(String waybillDate) {
        this.waybillDate = waybillDate;
    }

    public String getWaybillLandingNum() {
        return waybillLandingNum;
    }

    public void setWaybillLandingNum(String waybillLandingNum) {
        this.waybillLandingNum = waybillLandingNum;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public String getWaybillSTCC() {
        return waybillSTCC;
    }

    public void setWaybillSTCC(String waybillSTCC) {
        this.waybillSTCC = waybillSTCC;
    }

    public String getOriginState() {
        return originState;
    }

    public void setOriginState(String originState) {
        this.originState = originState;
    }

    public String getOriginCity() {
        return originCity;
    }

    public void setOriginCity(String originCity) {
        this.originCity = originCity;
    }

    public String getDestCity() {
        return destCity;
    }

    public void setDestCity(String destCity) {
        this.destCity = destCity;
    }

    public String getDestState() {
        return destState;
    }

    public void setDestState(String destState) {
        this.destState = destState;
    }

    public String getOriginRoad() {
        return originRoad;
    }

    public void setOriginRoad(String originRoad) {
        this.originRoad = originRoad;
    }

    public String getTotalEquip() {
        return totalEquip;
    }

    public void setTotalEquip(String totalEquip) {
        this.totalEquip = totalEquip;
    }

    /**
     * Joins city and state with a comma and a space, for example CITY, ST. There is no empty
     * check, so each part is whatever its getter returns.
     */
    public String getRailOrigin() {
        return this.getOriginCity()+", "+this.getOriginState();
    }

    /**
     * Built the same way as getRailOrigin, from the destination city and state.
     */
    public String getRailDestination() {
        return this.getDestCity()+", "+this.getDestState();
    }
}
