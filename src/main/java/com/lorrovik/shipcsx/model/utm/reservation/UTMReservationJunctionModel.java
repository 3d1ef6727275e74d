/*
 * Holds a junction name and a check flag kept out of JSON. It compares junctions by name, ignoring
 * case, and makes copies through UTMReservationUtils.
 */
package com.lorrovik.shipcsx.model.utm.reservation;

import com.lorrovik.shipcsx.activity.utm.reservation.utils.UTMReservationUtils;
import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

public class UTMReservationJunctionModel extends AbstractBaseModel implements Serializable {

    private static final long serialVersionUID = -1993308900510096901L;

    private String junctionName;
    @JsonIgnore
    private Boolean isChecked=false;

    public String getJunctionName() {
        return junctionName;
    }

    public void setJunctionName(String junctionName) {
        this.junctionName = junctionName;
    }

    public Boolean getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(Boolean isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * Returns true when both names match ignoring case, e.g. "Main" and "MAIN". The argument and
     * its name must be non-null, or a NullPointerException is thrown; a null name on this object
     * only gives false.
     */
    public boolean isObjectSame(UTMReservationJunctionModel utmReservationJunctionModelLocal) {
        if(utmReservationJunctionModelLocal.getJunctionName().equalsIgnoreCase(this.getJunctionName())){
            return true;
        }
        return false;
    }

    @Override
    public UTMReservationJunctionModel clone() {
        return (UTMReservationJunctionModel) UTMReservationUtils.getClonedObjectUsingDeepCopy(this);
    }
}
