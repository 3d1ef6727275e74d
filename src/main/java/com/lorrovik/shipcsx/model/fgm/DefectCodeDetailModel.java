package com.lorrovik.shipcsx.model.fgm;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.lorrovik.shipcsx.model.fgm.ingate.response.Code;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * the Class DefectCodeDetailModel.
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DefectCodeDetailModel extends AbstractBaseModel implements Parcelable, Comparable<Code>,
		Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * area.
	 */
	private String area;;
	/**
	 * location.
	 */
	private String location;
	/**
	 * description.
	 */
	private String description;
	/**
	 * defect.
	 */
	private String defect;
	/**
	 * id.
	 */
	private String id;
	/**
	 * damageCode.
	 */
	private String damageCode;

	/**
	 * Used to regenerate object, individually or moved across processes.
	 */
	public static final Parcelable.Creator<Code> CREATOR = new Parcelable.Creator<Code>() {
		@Override
		public Code createFromParcel(Parcel source) {
			// This creator builds Code instances, not DefectCodeDetailModel, so unparcelling
			// through it yields a Code.
			return new Code(source);
		}

		@Override
		public Code[] newArray(int size) {
			return new Code[size];
		}
	};

	/**
	 * DefectCodeDetailModel The constructor
	 */
	public DefectCodeDetailModel() {
		super();
	}

	/**
	 * DefectCodeDetailModel The constructor.
	 * 
	 * @param parcelReaderObj
	 *            the parcel read object
	 */
	public DefectCodeDetailModel(Parcel parcelReaderObj) {
		// The parcel is read in the same field order that writeToParcel writes it.
		this();
		readFromParcel(parcelReaderObj);
	}

	/**
	 * Method to get id.
	 * 
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * Method to set id.
	 * 
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * Method to get the area.
	 * 
	 * @return the area
	 */
	public String getArea() {
		return area;
	}

	/**
	 * Method to set the area.
	 * 
	 * @param area
	 *            the area to set
	 */
	public void setArea(String area) {
		this.area = area;
	}

	/**
	 * Method to get the location.
	 * 
	 * @return the location
	 */
	public String getLocation() {
		return location;
	}

	/**
	 * Method to set the location.
	 * 
	 * @param location
	 *            the location to set
	 */
	public void setLocation(String location) {
		this.location = location;
	}

	/**
	 * Method to get the description.
	 * 
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Method to set the description.
	 * 
	 * @param description
	 *            the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Method to get the defect.
	 * 
	 * @return the defect
	 */
	public String getDefect() {
		return defect;
	}

	/**
	 * Method to set the defect.
	 * 
	 * @param defect
	 *            the defect to set
	 */
	public void setDefect(String defect) {
		this.defect = defect;
	}

	/**
	 * Method to get the damageCode.
	 * 
	 * @return the damageCode
	 */
	public String getDamageCode() {
		return damageCode;
	}

	/**
	 * Method to set the damageCode.
	 * 
	 * @param damageCode
	 *            the damageCode to set
	 */
	public void setDamageCode(String damageCode) {
		this.damageCode = damageCode;
	}

	/**
	 * The describeContents method is used to return 0.
	 * 
	 * @see android.os.Parcelable#describeContents()
	 */
	@Override
	public int describeContents() {
		// Zero means the parcel carries no file descriptors; all six fields are plain strings.
		return 0;
	}

	/**
	 * The writeToParcel method is used to write parcelable objects.
	 * 
	 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 */
	@Override
	public void writeToParcel(final Parcel parcelObj, final int parcelableFlag) {
		// Field order here is the wire format; readFromParcel must read the same six strings in
		// the same order, or fields shift into each other.
		parcelObj.writeString(area);
		parcelObj.writeString(defect);
		parcelObj.writeString(description);
		parcelObj.writeString(id);
		parcelObj.writeString(location);
		parcelObj.writeString(damageCode);
	}

	/**
	 * This method is used to read parcelable objects.
	 * 
	 * @param parcelObj
	 *            parcel Object
	 */
	private void readFromParcel(final Parcel parcelObj) {
		// Mirrors writeToParcel: area, defect, description, id, location, damageCode. Reordering
		// either side alone scrambles every field after the change.
		area = parcelObj.readString();
		defect = parcelObj.readString();
		description = parcelObj.readString();
		id = parcelObj.readString();
		location = parcelObj.readString();
		damageCode = parcelObj.readString();
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Comparable#compareTo(java.lang.Object)
	 */
	@Override
	public int compareTo(Code another) {
		// Throws NullPointerException when this description is null; order is by case-sensitive
		// natural string order.
		return this.getDescription().compareTo(another.getDescription());
	}
}
