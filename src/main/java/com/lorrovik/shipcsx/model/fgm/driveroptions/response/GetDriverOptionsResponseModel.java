package com.lorrovik.shipcsx.model.fgm.driveroptions.response;

import com.lorrovik.shipcsx.model.fgm.ReturnStatus;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 
 * GetDriverOptionsResponseModel
 * <P>Model class for get driver option response
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetDriverOptionsResponseModel {

	/**
	 * The option fields are kept as strings, so whatever text the service sends is stored
	 * unchanged and no boolean parsing happens here.
	 */
	private String autoEmailJ1Receipt;
	private String additionalEmailaddress;
	private String enablePushNotification;
	/**
	 * Has no initializer, so this stays null whenever the response carries no returnStatus
	 * element.
	 */
	private ReturnStatus returnStatus;

	/**
	 * @return the returnStatus
	 */
	public ReturnStatus getReturnStatus() {
		return returnStatus;
	}

	/**
	 * @param returnStatus the returnStatus to set
	 */
	public void setReturnStatus(ReturnStatus returnStatus) {
		this.returnStatus = returnStatus;
	}

	/**
	 * @return the autoEmailJ1Receipt
	 */
	public String getAutoEmailJ1Receipt() {
		return autoEmailJ1Receipt;
	}

	/**
	 * @param autoEmailJ1Receipt the autoEmailJ1Receipt to set
	 */
	public void setAutoEmailJ1Receipt(String autoEmailJ1Receipt) {
		this.autoEmailJ1Receipt = autoEmailJ1Receipt;
	}

	/**
	 * @return the enablePushNotification
	 */
	public String getEnablePushNotification() {
		return enablePushNotification;
	}

	/**
	 * @param enablePushNotification the enablePushNotification to set
	 */
	public void setEnablePushNotification(String enablePushNotification) {
		this.enablePushNotification = enablePushNotification;
	}

	/**
	 * @return the additionalEmailaddress
	 */
	public String getAdditionalEmailaddress() {
		return additionalEmailaddress;
	}

	/**
	 * @param additionalEmailaddress the additionalEmailaddress to set
	 */
	public void setAdditionalEmailaddress(String additionalEmailaddress) {
		this.additionalEmailaddress = additionalEmailaddress;
	}

}
