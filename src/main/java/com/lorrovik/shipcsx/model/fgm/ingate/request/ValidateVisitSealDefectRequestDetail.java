package com.lorrovik.shipcsx.model.fgm.ingate.request;

/**
 * Request detail for validating the seals and defects of an in-gate visit.
 * Same request detail as {@link com.lorrovik.shipcsx.model.fgm.request.ValidateVisitRequestDetailModel}.
 */
public class ValidateVisitSealDefectRequestDetail extends com.lorrovik.shipcsx.model.fgm.request.ValidateVisitRequestDetailModel {
}
