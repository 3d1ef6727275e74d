/*
 * Response wrapper that Jackson fills from the "terminals" key, holding one TerminalListModel. It
 * passes that object on as a nested Parcelable written by writeParcelable and read back by
 * readParcelable. Because writeParcelable accepts only Parcelable values, TerminalListModel has to
 * implement Parcelable.
 */
package com.lorrovik.shipcsx.model.fgm.ingate.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties( ignoreUnknown=true )
public class InGateTerminalListModel extends AbstractBaseModel implements Parcelable {

	/**
	 * Null until Jackson, the setter or the parcel constructor assigns it.
	 */
	@JsonProperty( "terminals" )
	private TerminalListModel terminals = null;

	public InGateTerminalListModel() {

	}

	public InGateTerminalListModel( Parcel parcel ) {

		this();
		readFromParcel( parcel );
	}

	/**
	 * @return the terminals
	 */
	public TerminalListModel getTerminals() {

		return terminals;
	}

	/**
	 * @param terminals
	 *            the terminals to set
	 */
	public void setTerminals( TerminalListModel terminals ) {

		this.terminals = terminals;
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

		// Writes the class name followed by the inner model's own parcel data; a null field is
		// written as a null marker.
		dest.writeParcelable( terminals, flags );
	}

	public static final Parcelable.Creator<InGateTerminalListModel> CREATOR = new Parcelable.Creator<InGateTerminalListModel>() {

		@Override
		public InGateTerminalListModel createFromParcel( Parcel source ) {

			return new InGateTerminalListModel( source );
		}

		@Override
		public InGateTerminalListModel[] newArray( int size ) {

			return new InGateTerminalListModel[size];
		}
	};

	private void readFromParcel( Parcel parcel ) {

		// The object's class is taken from the name stored in the parcel, and the loader of
		// DefectCodesListModel is used to resolve that name.
		terminals = parcel.readParcelable( DefectCodesListModel.class.getClassLoader() );
	}
}
