package com.lorrovik.shipcsx.model.claims.ldr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A party of a waybill: its type ("SH" shipper, "CN" consignee...) and name.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ParticipantDetails implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The type is kept as sent; codes such as "SH" and "CN" are not checked here.
	 */
	@JsonProperty("patronType")
	private String patronType;
	@JsonProperty("patronName")
	private String patronName;

	public String getPatronType() {
		return patronType;
	}

	public void setPatronType(String patronType) {
		this.patronType = patronType;
	}

	public String getPatronName() {
		return patronName;
	}

	public void setPatronName(String patronName) {
		this.patronName = patronName;
	}
}
