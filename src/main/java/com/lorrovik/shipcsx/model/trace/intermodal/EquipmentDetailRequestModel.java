/*
 * Holds the query values for one equipment detail lookup, bound by Jackson to the lowercase keys
 * equipmentcode, equipmentidentifier, eventcode and racfid plus the camel-case key eventCityName.
 */
package com.lorrovik.shipcsx.model.trace.intermodal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The Class EquipmentDetailRequestModel.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EquipmentDetailRequestModel {

	/** The equipmentcode. */
	@JsonProperty(value="equipmentcode")
	private String equipmentcode;
	
	/** The equipmentidentifier. */
	@JsonProperty(value="equipmentidentifier")
	private String equipmentidentifier;
	
	/** The eventcode. */
	@JsonProperty(value="eventcode")	
	private String eventcode;
	
	/** The event city name. */
	@JsonProperty(value="eventCityName")
	private String eventCityName;
	
	/** The racfid. */
	@JsonProperty(value="racfid")
	private String racfid;

	/**
	 * Unknown keys in the incoming JSON are ignored, and each field stays null when its key is
	 * missing, so callers must check every value themselves.
	 */
	public String getEquipmentcode() {
		return equipmentcode;
	}

	public void setEquipmentcode(String equipmentcode) {
		this.equipmentcode = equipmentcode;
	}

	public String getEquipmentidentifier() {
		return equipmentidentifier;
	}

	public void setEquipmentidentifier(String equipmentidentifier) {
		this.equipmentidentifier = equipmentidentifier;
	}

	public String getEventcode() {
		return eventcode;
	}

	public void setEventcode(String eventcode) {
		this.eventcode = eventcode;
	}

	/**
	 * Only this key keeps capital letters; Jackson matches keys case-sensitively by default, so
	 * eventcityname would not fill it.
	 */
	public String getEventCityName() {
		return eventCityName;
	}

	public void setEventCityName(String eventCityName) {
		this.eventCityName = eventCityName;
	}

	public String getRacfid() {
		return racfid;
	}

	public void setRacfid(String racfid) {
		this.racfid = racfid;
	}

}
