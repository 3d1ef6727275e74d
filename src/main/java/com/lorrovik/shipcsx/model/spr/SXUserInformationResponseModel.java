/*
 * Holds user details read from JSON, ignoring unknown fields, and turns the primary business unit
 * code string into an enum as it is set.
 */
package com.lorrovik.shipcsx.model.spr;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.lorrovik.shipcsx.model.enums.SPRBusinessUnit;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SXUserInformationResponseModel extends AbstractBaseModel {

	private SPRBusinessUnit primaryBusinessUnit;
	
	private String title;

	
	public SPRBusinessUnit getPrimaryBusinessUnit() {
		return primaryBusinessUnit;
	}

	/**
	 * Any value other than the INTERMODAL code, including null or an unknown code, becomes
	 * CARLOAD, so the getter returns null only before this setter has run.
	 */
	public void setPrimaryBusinessUnit(String primaryBusinessUnit) {
		if(SPRBusinessUnit.INTERMODAL.getCode().equals(primaryBusinessUnit)){
			this.primaryBusinessUnit = SPRBusinessUnit.INTERMODAL;
		}else{
			this.primaryBusinessUnit = SPRBusinessUnit.CARLOAD;
		}
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	
}
