/*
 * Holds a single optional sourceIndicator string for a rejected-equipment train record. Jackson
 * fills it from JSON and skips any property the class does not declare.
 */
package com.lorrovik.shipcsx.model.utm.train;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UTMRejectEquipmentTrainInfoModel {
	
	@JsonIgnoreProperties(value = "sourceIndicator")
	private String sourceIndicator;

	public String getSourceIndicator() {
		return sourceIndicator;
	}

	public void setSourceIndicator(String sourceIndicator) {
		this.sourceIndicator = sourceIndicator;
	}
	

}
