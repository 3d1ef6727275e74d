/*
 * Maps one payment method (id and description) from JSON, with a checked flag kept out of JSON,
 * and decides whether two entries stand for the same choice.
 */
package com.lorrovik.shipcsx.model.utm.reservation;

import com.lorrovik.shipcsx.activity.utm.reservation.utils.UTMReservationUtils;
import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UTMReservationPaymentMethodModel extends AbstractBaseModel implements Serializable {

	/**
	 * A fixed version id keeps serialized forms compatible when the class is recompiled.
	 */
	private static final long serialVersionUID = -1587723903616569467L;

	@JsonProperty("paymentDesc")
	private String paymentDesc;

	@JsonProperty("paymentId")
	private String paymentId;

	/**
	 * A boxed Boolean that starts false; the setter accepts null, so unboxing the getter's result
	 * can throw.
	 */
	@JsonIgnore
	private Boolean isChecked = false;

	public String getPaymentDesc() {
		return paymentDesc;
	}

	public void setPaymentDesc(String paymentDesc) {
		this.paymentDesc = paymentDesc;
	}

	public String getPaymentId() {
		return paymentId;
	}

	public void setPaymentId(String paymentId) {
		this.paymentId = paymentId;
	}

	public Boolean getIsChecked() {
		return isChecked;
	}

	public void setIsChecked(Boolean isChecked) {
		this.isChecked = isChecked;
	}

	/**
	 * When this object has an id, the argument matches only if its id is non-null and equal
	 * ignoring case, so "ab" matches "AB". Without an id here, the argument matches only when its
	 * trimmed description equals "Select One" ignoring case. In that branch a null description on
	 * the argument throws NullPointerException.
	 */
	public boolean isObjectSame(UTMReservationPaymentMethodModel objectToBeCompared) {
		if (this.getPaymentId() != null) {
			if (objectToBeCompared.getPaymentId() != null
					&& (objectToBeCompared.getPaymentId().equalsIgnoreCase(this.getPaymentId()))) {
				return true;
			}
		} else if (objectToBeCompared.getPaymentDesc().trim().equalsIgnoreCase("Select One")) {
			// object to be compared is the default payment method.
			return true;
		}
		return false;
	}

	public UTMReservationPaymentMethodModel clone() {
		return (UTMReservationPaymentMethodModel) UTMReservationUtils.getClonedObjectUsingDeepCopy(this);
	}
}
