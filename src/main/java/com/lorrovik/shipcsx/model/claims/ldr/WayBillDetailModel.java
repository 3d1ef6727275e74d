package com.lorrovik.shipcsx.model.claims.ldr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Unknown JSON properties are skipped rather than failing deserialization, so new fields from the
 * source do not break reading this model.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WayBillDetailModel implements Serializable {

	/**
	 * Fixed version id; changing it makes previously serialized instances unreadable.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Every String field starts as an empty string, so a field absent from the input reads as ""
	 * rather than null. A setter given null still stores null.
	 */
	private String waybillControlNumberIdentifier = "";
	private String recordModifiedCode = "";
	private String actualOriginCityName = "";
	private String actualOriginStateCode = "";
	private String actualOriginFSAC = "";
	private String actualOriginRoadCode = "";
	private String actualDestinationCityName = "";
	private String actualDestinationStateCode = "";
	private String actualDestinationFSAC = "";
	private String actualDestinationRoadCode = "";
	private String ultimateOriginCityName = "";
	private String ultimateOriginStateCode = "";
	private String ultimateDestinationCityName = "";
	private String ultimateDestinationStateCode = "";
	private String shippingMethod = "";
	/**
	 * Upper-case field names are kept as they are. The getters and setters for these fields decide
	 * the bean property names, so renaming a field alone does not change the JSON key.
	 */
	private String STCCCode = "";
	private String BOLNumberIdentifier = "";
	/**
	 * Held as text, so the date is not parsed or validated here.
	 */
	private String BOLDate = "";
	private String STCCDescriptionText = "";
	private String waybillDateOfTypeDate = "";
	/**
	 * Starts as a new AttributeInfoModel so callers can read it without a null check, unless
	 * setAttributeInfo is given null.
	 */
	private AttributeInfoModel attributeInfo = new AttributeInfoModel();
	
	/**
	 * @return the waybillControlNumberIdentifier
	 */
	public String getWaybillControlNumberIdentifier() {
		return waybillControlNumberIdentifier;
	}
	/**
	 * @param waybillControlNumberIdentifier the waybillControlNumberIdentifier to set
	 */
	public void setWaybillControlNumberIdentifier(String waybillControlNumberIdentifier) {
		this.waybillControlNumberIdentifier = waybillControlNumberIdentifier;
	}
	/**
	 * @return the recordModifiedCode
	 */
	public String getRecordModifiedCode() {
		return recordModifiedCode;
	}
	/**
	 * @param recordModifiedCode the recordModifiedCode to set
	 */
	public void setRecordModifiedCode(String recordModifiedCode) {
		this.recordModifiedCode = recordModifiedCode;
	}
	/**
	 * @return the actualOriginCityName
	 */
	public String getActualOriginCityName() {
		return actualOriginCityName;
	}
	/**
	 * @param actualOriginCityName the actualOriginCityName to set
	 */
	public void setActualOriginCityName(String actualOriginCityName) {
		this.actualOriginCityName = actualOriginCityName;
	}
	/**
	 * @return the actualOriginStateCode
	 */
	public String getActualOriginStateCode() {
		return actualOriginStateCode;
	}
	/**
	 * @param actualOriginStateCode the actualOriginStateCode to set
	 */
	public void setActualOriginStateCode(String actualOriginStateCode) {
		this.actualOriginStateCode = actualOriginStateCode;
	}
	/**
	 * @return the actualOriginFSAC
	 */
	public String getActualOriginFSAC() {
		return actualOriginFSAC;
	}
	/**
	 * @param actualOriginFSAC the actualOriginFSAC to set
	 */
	public void setActualOriginFSAC(String actualOriginFSAC) {
		this.actualOriginFSAC = actualOriginFSAC;
	}
	/**
	 * @return the actualOriginRoadCode
	 */
	public String getActualOriginRoadCode() {
		return actualOriginRoadCode;
	}
	/**
	 * @param actualOriginRoadCode the actualOriginRoadCode to set
	 */
	public void setActualOriginRoadCode(String actualOriginRoadCode) {
		this.actualOriginRoadCode = actualOriginRoadCode;
	}
	/**
	 * @return the actualDestinationCityName
	 */
	public String getActualDestinationCityName() {
		return actualDestinationCityName;
	}
	/**
	 * @param actualDestinationCityName the actualDestinationCityName to set
	 */
	public void setActualDestinationCityName(String actualDestinationCityName) {
		this.actualDestinationCityName = actualDestinationCityName;
	}
	/**
	 * @return the actualDestinationStateCode
	 */
	public String getActualDestinationStateCode() {
		return actualDestinationStateCode;
	}
	/**
	 * @param actualDestinationStateCode the actualDestinationStateCode to set
	 */
	public void setActualDestinationStateCode(String actualDestinationStateCode) {
		this.actualDestinationStateCode = actualDestinationStateCode;
	}
	/**
	 * @return the actualDestinationFSAC
	 */
	public String getActualDestinationFSAC() {
		return actualDestinationFSAC;
	}
	/**
	 * @param actualDestinationFSAC the actualDestinationFSAC to set
	 */
	public void setActualDestinationFSAC(String actualDestinationFSAC) {
		this.actualDestinationFSAC = actualDestinationFSAC;
	}
	/**
	 * @return the actualDestinationRoadCode
	 */
	public String getActualDestinationRoadCode() {
		return actualDestinationRoadCode;
	}
	/**
	 * @param actualDestinationRoadCode the actualDestinationRoadCode to set
	 */
	public void setActualDestinationRoadCode(String actualDestinationRoadCode) {
		this.actualDestinationRoadCode = actualDestinationRoadCode;
	}
	/**
	 * @return the ultimateOriginCityName
	 */
	public String getUltimateOriginCityName() {
		return ultimateOriginCityName;
	}
	/**
	 * @param ultimateOriginCityName the ultimateOriginCityName to set
	 */
	public void setUltimateOriginCityName(String ultimateOriginCityName) {
		this.ultimateOriginCityName = ultimateOriginCityName;
	}
	/**
	 * @return the ultimateOriginStateCode
	 */
	public String getUltimateOriginStateCode() {
		return ultimateOriginStateCode;
	}
	/**
	 * @param ultimateOriginStateCode the ultimateOriginStateCode to set
	 */
	public void setUltimateOriginStateCode(String ultimateOriginStateCode) {
		this.ultimateOriginStateCode = ultimateOriginStateCode;
	}
	/**
	 * @return the ultimateDestinationCityName
	 */
	public String getUltimateDestinationCityName() {
		return ultimateDestinationCityName;
	}
	/**
	 * @param ultimateDestinationCityName the ultimateDestinationCityName to set
	 */
	public void setUltimateDestinationCityName(String ultimateDestinationCityName) {
		this.ultimateDestinationCityName = ultimateDestinationCityName;
	}
	/**
	 * @return the ultimateDestinationStateCode
	 */
	public String getUltimateDestinationStateCode() {
		return ultimateDestinationStateCode;
	}
	/**
	 * @param ultimateDestinationStateCode the ultimateDestinationStateCode to set
	 */
	public void setUltimateDestinationStateCode(String ultimateDestinationStateCode) {
		this.ultimateDestinationStateCode = ultimateDestinationStateCode;
	}
	/**
	 * @return the shippingMethod
	 */
	public String getShippingMethod() {
		return shippingMethod;
	}
	/**
	 * @param shippingMethod the shippingMethod to set
	 */
	public void setShippingMethod(String shippingMethod) {
		this.shippingMethod = shippingMethod;
	}
	/**
	 * @return the sTCCCode
	 */
	public String getSTCCCode() {
		return STCCCode;
	}
	/**
	 * @param stccCode the sTCCCode to set
	 */
	public void setSTCCCode(String stccCode) {
		STCCCode = stccCode;
	}
	/**
	 * @return the bOLNumberIdentifier
	 */
	public String getBOLNumberIdentifier() {
		return BOLNumberIdentifier;
	}
	/**
	 * @param bolNumberIdentifier the bOLNumberIdentifier to set
	 */
	public void setBOLNumberIdentifier(String bolNumberIdentifier) {
		BOLNumberIdentifier = bolNumberIdentifier;
	}
	/**
	 * @return the bOLDate
	 */
	public String getBOLDate() {
		return BOLDate;
	}
	/**
	 * @param bolDate the bOLDate to set
	 */
	public void setBOLDate(String bolDate) {
		BOLDate = bolDate;
	}
	/**
	 * @return the sTCCDescriptionText
	 */
	public String getSTCCDescriptionText() {
		return STCCDescriptionText;
	}
	/**
	 * @param stccDescriptionText the sTCCDescriptionText to set
	 */
	public void setSTCCDescriptionText(String stccDescriptionText) {
		STCCDescriptionText = stccDescriptionText;
	}
	/**
	 * @return the attributeInfo
	 */
	public AttributeInfoModel getAttributeInfo() {
		return attributeInfo;
	}
	/**
	 * @param attributeInfo the attributeInfo to set
	 */
	public void setAttributeInfo(AttributeInfoModel attributeInfo) {
		this.attributeInfo = attributeInfo;
	}
	/**
	 * Like the other date values in this class, this is plain text and is not parsed.
	 */
	public String getWaybillDateOfTypeDate() {
		return waybillDateOfTypeDate;
	}
	public void setWaybillDateOfTypeDate(String waybillDateOfTypeDate) {
		this.waybillDateOfTypeDate = waybillDateOfTypeDate;
	}

}
