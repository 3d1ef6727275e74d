/*
 * Wraps the list of PricingDocsDocumentInfo entries that the current-contracts response exposes
 * through getCurrentDocumentsList; the getter and setter hand over the list reference itself.
 */
package com.lorrovik.shipcsx.model.pricingdocs.currentcontracts;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;

import java.util.List;

/**
 * The wrapper current document info list Model for current contracts Response
 * 
 */
public class PricingDocsCurrentDocumentsListWrapperModel extends AbstractBaseModel {

	private List<PricingDocsDocumentInfo> currentDocumentInfo;

	public List<PricingDocsDocumentInfo> getCurrentDocumentInfo() {
		return currentDocumentInfo;
	}

	public void setCurrentDocumentInfo(List<PricingDocsDocumentInfo> currentDocumentInfo) {
		this.currentDocumentInfo = currentDocumentInfo;
	}
}
