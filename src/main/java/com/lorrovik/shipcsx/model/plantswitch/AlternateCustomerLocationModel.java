/*
 * Extends a location with one extra flag, read from the JSON key ABLocationSwitch, and lets the
 * object pass between Android components as a Parcel. Writing puts the parent's fields first and
 * the flag last as a single byte. Reading mirrors that order through the private constructor,
 * which CREATOR calls, so both sides must change together.
 */
package com.lorrovik.shipcsx.model.plantswitch;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AlternateCustomerLocationModel extends LocationModel implements Parcelable {

	@JsonProperty("ABLocationSwitch")
	private boolean abLocationSwitch;

	public AlternateCustomerLocationModel() {
	}

	public boolean isAbLocationSwitch() {
		return abLocationSwitch;
	}

	public void setAbLocationSwitch(boolean abLocationSwitch) {
		this.abLocationSwitch = abLocationSwitch;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// Stored as 1 or 0; the reader treats only 1 as true, so any other byte reads back as
		// false.
		dest.writeByte((byte) (abLocationSwitch ? 1 : 0));
	}

	private AlternateCustomerLocationModel(Parcel in) {
		super(in);
		abLocationSwitch = in.readByte() == 1;
	}

	public static final Parcelable.Creator<LocationModel> CREATOR = new Parcelable.Creator<LocationModel>() {

		@Override
		public AlternateCustomerLocationModel createFromParcel(Parcel source) {
			return new AlternateCustomerLocationModel(source);
		}

		@Override
		public AlternateCustomerLocationModel[] newArray(int size) {
			return new AlternateCustomerLocationModel[size];
		}
	};

}
