/*
 * Carries the payload for submitting one or more reservation orders, with each field bound to JSON
 * under the name in its @JsonProperty. The outer object holds the user id, template id, an
 * internal-user flag, an error block and a list of SubmitOrderDetail entries. Each entry bundles
 * origin, destination, routing, quantity and status values as strings, plus nested coal class,
 * contract and route models. Many detail setters trim their input, and the comments setter turns
 * null into an empty string. The nested detail type is also reused by the update request and the
 * submit response models.
 */
package com.lorrovik.shipcsx.model.utm.reservation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

//Container for request sent for submitting an order 
@JsonIgnoreProperties(ignoreUnknown = true)
public class UTMReservationSubmitRequestModel {
	
	/**
	 * Kept as a string, not a boolean, so the text the caller sets is sent unchanged.
	 */
	@JsonProperty("isInternalUser")
	private String isInternalUser;
	
	@JsonProperty("templateId")
	private String templateId;
	
	@JsonProperty("userId")
	private String userId;
	
	/**
	 * Starts as an empty ErrorDetail, so getError returns an object rather than null unless
	 * setError is given null.
	 */
	@JsonProperty("error")
	private ErrorDetail error = new ErrorDetail();

	/**
	 * Starts as an empty mutable ArrayList, so callers can add entries through getOrders() without
	 * setting a list first. setOrders replaces the list reference rather than copying it.
	 */
	@JsonProperty("orders")
	private List<SubmitOrderDetail> orders = new ArrayList<>();
	
	public List<SubmitOrderDetail> getOrders() {
		return orders;
	}

	public void setOrders(List<SubmitOrderDetail> orders) {
		this.orders = orders;
	}

	public String getTemplateId() {
		return templateId;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}	
	
	public ErrorDetail getError() {
		return error;
	}

	public void setError(ErrorDetail error) {
		this.error = error;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getIsInternalUser() {
		return isInternalUser;
	}

	public void setIsInternalUser(String isInternalUser) {
		this.isInternalUser = isInternalUser;
	}

	//error details
	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class ErrorDetail {
		
		/**
		 * Both error fields are plain strings with no defaults, so they stay null until set.
		 */
		@JsonProperty("errorChar")
    	private String errorChar;

 	    @JsonProperty("errorMessage")
    	private String errorMessage;

		public String getErrorChar() {
			return errorChar;
		}

		public void setErrorChar(String errorChar) {
			this.errorChar = errorChar;
		}

		public String getErrorMessage() {
			return errorMessage;
		}

		public void setErrorMessage(String errorMessage) {
			this.errorMessage = errorMessage;
		}
	}
	
	//Container element for an individual order
	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class SubmitOrderDetail {		
			    
		/**
		 * Every scalar field in this detail is a string, including counts and dates such as
		 * noOfCars and requestedLoadDate. No number or date parsing happens here.
		 */
		@JsonProperty("carUnitType")
 	    private String carUnitType;
		
	    @JsonProperty("comments")
     	private String comments;
	    
	    @JsonProperty("commodity")
     	private String commodity;

	    @JsonProperty("consigneeProfileId")
     	private String consigneeProfileId;
	    
	    /**
	     * The JSON key is all lower case, unlike the camel-case keys around it. Changing the
	     * annotation changes the key that is written and read.
	     */
	    @JsonProperty("deliverydate")
     	private String deliverydate;

	    @JsonProperty("destCity333Name")
     	private String destCity333Name;

	    @JsonProperty("destFacilityName")
     	private String destFacilityName;
	    

	    @JsonProperty("destFullCityName")
     	private String destFullCityName;

	    @JsonProperty("destState")
     	private String destState;

	    @JsonProperty("destprofileId")
     	private String destprofileId;

	    @JsonProperty("errorList")
     	private String errorList;

	    @JsonProperty("loadOrigParentProfileId")
     	private String loadOrigParentProfileId;
	    
	    @JsonProperty("loadOrigProfileId")
     	private String loadOrigProfileId;
	    
	    
	    @JsonProperty("loadOriginCity333Name")
     	private String loadOriginCity333Name;
	    
	    @JsonProperty("loadOriginFacilityName")
     	private String loadOriginFacilityName;
	    
	    @JsonProperty("loadOriginFullCityName")
     	private String loadOriginFullCityName;
	    
	    @JsonProperty("loadOriginState")
     	private String loadOriginState;

	    /**
	     * Counts are stored as text, so "10" and " 10" are different values here.
	     */
	    @JsonProperty("noOfCars")
     	private String noOfCars;

	    @JsonProperty("noOfTons")
     	private String noOfTons;
	    
	    @JsonProperty("offJunctionId")
     	private String offJunctionId;
	    
	    @JsonProperty("offRoadId")
     	private String offRoadId;

	    @JsonProperty("onJunctionId")
     	private String onJunctionId;
	    
	    @JsonProperty("onRoadId")
     	private String onRoadId;

	    @JsonProperty("operationType")
     	private String operationType;
	    
	    @JsonProperty("orderStatus")
     	private String orderStatus;

	    @JsonProperty("orderSubmissionDate")
     	private String orderSubmissionDate;

	    @JsonProperty("originGateway")
     	private String originGateway;
	    
	    @JsonProperty("ownerCode")
     	private String ownerCode;
	    
	    @JsonProperty("preferredCarType")
     	private String preferredCarType;

	    @JsonProperty("requestId")
     	private String requestId;

	    @JsonProperty("requestedLoadDate")
     	private String requestedLoadDate;

	    @JsonProperty("requestedUserId")
     	private String requestedUserId;

	    @JsonProperty("reservationId")
     	private String reservationId;

	    @JsonProperty("setId")
     	private String setId;


	    @JsonProperty("size")
     	private String size;

	    @JsonProperty("thrdPartyProfileId")
     	private String thrdPartyProfileId;

	    @JsonProperty("weighAgreementInd")
     	private String weighAgreementInd;
	    
	    
	    @JsonProperty("weighInd")
     	private String weighInd;
	    
	    
	    /**
	     * The three nested models start as empty instances, so their getters return objects that
	     * callers can fill in place. A setter given null replaces the instance with null.
	     */
	    @JsonProperty("coalClass")
 	    private UTMReservationCoalClassModel coalClass = new UTMReservationCoalClassModel();

   	    @JsonProperty("contract")
 	    private UTMReservationContractInfoModel contract = new UTMReservationContractInfoModel();
   	    
   	    /**
   	     * Uses the RouteInfo type nested in the contract-route response model, so a route taken
   	     * from that response can be set here directly.
   	     */
   	    @JsonProperty("route")
 	    private UTMReservationGetContractRouteInfoResponseModel.RouteInfo route = new UTMReservationGetContractRouteInfoResponseModel.RouteInfo();
   	   

	    public String getComments() {
			return comments;
		}

		public void setComments(String comments) {
			// Null becomes an empty string, so after this setter runs getComments does not return
			// null. The field itself starts null until the setter is called.
			this.comments = comments == null ? "" : comments;
		}
		
		public String getRequestedUserId() {
			return requestedUserId;
		}

		public void setRequestedUserId(String requestedUserId) {
			// Stored as given, with no trimming, like commodity, the dates and the counts.
			this.requestedUserId = requestedUserId;
		}
		
		public String getCommodity() {
			return commodity;
		}

		public void setCommodity(String commodity) {
			this.commodity = commodity;
		}
		
		public String getConsigneeProfileId() {
			return consigneeProfileId;
		}

		public void setConsigneeProfileId(String consigneeProfileId) {
			this.consigneeProfileId = consigneeProfileId;
		}
		
		public UTMReservationContractInfoModel getContract() {
			return contract;
		}

		public void setContract(UTMReservationContractInfoModel contract) {
			// Replaces the contract reference. The old contract object is not merged or copied.
			this.contract = contract;
		}
		 
	    public String getPreferredCarType() {
			return preferredCarType;
		}

		public void setPreferredCarType(String preferredCarType) {
			// This setter and most of the text setters below trim surrounding spaces and pass null
			// through unchanged. For example, " ABC " is stored as "ABC".
			this.preferredCarType = preferredCarType != null ? preferredCarType.trim() : preferredCarType;
		}

		public String getOwnerCode() {
			return ownerCode;
		}

		public void setOwnerCode(String ownerCode) {
			this.ownerCode = ownerCode != null ? ownerCode.trim() : ownerCode;
		}
		
		public String getDeliverydate() {
			return deliverydate;
		}

		public void setDeliverydate(String deliverydate) {
			// Dates are stored exactly as given, without trimming, unlike the location and code
			// setters.
			this.deliverydate = deliverydate;
		}
		
		public String getDestFacilityName() {
			return destFacilityName;
		}

		public void setDestFacilityName(String destFacilityName) {
			this.destFacilityName = destFacilityName != null ? destFacilityName.trim() : destFacilityName;
		}
		
		public String getDestCity333Name() {
			return destCity333Name;
		}

		public void setDestCity333Name(String destCity333Name) {
			this.destCity333Name = destCity333Name != null ? destCity333Name.trim() : destCity333Name;
		}
		
		public String getDestFullCityName() {
			return destFullCityName;
		}

		public void setDestFullCityName(String destFullCityName) {
			this.destFullCityName = destFullCityName != null ? destFullCityName.trim() : destFullCityName;
		}
		
		public String getDestState() {
			return destState;
		}

		public void setDestState(String destState) {
			this.destState = destState != null ? destState.trim() : destState;
		}

		
		public String getDestprofileId() {
			return destprofileId;
		}

		public void setDestprofileId(String destprofileId) {
			// The destination, consignee, load origin and load origin parent profile id setters
			// store values untrimmed. Of the profile ids, only thrdPartyProfileId is trimmed.
			this.destprofileId = destprofileId;
		}

		public String getErrorList() {
			return errorList;
		}

		public void setErrorList(String errorList) {
			// Stored as a single untrimmed string, not as a collection.
			this.errorList = errorList;
		}

		public String getRequestedLoadDate() {
			return requestedLoadDate;
		}

		public void setRequestedLoadDate(String requestedLoadDate) {
			this.requestedLoadDate = requestedLoadDate;
		}


		public String getOrderSubmissionDate() {
			return orderSubmissionDate;
		}

		public void setOrderSubmissionDate(String orderSubmissionDate) {
			this.orderSubmissionDate = orderSubmissionDate;
		}

		
		public String getLoadOrigParentProfileId() {
			return loadOrigParentProfileId;
		}

		public void setLoadOrigParentProfileId(String loadOrigParentProfileId) {
			this.loadOrigParentProfileId = loadOrigParentProfileId;
		}
		
		public String getLoadOriginFacilityName() {
			return loadOriginFacilityName;
		}

		public void setLoadOriginFacilityName(String loadOriginFacilityName) {
			this.loadOriginFacilityName = loadOriginFacilityName != null ? loadOriginFacilityName.trim() : loadOriginFacilityName;
		}
		
		public String getLoadOriginCity333Name() {
			return loadOriginCity333Name;
		}

		public void setLoadOriginCity333Name(String loadOriginCity333Name) {
			this.loadOriginCity333Name = loadOriginCity333Name != null ? loadOriginCity333Name.trim() : loadOriginCity333Name;
		}
		
		public String getLoadOriginFullCityName() {
			return loadOriginFullCityName;
		}


		public void setLoadOriginFullCityName(String loadOriginFullCityName) {
			this.loadOriginFullCityName = loadOriginFullCityName != null ? loadOriginFullCityName.trim() : loadOriginFullCityName;
		}
		

		public String getLoadOriginState() {
			return loadOriginState;
		}

		public void setLoadOriginState(String loadOriginState) {
			this.loadOriginState = loadOriginState != null ? loadOriginState.trim() : loadOriginState;
		}

		
		public String getLoadOrigProfileId() {
			return loadOrigProfileId;
		}

		public void setLoadOrigProfileId(String loadOrigProfileId) {
			this.loadOrigProfileId = loadOrigProfileId;
		}
		
		public String getNoOfCars() {
			return noOfCars;
		}

		public void setNoOfCars(String noOfCars) {
			// Car and ton counts are neither trimmed nor parsed, so empty or non-numeric text is
			// kept as is.
			this.noOfCars = noOfCars;
		}
		
		public String getNoOfTons() {
			return noOfTons;
		}

		public void setNoOfTons(String noOfTons) {
			this.noOfTons = noOfTons;
		}
		
		public String getOffJunctionId() {
			return offJunctionId;
		}

		public void setOffJunctionId(String offJunctionId) {
			// Junction and road ids are trimmed, so padded ids from other sources match after they
			// are set.
			this.offJunctionId = offJunctionId != null ? offJunctionId.trim() : offJunctionId;
		}

		public String getOffRoadId() {
			return offRoadId;
		}

		public void setOffRoadId(String offRoadId) {
			this.offRoadId = offRoadId != null ? offRoadId.trim() : offRoadId;
		}

		public String getOnJunctionId() {
			return onJunctionId;
		}

		public void setOnJunctionId(String onJunctionId) {
			this.onJunctionId = onJunctionId != null ? onJunctionId.trim() : onJunctionId;
		}
		
        public String getOnRoadId() {
			return onRoadId;
		}

		public void setOnRoadId(String onRoadId) {
			this.onRoadId = onRoadId != null ? onRoadId.trim() : onRoadId;
		}

		public String getOperationType() {
			return operationType;
		}

		public void setOperationType(String operationType) {
			this.operationType = operationType != null ? operationType.trim() : operationType;
		}
		
		public String getOrderStatus() {
			return orderStatus;
		}

		public void setOrderStatus(String orderStatus) {
			this.orderStatus = orderStatus != null ? orderStatus.trim() : orderStatus;
		}

        public String getOriginGateway() {
			return originGateway;
		}

		public void setOriginGateway(String originGateway) {
			this.originGateway = originGateway != null ? originGateway.trim() : originGateway;
		}
		

		public String getRequestId() {
			return requestId;
		}

		public void setRequestId(String requestId) {
			// Request and reservation ids are trimmed on set, so " 123 " becomes "123".
			this.requestId = requestId != null ? requestId.trim() : requestId;
		}
		
		public String getReservationId() {
			return reservationId;
		}


		public void setReservationId(String reservationId) {
			this.reservationId = reservationId != null ? reservationId.trim() : reservationId;
		}
		
		public UTMReservationGetContractRouteInfoResponseModel.RouteInfo getRoute() {
			return route;
		}


		public void setRoute(UTMReservationGetContractRouteInfoResponseModel.RouteInfo route) {
			// Replaces the route reference. The previous route object is not merged with the new
			// one.
			this.route = route;
		}
		
		
		public String getSetId() {
			return setId;
		}

		public void setSetId(String setId) {
			this.setId = setId != null ? setId.trim() : setId;
		}
		
		public String getSize() {
			return size;
		}

		public void setSize(String size) {
			this.size = size != null ? size.trim() : size;
		}
		
		public String getThrdPartyProfileId() {
			return thrdPartyProfileId;
		}

		public void setThrdPartyProfileId(String thrdPartyProfileId) {
			this.thrdPartyProfileId = thrdPartyProfileId != null ? thrdPartyProfileId.trim() : thrdPartyProfileId;
		}
		
		public String getWeighInd() {
			return weighInd;
		}

		public void setWeighInd(String weighInd) {
			this.weighInd = weighInd != null ? weighInd.trim() : weighInd;
		}
		
		public String getWeighAgreementInd() {
			return weighAgreementInd;
		}

		public void setWeighAgreementInd(String weighAgreementInd) {
			this.weighAgreementInd = weighAgreementInd != null ? weighAgreementInd.trim() : weighAgreementInd;
		}
		
		public String getCarUnitType() {
			return carUnitType;
		}

		public void setCarUnitType(String carUnitType) {
			this.carUnitType = carUnitType != null ? carUnitType.trim() : carUnitType;
		}
		
		public UTMReservationCoalClassModel getCoalClass() {
			return coalClass;
		}

		public void setCoalClass(UTMReservationCoalClassModel coalClass) {
			// Replaces the default empty coal class. Passing null makes getCoalClass return null.
			this.coalClass = coalClass;
		}
	}
}
