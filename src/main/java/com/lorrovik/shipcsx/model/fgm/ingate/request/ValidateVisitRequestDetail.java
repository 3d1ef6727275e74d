package com.lorrovik.shipcsx.model.fgm.ingate.request;

/**
 * Request detail for validating an in-gate visit.
 * Same request detail as {@link com.lorrovik.shipcsx.model.fgm.request.ValidateVisitRequestDetailModel}.
 */
public class ValidateVisitRequestDetail extends com.lorrovik.shipcsx.model.fgm.request.ValidateVisitRequestDetailModel {
}
