/*
 * Identifies one piece of equipment by an initial and a number, and travels both as Jackson JSON
 * and through Android Parcels. The Parcel constructor reads the strings in the order writeToParcel
 * writes them, so the two must change together. equals and hashCode both ignore case.
 */
package com.lorrovik.shipcsx.model.plantswitch;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EquipmentIdModel extends AbstractBaseModel implements Parcelable {

	private String eqpInitial;
	private String eqpNumber;

	public String getEqpInitial() {
		return eqpInitial;
	}

	public void setEqpInitial(String eqpInitial) {
		this.eqpInitial = eqpInitial;
	}

	public String getEqpNumber() {
		return eqpNumber;
	}

	public void setEqpNumber(String eqpNumber) {
		this.eqpNumber = eqpNumber;
	}

	/**
	 * Builds the combined identifier through CommonUtils.getEquipmentId, so its format is set by
	 * that helper.
	 */
	public String getEquipmentId() {
		return CommonUtils.getEquipmentId(this.eqpInitial, this.eqpNumber);
	}

    /**
     * A null argument leaves both fields null instead of throwing.
     */
    public EquipmentIdModel(EquipmentIdModel model) {
        if (null != model) {
            this.eqpInitial = model.getEqpInitial();
            this.eqpNumber = model.getEqpNumber();
        }
    }

	public EquipmentIdModel() {
		super();
	}

	public EquipmentIdModel(String eqpInitial, String eqpNumber) {
		super();
		this.eqpInitial = eqpInitial;
		this.eqpNumber = eqpNumber;
	}

	public static final Creator CREATOR = new Creator() {
		@Override
		public EquipmentIdModel createFromParcel(Parcel source) {
			return new EquipmentIdModel(source);
		}

		@Override
		public EquipmentIdModel[] newArray(int size) {
			return new EquipmentIdModel[size];
		}
	};

	/**
	 * Reads the initial first and then the number, matching the write order below.
	 */
	public EquipmentIdModel(Parcel source) {
		eqpInitial = source.readString();
		eqpNumber = source.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(eqpInitial);
		dest.writeString(eqpNumber);
	}

	@Override
	public String toString() {
		return CommonUtils.concatenateString(eqpInitial, ", ", eqpNumber);
	}
	
	public boolean isEmpty() {
		return CommonUtils.containsNullOrEmpty(eqpInitial, eqpNumber);
	}
	
	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}

		if (obj == null || obj.getClass() != this.getClass()) {
			return false;
		}

		EquipmentIdModel equipmentIdModel = (EquipmentIdModel) obj;
		// True only when both fields here are non-null and match the other model's fields ignoring
		// case; a model with a null field therefore equals no other instance.
		return (null != eqpInitial && eqpInitial.equalsIgnoreCase(equipmentIdModel.getEqpInitial()) && null != eqpNumber && eqpNumber.equalsIgnoreCase(equipmentIdModel.getEqpNumber()));
	}
	
	@Override
	public int hashCode() {
		// Case-insensitive hash to match equals, so "ABC" and "abc" hash alike in sets and maps.
		return 31 * (31 + caseInsensitiveHash(eqpInitial)) + caseInsensitiveHash(eqpNumber);
	}

	private static int caseInsensitiveHash(String value) {
		if (value == null) {
			return 0;
		}
		int h = 0;
		for (int i = 0; i < value.length(); i++) {
			// Upper- then lower-casing each char maps case variants to one value, so "A" and "a"
			// both add 97.
			h = 31 * h + Character.toLowerCase(Character.toUpperCase(value.charAt(i)));
		}
		return h;
	}
}
