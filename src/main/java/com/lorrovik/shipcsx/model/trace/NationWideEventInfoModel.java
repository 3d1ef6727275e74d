/*
 * Holds one equipment record of a nationwide last-event trace. It covers identifiers, equipment
 * type and length, original and updated ETAs, the last and next scheduled events, train location,
 * terminal details, transit days, and the latest event's city, state, date and code. Jackson fills
 * it through the setters, matching each JSON key to the bean name of a getter/setter pair. Because
 * of ignoreUnknown, it skips keys that have no matching property. No field has a default, so every
 * nested model and every date stays null until something sets it.
 */
package com.lorrovik.shipcsx.model.trace;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;

/**
 * The Class NationWideEventInfoModel.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NationWideEventInfoModel extends AbstractBaseModel{

	/** The shipment info. */
	private ShipmentInfoModel shipmentInfo;
	
	/** The pick up no. */
	private String pickUpNo;
	
	/** The up dated eta. */
	private Date upDatedETA;
	
	/** The original eta. */
	private Date originalETA;
	
	/** The equipment type. */
	private String equipmentType;
	
	/** The equipment length. */
	private String equipmentLength;
	
	/** The equipment initial code. */
	private String equipmentInitialCode;
	
	/** The equipment number identifier. */
	private String equipmentNumberIdentifier;
	
	/** The next scheduled event info. */
	private EquipmentEventModel nextScheduledEventInfo;
	
	/** The last event info. */
	private EquipmentEventModel lastEventInfo;
	
	/** The current train location. */
	private EquipmentCurrentTrainLocation currentTrainLocation;
	
	/** The terminal details info. */
	private EquipmentTerminalDetails terminalDetailsInfo;
	
	/** The road code. */
	private String roadCode;
	
	/** The eta type. */
	private String etaType;
	
	/** The load empty status. */
	private String loadEmptyStatus;
	
	/** The equipment id. */
	private String equipmentId;
	
	/** The event city. */
	private String eventCity;
	
	/** The train id. */
	private String trainId;
	
	/** The transit days. */
	private EquipmentTransitDaysModel transitDays;
	
	/** The cars with no trace info. */
	private String carsWithNoTraceInfo;
	
	/** The restricted car. */
	private String restrictedCar;
	
	/** The event state. */
	private String eventState;
	
	/** The event date. */
	private Date eventDate;
	
	/** The event description. */
	private String eventDescription;
	
	/** The eta date. */
	private Date etaDate;
	
	/**
	 * Bound as the JSON property eventCode through the accessor pair at the end of the class, and
	 * left null when the payload has no such key.
	 */
	private String eventCode;
	
	/**
	 * restrictedCar is kept as raw text, so any flag meaning the value carries is up to the
	 * caller, not checked here.
	 */
	public String getRestrictedCar() {
		return restrictedCar;
	}

	/**
	 * Jackson binds through these method names, so renaming a getter or setter changes which JSON
	 * key it reads and writes.
	 */
	public void setRestrictedCar(String restrictedCar) {
		this.restrictedCar = restrictedCar;
	}

	public String getEventState() {
		return eventState;
	}

	public void setEventState(String eventState) {
		this.eventState = eventState;
	}

	/**
	 * The Date is stored and returned as the same reference with no copy, so changing the returned
	 * object changes this model too.
	 */
	public Date getEventDate() {
		return eventDate;
	}

	public void setEventDate(Date eventDate) {
		this.eventDate = eventDate;
	}

	public String getEventDescription() {
		return eventDescription;
	}

	public void setEventDescription(String eventDescription) {
		this.eventDescription = eventDescription;
	}

	/**
	 * etaDate, upDatedETA and originalETA are three independent fields; nothing here derives one
	 * from another or keeps them consistent.
	 */
	public Date getEtaDate() {
		return etaDate;
	}

	public void setEtaDate(Date etaDate) {
		this.etaDate = etaDate;
	}

	public String getRoadCode() {
		return roadCode;
	}

	public void setRoadCode(String roadCode) {
		this.roadCode = roadCode;
	}

	public String getEtaType() {
		return etaType;
	}

	public void setEtaType(String etaType) {
		this.etaType = etaType;
	}

	public String getLoadEmptyStatus() {
		return loadEmptyStatus;
	}

	public void setLoadEmptyStatus(String loadEmptyStatus) {
		this.loadEmptyStatus = loadEmptyStatus;
	}

	public String getEquipmentId() {
		return equipmentId;
	}

	public void setEquipmentId(String equipmentId) {
		this.equipmentId = equipmentId;
	}

	public String getEventCity() {
		return eventCity;
	}

	public void setEventCity(String eventCity) {
		this.eventCity = eventCity;
	}

	public String getTrainId() {
		return trainId;
	}

	public void setTrainId(String trainId) {
		this.trainId = trainId;
	}

	/**
	 * Returns null unless a transit-days model was set or read from JSON, so callers must check
	 * before reading from it.
	 */
	public EquipmentTransitDaysModel getTransitDays() {
		return transitDays;
	}

	public void setTransitDays(EquipmentTransitDaysModel transitDays) {
		this.transitDays = transitDays;
	}

	/**
	 * The value is taken as a plain string and is not split or parsed here.
	 */
	public String getCarsWithNoTraceInfo() {
		return carsWithNoTraceInfo;
	}

	public void setCarsWithNoTraceInfo(String carsWithNoTraceInfo) {
		this.carsWithNoTraceInfo = carsWithNoTraceInfo;
	}

	public ShipmentInfoModel getShipmentInfo() {
		return shipmentInfo;
	}

	public void setShipmentInfo(ShipmentInfoModel shipmentInfo) {
		this.shipmentInfo = shipmentInfo;
	}

	public String getPickUpNo() {
		return pickUpNo;
	}

	public void setPickUpNo(String pickUpNo) {
		this.pickUpNo = pickUpNo;
	}

	/**
	 * Under default naming the key comes from the method name, so a payload must spell it
	 * upDatedETA to fill this field.
	 */
	public Date getUpDatedETA() {
		return upDatedETA;
	}

	public void setUpDatedETA(Date upDatedETA) {
		this.upDatedETA = upDatedETA;
	}

	public Date getOriginalETA() {
		return originalETA;
	}

	public void setOriginalETA(Date originalETA) {
		this.originalETA = originalETA;
	}

	public String getEquipmentType() {
		return equipmentType;
	}

	public void setEquipmentType(String equipmentType) {
		this.equipmentType = equipmentType;
	}

	public String getEquipmentLength() {
		return equipmentLength;
	}

	public void setEquipmentLength(String equipmentLength) {
		this.equipmentLength = equipmentLength;
	}

	public String getEquipmentInitialCode() {
		return equipmentInitialCode;
	}

	public void setEquipmentInitialCode(String equipmentInitialCode) {
		this.equipmentInitialCode = equipmentInitialCode;
	}

	public String getEquipmentNumberIdentifier() {
		return equipmentNumberIdentifier;
	}

	public void setEquipmentNumberIdentifier(String equipmentNumberIdentifier) {
		this.equipmentNumberIdentifier = equipmentNumberIdentifier;
	}

	/**
	 * Nested event models are never created here; both the next scheduled event and the last event
	 * stay null until assigned.
	 */
	public EquipmentEventModel getNextScheduledEventInfo() {
		return nextScheduledEventInfo;
	}

	public void setNextScheduledEventInfo(
			EquipmentEventModel nextScheduledEventInfo) {
		this.nextScheduledEventInfo = nextScheduledEventInfo;
	}

	public EquipmentEventModel getLastEventInfo() {
		return lastEventInfo;
	}

	public void setLastEventInfo(EquipmentEventModel lastEventInfo) {
		this.lastEventInfo = lastEventInfo;
	}

	/**
	 * This type is shared with EquipmentDetailModel, so one value can be passed between the two
	 * models by reference.
	 */
	public EquipmentCurrentTrainLocation getCurrentTrainLocation() {
		return currentTrainLocation;
	}

	public void setCurrentTrainLocation(
			EquipmentCurrentTrainLocation currentTrainLocation) {
		this.currentTrainLocation = currentTrainLocation;
	}

	/**
	 * Like the train location, terminal details have no default and are null when the payload
	 * leaves them out.
	 */
	public EquipmentTerminalDetails getTerminalDetailsInfo() {
		return terminalDetailsInfo;
	}

	public void setTerminalDetailsInfo(
			EquipmentTerminalDetails terminalDetailsInfo) {
		this.terminalDetailsInfo = terminalDetailsInfo;
	}

	public String getEventCode() {
		return eventCode;
	}

	public void setEventCode(String eventCode) {
		this.eventCode = eventCode;
	}

	
}
