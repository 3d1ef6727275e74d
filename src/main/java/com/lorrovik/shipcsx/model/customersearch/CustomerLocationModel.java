/*
 * Holds one customer site's address, status and identifier fields exactly as strings from the
 * customer service reply, and builds two display lines from them; Jackson drops any JSON property
 * not declared here. getFormattedAddress1 joins the street lines and getFormattedAddress2 joins
 * city, county and a state-plus-postal-code fragment, both through CommonUtils.
 * CustomerSearchModel reads leatLocation, locationID, iidsKey and siteUseType to decide whether
 * two search results are the same site, and reads iidsInd to flag plant-switch locations.
 */
package com.lorrovik.shipcsx.model.customersearch;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The rest response returned by customer service.
 * 
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CustomerLocationModel extends AbstractBaseModel {

	/**
	 * First of the four keys CustomerSearchModel.isDataSame compares; a null here and a null on
	 * the other result count as a match.
	 */
	private String leatLocation;
	private String address3;
	private String address2;
	private String address1;
	/**
	 * The score and both timestamps stay raw strings; nothing in this class parses or validates
	 * them, so any sorting or date logic must convert them first.
	 */
	private String partySiteScore;
	private String currentCIF;
	private String coalKey;
	private String extension;
	private String addressComments;
	private String county;
	private String identifyingAddressFlag;
	private String lastUpdateTimestamp;
	/**
	 * CustomerSearchModel treats only the exact, case-sensitive value "Y" as a plant-switch
	 * location; "y", null or anything else counts as not plant switch.
	 */
	private String iidsInd;
	private String oldCIF;
	/**
	 * One of the duplicate-detection keys used by CustomerSearchModel, compared case-sensitively.
	 */
	private String siteUseType;
	private String countryAbrv;
	private String patronCode;
	private String qualified;
	private String intlDom;
	private String partySiteID;
	private String city;
	private String site333;
	private String shortlineRoad;
	private String postalCode;
	/**
	 * Another duplicate-detection key; two results with locationID "A1" and "a1" are treated as
	 * different sites.
	 */
	private String locationID;
	private String stateAbrv;
	private String address4;
	private String countryName;
	private String phoneNumber;
	private String siteStatus;
	private String truckerOnly;
	private String stateName;
	/**
	 * Duplicate-detection key, also read with null-equals-null semantics by CustomerSearchModel.
	 */
	private String iidsKey;
	private String customerReferenceNumber;
	private String creationTimestamp;

	public String getAddress4() {
		return address4;
	}

	public void setAddress4(String address4) {
		this.address4 = address4;
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public String getLeatLocation() {
		return leatLocation;
	}

	public void setLeatLocation(String leatLocation) {
		this.leatLocation = leatLocation;
	}

	public String getPartySiteScore() {
		return partySiteScore;
	}

	public void setPartySiteScore(String partySiteScore) {
		this.partySiteScore = partySiteScore;
	}

	public String getCurrentCIF() {
		return currentCIF;
	}

	public void setCurrentCIF(String currentCIF) {
		this.currentCIF = currentCIF;
	}

	public String getCoalKey() {
		return coalKey;
	}

	public void setCoalKey(String coalKey) {
		this.coalKey = coalKey;
	}

	public String getAddressComments() {
		return addressComments;
	}

	public void setAddressComments(String addressComments) {
		this.addressComments = addressComments;
	}

	public String getCounty() {
		return county;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	public String getIdentifyingAddressFlag() {
		return identifyingAddressFlag;
	}

	public void setIdentifyingAddressFlag(String identifyingAddressFlag) {
		this.identifyingAddressFlag = identifyingAddressFlag;
	}

	public String getLocationID() {
		return locationID;
	}

	public void setLocationID(String locationID) {
		this.locationID = locationID;
	}

	public String getStateAbrv() {
		return stateAbrv;
	}

	public void setStateAbrv(String stateAbrv) {
		this.stateAbrv = stateAbrv;
	}

	public String getLastUpdateTimestamp() {
		return lastUpdateTimestamp;
	}

	public void setLastUpdateTimestamp(String lastUpdateTimestamp) {
		this.lastUpdateTimestamp = lastUpdateTimestamp;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getPostalCode() {
		return postalCode;
	}

	public void setPostalCode(String postalCode) {
		this.postalCode = postalCode;
	}

	public String getTruckerOnly() {
		return truckerOnly;
	}

	public void setTruckerOnly(String truckerOnly) {
		this.truckerOnly = truckerOnly;
	}

	public String getOldCIF() {
		return oldCIF;
	}

	public void setOldCIF(String oldCIF) {
		this.oldCIF = oldCIF;
	}

	public String getSiteStatus() {
		return siteStatus;
	}

	public void setSiteStatus(String siteStatus) {
		this.siteStatus = siteStatus;
	}

	public String getSiteUseType() {
		return siteUseType;
	}

	public void setSiteUseType(String siteUseType) {
		this.siteUseType = siteUseType;
	}

	public String getCountryAbrv() {
		return countryAbrv;
	}

	public void setCountryAbrv(String countryAbrv) {
		this.countryAbrv = countryAbrv;
	}

	public String getPatronCode() {
		return patronCode;
	}

	public void setPatronCode(String patronCode) {
		this.patronCode = patronCode;
	}

	public String getQualified() {
		return qualified;
	}

	public void setQualified(String qualified) {
		this.qualified = qualified;
	}

	public String getIntlDom() {
		return intlDom;
	}

	public void setIntlDom(String intlDom) {
		this.intlDom = intlDom;
	}

	public String getPartySiteID() {
		return partySiteID;
	}

	public void setPartySiteID(String partySiteID) {
		this.partySiteID = partySiteID;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getSite333() {
		return site333;
	}

	public void setSite333(String site333) {
		this.site333 = site333;
	}

	public String getIidsInd() {
		return iidsInd;
	}

	public void setIidsInd(String iidsInd) {
		this.iidsInd = iidsInd;
	}

	public String getIidsKey() {
		return iidsKey;
	}

	public void setIidsKey(String iidsKey) {
		this.iidsKey = iidsKey;
	}

	public String getShortlineRoad() {
		return shortlineRoad;
	}

	public void setShortlineRoad(String shortlineRoad) {
		this.shortlineRoad = shortlineRoad;
	}

	public String getCustomerReferenceNumber() {
		return customerReferenceNumber;
	}

	public void setCustomerReferenceNumber(String customerReferenceNumber) {
		this.customerReferenceNumber = customerReferenceNumber;
	}

	public String getCreationTimestamp() {
		return creationTimestamp;
	}

	public void setCreationTimestamp(String creationTimestamp) {
		this.creationTimestamp = creationTimestamp;
	}

	public String getStateName() {
		return stateName;
	}

	public void setStateName(String stateName) {
		this.stateName = stateName;
	}

	public String getAddress1() {
		return address1;
	}

	public void setAddress1(String address1) {
		this.address1 = address1;
	}

	public String getAddress2() {
		return address2;
	}

	public void setAddress2(String address2) {
		this.address2 = address2;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public String getAddress3() {
		return address3;
	}

	public void setAddress3(String address3) {
		this.address3 = address3;
	}
	
	/**
	 * Passes the four street lines in order 1 to 4 with ", " as separator; which blank lines are
	 * left out and what comes back when all are blank is decided by the CommonUtils helper.
	 */
	public String getFormattedAddress1(){
		return CommonUtils.concatenateNonEmptyStringsWithSeparator(", ",
				address1, address2, address3, address4);
	}
	
	public String getFormattedAddress2(){
		// State abbreviation and postal code are joined first, with a single space, so they form
		// one element that follows city and county; putting all four in one call would put a comma
		// between state and postal code.
		String stateAddressPostalCodeSequence = CommonUtils.concatenateNonEmptyStringsWithSeparator(
				" ", stateAbrv, postalCode);
		// Country is not part of this line; countryName and countryAbrv reach callers only through
		// their own getters.
		String addressSequence = CommonUtils.concatenateNonEmptyStringsWithSeparator(
				", ", city, county, stateAddressPostalCodeSequence);
		return addressSequence;
	}
	
}
