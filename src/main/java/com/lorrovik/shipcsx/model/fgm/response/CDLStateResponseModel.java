/*
 * Response holding a CDLStateListModel under the key CDLStates, together with a ReturnStatus.
 * Unknown keys are skipped on read.
 */
package com.lorrovik.shipcsx.model.fgm.response;

import com.lorrovik.shipcsx.model.fgm.ReturnStatus;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * <h1>CDLStateResponseModel.java</h1> The POJO class for fetchCdlState response
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CDLStateResponseModel {
    /**
     * The explicit name keeps the leading capitals in the JSON key; a key derived from
     * getCDLStates would be lower-cased.
     */
    @JsonProperty("CDLStates")
    private CDLStateListModel CDLStates;
    /**
     * Null until set, because nothing here fills it; check it before use.
     */
    private ReturnStatus      returnStatus;

    public CDLStateListModel getCDLStates() {
        return CDLStates;
    }

    public void setCDLStates(CDLStateListModel cDLStates) {
        CDLStates = cDLStates;
    }

    public ReturnStatus getReturnStatus() {
        return returnStatus;
    }

    public void setReturnStatus(ReturnStatus returnStatus) {
        this.returnStatus = returnStatus;
    }

}
