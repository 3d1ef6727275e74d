/*
 * Carries five text values and one boolean flag for a waybill lookup by equipment. Jackson maps
 * the five string fields through their getter and setter names (racfid, carinitcode,
 * caridentifier, startdate, enddate), and unknown keys in incoming JSON are dropped rather than
 * raising an error. Nothing here validates or parses the values. The two dates are kept as plain
 * strings in whatever form the caller sets.
 */
package com.lorrovik.shipcsx.model.claims.ldr;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * class GetWayBillByEquipmentRequest
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetWayBillByEquipmentRequest implements Serializable {

	private static final long serialVersionUID = 1L;
	private String racfid;
	private String carinitcode;
	private String caridentifier;
	/**
	 * startdate and enddate are independent strings: no check here keeps startdate before enddate
	 * or requires one when the other is set.
	 */
	private String startdate;
	private String enddate;
	@JsonIgnore
	private boolean isAdvanceSearch;

	/**
	 * 
	 * @return racfid
	 */
	public String getRacfid() {
		return this.racfid;
	}

	/**
	 * 
	 * @param racfid
	 */
	public void setRacfid(final String racfid) {
		this.racfid = racfid;
	}

	/**
	 * 
	 * @return carinitcode
	 */
	public String getCarinitcode() {
		return this.carinitcode;
	}

	/**
	 * 
	 * @param carinitcode
	 */
	public void setCarinitcode(final String carinitcode) {
		this.carinitcode = carinitcode;
	}

	/**
	 * 
	 * @return caridentifier
	 */
	public String getCaridentifier() {
		return this.caridentifier;
	}

	/**
	 * 
	 * @param caridentifier
	 */
	public void setCaridentifier(final String caridentifier) {
		this.caridentifier = caridentifier;
	}

	/**
	 * 
	 * @return startdate
	 */
	public String getStartdate() {
		return this.startdate;
	}

	/**
	 * 
	 * @param startdate
	 */
	public void setStartdate(final String startdate) {
		this.startdate = startdate;
	}

	/**
	 * 
	 * @return enddate
	 */
	public String getEnddate() {
		return this.enddate;
	}

	/**
	 * 
	 * @param enddate
	 */
	public void setEnddate(final String enddate) {
		this.enddate = enddate;
	}

	/**
	 * @return the isAdvanceSearch
	 */
	public boolean isAdvanceSearch() {
		return isAdvanceSearch;
	}

	/**
	 * @param isAdvanceSearch the isAdvanceSearch to set
	 */
	public void setAdvanceSearch(boolean isAdvanceSearch) {
		this.isAdvanceSearch = isAdvanceSearch;
	}

}
