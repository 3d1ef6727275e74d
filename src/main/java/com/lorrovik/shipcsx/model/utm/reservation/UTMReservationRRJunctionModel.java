/*
 * Maps one railroad entry from JSON (id, description and its junction names) with a checked flag
 * kept out of JSON. Entries are the same when their railroad ids match ignoring case, and copies
 * come from the shared deep-copy helper.
 */
package com.lorrovik.shipcsx.model.utm.reservation;

import com.lorrovik.shipcsx.activity.utm.reservation.utils.UTMReservationUtils;
import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UTMReservationRRJunctionModel extends AbstractBaseModel implements Serializable {

	private static final long serialVersionUID = -2134788731517513505L;

	@JsonProperty("railRoadDesc")
	private String railRoadDesc;

	@JsonProperty("railRoadId")
	private String railRoadId;

	@JsonIgnore
	private Boolean isChecked = false;

	/**
	 * Starts empty, so a payload without this key gives an empty list; the getter returns this
	 * same list, and the setter stores the given list without copying it.
	 */
	@JsonProperty("junctionList")
	private List<String> junctionList = new ArrayList<String>();

	public String getRailRoadId() {
		return railRoadId;
	}

	public void setRailRoadId(String railRoadId) {
		this.railRoadId = railRoadId;
	}

	public String getRailRoadDesc() {
		return railRoadDesc;
	}

	public void setRailRoadDesc(String railRoadDesc) {
		this.railRoadDesc = railRoadDesc;
	}

	public List<String> getJunctionList() {
		return junctionList;
	}

	public void setJunctionList(List<String> junctionList) {
		this.junctionList = junctionList;
	}

	public Boolean getIsChecked() {
		return isChecked;
	}

	public void setIsChecked(Boolean isChecked) {
		this.isChecked = isChecked;
	}

	/**
	 * The argument's railroad id is dereferenced first, so it must be non-null; a null id on this
	 * object just gives false.
	 */
	public boolean isObjectSame(UTMReservationRRJunctionModel objectToBeCompared) {
		if (objectToBeCompared.getRailRoadId().equalsIgnoreCase(this.getRailRoadId())) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns the helper's result cast to this type; because super.clone is never called, the
	 * class needs no Cloneable marker.
	 */
	public UTMReservationRRJunctionModel clone() {
		return (UTMReservationRRJunctionModel) UTMReservationUtils.getClonedObjectUsingDeepCopy(this);
	}
}
