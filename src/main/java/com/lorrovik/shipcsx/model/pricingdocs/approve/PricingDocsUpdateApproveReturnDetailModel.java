package com.lorrovik.shipcsx.model.pricingdocs.approve;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * Wraps the list of return details found under returnInfo in the update response.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PricingDocsUpdateApproveReturnDetailModel extends AbstractBaseModel {

    private List<PricingDocsUpdateApproveReturnInfo> returnDetail;

    public List<PricingDocsUpdateApproveReturnInfo> getReturnDetail() {
        return returnDetail;
    }

    public void setReturnDetail(List<PricingDocsUpdateApproveReturnInfo> returnDetail) {
        this.returnDetail = returnDetail;
    }
}
