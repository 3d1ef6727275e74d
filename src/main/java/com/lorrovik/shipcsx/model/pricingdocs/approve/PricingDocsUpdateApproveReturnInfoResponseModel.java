package com.lorrovik.shipcsx.model.pricingdocs.approve;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Base for update responses. Unlike PricingDocsBaseResponseModel, its returnInfo holds a list of
 * details.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PricingDocsUpdateApproveReturnInfoResponseModel extends AbstractBaseModel {

    private PricingDocsUpdateApproveReturnDetailModel returnInfo;
    private boolean hasMoreRecords = true;

    public PricingDocsUpdateApproveReturnDetailModel getReturnInfo() {
        return returnInfo;
    }

    public void setReturnInfo(PricingDocsUpdateApproveReturnDetailModel returnInfo) {
        this.returnInfo = returnInfo;
    }

    /**
     * Always true here; startRow is ignored.
     */
    public boolean hasMoreRecords(int startRow) {
        return hasMoreRecords;
    }

}
