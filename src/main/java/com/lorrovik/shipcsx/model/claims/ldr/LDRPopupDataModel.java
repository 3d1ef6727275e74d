package com.lorrovik.shipcsx.model.claims.ldr;

import java.io.Serializable;

/**
 * One row of an LDR pick list (reason for report, location of damage, month, year...): the name
 * shown, an optional long name, whether the row is checked, and the configuration entry it stands
 * for (null for the hint row and for month/year rows).
 */
public class LDRPopupDataModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String name;
	private String fullName;
	/**
	 * Selection state of the row on screen; it starts unchecked.
	 */
	private boolean isChecked;
	/**
	 * Null for the hint row and for month and year rows, so callers check before using it.
	 */
	private ConfigurationInfo configurationInfo;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public ConfigurationInfo getConfigurationInfo() {
		return configurationInfo;
	}

	public void setConfigurationInfo(ConfigurationInfo configurationInfo) {
		this.configurationInfo = configurationInfo;
	}
}
