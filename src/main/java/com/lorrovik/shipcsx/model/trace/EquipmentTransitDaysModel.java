/*
 * Holds two transit day figures for equipment, the historical average and the planned value,
 * exactly as received. EquipmentETAModel carries it as transitDays. Comparing or averaging them
 * needs parsing, and either may be null if its key is absent.
 */
package com.lorrovik.shipcsx.model.trace;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EquipmentTransitDaysModel extends AbstractBaseModel {

    public String getHistoricalTransitAverageDays() {
        return historicalTransitAverageDays;
    }

    public void setHistoricalTransitAverageDays(String historicalTransitAverageDays) {
        this.historicalTransitAverageDays = historicalTransitAverageDays;
    }

    public String getPlannedTransitDays() {
        return plannedTransitDays;
    }

    public void setPlannedTransitDays(String plannedTransitDays) {
        this.plannedTransitDays = plannedTransitDays;
    }

    private String historicalTransitAverageDays;
    private String plannedTransitDays;
}
