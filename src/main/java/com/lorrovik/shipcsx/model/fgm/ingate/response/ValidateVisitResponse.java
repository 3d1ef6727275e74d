/*
 * Holds a visit-validation reply read from JSON as two parts: a status under "returnStatus" and
 * the visit under "visit". Unknown keys are ignored. A field stays null when its key is missing,
 * so callers must check both fields before use.
 */
package com.lorrovik.shipcsx.model.fgm.ingate.response;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.lorrovik.shipcsx.model.fgm.VisitModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ValidateVisitResponse extends AbstractBaseModel {

    @JsonProperty("returnStatus")
    private ReturnStatus returnStatus;

    @JsonProperty("visit")
    private VisitModel visit;

    public ValidateVisitResponse(){}

    public ReturnStatus getReturnStatus() {
        return returnStatus;
    }


    public VisitModel getVisit() {
        return visit;
    }

    public void setVisit(VisitModel visit) {
        this.visit = visit;
    }

    public void setReturnStatus(ReturnStatus returnStatus) {
        this.returnStatus = returnStatus;
    }
}
