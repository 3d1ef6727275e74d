package com.lorrovik.shipcsx.model.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * All capacity and weight values are held as text, so units and number format are whatever the
 * source sends.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EquipmentInfoModel extends AbstractBaseModel {
	/**
	 * No defaults are set here, so any value missing from the input stays null.
	 */
	private String loadLimit;
	private String maxWeightOnRails;
	private String nominalCapacity;
	private String tareWeight;
	/**
	 * @return the loadLimit
	 */
	public String getLoadLimit() {
		return loadLimit;
	}
	/**
	 * @param loadLimit the loadLimit to set
	 */
	public void setLoadLimit(String loadLimit) {
		this.loadLimit = loadLimit;
	}
	/**
	 * @return the maxWeightOnRails
	 */
	public String getMaxWeightOnRails() {
		return maxWeightOnRails;
	}
	/**
	 * @param maxWeightOnRails the maxWeightOnRails to set
	 */
	public void setMaxWeightOnRails(String maxWeightOnRails) {
		this.maxWeightOnRails = maxWeightOnRails;
	}
	/**
	 * @return the nominalCapacity
	 */
	public String getNominalCapacity() {
		return nominalCapacity;
	}
	/**
	 * @param nominalCapacity the nominalCapacity to set
	 */
	public void setNominalCapacity(String nominalCapacity) {
		this.nominalCapacity = nominalCapacity;
	}
	/**
	 * @return the tareWeight
	 */
	public String getTareWeight() {
		return tareWeight;
	}
	/**
	 * @param tareWeight the tareWeight to set
	 */
	public void setTareWeight(String tareWeight) {
		this.tareWeight = tareWeight;
	}
	 
	 
}
