/*
 * Response wrapper that Jackson fills from the "defectCodes" key, holding one
 * DefectCodesListModel. It passes that object on as a nested Parcelable: writeToParcel delegates
 * to the inner model's own parcel format, and readFromParcel rebuilds it through that model's
 * CREATOR.
 */
package com.lorrovik.shipcsx.model.fgm.ingate.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties( ignoreUnknown=true )
public class InGateDefectListDefectCodeModel extends AbstractBaseModel implements Parcelable {

	/**
	 * Null until Jackson, the setter or the parcel constructor assigns it.
	 */
	@JsonProperty( "defectCodes" )
	private DefectCodesListModel defectCodes = null;

	public InGateDefectListDefectCodeModel() {

	}

	public InGateDefectListDefectCodeModel( Parcel parcel ) {

		this();
		readFromParcel( parcel );
	}

	/**
	 * @return the defectCodes
	 */
	public DefectCodesListModel getDefectCodes() {

		return defectCodes;
	}

	/**
	 * @param defectCodes the defectCodes to set
	 */
	public void setDefectCodes( DefectCodesListModel defectCodes ) {

		this.defectCodes = defectCodes;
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

		// writeParcelable stores the class name followed by the inner model's own writeToParcel
		// output, and handles a null field by writing a null marker.
		dest.writeParcelable( defectCodes, flags );
	}

	public static final Parcelable.Creator<InGateDefectListDefectCodeModel> CREATOR = new Parcelable.Creator<InGateDefectListDefectCodeModel>() {

		@Override
		public InGateDefectListDefectCodeModel createFromParcel( Parcel source ) {

			return new InGateDefectListDefectCodeModel( source );
		}

		@Override
		public InGateDefectListDefectCodeModel[] newArray( int size ) {

			return new InGateDefectListDefectCodeModel[size];
		}
	};

	private void readFromParcel( Parcel parcel ) {

		// Reads the class name back and uses it to pick the inner model's CREATOR, so the loader
		// passed here must be able to see that class.
		defectCodes = parcel.readParcelable( DefectCodesListModel.class.getClassLoader() );
	}
}
