/*
 * Wraps the list of visits that Jackson reads from JSON, and skips unknown properties.
 */
package com.lorrovik.shipcsx.model.fgm;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VisitListModel {

    /**
     * Starts empty, so a read with no "visit" property still gives a non-null list.
     */
    private List<VisitModel> visit = new ArrayList<VisitModel>();

    public List<VisitModel> getVisit() {
        return visit;
    }

    public void setVisit(List<VisitModel> visit) {
        this.visit = visit;
    }

}
