/*
 * Holds one reservation order as a Jackson-mapped bean, with every field given an explicit
 * @JsonProperty key. Most values are plain strings, including car and ton counts, so nothing here
 * parses or validates them. Location data repeats for each party (consignee, destination, load
 * origin and its parent) as name, city, facility, state and profile id strings. Two nested lists,
 * contracts and route entries, start empty, and the coal class is a single nested model. The
 * accessors only read or replace fields, so no method depends on another or on the order of calls.
 */
package com.lorrovik.shipcsx.model.utm.reservation;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Keys in incoming JSON that have no matching property are skipped instead of failing the read, so
 * payloads carrying extra keys still deserialize.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UTMReservationOrderModel extends AbstractBaseModel {

	/**
	 * Nested coal class object; it stays null when the payload has no such key, so callers must
	 * check it before reading its members.
	 */
	@JsonProperty("coalClass")
	private UTMReservationCoalClassModel coalClass;

	/**
	 * Starts as an empty list, so a payload without this key leaves an empty list rather than
	 * null; an explicit JSON null goes through the setter and replaces it with null.
	 */
	@JsonProperty("contract")
	private List<UTMReservationContractInfoModel> contract = new ArrayList<UTMReservationContractInfoModel>();

	@JsonProperty("comments")
	private String comments;

	@JsonProperty("setId")
	private String setId;

	@JsonProperty("carUnitType")
	private String carUnitType;

	/**
	 * Consignee block: 333 name, city 333 name, facility, full city, full name, profile id and
	 * state, each kept as received text. The destination, load origin and load-origin parent
	 * blocks below follow the same pattern, but their key sets are not identical.
	 */
	@JsonProperty("consignee333Name")
	private String consignee333Name;

	@JsonProperty("consigneeCity333Name")
	private String consigneeCity333Name;

	@JsonProperty("consigneeFacilityName")
	private String consigneeFacilityName;

	@JsonProperty("consigneeFullCityName")
	private String consigneeFullCityName;

	@JsonProperty("consigneeFullName")
	private String consigneeFullName;

	@JsonProperty("consigneeProfileId")
	private String consigneeProfileId;

	@JsonProperty("consigneeState")
	private String consigneeState;

	@JsonProperty("commodity")
	private String commodity;

	/**
	 * Destination block; unlike the consignee block it has only the city 333 name, not a plain 333
	 * name.
	 */
	@JsonProperty("destCity333Name")
	private String destCity333Name;

	@JsonProperty("destFacilityName")
	private String destFacilityName;

	@JsonProperty("destFullCityName")
	private String destFullCityName;

	@JsonProperty("destFullName")
	private String destFullName;

	@JsonProperty("destState")
	private String destState;

	/**
	 * The JSON key is spelled destprofileId with a lowercase p, and the getter and setter follow
	 * that spelling; renaming the field does not change the key, because the annotation fixes it.
	 */
	@JsonProperty("destprofileId")
	private String destprofileId;

	/**
	 * Load origin block; its profile id is stored separately as loadOrigProfileId, placed among
	 * the parent fields below.
	 */
	@JsonProperty("loadOriginCity333Name")
	private String loadOriginCity333Name;

	@JsonProperty("loadOriginFacilityName")
	private String loadOriginFacilityName;

	@JsonProperty("loadOriginFullCityName")
	private String loadOriginFullCityName;

	@JsonProperty("loadOriginFullName")
	private String loadOriginFullName;

	@JsonProperty("loadOriginState")
	private String loadOriginState;

	/**
	 * The billable flag for the load origin is held as text, not a boolean, so any test on it has
	 * to compare string values.
	 */
	@JsonProperty("isCsxBillableloadOrigin")
	private String isCsxBillableloadOrigin;

	/**
	 * Parent of the load origin, with the same kinds of fields; its own 333 name key sits
	 * separately, after the two profile ids.
	 */
	@JsonProperty("loadOrigParentCity333Name")
	private String loadOrigParentCity333Name;

	@JsonProperty("loadOrigParentFacilityName")
	private String loadOrigParentFacilityName;

	@JsonProperty("loadOrigParentFullCityName")
	private String loadOrigParentFullCityName;

	@JsonProperty("loadOrigParentFullName")
	private String loadOrigParentFullName;

	@JsonProperty("loadOrigParentState")
	private String loadOrigParentState;

	@JsonProperty("loadOrigParentProfileId")
	private String loadOrigParentProfileId;

	@JsonProperty("loadOrigProfileId")
	private String loadOrigProfileId;

	@JsonProperty("loadOrigParent333Name")
	private String loadOrigParent333Name;

	/**
	 * Car and ton counts are kept as text exactly as received, in the same string form as the
	 * counts in UTMReservationQuantityModel; callers that parse them must handle empty or
	 * non-numeric values.
	 */
	@JsonProperty("noOfCars")
	private String noOfCars;

	@JsonProperty("noOfTons")
	private String noOfTons;

	/**
	 * Route entries reuse the RouteInfo type nested in
	 * UTMReservationGetContractRouteInfoResponseModel, so that response's route entries can be
	 * stored here without conversion; like contract, the list starts empty.
	 */
	@JsonProperty("route")
	private List<UTMReservationGetContractRouteInfoResponseModel.RouteInfo> route = new ArrayList<UTMReservationGetContractRouteInfoResponseModel.RouteInfo>();

	@JsonProperty("originGateway")
	private String originGateway;

	/**
	 * The key and its accessors spell GateWay with a capital W, unlike originGateway above; the
	 * JSON name must match exactly.
	 */
	@JsonProperty("originGateWayDesc")
	private String originGateWayDesc;

	@JsonProperty("weighInd")
	private String weighInd;

	@JsonProperty("offJunctionId")
	private String offJunctionId;

	@JsonProperty("offRoadId")
	private String offRoadId;

	public String getOffJunctionId() {
		return offJunctionId;
	}

	public void setOffJunctionId(String offJunctionId) {
		this.offJunctionId = offJunctionId;
	}

	public String getNoOfTons() {
		return noOfTons;
	}

	public void setNoOfTons(String noOfTons) {
		this.noOfTons = noOfTons;
	}

	public String getOriginGateway() {
		return originGateway;
	}

	public void setOriginGateway(String originGateway) {
		this.originGateway = originGateway;
	}

	public String getOriginGateWayDesc() {
		return originGateWayDesc;
	}

	public void setOriginGateWayDesc(String originGateWayDesc) {
		this.originGateWayDesc = originGateWayDesc;
	}

	public String getOffRoadId() {
		return offRoadId;
	}

	public void setOffRoadId(String offRoadId) {
		this.offRoadId = offRoadId;
	}

	public String getWeighInd() {
		return weighInd;
	}

	public void setWeighInd(String weighInd) {
		this.weighInd = weighInd;
	}

	public String getDestCity333Name() {
		return destCity333Name;
	}

	public void setDestCity333Name(String destCity333Name) {
		this.destCity333Name = destCity333Name;
	}

	public String getLoadOrigParentProfileId() {
		return loadOrigParentProfileId;
	}

	public void setLoadOrigParentProfileId(String loadOrigParentProfileId) {
		this.loadOrigParentProfileId = loadOrigParentProfileId;
	}

	public String getLoadOrigParentCity333Name() {
		return loadOrigParentCity333Name;
	}

	public void setLoadOrigParentCity333Name(String loadOrigParentCity333Name) {
		this.loadOrigParentCity333Name = loadOrigParentCity333Name;
	}

	public String getLoadOrigParentFullName() {
		return loadOrigParentFullName;
	}

	public void setLoadOrigParentFullName(String loadOrigParentFullName) {
		this.loadOrigParentFullName = loadOrigParentFullName;
	}

	public String getLoadOrigParentFullCityName() {
		return loadOrigParentFullCityName;
	}

	public void setLoadOrigParentFullCityName(String loadOrigParentFullCityName) {
		this.loadOrigParentFullCityName = loadOrigParentFullCityName;
	}

	public String getLoadOrigParent333Name() {
		return loadOrigParent333Name;
	}

	public void setLoadOrigParent333Name(String loadOrigParent333Name) {
		this.loadOrigParent333Name = loadOrigParent333Name;
	}

	public String getLoadOrigParentState() {
		return loadOrigParentState;
	}

	public void setLoadOrigParentState(String loadOrigParentState) {
		this.loadOrigParentState = loadOrigParentState;
	}

	public String getLoadOrigParentFacilityName() {
		return loadOrigParentFacilityName;
	}

	public void setLoadOrigParentFacilityName(String loadOrigParentFacilityName) {
		this.loadOrigParentFacilityName = loadOrigParentFacilityName;
	}

	public String getLoadOrigProfileId() {
		return loadOrigProfileId;
	}

	public void setLoadOrigProfileId(String loadOrigProfileId) {
		this.loadOrigProfileId = loadOrigProfileId;
	}

	public String getCarUnitType() {
		return carUnitType;
	}

	public void setCarUnitType(String carUnitType) {
		this.carUnitType = carUnitType;
	}

	public String getConsigneeProfileId() {
		return consigneeProfileId;
	}

	public void setConsigneeProfileId(String consigneeProfileId) {
		this.consigneeProfileId = consigneeProfileId;
	}

	public String getConsigneeFullCityName() {
		return consigneeFullCityName;
	}

	public void setConsigneeFullCityName(String consigneeFullCityName) {
		this.consigneeFullCityName = consigneeFullCityName;
	}

	public String getConsigneeFullName() {
		return consigneeFullName;
	}

	public void setConsigneeFullName(String consigneeFullName) {
		this.consigneeFullName = consigneeFullName;
	}

	public String getConsignee333Name() {
		return consignee333Name;
	}

	public void setConsignee333Name(String consignee333Name) {
		this.consignee333Name = consignee333Name;
	}

	public String getConsigneeCity333Name() {
		return consigneeCity333Name;
	}

	public void setConsigneeCity333Name(String consigneeCity333Name) {
		this.consigneeCity333Name = consigneeCity333Name;
	}

	public String getConsigneeFacilityName() {
		return consigneeFacilityName;
	}

	public void setConsigneeFacilityName(String consigneeFacilityName) {
		this.consigneeFacilityName = consigneeFacilityName;
	}

	public String getConsigneeState() {
		return consigneeState;
	}

	public void setConsigneeState(String consigneeState) {
		this.consigneeState = consigneeState;
	}

	public String getCommodity() {
		return commodity;
	}

	public void setCommodity(String commodity) {
		this.commodity = commodity;
	}

	public String getDestprofileId() {
		return destprofileId;
	}

	public void setDestprofileId(String destprofileId) {
		this.destprofileId = destprofileId;
	}

	public String getDestFullCityName() {
		return destFullCityName;
	}

	public void setDestFullCityName(String destFullCityName) {
		this.destFullCityName = destFullCityName;
	}

	public String getLoadOriginFullCityName() {
		return loadOriginFullCityName;
	}

	public void setLoadOriginFullCityName(String loadOriginFullCityName) {
		this.loadOriginFullCityName = loadOriginFullCityName;
	}

	public String getDestFacilityName() {
		return destFacilityName;
	}

	public void setDestFacilityName(String destFacilityName) {
		this.destFacilityName = destFacilityName;
	}

	public String getLoadOriginCity333Name() {
		return loadOriginCity333Name;
	}

	public void setLoadOriginCity333Name(String loadOriginCity333Name) {
		this.loadOriginCity333Name = loadOriginCity333Name;
	}

	public String getNoOfCars() {
		return noOfCars;
	}

	public void setNoOfCars(String noOfCars) {
		this.noOfCars = noOfCars;
	}

	public String getLoadOriginFacilityName() {
		return loadOriginFacilityName;
	}

	public void setLoadOriginFacilityName(String loadOriginFacilityName) {
		this.loadOriginFacilityName = loadOriginFacilityName;
	}

	public String getLoadOriginState() {
		return loadOriginState;
	}

	public void setLoadOriginState(String loadOriginState) {
		this.loadOriginState = loadOriginState;
	}

	public String getDestState() {
		return destState;
	}

	public void setDestState(String destState) {
		this.destState = destState;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public String getSetId() {
		return setId;
	}

	public void setSetId(String setId) {
		this.setId = setId;
	}

	public UTMReservationCoalClassModel getCoalClass() {
		return coalClass;
	}

	public void setCoalClass(UTMReservationCoalClassModel coalClass) {
		this.coalClass = coalClass;
	}

	/**
	 * Returns the live list, not a copy, so adding or removing entries through it changes this
	 * order directly.
	 */
	public List<UTMReservationContractInfoModel> getContract() {
		return contract;
	}

	/**
	 * Stores the given reference without copying it; passing null makes getContract return null
	 * instead of an empty list.
	 */
	public void setContract(List<UTMReservationContractInfoModel> contract) {
		this.contract = contract;
	}

	/**
	 * Same sharing as contract: the getter exposes the stored list, and setRoute(null) leaves the
	 * route null.
	 */
	public List<UTMReservationGetContractRouteInfoResponseModel.RouteInfo> getRoute() {
		return route;
	}

	public void setRoute(List<UTMReservationGetContractRouteInfoResponseModel.RouteInfo> route) {
		this.route = route;
	}

	public String getDestFullName() {
		return destFullName;
	}

	public void setDestFullName(String destFullName) {
		this.destFullName = destFullName;
	}

	public String getLoadOriginFullName() {
		return loadOriginFullName;
	}

	public void setLoadOriginFullName(String loadOriginFullName) {
		this.loadOriginFullName = loadOriginFullName;
	}

	public String getIsCsxBillableloadOrigin() {
		return isCsxBillableloadOrigin;
	}

	public void setIsCsxBillableloadOrigin(String isCsxBillableloadOrigin) {
		this.isCsxBillableloadOrigin = isCsxBillableloadOrigin;
	}
}
