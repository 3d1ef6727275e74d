/*
 * Adapts a ShipperLocationModel into an Android Parcelable that carries a company name, two
 * formatted address lines and a userType code. On a freshly built instance, fillModel must run
 * before the address getters are used or the object is parcelled. Those getters return only the
 * copies fillModel takes from the superclass, and only these four values travel in the parcel.
 */
package com.lorrovik.shipcsx.model.utm.shipment;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrovik.shipcsx.model.quickship.ShipperLocationModel;

public class UTMLocationModel extends ShipperLocationModel implements Parcelable {

	/**
	 * These are the codes for userType. NONE is the default, though setUserType accepts any int.
	 */
	public static final int NONE = 103;
	public static final int CONSIGNEE = 101;
	public static final int LOAD_ORIGIN_PARENT = 102;

	private int userType = NONE;
	private String formattedAddress1;
	private String formattedAddress2;
	private String companyName;

	public UTMLocationModel() {
	}

	public void fillModel() {
		formattedAddress1 = super.getFormattedAddress1();
		formattedAddress2 = super.getFormattedAddress2();
		companyName = super.getShipperName();
	}

	protected UTMLocationModel(Parcel in) {
		this.companyName = in.readString();
		this.formattedAddress1 = in.readString();
		this.formattedAddress2 = in.readString();
		this.userType = in.readInt();
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	@Override
	public String getFormattedAddress1() {
		return formattedAddress1;
	}

	@Override
	public String getFormattedAddress2() {
		return formattedAddress2;
	}

	public String getCompanyName() {
		return companyName;
	}

	public static final Parcelable.Creator<UTMLocationModel> CREATOR = new Parcelable.Creator<UTMLocationModel>() {
		@Override
		public UTMLocationModel createFromParcel(Parcel in) {
			return new UTMLocationModel(in);
		}

		@Override
		public UTMLocationModel[] newArray(int size) {
			return new UTMLocationModel[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(companyName);
		dest.writeString(formattedAddress1);
		dest.writeString(formattedAddress2);
		dest.writeInt(userType);

	}

}
