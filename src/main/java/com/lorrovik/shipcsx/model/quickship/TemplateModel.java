package com.lorrovik.shipcsx.model.quickship;

import android.os.Parcel;
import android.os.Parcelable;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Unknown JSON properties are ignored, so extra fields in a response do not fail deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TemplateModel extends AbstractBaseModel implements Parcelable{

	private String templateIdentifier;
	
	private String templateName;
	
	private String originCityName;
	
	private String originStateCode;
	
	private String destinationCityName;
	
	private String destinationStateCode;
	
	private String stccCode;
	
	private String stccDescriptionText;

	
	public TemplateModel(){
		
	}
	
	/**
	 * Fields are read back in exactly the order writeToParcel writes them; adding, removing or
	 * reordering a field on one side only shifts every later value into the wrong field.
	 */
	public TemplateModel(Parcel in) {
		this.templateIdentifier = in.readString();
		this.templateName = in.readString();
		this.originCityName = in.readString();
		this.originStateCode = in.readString();
		this.destinationCityName = in.readString();
		this.destinationStateCode = in.readString();
		this.stccCode = in.readString();
		this.stccDescriptionText = in.readString();
	}
	
	/**
	 * @return the templateIdentifier
	 */
	public String getTemplateIdentifier() {
		return templateIdentifier;
	}

	/**
	 * @param templateIdentifier the templateIdentifier to set
	 */
	public void setTemplateIdentifier(String templateIdentifier) {
		this.templateIdentifier = templateIdentifier;
	}

	/**
	 * @return the templateName
	 */
	public String getTemplateName() {
		return templateName;
	}

	/**
	 * @param templateName the templateName to set
	 */
	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

	/**
	 * @return the originCityName
	 */
	public String getOriginCityName() {
		return originCityName;
	}

	/**
	 * @param originCityName the originCityName to set
	 */
	public void setOriginCityName(String originCityName) {
		this.originCityName = originCityName;
	}

	/**
	 * @return the originStateCode
	 */
	public String getOriginStateCode() {
		return originStateCode;
	}

	/**
	 * @param originStateCode the originStateCode to set
	 */
	public void setOriginStateCode(String originStateCode) {
		this.originStateCode = originStateCode;
	}

	/**
	 * @return the destinationCityName
	 */
	public String getDestinationCityName() {
		return destinationCityName;
	}

	/**
	 * @param destinationCityName the destinationCityName to set
	 */
	public void setDestinationCityName(String destinationCityName) {
		this.destinationCityName = destinationCityName;
	}

	/**
	 * @return the destinationStateCode
	 */
	public String getDestinationStateCode() {
		return destinationStateCode;
	}

	/**
	 * @param destinationStateCode the destinationStateCode to set
	 */
	public void setDestinationStateCode(String destinationStateCode) {
		this.destinationStateCode = destinationStateCode;
	}

	/**
	 * @return the stccCode
	 */
	public String getStccCode() {
		return stccCode;
	}

	/**
	 * @param stccCode the stccCode to set
	 */
	public void setStccCode(String stccCode) {
		this.stccCode = stccCode;
	}

	/**
	 * @return the stccDescriptionText
	 */
	public String getStccDescriptionText() {
		return stccDescriptionText;
	}

	/**
	 * @param stccDescriptionText the stccDescriptionText to set
	 */
	public void setStccDescriptionText(String stccDescriptionText) {
		this.stccDescriptionText = stccDescriptionText;
	}

	/*(non-Javadoc)
	 * @see android.os.Parcelable#describeContents()
	 */
	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	/* (non-Javadoc)
	 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order must match the Parcel constructor field for field; each value may be null,
		// since writeString and readString carry nulls through.
		dest.writeString(this.templateIdentifier);
		dest.writeString(this.templateName);
		dest.writeString(this.originCityName);
		dest.writeString(this.originStateCode);
		dest.writeString(this.destinationCityName);
		dest.writeString(this.destinationStateCode);
		dest.writeString(this.stccCode);
		dest.writeString(this.stccDescriptionText);
	}
	
	/**
	 * The raw Creator type is kept as declared; createFromParcel delegates to the Parcel
	 * constructor, so both share one field order.
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
		public TemplateModel createFromParcel(Parcel in) {
			return new TemplateModel(in);
		}

		public TemplateModel[] newArray(int size) {
			return new TemplateModel[size];
		}
	};
	
	
}
