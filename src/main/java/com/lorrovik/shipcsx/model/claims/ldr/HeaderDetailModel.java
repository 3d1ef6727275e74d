/*
 * Holds header-level fields of a record in a Jackson-bindable bean with no explicit key names, so
 * JSON keys follow the getter and setter names and unknown keys are ignored. Every string field
 * starts as an empty string and the nested attributeInfo starts as a fresh AttributeInfoModel. As
 * a result, a newly built or partly filled object returns non-null values from its getters. The
 * setters store whatever they are given, including null, which then replaces the default.
 */
package com.lorrovik.shipcsx.model.claims.ldr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HeaderDetailModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Defaulting to "" means a key missing from JSON leaves an empty string, while a key sent as
	 * JSON null still reaches the setter and stores null.
	 */
	private String headerIdentifier = "";
	private String recordModifiedCode = "";
	private String lossDamageTypeCode = "";
	private String reportedByName = "";
	private String reportedByIdentifier = "";
	private String lossDamageCommentsText = "";
	private String incidentCityName = "";
	private String incidentStateCode = "";
	private String incidentDivision = "";
	private String salvageContactName = "";
	private String salvageLocationName = "";
	/**
	 * Each instance builds its own AttributeInfoModel, so two instances do not share one by
	 * default. setAttributeInfo stores the caller's object as is, and passing null removes the
	 * default.
	 */
	private AttributeInfoModel attributeInfo = new AttributeInfoModel();

	public String getHeaderIdentifier() {
		return headerIdentifier;
	}

	public void setHeaderIdentifier(String headerIdentifier) {
		this.headerIdentifier = headerIdentifier;
	}

	public String getRecordModifiedCode() {
		return recordModifiedCode;
	}

	public void setRecordModifiedCode(String recordModifiedCode) {
		this.recordModifiedCode = recordModifiedCode;
	}

	public String getLossDamageTypeCode() {
		return lossDamageTypeCode;
	}

	public void setLossDamageTypeCode(String lossDamageTypeCode) {
		this.lossDamageTypeCode = lossDamageTypeCode;
	}

	public String getReportedByName() {
		return reportedByName;
	}

	public void setReportedByName(String reportedByName) {
		this.reportedByName = reportedByName;
	}

	public String getReportedByIdentifier() {
		return reportedByIdentifier;
	}

	public void setReportedByIdentifier(String reportedByIdentifier) {
		this.reportedByIdentifier = reportedByIdentifier;
	}

	public String getLossDamageCommentsText() {
		return lossDamageCommentsText;
	}

	public void setLossDamageCommentsText(String lossDamageCommentsText) {
		this.lossDamageCommentsText = lossDamageCommentsText;
	}

	public String getIncidentCityName() {
		return incidentCityName;
	}

	public void setIncidentCityName(String incidentCityName) {
		this.incidentCityName = incidentCityName;
	}

	public String getIncidentStateCode() {
		return incidentStateCode;
	}

	public void setIncidentStateCode(String incidentStateCode) {
		this.incidentStateCode = incidentStateCode;
	}

	public String getIncidentDivision() {
		return incidentDivision;
	}

	public void setIncidentDivision(String incidentDivision) {
		this.incidentDivision = incidentDivision;
	}

	public String getSalvageContactName() {
		return salvageContactName;
	}

	public void setSalvageContactName(String salvageContactName) {
		this.salvageContactName = salvageContactName;
	}

	public String getSalvageLocationName() {
		return salvageLocationName;
	}

	public void setSalvageLocationName(String salvageLocationName) {
		this.salvageLocationName = salvageLocationName;
	}

	public AttributeInfoModel getAttributeInfo() {
		return attributeInfo;
	}

	public void setAttributeInfo(AttributeInfoModel attributeInfo) {
		this.attributeInfo = attributeInfo;
	}

}
