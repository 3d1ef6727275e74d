/*
 * Holds one shipper location as a Jackson-bound bean that can also travel through Android Parcels
 * and be sorted by company name. The key is kept twice, as an IIDSKeyIdentifierModel and as the
 * plain iidsKey string: setIIDSKeyIdentifier sets both, getIIDSKeyIdentifier builds the model from
 * the string when only the string is present, and isDataSame compares only the string.
 * writeToParcel and the Parcel constructor must handle fields in the same order.
 */
package com.lorrovik.shipcsx.model.plantswitch;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LocationModel extends AbstractBaseModel implements Parcelable, Comparable<LocationModel> {

	/**
	 * Because the reader tests readByte() == TRUE, any stored byte other than 1 reads back as
	 * false.
	 */
	protected static final byte FALSE = 0; // kept strictly for parcelable
	protected static final byte TRUE = 1; // purposes

	private boolean defaultLocationSwitch;
	private IIDSKeyIdentifierModel iIDSKeyIdentifier;
	/**
	 * setIidsKey does not update an existing identifier model, so after setIIDSKeyIdentifier with
	 * key K and then setIidsKey("Z"), getIidsKey returns Z while getIIDSKeyIdentifier still holds
	 * K.
	 */
	private String iidsKey;
	private String companyName;
	private String companyAddressText;
	private String companyCityName;
	private String companyStateCode;
	private String availableCapacityFlag;
	@JsonIgnore
	private String shipperLocationId;

	public LocationModel() {
	}

	public boolean isDefaultLocationSwitch() {
		return defaultLocationSwitch;
	}

	/**
	 * Jackson reads this flag from the key isDefaultLocationSwitch; a missing key leaves the
	 * primitive false.
	 */
	@JsonProperty("isDefaultLocationSwitch")
	public void setDefaultLocationSwitch(boolean defaultLocationSwitch) {
		this.defaultLocationSwitch = defaultLocationSwitch;
	}

	public String getIidsKey() {
		return iidsKey;
	}

	public void setIidsKey(String iidsKey) {
		this.iidsKey = iidsKey;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getCompanyAddressText() {
		return companyAddressText;
	}

	public void setCompanyAddressText(String companyAddressText) {
		this.companyAddressText = companyAddressText;
	}

	public String getCompanyCityName() {
		return companyCityName;
	}

	public void setCompanyCityName(String companyCityName) {
		this.companyCityName = companyCityName;
	}

	public String getCompanyStateCode() {
		return companyStateCode;
	}

	public void setCompanyStateCode(String companyStateCode) {
		this.companyStateCode = companyStateCode;
	}

	/**
	 * Reads the capitalised "IIDSKeyIdentifier" key and keeps iidsKey in step with it. A null
	 * argument sets iidsKey to null too.
	 */
	@JsonProperty("IIDSKeyIdentifier")
	public void setIIDSKeyIdentifier(IIDSKeyIdentifierModel iIDSKeyIdentifier) {
		this.iIDSKeyIdentifier = iIDSKeyIdentifier;
		this.iidsKey = iIDSKeyIdentifier == null ? null : iIDSKeyIdentifier.getIidsKey();
	}

	/**
	 * The first call that finds only iidsKey builds a model holding that key and stores it, so
	 * later calls return the same instance.
	 */
	public IIDSKeyIdentifierModel getIIDSKeyIdentifier() {
		if (iIDSKeyIdentifier == null && iidsKey != null) {
			iIDSKeyIdentifier = new IIDSKeyIdentifierModel();
			iIDSKeyIdentifier.setIidsKey(iidsKey);
		}
		return iIDSKeyIdentifier;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes eight values in a fixed order that the Parcel constructor reads back one for one;
	 * adding a field means adding it at the same position in both.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte(defaultLocationSwitch ? TRUE : FALSE);
		dest.writeParcelable(iIDSKeyIdentifier, flags);
		dest.writeString(iidsKey);
		dest.writeString(companyName);
		dest.writeString(companyAddressText);
		dest.writeString(companyCityName);
		dest.writeString(companyStateCode);
		dest.writeString(availableCapacityFlag);
	}

	protected LocationModel(Parcel in) {
		defaultLocationSwitch = in.readByte() == TRUE;
		iIDSKeyIdentifier = in.readParcelable(getClass().getClassLoader());
		iidsKey = in.readString();
		companyName = in.readString();
		companyAddressText = in.readString();
		companyCityName = in.readString();
		companyStateCode = in.readString();
		availableCapacityFlag = in.readString();
	}

	public static final Creator<LocationModel> CREATOR = new Creator<LocationModel>() {
		@Override
		public LocationModel createFromParcel(Parcel in) {
			return new LocationModel(in);
		}

		@Override
		public LocationModel[] newArray(int size) {
			return new LocationModel[size];
		}
	};

	/**
	 * Equivalent to comparing the two keys with null counting as equal: null and null gives true,
	 * "X" and "X" gives true, and "X" with null or "Y" gives false. No other field is compared.
	 */
	public boolean isDataSame(LocationModel location) {
		String modelID = location.getIidsKey();
		if (this.iidsKey != null || modelID == null) {
			if (iidsKey == null || iidsKey.equals(modelID)) {
				return true;
			}
		}
		return false;
	}

	public String getShipperLocationId() {
		return shipperLocationId;
	}

	public void setShipperLocationId(String shipperLocationId) {
		this.shipperLocationId = shipperLocationId;
	}

	/**
	 * City comes first and state second, joined with ", ".
	 */
	public String getCityState() {
		return CommonUtils.concatenateNonEmptyStringsWithSeparator(", ", companyCityName,
				companyStateCode);
	}

	/**
	 * A null argument returns -1, and a null companyName sorts after any name. Names are compared
	 * ignoring case, so "Acme" and "ACME" give 0.
	 */
	@Override
	public int compareTo(LocationModel oCompareLocation) {
		if (oCompareLocation == null) {
			return -1;
		}
		if (companyName == null && oCompareLocation.getCompanyName() == null) {
			return 0;
		} else if (companyName != null && oCompareLocation.getCompanyName() == null) {
			return -1;
		} else if (companyName == null && oCompareLocation.getCompanyName() != null) {
			return 1;
		} else {
			int value = companyName.compareToIgnoreCase(oCompareLocation.getCompanyName());
			return value;
		}
	}
}
