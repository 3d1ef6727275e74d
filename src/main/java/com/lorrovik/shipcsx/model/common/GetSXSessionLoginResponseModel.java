package com.lorrovik.shipcsx.model.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Holds a session code and a message from the login response. Unknown properties are ignored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetSXSessionLoginResponseModel extends AbstractBaseModel {

	/**
	 * No default is set, so this is null when the response omits it.
	 */
	private String trackSessionCode;
	private String messageText;
	
	
	
	/**
	 * @return the trackSessionCode
	 */
	public String getTrackSessionCode() {
		return trackSessionCode;
	}
	/**
	 * @param trackSessionCode the trackSessionCode to set
	 */
	public void setTrackSessionCode(String trackSessionCode) {
		this.trackSessionCode = trackSessionCode;
	}
	/**
	 * @return the messageText
	 */
	public String getMessageText() {
		return messageText;
	}
	/**
	 * @param messageText the messageText to set
	 */
	public void setMessageText(String messageText) {
		this.messageText = messageText;
	}
	

}
