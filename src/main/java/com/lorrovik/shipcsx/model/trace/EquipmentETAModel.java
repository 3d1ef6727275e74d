/*
 * Holds the ETA details for one piece of equipment: its identifier, car counts, ETA date-time and
 * type, road code, and load or empty status. It also holds three nested models for the last event,
 * transit days and shipment info. Every scalar is kept as the raw string from the response, so the
 * counts and the date-time are neither parsed nor validated here. Instances come from the eta list
 * of EquipmentETAListModel. Fields are declared after their accessors, and Jackson binds each one
 * through its getter and setter pair.
 */
package com.lorrovik.shipcsx.model.trace;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.lorrovik.shipcsx.model.common.EventInfoModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Model that represent attributes for Equipment ETA list items
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EquipmentETAModel extends AbstractBaseModel {

    /**
     * totalCars is a string, so code that does arithmetic with it must parse it and cope with null
     * or non-numeric text.
     */
    public String getTotalCars() {
		return totalCars;
	}

	public void setTotalCars(String totalCars) {
		this.totalCars = totalCars;
	}

	public String getCarsWithNoTraceInfo() {
		return carsWithNoTraceInfo;
	}

	public void setCarsWithNoTraceInfo(String carsWithNoTraceInfo) {
		this.carsWithNoTraceInfo = carsWithNoTraceInfo;
	}

	public String getEtaDateTime() {
        return etaDateTime;
    }

    public void setEtaDateTime(String etaDateTime) {
        this.etaDateTime = etaDateTime;
    }

    public String getEtaType() {
        return etaType;
    }

    public String getRoadCode() {
        return roadCode;
    }

    public void setRoadCode(String roadCode) {
        this.roadCode = roadCode;
    }

    public String getLoadEmptyStatus() {
        return loadEmptyStatus;
    }

    public void setLoadEmptyStatus(String loadEmptyStatus) {
        this.loadEmptyStatus = loadEmptyStatus;
    }

    public void setEtaType(String etaType) {
        this.etaType = etaType;
    }

    private String totalCars;
    private String carsWithNoTraceInfo;
    private String etaDateTime;
    private String etaType;
    private String roadCode;
    private String loadEmptyStatus;

    public EventInfoModel getLastEvent() {
        return lastEvent;
    }

    public void setLastEvent(EventInfoModel lastEvent) {
        this.lastEvent = lastEvent;
    }

    /**
     * Null when the response carries no transit days block. EquipmentTransitDaysModel keeps both
     * of its day values as strings too.
     */
    public EquipmentTransitDaysModel getTransitDays() {
        return transitDays;
    }

    public void setTransitDays(EquipmentTransitDaysModel transitDays) {
        this.transitDays = transitDays;
    }

    public ShipmentInfoModel getShipmentInfo() {
        return shipmentInfo;
    }

    public void setShipmentInfo(ShipmentInfoModel shipmentInfo) {
        this.shipmentInfo = shipmentInfo;
    }

    private EventInfoModel lastEvent;
    private EquipmentTransitDaysModel transitDays;
    private ShipmentInfoModel shipmentInfo;
    private String equipmentId;

    public String getEquipmentId() {
        return equipmentId;
    }

    public void setEquipmentId(String equipmentId) {
        this.equipmentId = equipmentId;
    }

}
