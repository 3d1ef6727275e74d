/*
 * Holds a quantity choice as car and ton counts in text form, with unit code, unit description and
 * a checked flag, all kept out of JSON. The integer total is worked out only when setTotalBushels
 * is called, so getTotalBushels returns 0 or an old value until then.
 */
package com.lorrovik.shipcsx.model.utm.reservation;

import com.lorrovik.shipcsx.activity.utm.reservation.utils.UTMReservationUtils;
import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

public class UTMReservationQuantityModel extends AbstractBaseModel implements Serializable {

	private static final long serialVersionUID = 93665573936653125L;

	@JsonIgnore
	private String noOfCars;

	@JsonIgnore
	private String noOfTons;

	@JsonIgnore
	private int bushels;

	@JsonIgnore
	private Boolean isChecked = false;

	@JsonIgnore
	private String unitCode;

	@JsonIgnore
	private String unitDesc;

	public String getNoOfCars() {
		return noOfCars;
	}

	public void setNoOfCars(String noOfCars) {
		this.noOfCars = noOfCars;
	}

	public String getNoOfTons() {
		return noOfTons;
	}

	public void setNoOfTons(String noOfTons) {
		this.noOfTons = noOfTons;
	}

	public int getTotalBushels() {
		return bushels;
	}

	/**
	 * Multiplies the two counts parsed as integers: 3 cars and 100 tons give 300. If CommonUtils
	 * reports either count null or empty, the total keeps its previous value. Non-numeric text
	 * throws NumberFormatException, and a product beyond Integer.MAX_VALUE wraps around.
	 */
	public void setTotalBushels() {

		if (!CommonUtils.isAllNullOrEmpty(this.noOfCars) && !CommonUtils.isAllNullOrEmpty(this.noOfTons)) {
			this.bushels = Integer.valueOf(this.noOfCars) * Integer.valueOf(this.noOfTons);
		}
	}

	public Boolean getIsChecked() {
		return isChecked;
	}

	public void setIsChecked(Boolean isChecked) {
		this.isChecked = isChecked;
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

	/**
	 * Matches on the ton count alone, ignoring case; this object's ton count must be non-null.
	 */
	public boolean isObjectSame(UTMReservationQuantityModel objectToBeCompared) {
		if (this.getNoOfTons().equalsIgnoreCase(objectToBeCompared.getNoOfTons())) {
			return true;
		} else {
			return false;
		}
	}

	public UTMReservationQuantityModel clone() {
		return (UTMReservationQuantityModel) UTMReservationUtils.getClonedObjectUsingDeepCopy(this);
	}
}
