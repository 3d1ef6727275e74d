package com.lorrovik.shipcsx.model.fgm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * the class NotificationListModel.
 * 
 * The notifications of a visit: the flags the server marked as new since the driver last saw the
 * visit. Built by the app from the visit's flags, never read from JSON.
 */
public class NotificationListModel implements Serializable {

	/**
	 * the serialVersionUID.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * notification.
	 */
	private List<FlagModel> notification = new ArrayList<FlagModel>();

	/**
	 * Method to get the notification.
	 * 
	 * @return the notification
	 */
	public List<FlagModel> getNotification() {
		// Returns the live list, so flags added through it land in this model; it starts empty,
		// but setNotification(null) makes it null.
		return notification;
	}

	/**
	 * Method to set the notification.
	 * 
	 * @param notification
	 *            the notification to set
	 */
	public void setNotification(List<FlagModel> notification) {
		this.notification = notification;
	}
}
