/*
 * Maps one vehicle identification number to and from JSON.
 */
package com.lorrovik.shipcsx.model.claims.ldr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A vehicle identification number carried on a waybill (auto rack loads).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VinDetails implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Pins the JSON key to the capitalized field name rather than the name Jackson would take from
	 * the getter; the field stays null until set.
	 */
	@JsonProperty("VINNumberIdentifier")
	private String VINNumberIdentifier;

	public String getVINNumberIdentifier() {
		return VINNumberIdentifier;
	}

	public void setVINNumberIdentifier(String vinNumberIdentifier) {
		VINNumberIdentifier = vinNumberIdentifier;
	}
}
