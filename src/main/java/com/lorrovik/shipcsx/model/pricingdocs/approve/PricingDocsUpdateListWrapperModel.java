package com.lorrovik.shipcsx.model.pricingdocs.approve;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;

import java.util.List;

/**
 * Wraps the documentInfo array of a success or errored list in the update response.
 */
public class PricingDocsUpdateListWrapperModel extends AbstractBaseModel {
    private List<PricingDocsUpdateDeclineInfoRes> documentInfo;

    public List<PricingDocsUpdateDeclineInfoRes> getDocumentInfo() {
        return documentInfo;
    }

    public void setDocumentInfo(List<PricingDocsUpdateDeclineInfoRes> documentInfo) {
        this.documentInfo = documentInfo;
    }
}
