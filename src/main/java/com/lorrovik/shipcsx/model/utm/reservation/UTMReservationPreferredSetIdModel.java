/*
 * Pairs a set id with a checked flag, both kept out of JSON, and treats entries as the same when
 * their set ids match ignoring case.
 */
package com.lorrovik.shipcsx.model.utm.reservation;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnore;

public class UTMReservationPreferredSetIdModel extends AbstractBaseModel {

	@JsonIgnore
	private String setId;

	@JsonIgnore
	private boolean isChecked;

	public String getSetId() {
		return setId;
	}

	public void setSetId(String setId) {
		this.setId = setId;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	/**
	 * This object's set id must be non-null; a null id on the argument just gives false.
	 */
	public boolean isObjectSame(UTMReservationPreferredSetIdModel objectToBeCompared) {
		if (this.getSetId().equalsIgnoreCase(objectToBeCompared.getSetId())) {
			return true;
		} else {
			return false;
		}
	}
}
