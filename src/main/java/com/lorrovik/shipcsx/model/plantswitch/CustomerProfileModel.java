/*
 * Describes a customer's profile as read from JSON: names, city and state, yard and patron codes,
 * capacity numbers and a set of switch and code strings, all bound by Jackson through the setters.
 * Nearly every value stays as the text received. The only interpretation done here is
 * isHardEditAvailableCapacity, which turns availableCapacityHardEditFlag into a boolean. Unknown
 * JSON keys are ignored, so the input may carry more fields than this class lists.
 */
package com.lorrovik.shipcsx.model.plantswitch;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CustomerProfileModel extends AbstractBaseModel {
	/**
	 * Switch and code fields such as this keep the text exactly as received; nothing here checks
	 * their values.
	 */
	private String statusSwitch;
	private String customerName;
	private String mercuryIndicatorCode;
	/**
	 * A primitive int, so a missing or null JSON value leaves 0 and absence cannot be told apart
	 * from a real zero; the same holds for inventoryLevelQuantity.
	 */
	private int maximumCarsQuantity;
	private String openClosedSwitch;
	private int inventoryLevelQuantity;
	private String customerCityName;
	private String yardLeasedTrackCode;
	private String advanceRejectSwitch;
	private String multipleLocationsCode;
	private String patronCode;
	/**
	 * Jackson derives the key servingYard1Code, digit included, from the accessor names.
	 */
	private String servingYard1Code;

	/**
	 * Binds the property to the JSON key IVRIndicatorCode; without this, the name derived from
	 * getIvrIndicatorCode, ivrIndicatorCode, would be expected instead.
	 */
	@JsonProperty("IVRIndicatorCode")
	private String ivrIndicatorCode;
	/**
	 * Read under the key ineOfRoadCustomerCode exactly as spelled, since the field and its
	 * accessors share that name.
	 */
	private String ineOfRoadCustomerCode;
	private String privateScaleIndicatorCode;
	/**
	 * If this field is Y, available capacity is hard edited (Y/N)
	 */
	private String availableCapacityHardEditFlag;
	private String forwardSwitchExceptionCode;
	private String masterTypeDeliveryCode;
	private String customerStateCode;

	public String getCustomerStateCode() {
		return customerStateCode;
	}

	public void setCustomerStateCode(String customerStateCode) {
		this.customerStateCode = customerStateCode;
	}

	public String getForwardSwitchExceptionCode() {
		return forwardSwitchExceptionCode;
	}

	public void setForwardSwitchExceptionCode(String forwardSwitchExceptionCode) {
		this.forwardSwitchExceptionCode = forwardSwitchExceptionCode;
	}

	public String getStatusSwitch() {
		return statusSwitch;
	}

	public void setStatusSwitch(String statusSwitch) {
		this.statusSwitch = statusSwitch;
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getMercuryIndicatorCode() {
		return mercuryIndicatorCode;
	}

	public void setMercuryIndicatorCode(String mercuryIndicatorCode) {
		this.mercuryIndicatorCode = mercuryIndicatorCode;
	}

	public int getMaximumCarsQuantity() {
		return maximumCarsQuantity;
	}

	/**
	 * No range check: any int, negative included, is stored as given.
	 */
	public void setMaximumCarsQuantity(int maximumCarsQuantity) {
		this.maximumCarsQuantity = maximumCarsQuantity;
	}

	public String getOpenClosedSwitch() {
		return openClosedSwitch;
	}

	public void setOpenClosedSwitch(String openClosedSwitch) {
		this.openClosedSwitch = openClosedSwitch;
	}

	public int getInventoryLevelQuantity() {
		return inventoryLevelQuantity;
	}

	public void setInventoryLevelQuantity(int inventoryLevelQuantity) {
		this.inventoryLevelQuantity = inventoryLevelQuantity;
	}

	public String getCustomerCityName() {
		return customerCityName;
	}

	public void setCustomerCityName(String customerCityName) {
		this.customerCityName = customerCityName;
	}

	public String getYardLeasedTrackCode() {
		return yardLeasedTrackCode;
	}

	public void setYardLeasedTrackCode(String yardLeasedTrackCode) {
		this.yardLeasedTrackCode = yardLeasedTrackCode;
	}

	public String getAdvanceRejectSwitch() {
		return advanceRejectSwitch;
	}

	public void setAdvanceRejectSwitch(String advanceRejectSwitch) {
		this.advanceRejectSwitch = advanceRejectSwitch;
	}

	public String getPrivateScaleIndicatorCode() {
		return privateScaleIndicatorCode;
	}

	public void setPrivateScaleIndicatorCode(String privateScaleIndicatorCode) {
		this.privateScaleIndicatorCode = privateScaleIndicatorCode;
	}

	public String getIneOfRoadCustomerCode() {
		return ineOfRoadCustomerCode;
	}

	public void setIneOfRoadCustomerCode(String ineOfRoadCustomerCode) {
		this.ineOfRoadCustomerCode = ineOfRoadCustomerCode;
	}

	public String getIvrIndicatorCode() {
		return ivrIndicatorCode;
	}

	public void setIvrIndicatorCode(String ivrIndicatorCode) {
		this.ivrIndicatorCode = ivrIndicatorCode;
	}

	public String getServingYard1Code() {
		return servingYard1Code;
	}

	public void setServingYard1Code(String servingYard1Code) {
		this.servingYard1Code = servingYard1Code;
	}

	public String getPatronCode() {
		return patronCode;
	}

	public void setPatronCode(String patronCode) {
		this.patronCode = patronCode;
	}

	public String getMultipleLocationsCode() {
		return multipleLocationsCode;
	}

	public void setMultipleLocationsCode(String multipleLocationsCode) {
		this.multipleLocationsCode = multipleLocationsCode;
	}

	public String getMasterTypeDeliveryCode() {
		return masterTypeDeliveryCode;
	}

	public void setMasterTypeDeliveryCode(String masterTypeDeliveryCode) {
		this.masterTypeDeliveryCode = masterTypeDeliveryCode;
	}

	public String getAvailableCapacityHardEditFlag() {
		return availableCapacityHardEditFlag;
	}

	public void setAvailableCapacityHardEditFlag(String availableCapacityHardEditFlag) {
		this.availableCapacityHardEditFlag = availableCapacityHardEditFlag;
	}

	public boolean isHardEditAvailableCapacity() {
		// Null-safe and case-insensitive: "Y" or "y" gives true, while "N", an empty string, null
		// or any other text gives false, so only an explicit yes turns on hard editing.
		return availableCapacityHardEditFlag != null && availableCapacityHardEditFlag.equalsIgnoreCase("Y");
	}

}
