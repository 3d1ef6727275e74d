package com.lorrovik.shipcsx.model.fgm;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * the Class InstructionDetailModel.
 * 
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InstructionDetailModel implements Comparable<InstructionDetailModel> {
	/**
	 * action.
	 */
	private String action;
	/**
	 * equipmentInitNumber.
	 */
	private String equipmentInitNumber;
	/**
	 * equipmentNumber.
	 */
	private String equipmentNumber;
	/**
	 * instructionSequence.
	 */
	private String instructionSequence;
	/**
	 * location.
	 */
	private String location;
	/**
	 * visitType.
	 */
	private String visitType;
	/**
	 * isSwappable.
	 */
	@JsonProperty("isSwappable")
	private String isSwappable;

	/**
	 * equipmentType.
	 */
	private String equipmentType;
	/**
	 * swapEquipmentInitNumber.
	 */
	@JsonIgnore
	private String swapEquipmentInitNumber;
	/**
	 * swapEquipmentNumber.
	 */
	@JsonIgnore
	private String swapEquipmentNumber;
	/**
	 * mountedChassisInitNumber.
	 */
	private String mountedChassisInitNumber;
	/**
	 * mountedChassisNumber.
	 */
	private String mountedChassisNumber;
	/**
	 * description.
	 */
	private String description;

	/**
	 * instructionType.
	 */
	private String instructionType;

	/**
	 * Method to get the action.
	 * 
	 * @return the action
	 */
	public String getAction() {
		return action;
	}

	/**
	 * Method to set the action.
	 * 
	 * @param action
	 *            the action to set
	 */
	public void setAction(String action) {
		this.action = action;
	}

	/**
	 * Method to get the equipmentInitNumber.
	 * 
	 * @return the equipmentInitNumber
	 */
	public String getEquipmentInitNumber() {
		return equipmentInitNumber;
	}

	/**
	 * Method to set the equipmentInitNumber.
	 * 
	 * @param equipmentInitNumber
	 *            the equipmentInitNumber to set
	 */
	public void setEquipmentInitNumber(String equipmentInitNumber) {
		this.equipmentInitNumber = equipmentInitNumber;
	}

	/**
	 * Method to get the equipmentNumber.
	 * 
	 * @return the equipmentNumber
	 */
	public String getEquipmentNumber() {
		return equipmentNumber;
	}

	/**
	 * Method to set the equipmentNumber.
	 * 
	 * @param equipmentNumber
	 *            the equipmentNumber to set
	 */
	public void setEquipmentNumber(String equipmentNumber) {
		this.equipmentNumber = equipmentNumber;
	}

	/**
	 * Method to get the instructionSequence.
	 * 
	 * @return the instructionSequence
	 */
	public String getInstructionSequence() {
		return instructionSequence;
	}

	/**
	 * Method to set the instructionSequence.
	 * 
	 * @param instructionSequence
	 *            the instructionSequence to set
	 */
	public void setInstructionSequence(String instructionSequence) {
		this.instructionSequence = instructionSequence;
	}

	/**
	 * Method to get the location.
	 * 
	 * @return the location
	 */
	public String getLocation() {
		return location;
	}

	/**
	 * Method to set the location.
	 * 
	 * @param location
	 *            the location to set
	 */
	public void setLocation(String location) {
		this.location = location;
	}

	/**
	 * Method to get the visitType.
	 * 
	 * @return the visitType
	 */
	public String getVisitType() {
		return visitType;
	}

	/**
	 * Method to set the visitType.
	 * 
	 * @param visitType
	 *            the visitType to set
	 */
	public void setVisitType(String visitType) {
		this.visitType = visitType;
	}

	/**
	 * Method to get the equipmentType.
	 * 
	 * @return the equipmentType
	 */
	public String getEquipmentType() {
		return equipmentType;
	}

	/**
	 * Method to set the equipmentType.
	 * 
	 * @param equipmentType
	 *            the equipmentType to set
	 */
	public void setEquipmentType(String equipmentType) {
		this.equipmentType = equipmentType;
	}

	/**
	 * Method to get the isSwappable.
	 * 
	 * @return the isSwappable
	 */
	public String getIsSwappable() {
		// Kept as a string, unlike the boolean isSwappable on EquipmentDetailModel.
		return isSwappable;
	}

	/**
	 * Method to set the isSwappable.
	 * 
	 * @param isSwappable
	 *            the isSwappable to set
	 */
	public void setIsSwappable(String isSwappable) {
		this.isSwappable = isSwappable;
	}

	/**
	 * Method to get the swapEquipmentInitNumber.
	 * 
	 * @return the swapEquipmentInitNumber
	 */
	public String getSwapEquipmentInitNumber() {
		// Excluded from JSON; only set locally.
		return swapEquipmentInitNumber;
	}

	/**
	 * Method to set the swapEquipmentInitNumber.
	 * 
	 * @param swapEquipmentInitNumber
	 *            the swapEquipmentInitNumber to set
	 */
	public void setSwapEquipmentInitNumber(String swapEquipmentInitNumber) {
		this.swapEquipmentInitNumber = swapEquipmentInitNumber;
	}

	/**
	 * Method to get the swapEquipmentNumber.
	 * 
	 * @return the swapEquipmentNumber
	 */
	public String getSwapEquipmentNumber() {
		// Excluded from JSON; only set locally.
		return swapEquipmentNumber;
	}

	/**
	 * Method to set the swapEquipmentNumber.
	 * 
	 * @param swapEquipmentNumber
	 *            the swapEquipmentNumber to set
	 */
	public void setSwapEquipmentNumber(String swapEquipmentNumber) {
		this.swapEquipmentNumber = swapEquipmentNumber;
	}

	/**
	 * Method to get the mountedChassisInitNumber.
	 * 
	 * @return the mountedChassisInitNumber
	 */
	public String getMountedChassisInitNumber() {
		return mountedChassisInitNumber;
	}

	/**
	 * Method to set the mountedChassisInitNumber.
	 * 
	 * @param mountedChassisInitNumber
	 *            the mountedChassisInitNumber to set
	 */
	public void setMountedChassisInitNumber(String mountedChassisInitNumber) {
		this.mountedChassisInitNumber = mountedChassisInitNumber;
	}

	/**
	 * Method to get the mountedChassisNumber.
	 * 
	 * @return the mountedChassisNumber
	 */
	public String getMountedChassisNumber() {
		return mountedChassisNumber;
	}

	/**
	 * Method to set the mountedChassisNumber.
	 * 
	 * @param mountedChassisNumber
	 *            the mountedChassisNumber to set
	 */
	public void setMountedChassisNumber(String mountedChassisNumber) {
		this.mountedChassisNumber = mountedChassisNumber;
	}

	/**
	 * Method to get description.
	 * 
	 * @return description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Method to set description.
	 * 
	 * @param description
	 *            the description to set
	 */
	public void setDescription(final String description) {
		this.description = description;
	}

	/**
	 * Method to get instructionType.
	 * 
	 * @return instructionType
	 */
	public String getInstructionType() {
		return instructionType;
	}

	/**
	 * Method to set instructionType.
	 * 
	 * @param instructionType
	 *            the instructionType to set
	 */
	public void setInstructionType(String instructionType) {
		this.instructionType = instructionType;
	}

	@Override
	public int compareTo(final InstructionDetailModel other) {
		// Sequences are parsed as integers, so "10" sorts after "9"; a null or non-numeric
		// sequence throws NumberFormatException.
		if (Integer.parseInt(getInstructionSequence()) > Integer.parseInt(other.getInstructionSequence())) {
			return 1;
		} else if (Integer.parseInt(getInstructionSequence()) == Integer.parseInt(other.getInstructionSequence())) {
			// Equal sequences compare as 0, keeping the Comparable contract.
			return 0;
		} else {
			// Lower sequence sorts first.
			return -1;
		}
	}
}
