/*
 * Wraps an audit-history reply whose "resultset" key holds the list of audit rows; unknown keys
 * are skipped.
 */
package com.lorrovik.shipcsx.model.utm.reservation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UTMReservationAuditHistoryResponseModel {
    public List<UTMReservationAuditHistoryModel> getResultset() {
        return resultset;
    }

    public void setResultset(List<UTMReservationAuditHistoryModel> resultset) {
        this.resultset = resultset;
    }

    /**
     * Starts as an empty list, so a reply without "resultset" yields no rows rather than null.
     */
    @JsonProperty("resultset")
    private List<UTMReservationAuditHistoryModel> resultset = new ArrayList<>();

}
