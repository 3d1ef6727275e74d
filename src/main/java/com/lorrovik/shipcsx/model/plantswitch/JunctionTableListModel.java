/*
 * Jackson-bound holder for the junctionTable list of JunctionTableModel entries; an absent key
 * leaves the list null rather than empty, so callers must check before iterating.
 */
package com.lorrovik.shipcsx.model.plantswitch;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class JunctionTableListModel extends AbstractBaseModel {
	
	private List<JunctionTableModel> junctionTable;

	public List<JunctionTableModel> getJunctionTable() {
		return junctionTable;
	}

	public void setJunctionTable(List<JunctionTableModel> junctionTable) {
		this.junctionTable = junctionTable;
	}

}
