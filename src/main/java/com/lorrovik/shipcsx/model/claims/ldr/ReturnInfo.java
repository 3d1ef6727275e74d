package com.lorrovik.shipcsx.model.claims.ldr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Class containing return details.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReturnInfo {

    /** The return code. */
    @JsonProperty("returnCode")
    private String returnCode;

    /** The return message text. */
    @JsonProperty("returnMessageText")
    private String returnMessageText;

    /**
     * Gets the return code.
     *
     * @return the return code
     */
    public String getReturnCode() {
        // Null when the response carries no returnCode field, because no default is assigned.
        // Unknown JSON fields are ignored rather than rejected.
        return returnCode;
    }

    /**
     * Sets the return code.
     *
     * @param returnCode
     *            the new return code
     */
    public void setReturnCode(String returnCode) {
        this.returnCode = returnCode;
    }

    /**
     * Gets the return message text.
     *
     * @return the return message text
     */
    public String getReturnMessageText() {
        return returnMessageText;
    }

    /**
     * Sets the return message text.
     *
     * @param returnMessageText
     *            the new return message text
     */
    public void setReturnMessageText(String returnMessageText) {
        this.returnMessageText = returnMessageText;
    }

}
