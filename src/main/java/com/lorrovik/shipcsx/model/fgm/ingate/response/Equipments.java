/*
 * Holds the equipment entries Jackson reads from the "equipment" key and passes them on as a
 * Parcelable list. Each element is written by writeList and rebuilt by readList through
 * Equipment.CREATOR.
 */
package com.lorrovik.shipcsx.model.fgm.ingate.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties( ignoreUnknown=true )
public class Equipments implements Parcelable {

	/**
	 * Starts as an empty list, so getList returns non-null unless setList stores null.
	 */
	@JsonProperty( "equipment" )
	private List<Equipment> list = new ArrayList<Equipment>();

	public Equipments() {

	}

	public Equipments( Parcel parcel ) {

		this();
		readFromParcel( parcel );
	}

	/**
	 * @return the list
	 */
	public List<Equipment> getList() {

		return list;
	}

	/**
	 * @param list
	 *            the list to set
	 */
	public void setList( List<Equipment> list ) {

		this.list = list;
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

		// Writes the size and then each Equipment tagged with its class; a null list is written as
		// a null marker.
		dest.writeList( list );
	}

	public static final Parcelable.Creator<Equipments> CREATOR = new Parcelable.Creator<Equipments>() {

		@Override
		public Equipments createFromParcel( Parcel source ) {

			return new Equipments( source );
		}

		@Override
		public Equipments[] newArray( int size ) {

			return new Equipments[size];
		}
	};

	private void readFromParcel( Parcel parcel ) {

		// The field initializer has already created an empty list by the time the parcel
		// constructor calls this; the guard only matters if that initializer is removed.
		if ( list == null ) list = new ArrayList<Equipment>();
		// readList appends into the list; passing Equipment's class loader lets the class name
		// stored in the parcel be resolved.
		parcel.readList( list, Equipment.class.getClassLoader() );
	}
}
