/*
 * Models a commodity code entry, with an STCC id and description read from JSON, plus a checked
 * flag that is kept out of JSON. isObjectSame matches entries by id. For an entry without an id,
 * it instead accepts a 'Select One' placeholder as a match. clone hands deep copying to a utility
 * method.
 */
package com.lorrovik.shipcsx.model.utm.reservation;

import com.lorrovik.shipcsx.activity.utm.reservation.utils.UTMReservationUtils;
import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UTMReservationSTCCModel extends AbstractBaseModel implements Serializable{

	private static final long serialVersionUID = -8469735779989540477L;

	@JsonProperty("stccDesc")
	private String stccDesc;
	
	@JsonProperty("stccId")
	private String stccId;
	
	/**
	 * Excluded from JSON and defaults to false, so an entry just read from a response starts
	 * unchecked.
	 */
	@JsonIgnore
	private Boolean isChecked = false;
	
	public String getStccDesc() {
		return stccDesc;
	}

	public void setStccDesc(String stccDesc) {
		this.stccDesc = stccDesc;
	}

	public String getStccId() {
		return stccId;
	}

	public void setStccId(String stccId) {
		this.stccId = stccId;
	}
	
	public Boolean getIsChecked() {
		return isChecked;
	}

	public void setIsChecked(Boolean isChecked) {
		this.isChecked = isChecked;
	}
	
	// only use stccId for equality if this model has one
	// otherwise the other model matches when its stccDesc is 'Select One'
	public boolean isObjectSame(UTMReservationSTCCModel compareObj) {
		if (getStccId() != null) {
			// compareObj must be non-null. With ids "abc" and "ABC" the result is true, and a null
			// id on compareObj gives false.
			if (compareObj.getStccId() != null && compareObj.getStccId().equalsIgnoreCase(getStccId())) 
				return true;	
			else
				return false;
		}
		else {				
			// Trims before comparing, so " select one " matches. In this branch compareObj's
			// stccDesc must be non-null, because trim is called on it.
			if (compareObj.getStccDesc().trim().equalsIgnoreCase("Select One"))
				return true;
			else 
				return false;
		}		
	}
	
	@Override
	public UTMReservationSTCCModel clone() {
		// Delegates to the utility's deep copy and casts the result back, so the returned object
		// must be an instance of this class.
		return (UTMReservationSTCCModel) UTMReservationUtils.getClonedObjectUsingDeepCopy(this);
	}
	
	
}
