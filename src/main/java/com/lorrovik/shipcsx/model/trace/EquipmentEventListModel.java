package com.lorrovik.shipcsx.model.trace;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * Model to make the JSON parsing easy when we have array of objects that is
 * part of a parent object
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EquipmentEventListModel extends AbstractBaseModel {

    /**
     * Wraps the "event" array that sits inside the "eventList" object of a response. It is null
     * when the array is missing.
     */
    public List<EquipmentEventModel> getEvent() {
        return event;
    }

    public void setEvent(List<EquipmentEventModel> event) {
        this.event = event;
    }

    private List<EquipmentEventModel> event;
}
