package com.lorrovik.shipcsx.model.fgm;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * the class FlagModel.
 * 
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FlagModel implements Serializable {
	/**
	 * the serialVersionUID.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * flag.
	 */
	private String flag;
	/**
	 * flagType.
	 */
	private String flagType;

	/**
	 * flagCode.
	 */
	private String flagCode;

	/**
	 * flagCodeStr.
	 */
	@JsonIgnore
	private StringBuilder flagCodeStr = new StringBuilder();

	/**
	 * flagStatus.
	 */
	private String flagStatus;

	/**
	 * equipmentId.
	 */
	@JsonIgnore
	private String equipmentId;

	/**
	 * equipmentInitNo.
	 */
	@JsonIgnore
	private String equipmentInitNo;

	/**
	 * Ignored in JSON in both directions, like equipmentId and equipmentInitNo.
	 */
	@JsonIgnore
	private String flagDesc;

	/**
	 * Method to get the flag.
	 * 
	 * @return the flag
	 */
	public String getFlag() {
		return flag;
	}

	/**
	 * Method to set the flag.
	 * 
	 * @param flag
	 *            the flag to set
	 */
	public void setFlag(String flag) {
		this.flag = flag;
	}

	/**
	 * Method to get the flagType.
	 * 
	 * @return the flagType
	 */
	public String getFlagType() {
		return flagType;
	}

	/**
	 * Method to set the flagType.
	 * 
	 * @param flagType
	 *            the flagType to set
	 */
	public void setFlagType(String flagType) {
		this.flagType = flagType;
	}

	/**
	 * Method to get the flagCode.
	 * 
	 * @return the flagCode
	 */
	public String getFlagCode() {
		return flagCode;
	}

	/**
	 * Method to set the flagCode.
	 * 
	 * @param flagCode
	 *            the flagCode to set
	 */
	public void setFlagCode(final String flagCode) {
		this.flagCode = flagCode;
	}

	/**
	 * Method to get the flagCodeStr.
	 * 
	 * @return the flagCodeStr
	 */
	public StringBuilder getFlagCodeStr() {
		// Excluded from JSON; returns the shared builder, so appending through it changes this
		// model.
		return flagCodeStr;
	}

	/**
	 * Method to set the flagCodeStr.
	 * 
	 * @param flagCodeStr
	 *            the flagCodeStr to set
	 */
	public void setFlagCodeStr(final StringBuilder flagCodeStr) {
		this.flagCodeStr = flagCodeStr;
	}

	/**
	 * Method to get the flagStatus.
	 * 
	 * @return the flagStatus
	 */
	public String getFlagStatus() {
		return flagStatus;
	}

	/**
	 * Method to set the flagStatus.
	 * 
	 * @param flagStatus
	 *            the flagStatus to set
	 */
	public void setFlagStatus(final String flagStatus) {
		this.flagStatus = flagStatus;
	}

	/**
	 * Method to get the equipmentId.
	 * 
	 * @return the equipmentId
	 */
	public String getEquipmentId() {
		// Excluded from JSON; set locally, never filled from a response.
		return equipmentId;
	}

	/**
	 * Method to set the equipmentId.
	 * 
	 * @param equipmentId
	 *            the equipmentId to set
	 */
	public void setEquipmentId(final String equipmentId) {
		this.equipmentId = equipmentId;
	}

	/**
	 * Method to get the equipmentInitNo.
	 * 
	 * @return the equipmentInitNo
	 */
	public String getEquipmentInitNo() {
		// Excluded from JSON; set locally, never filled from a response.
		return equipmentInitNo;
	}

	/**
	 * Method to set the equipmentInitNo.
	 * 
	 * @param equipmentInitNo
	 *            the equipmentInitNo to set
	 */
	public void setEquipmentInitNo(final String equipmentInitNo) {
		this.equipmentInitNo = equipmentInitNo;
	}

	/**
	 * Method to get flagDesc.
	 * 
	 * @return flagDesc
	 */
	public String getFlagDesc() {
		// Excluded from JSON; set locally, never filled from a response.
		return flagDesc;
	}

	/**
	 * Method to set flagDesc.
	 * 
	 * @param flagDesc
	 *            the flagDesc to set
	 */
	public void setFlagDesc(final String flagDesc) {
		this.flagDesc = flagDesc;
	}
}
