/*
 * Holds a list of EquipmentSummaryEventInfo under the JSON key eventInfo, starting as an empty
 * ArrayList.
 */
package com.lorrovik.shipcsx.model.trace.intermodal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The Class EquipmentEventInfoList.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EquipmentEventInfoList implements Serializable {
	
	private static final long serialVersionUID = 1L;

	/** The event info. */
	@JsonProperty(value = "eventInfo")
	private List<EquipmentSummaryEventInfo> eventInfo = new ArrayList<EquipmentSummaryEventInfo>();;

	/**
	 * Returns the stored list itself, so callers adding to it change this object; it is null only
	 * after null was set or read from JSON.
	 */
	public List<EquipmentSummaryEventInfo> getEventInfo() {
		return eventInfo;
	}

	public void setEventInfo(List<EquipmentSummaryEventInfo> eventInfo) {
		this.eventInfo = eventInfo;
	}

}
