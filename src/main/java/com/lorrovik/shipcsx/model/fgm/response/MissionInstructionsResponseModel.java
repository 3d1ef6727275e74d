/*
 * Response for instructions: a ReturnStatus, two gate instruction counts and a mission status held
 * as strings, and an InstructionsListModel. Fields are filled only by setters or JSON binding, so
 * any key missing from the input leaves its field null. Unknown keys are skipped.
 */
package com.lorrovik.shipcsx.model.fgm.response;

import com.lorrovik.shipcsx.model.fgm.InstructionsListModel;
import com.lorrovik.shipcsx.model.fgm.ReturnStatus;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * <h1>MissionInstructionsResponseModel.java</h1>
 * The POJO class for fetchInstruction response
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class MissionInstructionsResponseModel {
	private ReturnStatus returnStatus;
	/**
	 * Counts are held as String, not numbers. Arithmetic needs parsing: for example,
	 * Integer.parseInt("3") gives 3, while null or non-numeric text throws NumberFormatException.
	 */
	private String inGateInstructionsCount;
	private String outGateInstructionsCount;
	/**
	 * Kept as free text; this class places no limit on its values.
	 */
	private String missionStatus;
	/**
	 * Not initialized, so it stays null when the instructions key is absent.
	 */
	private InstructionsListModel instructions;

	public ReturnStatus getReturnStatus() {
		return returnStatus;
	}

	public void setReturnStatus(ReturnStatus returnStatus) {
		this.returnStatus = returnStatus;
	}

	public String getInGateInstructionsCount() {
		return inGateInstructionsCount;
	}

	public void setInGateInstructionsCount(String inGateInstructionsCount) {
		this.inGateInstructionsCount = inGateInstructionsCount;
	}

	public String getOutGateInstructionsCount() {
		return outGateInstructionsCount;
	}

	public void setOutGateInstructionsCount(String outGateInstructionsCount) {
		this.outGateInstructionsCount = outGateInstructionsCount;
	}

	public String getMissionStatus() {
		return missionStatus;
	}

	public void setMissionStatus(String missionStatus) {
		this.missionStatus = missionStatus;
	}

	public InstructionsListModel getInstructions() {
		return instructions;
	}

	public void setInstructions(InstructionsListModel instructions) {
		this.instructions = instructions;
	}
}
