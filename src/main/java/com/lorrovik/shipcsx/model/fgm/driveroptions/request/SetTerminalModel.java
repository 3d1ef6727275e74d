/*
 * Holds the list of TerminalDetailModel entries for a set-favourite-terminals request. The list
 * starts empty and non-null, so callers can add to it directly.
 */
package com.lorrovik.shipcsx.model.fgm.driveroptions.request;

import com.lorrovik.shipcsx.model.fgm.TerminalDetailModel;

import java.util.ArrayList;
import java.util.List;

public class SetTerminalModel {

    private List<TerminalDetailModel> terminal = new ArrayList<TerminalDetailModel>();

    public List<TerminalDetailModel> getTerminal() {
        return terminal;
    }

    public void setTerminal(List<TerminalDetailModel> terminal) {
        this.terminal = terminal;
    }
}
