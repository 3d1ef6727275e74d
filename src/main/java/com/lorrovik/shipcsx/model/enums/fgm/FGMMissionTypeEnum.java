package com.lorrovik.shipcsx.model.enums.fgm;

/**
 * Mission types as the server sends them in a mission's type field; compare with getValue().
 * DAT (driver assistance at terminal) missions get their out-gate decided at the terminal.
 */
public enum FGMMissionTypeEnum {

	/**
	 * Values equal the constant names; DAT_SPECIAL is its own type and does not match a compare
	 * with DAT.
	 */
	NORMAL("NORMAL"),
	DAT("DAT"),
	DAT_SPECIAL("DAT_SPECIAL");

	private String value;

	FGMMissionTypeEnum(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
