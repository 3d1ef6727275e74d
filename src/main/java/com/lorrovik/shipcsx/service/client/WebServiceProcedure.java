/*
 * Names web-service procedures and pairs each with a fixed string that getValue returns. The
 * constants are grouped by feature area, as their prefixes and block comments show, from user and
 * session calls through SPR, UTM, pricing documents, UTMS reservations and FGM to damage
 * exceptions. Values are not unique: several constants in different groups carry the same string,
 * so code holding only a value cannot tell which constant it came from.
 */
package com.lorrovik.shipcsx.service.client;

public enum WebServiceProcedure {

	/**
	 * Get User Information (getUserRequestInfo)
	 */
	GET_USER_INFO("getUserRequestInfo"),
	/**
	 * Each argument is the exact string getValue returns; the constant name is only the Java-side
	 * handle and need not match it.
	 */
	GET_UPDATE_LAST_LOGIN("updateLastLogin"),
	GET_CONSOLIDATED_ATTR("getConsolidatedUserAttributes"),
	GET_SX_SESSION_LOGIN("getLogin"),
	GET_SX_SESSION_TRACKING("getTracking"),
	GET_CUSTOMER_TP_JUNCTION("getCustomerTPJunction"),


	
	 /**
	 * Its Web service procedures.
	 */
	GET_EQUIPMENT_DETAIL_FORM_REQUEST("getEquipmentDetailFormRequest"),
	GET_NATION_WIDE_CYCLE_EVENTS_REQUEST("getNationWideCycleEventsRequest"),
	GET_TRAIN_DETAIL_FORM_REQUEST("getTrainDetailFormRequest"),
	/**
	 * Here the name says detail form request but the value is getUserTrainsRequest; callers get
	 * the value, not anything derived from the name.
	 */
	GET_USER_TRAIN_DETAIL_FORM_REQUEST("getUserTrainsRequest"),
	GET_TRAIN_EVENT_LIST_REQUEST("getTrainEventListRequest"), 
	GET_EQUIPMENT_SPECS_REQUEST("getEquipmentSpecsRequest"),
	GET_USER_EQUIPMENT_SPECS_REQUEST("getUserEquipmentSpecsRequest"),
	GET_EQUIPMENT_SUMMARY_REQUEST("getEquipmentSummaryRequest"),
	GET_EQUIPMENT_REMAINING_SCHEDULE_REQUEST("getEquipmentRemainingSchedule"), 
	/**
	 * The QuickShip names end in _REQUEST while their values drop that suffix, for example
	 * getShipperLocations.
	 */
	GET_QUICKSHIP_SHIPPER_LOCATION_REQUEST("getShipperLocations"), 
	GET_QUICKSHIP_CITY_NAMES_REQUEST("getCityNames"),
	GET_QUICKSHIP_TEMPLATE_LIST_REQUEST("getTemplateList"), 
	GET_QUICKSHIP_TEMPLATE_DATA_REQUEST("getTemplateData"),
	GET_QUICKSHIP_BOL_NUMBER_REQUEST("getBOLNumberRequest"), 
	GET_QUICKSHIP_EQUIPMENT_INVENTORY_REQUEST("getEquipInventory"),
	GET_QUICKSHIP_REVIEW_PAGE_REQUEST("getReviewPage"),
	GET_QUICKSHIP_SUBMIT_SHIPPING_INTRUCTIONS_REQUEST("submitShippingInstructions"),
	GET_PLANT_CAPACITY_REQUEST("getPlantCapacity"),
	GET_PLANT_CHARACTERISTICS_REQUEST("getPlantCharacteristics"),

	/**
	 * Its Web service procedures.
	 */
	GET_RECENT_REQUESTS_REQUEST("getRecentRequestsRequest"),
	/**
	 * The same value getLocations is carried by GET_UTM_LOCATIONS, so these two constants return
	 * equal strings.
	 */
	GET_LOCATIONS_REQUEST("getLocations"),
	/**
	 * Get CustomerProfile
	 */
	GET_CUSTOMER_PROFILE("getCustomerProfile"),

	GET_TRACK_INFORMATION_REQUEST("getTrackInformation"),
	GET_ALTERNATE_CUSTOMER_LOCATIONS_REQUEST("getAlternateCustomerLocations"),

	/**
	 * Get Inventory by Event
	 */
	GET_INVENTORY_BY_EVENT_REQUEST("getInventoryByEvent"),

	GET_INVENTORY_BY_INVENTORY_STATUS_REQUEST("getInventoryByInventoryStatus"),

	SUBMIT_PLANT_SWITCH("submitPlantSwitch"),
	DELETE_PLANT_SWITCH("deletePlantSwitch"),
	SUBMIT_CRIS_CASE("submitCRISCase"),
	GET_CUSTOMERS_BY_PARTY_NAME("getCustomersByPartyName"),
	GET_COMMODITY_BY_STCC_CODE("getStccData"),
	GET_SWITCH_CATEGORIES("getSwitchCategories"),
	PROCESS_ADDITIONAL_PROFILE("processAdditionalProfile"),
	UPDATE_REJECT_IMAGES("updateRejectImages" ),
	GET_REJECT_COUNT_BY_SWITCH("getRejectCountsBySwitch"),
	/**
	 * The SPR prefix appears only in the constant names; values such as getCodes and createInquiry
	 * carry no SPR marker.
	 */
	GET_SPR_CODES("getCodes"),
	GET_SPR_OBO_CUSTOMERS("getOBOCustomers"),
	GET_SPR_INQUIRY_COUNTS("getInquiryCounts"),
	GET_SPR_INQUIRY_LIST("getInquiryList"),
	SPR_CREATE_INQUIRY("createInquiry"),
	GET_SX_USER_INFORMATION("getSXUserInformation"),
	SEARCH_BY_EQUIPMENT("searchByEquipment"),
	SEARCH_BY_INQUIRY("searchByInquiry"),
	SEARCH_BY_CASE("searchByCase"),
	GET_CASE_DETAIL("getCaseDetail"),
	GET_INQUIRY_DETAIL("getInquiryDetail"),
	ADD_RESPONSE("addResponse"),
	SPR_SEARCH_BY_CUSTOMER("searchByCustomer"),
	SPR_GET_MATCHING_CITIES("getMatchingCities"),

	/**
	 * The UTM procedures.
	 */
	GET_UTM_COMMODITY_INFO("getCommodityInfo"),
	GET_UTM_INTERNAL_COMMODITY_INFO("getInternalUserCommodities"),
	/**
	 * Values in this group are returned verbatim, including ones with underscores or all-lowercase
	 * words that break the camel-case pattern.
	 */
	GET_UTM_SELECTED_COMMODITY_INFO("sp_sel_s_user_config_item"),
	GET_UTM_COAL_PROFILE("getCoalProfiles"),
	GET_UTM_COAL_CUSTOMERS("getCoalCustomers"),
	/**
	 * get_Location_Set_Train_Details is shared by this constant, GET_UTM_SET_DETAIL,
	 * GET_UTM_LOCATION_SET_TRAIN_DETAILS and UTMS_RESERVATION_GET_LOCATION_SET_TRAIN_DETAILS; enum
	 * identity keeps the four apart, but their values compare equal.
	 */
	GET_UTM_SHIPMENT_DETAIL("get_Location_Set_Train_Details"),
	GET_UTM_SET_DETAIL("get_Location_Set_Train_Details"),
	GET_UTM_SET_DETAIL_ORDER_LIST("getReservations"),
	GET_UTM_SET_DETAIL_TRAIN_LIST("getTrainList"),
	GET_UTM_UNIT_TRAIN_DETAIL("getRailCarDetails"),
	GET_UTM_CONSIT_DETAILS("getConsitDetails"),
	/**
	 * getOrderReservationDetails is also the value of
	 * UTMS_RESERVATION_GET_ORDER_RESERVATION_DETAILS.
	 */
	GET_UTM_ORDER_DETAILS("getOrderReservationDetails"),
	GET_UTM_LOCATION_SET_TRAIN_DETAILS("get_Location_Set_Train_Details"),
	GET_UTM_COMPANY_SEARCH("searchLocation"),
	GET_UNIT_TRAIN_INFO("getUnitTrainInfo"),
	GET_UTM_WAYBILL_DETAILS("sp_mobile_get_waybill_det"),
	GET_UTM_FORMATTING_RULES("getFormattingRules"),
	GET_UTM_DESTINATION_LOCATION("getDestinationLocation"),
	GET_UTM_CREW_CALL_WARNING_MESSAGE("getCrewCallWarningMessage"),
	GET_UTM_LOCATIONS("getLocations"),
	GET_UTM_RELEASE_DATA("getReleaseData"),
	GET_UTM_TRAIN_DETAILS("getTrainDetails"),
	UTM_UPDATE_RELEASE_TRAIN("upDateReleaseTrain"),
	/**
	 * Web service procedures for Pricing docs.
	 */
	PRICING_DOCS_CURRENT_CONTRACTS("getCurrentContractList"),
	PRICING_DOCS_APPROVAL_LIST("getDocsApprovalList"),
	PRICING_DOCS_COUNT("getUserDocsCount"),
	PRICING_DOCS_UPDATE_APPROVE_DECLINE("updateApproveDeclineDocs"),
	PRICING_DOCS_SEARCH_DOCS("getSearchDocsList"),
	PRICING_DOCS_SIGNATURE_HISTORY("getSignatureHistoryList"),
	PRICING_DOCS_GET_DOC_BY_SOURCE("getDocumentBySourceAndroid"),
	PRICING_DOCS_GET_COMPANIES("getCompanies"),
	/**
	 * Web service procedures for UTMS Reservation
	 */
	UTMS_RESERVATION_GET_DESTINATIONS("getDestinations"),
	UTMS_RESERVATION_GET_ASSOCIATED_CONSIGNEES("getAssociatedConsignees"),
	UTMS_RESERVATION_GET_LOAD_ORIGINS("getLoadOrigins"),
	UTMS_RESERVATION_GET_CONTRACT_ROUTE_INFO("getContractRouteInfo"),
	UTMS_RESERVATION_GET_CURRENT_ORDER_DETAILS("getCurrentOrderDetails"),
	UTMS_RESERVATION_GET_COAL_CLASS_ORIGINRR_INFO("getCoalClassAndOriginRrInfo"),
	UTMS_RESERVATION_GET_TEMPLATE("getTemplates"),
	UTMS_RESERVATION_SUBMIT_UNIT_TRAIN_ORDER("submitUnitTrainOrder"),
	UTMS_RESERVATION_VALIDATE_CONTRACT("validateContract"),
	UTMS_RESERVATION_UPDATE_ORDER("updateOrder"),
	UTMS_RESERVATION_DELETE_ORDER("deleteOrder"),
	/**
	 * The order-update lookups have their own values ending in ForOrderUpdate, separate from the
	 * plain getDestinations and getLoadOrigins above.
	 */
	UTMS_RESERVATION_GET_DESTINATION_FOR_UPDATE("getDestinationsForOrderUpdate"),
	UTMS_RESERVATION_GET_LOAD_ORIGIN_FOR_ORDER_UPDATE("getLoadOriginsForOrderUpdate"),
	UTMS_RESERVATION_GET_CONSIGNEES("getConsignees"),
	UTMS_RESERVATION_GET_SET_IDS("getSetIds"),
	UTMS_RESERVATION_GET_LOAD_ORIGIN_FOR_SELECTED_LDPR("getLoadOriginsForSelectedLdpr"),
	UTMS_RESERVATION_GET_LOAD_ORIGIN_PARENTS("getLoadOriginParents"),
	UTMS_RESERVATION_GET_ORIGIN_GATEWAYS("getOriginGateways"),
	UTMS_RESERVATION_GET_DESTINATIONS_FOR_SELECTED_CONS("getDestinationsForSelectedCons"),
	/**
	 * This value does not follow the verb-noun form of its neighbours and is returned exactly as
	 * written.
	 */
	UTMS_RESERVATION_GET_RESERVATION_LIST("TC0806SP"),
	UTMS_RESERVATION_GET_REQUEST_HISTORY("getRequestHistory"),
	UTMS_RESERVATION_GET_REQUEST_DETAILS("getRequestDetails"),
	UTMS_RESERVATION_GET_ORDER_RESERVATION_DETAILS("getOrderReservationDetails"),
	UTMS_RESERVATION_GET_RESERVATION_HISTORY("getReservationHistory"),
	UTMS_RESERVATION_ADD_COMMENTS("addComments"),
	UTMS_RESERVATION_GET_LOCATION_SET_TRAIN_DETAILS("get_Location_Set_Train_Details"),
	UTMS_RESERVATION_GET_CSXT_ORIGINATED("getCsxtOriginated"),
	UTMS_RESERVATION_GET_GRAIN_CONSIGNEES("getGrainConsigneees"),
	UTMS_RESERVATION_GET_RESERVATION_DETAILS("getReservationDetails"),
	UTMS_RESERVATION_GET_LOAD_DATE("getLoadDate"),
	UTMS_RESERVATION_GET_NO_OF_DAYS("getNumberOfDays"),

	/**
	 * FGM out gating.
	 */
	FGM_OUTGATE_GET_APPROVED_VISITS_COUNT("getApprovedVisitsCount"),
	FGM_GET_APPROVED_VISITS("getApprovedVisits"),
	/**
	 * getTerminalList is shared with FGM_INGATE_GET_TERMINAL_LIST and
	 * FGM_OTHER_TOOL_DRIVER_OPTION_GET_TERMINAL_LIST, three constants in all.
	 */
	FGM_OUTGATE_GET_TERMINAL_LIST("getTerminalList"),
	FGM_OUTGATE_GET_VISIT_DETAILS("getVisitDetails"),
	/**
	 * validateVisit, submitVisit and getVisitDetails here, and updateVisit below, recur on the
	 * FGM_INGATE_ constants; the two sets differ only in their constant names.
	 */
	FGM_VALIDATE_VISIT("validateVisit"),
	FGM_SUBMIT_VISIT("submitVisit"),
	FGM_CANCEL_VISIT("cancelVisit"),

	FGM_UPDATE_VISIT("updateVisit"),
	FGM_NOTIFY_UPDATE("notifyUpdateVisit"),
	FGM_GET_DEFECTS_CODES("getDefectCodes"),

	FGM_INGATE_GET_TERMINAL_LIST("getTerminalList"),
	FGM_INGATE_SUBMIT_VISIT("submitVisit"),
	FGM_INGATE_UPDATE_VISIT("updateVisit"),
	FGM_INGATE_VALIDATE_VISIT("validateVisit"),
	FGM_INGATE_GET_VISIT_DETAILS("getVisitDetails"),
	/**
	 * getValidSCACs is also the value of FGM_DRIVER_OPTION_GET_VALID_SCAC.
	 */
	FGM_GET_VALID_SCACS("getValidSCACs"),

	FGM_GOTOTERMINAL_SUBMIT_MISSION("submitMission"),
	FGM_GOTOTERMINAL_UPDATE_MISSION("updateMission"),
	FGM_GOTOTERMINAL_DELETE_MISSION("deleteMission"),
	FGM_GOTOTERMINAL_VALIDATE_MISSION("validateMissionVisit"),
	FGM_GOTOTERMINAL_UPDATE_MID_MISSION("updateMidMission")    ,
	FGM_GOTOTERMINAL_GET_APPROVED_MISSION("getApprovedMissions") ,
	/**
	 * Spaces between a constant name and its parenthesis, and before the commas in this block, are
	 * layout only and change neither names nor values.
	 */
	FGM_GOTOTERMINAL_INGATE_MISSION_SCAN    ("inGateMissionScan") ,
	FGM_GOTOTERMINAL_OUTGATE_MISSION_SCAN    ("outGateMissionScan") ,
	FGM_GOTOTERMINAL_GET_MISSION_INSTRUCTIONS    ("getMissionInstructions") ,

	FGM_OTHER_TOOLS_GET_J1_INFORMATION    ("getJ1Information") ,
	FGM_OTHER_TOOLS_GET_J1_INFORMATION_DETAILS  ("getJ1InformationDetails")     ,
	FGM_OTHER_TOOLS_EMAIL_J1_INFORMATION  ("emailJ1Information") ,

	FGM_OTHER_TOOL_DRIVER_OPTION_GET_TERMINAL_LIST  ("getTerminalList")    ,
	FGM_OTHER_TOOL_DRIVER_OPTION_SET_TERMINAL_LIST  ("setFavouriteTerminals") ,



	FGM_DRIVER_OPTION_UPDATE_DRIVER_PROFILE("updateDriverProfile")	,
	FGM_DRIVER_OPTION_GET_VALID_SCAC("getValidSCACs")	,
	FGM_DRIVER_OPTION_SET_FAVOURITE_TRUCKING_COMPANY("setFavouriteTruckingCompany")  ,
	FGM_GET_STATIC_LABELS("getStaticLabels") ,
	FGM_DRIVER_OPTION_GET_DRIVER_OPTIONS("getDriverOptions")  ,
	FGM_DRIVER_OPTION_UPDATE_DRIVER_OPTIONS("updateDriverOptions")  ,
	FGM_REGISTER_VERIFY_EXISTING_USER("verifyExistingUser")  ,
	FGM_REGISTER_CREATE_DRIVER_USER("createDriverUser")  ,
	FGM_REGISTER_UPDATE_EXISTING_USER("updateExistingUser")  ,
	FGM_REGISTER_VALIDATE_DRIVER("validateDriver")  ,
	FGM_GET_CDL_STATE("getCDLStates")  ,
	FGM_RETRIEVE_PROFILE("retrieveProfile")  ,
	FGM_UPDATE_PROFILE("updateProfile") ,
	/**
	 * These constants drop the FGM_ prefix used by the entries just above; the prefix has no
	 * effect on the value.
	 */
	RESET_PASSWORD("resetPassword")  ,
	RETRIEVE_USER_ID("retrieveUserId")  ,
	GET_SECURITY_QUESTION("getSecurityQuestion")  ,
	VALIDATE_SECURITY_ANSWER("validateSecurityAnswer")  ,
	EMAIL_SECURITY_CODE("emailSecurityCode")  ,
	UPDATE_EMAIL_ADDRESS("updateEmailAddress") ,
	VALIDATE_SEC_CD_CHANGE_PSWD("validateSecCdChangePswd") ,
	GET_POST_LOGIN_MESSAGE("getPostLoginMessage") ,
	ADD_DAT_VISIT("addDATVisit") ,
	UPDATE_VISIT_TO_OWNER_KEEP_CHASSIS("updateVisitToOwnerkeepChassis") ,

	CREATE_SHIP_CSX_DRIVER_USER("createShipCSXDriverUser"),
	UPDATE_MISSION_STATUS("updateMissionStatus"),
	UPDATE_EQUIPMENT_SIZE("updateEquipmentSize"),



	/*
	 *Damage exceptions
	 */

	GET_EQUIPMENT_SUMMARY("getequipmentsummary"),
	/**
	 * Values in the damage-exception group are all lowercase, unlike the camel-case values
	 * elsewhere, and getValue returns them unchanged; this is the only name in the group with an
	 * ITS_ prefix.
	 */
	ITS_GET_EQUIPMENT_DETAILS("getequipmentdetails"),
	GET_WAY_BILL_BY_EQUIPMENT("getwaybillbyequipment"),
	GET_LOSS_DAMAGE_CONFIGURATION("getlossdamageconfiguration"),
	GET_DAMAGE_INFO("getdamageinfo"),
	SAVE_EXCEPTION_DRAFT("saveexceptiondraft"),
	CHECKIN("checkin"),
	SUBMIT_CLAIM("submitclaim"),
	GET_DRAFT_SUMMARY("getdraftsummary"),
	SAVE_IMAGE("saveimage"),
	GET_IMAGE("getimage"),
	DELETE_FILE_BY_NAME("deletefilebyname"),
	GET_DRAFT_DETAILS("getdraftdetails"),
	DELETE_IMAGE("deleteimage"),
	UPDATE_IMAGES("updateimages"),
	UPDATE_DRAFT("updatedraft"),
	/**
	 * The last constant; the semicolon after the closing comment ends the constant list, so a new
	 * constant goes after a comma here and before that semicolon.
	 */
	MOVE_IMAGES_TO_ECM("moveimagestoecm")
	/*
	 * Damage exceptions end
	 */;

	/**
	 * Set once per constant by the constructor and not reassigned anywhere in this enum.
	 */
	private String value;

	/**
	 * Enum constructors are implicitly private; this one runs once for each constant when the enum
	 * class is initialised.
	 */
	WebServiceProcedure(final String value) {
		this.value = value;
	}


	/**
	 * Returns the stored string as is. Enum.valueOf looks up by constant name such as
	 * FGM_SUBMIT_VISIT, not by this value, so a lookup by value would need its own search, and a
	 * value like getTerminalList would match three constants.
	 */
	public String getValue() {
		return value;
	}
}
