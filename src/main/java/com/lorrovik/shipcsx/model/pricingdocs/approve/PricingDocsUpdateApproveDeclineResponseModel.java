package com.lorrovik.shipcsx.model.pricingdocs.approve;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Approve or decline result, split into documents that succeeded and those that errored; the
 * return info comes from the superclass.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PricingDocsUpdateApproveDeclineResponseModel extends PricingDocsUpdateApproveReturnInfoResponseModel {

    private PricingDocsUpdateListWrapperModel successDocumentsList;

    private PricingDocsUpdateListWrapperModel erroredDocumentsList;

    public PricingDocsUpdateListWrapperModel getSuccessDocumentsList() {
        return successDocumentsList;
    }

    public void setSuccessDocumentsList(PricingDocsUpdateListWrapperModel successDocumentsList) {
        this.successDocumentsList = successDocumentsList;
    }

    public PricingDocsUpdateListWrapperModel getErroredDocumentsList() {
        return erroredDocumentsList;
    }

    public void setErroredDocumentsList(PricingDocsUpdateListWrapperModel erroredDocumentsList) {
        this.erroredDocumentsList = erroredDocumentsList;
    }

}
