package com.lorrovik.shipcsx.model.pricingdocs.approve;

import com.lorrovik.shipcsx.model.pricingdocs.PricingDocsBaseResponseModel;
import com.lorrovik.shipcsx.model.pricingdocs.PricingDocsUserInfoModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * Approval listing with separate private and contract document lists, each with its own total
 * count used for paging.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PricingDocsApprovalResponse extends PricingDocsBaseResponseModel {

    private List<PricingDocsUserInfoModel> userInfoList;
    private PricingDocsApprovalListWrapperModel contractDocumentsList;
    private PricingDocsApprovalListWrapperModel privateContractDocumentsList;
    private int privateDocumentsCountQuantity;
    private int contractDocumentsCountQuantity;

    public List<PricingDocsUserInfoModel> getUserInfoList() {
        return userInfoList;
    }

    public void setUserInfoList(List<PricingDocsUserInfoModel> userInfoList) {
        this.userInfoList = userInfoList;
    }

    public PricingDocsApprovalListWrapperModel getContractDocumentsList() {
        return contractDocumentsList;
    }

    public void setContractDocumentsList(PricingDocsApprovalListWrapperModel contractDocumentsList) {
        this.contractDocumentsList = contractDocumentsList;
    }

    public PricingDocsApprovalListWrapperModel getPrivateContractDocumentsList() {
        return privateContractDocumentsList;
    }

    public void setPrivateContractDocumentsList(PricingDocsApprovalListWrapperModel privateContractDocumentsList) {
        this.privateContractDocumentsList = privateContractDocumentsList;
    }

    public int getPrivateDocumentsCountQuantity() {
        return privateDocumentsCountQuantity;
    }

    public void setPrivateDocumentsCountQuantity(int privateDocumentsCountQuantity) {
        this.privateDocumentsCountQuantity = privateDocumentsCountQuantity;
    }

    public int getContractDocumentsCountQuantity() {
        return contractDocumentsCountQuantity;
    }

    public void setContractDocumentsCountQuantity(int contractDocumentsCountQuantity) {
        this.contractDocumentsCountQuantity = contractDocumentsCountQuantity;
    }

    /**
     * Pages hold 50 documents, so page startRow ends at row (startRow + 1) * 50. For example, with
     * startRow 0 and 51 contract documents, 51 > 50, so it returns true; with 50 it returns false.
     * If either list has rows past the current page, there are more records.
     */
    @Override
    public boolean hasMoreRecords(int startRow) {

        // pages hold 50 documents each
        if (privateDocumentsCountQuantity > (startRow + 1) * 50 ||
                contractDocumentsCountQuantity > (startRow + 1) * 50) {
            return true;
        }
        return false;
    }
}
