/*
 * Outermost wrapper of a damage lookup reply: its one field holds the DamageDetailList with the
 * return info and the damage entries.
 */
package com.lorrovik.shipcsx.model.claims.ldr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DamageInfoResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The field name begins with get, hence the doubled getGetDamageInfoResponseDetails accessor.
     * The annotation fixes the JSON key, and the value is null when that key is absent.
     */
    @JsonProperty("getDamageInfoResponseDetails")
    private DamageDetailList getDamageInfoResponseDetails;

    /**
     * @return the getDamageInfoResponseDetails
     */
    public DamageDetailList getGetDamageInfoResponseDetails() {
        return getDamageInfoResponseDetails;
    }

    /**
     * @param getDamageInfoResponseDetails the getDamageInfoResponseDetails to set
     */
    public void setGetDamageInfoResponseDetails(DamageDetailList getDamageInfoResponseDetails) {
        this.getDamageInfoResponseDetails = getDamageInfoResponseDetails;
    }
}
