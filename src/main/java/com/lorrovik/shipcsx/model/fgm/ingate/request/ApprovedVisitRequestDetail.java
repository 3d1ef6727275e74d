package com.lorrovik.shipcsx.model.fgm.ingate.request;

/**
 * Request detail for the in-gate approved visits list.
 * Same request detail as {@link com.lorrovik.shipcsx.model.fgm.request.ApprovedVisitRequestDetail}.
 */
public class ApprovedVisitRequestDetail extends com.lorrovik.shipcsx.model.fgm.request.ApprovedVisitRequestDetail {
}
