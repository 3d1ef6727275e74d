package com.lorrovik.shipcsx.model.claims.ldr;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetImageResponseDetailModel implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The string values are mutable through setValue, and any change affects every user of the
	 * constant across the JVM.
	 */
	public enum LDRImageType {

		IMG("IMG"), ANT("ANT");
		private String value;

		LDRImageType(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}

	/**
	 * Status kept only in memory; the field that holds it is excluded from JSON.
	 */
	public enum ImageStatus {

		UPDATED("updated"), DELETED("deleted");
		private String value;

		ImageStatus(String value) {
			this.value = value;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}
	}

	@JsonProperty("CREATION_TS")
	private String CREATION_TS;
	@JsonProperty("REPORT_I")
	private String REPORT_I;
	@JsonProperty("UPDATE_TS")
	private String UPDATE_TS;
	@JsonProperty("CREATION_USER_I")
	private String CREATION_USER_I;
	@JsonProperty("UPDATE_USER_I")
	private String UPDATE_USER_I;
	@JsonProperty("IMAGE_FILE_N")
	private String IMAGE_FILE_N;
	/**
	 * Image content arrives as a String, not bytes; decoding it, if needed, is left to callers.
	 */
	@JsonProperty("IMAGE_DATA_B")
	private String IMAGE_DATA_B;
	@JsonProperty("LD_IMAGE_I")
	private String LD_IMAGE_I;

	/**
	 * Excluded from JSON in both directions, so it is set only locally and is lost on a JSON round
	 * trip. Java serialization still keeps it.
	 */
	@JsonIgnore
	private String storedImagePath;

	@JsonProperty("IMAGE_DESC_X")
	private String IMAGE_DESC_X;
	@JsonProperty("IMAGE_TYPE_N")
	private String IMAGE_TYPE_N;
	@JsonIgnore
	private ImageStatus imageStatus;

	public String getCREATION_TS() {
		return this.CREATION_TS;
	}

	public void setCREATION_TS(String value) {
		this.CREATION_TS = value;
	}

	public String getREPORT_I() {
		return this.REPORT_I;
	}

	public void setREPORT_I(String value) {
		this.REPORT_I = value;
	}

	public String getUPDATE_TS() {
		return this.UPDATE_TS;
	}

	public void setUPDATE_TS(String value) {
		this.UPDATE_TS = value;
	}

	public String getCREATION_USER_I() {
		return this.CREATION_USER_I;
	}

	public void setCREATION_USER_I(String value) {
		this.CREATION_USER_I = value;
	}

	public String getUPDATE_USER_I() {
		return this.UPDATE_USER_I;
	}

	public void setUPDATE_USER_I(String value) {
		this.UPDATE_USER_I = value;
	}

	public String getIMAGE_FILE_N() {
		return this.IMAGE_FILE_N;
	}

	public void setIMAGE_FILE_N(String value) {
		this.IMAGE_FILE_N = value;
	}

	public String getIMAGE_DATA_B() {
		return this.IMAGE_DATA_B;
	}

	public void setIMAGE_DATA_B(String value) {
		this.IMAGE_DATA_B = value;
	}

	public String getLD_IMAGE_I() {
		return this.LD_IMAGE_I;
	}

	public void setLD_IMAGE_I(String value) {
		this.LD_IMAGE_I = value;
	}

	public String getStoredImagePath() {
		return storedImagePath;
	}

	public void setStoredImagePath(String storedImagePath) {
		this.storedImagePath = storedImagePath;
	}

	public String getIMAGE_DESC_X() {
		return IMAGE_DESC_X;
	}

	/**
	 * The parameter casing differs from the field name only by its first letter, so the
	 * unqualified assignment still writes the field.
	 */
	public void setIMAGE_DESC_X(String iMAGE_DESC_X) {
		IMAGE_DESC_X = iMAGE_DESC_X;
	}

	public ImageStatus getImageStatus() {
		return imageStatus;
	}

	public void setImageStatus(ImageStatus imageStatus) {
		this.imageStatus = imageStatus;
	}

	public String getIMAGE_TYPE_N() {
		return this.IMAGE_TYPE_N;
	}

	public void setIMAGE_TYPE_N(String value) {
		this.IMAGE_TYPE_N = value;
	}

}
