package com.lorrovik.shipcsx.model.fgm.ingate.request;

/**
 * Request detail for updating an in-gate visit.
 * Same request detail as {@link com.lorrovik.shipcsx.model.fgm.request.VisitUpdateRequestDetail}.
 */
public class UpdateVisitRequestDetail extends com.lorrovik.shipcsx.model.fgm.request.VisitUpdateRequestDetail {
}
