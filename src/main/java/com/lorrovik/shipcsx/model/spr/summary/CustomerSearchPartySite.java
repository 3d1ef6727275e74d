/*
 * Describes one site of a party found in a customer search: two location identifiers, a nested
 * address model, and a location name with its legal entity identifier. It is an element of the
 * site list in CustomerSearchPartyListItemModel. Its address supplies the two formatted address
 * lines that CustomerSearchPartySiteAddressModel builds. Unknown JSON keys are skipped rather than
 * failing the parse.
 */
package com.lorrovik.shipcsx.model.spr.summary;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Class to contain Party site information
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true) 
public class CustomerSearchPartySite extends AbstractBaseModel {
    
    private String locationIdentifier;
    private String legalIdentityAtLocationIdentifier;
    private CustomerSearchPartySiteAddressModel address;
    private String locationName;
    private String legalEntityIdentifier;
    
    /**
     * @return the locationIdentifier
     */
    public String getLocationIdentifier() {
        return locationIdentifier;
    }
    
    /**
     * @param locationIdentifier the locationIdentifier to set
     */
    public void setLocationIdentifier(String locationIdentifier) {
        this.locationIdentifier = locationIdentifier;
    }
    
    /**
     * @return the legalIdentityAtLocationIdentifier
     */
    public String getLegalIdentityAtLocationIdentifier() {
        return legalIdentityAtLocationIdentifier;
    }

    /**
     * @param legalIdentityAtLocationIdentifier the legalIdentityAtLocationIdentifier to set
     */
    public void setLegalIdentityAtLocationIdentifier(String legalIdentityAtLocationIdentifier) {
        this.legalIdentityAtLocationIdentifier = legalIdentityAtLocationIdentifier;
    }
    
    /**
     * @return the address
     */
    public CustomerSearchPartySiteAddressModel getAddress() {
        // May be null when the response has no address, so callers must check it before asking for
        // formatted lines.
        return address;
    }
    
    /**
     * @param address the address to set
     */
    public void setAddress(CustomerSearchPartySiteAddressModel address) {
        this.address = address;
    }
    
    /**
     * @return the locationName
     */
    public String getLocationName() {
        return locationName;
    }
    
    /**
     * @return the legalEntityIdentifier
     */
    public String getLegalEntityIdentifier() {
        return legalEntityIdentifier;
    }
    
    /**
     * Sets the location name and legal entity identifier together. Neither has a single-value
     * setter, so changing one means passing the other as well, and a null argument overwrites the
     * stored value.
     */
    public void setLocation(String locationName, String legalEntityIdentifier) {
        this.locationName = locationName;
        this.legalEntityIdentifier = legalEntityIdentifier;
    }
    
}
