/*
 * Holds incident-level fields in a Jackson-bindable bean whose JSON keys follow the getter and
 * setter names, with unknown keys ignored. It follows the same layout as HeaderDetailModel: every
 * string starts as an empty string and attributeInfo starts as a new AttributeInfoModel. Getters
 * therefore return non-null values unless a setter stores null. Amounts, dates and codes are all
 * kept as text, and none is parsed or checked here.
 */
package com.lorrovik.shipcsx.model.claims.ldr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IncidentDetailModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Both this class and HeaderDetailModel carry a headerIdentifier field; nothing in either
	 * class links the two objects.
	 */
	private String headerIdentifier = "";
	private String incidentActionCode = "";
	private String incidentIssueCode = "";
	private String incidentCause = "";
	/**
	 * The estimated loss amount is a string. A caller that needs a number must parse it and handle
	 * the empty default, which Double.parseDouble or Integer.parseInt would reject with a
	 * NumberFormatException.
	 */
	private String incidentEstimatedLossAmount = "";
	/**
	 * Both dates, this one and incidentReportDate, default to an empty string rather than null, so
	 * an unset date reads as "".
	 */
	private String badOrderDate = "";
	private String visibleDamageCode = "";
	private String canNotUnloadCode = "";
	private String loadExceed24HoursCode = "";
	private String productCondition = "";
	private String incidentReportDate = "";
	private AttributeInfoModel attributeInfo = new AttributeInfoModel();

	public String getHeaderIdentifier() {
		return headerIdentifier;
	}

	public void setHeaderIdentifier(String headerIdentifier) {
		this.headerIdentifier = headerIdentifier;
	}

	public String getIncidentActionCode() {
		return incidentActionCode;
	}

	public void setIncidentActionCode(String incidentActionCode) {
		this.incidentActionCode = incidentActionCode;
	}

	public String getIncidentIssueCode() {
		return incidentIssueCode;
	}

	public void setIncidentIssueCode(String incidentIssueCode) {
		this.incidentIssueCode = incidentIssueCode;
	}

	public String getIncidentCause() {
		return incidentCause;
	}

	public void setIncidentCause(String incidentCause) {
		this.incidentCause = incidentCause;
	}

	public String getIncidentEstimatedLossAmount() {
		return incidentEstimatedLossAmount;
	}

	public void setIncidentEstimatedLossAmount(String incidentEstimatedLossAmount) {
		this.incidentEstimatedLossAmount = incidentEstimatedLossAmount;
	}

	public String getBadOrderDate() {
		return badOrderDate;
	}

	public void setBadOrderDate(String badOrderDate) {
		this.badOrderDate = badOrderDate;
	}

	public String getVisibleDamageCode() {
		return visibleDamageCode;
	}

	public void setVisibleDamageCode(String visibleDamageCode) {
		this.visibleDamageCode = visibleDamageCode;
	}

	public String getCanNotUnloadCode() {
		return canNotUnloadCode;
	}

	public void setCanNotUnloadCode(String canNotUnloadCode) {
		this.canNotUnloadCode = canNotUnloadCode;
	}

	public String getLoadExceed24HoursCode() {
		return loadExceed24HoursCode;
	}

	public void setLoadExceed24HoursCode(String loadExceed24HoursCode) {
		this.loadExceed24HoursCode = loadExceed24HoursCode;
	}

	public String getProductCondition() {
		return productCondition;
	}

	public void setProductCondition(String productCondition) {
		this.productCondition = productCondition;
	}

	public String getIncidentReportDate() {
		return incidentReportDate;
	}

	public void setIncidentReportDate(String incidentReportDate) {
		this.incidentReportDate = incidentReportDate;
	}

	public AttributeInfoModel getAttributeInfo() {
		return attributeInfo;
	}

	public void setAttributeInfo(AttributeInfoModel attributeInfo) {
		this.attributeInfo = attributeInfo;
	}

}
