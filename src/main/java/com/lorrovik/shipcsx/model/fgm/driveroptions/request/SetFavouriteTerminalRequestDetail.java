/*
 * Carries a user id, a cdl value and a list of terminals for a request that sets favourite
 * terminals. The terminal holder starts empty and non-null, so callers can add terminals without
 * creating it first.
 */
package com.lorrovik.shipcsx.model.fgm.driveroptions.request;

public class SetFavouriteTerminalRequestDetail {

    private String userId;
    private String cdl;

    /**
     * Holds TerminalDetailModel entries through SetTerminalModel's list.
     */
    private SetTerminalModel terminals = new SetTerminalModel();

    public SetTerminalModel getTerminals() {
        return terminals;
    }

    public void setTerminals(SetTerminalModel terminals) {
        this.terminals = terminals;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getCdl() {
        return cdl;
    }

    public void setCdl(String cdl) {
        this.cdl = cdl;
    }
}
