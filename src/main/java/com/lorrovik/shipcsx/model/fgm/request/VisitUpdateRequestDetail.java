package com.lorrovik.shipcsx.model.fgm.request;

/**
 * Request detail for the update visit procedure; sent with the signed-in user's id and CDL.
 * Same request detail as {@link VisitSubmitRequestDetail}.
 */
public class VisitUpdateRequestDetail extends VisitSubmitRequestDetail {
}
