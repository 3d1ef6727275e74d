package com.lorrovik.shipcsx.model.pricingdocs.search;

import com.lorrovik.shipcsx.model.pricingdocs.PricingDocsBaseResponseModel;
import com.lorrovik.shipcsx.model.pricingdocs.PricingDocsUserInfoModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * PricingDocsSearchResponseModel model is the response json body structure
 * of the contract search. It consists of the list of documents
 * "searchDocumentsList" and the count of the search result. This model extends from PricingDocsBaseResponseModel.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PricingDocsSearchResponseModel extends PricingDocsBaseResponseModel {
    /**
     * User details returned alongside the search results. It is null when the response does not
     * carry them.
     */
    private List<PricingDocsUserInfoModel> userInfoList;

    private PricingDocsSearchListWrapperModel searchDocumentsList;

    /**
     * Total number of matches across all pages, not the size of the current page. hasMoreRecords
     * relies on this.
     */
    private int searchDocumentsCountQuantity;

    public List<PricingDocsUserInfoModel> getUserInfoList() {
        return userInfoList;
    }

    public void setUserInfoList(List<PricingDocsUserInfoModel> userInfoList) {
        this.userInfoList = userInfoList;
    }

    public PricingDocsSearchListWrapperModel getSearchDocumentsList() {
        return searchDocumentsList;
    }

    public void setSearchDocumentsList(PricingDocsSearchListWrapperModel searchDocumentsList) {
        this.searchDocumentsList = searchDocumentsList;
    }

    public int getSearchDocumentsCountQuantity() {
        return searchDocumentsCountQuantity;
    }

    public void setSearchDocumentsCountQuantity(int searchDocumentsCountQuantity) {
        this.searchDocumentsCountQuantity = searchDocumentsCountQuantity;
    }

    /**
     * Pages hold 50 records and pageIndex starts at 0. For example, with 120 matches, page 1
     * covers records up to 100, so 120 > 100 gives true. Page 2 covers up to 150, so it gives
     * false. With exactly 100 matches, page 1 gives false.
     */
    @Override
    public boolean hasMoreRecords(int pageIndex) {
        return (searchDocumentsCountQuantity > ((pageIndex + 1) * 50));
    }
}
