/*
 * Binds the JSON keys rtnCode, responseID and isSuccessful to private string fields through
 * @JsonProperty, so rtnCode lands in returnCode; other keys are ignored.
 */
package com.lorrovik.shipcsx.model.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserLastLoginModel extends AbstractBaseModel {
    @JsonProperty(value = "rtnCode")
    private String returnCode;
    @JsonProperty(value = "responseID")
    private String responseID;
    @JsonProperty(value = "isSuccessful")
    private String isSuccessful;
}
