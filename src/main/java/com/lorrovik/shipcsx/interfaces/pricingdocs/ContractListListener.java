/*
 * Click callback that receives the whole contract document list together with the one item that
 * was selected.
 */
package com.lorrovik.shipcsx.interfaces.pricingdocs;

import com.lorrovik.shipcsx.model.pricingdocs.currentcontracts.PricingDocsDocumentInfo;

import java.util.List;

public interface ContractListListener {

	public void onClick(List<PricingDocsDocumentInfo> pricingDocsDocumentInfo, PricingDocsDocumentInfo selectedContact);
}
