package com.lorrovik.shipcsx.model.fgm.ingate.response;

import android.os.Parcel;

import com.lorrovik.shipcsx.model.fgm.DefectCodeDetailModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A defect code as DefectCodeDetailModel's parcel creator rebuilds it: the same area, location,
 * description, defect, id and damage code.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Code extends DefectCodeDetailModel {

	/**
	 * Its own id, so serialized copies of this subclass stay readable between builds.
	 */
	private static final long serialVersionUID = 1L;

	public Code() {
		super();
	}

	/**
	 * Lets a parcel creator rebuild a Code; it adds no fields, so the parent does all the reading.
	 */
	public Code(Parcel parcel) {
		super(parcel);
	}
}
