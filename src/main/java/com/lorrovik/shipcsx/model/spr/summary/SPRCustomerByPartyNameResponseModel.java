package com.lorrovik.shipcsx.model.spr.summary;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Class containing SPR Customer by party name response information
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true) 
public class SPRCustomerByPartyNameResponseModel extends AbstractBaseModel{
    
    /**
     * Root of the party-name search response: partyList, then party, then partySites, then
     * address. Any level can be null.
     */
    private CustomerSearchPartyListWrapperModel partyList;
    
    /**
     * @return the partyList
     */
    public CustomerSearchPartyListWrapperModel getPartyList() {
        return partyList;
    }
    
    /**
     * @param partyList the partyList to set
     */
    public void setPartyList(CustomerSearchPartyListWrapperModel partyList) {
        this.partyList = partyList;
    }

}
