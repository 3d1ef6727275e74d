/*
 * Holds the list of CodeModel entries that Jackson reads from the "code" key, and carries it
 * between Android components as a Parcelable. writeToParcel and readFromParcel must stay
 * symmetric: one list written, one list read.
 */
package com.lorrovik.shipcsx.model.fgm.ingate.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class DefectCodesListModel extends AbstractBaseModel implements Parcelable {

	/**
	 * Stays null until Jackson, the setter or the parcel constructor fills it, so callers of
	 * getCodeList must handle null.
	 */
	@JsonProperty( "code" )
	private List<CodeModel> codeList = null;

	public DefectCodesListModel() {

	}

	public DefectCodesListModel( Parcel parcel ) {

		this();
		readFromParcel( parcel );
	}

	/**
	 * @return the codeList
	 */
	public List<CodeModel> getCodeList() {

		return codeList;
	}

	/**
	 * @param codeList
	 *            the codeList to set
	 */
	public void setCodeList( List<CodeModel> codeList ) {

		this.codeList = codeList;
	}

	/*
	 * (non-Javadoc)
	 * @see android.os.Parcelable#describeContents()
	 */
	@Override
	public int describeContents() {

		return 0;
	}

	/*
	 * (non-Javadoc)
	 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 */
	@Override
	public void writeToParcel( Parcel dest, int flags ) {

		// Each element is written as a Parcelable value tagged with its class, which lets readList
		// rebuild CodeModel objects through CodeModel.CREATOR.
		dest.writeList( codeList );
	}

	public static final Parcelable.Creator<DefectCodesListModel> CREATOR = new Parcelable.Creator<DefectCodesListModel>() {

		@Override
		public DefectCodesListModel createFromParcel( Parcel source ) {

			return new DefectCodesListModel( source );
		}

		@Override
		public DefectCodesListModel[] newArray( int size ) {

			return new DefectCodesListModel[size];
		}
	};

	private void readFromParcel( Parcel parcel ) {

		// readList appends into an existing list, so one is created first; because the field
		// starts as null, this branch runs on every unparcel.
		if ( codeList == null ) codeList = new ArrayList<CodeModel>();
		// The CodeModel class loader is passed so the element class named in the parcel can be
		// resolved.
		parcel.readList( codeList, CodeModel.class.getClassLoader() );
	}
}
