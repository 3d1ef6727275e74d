package com.lorrovik.shipcsx.model.utm.reservation;

import com.lorrovik.shipcsx.activity.utm.reservation.utils.UTMReservationUtils;
import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Coal class choice for a selection list. Unknown JSON keys are skipped and isChecked is UI state
 * kept out of JSON.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UTMReservationCoalClassModel extends AbstractBaseModel implements Serializable {

	private static final long serialVersionUID = 4385120963472916205L;

	@JsonProperty("id")
	private String id;

	@JsonProperty("description")
	private String description;

	/**
	 * This is a Boolean object and can be set to null, so test it with Boolean.TRUE.equals. It is
	 * not transient, so serialized copies keep the checked state.
	 */
	@JsonIgnore
	private Boolean isChecked = false;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Boolean getIsChecked() {
		return isChecked;
	}

	public void setIsChecked(Boolean isChecked) {
		this.isChecked = isChecked;
	}

	/**
	 * Coal classes match on id ignoring case.
	 */
	public boolean isObjectSame(UTMReservationCoalClassModel objectToBeCompared) {
		// The other class and its id must not be null. A null id on this side gives false.
		return objectToBeCompared.getId().equalsIgnoreCase(this.getId());
	}

	/**
	 * Deep copy through the shared helper, so the copy's checked flag is its own.
	 */
	@Override
	public UTMReservationCoalClassModel clone() {
		// If the helper returns null, the cast passes it through, so callers get null back.
		return (UTMReservationCoalClassModel) UTMReservationUtils.getClonedObjectUsingDeepCopy(this);
	}
}
