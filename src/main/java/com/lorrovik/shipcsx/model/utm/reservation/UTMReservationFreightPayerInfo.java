package com.lorrovik.shipcsx.model.utm.reservation;

import com.lorrovik.shipcsx.activity.utm.reservation.utils.UTMReservationUtils;
import com.lorrovik.shipcsx.model.common.AbstractBaseModel;

import java.io.Serializable;

/**
 * Freight payer choice built from a contract's "name_leat" entry: the full entry, the payer name
 * and its leat. Built in code only; checked is UI state.
 */
public class UTMReservationFreightPayerInfo extends AbstractBaseModel implements Serializable {

	private static final long serialVersionUID = 2203817656104532983L;

	/**
	 * This is the whole "name_leat" entry. isObjectSame compares only this field, so it must be
	 * set before two payers are compared.
	 */
	private String fullName;

	private String name;

	private String leat;

	/**
	 * This is not transient, so serialized copies carry the checked state along.
	 */
	private boolean checked = false;

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLeat() {
		return leat;
	}

	public void setLeat(String leat) {
		this.leat = leat;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	/**
	 * Payers match on the full "name_leat" entry ignoring case, so the placeholder (which has no
	 * name) matches only itself.
	 */
	public boolean isObjectSame(UTMReservationFreightPayerInfo objectToBeCompared) {
		// The other payer and its full name must not be null. A null full name on this side gives
		// false.
		return objectToBeCompared.getFullName().equalsIgnoreCase(this.getFullName());
	}

	/**
	 * Deep copy through the shared helper, so the copy's checked flag is its own.
	 */
	@Override
	public UTMReservationFreightPayerInfo clone() {
		return (UTMReservationFreightPayerInfo) UTMReservationUtils.getClonedObjectUsingDeepCopy(this);
	}
}
