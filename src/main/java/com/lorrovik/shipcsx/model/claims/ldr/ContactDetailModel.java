package com.lorrovik.shipcsx.model.claims.ldr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Unknown JSON properties are skipped instead of failing the read, so extra fields sent by the
 * service do not break deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ContactDetailModel implements Serializable {

    /**
     * Fixed serial version; changing the field set without bumping it can break reading previously
     * serialized instances.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Every string field starts as an empty string, so a freshly built or partly deserialized
     * contact never returns null from its getters unless a setter or an explicit JSON null stores
     * one.
     */
    private String headerIdentifier = "";
    private String contactTypeCode = "";
    private String contactOrganizationName = "";
    private String contactPersonName = "";
    private String contactAddress1Text = "";
    private String contactAddress2Text = "";
    private String contactStateCode = "";
    private String contactCityName = "";
    private String contactCountryName = "";
    private String contactTelephoneNumber = "";
    private String contactFaxNumber = "";
    private String contactEmailIdentifierText = "";

    /**
     * Starts with a fresh instance so callers can read attribute info without a null check;
     * setAttributeInfo(null) removes that guarantee.
     */
    private AttributeInfoModel attributeInfo = new AttributeInfoModel();


    /**
     * @return the headerIdentifier
     */
    public String getHeaderIdentifier() {
        return headerIdentifier;
    }

    /**
     * @param headerIdentifier the headerIdentifier to set
     */
    public void setHeaderIdentifier(String headerIdentifier) {
        // No trimming, validation or null replacement happens here; whatever is passed, including
        // null, is stored and returned as is.
        this.headerIdentifier = headerIdentifier;
    }

    /**
     * @return the contactTypeCode
     */
    public String getContactTypeCode() {
        return contactTypeCode;
    }

    /**
     * @param contactTypeCode the contactTypeCode to set
     */
    public void setContactTypeCode(String contactTypeCode) {
        this.contactTypeCode = contactTypeCode;
    }

    /**
     * @return the contactOrganizationName
     */
    public String getContactOrganizationName() {
        return contactOrganizationName;
    }

    /**
     * @param contactOrganizationName the contactOrganizationName to set
     */
    public void setContactOrganizationName(String contactOrganizationName) {
        this.contactOrganizationName = contactOrganizationName;
    }

    /**
     * @return the contactPersonName
     */
    public String getContactPersonName() {
        return contactPersonName;
    }

    /**
     * @param contactPersonName the contactPersonName to set
     */
    public void setContactPersonName(String contactPersonName) {
        this.contactPersonName = contactPersonName;
    }

    /**
     * @return the contactAddress1Text
     */
    public String getContactAddress1Text() {
        return contactAddress1Text;
    }

    /**
     * @param contactAddress1Text the contactAddress1Text to set
     */
    public void setContactAddress1Text(String contactAddress1Text) {
        this.contactAddress1Text = contactAddress1Text;
    }

    /**
     * @return the contactAddress2Text
     */
    public String getContactAddress2Text() {
        return contactAddress2Text;
    }

    /**
     * @param contactAddress2Text the contactAddress2Text to set
     */
    public void setContactAddress2Text(String contactAddress2Text) {
        this.contactAddress2Text = contactAddress2Text;
    }

    /**
     * @return the contactStateCode
     */
    public String getContactStateCode() {
        return contactStateCode;
    }

    /**
     * @param contactStateCode the contactStateCode to set
     */
    public void setContactStateCode(String contactStateCode) {
        this.contactStateCode = contactStateCode;
    }

    /**
     * @return the contactCityName
     */
    public String getContactCityName() {
        return contactCityName;
    }

    /**
     * @param contactCityName the contactCityName to set
     */
    public void setContactCityName(String contactCityName) {
        this.contactCityName = contactCityName;
    }

    /**
     * @return the contactCountryName
     */
    public String getContactCountryName() {
        return contactCountryName;
    }

    /**
     * @param contactCountryName the contactCountryName to set
     */
    public void setContactCountryName(String contactCountryName) {
        this.contactCountryName = contactCountryName;
    }

    /**
     * @return the contactTelephoneNumber
     */
    public String getContactTelephoneNumber() {
        return contactTelephoneNumber;
    }

    /**
     * @param contactTelephoneNumber the contactTelephoneNumber to set
     */
    public void setContactTelephoneNumber(String contactTelephoneNumber) {
        this.contactTelephoneNumber = contactTelephoneNumber;
    }

    /**
     * @return the contactFaxNumber
     */
    public String getContactFaxNumber() {
        return contactFaxNumber;
    }

    /**
     * @param contactFaxNumber the contactFaxNumber to set
     */
    public void setContactFaxNumber(String contactFaxNumber) {
        this.contactFaxNumber = contactFaxNumber;
    }

    /**
     * @return the contactEmailIdentifierText
     */
    public String getContactEmailIdentifierText() {
        return contactEmailIdentifierText;
    }

    /**
     * @param contactEmailIdentifierText the contactEmailIdentifierText to set
     */
    public void setContactEmailIdentifierText(String contactEmailIdentifierText) {
        this.contactEmailIdentifierText = contactEmailIdentifierText;
    }

    /**
     * @return the attributeInfo
     */
    public AttributeInfoModel getAttributeInfo() {
        // Returns the held instance itself, so changes made by the caller show up in this contact.
        return attributeInfo;
    }

    /**
     * @param attributeInfo the attributeInfo to set
     */
    public void setAttributeInfo(AttributeInfoModel attributeInfo) {
        this.attributeInfo = attributeInfo;
    }
}
