/*
 * Holds a commodity code and name, plus a selection flag that is kept out of JSON.
 */
package com.lorrovik.shipcsx.model.utm.reservation;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class UTMReservationCommodityModel
{

	private String commodity;

	private String commodityName; 

	public String getCommodityName()
	{
		return commodityName;
	}

	public void setCommodityName(String commodityName)
	{
		this.commodityName = commodityName;
	}

	public String getCommodity()
	{
		return commodity;
	}

	public void setCommodity(String commodity)
	{
		this.commodity = commodity;
	}	

	@JsonIgnore
	private Boolean isChecked = false;

	public Boolean getIsChecked()
	{
		return isChecked;
	}

	public void setIsChecked(Boolean isChecked)
	{
		this.isChecked = isChecked;
	}

	/**
	 * Compares by reference only: it returns true just when model is this very instance, so a
	 * second object with the same code and name returns false.
	 */
	public boolean isObjectSame(UTMReservationCommodityModel model)
	{
		if (model == this)
		{
			return true;
		}
		return false;
	}
}
