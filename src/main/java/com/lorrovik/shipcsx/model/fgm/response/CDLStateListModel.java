/*
 * Holds the CDLState list of CDLStateDetailModel entries, skipping unknown keys.
 */
package com.lorrovik.shipcsx.model.fgm.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CDLStateListModel {
	/**
	 * Pins the JSON key to CDLState. Jackson lower-cases leading capitals when deriving a name
	 * from getCDLState, so without this the key would differ.
	 */
	@JsonProperty("CDLState")
	private List<CDLStateDetailModel> CDLState;

	/**
	 * The list is empty by default, so an absent key leaves a usable, empty list.
	 */
	public CDLStateListModel() {
		CDLState = new ArrayList<CDLStateDetailModel>();
	}

	public List<CDLStateDetailModel> getCDLState() {
		return CDLState;
	}

	public void setCDLState(List<CDLStateDetailModel> cDLState) {
		CDLState = cDLState;
	}
}
