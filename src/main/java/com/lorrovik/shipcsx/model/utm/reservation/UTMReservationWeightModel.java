package com.lorrovik.shipcsx.model.utm.reservation;

import com.lorrovik.shipcsx.activity.utm.reservation.utils.UTMReservationUtils;
import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

public class UTMReservationWeightModel extends AbstractBaseModel implements Serializable{
	private static final long serialVersionUID = 1472451810011517181L;
	private String WeightCode;
	/**
	 * Kept out of JSON, so the checked state lives only on the client side and is never sent or
	 * read.
	 */
	@JsonIgnore
	private Boolean isChecked = false;

	public String getWeightCode() {
		return WeightCode;
	}

	public void setWeightCode(String weightCode) {
		WeightCode = weightCode;
	}

	public Boolean getIsChecked() {
		return isChecked;
	}

	public void setIsChecked(Boolean isChecked) {
		this.isChecked = isChecked;
	}
	
	/*
	 * This function compares this model to the passed weight model.
	 * 
	 * It will return true or false.  True if they are the same,
	 * and false if they are different.
	 */
	public boolean isObjectSame(UTMReservationWeightModel model) {
		// Compares weight codes ignoring case, so "ab" and "AB" count as the same. Throws
		// NullPointerException if model is null or its weight code is null; a null code on this
		// object just gives false.
		if (model.getWeightCode().equalsIgnoreCase(this.getWeightCode())) {
			return true;
		}
		return false;
	}
	
	@Override
	public UTMReservationWeightModel clone(){
		UTMReservationWeightModel model = (UTMReservationWeightModel) UTMReservationUtils.getClonedObjectUsingDeepCopy(this);
		return model;
	}
}
