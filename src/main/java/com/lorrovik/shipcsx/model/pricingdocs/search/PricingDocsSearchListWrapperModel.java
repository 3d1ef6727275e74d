package com.lorrovik.shipcsx.model.pricingdocs.search;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.lorrovik.shipcsx.model.pricingdocs.currentcontracts.PricingDocsDocumentInfo;

import java.util.List;

/**
 * PricingDocsSearchListWrapperModel model is part of the response json body structure
 * of the contract search. It consists of the list of documents
 * found for the search criteria. This model extends from AbstractBaseModel.
 */
public class PricingDocsSearchListWrapperModel extends AbstractBaseModel{

    /**
     * Documents that matched the search criteria. It is null until set, so callers should check
     * before iterating.
     */
    private List<PricingDocsDocumentInfo> searchDocumentInfo;

    public List<PricingDocsDocumentInfo> getSearchDocumentInfo() {
        return searchDocumentInfo;
    }

    public void setSearchDocumentInfo(List<PricingDocsDocumentInfo> searchDocumentInfo) {
        this.searchDocumentInfo = searchDocumentInfo;
    }
}
