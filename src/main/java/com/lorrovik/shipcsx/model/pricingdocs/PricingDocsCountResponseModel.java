package com.lorrovik.shipcsx.model.pricingdocs;

/**
 * Response that carries only a document count.
 */
public class PricingDocsCountResponseModel extends PricingDocsBaseResponseModel {

    private int documentsCountQuantity;

    public int getDocumentsCountQuantity() {
        return documentsCountQuantity;
    }

    public void setDocumentsCountQuantity(int documentsCountQuantity) {
        this.documentsCountQuantity = documentsCountQuantity;
    }

}
