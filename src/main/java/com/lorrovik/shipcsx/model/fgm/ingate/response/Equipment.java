/*
 * One equipment entry of an in-gate response, mapped from JSON keys by Jackson (unknown keys
 * ignored) and passed between Android components as a Parcelable. Plain fields travel as strings,
 * while the nested DefectCode and SealsModel objects travel through Java serialization inside the
 * parcel. writeToParcel fixes a field order that differs from the declaration order, and
 * readFromParcel has to repeat it exactly.
 */
package com.lorrovik.shipcsx.model.fgm.ingate.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties( ignoreUnknown=true )
public class Equipment extends AbstractBaseModel implements Parcelable {

	@JsonProperty( "bookingNumber" )
	private String bookingNumber;
	/**
	 * Sent through writeSerializable, so the DefectCode type must implement java.io.Serializable
	 * for this class to compile.
	 */
	@JsonProperty( "defectsCode" )
	private DefectCode defectsCode;
	@JsonProperty( "equipmentNumber" )
	private String equipmentNumber;
	@JsonProperty( "equipmentType" )
	private String equipmentType;
	/**
	 * Kept as the raw string from the JSON, not converted to a boolean; any text the service sends
	 * is stored as is.
	 */
	@JsonProperty( "isHazardous" )
	private String isHazardous;
	/**
	 * Raw string like isHazardous; callers compare the text themselves.
	 */
	@JsonProperty( "isLoaded" )
	private String isLoaded;
	@JsonProperty( "equipmentInitial" )
	private String equipmentInitial;

	/**
	 * The field carries the same name as its type and is read from the JSON key "seals"; it is
	 * reached through getSealsModel and setSealsModel.
	 */
	@JsonProperty( "seals" )
	private SealsModel SealsModel;
	@JsonProperty( "sizeType" )
	private String sizeType;

	public Equipment() {

	}

	/**
	 * Used by CREATOR; runs the no-argument constructor, then fills every field from the parcel.
	 */
	public Equipment( Parcel parcel ) {

		this();
		readFromParcel( parcel );
	}

	/**
	 * @return the bookingNumber
	 */
	public String getBookingNumber() {

		return bookingNumber;
	}

	/**
	 * @param bookingNumber
	 *            the bookingNumber to set
	 */
	public void setBookingNumber( String bookingNumber ) {

		this.bookingNumber = bookingNumber;
	}

	/**
	 * @return the defectsCode
	 */
	public DefectCode getDefectsCode() {

		return defectsCode;
	}

	/**
	 * @param defectsCode
	 *            the defectsCode to set
	 */
	public void setDefectsCode( DefectCode defectsCode ) {

		this.defectsCode = defectsCode;
	}

	/**
	 * @return the equipmentNumber
	 */
	public String getEquipmentNumber() {

		return equipmentNumber;
	}

	/**
	 * @param equipmentNumber
	 *            the equipmentNumber to set
	 */
	public void setEquipmentNumber( String equipmentNumber ) {

		this.equipmentNumber = equipmentNumber;
	}

	/**
	 * @return the equipmentType
	 */
	public String getEquipmentType() {

		return equipmentType;
	}

	/**
	 * @param equipmentType
	 *            the equipmentType to set
	 */
	public void setEquipmentType( String equipmentType ) {

		this.equipmentType = equipmentType;
	}

	/**
	 * @return the isHazardous
	 */
	public String getIsHazardous() {

		return isHazardous;
	}

	/**
	 * @param isHazardous
	 *            the isHazardous to set
	 */
	public void setIsHazardous( String isHazardous ) {

		this.isHazardous = isHazardous;
	}

	/**
	 * @return the isLoaded
	 */
	public String getIsLoaded() {

		return isLoaded;
	}

	/**
	 * @param isLoaded
	 *            the isLoaded to set
	 */
	public void setIsLoaded( String isLoaded ) {

		this.isLoaded = isLoaded;
	}

	/**
	 * @return the equipmentInitial
	 */
	public String getEquipmentInitial() {

		return equipmentInitial;
	}

	/**
	 * @param equipmentInitial
	 *            the equipmentInitial to set
	 */
	public void setEquipmentInitial( String equipmentInitial ) {

		this.equipmentInitial = equipmentInitial;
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

		// This sequence is the parcel layout: strings first, then the two serializables, then
		// sizeType. A field added here must be read at the same position, or every later value
		// shifts into the wrong field.
		dest.writeString( bookingNumber );
		dest.writeString( equipmentNumber );
		dest.writeString( equipmentInitial );
		dest.writeString( equipmentType );
		dest.writeString( isHazardous );
		dest.writeString( isLoaded );
		// Java-serializes the whole DefectCode graph into the parcel, which costs more than flat
		// strings but needs no Parcelable support in that type.
		dest.writeSerializable( defectsCode );
		// Same mechanism for the seals object; its type must be Serializable too.
		dest.writeSerializable( SealsModel );
		// Written after the serializables, so it can only be read back once both of them have been
		// consumed.
		dest.writeString( sizeType );
	}

	public static final Parcelable.Creator<Equipment> CREATOR = new Parcelable.Creator<Equipment>() {

		@Override
		public Equipment createFromParcel( Parcel source ) {

			return new Equipment( source );
		}

		@Override
		public Equipment[] newArray( int size ) {

			return new Equipment[size];
		}
	};

	/**
	 * Reads in the same order writeToParcel wrote: bookingNumber, equipmentNumber,
	 * equipmentInitial, equipmentType, isHazardous, isLoaded, defectsCode, SealsModel, sizeType.
	 */
	private void readFromParcel( Parcel parcel ) {

		bookingNumber = parcel.readString();
		equipmentNumber = parcel.readString();
		equipmentInitial = parcel.readString();
		equipmentType = parcel.readString();
		isHazardous = parcel.readString();
		isLoaded = parcel.readString();
		// The cast throws ClassCastException if the parcel holds a different serialized type at
		// this position, for example after a write order change.
		defectsCode = (DefectCode) parcel.readSerializable();
		SealsModel = (SealsModel) parcel.readSerializable();
		// Read last, matching its last place on the write side.
		sizeType = parcel.readString();
	}

	/**
	 * The only accessor for the seals field, which Jackson fills from "seals" because of the field
	 * annotation.
	 */
	public SealsModel getSealsModel() {

		return SealsModel;
	}

	public void setSealsModel( SealsModel sealsModel ) {

		this.SealsModel = sealsModel;
	}

	public String getSizeType() {

		return sizeType;
	}

	public void setSizeType( String sizeType ) {

		this.sizeType = sizeType;
	}
}
