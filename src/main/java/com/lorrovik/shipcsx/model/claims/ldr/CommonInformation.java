/*
 * Holds a flat record of claim-related text values as a Serializable bean that Jackson maps from
 * JSON. Every field is a String with an explicit @JsonProperty name, so values arrive as text and
 * nothing here parses, checks or converts them. Fields have no initial value, so any key missing
 * from the input leaves its getter returning null. Getters and setters only read and assign; no
 * method derives one value from another, and no field depends on another.
 */
package com.lorrovik.shipcsx.model.claims.ldr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Unrecognized keys in the input are skipped instead of failing the read, so a response with extra
 * fields still maps into this class.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CommonInformation implements Serializable {

	/**
	 * Java serialization checks this value when it reads back a stored instance; changing it makes
	 * instances written earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	@JsonProperty("actualOriginStateCode")
	private String actualOriginStateCode;
	@JsonProperty("actualDestinationRoad")
	private String actualDestinationRoad;
	/**
	 * Held as text, not a number: a caller that needs a count must parse it and must handle null,
	 * blank or non-numeric values.
	 */
	@JsonProperty("numberOfCars")
	private String numberOfCars;
	@JsonProperty("leadEquipment")
	private String leadEquipment;
	@JsonProperty("originRoadCode")
	private String originRoadCode;
	/**
	 * Stored exactly as received, with no check of its length or content.
	 */
	@JsonProperty("waybillAWA8ByteCode")
	private String waybillAWA8ByteCode;
	@JsonProperty("ultimateOriginStateCode")
	private String ultimateOriginStateCode;
	/**
	 * Flag fields such as this one, issSwitch and idleCarSwitch are Strings, so whatever flag text
	 * arrives is kept as it is and is never turned into a boolean.
	 */
	@JsonProperty("refrigerationRequestedSwitch")
	private String refrigerationRequestedSwitch;
	@JsonProperty("BOLNumberIdentifier")
	private String BOLNumberIdentifier;
	@JsonProperty("suspenseCode")
	private String suspenseCode;
	/**
	 * This date, BOLDate and ISSSettlementDate are kept as raw text; no format is assumed or
	 * checked, so comparing or sorting them needs parsing elsewhere.
	 */
	@JsonProperty("waybillDateOfTypeDate")
	private String waybillDateOfTypeDate;
	@JsonProperty("actualOriginCityName")
	private String actualOriginCityName;
	@JsonProperty("ultimateDestinationCityName")
	private String ultimateDestinationCityName;
	/**
	 * ratingSTCC and waybillSTCC are separate keys stored independently; nothing here copies one
	 * into the other or keeps them equal.
	 */
	@JsonProperty("ratingSTCC")
	private String ratingSTCC;
	@JsonProperty("waybillNumberIdentifier")
	private String waybillNumberIdentifier;
	@JsonProperty("destinationFSAC")
	private String destinationFSAC;
	@JsonProperty("sourceCode")
	private String sourceCode;
	@JsonProperty("ISSSettlementDate")
	private String ISSSettlementDate;
	@JsonProperty("issSwitch")
	private String issSwitch;
	@JsonProperty("diversionFileNumberIdentifier")
	private String diversionFileNumberIdentifier;
	@JsonProperty("actualOriginFSAC")
	private String actualOriginFSAC;
	@JsonProperty("idleCarSwitch")
	private String idleCarSwitch;
	@JsonProperty("ultimateOriginCityName")
	private String ultimateOriginCityName;
	@JsonProperty("STCCDescription")
	private String STCCDescription;
	@JsonProperty("BOLDate")
	private String BOLDate;
	@JsonProperty("waybillSTCC")
	private String waybillSTCC;
	@JsonProperty("EDITransactionNumberIdentifier")
	private String EDITransactionNumberIdentifier;
	@JsonProperty("shipCsxTemplateNumberIdentifier")
	private String shipCsxTemplateNumberIdentifier;
	@JsonProperty("ultimateDestinationStateCode")
	private String ultimateDestinationStateCode;
	@JsonProperty("destinationStateCode")
	private String destinationStateCode;
	@JsonProperty("destinationCityName")
	private String destinationCityName;
	@JsonProperty("reservationNumberIdentifier")
	private String reservationNumberIdentifier;
	@JsonProperty("shippingMethod")
	private String shippingMethod;
	/**
	 * Mapped and accessed like every other field; its Javadoc-style accessors add no behavior.
	 */
	@JsonProperty("priceAuthority")
	private String priceAuthority;

	/**
	 * @return the priceAuthority
	 */
	public String getPriceAuthority() {
		return priceAuthority;
	}

	/**
	 * @param priceAuthority the priceAuthority to set
	 */
	public void setPriceAuthority(String priceAuthority) {
		this.priceAuthority = priceAuthority;
	}

	/**
	 * Like every getter here, returns the stored value directly, which is null when the key was
	 * absent and no setter has run since.
	 */
	public String getActualOriginStateCode() {
		return actualOriginStateCode;
	}

	public void setActualOriginStateCode(String actualOriginStateCode) {
		this.actualOriginStateCode = actualOriginStateCode;
	}

	public String getActualDestinationRoad() {
		return actualDestinationRoad;
	}

	public void setActualDestinationRoad(String actualDestinationRoad) {
		this.actualDestinationRoad = actualDestinationRoad;
	}

	public String getNumberOfCars() {
		return numberOfCars;
	}

	public void setNumberOfCars(String numberOfCars) {
		this.numberOfCars = numberOfCars;
	}

	public String getLeadEquipment() {
		return leadEquipment;
	}

	public void setLeadEquipment(String leadEquipment) {
		this.leadEquipment = leadEquipment;
	}

	public String getOriginRoadCode() {
		return originRoadCode;
	}

	public void setOriginRoadCode(String originRoadCode) {
		this.originRoadCode = originRoadCode;
	}

	public String getWaybillAWA8ByteCode() {
		return waybillAWA8ByteCode;
	}

	public void setWaybillAWA8ByteCode(String waybillAWA8ByteCode) {
		this.waybillAWA8ByteCode = waybillAWA8ByteCode;
	}

	public String getUltimateOriginStateCode() {
		return ultimateOriginStateCode;
	}

	public void setUltimateOriginStateCode(String ultimateOriginStateCode) {
		this.ultimateOriginStateCode = ultimateOriginStateCode;
	}

	public String getRefrigerationRequestedSwitch() {
		return refrigerationRequestedSwitch;
	}

	public void setRefrigerationRequestedSwitch(String refrigerationRequestedSwitch) {
		this.refrigerationRequestedSwitch = refrigerationRequestedSwitch;
	}

	public String getBOLNumberIdentifier() {
		return BOLNumberIdentifier;
	}

	/**
	 * The parameter differs from the field only in the case of its first letter, so the bare name
	 * assigns the field; if the parameter were renamed to match the field exactly, this line would
	 * assign the parameter to itself unless this. were added.
	 */
	public void setBOLNumberIdentifier(String bOLNumberIdentifier) {
		BOLNumberIdentifier = bOLNumberIdentifier;
	}

	public String getSuspenseCode() {
		return suspenseCode;
	}

	public void setSuspenseCode(String suspenseCode) {
		this.suspenseCode = suspenseCode;
	}

	public String getWaybillDateOfTypeDate() {
		return waybillDateOfTypeDate;
	}

	public void setWaybillDateOfTypeDate(String waybillDateOfTypeDate) {
		this.waybillDateOfTypeDate = waybillDateOfTypeDate;
	}

	public String getActualOriginCityName() {
		return actualOriginCityName;
	}

	public void setActualOriginCityName(String actualOriginCityName) {
		this.actualOriginCityName = actualOriginCityName;
	}

	public String getUltimateDestinationCityName() {
		return ultimateDestinationCityName;
	}

	public void setUltimateDestinationCityName(String ultimateDestinationCityName) {
		this.ultimateDestinationCityName = ultimateDestinationCityName;
	}

	public String getRatingSTCC() {
		return ratingSTCC;
	}

	public void setRatingSTCC(String ratingSTCC) {
		this.ratingSTCC = ratingSTCC;
	}

	public String getWaybillNumberIdentifier() {
		return waybillNumberIdentifier;
	}

	public void setWaybillNumberIdentifier(String waybillNumberIdentifier) {
		this.waybillNumberIdentifier = waybillNumberIdentifier;
	}

	public String getDestinationFSAC() {
		return destinationFSAC;
	}

	public void setDestinationFSAC(String destinationFSAC) {
		this.destinationFSAC = destinationFSAC;
	}

	public String getSourceCode() {
		return sourceCode;
	}

	public void setSourceCode(String sourceCode) {
		this.sourceCode = sourceCode;
	}

	public String getISSSettlementDate() {
		return ISSSettlementDate;
	}

	/**
	 * Same pattern as setBOLNumberIdentifier: the parameter's first letter differs in case, so the
	 * field is assigned without this.
	 */
	public void setISSSettlementDate(String iSSSettlementDate) {
		ISSSettlementDate = iSSSettlementDate;
	}

	public String getIssSwitch() {
		return issSwitch;
	}

	public void setIssSwitch(String issSwitch) {
		this.issSwitch = issSwitch;
	}

	public String getDiversionFileNumberIdentifier() {
		return diversionFileNumberIdentifier;
	}

	public void setDiversionFileNumberIdentifier(String diversionFileNumberIdentifier) {
		this.diversionFileNumberIdentifier = diversionFileNumberIdentifier;
	}

	public String getActualOriginFSAC() {
		return actualOriginFSAC;
	}

	public void setActualOriginFSAC(String actualOriginFSAC) {
		this.actualOriginFSAC = actualOriginFSAC;
	}

	public String getIdleCarSwitch() {
		return idleCarSwitch;
	}

	public void setIdleCarSwitch(String idleCarSwitch) {
		this.idleCarSwitch = idleCarSwitch;
	}

	public String getUltimateOriginCityName() {
		return ultimateOriginCityName;
	}

	public void setUltimateOriginCityName(String ultimateOriginCityName) {
		this.ultimateOriginCityName = ultimateOriginCityName;
	}

	public String getSTCCDescription() {
		return STCCDescription;
	}

	/**
	 * Same case-differing parameter pattern; the same rename rule applies here.
	 */
	public void setSTCCDescription(String sTCCDescription) {
		STCCDescription = sTCCDescription;
	}

	public String getBOLDate() {
		return BOLDate;
	}

	/**
	 * Same case-differing parameter pattern as the setters above.
	 */
	public void setBOLDate(String bOLDate) {
		BOLDate = bOLDate;
	}

	public String getWaybillSTCC() {
		return waybillSTCC;
	}

	public void setWaybillSTCC(String waybillSTCC) {
		this.waybillSTCC = waybillSTCC;
	}

	public String getEDITransactionNumberIdentifier() {
		return EDITransactionNumberIdentifier;
	}

	/**
	 * Same case-differing parameter pattern; keep the names distinct or add this. when renaming.
	 */
	public void setEDITransactionNumberIdentifier(String eDITransactionNumberIdentifier) {
		EDITransactionNumberIdentifier = eDITransactionNumberIdentifier;
	}

	public String getShipCsxTemplateNumberIdentifier() {
		return shipCsxTemplateNumberIdentifier;
	}

	public void setShipCsxTemplateNumberIdentifier(String shipCsxTemplateNumberIdentifier) {
		this.shipCsxTemplateNumberIdentifier = shipCsxTemplateNumberIdentifier;
	}

	public String getUltimateDestinationStateCode() {
		return ultimateDestinationStateCode;
	}

	public void setUltimateDestinationStateCode(String ultimateDestinationStateCode) {
		this.ultimateDestinationStateCode = ultimateDestinationStateCode;
	}

	public String getDestinationStateCode() {
		return destinationStateCode;
	}

	public void setDestinationStateCode(String destinationStateCode) {
		this.destinationStateCode = destinationStateCode;
	}

	public String getDestinationCityName() {
		return destinationCityName;
	}

	public void setDestinationCityName(String destinationCityName) {
		this.destinationCityName = destinationCityName;
	}

	public String getReservationNumberIdentifier() {
		return reservationNumberIdentifier;
	}

	public void setReservationNumberIdentifier(String reservationNumberIdentifier) {
		this.reservationNumberIdentifier = reservationNumberIdentifier;
	}

	public String getShippingMethod() {
		return shippingMethod;
	}

	public void setShippingMethod(String shippingMethod) {
		this.shippingMethod = shippingMethod;
	}

}
