/*
 * Outer wrapper whose single property addDATVisitRequest holds the detail model. The detail is
 * created eagerly, so callers can fill it without a null check.
 */
package com.lorrovik.shipcsx.model.fgm.request;

public class AddDatVisitRequestModel {

	private AddDatVisitRequestDetailModel addDATVisitRequest = new AddDatVisitRequestDetailModel();

	public AddDatVisitRequestDetailModel getAddDATVisitRequest() {
		return addDATVisitRequest;
	}

	public void setAddDATVisitRequest(AddDatVisitRequestDetailModel addDATVisitRequest) {
		this.addDATVisitRequest = addDATVisitRequest;
	}
}
