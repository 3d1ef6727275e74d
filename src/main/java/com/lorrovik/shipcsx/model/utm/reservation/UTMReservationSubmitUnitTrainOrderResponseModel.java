/*
 * Holds the result of submitting a unit train order: the order entries read from the response
 * JSON, plus several screen-side models that Jackson skips. Only the "order" property is bound to
 * JSON. The consignee, destination, load origin, origin gateway and selected commodity are marked
 * @JsonIgnore, so the caller must fill them after the response is read. The entries reuse
 * SubmitOrderDetail from the submit request model, so response orders have the same fields as
 * request orders.
 */
package com.lorrovik.shipcsx.model.utm.reservation;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

//Container to hold details of the submitted order
@JsonIgnoreProperties(ignoreUnknown = true)
public class UTMReservationSubmitUnitTrainOrderResponseModel {
	
	/**
	 * Starts as an empty list, so a response with no "order" key still yields an empty list. An
	 * explicit null in the JSON would replace it through the setter.
	 */
	@JsonProperty("order")
	private List<UTMReservationSubmitRequestModel.SubmitOrderDetail> order = new ArrayList<>();
	
	/**
	 * Unlike the destination, load origin and origin gateway models below, which start null, this
	 * one is created eagerly. Callers must null-check those three before use.
	 */
	@JsonIgnore
	private UTMReservationConsigneeModel consigneeModel = new UTMReservationConsigneeModel();
	
	//holds destination info for the submitted order
	@JsonIgnore
	private UTMReservationDestinationModel destinationModel = null;
	
	//holds load origin info for the submitted order
	@JsonIgnore
	private UTMReservationLoadOriginModel loadOriginModel = null;
	
	//holds origin gateway info for the submitted order
	@JsonIgnore
	private UTMReservationOriginGatewayModel originGatewayModel = null;
	
	//commodity info for the submitted order
	@JsonIgnore
	private String  commoditySelected;

	public List<UTMReservationSubmitRequestModel.SubmitOrderDetail> getOrder() {
		return order;
	}

	public void setOrder(List<UTMReservationSubmitRequestModel.SubmitOrderDetail> order) {
		this.order = order;
	}
	
	public UTMReservationConsigneeModel getConsigneeModel() {
		return consigneeModel;
	}

	public void setConsigneeModel(UTMReservationConsigneeModel consigneeModel) {
		this.consigneeModel = consigneeModel;
	}

	public UTMReservationDestinationModel getDestinationModel() {
		return destinationModel;
	}

	public void setDestinationModel(UTMReservationDestinationModel destinationModel) {
		this.destinationModel = destinationModel;
	}

	public UTMReservationLoadOriginModel getLoadOriginModel() {
		return loadOriginModel;
	}

	public void setLoadOriginModel(UTMReservationLoadOriginModel loadOriginModel) {
		this.loadOriginModel = loadOriginModel;
	}

	public String getCommoditySelected() {
		return commoditySelected;
	}

	public void setCommoditySelected(String commoditySelected) {
		this.commoditySelected = commoditySelected;
	}
	
	public UTMReservationOriginGatewayModel getOriginGatewayModel() {
		return originGatewayModel;
	}

	public void setOriginGatewayModel(UTMReservationOriginGatewayModel originGatewayModel) {
		this.originGatewayModel = originGatewayModel;
	}
}
