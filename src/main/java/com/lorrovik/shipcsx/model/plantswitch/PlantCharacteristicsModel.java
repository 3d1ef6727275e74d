package com.lorrovik.shipcsx.model.plantswitch;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PlantCharacteristicsModel extends AbstractBaseModel{
	private String daysOfServiceText;

	  /**
	   * Cut-off times and the next scheduled train are held as plain strings, with no time parsing
	   * done here.
	   */
	  private String industryCutOffTime;

	  private String yardCutOffTime;

	  private String nextScheduleTrain;

	  /**
	   * Jackson builds instances with this no-argument constructor.
	   */
	  public PlantCharacteristicsModel() {

	  }

	/**
	 * @return the daysOfServiceText
	 */
	public String getDaysOfServiceText() {
		return daysOfServiceText;
	}

	/**
	 * @param daysOfServiceText the daysOfServiceText to set
	 */
	public void setDaysOfServiceText(String daysOfServiceText) {
		this.daysOfServiceText = daysOfServiceText;
	}

	/**
	 * @return the industryCutOffTime
	 */
	public String getIndustryCutOffTime() {
		return industryCutOffTime;
	}

	/**
	 * @param industryCutOffTime the industryCutOffTime to set
	 */
	public void setIndustryCutOffTime(String industryCutOffTime) {
		this.industryCutOffTime = industryCutOffTime;
	}

	/**
	 * @return the yardCutOffTime
	 */
	public String getYardCutOffTime() {
		return yardCutOffTime;
	}

	/**
	 * @param yardCutOffTime the yardCutOffTime to set
	 */
	public void setYardCutOffTime(String yardCutOffTime) {
		this.yardCutOffTime = yardCutOffTime;
	}

	/**
	 * @return the nextScheduleTrain
	 */
	public String getNextScheduleTrain() {
		return nextScheduleTrain;
	}

	/**
	 * @param nextScheduleTrain the nextScheduleTrain to set
	 */
	public void setNextScheduleTrain(String nextScheduleTrain) {
		this.nextScheduleTrain = nextScheduleTrain;
	}

	  
}
