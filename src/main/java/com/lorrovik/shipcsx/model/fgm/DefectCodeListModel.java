package com.lorrovik.shipcsx.model.fgm;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * the Class DefectCodeListModel.
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DefectCodeListModel implements Serializable {

	/**
	 * the serialVersionUID.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * code.
	 */
	private List<DefectCodeDetailModel> code = new ArrayList<DefectCodeDetailModel>();

	/**
	 * Method to get the code.
	 * 
	 * @return the code
	 */
	public List<DefectCodeDetailModel> getCode() {
		// Returns the live list, so callers that add or remove entries change this model directly.
		// Starts empty, not null, unless setCode is given null.
		return code;
	}

	/**
	 * Method to set the code.
	 * 
	 * @param code
	 *            the code to set
	 */
	public void setCode(List<DefectCodeDetailModel> code) {
		// Stores the reference as given; a null here makes getCode return null.
		this.code = code;
	}
}
