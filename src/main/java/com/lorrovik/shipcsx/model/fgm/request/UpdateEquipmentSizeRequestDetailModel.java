/*
 * Serializable request body carrying a user id, a cdl and one VisitModel, with unknown JSON keys
 * ignored.
 */
package com.lorrovik.shipcsx.model.fgm.request;

import com.lorrovik.shipcsx.model.fgm.VisitModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UpdateEquipmentSizeRequestDetailModel implements Serializable  {

	/**
	 * Fixed version id. Java serialization of this object also writes visit, so it succeeds only
	 * when that VisitModel instance is serializable too.
	 */
	private static final long serialVersionUID = 1L;
	
	private String userId;
	private String cdl;
	private VisitModel visit;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCdl() {
		return cdl;
	}

	public void setCdl(String cdl) {
		this.cdl = cdl;
	}



	public VisitModel getVisit() {
		return visit;
	}

	public void setVisit(VisitModel visit) {
		this.visit = visit;
	}


}
