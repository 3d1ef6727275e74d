package com.lorrovik.shipcsx.model.fgm.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Approved visit count of one visit type (in-gate or out-gate): the number of visits and of
 * visits with notifications.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ApprovedVisitCountType {

	private String type;
	/**
	 * count arrives as a string while notificationCount is an int. A missing notificationCount
	 * reads as 0, a missing count as null.
	 */
	private String count;
	private int notificationCount;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public int getNotificationCount() {
		return notificationCount;
	}

	public void setNotificationCount(int notificationCount) {
		this.notificationCount = notificationCount;
	}

}
