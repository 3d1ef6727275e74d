/*
 * Holds box car attributes as strings bound from JSON: five numbered fitting codes, a floor type
 * and a side door type, each with a plain getter and setter and no checks. It extends
 * AbstractBaseModel and fills the boxCar field of EquipmentSpecsResponseModel.
 */
package com.lorrovik.shipcsx.model.equipmentspecs;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Jackson skips JSON properties that match no field instead of failing, and any property the JSON
 * omits leaves its field null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BoxCarModel extends AbstractBaseModel {
	private String fittingCode1;
	private String fittingCode2;
	private String fittingCode3;
	private String fittingCode4;
	private String fittingCode5;
	private String floorType;
	private String sideDoorType;

	public String getSideDoorType() {
		return sideDoorType;
	}

	public void setSideDoorType(String sideDoorType) {
		this.sideDoorType = sideDoorType;
	}

	public String getFloorType() {
		return floorType;
	}

	public void setFloorType(String floorType) {
		this.floorType = floorType;
	}

	public String getFittingCode1() {
		return fittingCode1;
	}

	public void setFittingCode1(String fittingCode1) {
		this.fittingCode1 = fittingCode1;
	}

	public String getFittingCode2() {
		return fittingCode2;
	}

	public void setFittingCode2(String fittingCode2) {
		this.fittingCode2 = fittingCode2;
	}

	public String getFittingCode3() {
		return fittingCode3;
	}

	public void setFittingCode3(String fittingCode3) {
		this.fittingCode3 = fittingCode3;
	}

	public String getFittingCode4() {
		return fittingCode4;
	}

	public void setFittingCode4(String fittingCode4) {
		this.fittingCode4 = fittingCode4;
	}

	public String getFittingCode5() {
		return fittingCode5;
	}

	public void setFittingCode5(String fittingCode5) {
		this.fittingCode5 = fittingCode5;
	}

	/**
	 * Passes only fittingCode1, fittingCode2 and floorType, in that order, to
	 * CommonUtils.concatenateString, so fittingCode3 to fittingCode5 and sideDoorType are not part
	 * of the text form.
	 */
	@Override
	public String toString() {
		return CommonUtils.concatenateString(fittingCode1, fittingCode2, floorType);
	}



}
