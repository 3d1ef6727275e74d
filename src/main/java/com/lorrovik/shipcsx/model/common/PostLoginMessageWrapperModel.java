package com.lorrovik.shipcsx.model.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Explicit JSON keys fix the wire names regardless of how the accessors are named.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PostLoginMessageWrapperModel extends AbstractBaseModel {
    /**
     * The success flag is kept as a String rather than a boolean, so callers compare its text.
     */
    @JsonProperty(value = "isSuccessful")
    private String isSuccessful;
    @JsonProperty(value = "responseID")
    private String responseID;
    /**
     * infoMessage and securityMessage share one type and stay null when absent.
     */
    @JsonProperty(value = "infoMessage")
    private PostLoginMessageModel infoMessage;
    @JsonProperty(value = "securityMessage")
    private PostLoginMessageModel securityMessage;

	/**
	 * @return the responseID
	 */
	public String getResponseID() {
		return responseID;
	}
	/**
	 * @param responseID the responseID to set
	 */
	public void setResponseID(String responseID) {
		this.responseID = responseID;
	}
	/**
	 * @return the isSuccessful
	 */
	public String getIsSuccessful() {
		return isSuccessful;
	}
	/**
	 * @param isSuccessful the isSuccessful to set
	 */
	public void setIsSuccessful(String isSuccessful) {
		this.isSuccessful = isSuccessful;
	}
	
	
	/**
	 * @return the infoMessage
	 */
	public PostLoginMessageModel getInfoMessage() {
		return infoMessage;
	}
	/**
	 * @param infoMessage the infoMessage to set
	 */
	public void setInfoMessage(PostLoginMessageModel infoMessage) {
		this.infoMessage = infoMessage;
	}
	/**
	 * @return the securityMessage
	 */
	public PostLoginMessageModel getSecurityMessage() {
		return securityMessage;
	}
	/**
	 * @param securityMessage the securityMessage to set
	 */
	public void setSecurityMessage(PostLoginMessageModel securityMessage) {
		this.securityMessage = securityMessage;
	}
}
