package com.lorrovik.shipcsx.model.plantswitch;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Car type of an inventory railcar; the code picks the defect diagrams ("0000" when unknown).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CarTypeModel extends AbstractBaseModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * May be null. The "0000" fallback for an unknown type is not applied here, so callers must
	 * handle null themselves.
	 */
	private String carTypeCode;

	public String getCarTypeCode() {
		return carTypeCode;
	}

	public void setCarTypeCode(String carTypeCode) {
		this.carTypeCode = carTypeCode;
	}
}
