/*
 * Wraps the array of parties in a customer search response so Jackson can bind the object that
 * carries it. SPRCustomerByPartyNameResponseModel holds it as partyList, and each element is a
 * CustomerSearchPartyListItemModel.
 */
package com.lorrovik.shipcsx.model.spr.summary;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * Class containing party list
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true) 
public class CustomerSearchPartyListWrapperModel extends AbstractBaseModel {
    
    /**
     * @return the party
     */
    public List<CustomerSearchPartyListItemModel> getParty() {
        return party;
    }
    
    /**
     * @param party the party to set
     */
    public void setParty(List<CustomerSearchPartyListItemModel> party) {
        this.party = party;
    }
    
    private List<CustomerSearchPartyListItemModel> party;
}
