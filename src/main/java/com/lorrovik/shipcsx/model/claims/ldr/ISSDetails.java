/*
 * Holds sixteen string values from a JSON message, each bound to an explicit key through
 * @JsonProperty, with unknown keys ignored. Every field starts null and stays null when its key is
 * absent, and the accessors only read and assign, so callers must handle null on any of them.
 * Several keys use unusual casing (TD426Identifier, TDIdentifier, carNUmber), and the annotations
 * carry those exact spellings as the JSON keys.
 */
package com.lorrovik.shipcsx.model.claims.ldr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * class ISSDetails
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ISSDetails implements Serializable {

	private static final long serialVersionUID = 1L;
	@JsonProperty("messageResponseCode")
	private String messageResponseCode;
	/**
	 * Under Jackson's default case-sensitive matching, only the key TD426Identifier with its
	 * capitals fills this field. Because unknown keys are ignored, a differently cased key would
	 * be dropped silently and leave the field null.
	 */
	@JsonProperty("TD426Identifier")
	private String TD426Identifier;
	@JsonProperty("urrwinStatusCode")
	private String urrwinStatusCode;
	@JsonProperty("multiWaybillCode")
	private String multiWaybillCode;
	@JsonProperty("carInitial")
	private String carInitial;
	@JsonProperty("TDIdentifier")
	private String TDIdentifier;
	@JsonProperty("messageStatusCode")
	private String messageStatusCode;
	@JsonProperty("messageTypeCode")
	private String messageTypeCode;
	@JsonProperty("action426Code")
	private String action426Code;
	@JsonProperty("parentUrrwinIdentifier")
	private String parentUrrwinIdentifier;
	/**
	 * The key is carNUmber with a capital U. Keep the annotation spelling in step with the
	 * incoming JSON, since a mismatch is not reported and simply leaves the field null.
	 */
	@JsonProperty("carNUmber")
	private String carNUmber;
	@JsonProperty("waybillIdentifier")
	private String waybillIdentifier;
	@JsonProperty("sendingRoadCode")
	private String sendingRoadCode;
	/**
	 * The waybill date is kept as raw text; no parsing or format check happens here.
	 */
	@JsonProperty("waybillDate")
	private String waybillDate;
	@JsonProperty("urrwinIdentifier")
	private String urrwinIdentifier;
	@JsonProperty("urrwinVersionIdentifier")
	private String urrwinVersionIdentifier;

	public String getMessageResponseCode() {
		return messageResponseCode;
	}

	public void setMessageResponseCode(String messageResponseCode) {
		this.messageResponseCode = messageResponseCode;
	}

	public String getTD426Identifier() {
		return TD426Identifier;
	}

	/**
	 * The parameter differs from the field only in the case of its first letter, so the plain
	 * assignment reaches the field without needing this.
	 */
	public void setTD426Identifier(String tD426Identifier) {
		TD426Identifier = tD426Identifier;
	}

	public String getUrrwinStatusCode() {
		return urrwinStatusCode;
	}

	public void setUrrwinStatusCode(String urrwinStatusCode) {
		this.urrwinStatusCode = urrwinStatusCode;
	}

	public String getMultiWaybillCode() {
		return multiWaybillCode;
	}

	public void setMultiWaybillCode(String multiWaybillCode) {
		this.multiWaybillCode = multiWaybillCode;
	}

	public String getCarInitial() {
		return carInitial;
	}

	public void setCarInitial(String carInitial) {
		this.carInitial = carInitial;
	}

	public String getTDIdentifier() {
		return TDIdentifier;
	}

	/**
	 * Same pattern as setTD426Identifier: the lower-case parameter name keeps field and parameter
	 * distinct.
	 */
	public void setTDIdentifier(String tDIdentifier) {
		TDIdentifier = tDIdentifier;
	}

	public String getMessageStatusCode() {
		return messageStatusCode;
	}

	public void setMessageStatusCode(String messageStatusCode) {
		this.messageStatusCode = messageStatusCode;
	}

	public String getMessageTypeCode() {
		return messageTypeCode;
	}

	public void setMessageTypeCode(String messageTypeCode) {
		this.messageTypeCode = messageTypeCode;
	}

	public String getAction426Code() {
		return action426Code;
	}

	public void setAction426Code(String action426Code) {
		this.action426Code = action426Code;
	}

	public String getParentUrrwinIdentifier() {
		return parentUrrwinIdentifier;
	}

	public void setParentUrrwinIdentifier(String parentUrrwinIdentifier) {
		this.parentUrrwinIdentifier = parentUrrwinIdentifier;
	}

	public String getCarNUmber() {
		return carNUmber;
	}

	public void setCarNUmber(String carNUmber) {
		this.carNUmber = carNUmber;
	}

	public String getWaybillIdentifier() {
		return waybillIdentifier;
	}

	public void setWaybillIdentifier(String waybillIdentifier) {
		this.waybillIdentifier = waybillIdentifier;
	}

	public String getSendingRoadCode() {
		return sendingRoadCode;
	}

	public void setSendingRoadCode(String sendingRoadCode) {
		this.sendingRoadCode = sendingRoadCode;
	}

	public String getWaybillDate() {
		return waybillDate;
	}

	public void setWaybillDate(String waybillDate) {
		this.waybillDate = waybillDate;
	}

	public String getUrrwinIdentifier() {
		return urrwinIdentifier;
	}

	public void setUrrwinIdentifier(String urrwinIdentifier) {
		this.urrwinIdentifier = urrwinIdentifier;
	}

	public String getUrrwinVersionIdentifier() {
		return urrwinVersionIdentifier;
	}

	public void setUrrwinVersionIdentifier(String urrwinVersionIdentifier) {
		this.urrwinVersionIdentifier = urrwinVersionIdentifier;
	}

}
