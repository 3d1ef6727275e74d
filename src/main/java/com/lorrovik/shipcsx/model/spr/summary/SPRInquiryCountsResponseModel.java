package com.lorrovik.shipcsx.model.spr.summary;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * Top level response containing SPRinquiry count list information
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true) 
public class SPRInquiryCountsResponseModel extends AbstractBaseModel {
    
    /**
     * Top-level list of count groups. It is null when the response has none.
     */
    private List<SPRInquiryCountListItemModel> countList;

    /**
     * @return the countList
     */
    public List<SPRInquiryCountListItemModel> getCountList() {
        return countList;
    }

    /**
     * @param countList the countList to set
     */
    public void setCountList(List<SPRInquiryCountListItemModel> countList) {
        this.countList = countList;
    }
}
