package com.lorrovik.shipcsx.model.utm.release;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The class denotes the response model for the crew call warning
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UTMCrewCallWarningResponseModel extends UTMCrewCallWarningModel {

}
