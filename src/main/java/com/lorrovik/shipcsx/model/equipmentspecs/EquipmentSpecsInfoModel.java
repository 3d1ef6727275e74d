/*
 * Holds one entry of car summary data as strings, a car type, a total car count and a count of
 * cars with no trace information, alongside whatever EquipmentIdWrapperModel supplies. Unknown
 * JSON properties are ignored.
 */
package com.lorrovik.shipcsx.model.equipmentspecs;

import com.lorrovik.shipcsx.model.common.EquipmentIdWrapperModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EquipmentSpecsInfoModel extends EquipmentIdWrapperModel {
	private String comCarType;
	/**
	 * Both counts are strings, so a total such as "12" must be parsed before comparing or summing
	 * it.
	 */
	private String totalCars;
	private String carsWithNoTraceInfo;

	public String getComCarType() {
		return comCarType;
	}

	public void setComCarType(String comCarType) {
		this.comCarType = comCarType;
	}

	public String getTotalCars() {
		return totalCars;
	}

	public void setTotalCars(String totalCars) {
		this.totalCars = totalCars;
	}

	public String getCarsWithNoTraceInfo() {
		return carsWithNoTraceInfo;
	}

	public void setCarsWithNoTraceInfo(String carsWithNoTraceInfo) {
		this.carsWithNoTraceInfo = carsWithNoTraceInfo;
	}

}
