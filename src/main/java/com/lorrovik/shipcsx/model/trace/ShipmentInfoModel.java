/*
 * Pairs a shipment exception value with its reason, both kept as plain strings with no checks;
 * NationWideEventInfoModel holds one as its shipmentInfo.
 */
package com.lorrovik.shipcsx.model.trace;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;

/**
 * The Class ShipmentInfoModel.
 */
public class ShipmentInfoModel  extends AbstractBaseModel{

	/** The shipment exception. */
	private String shipmentException;
	
	/** The shipment exception reason. */
	private String shipmentExceptionReason;

	/**
	 * Either field may be null on its own; nothing ties a reason to the presence of an exception.
	 */
	public String getShipmentException() {
		return shipmentException;
	}

	public void setShipmentException(String shipmentException) {
		this.shipmentException = shipmentException;
	}

	public String getShipmentExceptionReason() {
		return shipmentExceptionReason;
	}

	public void setShipmentExceptionReason(String shipmentExceptionReason) {
		this.shipmentExceptionReason = shipmentExceptionReason;
	}
	

	
}
