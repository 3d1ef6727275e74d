/*
 * Holds the hazardous details of a shipment as eight independent string values with plain getters
 * and setters, with no parsing, defaults or checks. Unlike the other quick ship models it has no
 * ignore-unknown annotation, so if Jackson reads it with default settings, an unexpected JSON key
 * makes parsing fail.
 */
package com.lorrovik.shipcsx.model.quickship;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;

/**
 * HazardousDetailsModel model structure models all of the hazardous details fields.
 * This model extends from AbstractBaseModel.
 */
public class HazardousDetailsModel extends AbstractBaseModel {
    /**
     * Kept as text, so any formatting or leading zeros stay as given.
     */
    private String stccCode;

    /**
     * A string, so a value that is not a number is still accepted and any numeric check is left to
     * the caller.
     */
    private String numberOfPackagesQuantity;

    private String packageTypeCode;

    private String hazardousWeightQuantity;

    /**
     * Set separately from hazardousWeightQuantity, and nothing here keeps the two consistent.
     */
    private String hazardousWeightCode;

    private String certifiersNameCode;

    private String emergencyResponseNumberIdentifier;

    /**
     * Stored as text, so punctuation and leading zeros in the phone number stay as given.
     */
    private String emergencyResponsePhoneNumberIdentifier;

    public String getStccCode() {
        return stccCode;
    }

    public void setStccCode(String stccCode) {
        this.stccCode = stccCode;
    }

    public String getNumberOfPackagesQuantity() {
        return numberOfPackagesQuantity;
    }

    public void setNumberOfPackagesQuantity(String numberOfPackagesQuantity) {
        this.numberOfPackagesQuantity = numberOfPackagesQuantity;
    }

    public String getPackageTypeCode() {
        return packageTypeCode;
    }

    public void setPackageTypeCode(String packageTypeCode) {
        this.packageTypeCode = packageTypeCode;
    }

    public String getHazardousWeightQuantity() {
        return hazardousWeightQuantity;
    }

    public void setHazardousWeightQuantity(String hazardousWeightQuantity) {
        this.hazardousWeightQuantity = hazardousWeightQuantity;
    }

    public String getHazardousWeightCode() {
        return hazardousWeightCode;
    }

    public void setHazardousWeightCode(String hazardousWeightCode) {
        this.hazardousWeightCode = hazardousWeightCode;
    }

    public String getCertifiersNameCode() {
        return certifiersNameCode;
    }

    public void setCertifiersNameCode(String certifiersNameCode) {
        this.certifiersNameCode = certifiersNameCode;
    }

    public String getEmergencyResponseNumberIdentifier() {
        return emergencyResponseNumberIdentifier;
    }

    public void setEmergencyResponseNumberIdentifier(String emergencyResponseNumberIdentifier) {
        this.emergencyResponseNumberIdentifier = emergencyResponseNumberIdentifier;
    }

    public String getEmergencyResponsePhoneNumberIdentifier() {
        return emergencyResponsePhoneNumberIdentifier;
    }

    public void setEmergencyResponsePhoneNumberIdentifier(String emergencyResponsePhoneNumberIdentifier) {
        this.emergencyResponsePhoneNumberIdentifier = emergencyResponsePhoneNumberIdentifier;
    }
}
