package com.lorrovik.shipcsx.model.pricingdocs;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A pricing document's PDF as the document source returns it: URL-encoded Base64 text.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PricingDocsBySourceResponseModel extends AbstractBaseModel {

    /**
     * The text is still encoded: URL-decode it first, then Base64-decode it to get the PDF bytes.
     */
    private String pdf;

    public String getPdf() {
        return pdf;
    }
}
