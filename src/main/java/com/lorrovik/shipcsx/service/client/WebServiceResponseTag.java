/*
 * Maps each named web service call to the string tag that marks its response, so callers can refer
 * to a reply's tag by constant instead of by a literal. Each constant passes its tag to the
 * private constructor, which stores it in the single field that getValue returns; nothing else
 * here writes that field. The mapping runs one way only: many constants share a tag, and a group
 * of them carry an empty string, so a tag alone does not identify a constant. Declaration order
 * fixes ordinal() and the order of values().
 */
package com.lorrovik.shipcsx.service.client;

/** 
 * WebServiceResponseTag allows setting the response name.
 * Since the response name is different for each web service response,
 * so we maintain the key.
 */
public enum WebServiceResponseTag
{
	 	
	/**
	 * Tags are kept exactly as written and are not derived from the constant names; this first one
	 * is "user", with no Response suffix, so a new entry must copy the service's tag rather than
	 * follow a naming pattern.
	 */
	GET_USER_INFO_FORM_RESPONSE("user"),
	GET_SX_SESSION_LOGIN_RESPONSE("getLoginResponse"),
	GET_SX_SESSION_TRACK_SESSION_RESPONSE("getTrackingResponse"),
	GET_CUSTOMER_TP_JUNCTION_RESPONSE("getCustomerTPJunctionDetailsResponse"),
	GET_EQUIPMENT_DETAIL_FORM_RESPONSE("getEqpmntDtlFormResponse"),
	GET_NATION_WIDE_CYCLE_EVENTS_RESPONSE("getNationWideCycleEventsResponse"),
	GET_TRAIN_DETAIL_FORM_RESPONSE("getTrainDtlFormResponse"),
	GET_USER_TRAIN_DETAIL_FORM_RESPONSE("getUTResponse"),
	GET_EQUIPMENT_REMAINING_SCHEDULE_RESPONSE("getEquipmentRemainingScheduleResponse"),
	GET_EQUIPMENT_SUMMARY_RESPONSE("getEqpmntSummaryResponse"),	
	GET_TRAIN_EVENT_LIST_RESPONSE("getTrainEvntListResponse"),
	GET_EQUIPMENT_SPECS_RESPONSE("getEqpmntSpecsResponse"),
	GET_USER_EQUIPMENT_SPECS_RESPONSE("getUserEqpmntSpecsResponse"),
	//Added For QuickShip - Start
	GET_QUICKSHIP_CITY_NAMES_RESPONSE("getCityNamesResponse"),
	GET_QUICKSHIP_TEMPLATE_LIST_RESPONSE("getTemplateListResponse"),
	GET_QUICKSHIP_TEMPLATE_DATA_RESPONSE("getTemplateDataResponse"),
	GET_QUICKSHIP_SHIPPER_LOCATIONS_RESPONSE("getShipperLocationsResponse"),
	GET_QUICKSHIP_BOL_NUMBER_RESPONSE("getBOLNumberResponse"),
	GET_QUICKSHIP_EQUIPMENT_INVENTORY_RESPONSE("getEquipInventoryResponse"),
	GET_QUICKSHIP_REVIEW_PAGE_RESPONSE("getReviewPageResponse"),
	GET_QUICKSHIP_SUBMIT_SHIPPING_INSTRUCTIONS_RESPONSE("submitShippingInstructionsResponse"),
	//Added For QuickShip - End
	//For Plant Capacity-Start
	GET_PLANT_CAPACITY_RESPONSE("getPlantCapacityResponse"),
	GET_PLANT_CHARACTERISTICS_RESPONSE("getPlantCharacteristicsResponse"),
	GET_RECENT_REQUESTS_RESPONSE("getRecentRequestsResponse"),
	GET_LOCATIONS_RESPONSE("getLocationsResponse"),
	GET_INVENTORY_BY_EVENT_RESPONSE("getInventoryByEventResponse"),
	GET_ALTERNATE_CUSTOMER_LOCATIONS_RESPONSE("getAlternateCustomerLocationsResponse"),
	GET_CUSTOMER_PROFILE("getCustomerProfileResponse"),
	//For Plant Capacity-End		
	GET_TRACK_INFORMATION_RESPONSE("getTrackInformationResponse"),	
	//For Plant Switch-Start
	GET_INVENTORY_BY_INVENTORY_STATUS_RESPONSE("getInventoryByInventoryStatusResponse"),
	GET_SUBMIT_PLANT_SWITCH("submitPlantSwitchResponse"),
	GET_DELETE_PLANT_SWITCH("deletePlantSwitchResponse"),
	//For Plant Switch-End
	GET_CUSTOMERS_BY_PARTY_NAME_RESPONSE("getCustomersByPartyNameResponse"),
	/**
	 * The constant name ends in RESPONSE but its tag is "getStccCode", another case where name and
	 * tag follow different patterns.
	 */
	GET_COMMODITY_BY_STCC_CODE_RESPONSE("getStccCode"),
	UPDATE_REJECT_IMAGES_RESPONSE("updateRejectImagesResponse"),
	/**
	 * EMPTY carries an empty tag, the same value as several later reservation, draft and image
	 * constants, so getValue cannot tell those constants apart from EMPTY or from each other.
	 */
	EMPTY(""),
	GET_REJECT_COUNT_SWITCH("getRejectCountSwitch"),
	PROCESS_ADDITIONAL_PROFILE_RESPONSE("processAdditionalProfileResponse"),
	GET_SPR_CODES_RESPONSE("codeMap"),
	/**
	 * "return" is shared by this constant, SPR_SEARCH_BY_CUSTOMER_RESPONSE and ADD_RESPONSE; code
	 * that matches on the tag string treats the three alike, and only the enum constant itself
	 * keeps them separate.
	 */
	GET_SPR_INQUIRY_COUNTS_RESPONSE("return"),
	SPR_CREATE_INQUIRY_RESPONSE("createInquiryResponse"),
	PRIMARY_BUSINESS_UNIT("primaryBusinessUnit"),
	SPR_SEARCH_BY_EQUIPMENT("searchByEquipmentResponse"),
	SPR_SEARCH_BY_INQUIRY("searchByInquiryResponse"),
	SPR_SEARCH_BY_CASE("searchByCaseResponse"),
	SPR_SEARCH_INQUIRY_LIST("getInquiryListResponse"),
	SPR_SEARCH_BY_CUSTOMER_RESPONSE("return"),
	/**
	 * GET_INQUIRY_DETAIL and GET_CASE_DETAIL both map to "caseInquiryDetail"; each constant holds
	 * its own string, so editing one tag does not change the other.
	 */
	GET_INQUIRY_DETAIL("caseInquiryDetail"),
	GET_CASE_DETAIL("caseInquiryDetail"),
	ADD_RESPONSE("return"),
	SUBMIT_CRIS_CASE_RESPONSE("submitCRISCaseResponse"),
	/**
	 * The five GET_UTM constants from here down to GET_UTM_ORDER_DETAIL_LOCATION, plus
	 * RESULT_SET_COMMON, all resolve to "resultSet", six constants for one tag.
	 */
	GET_UTM_COMMODITY_INFO("resultSet"),
	GET_UTM_LOCATION_COAL_PROFILE("resultSet"),
	GET_UTM_LOCATION_COAL_CUSTOMERS("resultSet"),
	GET_UTM_SHIPMENT_RESPONSE("resultSet"),
	GET_UTM_ORDER_DETAIL_LOCATION("resultSet"),
	/**
	 * The tag begins with a capital W, unlike most tags here; Java string equality is
	 * case-sensitive, so the capital matters wherever this tag is compared with equals.
	 */
	GET_UTM_WAYBILL_DETAIL("WaybillDetail"),
	RESULT_SET_COMMON("resultSet"),
	RESULT("result"),
	/**
	 * Same tag, "getLocationsResponse", as GET_LOCATIONS_RESPONSE above.
	 */
	GET_UTM_LOCATIONS_RESPONSE("getLocationsResponse"),
	GET_UTM_RELEASE_DATA_RESPONSE("getReleaseDataResponse"),
	GET_UTM_TRAIN_DETAILS_RESPONSE("getTrainDetailsResponse"),
	UPDATE_RELEASE_TRAIN_RESPONSE("upDateReleaseTrainResponse"),
	//For PricingDocuments--Start
	PRICING_DOCS_CURRENT_CONTRACTS("getCurrentContractListResponseDetails"),
	PRICING_DOCS_APPROVAL_LIST("getDocsApprovalListResponseDetails"),
	PRICING_DOCS_COUNTS_CONTRACTS("getUserDocsCountResponseDetails"),
	PRICING_DOCS_UPDATE_APPROVE_DECLINE("updateApproveDeclineDocsResponseDetails"),
	PRICING_DOCS_SIGNATURE_HISTORY("getSignatureHistoryListResponseDetails"),
	PRICING_DOCS_SEARCH_DOCS("getSearchDocsListResponseDetails"),
	UTM_RESERVATION_GET_DESTINATIONS_RESPONSE("getDestinationsResponse"),
	UTM_RESERVATION_GET_ASSOCIATED_CONSIGNEES_RESPONSE("getAssociatedConsigneesResponse"),
	UTM_RESERVATION_GET_LOAD_ORIGIN_RESPONSE("getLoadOriginsResponse"),
	UTM_RESERVATION_GET_CONTRACT_ROUTE_INFO_RESPONSE("getContractRouteInfoResponse"),
	UTM_RESERVATION_GET_CURRENT_ORDER_DETAILS_RESPONSE("getCurrentOrderDetailsResponse"),
	UTM_RESERVATION_GET_COAL_CLASS_ORIGINRR_INFO_RESPONSE("getCoalClassAndOriginRRInfoResponse"),
	UTM_RESERVATION_GET_UTM_RESERVATION_TEMPLATE_RESPONSE("getTemplatesResponse"),
	UTMS_RESERVATION_SUBMIT_UNIT_TRAIN_ORDER_RESPONSE("submitUnitTrainOrderResponse"),
	UTMS_RESERVATION_VALIDATE_CONTRACT_RESPONSE("validateContractResponse"),
	UTMS_RESERVATION_DELETE_ORDER_RESPONSE("deleteOrderResponse"),
	UTMS_RESERVATION_UPDATE_ORDER_RESPONSE("updateOrderResponse"),
	UTMS_RESERVATION_GET_DESTINATION_FOR_UPDATE_RESPONSE("getDestinationsForOrderUpdateResponse"),
	UTMS_RESERVATION_GET_LOAD_ORIGIN_FOR_ORDER_UPDATE_RESPONSE("getLoadOriginsForOrderUpdateResponse"),
	UTMS_RESERVATION_GET_CONSIGNEES_RESPONSE("getConsigneesResponse"),
	UTMS_RESERVATION_GET_SET_IDS_RESPONSE("getSetIdsResponse"),
	UTMS_RESERVATION_GET_LOAD_ORIGIN_FOR_SELECTED_LDPR_RESPONSE("getLoadOriginsForSelectedLdprResponse"),
	UTMS_RESERVATION_GET_LOAD_ORIGIN_PARENTS_RESPONSE("getLoadOriginParentsResponse"),
	UTMS_RESERVATION_GET_ORIGIN_GATEWAYS_RESPONSE("getOriginGatewaysResponse"),
	UTMS_RESERVATION_GET_DESTINATIONS_FOR_SELECTED_CONS_RESPONSE("getDestinationsForSelectedConsResponse"),
	/**
	 * Several reservation constants in this block have an empty tag, interleaved with ones that
	 * carry a name such as getNumberOfDaysResponse; getValue on the empty ones returns the same
	 * value as EMPTY.
	 */
	UTMS_RESERVATION_GET_RESERVATION_LIST_RESPONSE(""),
	UTMS_RESERVATION_GET_REQUEST_HISTORY_RESPONSE(""),
	UTMS_RESERVATION_GET_REQUEST_DETAILS_RESPONSE(""),
	UTMS_RESERVATION_GET_ORDER_RESERVATION_DETAILS_RESPONSE(""),
	UTMS_RESERVATION_GET_RESERVATION_HISTORY_RESPONSE(""),
	UTMS_RESERVATION_ADD_COMMENTS_RESPONSE(""),
	UTMS_RESERVATION_GET_LOCATION_SET_TRAIN_DETAILS_RESPONSE(""),
	UTMS_RESERVATION_GET_CSXT_ORIGINATED_RESPONSE("getCsxtOriginatedResponse"),
	UTMS_RESERVATION_GET_GRAIN_CONSIGNEES_RESPONSE(""),
	UTMS_RESERVATION_GET_RESERVATION_DETAILS_RESPONSE(""),
	UTMS_RESERVATION_GET_LOAD_DATE_RESPONSE(""),
	UTMS_RESERVATION_GET_NO_OF_DAYS("getNumberOfDaysResponse"),
	FGM_NOTIFY_UPDATE_RESPONSE("notifyUpdateVisitResponse"),
	FGM_OUTGATE_GET_APPROVED_VISITS_COUNT_RESPONSE("getApprovedVisitsCountResponse"),
	FGM_OUTGATE_GET_APPROVED_VISITS_RESPONSE("getApprovedVisitsResponse"),
	FGM_OUTGATE_GET_TERMINAL_LIST_RESPONSE("getTerminalListResponse"),
	FGM_OUTGATE_GET_VISIT_DETAILS_RESPONSE("getVisitDetailsResponse"),
	FGM_OUTGATE_VALIDATE_VISIT_RESPONSE("validateVisitResponse"),
	FGM_OUTGATE_SUBMIT_VISIT_RESPONSE("submitVisitResponse"),
	FGM_OUTGATE_CANCEL_VISIT_RESPONSE("cancelVisitResponse"),
	FGM_OUTGATE_UPDATE_VISIT_RESPONSE("updateVisitResponse"),
	/**
	 * In-gate and out-gate constants reuse the same tags (getApprovedVisitsResponse,
	 * getTerminalListResponse, submitVisitResponse, updateVisitResponse, validateVisitResponse,
	 * cancelVisitResponse, getVisitDetailsResponse), so the constant chosen, not the tag, records
	 * which gate flow is meant.
	 */
	FGM_INGATE_GET_APPROVED_VISITS_RESPONSE("getApprovedVisitsResponse"),
	FGM_INGATE_GET_DEFECT_CODES_RESPONSE("getDefectCodesResponse"),
	FGM_INGATE_GET_TERMINAL_LIST_RESPONSE("getTerminalListResponse"),
	FGM_INGATE_SUBMIT_VISIT_RESPONSE("submitVisitResponse"),
	FGM_INGATE_UPDATE_VISIT_RESPONSE("updateVisitResponse"),
	FGM_INGATE_VALIDATE_VISIT_RESPONSE("validateVisitResponse"),
	FGM_INGATE_VALIDATE_MISSION_INGATE_VISIT_RESPONSE("validateMissionVisitResponse"),
	FGM_INGATE_CANCEL_VISIT_RESPONSE("cancelVisitResponse"),
	FGM_INGATE_GET_VISIT_DETAILS_RESPONSE("getVisitDetailsResponse"),
	FGM_GET_VALID_SCAC_RESPONSE("getValidSCACsResponse"),
			
	
	/**
	 * Shares "validateMissionVisitResponse" with
	 * FGM_INGATE_VALIDATE_MISSION_INGATE_VISIT_RESPONSE.
	 */
	FGM_GOTOTERMINAL_VALIDATE_MISSION_RESPONSE("validateMissionVisitResponse"),
	FGM_GOTOTERMINAL_UPDATE_MISSION_RESPONSE("updateMissionResponse"),
	FGM_GOTOTERMINAL_SUBMIT_MISSION_RESPONSE("submitMissionResponse"),
	FGM_GOTOTERMINAL_DELETE_MISSION_RESPONSE("deleteMissionResponse"),
	FGM_GOTOTERMINAL_INGATE_MISSION_SCAN_RESPONSE("inGateMissionScanResponse"),
	FGM_GOTOTERMINAL_OUTGATE_MISSION_SCAN_RESPONSE("outGateMissionScanResponse"),
	FGM_GOTOTERMINAL_GET_MISSION_INSTRUCTIONS_RESPONSE("getMissionInstructionsResponse"),
	FGM_GOTOTERMINAL_UPDATE_MID_MISSION_RESPONSE("updateMidMissionResponse"),
	FGM_GOTOTERMINAL_GET_APPROVED_MISSION_RESPONSE("getApprovedMissionsResponse"),
	//START-OTHER TOOLS J1 INFORMATION
	FGM_OTHER_TOOLS_GET_J1_INFORMATION_RESPONSE("getJ1InformationResponse"),
	FGM_OTHER_TOOLS_GET_J1_INFORMATION_DETAILS_RESPONSE("getJ1InformationDetailsResponse"),
	FGM_OTHER_TOOLS_EMAIL_J1_INFORMATION_RESPONSE("emailJ1InformationResponse"),
	//END-OTHER TOOLS J1 INFORMATION
	FGM_OTHER_TOOL_DRIVER_OPTION_GET_TERMINAL_LIST_RESPONSE("getTerminalListResponse"),
	FGM_OTHER_TOOL_DRIVER_OPTION_SET_FAVOURITE_TERMINALS_RESPONSE("setFavouriteTerminalsResponse"),
	FGM_DRIVER_OPTIONS_UPDATE_RESPONSE("updateDriverOptionsResponse"),
	FGM_UPDATE_PROFILE_RESPONSE("updateProfileResponse"),
	/**
	 * Same tag as FGM_GET_VALID_SCAC_RESPONSE.
	 */
	FGM_DRIVER_OPTIONS_VALID_SCAC("getValidSCACsResponse"),
	FGM_DRIVER_OPTIONS_SET_FAVOURITE_TRUCKING_COMPANY_RESPONSE("setFavouriteTruckingCompanyResponse"),
	FGM_DRIVER_OPTIONS_GET_DRIVER_OPTIONS_RESPONSE("getDriverOptionsResponse"),
	FGM_GET_STATIC_LABEL_RESPONSE("getStaticLabelsResponse"),
	
	FGM_REGISTER_VALIDATE_DRIVER("validateDriverResponse"),
	FGM_REGISTER_VERIFY_EXISTING_USER_RESPONSE("verifyExistingUserResponse"),
	FGM_CDL_STATE_RESPONSE("getCDLStatesResponse"),
	FGM_RETRIEVE_PROFILE_RESPONSE("retrieveProfileResponse"),
	FGM_REGISTER_CREATE_DRIVER_USER_RESPONSE("createDriverUserResponse"),
	
	RESET_PASSWORD_RESPONSE("resetPasswordResponse"),		
	RETRIEVE_USER_ID_RESPONSE("retrieveUserIdResponse"),
	GET_SECURITY_QUESTION_RESPONSE("getSecurityQuestionResponse"),
	VALIDATE_SECURITY_ANSWER_RESPONSE("validateSecurityAnswerResponse"),
	VALIDATE_SEC_CD_CHANGE_PSWD_RESPONSE("validateSecCdChangePswdResponse"),
	EMAIL_SECURITY_CODE_RESPONSE("emailSecurityCodeResponse"),
	UPDATE_EMAIL_ADDRESS_RESPONSE("updateEmailAddressResponse"),
	/**
	 * Same tag as VALIDATE_SEC_CD_CHANGE_PSWD_RESPONSE three lines up; the two constants give
	 * identical results wherever only getValue is used.
	 */
	VALIDATE_SEC_CD_CHANGE_PAS_RESPONSE("validateSecCdChangePswdResponse"),
	FGM_REGISTER_UPDATE_EXISTING_USER_RESPONSE("updateExistingUserResponse"),
	ADD_DAT_VISIT_RESPONSE("addDATVisitResponse"),
	UPDATE_VISIT_TO_OWNER_KEEP_CHASSIS_RESPONSE("updateVisitToOwnerkeepChassisResponse"),
	CREATE_SHIP_CSX_DRIVER_USER_RESPONSE("createShipCSXDriverUserResponse"),
	UPDATE_MISSION_STATUS_RESPONSE("updateMissionStatusResponse"),
	UPDATE_EQUIPMENT_SIZE_RESPONSE("updateEquipmentSizeResponse"),
	ITS_GET_EQUIPMENT_SUMMARY_RESPONSE("getEquipmentSummaryResponse"),
	ITS_GET_EQUIPMENT_DETAIL_RESPONSE("getEquipmentDetailResponse"),
	GET_WAY_BILL_BY_EQUIPMENT_RESPONSE("getWaybillByEquipmentResponse"),
	GET_LOSS_DAMAGE_CONFIGURATION_RESPONSE("getLossDamageConfigurationResponse"),
	GET_DAMAGE_INFO_RESPONSE("getDamageInfoResponse"),
	
	
	SAVE_EXCEPTION_DRAFT_RESPONSE("saveExceptionDraftResponse"),
	CSX_V2_CHECK_IN_RESPONSE("CSX_V2_CheckInResponse"),					
	SUBMIT_CLAIM_RESPONSE("submitClaimResponse"),	
	/**
	 * Apart from the delete-file-by-name constant two lines down, every constant from here to the
	 * end of the list has an empty tag.
	 */
	GET_DRAFT_SUMMARY_RESPONSE(""),
	GET_DRAFT_DETAILS_RESPONSE(""),
	CSX_V2_DELETE_FILE_BY_NAME_RESPONSE("CSX_V2_DeleteFileByNameResponse"),	
	SAVE_IMAGE_RESPONSE(""),
	GET_IMAGE_RESPONSE(""),
	DELETE_IMAGE_RESPONSE(""),
	UPDATE_IMAGE_RESPONSE(""),
	/**
	 * The semicolon ends the constant list; adding a constant anywhere but just before it shifts
	 * the ordinal of every later constant.
	 */
	UPDATE_DRAFT_RESPONSE("");
	
	/**
	 * Set once per constant in the constructor and read only through getValue; enum constants are
	 * single shared instances, so every caller sees the same value for a given constant.
	 */
	private String value;

	/**
	 * Runs once for each constant when the enum class initialises, in declaration order; val is
	 * stored as given, so an empty string stays empty and is not replaced by the constant's name.
	 */
	private WebServiceResponseTag(String val){
		this.value = val;
				
	}

	/**
	 * Returns the stored tag, not name(); for example
	 * GET_USER_TRAIN_DETAIL_FORM_RESPONSE.getValue() gives "getUTResponse", while its name() is
	 * "GET_USER_TRAIN_DETAIL_FORM_RESPONSE".
	 */
	public String getValue(){
		return value;
	}
}
