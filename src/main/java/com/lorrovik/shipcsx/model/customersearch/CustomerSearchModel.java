/*
 * Represents one customer party and its site, as deserialized from the customer service search
 * reply. Beyond plain accessors it offers three behaviours: isLocationPlantSwitchType checks the
 * site's iidsInd flag, isDataSame compares four site keys with another result to spot duplicates,
 * and compareTo orders results by party name ignoring case with null names last.
 * isLocationPlantSwitchType and isDataSame read location on this model, and isDataSame also on the
 * other one, so location must be set on both before calling them.
 */
package com.lorrovik.shipcsx.model.customersearch;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The rest response returned by customer service.
 * 
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CustomerSearchModel extends AbstractBaseModel implements
		Comparable<CustomerSearchModel> {

	private String partyID;
	private String externalValue;
	private String translateType;
	private String partyScore;
	private String patronRoot;
	/**
	 * Sole sort key used by compareTo.
	 */
	private String partyName;
	private String root333;
	private String orgStatus;
	private String lastUpdateTimestamp;
	private String creationTimestamp;
	private String externalSystem;
	private String nationalAccount;
	private String orgNotes;
	private String lglenty;
	/**
	 * Nested site data; the plant-switch and duplicate checks read from it, never from the party
	 * fields above.
	 */
	private CustomerLocationModel location;

	public String getPartyID() {
		return partyID;
	}

	public void setPartyID(String partyID) {
		this.partyID = partyID;
	}

	public String getExternalValue() {
		return externalValue;
	}

	public void setExternalValue(String externalValue) {
		this.externalValue = externalValue;
	}

	public String getTranslateType() {
		return translateType;
	}

	public void setTranslateType(String translateType) {
		this.translateType = translateType;
	}

	public String getPartyScore() {
		return partyScore;
	}

	public void setPartyScore(String partyScore) {
		this.partyScore = partyScore;
	}

	public String getPatronRoot() {
		return patronRoot;
	}

	public void setPatronRoot(String patronRoot) {
		this.patronRoot = patronRoot;
	}

	public String getPartyName() {
		return partyName;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	public String getRoot333() {
		return root333;
	}

	public void setRoot333(String root333) {
		this.root333 = root333;
	}

	public String getOrgStatus() {
		return orgStatus;
	}

	public void setOrgStatus(String orgStatus) {
		this.orgStatus = orgStatus;
	}

	public String getLastUpdateTimestamp() {
		return lastUpdateTimestamp;
	}

	public void setLastUpdateTimestamp(String lastUpdateTimestamp) {
		this.lastUpdateTimestamp = lastUpdateTimestamp;
	}

	public String getCreationTimestamp() {
		return creationTimestamp;
	}

	public void setCreationTimestamp(String creationTimestamp) {
		this.creationTimestamp = creationTimestamp;
	}

	public String getExternalSystem() {
		return externalSystem;
	}

	public void setExternalSystem(String externalSystem) {
		this.externalSystem = externalSystem;
	}

	public String getNationalAccount() {
		return nationalAccount;
	}

	public void setNationalAccount(String nationalAccount) {
		this.nationalAccount = nationalAccount;
	}

	public String getOrgNotes() {
		return orgNotes;
	}

	public void setOrgNotes(String orgNotes) {
		this.orgNotes = orgNotes;
	}

	public String getLglenty() {
		return lglenty;
	}

	public void setLglenty(String lglenty) {
		this.lglenty = lglenty;
	}

	public CustomerLocationModel getLocation() {
		return location;
	}

	public void setLocation(CustomerLocationModel location) {
		this.location = location;
	}

	/**
	 * True only for the exact value "Y"; requires location to be non-null.
	 */
	public boolean isLocationPlantSwitchType() {
		return "Y".equals(location.getIidsInd());
	}

	/**
	 * This method will compare elements to avoid duplicate records
	 * 
	 * @param customerSearchModel
	 * @return
	 */
	public boolean isDataSame(CustomerSearchModel customerSearchModel) {
		// The four key checks are ANDed and short-circuit, so the first differing key ends the
		// comparison; party fields such as partyID or partyName play no part.
		return isLeatLocationSame(customerSearchModel)
				&& isLocationIdSame(customerSearchModel)
				&& isIidsKeyingSame(customerSearchModel)
				&& isSiteUseTypeSame(customerSearchModel);
	}

	private boolean isSiteUseTypeSame(CustomerSearchModel customerSearchModel) {
		final String site = customerSearchModel.getLocation().getSiteUseType();
		// Null-aware equality: both null gives true, exactly one null gives false, otherwise
		// case-sensitive equals. Traces: this null, other "B" fails the first clause; this "B",
		// other null passes the first but "B".equals(null) is false; both null pass both clauses.
		return (location.getSiteUseType() != null || site == null)
				&& (location.getSiteUseType() == null || location
						.getSiteUseType().equals(site));
	}

	/**
	 * Same null-aware comparison as isSiteUseTypeSame, applied to iidsKey.
	 */
	private boolean isIidsKeyingSame(CustomerSearchModel customerSearchModel) {
		final String iidsKey = customerSearchModel.getLocation().getIidsKey();
		return (location.getIidsKey() != null || iidsKey == null)
				&& (location.getIidsKey() == null || location.getIidsKey()
						.equals(iidsKey));
	}

	/**
	 * Same null-aware comparison, applied to locationID.
	 */
	private boolean isLocationIdSame(CustomerSearchModel customerSearchModel) {
		final String locationId = customerSearchModel.getLocation()
				.getLocationID();
		return (location.getLocationID() != null || locationId == null)
				&& (location.getLocationID() == null || location
						.getLocationID().equals(locationId));
	}

	/**
	 * Same null-aware comparison, applied to leatLocation.
	 */
	private boolean isLeatLocationSame(CustomerSearchModel customerSearchModel) {
		final String leatLocation = customerSearchModel.getLocation()
				.getLeatLocation();
		return (location.getLeatLocation() != null || leatLocation == null)
				&& (location.getLeatLocation() == null || location
						.getLeatLocation().equals(leatLocation));
	}

	@Override
	public int compareTo(CustomerSearchModel other) {
		// A null argument returns -1, placing this model ahead of it.
		if (other == null) {
			return -1;
		} else if (this.partyName == null && other.getPartyName() == null) {
			return 0;
		} else if (this.partyName == null) {
			return 1;
		} else if (other.getPartyName() == null) {
			return -1;
		}

		// Case is ignored, so "acme" and "ACME" compare as 0; a stable sort such as
		// Collections.sort then keeps them in their incoming order.
		return this.partyName.compareToIgnoreCase(other.getPartyName());
	}

}
