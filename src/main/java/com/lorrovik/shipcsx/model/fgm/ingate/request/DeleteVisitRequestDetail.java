package com.lorrovik.shipcsx.model.fgm.ingate.request;

/**
 * Request detail for cancelling a visit: {"cancelVisitRequest": {userId, cdl, visitId, visitType}},
 * the shape FGMCommonWebServiceManager.deleteVisitFromServer sends.
 * Same request detail as {@link com.lorrovik.shipcsx.model.fgm.request.VisitDetailRequestDetailModel}.
 */
public class DeleteVisitRequestDetail extends com.lorrovik.shipcsx.model.fgm.request.VisitDetailRequestDetailModel {
}
