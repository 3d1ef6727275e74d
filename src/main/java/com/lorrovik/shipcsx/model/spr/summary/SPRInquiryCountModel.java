package com.lorrovik.shipcsx.model.spr.summary;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.lorrovik.shipcsx.model.enums.SPRSummaryStatusType;

/**
 * One summary tile: a status type with its inquiry count and the status code the inquiry list
 * request sends. A tile built from the type alone has no count yet (-1) and no status code.
 */
public class SPRInquiryCountModel extends AbstractBaseModel {

    private final SPRSummaryStatusType type;
    /**
     * -1 means no count has been loaded yet, so a real count of zero can be told apart from it.
     */
    private int count = -1;
    private String statusCode;

    public SPRInquiryCountModel(SPRSummaryStatusType type) {
        this.type = type;
    }

    public SPRInquiryCountModel(SPRSummaryStatusType type, SPRInquiryCountsInnerListItem countItem) {
        this.type = type;
        // countItem must not be null. Its count and status code are read once here and do not
        // follow later changes to the item.
        this.count = countItem.getCount();
        this.statusCode = countItem.getStatusCode();
    }

    public SPRSummaryStatusType getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    /**
     * A tile built from the type alone gets its count here later, but its status code stays null.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public String getStatusCode() {
        return statusCode;
    }
}
