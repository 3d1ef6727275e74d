package com.lorrovik.shipcsx.model.fgm;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * the Class SealListModel.
 * 
 * The seals of one equipment, sent and received as {"seal": ["S1", "S2"]}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SealListModel implements Serializable {

	/**
	 * the serialVersionUID.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * seal.
	 */
	private List<String> seal = new ArrayList<String>();

	/**
	 * Method to get the seal.
	 * 
	 * @return the seal
	 */
	public List<String> getSeal() {
		// Returns the live list; starting empty, an equipment with no seals writes as {"seal":
		// []}, but setSeal(null) leaves it null.
		return seal;
	}

	/**
	 * Method to set the seal.
	 * 
	 * @param seal
	 *            the seal to set
	 */
	public void setSeal(List<String> seal) {
		this.seal = seal;
	}
}
