package com.lorrovik.shipcsx.model.pricingdocs.signaturehistory;

import com.lorrovik.shipcsx.model.pricingdocs.PricingDocsBaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * PricingDocsSignatureHistoryResponseModel model is the response json body structure
 * of the signature history. It consists of the list of documents and their total count
 * and extends from the PricingDocsBaseResponseModel model.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PricingDocsSignatureHistoryResponseModel extends PricingDocsBaseResponseModel {
    private PricingDocsCurrentDocumentsListWrapperModel contractPrivateDocumentsList;
    /**
     * Total count of matching documents across all pages, not the size of
     * contractPrivateDocumentsList.
     */
    private int totalDocumentsCountQuantity;

    public PricingDocsCurrentDocumentsListWrapperModel getContractPrivateDocumentsList() {
        return contractPrivateDocumentsList;
    }

    public void setContractPrivateDocumentsList(PricingDocsCurrentDocumentsListWrapperModel contractPrivateDocumentsList) {
        this.contractPrivateDocumentsList = contractPrivateDocumentsList;
    }

    public int getTotalDocumentsCountQuantity() {
        return totalDocumentsCountQuantity;
    }

    public void setTotalDocumentsCountQuantity(int totalDocumentsCountQuantity) {
        this.totalDocumentsCountQuantity = totalDocumentsCountQuantity;
    }

    /**
     * Pages hold 50 records and pageIndex starts at 0. For example, a total of 51 on page 0 gives
     * 51 > 50, so true. On page 1 it gives 51 > 100, so false.
     */
    @Override
    public boolean hasMoreRecords(int pageIndex) {
        return (totalDocumentsCountQuantity > ((pageIndex + 1) * 50));
    }
}
