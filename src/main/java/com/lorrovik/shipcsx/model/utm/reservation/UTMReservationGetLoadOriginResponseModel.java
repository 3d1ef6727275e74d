/*
 * Jackson-bound response listing load origins three ways, as loadOriginList, allLoadOriginList and
 * applicableLoadOriginList, all of UTMReservationLoadOriginModel, plus an eReservationFlag string.
 * The constructor starts all three lists empty, so a response that omits any of them still
 * iterates without null checks. The flag stays null when absent.
 */
package com.lorrovik.shipcsx.model.utm.reservation;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UTMReservationGetLoadOriginResponseModel extends AbstractBaseModel {

    /**
     * The JSON key is exactly eReservationFlag; the gete/sete accessor names come from the
     * lowercase e and do not change the bound key.
     */
    @JsonProperty("eReservationFlag")
    private String eReservationFlag;

    public List<UTMReservationLoadOriginModel> getmAllLoadOriginList() {
        return mAllLoadOriginList;
    }

    public void setmAllLoadOriginList(List<UTMReservationLoadOriginModel> mAllLoadOriginList) {
        this.mAllLoadOriginList = mAllLoadOriginList;
    }

    public List<UTMReservationLoadOriginModel> getmApplicableLoadOriginList() {
        return mApplicableLoadOriginList;
    }

    public void setmApplicableLoadOriginList(List<UTMReservationLoadOriginModel> mApplicableLoadOriginList) {
        this.mApplicableLoadOriginList = mApplicableLoadOriginList;
    }

    @JsonProperty("allLoadOriginList")
    private List<UTMReservationLoadOriginModel> mAllLoadOriginList;

    public String geteReservationFlag() {
        return eReservationFlag;
    }

    public void seteReservationFlag(String eReservationFlag) {
        this.eReservationFlag = eReservationFlag;
    }

    @JsonProperty("applicableLoadOriginList")
    private List<UTMReservationLoadOriginModel> mApplicableLoadOriginList;

    @JsonProperty("loadOriginList")
    private List<UTMReservationLoadOriginModel> loadOriginList;

    public UTMReservationGetLoadOriginResponseModel() {
        super();
        loadOriginList = new ArrayList<>();
        mAllLoadOriginList = new ArrayList<>();
        mApplicableLoadOriginList = new ArrayList<>();
    }

    public List<UTMReservationLoadOriginModel> getLoadOriginList() {
        return loadOriginList;
    }

    public void setLoadOriginList(List<UTMReservationLoadOriginModel> loadOriginList) {
        this.loadOriginList = loadOriginList;
    }
}
