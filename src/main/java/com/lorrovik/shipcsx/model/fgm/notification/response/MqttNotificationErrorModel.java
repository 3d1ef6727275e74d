/*
 * Plain Jackson bean holding one error's code and message; unknown JSON properties are skipped. It
 * is Serializable so it can travel inside the serializable notification that lists it.
 */
package com.lorrovik.shipcsx.model.fgm.notification.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One error of a mission notification: its code and message.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MqttNotificationErrorModel implements Serializable {

	/**
	 * Fixed version id, so a serialized copy still reads back after recompiling.
	 */
	private static final long serialVersionUID = 1L;

	private String errorCode;

	private String errorMessage;

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
