package com.lorrovik.shipcsx.service;

/**
 * is used to manage the communication between the application
 * and the endpoint of the WebServices.
 * Established Connection
 * logout of session.
 */
public interface ConnectionManager {

	/**
	 * Logout current logged in user.
	 */
	 void logout();
}
