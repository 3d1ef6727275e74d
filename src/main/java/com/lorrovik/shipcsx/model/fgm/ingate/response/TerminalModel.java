/*
 * Holds one terminal's identity and flags as strings, built by Jackson from the annotated JSON
 * keys with unknown keys ignored, and carried between Android components as a Parcel. CREATOR
 * calls the Parcel constructor, which runs readFromParcel to restore the six strings in the order
 * writeToParcel wrote them. It extends TerminalParentModel, so it can be used wherever that base
 * type is expected.
 */
package com.lorrovik.shipcsx.model.fgm.ingate.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown=true)
public class TerminalModel extends TerminalParentModel  implements Parcelable
{
	
	/**
	 * Android's Parcel machinery finds this field by name. createFromParcel delegates to the
	 * Parcel constructor, and newArray returns an array of nulls of the requested size.
	 */
	public static final Parcelable.Creator<TerminalModel> CREATOR = new Parcelable.Creator<TerminalModel>() {

		@Override
		public TerminalModel createFromParcel(Parcel source) {
			return new TerminalModel(source);
		}

		@Override
		public TerminalModel[] newArray(int size) {
			return new TerminalModel[size];
		}

	};
	
	/**
	 * Every flag is a raw string with no parsing or defaults, so a missing JSON key leaves the
	 * field null.
	 */
	@JsonProperty("terminalId")
	private String terminalId;
	@JsonProperty("terminalName")
	private String terminalName;
	@JsonProperty("isFavourite")
	private String isFavourite;
	@JsonProperty("isDropAllowed")
	private String isDropAllowed;
	@JsonProperty("isBareChassisSupport")
	private String isBareChassisSupport;
	@JsonProperty("isRevEmptySupported")
	private String isRevEmptySupported;

	public TerminalModel()
	{
	}

	/**
	 * Runs the empty constructor, then reads. The parcel must hold exactly the six strings this
	 * class's writeToParcel wrote, in its order.
	 */
	public TerminalModel(Parcel paramParcel)
	{
		this();
		readFromParcel(paramParcel);
	}

	public String getIsFavourite() {
		return this.isFavourite;
	}

	public String getTerminalId() {
		return this.terminalId;
	}

	public String getTerminalName() {
		return this.terminalName;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public void setTerminalName(String terminalName) {
		this.terminalName = terminalName;
	}

	public void setIsFavourite(String isFavourite) {
		this.isFavourite = isFavourite;
	}

	public String getIsDropAllowed() {
		return this.isDropAllowed;
	}

	public void setIsDropAllowed(String isDropAllowed) {
		this.isDropAllowed = isDropAllowed;
	}

	public String getIsBareChassisSupport() {
		return this.isBareChassisSupport;
	}

	public void setIsBareChassisSupport(String isBareChassisSupport) {
		this.isBareChassisSupport = isBareChassisSupport;
	}

	public String getIsRevEmptySupported() {
		return this.isRevEmptySupported;
	}

	public void setIsRevEmptySupported(String isRevEmptySupported) {
		this.isRevEmptySupported = isRevEmptySupported;
	}

	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes terminalId, terminalName, isFavourite, isDropAllowed, isBareChassisSupport and
	 * isRevEmptySupported in that order. This order is
	 * not the one Terminal uses, so the two classes' parcels do not match.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{

		dest.writeString(this.terminalId);
		dest.writeString(this.terminalName);
		dest.writeString(this.isFavourite);
		dest.writeString(this.isDropAllowed);
		dest.writeString(this.isBareChassisSupport);
		dest.writeString(this.isRevEmptySupported);
	}

	/**
	 * Must mirror writeToParcel line by line. For example, terminalId "T1" is written first, so if
	 * isFavourite were read first it would receive "T1" and every later field would be shifted by
	 * one.
	 */
	private void readFromParcel(Parcel src)
	{
		this.terminalId = src.readString();
		this.terminalName = src.readString();
		this.isFavourite = src.readString();
		this.isDropAllowed = src.readString();
		this.isBareChassisSupport = src.readString();
		this.isRevEmptySupported = src.readString();
	}
}
