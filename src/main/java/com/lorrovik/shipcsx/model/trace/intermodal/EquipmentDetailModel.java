/*
 * Carries the detail view of one intermodal equipment unit in JSON. It holds identifiers, the last
 * and next scheduled events, the lists of remaining scheduled events and past events, original and
 * updated ETAs split into date and time strings, and the current train location and terminal
 * details. @JsonProperty fixes each field's JSON key, so keys such as equipmentIntialCode and
 * currentTrainLocationInfo must match the payload as spelled, whatever the Java names are. The
 * four event holders start as empty objects, so their getters return non-null values unless null
 * is set or arrives explicitly in the JSON.
 */
package com.lorrovik.shipcsx.model.trace.intermodal;

import com.lorrovik.shipcsx.model.trace.EquipmentCurrentTrainLocation;
import com.lorrovik.shipcsx.model.trace.EquipmentTerminalDetails;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The Class EquipmentDetailModel.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EquipmentDetailModel implements Serializable {

	/**
	 * Fixed version for Java serialization; an instance serializes only if every non-transient
	 * field value is itself serializable.
	 */
	private static final long serialVersionUID = 1L;

	/** The next scheduled event info. */
	@JsonProperty(value = "nextScheduledEventInfo")
	private EquipmentSummaryEventInfo nextScheduledEventInfo = new EquipmentSummaryEventInfo();

	/** The equipment initial code. */
	@JsonProperty(value = "equipmentIntialCode")
	private String equipmentIntialCode;

	/** The last event info. */
	@JsonProperty(value = "lastEventInfo")
	private EquipmentSummaryEventInfo lastEventInfo = new EquipmentSummaryEventInfo();

	/** The remaining schedule event info. */
	@JsonProperty(value = "remainingScheduleEventInfo")
	private EquipmentEventInfoList remainingScheduleEventInfo = new EquipmentEventInfoList();

	/** The event history info. */
	@JsonProperty(value = "eventHistoryInfo")
	private EquipmentEventInfoList eventHistoryInfo = new EquipmentEventInfoList();
	
	/** The updated eta date. */
	@JsonProperty(value = "updatedETADate")
	private String updatedETADate;
	
	/** The original eta date. */
	@JsonProperty(value = "originalETADate")
	private String originalETADate;
	
	/** The equipment number identifier. */
	@JsonProperty(value = "equipmentNumberIdentifier")
	private String equipmentNumberIdentifier;
	
	/** The updated eta time. */
	@JsonProperty(value = "updatedETATime")
	private String updatedETATime;
	
	/** The original eta time. */
	@JsonProperty(value = "originalETATime")
	private String originalETATime;
	
	/** The current train location. */
	@JsonProperty(value = "currentTrainLocationInfo")
	private EquipmentCurrentTrainLocation currentTrainLocation;
	
	/** The terminal details info. */
	@JsonProperty(value = "terminalDetailsInfo")
	private EquipmentTerminalDetails terminalDetailsInfo;
	
	/**
	 * Returns the preset empty EquipmentSummaryEventInfo when the payload has no
	 * nextScheduledEventInfo key; an explicit JSON null replaces it with null.
	 */
	public EquipmentSummaryEventInfo getNextScheduledEventInfo() {
		return nextScheduledEventInfo;
	}

	public void setNextScheduledEventInfo(
			EquipmentSummaryEventInfo nextScheduledEventInfo) {
		this.nextScheduledEventInfo = nextScheduledEventInfo;
	}

	/**
	 * Bound to the JSON key equipmentIntialCode exactly as spelled in the annotation; changing the
	 * annotation value would stop this field being filled.
	 */
	public String getEquipmentIntialCode() {
		return equipmentIntialCode;
	}

	public void setEquipmentIntialCode(String equipmentIntialCode) {
		this.equipmentIntialCode = equipmentIntialCode;
	}

	public EquipmentSummaryEventInfo getLastEventInfo() {
		return lastEventInfo;
	}

	public void setLastEventInfo(EquipmentSummaryEventInfo lastEventInfo) {
		this.lastEventInfo = lastEventInfo;
	}

	/**
	 * Defaults to an EquipmentEventInfoList whose own list is empty, so with no key in the payload
	 * callers get an empty list two levels down rather than null.
	 */
	public EquipmentEventInfoList getRemainingScheduleEventInfo() {
		return remainingScheduleEventInfo;
	}

	public void setRemainingScheduleEventInfo(
			EquipmentEventInfoList remainingScheduleEventInfo) {
		this.remainingScheduleEventInfo = remainingScheduleEventInfo;
	}

	public EquipmentEventInfoList getEventHistoryInfo() {
		return eventHistoryInfo;
	}

	public void setEventHistoryInfo(EquipmentEventInfoList eventHistoryInfo) {
		this.eventHistoryInfo = eventHistoryInfo;
	}

	/**
	 * ETA date and time are stored as separate unparsed strings; nothing here combines or
	 * validates them.
	 */
	public String getUpdatedETADate() {
		return updatedETADate;
	}

	public void setUpdatedETADate(String updatedETADate) {
		this.updatedETADate = updatedETADate;
	}

	public String getOriginalETADate() {
		return originalETADate;
	}

	public void setOriginalETADate(String originalETADate) {
		this.originalETADate = originalETADate;
	}

	public String getEquipmentNumberIdentifier() {
		return equipmentNumberIdentifier;
	}

	public void setEquipmentNumberIdentifier(String equipmentNumberIdentifier) {
		this.equipmentNumberIdentifier = equipmentNumberIdentifier;
	}

	public String getUpdatedETATime() {
		return updatedETATime;
	}

	public void setUpdatedETATime(String updatedETATime) {
		this.updatedETATime = updatedETATime;
	}

	public String getOriginalETATime() {
		return originalETATime;
	}

	public void setOriginalETATime(String originalETATime) {
		this.originalETATime = originalETATime;
	}

	/**
	 * Unlike the event fields, this one has no default and is null when currentTrainLocationInfo
	 * is absent; the Java property name and the JSON key differ.
	 */
	public EquipmentCurrentTrainLocation getCurrentTrainLocation() {
		return currentTrainLocation;
	}

	public void setCurrentTrainLocation(
			EquipmentCurrentTrainLocation currentTrainLocation) {
		this.currentTrainLocation = currentTrainLocation;
	}

	public EquipmentTerminalDetails getTerminalDetailsInfo() {
		return terminalDetailsInfo;
	}

	public void setTerminalDetailsInfo(
			EquipmentTerminalDetails terminalDetailsInfo) {
		this.terminalDetailsInfo = terminalDetailsInfo;
	}

}
