package com.lorrovik.shipcsx.model.pricingdocs;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.lorrovik.shipcsx.model.plantswitch.ReturnInfo;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Shared base for pricing-document responses; unknown JSON fields are ignored so added service
 * fields do not break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PricingDocsBaseResponseModel extends AbstractBaseModel {

    private ReturnInfo returnInfo;
    private boolean hasMoreRecords = true;

    public ReturnInfo getReturnInfo() {
        return returnInfo;
    }

    public void setReturnInfo(ReturnInfo returnInfo) {
        this.returnInfo = returnInfo;
    }

    /**
     * Always true here, whatever startRow is; subclasses override it with a real paging check.
     */
    public boolean hasMoreRecords(int startRow) {
        return hasMoreRecords;
    }
}
