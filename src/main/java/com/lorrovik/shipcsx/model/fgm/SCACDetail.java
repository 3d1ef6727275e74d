package com.lorrovik.shipcsx.model.fgm;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 
 * the Class SCACDetail.
 * 
 *
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class SCACDetail implements Comparable<SCACDetail> {

	/**
	 * SCAC.
	 */
	@JsonProperty("SCAC")
	private String SCAC;

	/**
	 * isFavourite.
	 */
	private String isFavourite;

	/**
	 * companyId.
	 */
	private String companyId;

	/**
	 * companyName.
	 */
	private String companyName;

	/**
	 * isChecked
	 */
	@JsonIgnore
	private String isChecked;

	/**
	 * isToShowHeading
	 */
	@JsonIgnore
	private String isToShowHeading;

	/**
	 * headingText
	 */
	@JsonIgnore
	private String headingText;

	/**
	 * Method to get the SCAC.
	 * 
	 * @return the sCAC
	 */
	public String getSCAC() {
		// Bound to the upper-case JSON key "SCAC" by @JsonProperty.
		return SCAC;
	}

	/**
	 * Method to set the SCAC.
	 * 
	 * @param sCAC
	 *            sCAC to set
	 */
	public void setSCAC(final String sCAC) {
		this.SCAC = sCAC;
	}

	/**
	 * Method to get the isFavourite.
	 * 
	 * @return the isFavourite
	 */
	public String getIsFavourite() {
		return isFavourite;
	}

	/**
	 * Method to set the isFavourite.
	 * 
	 * @param isFavourite
	 *            the isFavourite to set
	 */
	public void setIsFavourite(final String isFavourite) {
		this.isFavourite = isFavourite;
	}

	/**
	 * Method to get the companyId.
	 * 
	 * @return the companyId
	 */
	public String getCompanyId() {
		return companyId;
	}

	/**
	 * Method to set the companyId.
	 * 
	 * @param companyId
	 *            the companyId to set
	 */
	public void setCompanyId(final String companyId) {
		this.companyId = companyId;
	}

	/**
	 * Method to get the companyName.
	 * 
	 * @return the companyName
	 */
	public String getCompanyName() {
		return companyName;
	}

	/**
	 * Method to set the companyName.
	 * 
	 * @param companyName
	 *            the companyName to set
	 */
	public void setCompanyName(final String companyName) {
		this.companyName = companyName;
	}

	/**
	 * Method to get the isChecked.
	 * 
	 * @return isChecked
	 */
	public String getIsChecked() {
		// Excluded from JSON; a local value only.
		return isChecked;
	}

	/**
	 * Method to set the isChecked.
	 * 
	 * @param isChecked
	 *            the isChecked to set
	 */
	public void setIsChecked(final String isChecked) {
		this.isChecked = isChecked;
	}

	/**
	 * Method to get the isToShowHeading.
	 * 
	 * @return isToShowHeading
	 */
	public String getIsToShowHeading() {
		// Excluded from JSON; a local value only.
		return isToShowHeading;
	}

	/**
	 * Method to set the isToShowHeading.
	 * 
	 * @param isToShowHeading
	 *            the isToShowHeading to set
	 */
	public void setIsToShowHeading(final String isToShowHeading) {
		this.isToShowHeading = isToShowHeading;
	}

	/**
	 * Method to get the headingText.
	 * 
	 * @return headingText
	 */
	public String getHeadingText() {
		// Excluded from JSON; a local value only.
		return headingText;
	}

	/**
	 * Method to set the headingText.
	 * 
	 * @param headingText
	 *            the headingText to set
	 */
	public void setHeadingText(final String headingText) {
		this.headingText = headingText;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(SCACDetail scacCode) {
		int comparison = 0;
		// Boolean.valueOf is true only for "true", any case; null or other text counts as not
		// favourite.
		if (Boolean.valueOf(this.getIsFavourite())) {
			if (Boolean.valueOf(scacCode.getIsFavourite())) {
				// Favourites sort first; within each group order is by company name,
				// case-insensitive. A null company name throws NullPointerException.
				comparison = this.getCompanyName().compareToIgnoreCase(scacCode.getCompanyName());
			} else {
				// This favourite goes before the other one.
				comparison = -1;
			}

		} else {
			if (Boolean.valueOf(scacCode.getIsFavourite())) {
				// A favourite on the other side goes before this one.
				comparison = 1;
			} else {
				comparison = this.getCompanyName().compareToIgnoreCase(scacCode.getCompanyName());
			}

		}
		return comparison;

	}

}
