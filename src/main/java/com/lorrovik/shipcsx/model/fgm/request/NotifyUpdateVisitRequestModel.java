/*
 * Wrapper exposing notifyUpdateVisitRequest, which is created eagerly so callers can set its
 * fields straight away without a null check.
 */
package com.lorrovik.shipcsx.model.fgm.request;

public class NotifyUpdateVisitRequestModel {

	private NotifyUpdateVisitReqestDetailModel notifyUpdateVisitRequest = new NotifyUpdateVisitReqestDetailModel();

	public NotifyUpdateVisitReqestDetailModel getNotifyUpdateVisitRequest() {
		return notifyUpdateVisitRequest;
	}

	public void setNotifyUpdateVisitRequest(NotifyUpdateVisitReqestDetailModel notifyUpdateVisitRequest) {
		this.notifyUpdateVisitRequest = notifyUpdateVisitRequest;
	}

}
