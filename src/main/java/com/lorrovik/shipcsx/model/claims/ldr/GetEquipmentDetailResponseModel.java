package com.lorrovik.shipcsx.model.claims.ldr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Has no fields, so every property in the JSON is ignored and the object carries no data.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetEquipmentDetailResponseModel implements Serializable {
	private static final long serialVersionUID = 1L;
}
