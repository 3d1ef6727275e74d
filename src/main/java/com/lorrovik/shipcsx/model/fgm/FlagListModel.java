package com.lorrovik.shipcsx.model.fgm;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * the class FlagListModel.
 * 
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FlagListModel implements Serializable {

	/**
	 * the serialVersionUID.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * flags.
	 */
	private List<FlagModel> flags = new ArrayList<FlagModel>();

	/**
	 * Method to get the flags.
	 * 
	 * @return the flags
	 */
	public List<FlagModel> getFlags() {
		// Returns the live list; starts empty unless setFlags replaces it, possibly with null.
		return flags;
	}

	/**
	 * Method to set the flags.
	 * 
	 * @param flags
	 *            the flags to set
	 */
	public void setFlags(List<FlagModel> flags) {
		this.flags = flags;
	}
}
