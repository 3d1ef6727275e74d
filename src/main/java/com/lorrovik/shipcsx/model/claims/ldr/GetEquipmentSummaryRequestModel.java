package com.lorrovik.shipcsx.model.claims.ldr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Has no fields; serializing it produces an empty JSON object.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetEquipmentSummaryRequestModel implements Serializable {
	private static final long serialVersionUID = 1L;
}
