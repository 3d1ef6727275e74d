/*
 * Holds a list of TerminalDetailModel entries under the key terminal, skipping unknown keys.
 */
package com.lorrovik.shipcsx.model.fgm.response;

import com.lorrovik.shipcsx.model.fgm.TerminalDetailModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * <h1>TerminalListModel.java</h1> The POJO class for terminal list
 */


@JsonIgnoreProperties(ignoreUnknown = true)
public class TerminalListModel {
	private List<TerminalDetailModel> terminal;
	/**
	 * Starts empty, so callers can iterate without a null check when the key is missing; a JSON
	 * null passed through the setter still makes it null.
	 */
	public TerminalListModel() {
		terminal = new ArrayList<TerminalDetailModel>();
	}
	public List<TerminalDetailModel> getTerminal() {
		return terminal;
	}
	public void setTerminal(List<TerminalDetailModel> terminal) {
		this.terminal = terminal;
	}
}
