package com.lorrovik.shipcsx.model.spr.summary;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Class to contain Party site address
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true) 
public class CustomerSearchPartySiteAddressModel extends AbstractBaseModel {
    
    /**
     * The class has setters only. The raw parts are read back through the two formatted getters.
     */
    private String address1Text;
    private String address2Text;
    private String city;
    private String state;

    /**
     * Setter for address1Text
     * @param address1Text
     */
    public void setAddress1Text(String address1Text) {
        this.address1Text = address1Text;
    }
    
    /**
     * Setter for address2Text
     * @param address2Text
     */
    public void setAddress2Text(String address2Text) {
        this.address2Text = address2Text;
    }

    /**
     * Setter for city
     * @param city
     */
    public void setCity(String city) {
    	this.city = city;
    }

    /**
     * Setter for state
     * @param state
     */
    public void setState(String state) {
        this.state = state;
    }

    /**
     * Create formatted address information from parts
     * @return formatted address string
     */
    public String getFormattedAddress1() {
        // Joins street lines with ", " and skips empty parts. For example, "12 Main St" and "Suite
        // 4" give "12 Main St, Suite 4", while "12 Main St" and null give "12 Main St".
        return CommonUtils.concatenateNonEmptyStringsWithSeparator(", ", address1Text, address2Text);
    }

    /**
     * Create formatted address information from parts
     * @return formatted address string
     */
    public String getFormattedAddress2() {
        // Joins city and state the same way. For example, "Jacksonville" and "FL" give
        // "Jacksonville, FL".
        return CommonUtils.concatenateNonEmptyStringsWithSeparator(", ", city, state);
    }

}
