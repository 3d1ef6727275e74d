package com.lorrovik.shipcsx.model.claims.ldr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Has no fields, so all response content is dropped on deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetEquipmentSummaryResponseModel implements Serializable {
	private static final long serialVersionUID = 1L;
}
