/*
 * Holds one terminal's identity and flags as strings, filled by Jackson from the JSON keys named
 * in the annotations, and can be passed between Android components as a Parcel. Jackson builds it
 * with the empty constructor and ignores unknown keys instead of failing. To restore an instance,
 * CREATOR calls the Parcel constructor, which runs readFromParcel to take back the six strings in
 * the order writeToParcel wrote them.
 */
package com.lorrovik.shipcsx.model.fgm.ingate.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown=true)
public class Terminal extends AbstractBaseModel  implements Parcelable
{

	/**
	 * Android's Parcel machinery looks this field up by name to rebuild instances.
	 * createFromParcel delegates to the Parcel constructor, and newArray returns an array of the
	 * requested size whose slots are all null.
	 */
	public static final Creator<Terminal> CREATOR = new Creator<Terminal>() {

		@Override
		public Terminal createFromParcel(Parcel source) {
			return new Terminal(source);
		}

		@Override
		public Terminal[] newArray(int size) {
			return new Terminal[size];
		}

	};

	/**
	 * All six values are kept as raw strings with no parsing to boolean, so whatever the server
	 * sends, including null or an empty string, is stored as it is.
	 */
	@JsonProperty("isFavourite")
	private String isFavourite;
	@JsonProperty("terminalId")
	private String terminalId;
	@JsonProperty("terminalName")
	private String terminalName;
	@JsonProperty("isDropAllowed")
	private String isDropAllowed;
	@JsonProperty("isBareChassisSupport")
	private String isBareChassisSupport;
	@JsonProperty("isRevEmptySupported")
	private String isRevEmptySupported;

	public Terminal()
	{
	}

	/**
	 * Runs the empty constructor first, then reads the fields. The parcel must come from this
	 * class's writeToParcel, because reading assumes exactly six strings in that order.
	 */
	public Terminal(Parcel paramParcel)
	{
		this();
		readFromParcel(paramParcel);
	}

	public String getIsFavourite() {
		return this.isFavourite;
	}

	public void setIsFavourite(String isFavourite) {
		this.isFavourite = isFavourite;
	}

	public String getTerminalId() {
		return this.terminalId;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public String getTerminalName() {
		return this.terminalName;
	}

	public void setTerminalName(String terminalName) {
		this.terminalName = terminalName;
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
	 * Writes isFavourite, terminalId, terminalName, isDropAllowed, isBareChassisSupport and
	 * isRevEmptySupported in that order. readFromParcel must read the
	 * same fields in the same order, or values land in the wrong fields.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{

		dest.writeString(this.isFavourite);
		dest.writeString(this.terminalId);
		dest.writeString(this.terminalName);
		dest.writeString(this.isDropAllowed);
		dest.writeString(this.isBareChassisSupport);
		dest.writeString(this.isRevEmptySupported);
	}

	/**
	 * Each readString takes the next string from the parcel's current position, so moving one line
	 * here shifts every later field by one. A null written by writeString comes back as null.
	 */
	private void readFromParcel(Parcel src)
	{
		this.isFavourite = src.readString();
		this.terminalId = src.readString();
		this.terminalName = src.readString();
		this.isDropAllowed = src.readString();
		this.isBareChassisSupport = src.readString();
		this.isRevEmptySupported = src.readString();
	}
}
