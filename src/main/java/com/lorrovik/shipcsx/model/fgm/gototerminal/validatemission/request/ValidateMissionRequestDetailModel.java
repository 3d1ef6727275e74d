/*
 * Plain mutable holder for a user id, the cdl value and a VisitModel, nested inside
 * ValidateMissionRequestModel as its request body; each setter simply overwrites its field.
 */
package com.lorrovik.shipcsx.model.fgm.gototerminal.validatemission.request;

import com.lorrovik.shipcsx.model.fgm.VisitModel;

public class ValidateMissionRequestDetailModel {

	private String userId;
	private String cdl;
	private VisitModel visit;

	public String getUserId() {

		return userId;
	}

	public void setUserId( String userId ) {

		this.userId = userId;
	}

	public String getCdl() {

		return cdl;
	}

	public void setCdl( String cdl ) {

		this.cdl = cdl;
	}

	public VisitModel getVisit() {

		return visit;
	}

	public void setVisit( VisitModel visit ) {

		this.visit = visit;
	}
	
}
