/*
 * Holds one train's consist-detail row built by Jackson. It shares many JSON keys with
 * PipelineModel but maps them onto different field names, such as LAST_TS onto lastEventDate and
 * CUR_RES_LO_ETA onto sourceDate. The last-location, origin and destination city and state have
 * setters but no plain getters. They are read only through the three formatted getters, each of
 * which passes a city and a state with the separator ", " to
 * CommonUtils.concatenateNonEmptyStringsWithSeparator.
 */
package com.lorrovik.shipcsx.model.utm.shipment;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.UTMUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UTMConsitDetailTrainModel extends AbstractBaseModel {

	@JsonProperty("CURRENT_TRAIN_I")
	private String currentTrain;

	@JsonProperty("LAST_CITY")
	private String lastlocationCity;

	@JsonProperty("LAST_ST")
	private String lastlocationState;

	@JsonProperty("LAST_TS")
	private String lastEventDate;

	@JsonProperty("TOT_CNT")
	private String numCars;

	@JsonProperty("OWNER_CUST_N")
	private String consignee;

	@JsonProperty("LAST_SOURCE")
	private String eventSource;

	@JsonProperty("RES_LOAD_CITY")
	private String sourceCity;

	@JsonProperty("RES_LOAD_ST")
	private String sourceState;

	@JsonProperty("CUR_RES_LO_ETA")
	private String sourceDate;

	@JsonProperty("RES_DEST_CITY")
	private String destinationCity;

	@JsonProperty("RES_DEST_ST")
	private String destinationState;

	@JsonProperty("LAST_LOC_EVENT_C")
	private String event;

	@JsonProperty("RESERVATION_I")
	private String orderId;

	public String getLastEventDate() {
		return lastEventDate;
	}

	public void setLastEventDate(String lastEventDate) {
		this.lastEventDate = lastEventDate;
	}

	public void setLastlocationCity(String lastlocationCity) {
		this.lastlocationCity = lastlocationCity;
	}

	public void setLastlocationState(String lastlocationState) {
		this.lastlocationState = lastlocationState;
	}

	public String getSourceDate() {
		return sourceDate;
	}

	public void setSourceDate(String sourceDate) {
		this.sourceDate = sourceDate;
	}

	public String getCurrentTrain() {
		return currentTrain;
	}

	public void setCurrentTrain(String currentTrain) {
		this.currentTrain = currentTrain;
	}

	public String getOrderId() {
	return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getEventSource() {
		return eventSource;
	}

	public void setEventSource(String eventSource) {
		this.eventSource = eventSource;
	}

	/**
	 * As in PipelineModel, setEvent stores the raw LAST_LOC_EVENT_C code and this getter returns
	 * the UTMUtils-formatted form, so the two need not match.
	 */
	public String getEvent() {
		return UTMUtils.getEventFormatted(event);
	}

	public void setEvent(String event) {
		this.event = event;
	}

	public String getNumCars() {
		return numCars;
	}

	public void setNumCars(String numCars) {
		this.numCars = numCars;
	}

	public String getConsignee() {
		return consignee;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	public void setSourceCity(String sourceCity) {
		this.sourceCity = sourceCity;
	}

	public void setSourceState(String sourceState) {
		this.sourceState = sourceState;
	}

	public void setDestinationCity(String destinationCity) {
		this.destinationCity = destinationCity;
	}

	public void setDestinationState(String destinationState) {
		this.destinationState = destinationState;
	}

	/**
	 * Combines lastlocationCity and lastlocationState, the LAST_CITY and LAST_ST values. How null
	 * or empty parts come out depends on CommonUtils, since this class checks neither.
	 */
	public String getLastLocationFormatted() {
		return CommonUtils.concatenateNonEmptyStringsWithSeparator(", ", lastlocationCity, lastlocationState);
	}

	/**
	 * The origin comes from RES_LOAD_CITY and RES_LOAD_ST. The matching date is kept apart in
	 * sourceDate and is not part of this string.
	 */
	public String getOriginAddresFormatted() {
		return CommonUtils.concatenateNonEmptyStringsWithSeparator(", ", sourceCity, sourceState);
	}

	/**
	 * The destination comes from RES_DEST_CITY and RES_DEST_ST, and no destination date is mapped
	 * in this class.
	 */
	public String getDestinationAddresFormatted() {
		return CommonUtils.concatenateNonEmptyStringsWithSeparator(", ", destinationCity, destinationState);
	}
}
