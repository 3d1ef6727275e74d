/*
 * Carries a car's measurements as nineteen string fields bound from JSON, covering inside and
 * outside size, platform, side door, bulk container and eaves figures. Each field has a plain
 * getter and setter with no checks or conversions. It extends AbstractBaseModel and fills the
 * dimension field of EquipmentSpecsResponseModel.
 */
package com.lorrovik.shipcsx.model.equipmentspecs;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Jackson drops JSON properties that match no field here instead of throwing, so a payload with
 * extra measurements still binds, and a measurement the JSON omits just stays null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DimensionModel extends AbstractBaseModel{
	/**
	 * Fields are declared alphabetically while the accessors below use another grouping; Jackson
	 * matches JSON properties by name, so neither order affects reading.
	 */
	private String bulkContHeight;
	private String bulkContTopWidth;
	/**
	 * Like every field here this is text, so a capacity such as 5000 is kept as the string "5000"
	 * and any arithmetic needs parsing by the caller.
	 */
	private String cubicFtCapacity;
	/**
	 * heightExtremeWidth is its own value, separate from outsideExtremeHeight and
	 * outsideExtremeWidth, and each of the three binds to its own JSON property.
	 */
	private String heightExtremeWidth;
	private String insideHeight;
	private String insideLength;
	private String insidePlatformLength;
	private String insidePlatformWidth;
	private String insideWidth;
	private String lowerEavesHeight;
	private String lowerEavesWidth;
	private String outsideExtremeHeight;
	private String outsideExtremeWidth;
	private String outsideLength;
	private String platformHeight;
	private String sideDoorHeight;
	private String sideDoorWidth;
	private String upperEavesHeight;
	private String upperEavesWidth;
	
	/**
	 * No setter validates or trims, so null, empty or non-numeric text is stored unchanged and
	 * returned as is.
	 */
	public String getCubicFtCapacity() {
		return cubicFtCapacity;
	}
	public void setCubicFtCapacity(String cubicFtCapacity) {
		this.cubicFtCapacity = cubicFtCapacity;
	}
	public String getInsideLength() {
		return insideLength;
	}
	public void setInsideLength(String insideLength) {
		this.insideLength = insideLength;
	}
	
	public String getInsideWidth() {
		return insideWidth;
	}
	public void setInsideWidth(String insideWidth) {
		this.insideWidth = insideWidth;
	}
	public String getInsideHeight() {
		return insideHeight;
	}
	public void setInsideHeight(String insideHeight) {
		this.insideHeight = insideHeight;
	}

	/**
	 * Nothing links outside figures to inside ones, so an outside length smaller than the inside
	 * length is stored without complaint.
	 */
	public String getOutsideLength() {
		return outsideLength;
	}
	public void setOutsideLength(String outsideLength) {
		this.outsideLength = outsideLength;
	}
	public String getOutsideExtremeWidth() {
		return outsideExtremeWidth;
	}
	public void setOutsideExtremeWidth(String outsideExtremeWidth) {
		this.outsideExtremeWidth = outsideExtremeWidth;
	}
	public String getOutsideExtremeHeight() {
		return outsideExtremeHeight;
	}
	public void setOutsideExtremeHeight(String outsideExtremeHeight) {
		this.outsideExtremeHeight = outsideExtremeHeight;
	}
	public String getHeightExtremeWidth() {
		return heightExtremeWidth;
	}
	public void setHeightExtremeWidth(String heightExtremeWidth) {
		this.heightExtremeWidth = heightExtremeWidth;
	}
	
	/**
	 * Platform length, width and height are independent values; when the JSON leaves them out they
	 * stay null.
	 */
	public String getInsidePlatformLength() {
		return insidePlatformLength;
	}
	public void setInsidePlatformLength(String insidePlatformLength) {
		this.insidePlatformLength = insidePlatformLength;
	}
	public String getInsidePlatformWidth() {
		return insidePlatformWidth;
	}
	public void setInsidePlatformWidth(String insidePlatformWidth) {
		this.insidePlatformWidth = insidePlatformWidth;
	}
	public String getPlatformHeight() {
		return platformHeight;
	}
	public void setPlatformHeight(String platformHeight) {
		this.platformHeight = platformHeight;
	}
	public String getSideDoorWidth() {
		return sideDoorWidth;
	}
	public void setSideDoorWidth(String sideDoorWidth) {
		this.sideDoorWidth = sideDoorWidth;
	}
	public String getSideDoorHeight() {
		return sideDoorHeight;
	}
	public void setSideDoorHeight(String sideDoorHeight) {
		this.sideDoorHeight = sideDoorHeight;
	}
	/**
	 * Jackson derives property names from these accessor names, so renaming one, such as
	 * setBulkContTopWidth, changes which JSON property fills it.
	 */
	public String getBulkContHeight() {
		return bulkContHeight;
	}
	public void setBulkContHeight(String bulkContHeight) {
		this.bulkContHeight = bulkContHeight;
	}
	public String getBulkContTopWidth() {
		return bulkContTopWidth;
	}
	public void setBulkContTopWidth(String bulkContTopWidth) {
		this.bulkContTopWidth = bulkContTopWidth;
	}
	public String getLowerEavesHeight() {
		return lowerEavesHeight;
	}
	public void setLowerEavesHeight(String lowerEavesHeight) {
		this.lowerEavesHeight = lowerEavesHeight;
	}
	public String getLowerEavesWidth() {
		return lowerEavesWidth;
	}
	public void setLowerEavesWidth(String lowerEavesWidth) {
		this.lowerEavesWidth = lowerEavesWidth;
	}
	public String getUpperEavesHeight() {
		return upperEavesHeight;
	}
	public void setUpperEavesHeight(String upperEavesHeight) {
		this.upperEavesHeight = upperEavesHeight;
	}
	/**
	 * Upper and lower eaves figures are stored independently, with no check that the upper and
	 * lower values relate in any way.
	 */
	public String getUpperEavesWidth() {
		return upperEavesWidth;
	}
	public void setUpperEavesWidth(String upperEavesWidth) {
		this.upperEavesWidth = upperEavesWidth;
	}
}
