/*
 * Carries a reply's return information next to its list of DamageDetail entries.
 * DamageInfoResponse nests this object under its single key.
 */
package com.lorrovik.shipcsx.model.claims.ldr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DamageDetailList implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Stays null when the reply has no returnInfo key, so check it before reading it.
     */
    @JsonProperty("returnInfo")
    private ReturnInfo returnInfo;
    
    /**
     * Starts as an empty list, so a reply without this key yields an empty list instead of null.
     * setDamageDetailList stores whatever list it receives, null included.
     */
    @JsonProperty("damageDetailList")
    private List<DamageDetail> damageDetailList = new ArrayList<DamageDetail>();

    /**
     * @return the damageDetailList
     */
    public List<DamageDetail> getDamageDetailList() {
        return damageDetailList;
    }

    /**
     * @param damageDetailList the damageDetailList to set
     */
    public void setDamageDetailList(List<DamageDetail> damageDetailList) {
        this.damageDetailList = damageDetailList;
    }

    /**
     * @return the returnInfo
     */
    public ReturnInfo getReturnInfo() {
        return returnInfo;
    }

    /**
     * @param returnInfo the returnInfo to set
     */
    public void setReturnInfo(ReturnInfo returnInfo) {
        this.returnInfo = returnInfo;
    }
}
