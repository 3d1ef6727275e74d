/*
 * Wraps the list of TerminalModel entries that JSON carries under the key "terminal", and moves
 * that list through a Parcel. writeToParcel hands the whole list to writeList, and the Parcel
 * constructor reads it back through readFromParcel into a fresh ArrayList.
 */
package com.lorrovik.shipcsx.model.fgm.ingate.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class TerminalListModel extends AbstractBaseModel  implements Parcelable {
	
	public static final Parcelable.Creator<TerminalListModel> CREATOR = new Parcelable.Creator<TerminalListModel>() {

		@Override
		public TerminalListModel createFromParcel(Parcel source) {
			return new TerminalListModel(source);
		}

		@Override
		public TerminalListModel[] newArray(int size) {
			return new TerminalListModel[size];
		}

	};
	
	public TerminalListModel(){

	}

	/**
	 * Stays null until Jackson or setTerminalList fills it, so callers must handle null.
	 */
	@JsonProperty("terminal")
	private List<TerminalModel> terminalList = null;

	public List<TerminalModel> getTerminalList() {
	return terminalList;
	}

	public void setTerminalList(List<TerminalModel> terminalList) {
	this.terminalList = terminalList;
	}

	
	@Override
	public int describeContents() {
		return 0;
	}
	
	public TerminalListModel(Parcel paramParcel)
	{
		this();
		readFromParcel(paramParcel);
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{

		dest.writeList(this.terminalList);
	}
	
	@SuppressWarnings("unchecked")
	private void readFromParcel(Parcel src)
	{
		// readList adds into an existing list, so one is created first. From the Parcel
		// constructor the field is still at its null initial value, so a new ArrayList is made
		// there every time.
		if (this.terminalList == null) {
			this.terminalList = new ArrayList<>();
		}
		
		src.readList(this.terminalList, CodeModel.class.getClassLoader());
	}

}
