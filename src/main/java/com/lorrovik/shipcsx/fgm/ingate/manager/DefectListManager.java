/*
 * Eagerly created, process-wide holder for the currently selected defect codes, shared through
 * getInstance so that different screens read and write the same list.
 */
package com.lorrovik.shipcsx.fgm.ingate.manager;

import com.lorrovik.shipcsx.model.fgm.ingate.response.CodeModel;

import java.util.List;

public class DefectListManager {

	private static DefectListManager terminalListManager = new DefectListManager();

	private List<CodeModel> selectedDefectList;

	private DefectListManager(){}

	public static DefectListManager getInstance() {
		return terminalListManager;
	}

	public List<CodeModel> getSelectedDefectList() {
		return selectedDefectList;
	}

	public void setSelectedDefectList(List<CodeModel> list) {
		selectedDefectList = list;
	}

	/**
	 * The setter stores the list reference as given, so this empties the caller's own list rather
	 * than a copy; a null or empty list is left alone.
	 */
	public void clearList(){
		if(selectedDefectList!= null && !selectedDefectList.isEmpty()) {
			selectedDefectList.clear();
		}
	}
	
}
