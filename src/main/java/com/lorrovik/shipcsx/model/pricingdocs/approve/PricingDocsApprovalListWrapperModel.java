package com.lorrovik.shipcsx.model.pricingdocs.approve;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.lorrovik.shipcsx.model.pricingdocs.currentcontracts.PricingDocsDocumentInfo;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * Wraps a documentInfo array so it matches the service's JSON nesting; unknown fields are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PricingDocsApprovalListWrapperModel extends AbstractBaseModel {

    private List<PricingDocsDocumentInfo> documentInfo;

    public List<PricingDocsDocumentInfo> getDocumentInfo() {
        return documentInfo;
    }

    public void setDocumentInfo(List<PricingDocsDocumentInfo> documentInfo) {
        this.documentInfo = documentInfo;
    }

}
