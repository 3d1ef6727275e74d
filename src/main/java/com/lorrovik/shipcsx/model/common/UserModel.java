package com.lorrovik.shipcsx.model.common;

import com.lorrovik.shipcsx.model.enums.SPRBusinessUnit;
import com.lorrovik.shipcsx.model.enums.UserBusinessUnit;
import com.lorrovik.shipcsx.model.enums.UserTokens;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * The rest response returned by user service.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserModel extends AbstractBaseModel {

	private static final String CUSTOMER_TYPE_CODE_EXTERNAL = "EX";
	private static final String CUSTOMER_TYPE_CODE_INTERNAL = "IN";
	private static final String RESERVATION_REQUEST_TOKEN = "PLC";

	/**
	 * The service sends this value under the JSON name "id".
	 */
	@JsonProperty("id")
	private String userId;
	private boolean internal;
	private String email;
	private List<String> groups;
	private String userType;
	private List<String> tokenList = new ArrayList<String>();
	private String lastName;
	private String firstName;
	private String cdlStateCode;
	private String cdl;
	private String title;
	private SPRBusinessUnit sprBusinessUnitSelected;

	private SPRBusinessUnit sprPrimaryBusinessUnit;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public boolean isInternal() {
		return internal;
	}

	public void setInternal(boolean internal) {
		this.internal = internal;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public List<String> getGroups() {
		return groups;
	}

	public void setGroups(List<String> groups) {
		this.groups = groups;
		// Token checks read tokenList, which is only ever set here, so it aliases the same list as
		// groups; a user without groups gets an empty list, so every token check denies access.
		this.tokenList = groups != null ? groups : new ArrayList<String>();
	}
	
	public List<String> getTokenList() {
		return tokenList;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	/**
	 * Maps the internal flag to "Y" or "N".
	 */
	public String getInternalUserIdentifier() {

		return this.internal ? "Y" : "N";
	}
	/**
	 * Gets quick ship business unit code.
	 * 
	 * @return
	 */
	public UserBusinessUnit getQSBusinessUnitCode() {
		// These two token strings are written inline rather than taken from UserTokens, so
		// renaming a token in UserTokens does not change this method.
		final boolean isQSRailLoadTokenPresent = tokenList
				.contains("sx.shipcsx.shippinginstructions.rail");
		final boolean isQSITMTokenPresent = tokenList
				.contains("sx.shipcsx.shippinginstructions.intermodal");
		// Both tokens give BOTH; neither gives null, so callers must handle a null business unit.
		if (isQSRailLoadTokenPresent && isQSITMTokenPresent) {
			return UserBusinessUnit.BOTH;
		} else if (isQSRailLoadTokenPresent) {
			return UserBusinessUnit.CARLOAD;
		} else if (isQSITMTokenPresent) {
			return UserBusinessUnit.INTERMODAL;
		}
		return null;
	}

	public boolean hasShippingInstructionAccess() {

		// A read-only token removes access even when every other required token is present.
		final boolean hasReadOnly = tokenList
						.contains(UserTokens.QUICKSHIP_SHIPPING_READ_ONLY_TOKEN
								.getUserToken());

				
		final boolean isShippingInstructionsTokenPresent = tokenList
				.contains(UserTokens.QUICKSHIP_SHIPPING_INSTRUCTIONS_TOKEN
						.getUserToken());

		final boolean isQSRailLoadTokenPresent = tokenList
				.contains(UserTokens.QUICKSHIP_SHIPPING_RAIL_CUSTOMER_TOKEN
						.getUserToken());
		final boolean isQSITMTokenPresent = tokenList
				.contains(UserTokens.QUICKSHIP_SHIPPING_INTERMODAL_CUSTOMER_TOKEN
						.getUserToken());
				
		// Access needs the instructions token plus at least one of the rail or intermodal tokens,
		// and no read-only token.
		return !hasReadOnly && isShippingInstructionsTokenPresent
				&& (isQSRailLoadTokenPresent || isQSITMTokenPresent);
	}
	
	
	/**
	 * Do user has access to plant switch.
	 * 
	 * @return true, if  user has access to plant switch; false, otherwise
	 */
	public boolean hasPlantSwitchAccess(){

		return tokenList.contains(UserTokens.PLANT_SWITCH_TOKEN.getUserToken());
	}
	
	/**
	 * Do user has access to pricing documents setup.
	 * 
	 * @return true, if  user has access to pricing documents setup; false, otherwise
	 */
	public boolean hasPricingDocumentsAccess(){

		return tokenList.contains(UserTokens.PRICING_DOCS_TOKEN.getUserToken());
	}
	/**
	 * Do user has access to equipment.
	 * 
	 * @return true, if  user has access to equipment options; false, otherwise
	 */
	public boolean hasTraceEquipmentAccess(){
		return tokenList.contains(UserTokens.RAIL_CAR_TOKEN.getUserToken());
	}
	/**
	 * Do user has access to trains.
	 * 
	 * @return true, if  user has access to trace train; false, otherwise
	 */
	public boolean hasTraceTrainAccess(){
		return tokenList.contains(UserTokens.TRAIN_TRACE_TOKEN.getUserToken());
	}
	/**
	 * Do user has access to ITS.
	 * 
	 * @return true, if  user has access to ITS; false, otherwise
	 */
	public boolean hasTraceITSAccess(){
		return tokenList.contains(UserTokens.TRACE_ITS_TOKEN.getUserToken());
	}
	/**
	 * Do user has access to ITS Hostler information.
	 * 
	 * @return true, if  user has access to ITS; false, otherwise
	 */
	public boolean hasTraceITSPickUpAccess(){
		return tokenList.contains(UserTokens.TRACE_ITS_PICKUP_TOKEN.getUserToken());
	}	
	/**
	 * Do user has access to UMLER.
	 * 
	 * @return true, if  user has access to UMLER; false, otherwise
	 */
	public boolean hasEquipmentSpecsAccess(){
		return tokenList.contains(UserTokens.UMLER_TOKEN.getUserToken());
	}
	/**
	 * Has SPR trucking token.
	 * @return
	 */
	public boolean hasTruckingToken(){
		return tokenList.contains(UserTokens.SPR_TRUCKING_TOKEN.getUserToken());
	}
	
	public boolean isUserSuspended(){
		return tokenList.contains(UserTokens.SUSPENDED_USER_TOKEN.getUserToken());
	}
	public boolean isUserDeleted(){
		return tokenList.contains(UserTokens.DELETED_USER_TOKEN.getUserToken());
	}
	
	/**
	 * SPR primary token.
	 * @return
	 */
	public SPRBusinessUnit getSPRPrimaryBusinessUnit(){
		
		return sprPrimaryBusinessUnit;
	}
	
	/**
	 * Sets Spr primary token.
	 * @param sprPrimaryBusinessUnit
	 */
	public void setSPRPrimaryBusinessUnit(SPRBusinessUnit sprPrimaryBusinessUnit){
		this.sprPrimaryBusinessUnit = sprPrimaryBusinessUnit;
	}
	/**
	 * Get the business unit which user has selected for searching Trucking Quotes
	 * @return
	 */
	public SPRBusinessUnit getSPRBusinessUnitSelected(){
	
		return sprBusinessUnitSelected;
	}
	
	/**
	 * (@code)set the business unit selected by user for spr.
	 * @param sprBusinessUnitSelected
	 */
	public void setSPRBusinessUnitSelected(SPRBusinessUnit sprBusinessUnitSelected){
		this.sprBusinessUnitSelected = sprBusinessUnitSelected;
	}
	
	public boolean hasSPRDualAccess(){
		return tokenList.contains(UserTokens.SPR_DUAL_ACCESS_TOKEN.getUserToken());
	}
	
	public boolean hasSPRAccess(){
		return tokenList.contains(UserTokens.SPR_ACCESS_TOKEN.getUserToken());
	}
	
	public boolean hasReportLostDamagedAccess(){
		return tokenList.contains(UserTokens.REPORT_LOST_DAMAGED_TOKEN.getUserToken());
	}
	
	public boolean hasUTMAccess(){
		// Both tokens are required; the view-orders token alone is what hasReservationMGAccess
		// checks.
		return tokenList.contains(UserTokens.UTM_EXTERNAL_CUSTOMER_ACCESS_TOKEN.getUserToken()) 
				&& tokenList.contains(UserTokens.UTM_VIEW_ORDERS_TOKEN.getUserToken());
	}
	
	public boolean hasReleaseAccess(){
		
		return tokenList.contains(UserTokens.UTM_RELEASE_TOKEN.getUserToken());
	}
	
	public boolean hasReservationMGAccess(){

		return tokenList.contains(UserTokens.UTM_VIEW_ORDERS_TOKEN.getUserToken());
	}
	
	public boolean hasReservationPLCAccess(){
		return tokenList.contains(UserTokens.UTM_RESERVATION_TOKEN.getUserToken());
	}
	/**
	 * Do user has access to Xgate.
	 * @return true: has access false: has no access.
	 */
	public boolean hasXGATEAccess(){
		return tokenList.contains(UserTokens.XGATE_TOKEN.getUserToken());
	}
	
	/**
	 * Do user has access to Xgate Driver APIs.
	 * @return true: has access false: has no access.
	 */
	public boolean hasXGATEDriverAccess(){
		return tokenList.contains(UserTokens.XGATE_DRIVER_TOKEN.getUserToken());
	}

	public String getCustomerTypeCode(){
		
		// Internal users map to "IN", all others to "EX".
		return isInternal() ?  CUSTOMER_TYPE_CODE_INTERNAL : CUSTOMER_TYPE_CODE_EXTERNAL;
	
	}
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
	
	/**
	 * Returns customers CDL
	 * @return
	 */
	public String getCdl() {
		return cdl;
	}

	/**
	 * Sets customer's CDL
	 * @param cdl
	 */
	public void setCdl(String cdl) {
		this.cdl = cdl;
	}

	/**
	 * Returns CDL state code
	 * @return
	 */
	public String getCdlStateCode() {
		return cdlStateCode;
	}

	/**
	 * sets customer's cdl state code
	 * @param cdlStateCode
	 */
	public void setCdlStateCode(String cdlStateCode) {
		this.cdlStateCode = cdlStateCode;
	}
	
	/**
	 * This returns the fixed constant "PLC" for every user, not a value from the token list.
	 */
	public String getReservationRequestToken() {
		
		return RESERVATION_REQUEST_TOKEN;
	}
	
	public boolean hasClaimsManagementAccess() {
		return tokenList.contains(UserTokens.CLAIMS_MANAGEMENT_TOKEN.getUserToken());
	}
}
