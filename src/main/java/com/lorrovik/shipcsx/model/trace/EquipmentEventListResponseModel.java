/*
 * Top-level response for equipment events. It holds one EquipmentEventListModel whose event list
 * has the individual EquipmentEventModel entries, and unknown keys are ignored.
 */
package com.lorrovik.shipcsx.model.trace;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EquipmentEventListResponseModel extends AbstractBaseModel {

    public EquipmentEventListModel getEventList() {
        return eventList;
    }

    public void setEventList(EquipmentEventListModel eventList) {
        this.eventList = eventList;
    }

    private EquipmentEventListModel eventList;
}
