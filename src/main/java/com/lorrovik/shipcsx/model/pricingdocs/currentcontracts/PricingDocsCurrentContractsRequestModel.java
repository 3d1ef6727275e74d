package com.lorrovik.shipcsx.model.pricingdocs.currentcontracts;

import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.model.pricingdocs.PricingDocsBaseRequestModel;

/**
 * Request body for one page of a pricing-document list (current contracts, approvals, and the
 * search and signature history requests built on it). Pages hold 50 documents and pageIndex
 * starts at 0, so page 1 asks for rows 51 to 100.
 */
public class PricingDocsCurrentContractsRequestModel extends PricingDocsBaseRequestModel {

    /**
     * Start and end rows are both derived from this, so changing it shifts the row range of every
     * list request.
     */
    private static final int PAGE_SIZE = 50;

    private int startRowNumber;

    private int endRowNumber;

    public PricingDocsCurrentContractsRequestModel(UserModel user, int pageIndex) {
        super(user);
        setRowNumbers(pageIndex);
    }

    /**
     * Sets the row range of the given page.
     */
    public void setRowNumbers(int pageIndex) {
        // Rows count from 1 and both ends are inclusive: page 0 gives rows 1 to 50 and page 2
        // gives rows 101 to 150.
        startRowNumber = pageIndex * PAGE_SIZE + 1;
        endRowNumber = (pageIndex + 1) * PAGE_SIZE;
    }
}
