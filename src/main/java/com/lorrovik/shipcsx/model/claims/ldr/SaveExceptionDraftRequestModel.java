/*
 * Carries the fields of an exception draft as plain strings plus a list of damaged line items, so
 * a caller can fill it through setters and pass it on whole. No field is validated or converted
 * here: dates, hours and values stay in whatever text form the caller supplies. Origin and
 * destination city and state start as empty strings and the line item list starts empty, so those
 * getters return non-null values until a setter stores null. It implements Serializable but,
 * unlike the response models beside it, carries no Jackson annotations.
 */
package com.lorrovik.shipcsx.model.claims.ldr;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * SaveExceptionDraftRequestModel to save exception draft
 * 
 *
 */
public class SaveExceptionDraftRequestModel implements Serializable {

    /**
     * Kept at 1, so under Java serialization older streams still load after fields are added or
     * removed, with any added fields left at their defaults.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Spelled all lowercase, so the bean-style property name derived from getReportid and
     * setReportid is reportid, not reportId; renaming the accessors changes that name for any
     * mapper that relies on them.
     */
    private String reportid;
    private String companyName;
    private String contactName;
    /**
     * Phone data sits in four separate fields (contactPhone, contactExt, contactPhoneAreaCode,
     * contactPhoneMiddle) that this class never combines or cross-checks, so callers must set each
     * one they need.
     */
    private String contactPhone;
    private String contactExt;
    /**
     * Fax data is likewise split across contactFax, contactFaxAreaCode and contactFaxMiddle, with
     * no joining or checking here.
     */
    private String contactFax;
    private String emailAddress;
    private String contactPhoneAreaCode;
    private String contactFaxAreaCode;
    private String contactPhoneMiddle;
    private String contactFaxMiddle;
    /**
     * Held as text with no enforced format, so parsing or comparing dates is left to whoever reads
     * the value.
     */
    private String shipDate;
    private String equipmentInitialCode;
    private String equipmentNumberIdentifier;
    private String waybillDate;
    private String waybillNumberIdentifier;
    private String commodityCode;
    private String shippedBy;
    /**
     * Defaults to an empty string rather than null, so a draft built without origin data still
     * returns "" from getOriginCityName and getOriginStateCode; an explicit setter call with null
     * overrides that default.
     */
    private String originCityName = "";
    private String originStateCode = "";
    private String shippedTo;
    /**
     * Destination city and state share the "" default used for origin, while shippedTo just above
     * has no default and stays null until set.
     */
    private String destinationCityName = "";
    private String destinationStateCode = "";
    private String reasonForReportText;
    private String productCondition;
    private String locationOfDamage;
    private String bracingMethod;
    private String causeOfDamage;
    /**
     * visiblyDamaged and unloadPossible are strings, not booleans, so any answer text passes
     * through unchanged and an unset value is null, not false.
     */
    private String visiblyDamaged;
    private String unloadPossible;
    /**
     * unloadHours and estimatedValue are stored as text: "12" and "12.0" are distinct values here,
     * and nothing rejects non-numeric input.
     */
    private String unloadHours;
    private String estimatedValue;
    private String picUpContactName;
    private String picUpContactAddressText;
    private String commentsText;
    private String userIdentifier;
    
    /**
     * Starts as an empty ArrayList, so a new draft reports zero line items rather than null;
     * getLineitems hands out this same list, so items added through it become part of the request.
     */
    private List<SaveExceptionLineItemDetailModel> lineitems = new ArrayList<>();   
    
    public String getShipDate() {
        return shipDate;
    }

    public void setShipDate(String shipDate) {
        this.shipDate = shipDate;
    }

    public String getEquipmentInitialCode() {
        return equipmentInitialCode;
    }

    public void setEquipmentInitialCode(String equipmentInitialCode) {
        this.equipmentInitialCode = equipmentInitialCode;
    }

    public String getEquipmentNumberIdentifier() {
        return equipmentNumberIdentifier;
    }

    public void setEquipmentNumberIdentifier(String equipmentNumberIdentifier) {
        this.equipmentNumberIdentifier = equipmentNumberIdentifier;
    }

    public String getWaybillDate() {
        return waybillDate;
    }

    public void setWaybillDate(String waybillDate) {
        this.waybillDate = waybillDate;
    }

    public String getWaybillNumberIdentifier() {
        return waybillNumberIdentifier;
    }

    public void setWaybillNumberIdentifier(String waybillNumberIdentifier) {
        this.waybillNumberIdentifier = waybillNumberIdentifier;
    }

    public String getCommodityCode() {
        return commodityCode;
    }

    public void setCommodityCode(String commodityCode) {
        this.commodityCode = commodityCode;
    }

    public String getShippedBy() {
        return shippedBy;
    }

    public void setShippedBy(String shippedBy) {
        this.shippedBy = shippedBy;
    }

    public String getOriginCityName() {
        return originCityName;
    }

    public void setOriginCityName(String originCityName) {
        this.originCityName = originCityName;
    }

    public String getOriginStateCode() {
        return originStateCode;
    }

    public void setOriginStateCode(String originStateCode) {
        this.originStateCode = originStateCode;
    }

    public String getShippedTo() {
        return shippedTo;
    }

    public void setShippedTo(String shippedTo) {
        this.shippedTo = shippedTo;
    }

    public String getDestinationCityName() {
        return destinationCityName;
    }

    public void setDestinationCityName(String destinationCityName) {
        this.destinationCityName = destinationCityName;
    }

    public String getDestinationStateCode() {
        return destinationStateCode;
    }

    public void setDestinationStateCode(String destinationStateCode) {
        this.destinationStateCode = destinationStateCode;
    }

    public String getReasonForReportText() {
        return reasonForReportText;
    }

    public void setReasonForReportText(String reasonForReportText) {
        this.reasonForReportText = reasonForReportText;
    }

    public String getProductCondition() {
        return productCondition;
    }

    public void setProductCondition(String productCondition) {
        this.productCondition = productCondition;
    }

    public String getLocationOfDamage() {
        return locationOfDamage;
    }

    public void setLocationOfDamage(String locationOfDamage) {
        this.locationOfDamage = locationOfDamage;
    }

    public String getBracingMethod() {
        return bracingMethod;
    }

    public void setBracingMethod(String bracingMethod) {
        this.bracingMethod = bracingMethod;
    }

    public String getCauseOfDamage() {
        return causeOfDamage;
    }

    public void setCauseOfDamage(String causeOfDamage) {
        this.causeOfDamage = causeOfDamage;
    }

    public String getVisiblyDamaged() {
        return visiblyDamaged;
    }

    public void setVisiblyDamaged(String visiblyDamaged) {
        this.visiblyDamaged = visiblyDamaged;
    }

    public String getUnloadPossible() {
        return unloadPossible;
    }

    public void setUnloadPossible(String unloadPossible) {
        this.unloadPossible = unloadPossible;
    }

    public String getUnloadHours() {
        return unloadHours;
    }

    public void setUnloadHours(String unloadHours) {
        this.unloadHours = unloadHours;
    }

    public String getEstimatedValue() {
        return estimatedValue;
    }

    public void setEstimatedValue(String estimatedValue) {
        this.estimatedValue = estimatedValue;
    }

    public String getPicUpContactName() {
        return picUpContactName;
    }

    public void setPicUpContactName(String picUpContactName) {
        this.picUpContactName = picUpContactName;
    }

    public String getPicUpContactAddressText() {
        return picUpContactAddressText;
    }

    public void setPicUpContactAddressText(String picUpContactAddressText) {
        this.picUpContactAddressText = picUpContactAddressText;
    }

    public String getCommentsText() {
        return commentsText;
    }

    public void setCommentsText(String commentsText) {
        this.commentsText = commentsText;
    }

    public String getUserIdentifier() {
        return userIdentifier;
    }

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }

    /**
     * Returns the live list, not a copy, so a caller that clears or edits it changes this model
     * directly.
     */
    public List<SaveExceptionLineItemDetailModel> getLineitems() {
        return lineitems;
    }

    /**
     * Stores the given reference as is, including null, which replaces the empty default so later
     * getLineitems calls return null.
     */
    public void setLineitems(List<SaveExceptionLineItemDetailModel> lineitems) {
        this.lineitems = lineitems;
    }

    public String getReportid() {
        return reportid;
    }

    public void setReportid(String reportid) {
        this.reportid = reportid;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getContactExt() {
        return contactExt;
    }

    public void setContactExt(String contactExt) {
        this.contactExt = contactExt;
    }

    public String getContactFax() {
        return contactFax;
    }

    public void setContactFax(String contactFax) {
        this.contactFax = contactFax;
    }

    

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

	public String getContactPhoneAreaCode() {
		return contactPhoneAreaCode;
	}

	public void setContactPhoneAreaCode(String contactPhoneAreaCode) {
		this.contactPhoneAreaCode = contactPhoneAreaCode;
	}

	public String getContactFaxAreaCode() {
		return contactFaxAreaCode;
	}

	public void setContactFaxAreaCode(String contactFaxAreaCode) {
		this.contactFaxAreaCode = contactFaxAreaCode;
	}

	public String getContactPhoneMiddle() {
		return contactPhoneMiddle;
	}

	public void setContactPhoneMiddle(String contactPhoneMiddle) {
		this.contactPhoneMiddle = contactPhoneMiddle;
	}

	public String getContactFaxMiddle() {
		return contactFaxMiddle;
	}

	public void setContactFaxMiddle(String contactFaxMiddle) {
		this.contactFaxMiddle = contactFaxMiddle;
	}

    
    
    
}
