package com.lorrovik.shipcsx.model.fgm;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * the Class InstructionsListModel.
 * 
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InstructionsListModel {

	/**
	 * instruction.
	 */
	private List<InstructionDetailModel> instruction = new ArrayList<InstructionDetailModel>();

	/**
	 * Method to get the instruction.
	 * 
	 * @return the instruction
	 */
	public List<InstructionDetailModel> getInstruction() {
		// Returns the live list; it starts empty unless setInstruction replaces it.
		return instruction;
	}

	/**
	 * Method to set the instruction.
	 * 
	 * @param instruction
	 *            the instruction to set
	 */
	public void setInstruction(List<InstructionDetailModel> instruction) {
		this.instruction = instruction;
	}
}
