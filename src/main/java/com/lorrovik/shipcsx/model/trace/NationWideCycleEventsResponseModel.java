/*
 * Top-level response for nationwide cycle events. It holds one NationWideCycleEventListModel whose
 * event list has the individual events, and unknown keys are ignored during parsing.
 */
package com.lorrovik.shipcsx.model.trace;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Model for Get National Cycle Events
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NationWideCycleEventsResponseModel extends AbstractBaseModel {

    public NationWideCycleEventListModel getEventList() {
        return eventList;
    }

    public void setEventList(NationWideCycleEventListModel eventList) {
        this.eventList = eventList;
    }

    private NationWideCycleEventListModel eventList;

}
