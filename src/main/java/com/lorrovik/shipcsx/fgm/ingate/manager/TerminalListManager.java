/*
 * Eagerly created, process-wide holder that shares the master terminal list and the favourite
 * terminal between screens. Callers set the values and later read the same references back, and
 * nothing is loaded here. Both values stay null until their setters run.
 */
package com.lorrovik.shipcsx.fgm.ingate.manager;

import com.lorrovik.shipcsx.model.fgm.ingate.response.TerminalParentModel;

import java.util.List;

public class TerminalListManager {

	private static TerminalListManager terminalListManager = new TerminalListManager();

	private TerminalListManager(){}

	public static TerminalListManager getInstance() {
		return terminalListManager;
	}


	
	/**
	 * Held by reference, so any change a caller makes to the list is seen by every other reader of
	 * the singleton.
	 */
	private List<TerminalParentModel> masterTerminalList;
	private TerminalParentModel favTerminalModel;

	/**
	 * @return the masterTerminalList
	 */
	public List<TerminalParentModel> getMasterTerminalList() {
		return masterTerminalList;
	}

	/**
	 * @param masterTerminalList the masterTerminalList to set
	 */
	public void setMasterTerminalList(final List<TerminalParentModel> masterTerminalList) {
		this.masterTerminalList = masterTerminalList;
	}

	/**
	 * @return the favTerminalModel
	 */
	public TerminalParentModel getFavTerminalModel() {
		return favTerminalModel;
	}

	/**
	 * @param favTerminalModel the favTerminalModel to set
	 */
	public void setFavTerminalModel(final TerminalParentModel favTerminalModel) {
		this.favTerminalModel = favTerminalModel;
	}



}
