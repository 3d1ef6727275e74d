/*
 * Attaches a string to each constant, read with getValue, and the string need not match the
 * constant name: CHASSIS_ONLY gives "CHASSIS ONLY" and BOOKING_NO_ERROR gives "bookingNumber".
 */
package com.lorrovik.shipcsx.model.enums.fgm;

public enum FGMEnum {

	TRUE("true"),
	FALSE("false"),
	CONTAINER("CONTAINER"),
	TRAILER("TRAILER"),
	CHASSIS("CHASSIS"),
	CHASSIS_ONLY("CHASSIS ONLY"),
	IN_GATE("IN-GATE"),
	OUT_GATE("OUT-GATE"),
	SUCCESS("SUCCESS"),
	BOOKING_NO_ERROR("bookingNumber"),
	EQUIPMENT_NO_ERROR("equipmentNumber"),
	PICKUP_NO_ERROR("pickUpNumber"),
	NEW("NEW"),
	BLOCKER("BLOCKER"),
    NON_BLOCKER("NON_BLOCKER"),
    DRIVER("Driver"),
    BOBTAIL("Bobtail"),
    REMOVED("REMOVED"),
    ADDED("ADDED");
	
	private String value;
	
	FGMEnum(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	/**
	 * Replaces the string on the shared constant, so every later getValue call on it returns the
	 * new text.
	 */
	public void setValue(String value) {
		this.value = value;
	}
}
