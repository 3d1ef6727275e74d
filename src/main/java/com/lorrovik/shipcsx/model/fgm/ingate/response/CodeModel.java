package com.lorrovik.shipcsx.model.fgm.ingate.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A coded entry such as a defect or damage code; unknown JSON keys are skipped so new server
 * fields do not break parsing.
 */
@JsonIgnoreProperties( ignoreUnknown=true )
public class CodeModel extends AbstractBaseModel implements Parcelable, Comparable<CodeModel> {

	@JsonProperty( "id" )
	private String id;
	@JsonProperty( "description" )
	private String description;
	/**
	 * Screen-side state only; never read from or written to JSON.
	 */
	@JsonIgnore
	private boolean isMarked;
	@JsonProperty( "defect" )
	private String defect;
	@JsonProperty( "location" )
	private String location;
	@JsonProperty( "damageCode" )
	private String damageCode;
	/**
	 * Screen-side position only; never read from or written to JSON.
	 */
	@JsonIgnore
	private int hotSpotPosition;
	/**
	 * Screen-side flag only; never read from or written to JSON.
	 */
	@JsonIgnore
	private boolean isTemporaryAdded;

	public CodeModel() {

	}

	/**
	 * Rebuilds an instance from a parcel written by writeToParcel.
	 */
	public CodeModel( Parcel in ) {

		this();
		readFromParcel( in );
	}

	/**
	 * @return the description
	 */
	public String getDescription() {

		return description;
	}

	/**
	 * @param description
	 *            the description to set
	 */
	public void setDescription( String description ) {

		this.description = description;
	}

	/**
	 * @return the id
	 */
	public String getId() {

		return id;
	}

	/**
	 * @param indicatorId
	 *            the id to set
	 */
	public void setId( String indicatorId ) {

		this.id = indicatorId;
	}

	/**
	 * @return the defect
	 */
	public String getDefect() {

		return defect;
	}

	/**
	 * @param defect
	 *            the defect to set
	 */
	public void setDefect( String defect ) {

		this.defect = defect;
	}

	/**
	 * @return the location
	 */
	public String getLocation() {

		return location;
	}

	/**
	 * @param location
	 *            the location to set
	 */
	public void setLocation( String location ) {

		this.location = location;
	}

	/**
	 * @return the damageCode
	 */
	public String getDamageCode() {

		return damageCode;
	}

	/**
	 * @param damageCode
	 *            the damageCode to set
	 */
	public void setDamageCode( String damageCode ) {

		this.damageCode = damageCode;
	}

	/**
	 * @return the isMarked
	 */
	public boolean isMarked() {

		return isMarked;
	}

	/**
	 * @param isMarked
	 *            the isMarked to set
	 */
	public void setMarked( boolean isMarked ) {

		this.isMarked = isMarked;
	}

	/**
	 * @return the hotSpotPosition
	 */
	public int getHotSpotPosition() {

		return hotSpotPosition;
	}

	/**
	 * @param resourceId
	 *            the hotSpotPosition to set
	 */
	public void setHotSpotPosition( int resourceId ) {

		this.hotSpotPosition = resourceId;
	}

	/**
	 * @return the isTemporaryAdded
	 */
	public boolean isTemporaryAdded() {

		return isTemporaryAdded;
	}

	/**
	 * @param isTemporaryAdded the isTemporaryAdded to set
	 */
	public void setTemporaryAdded( boolean isTemporaryAdded ) {

		this.isTemporaryAdded = isTemporaryAdded;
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

		// Write order must match readFromParcel: id first, then description.
		dest.writeString( id );
		dest.writeString( description );
		dest.writeString( defect );
		dest.writeString( location );
		dest.writeString( damageCode );
		dest.writeByte( ( byte ) ( isMarked ? 1 : 0 ) );
		dest.writeInt( hotSpotPosition );
		dest.writeByte( ( byte ) ( isTemporaryAdded ? 1 : 0 ) );
	}

	public static final Parcelable.Creator<CodeModel> CREATOR = new Parcelable.Creator<CodeModel>() {

		@Override
		public CodeModel createFromParcel( Parcel in ) {

			return new CodeModel( in );
		}

		@Override
		public CodeModel[] newArray( int size ) {

			return new CodeModel[size];
		}
	};

	/**
	 * Reads in the exact order writeToParcel wrote; reordering either side swaps values.
	 */
	private void readFromParcel( Parcel in ) {
		id = in.readString();
		description = in.readString();
		defect = in.readString();
		location = in.readString();
		damageCode = in.readString();
		isMarked = in.readByte() != 0;
		hotSpotPosition = in.readInt();
		isTemporaryAdded = in.readByte() != 0;
	}

	/**
	 * Sorts by description alone, so both descriptions must be non-null or a NullPointerException
	 * is thrown.
	 */
	@Override
	public int compareTo( CodeModel other ) {

		return getDescription().compareTo( other.getDescription() );
	}
}
