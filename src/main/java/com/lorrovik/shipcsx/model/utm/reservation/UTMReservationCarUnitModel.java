package com.lorrovik.shipcsx.model.utm.reservation;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One car size offered for a destination: the size (tons a car) with its unit code and
 * description. Unknown JSON keys are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UTMReservationCarUnitModel extends AbstractBaseModel implements Serializable {

	/**
	 * Java serialization checks this id when a copy is read back, so keep it while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = -3906248870412253719L;

	/**
	 * The size is kept as the string sent, so parse it before doing any arithmetic on tons.
	 */
	@JsonProperty("size")
	private String size;

	@JsonProperty("unitCode")
	private String unitCode;

	@JsonProperty("unitDesc")
	private String unitDesc;

	/**
	 * Null when the JSON lacks the key, like the unit code and description.
	 */
	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getUnitCode() {
		return unitCode;
	}

	public void setUnitCode(String unitCode) {
		this.unitCode = unitCode;
	}

	public String getUnitDesc() {
		return unitDesc;
	}

	public void setUnitDesc(String unitDesc) {
		this.unitDesc = unitDesc;
	}
}
