package com.lorrovik.shipcsx.model.claims.ldr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The saved draft a claim was made from, so that the draft is closed when the claim is submitted.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DraftDetailSubmitClaimModel implements Serializable {

    /**
     * A fixed serialVersionUID keeps stored or passed copies readable as long as the fields stay
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * With no annotation, the JSON key comes from the accessor names, so it must be "reportid" in
     * lower case.
     */
    private String reportid;
    private String userIdentifier;

    public String getReportid() {
        return reportid;
    }

    public void setReportid(String reportid) {
        this.reportid = reportid;
    }

    public String getUserIdentifier() {
        return userIdentifier;
    }

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }
}
