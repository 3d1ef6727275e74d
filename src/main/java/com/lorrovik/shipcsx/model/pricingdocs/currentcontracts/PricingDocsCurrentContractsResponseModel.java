/*
 * Holds one page of the current-contracts response: a wrapper around the document entries, the
 * total number of documents across all pages, and a list of user info entries. Because of the
 * class annotation, Jackson skips unknown JSON properties.
 */
package com.lorrovik.shipcsx.model.pricingdocs.currentcontracts;

import com.lorrovik.shipcsx.model.pricingdocs.PricingDocsBaseResponseModel;
import com.lorrovik.shipcsx.model.pricingdocs.PricingDocsUserInfoModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * The response model for current contracts.
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PricingDocsCurrentContractsResponseModel extends PricingDocsBaseResponseModel {

    private PricingDocsCurrentDocumentsListWrapperModel currentDocumentsList;
    private int totalCurrentDocumentsCountQuantity;
    
    private List<PricingDocsUserInfoModel> userInfoList;
    
	public List<PricingDocsUserInfoModel> getUserInfoList() {
		return userInfoList;
	}

	public void setUserInfoList(List<PricingDocsUserInfoModel> userInfoList) {
		this.userInfoList = userInfoList;
	}

	public PricingDocsCurrentDocumentsListWrapperModel getCurrentDocumentsList() {
		return currentDocumentsList;
	}

	public void setCurrentDocumentsList(PricingDocsCurrentDocumentsListWrapperModel currentDocumentsList) {
		this.currentDocumentsList = currentDocumentsList;
	}

	/**
	 * Assumes a fixed page size of 50 and a zero-based pageIndex. With 120 documents, page 1
	 * covers up to 100, and 120 > 100, so it returns true. Page 2 covers up to 150, so it returns
	 * false.
	 */
	@Override
	public boolean hasMoreRecords(int pageIndex) {
		return this.totalCurrentDocumentsCountQuantity > (pageIndex+1) * 50;
	}

	public int getTotalCurrentDocumentsCountQuantity() {
		return totalCurrentDocumentsCountQuantity;
	}

	public void setTotalCurrentDocumentsCountQuantity(int totalCurrentDocumentsCountQuantity) {
		this.totalCurrentDocumentsCountQuantity = totalCurrentDocumentsCountQuantity;
	}
}
