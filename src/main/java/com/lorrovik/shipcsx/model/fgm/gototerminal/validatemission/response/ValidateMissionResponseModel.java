package com.lorrovik.shipcsx.model.fgm.gototerminal.validatemission.response;

import com.lorrovik.shipcsx.model.fgm.response.ValidateVisitResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer of the mission validation: the same return status, visit and reservation as a visit
 * validation.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ValidateMissionResponseModel extends ValidateVisitResponseModel {
}
