/*
 * Jackson bean for the four driver identity fields; unknown JSON properties are skipped. The class
 * is left open, and OtherToolsDriverDetailModel extends it to reuse all four fields unchanged.
 */
package com.lorrovik.shipcsx.model.fgm.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The driver's name, CDL and CDL state sent to validate the driver.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DriverDetailModel {

	private String driverFirstName;
	private String driverLastName;
	/**
	 * The property names come from the accessors: getDriverCDL gives driverCDL, with the
	 * upper-case CDL kept.
	 */
	private String driverCDL;
	private String driverCDLState;

	public String getDriverFirstName() {
		return driverFirstName;
	}

	public void setDriverFirstName(String driverFirstName) {
		this.driverFirstName = driverFirstName;
	}

	public String getDriverLastName() {
		return driverLastName;
	}

	public void setDriverLastName(String driverLastName) {
		this.driverLastName = driverLastName;
	}

	public String getDriverCDL() {
		return driverCDL;
	}

	public void setDriverCDL(String driverCDL) {
		this.driverCDL = driverCDL;
	}

	public String getDriverCDLState() {
		return driverCDLState;
	}

	public void setDriverCDLState(String driverCDLState) {
		this.driverCDLState = driverCDLState;
	}

}
