/*
 * Holds one train of a reservation's set detail, read from JSON through the annotated fields, with
 * the sequence number kept as text so that it can be sorted.
 */
package com.lorrovik.shipcsx.model.utm.shipment;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Comparator;

/**
 * 
 * Data model for displaying train details in Shipment tracker Set Detail
 *
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class UTMSetDetailTrainModel extends AbstractBaseModel {

	// current train id associated to the reservation details
	@JsonProperty("CURRENT_TRAIN_I")
	private String currentTrainID;
	
	/**
	 * The identifiers and status are stored exactly as received, and no other code in this class
	 * reads or changes them.
	 */
	@JsonProperty("COAL_TRAIN_I")
	private String coalTrainID;
	
	@JsonProperty("RESERVATION_I")
	private String reservationID;
	
	@JsonProperty("STATUS")
	private String status;
	
	/**
	 * Sequence number as text; COMPARE_BY_TRAIN_SEQ_NUM sorts on it.
	 */
	@JsonProperty("TRAIN_SEQ_NUM_I")
	private String trainSeqNumber;


	/**
	 * @return the currentTrainID
	 */
	public String getCurrentTrainID() {
		return currentTrainID;
	}

	/**
	 * @param currentTrainID the currentTrainID to set
	 */
	public void setCurrentTrainID(String currentTrainID) {
		this.currentTrainID = currentTrainID;
	}

	public String getCoalTrainID() {
		return coalTrainID;
	}

	public void setCoalTrainID(String coalTrainID) {
		this.coalTrainID = coalTrainID;
	}

	public String getReservationID() {
		return reservationID;
	}

	public void setReservationID(String reservationID) {
		this.reservationID = reservationID;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTrainSeqNumber() {
		return trainSeqNumber;
	}

	public void setTrainSeqNumber(String trainSeqNumber) {
		this.trainSeqNumber = trainSeqNumber;
	}
	
	/**
	 * Null entries go last and two nulls tie. Otherwise sequence numbers are compared as text in
	 * reverse order, so both must be non-null. Text order is not numeric: 9 sorts before 10,
	 * because the character 9 is greater than 1.
	 */
	public static final Comparator<UTMSetDetailTrainModel> COMPARE_BY_TRAIN_SEQ_NUM = 
			new Comparator<UTMSetDetailTrainModel> ()
	{
		@Override
		public int compare(UTMSetDetailTrainModel obj1, UTMSetDetailTrainModel obj2)
		{
		    if ( obj1 == null && obj2 == null)
		    {
		    	return 0; 
		    }
		    else if ( obj1 == null && obj2 != null)
		    {
		    	return 1;
		    }
		    else if ( obj1 != null && obj2 == null)
		    {
		    	return -1;
		    }
		    else
		    {
		    	return obj2.trainSeqNumber.compareTo(obj1.trainSeqNumber); // descending order
		    }
		}          
	};		
	
}
