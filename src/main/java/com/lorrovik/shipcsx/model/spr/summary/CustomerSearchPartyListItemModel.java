/*
 * Holds one party from a customer search: its name, legal entity identifier and the list of sites
 * that party has. Jackson fills it through the setters and skips JSON keys with no matching
 * property. The list of CustomerSearchPartySite entries stays null when its key is absent.
 */
package com.lorrovik.shipcsx.model.spr.summary;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * Class containing party item
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CustomerSearchPartyListItemModel extends AbstractBaseModel{
    
    private String partyName;
    private String legalEntityIdentifier;
    
    public String getPartyName() {
        return partyName;
    }
    
    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }
    
    public String getLegalEntityIdentifier() {
        return legalEntityIdentifier;
    }
    
    public void setLegalEntityIdentifier(String legalEntityIdentifier) {
        this.legalEntityIdentifier = legalEntityIdentifier;
    }
    
    /**
     * @return the partySites
     */
    public List<CustomerSearchPartySite> getPartySites() {
        // Returns the list as stored, so callers must handle null when the response had no sites.
        return partySites;
    }

    /**
     * @param partySites the partySites to set
     */
    public void setPartySites(List<CustomerSearchPartySite> partySites) {
        this.partySites = partySites;
    }

    /**
     * Mapping variable
     */
    private List<CustomerSearchPartySite> partySites;
}
