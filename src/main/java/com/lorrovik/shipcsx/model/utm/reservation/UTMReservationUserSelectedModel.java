/*
 * Holds the choices gathered while building a reservation (commodity, destination, consignee,
 * month, load origin, template, payment method, weight, junctions, contract, route, quantity,
 * gateway, set id, comments and a flag) as plain mutable fields with getters and setters. Nothing
 * here checks or links the fields, so each one is set on its own and read back as stored. The
 * static removeFromCache works apart from any instance: it resets reservation entries in the
 * shared CacheManager singleton, including selections, option lists, cached responses and the
 * user-selected-values entry.
 */
package com.lorrovik.shipcsx.model.utm.reservation;

import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.AbstractBaseModel;

public class UTMReservationUserSelectedModel extends AbstractBaseModel {
	
	/**
	 * Every field starts null, whether written out here or left to Java's default, so each getter
	 * returns null until its setter runs and callers must handle an unset selection.
	 */
	private UTMReservationCommodityModel commodityModel = null;
	private UTMReservationDestinationModel destinationModel = null;
	private UTMReservationConsigneeModel consigneeModel = null;
	private UTMReservationMonthModel monthModel = null;
	private UTMReservationLoadOriginModel loadOriginModel = null;
	private UTMReservationTemplateModel templateModel = null;
	private UTMReservationSTCCModel sTCCModel = null;
	private UTMReservationPaymentMethodModel paymentMethodModel = null;
	private UTMReservationWeightModel weightModel = null;
	private UTMReservationRRJunctionModel rrModel = null;
	private UTMReservationJunctionModel junctionModel = null;
	private UTMReservationCoalClassModel coalClassModel = null;
	private UTMReservationGetCurrentOrderDetailsResponseModel currentOrderDetailsResponseModel = null;
	/**
	 * The field holds a quantity model but is named quantityMode, and its accessors
	 * getQuantityMode and setQuantityMode keep that spelling, so callers must use those exact
	 * names.
	 */
	private UTMReservationQuantityModel quantityMode = null;
	private UTMReservationOriginGatewayModel originGateWayModel = null;
	private UTMReservationLoadOriginParentModel originParentModel = null;
	private UTMReservationPreferredSetIdModel preferredSetIdModel = null;
	/**
	 * Unlike the fields above, contract and routeModel have no initializer, but Java defaults them
	 * to null all the same.
	 */
	private UTMReservationContractInfoModel contract;
	/**
	 * Stores a single RouteInfo entry, the nested type of the contract route response model,
	 * rather than the whole response.
	 */
	private UTMReservationGetContractRouteInfoResponseModel.RouteInfo routeModel;
	/**
	 * System-generated and user-entered comments are kept in separate fields, and nothing here
	 * combines them.
	 */
	private String systemGeneratedComment;
	private String userComment;
	private UTMReservationFreightPayerInfo freightPayerModel;
	/**
	 * This flag is held as a String rather than a boolean, so callers test its text, and it stays
	 * null until set.
	 */
	private String loadOriginEReservationFlag;
	
	public UTMReservationCommodityModel getCommodityModel() {
		return commodityModel;
	}
	/**
	 * Every setter stores the reference it is given, with no copy and no null check, so passing
	 * null clears that selection and later changes to the passed object show through the getter.
	 */
	public void setCommodityModel(UTMReservationCommodityModel commodityModel) {
		this.commodityModel = commodityModel;
	}
	/**
	 * The accessor names follow the field spelling sTCCModel, which gives getsTCCModel and
	 * setsTCCModel.
	 */
	public UTMReservationSTCCModel getsTCCModel() {
		return sTCCModel;
	}
	public void setsTCCModel(UTMReservationSTCCModel sTCCModel) {
		this.sTCCModel = sTCCModel;
	}
	public UTMReservationPaymentMethodModel getPaymentMethodModel() {
		return paymentMethodModel;
	}
	public void setPaymentMethodModel(UTMReservationPaymentMethodModel paymentMethodModel) {
		this.paymentMethodModel = paymentMethodModel;
	}
	public UTMReservationDestinationModel getDestinationModel() {
		return destinationModel;
	}
	public void setDestinationModel(UTMReservationDestinationModel destinationModel) {
		this.destinationModel = destinationModel;
	}
	public UTMReservationConsigneeModel getConsigneeModel() {
		return consigneeModel;
	}
	public void setConsigneeModel(UTMReservationConsigneeModel consigneeModel) {
		this.consigneeModel = consigneeModel;
	}
	public UTMReservationLoadOriginModel getLoadOriginModel() {
		return loadOriginModel;
	}
	public void setLoadOriginModel(UTMReservationLoadOriginModel loadOriginModel) {
		this.loadOriginModel = loadOriginModel;
	}
	public UTMReservationMonthModel getMonthModel() {
		return monthModel;
	}
	public void setMonthModel(UTMReservationMonthModel monthModel) {
		this.monthModel = monthModel;
	}
	public UTMReservationTemplateModel getTemplateModel() {
		return templateModel;
	}
	public void setTemplateModel(UTMReservationTemplateModel templateModel) {
		this.templateModel = templateModel;
	}
	public UTMReservationContractInfoModel getContract() {
		return contract;
	}
	public void setContract(UTMReservationContractInfoModel contract) {
		this.contract = contract;
	}
	public UTMReservationGetContractRouteInfoResponseModel.RouteInfo getRouteModel() {
		return routeModel;
	}
	public void setRouteModel(UTMReservationGetContractRouteInfoResponseModel.RouteInfo routeModel) {
		this.routeModel = routeModel;
	}
	public String getLoadOriginEReservationFlag() {
		return loadOriginEReservationFlag;
	}
	public void setLoadOriginEReservationFlag(String loadOriginEReservationFlag) {
		this.loadOriginEReservationFlag = loadOriginEReservationFlag;
	}
	public UTMReservationWeightModel getWeightModel() {
		return weightModel;
	}
	public void setWeightModel(UTMReservationWeightModel weightModel) {
		this.weightModel = weightModel;
	}
	public UTMReservationRRJunctionModel getRrModel() {
		return rrModel;
	}
	public void setRrModel(UTMReservationRRJunctionModel rrModel) {
		this.rrModel = rrModel;
	}
	public UTMReservationJunctionModel getJunctionModel() {
		return junctionModel;
	}
	public void setJunctionModel(UTMReservationJunctionModel junctionModel) {
		this.junctionModel = junctionModel;
	}
	public UTMReservationCoalClassModel getCoalClassModel() {
		return coalClassModel;
	}
	public void setCoalClassModel(UTMReservationCoalClassModel coalClassModel) {
		this.coalClassModel = coalClassModel;
	}
	public UTMReservationGetCurrentOrderDetailsResponseModel getCurrentOrderDetailsResponseModel() {
		return currentOrderDetailsResponseModel;
	}
	public void setCurrentOrderDetailsResponseModel(UTMReservationGetCurrentOrderDetailsResponseModel currentOrderDetailsResponseModel) {
		this.currentOrderDetailsResponseModel = currentOrderDetailsResponseModel;
	}
	public String getSystemGeneratedComment()
	{
		return systemGeneratedComment;
	}
	public void setSystemGeneratedComment(String systemGeneratedComment)
	{
		this.systemGeneratedComment = systemGeneratedComment;
	}
	public String getUserComment()
	{
		return userComment;
	}
	public void setUserComment(String userComment)
	{
		this.userComment = userComment;
	}
	public UTMReservationFreightPayerInfo getFreightPayerModel()
	{
		return freightPayerModel;
	}
	public void setFreightPayerModel(UTMReservationFreightPayerInfo freightPayerModel)
	{
		this.freightPayerModel = freightPayerModel;
	}
	public UTMReservationQuantityModel getQuantityMode() {
		return quantityMode;
	}
	public void setQuantityMode(UTMReservationQuantityModel quantityMode) {
		this.quantityMode = quantityMode;
	}
	public UTMReservationOriginGatewayModel getOriginGateWayModel() {
		return originGateWayModel;
	}
	public void setOriginGateWayModel(UTMReservationOriginGatewayModel originGateWayModel) {
		this.originGateWayModel = originGateWayModel;
	}
	public UTMReservationLoadOriginParentModel getOriginParentModel() {
		return originParentModel;
	}
	public void setOriginParentModel(UTMReservationLoadOriginParentModel originParentModel) {
		this.originParentModel = originParentModel;
	}
	public UTMReservationPreferredSetIdModel getPreferredSetIdModel() {
		return preferredSetIdModel;
	}
	public void setPreferredSetIdModel(UTMReservationPreferredSetIdModel preferredSetIdModel) {
		this.preferredSetIdModel = preferredSetIdModel;
	}
	/**
	 * Static and touching no instance fields, it resets only the shared cache; a model object
	 * already held by a caller keeps its values.
	 */
	public static void removeFromCache()
	{
		// Each call fetches the CacheManager instance again, and entries are matched by exact key
		// text, so a key renamed where the value is stored must be renamed here too or that entry
		// survives the reset.
		CacheManager.getInstance().removeFromCache("UTM_RESERVATION_SELECTED_COMMODITY_KEY");
		CacheManager.getInstance().removeFromCache("UTM_RESERVATION_SELECTED_DESTINATION_KEY");
		CacheManager.getInstance().removeFromCache("UTM_RESERVATION_SELECTED_TEMPLATE_KEY");
		CacheManager.getInstance().removeFromCache("UTM_RESERVATION_SELECTED_CONSIGNEES_KEY");
		CacheManager.getInstance().removeFromCache("UTM_RESERVATION_SELECTED_LOAD_ORIGIN_KEY");
		CacheManager.getInstance().removeFromCache("UTM_RESERVATION_SELECTED_MONTH_KEY");
		
		// The second group drops the cached option lists behind the selections above, for
		// commodity, destination, template, associated consignees, load origin and month.
		CacheManager.getInstance().removeFromCache("UTM_RESERVATION_COMMODITY_LIST_KEY");
		CacheManager.getInstance().removeFromCache("UTM_RESERVATION_DESTINATION_LIST_KEY");
		CacheManager.getInstance().removeFromCache("UTM_RESERVATION_TEMPLATE_LIST_KEY");
		CacheManager.getInstance().removeFromCache("UTM_RESERVATION_ASSOCIATED_CONSIGNEES_LIST_KEY");
		CacheManager.getInstance().removeFromCache("UTM_RESERVATION_LOAD_ORIGIN_LIST_KEY");
		CacheManager.getInstance().removeFromCache("UTM_RESERVATION_MONTH_LIST_KEY");
		
		// The cached template response is removed on its own, apart from the selected template and
		// the template list.
		CacheManager.getInstance().removeFromCache("UTM_RESERVATION_TEMPLATE_RESPONSE_KEY");
		
		// Further selections are dropped here, namely payment, STCC, contract, route, freight,
		// weight code, origin RR, junction and coal class, followed by the weight code list,
		// contract route info, the coal class origin RR entry and the submit order response.
		CacheManager.getInstance().removeFromCache("UTM_RESERVATION_SELECTED_PAYMENT_KEY");
		CacheManager.getInstance().removeFromCache("UTM_RESERVATION_SELECTED_STCC_KEY");
		CacheManager.getInstance().removeFromCache("UTM_RESERVATION_SELECTED_CONTRACT_KEY");
		CacheManager.getInstance().removeFromCache("UTM_RESERVATION_SELECTED_ROUTE_KEY");
		CacheManager.getInstance().removeFromCache("UTM_RESERVATION_SELECTED_FRIEGHT_KEY");
		CacheManager.getInstance().removeFromCache("UTM_RESERVATION_SELECTED_WEIGHT_CODE_KEY");
		CacheManager.getInstance().removeFromCache("UTM_RESERVATION_SELECTED_ORIGIN_RR_KEY");
		CacheManager.getInstance().removeFromCache("UTM_RESERVATION_SELECTED_JUNCTION_KEY");
		CacheManager.getInstance().removeFromCache("UTM_RESERVATION_SELECTED_COAL_CLASS_KEY");
		CacheManager.getInstance().removeFromCache("UTM_RESERVATION_WEIGHT_CODE_LIST_KEY");
		CacheManager.getInstance().removeFromCache("UTM_RESERVATION_CONTRACT_ROUTE_INFO_KEY");
		CacheManager.getInstance().removeFromCache("UTM_RESERVATION_COAL_CLASS_ORIGIN_RR_KEY");
		CacheManager.getInstance().removeFromCache("UTM_RESERVATION_SUBMIT_UNIT_TRAIN_ORDER_RESPONSE");
		// These nine keys are written as null through putToCache instead of going through
		// removeFromCache; whether the key itself stays depends on CacheManager, so code that
		// reads these keys should treat null as no value.
		CacheManager.getInstance().putToCache("UTM_RESERVATION_SELECTED_QUANTITY", null);
		CacheManager.getInstance().putToCache("UTM_RESERVATION_QUANTITY_STRING_LIST", null);
		CacheManager.getInstance().putToCache("UTM_RESERVATION_SELECTED_ORIGIN_GATEWAY", null);
		CacheManager.getInstance().putToCache("UTM_RESERVATION_ORIGIN_GATEWAY_LIST", null);
		CacheManager.getInstance().putToCache("UTM_RESERVATION_SELECTED_ORIGIN_PARENT", null);
		CacheManager.getInstance().putToCache("UTM_RESERVATION_LOAD_ORIGIN_PARENT_LIST_KEY", null);
		CacheManager.getInstance().putToCache("UTM_RESERVATION_SELECTED_SET_ID_MODEL_KEY", null);
		CacheManager.getInstance().putToCache("UTM_RESERVATION_SET_ID_MODEL_LIST_KEY", null);
		CacheManager.getInstance().putToCache("UTM_RESERVATION_SET_ID_STRING_LIST_KEY", null);
		// The entry for the user-selected values is removed last, after every individual selection
		// and list has been reset.
		CacheManager.getInstance().removeFromCache("UTM_RESERVATION_USER_SELECTED_VALUES_KEY");
		
	}
		
	
}
