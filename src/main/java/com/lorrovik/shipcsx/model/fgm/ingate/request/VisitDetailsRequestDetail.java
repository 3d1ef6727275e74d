package com.lorrovik.shipcsx.model.fgm.ingate.request;

/**
 * Request detail for the details of an in-gate visit.
 * Same request detail as {@link com.lorrovik.shipcsx.model.fgm.request.VisitDetailRequestDetailModel}.
 */
public class VisitDetailsRequestDetail extends com.lorrovik.shipcsx.model.fgm.request.VisitDetailRequestDetailModel {
}
