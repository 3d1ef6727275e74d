/*
 * Binds a mission notification's JSON through Jackson into plain fields plus a list of error
 * entries, skipping unknown properties. The class and its list element type are both Serializable,
 * so the whole notification can be serialized as long as the list set into it is too.
 */
package com.lorrovik.shipcsx.model.fgm.notification.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A mission message from the MQTT broker (topic SX/XGATE/GOS/&lt;user id&gt;): the mission, its new
 * status, a description and the errors the terminal reported.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MqttNotificationResponseModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private String missionId;

	private String status;

	private String description;

	/**
	 * Starts as an empty ArrayList, so a message with no errors gives an empty list rather than
	 * null. The setter replaces the list wholesale and may store null.
	 */
	private List<MqttNotificationErrorModel> errorCodeAndMsgList = new ArrayList<MqttNotificationErrorModel>();

	public String getMissionId() {
		return missionId;
	}

	public void setMissionId(String missionId) {
		this.missionId = missionId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public List<MqttNotificationErrorModel> getErrorCodeAndMsgList() {
		return errorCodeAndMsgList;
	}

	public void setErrorCodeAndMsgList(List<MqttNotificationErrorModel> errorCodeAndMsgList) {
		this.errorCodeAndMsgList = errorCodeAndMsgList;
	}
}
