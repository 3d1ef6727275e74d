/*
 * Carries the array of NationWideEventInfoModel events for a nationwide cycle event response.
 * NationWideCycleEventsResponseModel exposes it as eventList, and the list stays null if the key
 * is absent.
 */
package com.lorrovik.shipcsx.model.trace;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * Model for Get National Cycle Events
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NationWideCycleEventListModel extends AbstractBaseModel {

    public List<NationWideEventInfoModel> getEvent() {
        return event;
    }

    public void setEvent(List<NationWideEventInfoModel> event) {
        this.event = event;
    }

    private List<NationWideEventInfoModel> event;
}
