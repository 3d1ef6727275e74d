/*
 * Pairs a month name with a check flag that is kept out of JSON.
 */
package com.lorrovik.shipcsx.model.utm.reservation;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnore;

public class UTMReservationMonthModel extends AbstractBaseModel {

    private String monthName;
    @JsonIgnore
    private Boolean isChecked=false;

    public String getMonthName() {
        return monthName;
    }

    public void setMonthName(String monthName) {
        this.monthName = monthName;
    }

    public Boolean getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(Boolean isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * Compares identity, not content: only the very same instance returns true. Two models with
     * equal month names therefore return false.
     */
    public boolean isObjectSame(UTMReservationMonthModel monthLocal) {
        return monthLocal == this;
    }
}
