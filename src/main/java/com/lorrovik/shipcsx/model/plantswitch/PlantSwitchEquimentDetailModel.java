package com.lorrovik.shipcsx.model.plantswitch;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.lorrovik.shipcsx.model.common.EventInfoModel;

/**
 * Holds the detail of one piece of equipment for a plant switch: its identity, status, where it
 * comes from and its current and requested LE.
 */
public class PlantSwitchEquimentDetailModel extends AbstractBaseModel {
	
	private String equipmentNumber;
	private String status;
	private String fromTrack;
	private String fromSpot;
	/**
	 * currentLE and requestLE are separate, so a change can be seen by comparing the two.
	 */
	private String currentLE;
	private String requestLE;
	/**
	 * The event is held as a full EventInfoModel rather than as a code.
	 */
	private EventInfoModel eventType;
	
	
	/**
	 * @return the fromTrack
	 */
	public String getFromTrack() {
		return fromTrack;
	}
	/**
	 * @param fromTrack the fromTrack to set
	 */
	public void setFromTrack(String fromTrack) {
		this.fromTrack = fromTrack;
	}
	/**
	 * @return the fromSpot
	 */
	public String getFromSpot() {
		return fromSpot;
	}
	/**
	 * @param fromSpot the fromSpot to set
	 */
	public void setFromSpot(String fromSpot) {
		this.fromSpot = fromSpot;
	}
	/**
	 * @return the equipmentNumber
	 */
	public String getEquipmentNumber() {
		return equipmentNumber;
	}
	/**
	 * @param equipmentNumber the equipmentNumber to set
	 */
	public void setEquipmentNumber(String equipmentNumber) {
		this.equipmentNumber = equipmentNumber;
	}
	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}
	/**
	 * @param status the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}
	/**
	 * @return the currentLE
	 */
	public String getCurrentLE() {
		return currentLE;
	}
	/**
	 * @param currentLE the currentLE to set
	 */
	public void setCurrentLE(String currentLE) {
		this.currentLE = currentLE;
	}
	/**
	 * @return the requestLE
	 */
	public String getRequestLE() {
		return requestLE;
	}
	/**
	 * @param requestLE the requestLE to set
	 */
	public void setRequestLE(String requestLE) {
		this.requestLE = requestLE;
	}
	/**
	 * @return the eventType
	 */
	public EventInfoModel getEventType() {
		return eventType;
	}
	/**
	 * @param eventType the eventType to set
	 */
	public void setEventType(EventInfoModel eventType) {
		this.eventType = eventType;
	}
	
	
	
}
