/*
 * Holds the result of a plant switch submit for one piece of equipment: initial and number, switch
 * number, status, message, case number, an escalation flag and start and end times. Jackson fills
 * it and ignores unknown properties. getEquipmentId joins the initial and number into one id, and
 * toString gives a short status summary.
 */
package com.lorrovik.shipcsx.model.plantswitch;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Plant switch submit result for a single equipment.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class PlantSwitchSubmitResultModel extends AbstractBaseModel{

	private String equipInit;
	
	private String equipNumber;
	
	private String psNumber;
	
	private String status;
	
	private String message;
	
	private String caseNumber;
	
	/**
	 * This defaults to false when the response omits it.
	 */
	private boolean eligibleForCRISEscalation;
	
	
	/**
	 * The end and start times are kept as the raw strings received and are not parsed or checked
	 * here.
	 */
	private String plantSwitchEndTime;
	
	
	private String plantSwitchStartTime;

	
	public String getEquipInit() {
		return equipInit;
	}

	public void setEquipInit(String equipInit) {
		this.equipInit = equipInit;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getEquipNumber() {
		return equipNumber;
	}

	public void setEquipNumber(String equipNumber) {
		this.equipNumber = equipNumber;
	}

	public String getPsNumber() {
		return psNumber;
	}

	public void setPsNumber(String psNumber) {
		this.psNumber = psNumber;
	}
	
	
	public String getEquipmentId(){
		// The id is built through CommonUtils.concatenateString from the initial, a single space
		// and the number, in that order.
		return CommonUtils.concatenateString(equipInit, " ", equipNumber);
	}

	@Override
	public String toString() {
		// Plain string concatenation prints null fields as "null". For example, status "S", no
		// message and psNumber "7" give "S, null, 7".
		return status+", "+message+", "+psNumber;
	}

	/**
	 * @return the caseNumber
	 */
	public String getCaseNumber() {
		return caseNumber;
	}

	/**
	 * @param caseNumber the caseNumber to set
	 */
	public void setCaseNumber(String caseNumber) {
		this.caseNumber = caseNumber;
	}

	/**
	 * @return the eligibleForCRISEscalation
	 */
	public boolean isEligibleForCRISEscalation() {
		return eligibleForCRISEscalation;
	}

	/**
	 * @param eligibleForCRISEscalation the eligibleForCRISEscalation to set
	 */
	public void setEligibleForCRISEscalation(boolean eligibleForCRISEscalation) {
		this.eligibleForCRISEscalation = eligibleForCRISEscalation;
	}

	public String getPlantSwitchEndTime() {
		return plantSwitchEndTime;
	}

	public void setPlantSwitchEndTime(String plantSwitchEndTime) {
		this.plantSwitchEndTime = plantSwitchEndTime;
	}

	public String getPlantSwitchStartTime() {
		return plantSwitchStartTime;
	}

	public void setPlantSwitchStartTime(String plantSwitchStartTime) {
		this.plantSwitchStartTime = plantSwitchStartTime;
	}

	
	
}
