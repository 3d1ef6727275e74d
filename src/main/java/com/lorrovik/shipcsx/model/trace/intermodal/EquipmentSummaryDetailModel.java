package com.lorrovik.shipcsx.model.trace.intermodal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The Class EquipmentSummaryDetailModel.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EquipmentSummaryDetailModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/** The equipment number identifier. */
	@JsonProperty(value = "equipmentNumberIdentifier")
	private String equipmentNumberIdentifier;

	/** The equipment initial code. */
	@JsonProperty(value = "equipmentIntialCode")
	private String equipmentIntialCode;

	/** The eta date. */
	@JsonProperty(value = "ETADate")
	private String ETADate;

	/** The eta time. */
	@JsonProperty(value = "ETATime")
	private String ETATime;

	/** The load empty status code. */
	@JsonProperty(value = "LEStatusCode")
	private String loadEmptyStatusCode;

	/** The pickup number identifier. */
	@JsonProperty(value = "pickupNumberIdentifier")
	private String pickupNumberIdentifier;

	/** The equipment type name. */
	@JsonProperty(value = "equipmentTypeName")
	private String equipmentTypeName;

	/** The equipment length. */
	@JsonProperty(value = "equipmentLength")
	private String equipmentLength;

	/** The event info. */
	@JsonProperty(value = "eventInfo")
	private EquipmentSummaryEventInfo eventInfo;

	/**
	 * Gets the equipment number identifier.
	 * 
	 * @return the equipment number identifier
	 */
	public String getEquipmentNumberIdentifier() {
		return equipmentNumberIdentifier;
	}

	/**
	 * Sets the equipment number identifier.
	 * 
	 * @param equipmentNumberIdentifier
	 *            the new equipment number identifier
	 */
	public void setEquipmentNumberIdentifier(String equipmentNumberIdentifier) {
		this.equipmentNumberIdentifier = equipmentNumberIdentifier;
	}

	/**
	 * Gets the equipment intial code.
	 * 
	 * @return the equipment intial code
	 */
	public String getEquipmentIntialCode() {
		return equipmentIntialCode;
	}

	/**
	 * Sets the equipment intial code.
	 * 
	 * @param equipmentIntialCode
	 *            the new equipment intial code
	 */
	public void setEquipmentIntialCode(String equipmentIntialCode) {
		this.equipmentIntialCode = equipmentIntialCode;
	}

	/**
	 * Gets the eTA date.
	 * 
	 * @return the eTA date
	 */
	public String getETADate() {
		return ETADate;
	}

	/**
	 * Sets the eTA date.
	 * 
	 * @param etaDate
	 *            the new eTA date
	 */
	public void setETADate(String etaDate) {
		// The bare ETADate refers to the field, since the parameter is named etaDate.
		ETADate = etaDate;
	}

	/**
	 * Gets the eTA time.
	 * 
	 * @return the eTA time
	 */
	public String getETATime() {
		return ETATime;
	}

	/**
	 * Sets the eTA time.
	 * 
	 * @param etaTime
	 *            the new eTA time
	 */
	public void setETATime(String etaTime) {
		// The bare ETATime refers to the field, since the parameter is named etaTime.
		ETATime = etaTime;
	}

	/**
	 * Gets the load empty status code.
	 * 
	 * @return the load empty status code
	 */
	public String getLoadEmptyStatusCode() {
		return loadEmptyStatusCode;
	}

	/**
	 * Sets the load empty status code.
	 * 
	 * @param loadEmptyStatusCode
	 *            the new load empty status code
	 */
	public void setLoadEmptyStatusCode(String loadEmptyStatusCode) {
		this.loadEmptyStatusCode = loadEmptyStatusCode;
	}

	/**
	 * Gets the pickup number identifier.
	 * 
	 * @return the pickup number identifier
	 */
	public String getPickupNumberIdentifier() {
		return pickupNumberIdentifier;
	}

	/**
	 * Sets the pickup number identifier.
	 * 
	 * @param pickupNumberIdentifier
	 *            the new pickup number identifier
	 */
	public void setPickupNumberIdentifier(String pickupNumberIdentifier) {
		this.pickupNumberIdentifier = pickupNumberIdentifier;
	}

	/**
	 * Gets the equipment type name.
	 * 
	 * @return the equipment type name
	 */
	public String getEquipmentTypeName() {
		return equipmentTypeName;
	}

	/**
	 * Sets the equipment type name.
	 * 
	 * @param equipmentTypeName
	 *            the new equipment type name
	 */
	public void setEquipmentTypeName(String equipmentTypeName) {
		this.equipmentTypeName = equipmentTypeName;
	}

	/**
	 * Gets the equipment length.
	 * 
	 * @return the equipment length
	 */
	public String getEquipmentLength() {
		return equipmentLength;
	}

	/**
	 * Sets the equipment length.
	 * 
	 * @param equipmentLength
	 *            the new equipment length
	 */
	public void setEquipmentLength(String equipmentLength) {
		this.equipmentLength = equipmentLength;
	}

	/**
	 * Gets the event info.
	 * 
	 * @return the event info
	 */
	public EquipmentSummaryEventInfo getEventInfo() {
		// This may be null; the list model's filter treats a non-null value as enough to keep the
		// entry.
		return eventInfo;
	}

	/**
	 * Sets the event info.
	 * 
	 * @param eventInfo
	 *            the new event info
	 */
	public void setEventInfo(EquipmentSummaryEventInfo eventInfo) {
		this.eventInfo = eventInfo;
	}

}
