package com.lorrovik.shipcsx.model.fgm.ingate.request;

/**
 * Request detail for validating the in-gate visit of a mission.
 * Same request detail as {@link com.lorrovik.shipcsx.model.fgm.gototerminal.validatemission.request.ValidateMissionRequestDetailModel}.
 */
public class ValidateMissionIngatteVisitRequestDetail extends com.lorrovik.shipcsx.model.fgm.gototerminal.validatemission.request.ValidateMissionRequestDetailModel {
}
