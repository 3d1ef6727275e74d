/*
 * Holds the plant capacity and switch summary figures returned to the client, filled by Jackson
 * with unknown properties ignored. Every quantity is kept as the raw string received and is never
 * parsed or checked here, so any sums or comparisons fall to the caller.
 */
package com.lorrovik.shipcsx.model.plantswitch;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Plant capacities and plant switch summary data.
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class PlantCapacityResponseModel extends AbstractBaseModel {
	/**
	 * Like the other quantity fields, this stays null when the response omits it. Callers must
	 * handle null as well as non-numeric text before doing arithmetic.
	 */
	private String availableCapacityQuantity;

	private String plantCapacityQuantity;

	private String enrouteSummaryQuantity;

	private String yardSummaryQuantity;

	private String industrySummaryQuantity;
	
	private String leadSummaryQuantity;
	
	/**
	 * Unlike the fields above, this is not a quantity, but it is held the same way as an unparsed
	 * string.
	 */
	private String leadSwitch;

	/**
	 * The explicit no-argument constructor keeps a public default constructor available for
	 * Jackson to instantiate the model.
	 */
	public PlantCapacityResponseModel() {
	}

	public String getAvailableCapacityQuantity() {
		return availableCapacityQuantity;
	}

	public void setAvailableCapacityQuantity(String availableCapacityQuantity) {
		this.availableCapacityQuantity = availableCapacityQuantity;
	}

	public String getPlantCapacityQuantity() {
		return plantCapacityQuantity;
	}

	public void setPlantCapacityQuantity(String plantCapacityQuantity) {
		this.plantCapacityQuantity = plantCapacityQuantity;
	}

	public String getEnrouteSummaryQuantity() {
		return enrouteSummaryQuantity;
	}

	public void setEnrouteSummaryQuantity(String enrouteSummaryQuantity) {
		this.enrouteSummaryQuantity = enrouteSummaryQuantity;
	}

	public String getYardSummaryQuantity() {
		return yardSummaryQuantity;
	}

	public void setYardSummaryQuantity(String yardSummaryQuantity) {
		this.yardSummaryQuantity = yardSummaryQuantity;
	}

	public String getIndustrySummaryQuantity() {
		return industrySummaryQuantity;
	}

	public void setIndustrySummaryQuantity(String industrySummaryQuantity) {
		this.industrySummaryQuantity = industrySummaryQuantity;
	}

	public String getLeadSummaryQuantity() {
		return leadSummaryQuantity;
	}

	public void setLeadSummaryQuantity(String leadSummaryQuantity) {
		this.leadSummaryQuantity = leadSummaryQuantity;
	}

	public String getLeadSwitch() {
		return leadSwitch;
	}

	public void setLeadSwitch(String leadSwitch) {
		this.leadSwitch = leadSwitch;
	}
	

}
