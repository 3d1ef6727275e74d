/*
 * Holds a single IIDS key string that Jackson can bind from JSON and Android can pass through a
 * Parcel. The public no-argument constructor serves Jackson and callers. The private Parcel
 * constructor is reached only through CREATOR, which reads back the one string that writeToParcel
 * writes.
 */
package com.lorrovik.shipcsx.model.plantswitch;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IIDSKeyIdentifierModel extends AbstractBaseModel implements Parcelable {

	/**
	 * Stays null when the JSON omits it; Parcel writeString and readString carry a null through
	 * unchanged.
	 */
	private String iidsKey;

	public IIDSKeyIdentifierModel() {
	}

	public String getIidsKey() {
		return iidsKey;
	}

	public void setIidsKey(String iidsKey) {
		this.iidsKey = iidsKey;
	}

	public static final Creator<IIDSKeyIdentifierModel> CREATOR = new Creator<IIDSKeyIdentifierModel>() {
        @Override
        public IIDSKeyIdentifierModel createFromParcel(Parcel source) {
            return new IIDSKeyIdentifierModel(source);
        }

        @Override
        public IIDSKeyIdentifierModel[] newArray(int size) {
            return new IIDSKeyIdentifierModel[size];
        }
    };

    private IIDSKeyIdentifierModel(Parcel source) {
    	iidsKey = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	dest.writeString(iidsKey);
    }

}
