/*
 * Maps a crew-call warning reply with three Strings: a message, a second text field and a return
 * code, each read from its own snake_case or camel-case key.
 */
package com.lorrovik.shipcsx.model.utm.release;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Model to map crewcall warning response
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UTMCrewCallWarningModel extends AbstractBaseModel {

    @JsonProperty("out_message")
    private String outMessage;

    /**
     * The Java name differs from the JSON key, so only the annotation links them; the accessors
     * use the Java name.
     */
    @JsonProperty("out_yes_rtao_s")
    private String outYes;

    /**
     * The return code is kept as text, so compare it as a String, not as a number.
     */
    @JsonProperty("rtnCode")
    private String rtnCode;

    public String getOutMessage() {
        return outMessage;
    }

    public String getOutYes() {
        return outYes;
    }

    public void setOutMessage(String outMessage) {
        this.outMessage = outMessage;
    }

    public void setOutYes(String outYes) {
        this.outYes = outYes;
    }

    public String getRtnCode() {
        return rtnCode;
    }

    public void setRtnCode(String rtnCode) {
        this.rtnCode = rtnCode;
    }

}
