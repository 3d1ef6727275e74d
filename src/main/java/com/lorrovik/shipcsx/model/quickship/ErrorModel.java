package com.lorrovik.shipcsx.model.quickship;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * ErrorModel model structure holds an error message text and a status code.
 * This model extends from AbstractBaseModel.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ErrorModel extends AbstractBaseModel {

    /**
     * Message text and status code are both kept as the strings received.
     */
    private String errorMessageText;

    private String statusCode;

    public String getErrorMessageText() {
        return errorMessageText;
    }

    public void setErrorMessageText(String errorMessageText) {
        this.errorMessageText = errorMessageText;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

}
