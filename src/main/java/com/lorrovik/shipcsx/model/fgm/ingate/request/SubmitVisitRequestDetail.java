package com.lorrovik.shipcsx.model.fgm.ingate.request;

/**
 * Request detail for submitting an in-gate visit.
 * Same request detail as {@link com.lorrovik.shipcsx.model.fgm.request.VisitSubmitRequestDetail}.
 */
public class SubmitVisitRequestDetail extends com.lorrovik.shipcsx.model.fgm.request.VisitSubmitRequestDetail {
}
