package com.lorrovik.shipcsx.model.enums.fgm;

/**
 * Point of contact (POC) a mission request is sent from. The server reads getValue(), so code that
 * compares strings must use getValue(), not name().
 */
public enum FGMMissionPOCEnum {

	/**
	 * Each value equals its constant name today, but the server reads getValue().
	 */
	ACTUAL("ACTUAL"),
	DAT("DAT"),
	SELECT_MISSION_VISIT("SELECT_MISSION_VISIT");

	private String value;

	FGMMissionPOCEnum(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
