/*
 * Holds four weight values of a car as strings bound from JSON, with plain getters and setters,
 * and fills the weight field of EquipmentSpecsResponseModel. Unknown JSON properties are ignored.
 */
package com.lorrovik.shipcsx.model.equipmentspecs;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class WeightTypeModel extends AbstractBaseModel{
	/**
	 * No relation among the weights is enforced and all are text, so adding tareWeight to
	 * loadLimit, say "60000" and "203000", needs parsing first.
	 */
	private String loadLimit;
	private String maxWeightOnRails;
	private String nominalCapacity;
	private String tareWeight;
	
	public String getLoadLimit() {
		return loadLimit;
	}
	public void setLoadLimit(String loadLimit) {
		this.loadLimit = loadLimit;
	}
	public String getMaxWeightOnRails() {
		return maxWeightOnRails;
	}
	public void setMaxWeightOnRails(String maxWeightOnRails) {
		this.maxWeightOnRails = maxWeightOnRails;
	}
	public String getNominalCapacity() {
		return nominalCapacity;
	}
	public void setNominalCapacity(String nominalCapacity) {
		this.nominalCapacity = nominalCapacity;
	}
	public String getTareWeight() {
		return tareWeight;
	}
	public void setTareWeight(String tareWeight) {
		this.tareWeight = tareWeight;
	}

	
}
