/*
 * Holds a flat set of public String constants, each a fixed text label that the rest of the
 * program can name by field instead of repeating the literal. The class has no state and no
 * behavior: it has no methods, and its only code is the private constructor. Fields are loosely
 * grouped by name prefix, and what other code compares against is each field's value, not its
 * name; in several places the two differ. Every field is a static final String set from a literal,
 * which makes it a compile-time constant that the Java compiler copies into each class that uses
 * it.
 */
package com.lorrovik.shipcsx.constants;

/**
 * Declared final and given only a private constructor, so it can be neither subclassed nor
 * instantiated, and fields are reached statically, as in CacheManagerConstants.SX_SESSION_ID.
 * Because each value is copied into the classes that use it at compile time, changing a value here
 * only takes effect in those classes once they are recompiled. A new field should use text that no
 * existing field uses, because code that compares values cannot tell apart two fields with equal
 * text.
 */
public final class CacheManagerConstants {

    private CacheManagerConstants() {
        // Prevents instantiation
    }

    /**
     * Values are compared by content and case, so matching a label against one of these should use
     * equals. For example, a label built at runtime from a variable holding "SX_USER" plus
     * "_INFORMATION" equals SX_USER_INFORMATION but need not be the same object, so == may report
     * false.
     */
    public static final String SX_USER_INFORMATION = "SX_USER_INFORMATION";
    public static final String LOGIN_PAGE_ACTIONS = "LOGIN_PAGE_ACTIONS";
    /**
     * Being a compile-time constant, this value, like every field here, can serve as a case label
     * in a switch on a String, which a non-final or computed field could not.
     */
    public static final String SX_SESSION_ID = "SX_SESSION_ID";
    public static final String SX_SESSION_TRACK_CODE = "SX_SESSION_TRACK_CODE";
    public static final String SX_SESSION_TRACK_MESSAGE = "SX_SESSION_TRACK_MESSAGE";
    public static final String HTTP_COOKIES = "HTTP_COOKIES";
    public static final String CONNECTION_INITIALIZED = "CONNECTION_INITIALIZED";
    /**
     * Holds only the fixed label text "USER_PASSWORD"; this class stores or handles no password
     * value.
     */
    public static final String USER_PASSWORD = "USER_PASSWORD";
    public static final String SWAP_DEFECT_LIST = "SWAP_DEFECT_LIST";
    public static final String LDR_SELECTED_REPORT_LOSS_DAMAGE = "LDR_SELECTED_REPORT_LOSS_DAMAGE";
    /**
     * The value leaves out the DOCS word that the field name carries, so a literal comparison must
     * use "PRICING_UPDATE_APPROVE_REQ"; the field name written as a string does not equal this
     * constant.
     */
    public static final String PRICING_DOCS_UPDATE_APPROVE_REQ = "PRICING_UPDATE_APPROVE_REQ";
    public static final String PRICING_DOCS_SELECTED_LOCATION = "PRICING_DOCS_SELECTED_LOCATION";
    public static final String PRICING_DOCS_SELECTED_MODULE = "PRICING_DOCS_SELECTED_MODULE";
    public static final String PRICING_DOCS_SEARCH_USER_INFO = "PRICING_DOCS_SEARCH_USER_INFO";
    public static final String PRICING_DOCS_SEARCH_REQUEST = "PRICING_DOCS_SEARCH_REQUEST";
    public static final String PRICING_DOCS_SELECTED_DOCS = "PRICING_DOCS_SELECTED_DOCS";
    /**
     * The value drops the _KEY suffix, so
     * EQUIPMENT_ETA_MODEL_KEY.equals("EQUIPMENT_ETA_MODEL_KEY") is false, because the field holds
     * "EQUIPMENT_ETA_MODEL".
     */
    public static final String EQUIPMENT_ETA_MODEL_KEY = "EQUIPMENT_ETA_MODEL";
    public static final String FGM_SECURITY_QUESTION_RESPONSE = "FGM_SECURITY_QUESTION_RESPONSE";
    public static final String FGM_EMAIL_SECURITY_CODE_RESPONSE = "FGM_EMAIL_SECURITY_CODE_RESPONSE";
    public static final String FGM_SECURITY_ANSWER_VALIDATE_RESPONSE = "FGM_SECURITY_ANSWER_VALIDATE_RESPONSE";
    public static final String QUICKSHIP_BOL_NUMBER = "QUICKSHIP_BOL_NUMBER";
    /**
     * The value is the shorter plural "QUICKSHIP_REFERENCES", not the field name, and the next
     * line follows the same pattern, where QUICKSHIP_EQUIPMENT_LIST holds "QUICKSHIP_EQUIPMENTS".
     */
    public static final String QUICKSHIP_REFERENCE_LIST = "QUICKSHIP_REFERENCES";
    public static final String QUICKSHIP_EQUIPMENT_LIST = "QUICKSHIP_EQUIPMENTS";

    public static final String CREATE_INGATE_VISIT_OBJ = "CREATE_INGATE_VISIT_OBJ";
    public static final String CREATE_INGATE_RESERVATION_OBJ = "CREATE_INGATE_RESERVATION_OBJ";
    public static final String CREATE_INGATE_SUCCESS = "CREATE_INGATE_FAILURE";
    public static final String CREATE_IN_GATE_TO_DEFECT_LIST = "CREATE_IN_GATE_TO_DEFECT_LIST";
    public static final String FGM_IN_GATE_CREATE_VISIT_RESPONSE = "FGM_IN_GATE_CREATE_VISIT_RESPONSE";
    public static final String CUSTOMER_LIST = "CUSTOMER_LIST";
    public static final String AUTHENTICATED_USER = "AUTHENTICATED_USER";
    public static final String FGM_SELECTED_MODULE = "FGM_SELECTED_MODULE";
    public static final String FGM_IN_GATE_APPROVED_VISITS = "FGM_IN_GATE_APPROVED_VISITS";
    public static final String FGM_POST_LOGIN_MESSAGE = "FGM_POST_LOGIN_MESSAGE";
    public static final String FGM_VISIT_DELETE_ID = "FGM_VISIT_DELETE_ID";
    public static final String FGM_INGATE_DEFECT_LIST_CONTAINER = "FGM_INGATE_DEFECT_LIST_CONTAINER";
    public static final String FGM_INGATE_DEFECT_LIST_CHASSIS = "FGM_INGATE_DEFECT_LIST_CHASSIS";
    public static final String FGM_IN_GATE_VISIT_SELECTED = "FGM_IN_GATE_VISIT_SELECTED";
    public static final String FGM_IN_GATE_EDIT_VISIT = "FGM_IN_GATE_EDIT_VISIT";
    public static final String FGM_OUT_GATE_VISIT_EDIT = "FGM_OUT_GATE_VISIT_EDIT";
    public static final String FGM_MY_PROFILE_FROM_IANA_FAILURE = "FGM_MY_PROFILE_FROM_IANA_FAILURE";
    /**
     * Unlike EQUIPMENT_ETA_MODEL_KEY and TRAIN_MODEL_KEY, this value keeps the _KEY suffix in its
     * text, so the suffix is part of what other code must match.
     */
    public static final String SPR_SEARCH_RESULT_LIST_KEY = "SPR_SEARCH_RESULT_LIST_KEY";
    public static final String SPR_SEARCH_SELECTED_ITEM_KEY = "SPR_SEARCH_SELECTED_ITEM_KEY";
    public static final String FGM_USAGE_POLICY_ACCEPTANCE = "FGM_USAGE_POLICY_ACCEPTANCE";
    public static final String INVENTORY_REQUEST_PLANT_SWITCH = "INVENTORY_REQUEST_PLANT_SWITCH";
    public static final String INVENTORY_VIEW_PLANT_SWITCH = "INVENTORY_DELETE_PLANT_SWITCH";
    public static final String SWAP_VISIT_MODEL = "SWAP_VISIT_MODEL";
    public static final String SPR_CARLOAD_ROLE_REASON = "SPR_CARLOAD_ROLE_REASON";
    public static final String SPR_CARLOAD_OBO_CUSTOMERS = "SPR_CARLOAD_OBO_CUSTMERS";
    public static final String SPR_TRACE_INQUIRY_EQUIPMENT = "PR_TRACE_INQUIRY_EQUIPMENT";
    public static final String SPR_INTERMODAL_ROLE_REASON = "SPR_INTERMODAL_ROLE_REASON";
    public static final String SPR_INTERMODAL_OBO_CUSTOMERS = "SPR_INTERMODAL_OBO_CUSTOMERS";
    public static final String COMMON_DIALLER_NUMBER = "COMMON_DIALLER_NUMBER";
    public static final String UTM_COMMODITY_LIST_KEY = "UTM_COMMODITY_LIST_KEY";
    public static final String UTM_COMMODITY_MAPPING_KEY = "UTM_COMMODITY_MAPPING_KEY";
    public static final String UTM_SELECTED_COMMODITIES_KEY = "UTM_SELECTED_COMMODITIES_KEY";
    public static final String UTM_PREV_SAVED_COMMODITY_KEY = "UTM_PREV_SAVED_COMMODITY_KEY";
    /**
     * A separate label from UTM_SELECTED_COMMODITIES_KEY above. The two differ only by the
     * _POSITION segment, so neither value ever equals the other.
     */
    public static final String UTM_SELECTED_COMMODITIES_POSITION_KEY = "UTM_SELECTED_COMMODITIES_POSITION_KEY";
    public static final String UTM_SHIPMENT_LIST_KEY = "UTM_SHIPMENT_LIST_KEY";
    public static final String UTM_SELECTED_MODULE = "UTM_SELECTED_MODULE";
    public static final String PLANT_SWITCH_INVENTORY = "PLANT_SWITCH_INVENTORY";
    public static final String PLANT_SWITCH_ADDED_INVENTORY = "PLANT_SWITCH_ADDED_INVENTORY";
    public static final String PLANT_SWITCH_EQUIPMENT_HELPER = "PLANT_SWITCH_EQUIPMENT_HELPER";
    public static final String PLANT_SWITCH_MARK_DEFECT_SELECTED_ANNOTATE_DIAGRAM = "PLANT_SWITCH_MARK_DEFECT_SELECTED_ANNOTATE_DIAGRAM";
    public static final String INVENTORY_EQUIPMENT = "INVENTORY_EQUIPMENT";
    public static final String TRACE_EQUIPMENT_EVENT_LIST = "TRACE_EQUIPMENT_EVENT_LIST";
    public static final String TRACE_SELECTED_MODULE = "TRACE_SELECTED_MODULE";
    /**
     * As with EQUIPMENT_ETA_MODEL_KEY, the value leaves out _KEY, so the text is "TRAIN_MODEL".
     */
    public static final String TRAIN_MODEL_KEY = "TRAIN_MODEL";
    /**
     * Code must refer to the field as spelled, EQUIPEMENT_SPECIFICATION_MODEL_KEY, while the text
     * it yields is "EQUIPMENT_SPECIFICATION_MODEL". A literal comparison has to use that text,
     * which differs from the field name in more than the dropped suffix.
     */
    public static final String EQUIPEMENT_SPECIFICATION_MODEL_KEY = "EQUIPMENT_SPECIFICATION_MODEL";
    public static final String SPR_EQUIPMENT_MODEL_KEY = "SPR_EQUIPMENT_MODEL_KEY";
    public static final String SPR_SEARCH_DETAIL_KEY = "SPR_SEARCH_DETAIL_KEY";
    public static final String UTM_LOCATION_KEY = "UTM_LOCATION_KEY";
    public static final String UTM_ORDER_DETAIL_KEY = "UTM_ORDER_DETAIL_KEY";
    public static final String UTM_SEARCH_HOME_USER_INPUT = "UTM_SEARCH_HOME_USER_INPUT";
    public static final String UTM_RELEASE_INFO_KEY = "UTM_RELEASE_INFO_KEY";
    public static final String UTM_RELEASE_INVENTORY_CAR_LIST_KEY = "UTM_RELEASE_INVENTORY_CAR_LIST_KEY";
    public static final String UTM_RELEASE_INVENTORY_ADDED_CAR_KEY = "UTM_RELEASE_INVENTORY_ADDED_CAR_KEY";
    public static final String UTM_RELEASE_MANUALLY_ADDED_CAR_KEY = "UTM_RELEASE_MANUALLY_ADDED_CAR_KEY";
    public static final String UTM_RELEASE_REMOVE_CAR_LIST_KEY = "UTM_RELEASE_REMOVE_CAR_LIST_KEY";
    public static final String UTM_SHIPMENT_PIPELINE_LOCATION_KEY = "UTM_SHIPMENT_PIPELINE_LOCATION_KEY";
    /**
     * The field name orders the words STRING_COMMODITY, but the value orders them
     * COMMODITY_STRING, so the literal "UTM_SELECTED_STRING_COMMODITY_KEY" does not equal this
     * constant.
     */
    public static final String UTM_SELECTED_STRING_COMMODITY_KEY = "UTM_SELECTED_COMMODITY_STRING_KEY";
    public static final String FGM_GOTOTERMINAL_CREATE_MISSION_REQUEST_MODEL = "FGM_GOTOTERMINAL_CREATE_MISSION_REQUEST_MODEL";
    public static final String FGM_GOTOTERMINAL_REVIEW_TO_EDIT_VISIT = "FGM_GOTOTERMINAL_REVIEW_TO_EDIT_VISIT";
    public static final String FGM_GOTOTERMINAL_SELECTED_CONTAINER_DEFECT = "FGM_GOTOTERMINAL_SELECTED_CONTAINER_DEFECT";
    public static final String FGM_GOTOTERMINAL_SCAN_ERROR_TYPE_FAIL_TO_DECK = "FGM_GOTOTERMINAL_SCAN_ERROR_TYPE_FAIL_TO_DECK";
    /**
     * The value ends in _DAT, without the _FLOW of the field name. It differs from
     * FGM_GOTOTERMINAL_SCAN_ERROR_TYPE_FAIL_TO_DECK only by that trailing _DAT, so this value
     * startsWith the other one's value, and the two can be told apart only by full equality.
     */
    public static final String FGM_GOTOTERMINAL_SCAN_ERROR_TYPE_FAIL_TO_DECK_DAT_FLOW = "FGM_GOTOTERMINAL_SCAN_ERROR_TYPE_FAIL_TO_DECK_DAT";
    public static final String FGM_GOTOTERMINAL_READY_FOR_OUTGATE_BACK_BUTTON_AVAILABLE = "FGM_GOTOTERMINAL_READY_FOR_OUTGATE_BACK_BUTTON_AVAILABLE";
    public static final String FGM_GOTOTERMINAL_INGATELIST_TO_EDIT_VISIT = "FGM_GOTOTERMINAL_INGATELIST_TO_EDIT_VISIT";
    public static final String FGM_GOTOTERMINAL_INGATE_CREATING_NEW = "FGM_GOTOTERMINAL_INGATE_CREATING_NEW";
    public static final String INVENTORY_SHIPPER_LOCATION = "INVENTORY_SHIPPER_LOCATION";
    public static final String FGM_GOTOTERMINAL_SCAN_RESPONSE = "FGM_GOTOTERMINAL_SCAN_RESPONSE";
    public static final String FGM_GOTOTERMINAL_SUBMIT_MISSION_RESPONSE_MODEL = "FGM_GOTOTERMINAL_SUBMIT_MISSION_RESPONSE_MODEL";
    public static final String FGM_REGISTER_VERIFY_EXISTING_USER_REQUEST = "FGM_REGISTER_VERIFY_EXISTING_USER_REQUEST";
    public static final String FGM_REGISTER_VERIFY_EXISTING_USER_RESPONSE = "FGM_REGISTER_VERIFY_EXISTING_USER_RESPONSE";
    public static final String FGM_REGISTER_CREATE_DRIVER_USER_RESPONSE = "FGM_REGISTER_CREATE_DRIVER_USER_RESPONSE";
    /**
     * The value lacks the REGISTER segment that appears in the field name and in the neighbouring
     * FGM_REGISTER_* values, so it reads "FGM_CDL_STATE_LIST".
     */
    public static final String FGM_REGISTER_CDL_STATE_LIST = "FGM_CDL_STATE_LIST";
    public static final String FGM_REGISTER_SELECTED_CDL_STATE = "FGM_REGISTER_SELECTED_CDL_STATE";
    public static final String FGM_LANDING_PAGE_SUB_MENU_VISIBLE_KEY = "FGM_LANDING_PAGE_SUB_MENU_VISIBLE_KEY";
    /**
     * The list, selected item and selected position for terminals are three distinct strings, as
     * are the matching FGM_SCACS_* trio below, so an item's label never equals the label for its
     * position.
     */
    public static final String FGM_OUT_GATE_TERMINAL_LIST = "FGM_OUT_GATE_TERMINAL_LIST";
    public static final String FGM_OUT_GATE_TERMINAL_SELECTED = "FGM_OUT_GATE_TERMINAL_SELECTED";
    public static final String FGM_OUT_GATE_TERMINAL_SELECTED_POS = "FGM_OUT_GATE_TERMINAL_SELECTED_POS";
    public static final String FGM_SCACS_LIST = "FGM_SCACS_LIST";
    public static final String FGM_SCACS_SELECTED = "FGM_SCACS_SELECTED";
    public static final String FGM_SCACS_SELECTED_POS = "FGM_SCACS_SELECTED_POS";
    public static final String FGM_OUT_GATE_CREATE_VISIT_DETAIL = "FGM_OUT_GATE_CREATE_VISIT_DETAIL";
    public static final String FGM_OUT_GATE_VISIT_SELECTED = "FGM_OUT_GATE_VISIT_SELECTED";
    /**
     * Differs from FGM_IN_GATE_APPROVED_VISITS only by OUT_GATE versus IN_GATE. The same holds for
     * the create-visit-response pair, so each direction has its own label.
     */
    public static final String FGM_OUT_GATE_APPROVED_VISITS = "FGM_OUT_GATE_APPROVED_VISITS";
    public static final String FGM_OUT_GATE_CREATE_VISIT_RESPONSE = "FGM_OUT_GATE_CREATE_VISIT_RESPONSE";
    public static final String FGM_DRIVER_OPTIONS_RESPONSE = "FGM_DRIVER_OPTIONS_RESPONSE";
    public static final String FGM_OTHER_TOOLS_RECEIPTS_SEARCH_REQUEST_MODEL = "FGM_OTHER_TOOLS_RECEIPTS_SEARCH_REQUEST_MODEL";
    public static final String FGM_OTHER_TOOLS_RECEIPTS_MASTER_LIST = "FGM_OTHER_TOOLS_RECEIPTS_MASTER_LIST";
    public static final String FGM_OTHER_TOOLS_RECEIPTS_LIST_ITEM_AS_VISIT = "FGM_OTHER_TOOLS_RECEIPTS_LIST_ITEM_AS_VISIT";
    public static final String FGM_STATIC_LABELS = "FGM_STATIC_LABELS";
    public static final String SELECTED_CUSTOMER = "SELECTED_CUSTOMER";
    public static final String SELECTED_COMMODITY = "SELECTED_COMMODITY";
    public static final String SPR_CREATE_INQUIRY_USER_INPUT = "SPR_CREATE_INQUIRY_USER_INPUT";
    public static final String SPR_SUMMARY_SELECTED_COMPANY = "SPR_SUMMARY_SELECTED_COMPANY";
    public static final String SPR_SUMMARY_SELECTED_LOCATION = "SPR_SUMMARY_SELECTED_LOCATION";
    /**
     * The value reads LOCATION_SELECTED while the field reads IS_LOCATION, so a string built from
     * the field name does not equal it, and it does not follow the SELECTED_ pattern of the field
     * just above.
     */
    public static final String SPR_SUMMARY_IS_LOCATION = "SPR_SUMMARY_LOCATION_SELECTED";
    public static final String UTM_PRE_RELEASE_LOCATION_KEY = "UTM_PRE_RELEASE_LOCATION_KEY";
    public static final String UTM_PRE_RELEASE_DATE_TIME_KEY = "UTM_PRE_RELEASE_DATE_TIME_KEY";
    public static final String UTM_PRE_RELEASE_NOTICE_HOURS_KEY = "UTM_PRE_RELEASE_NOTICE_HOURS_KEY";
    public static final String UTM_PRE_RELEASE_POWER_ON_HAND_KEY = "UTM_PRE_RELEASE_POWER_ON_HAND_KEY";
    public static final String UTM_RELEASE_LOCATION_KEY = "UTM_RELEASE_LOCATION_KEY";
    public static final String UTM_PRE_RELEASE_ACCESS_KEY = "UTM_PRE_RELEASE_ACCESS_KEY";
    public static final String UTM_RELEASE_ACCESS_KEY = "UTM_RELEASE_ACCESS_KEY";
    public static final String UTM_PRE_RELEASE_PILOT_MODE_KEY = "UTM_PRE_RELEASE_PILOT_MODE_KEY";
    public static final String UTM_PRE_RELEASE_SELECTED_TRAIN_KEY = "UTM_PRE_RELEASE_SELECTED_TRAIN_KEY";
    public static final String UTM_PRE_RELEASE_UPDATE_REASON_KEY = "UTM_PRE_RELEASE_UPDATE_REASON_KEY";
    public static final String PLANT_SWITCH_LOCATION = "PLANT_SWITCH_LOCATION";
    public static final String PLANT_SWITCH_SELECTED_SUB_EVENT = "PLANT_SWITCH_SELECTED_SUB_EVENT";
    public static final String PLANT_SWITCH_SWITCH_CATEGORIES = "PLANT_SWITCH_SWITCH_CATEGORIES";
    public static final String PLANT_SWITCH_SELECTED_EQUIPMENTS = "PLANT_SWITCH_SELECTED_EQUIPMENTS";
    public static final String PLANT_SWITCH_PLANT_CAPACITY = "PLANT_SWITCH_PLANT_CAPACITY";
    public static final String PLANT_SWITCH_LOCATION_LIST = "PLANT_SWITCH_LOCATION_LIST";
    /**
     * The value has the plural EQUIPMENTS_USER_INPUTS, as in PLANT_SWITCH_SELECTED_EQUIPMENTS,
     * where the field name has the singular EQUIPMENT, so the two spellings do not compare equal.
     */
    public static final String PLANT_SWITCH_SELECTED_EQUIPMENT_USER_INPUTS = "PLANT_SWITCH_SELECTED_EQUIPMENTS_USER_INPUTS";
    public static final String PLANT_SWITCH_SELECTED_ALTERNATE_CUSTOMER_LOCATION = "PLANT_SWITCH_SELECTED_LATERNATE_CUSTOMER_LOCATION";
    public static final String ALTERNATE_LOCATION_CUSTOMER_PROFILE = "ALTERNATE_LOCATION_CUSTOMER_PROFILE";
    public static final String PLANT_SWITCH_SELECTED_EVENT_RES_ID = "PLANT_SWITCH_SELECTED_EVENT_RES_ID";
    public static final String QUICKSHIP_FRA_APPROVAL_ID = "QUICKSHIP_FRA_APPROVAL_ID";
    public static final String QUICKSHIP_REVIEW_PAGE_RESPONSE = "QUICKSHIP_REVIEW_PAGE_RESPONSE";
    public static final String QUICKSHIP_HAZARDOUS_DETAILS = "QUICKSHIP_HAZARDOUS_DETAILS";
    /**
     * From here several QUICKSHIP values are lowercase even though their field names are
     * uppercase. String.equals is case-sensitive, so "QUICKSHIP_NOTIFY_ON_ARRIVAL_FAX_ID" does not
     * equal this constant, though equalsIgnoreCase would match.
     */
    public static final String QUICKSHIP_NOTIFY_ON_ARRIVAL_FAX_ID = "quickship_notify_on_arrival_fax_id";
    public static final String QUICKSHIP_NOTIFY_ON_ARRIVAL_NAME = "quickship_notify_on_arrival_name";
    public static final String QUICKSHIP_EQUIPMENT_INVENTORY_LIST = "quickship_equipment_inventory_list";
    public static final String QUICKSHIP_SELECTED_EQUIPMENT_POSITIONS = "quickship_selected_equipment_positions";
    public static final String QUICKSHIP_TEMPLATE_DATA = "QUICKSHIP_TEMPLATE_DATA";
    /**
     * "QUICKSHIP_TEMPLATE" is a prefix of the value on the previous line,
     * "QUICKSHIP_TEMPLATE_DATA", so a startsWith check on this constant would also accept that
     * one, while equals tells them apart.
     */
    public static final String QUICKSHIP_TEMPLATE = "QUICKSHIP_TEMPLATE";
    public static final String QUICKSHIP_INTERMODAL_EQUIPMENT = "quickship_intermodal_equipment";

    public static final String QUICKSHIP_SHIPPER_LOCATION = "QUICKSHIP_SHIPPER_LOCATION";
    public static final String QUICKSHIP_SHIPPER_LOCATION_LIST = "QUICKSHIP_SHIPPER_LOCATION_LIST";
    /**
     * The value is the field name in lowercase, so only a case-insensitive comparison treats the
     * two spellings as equal.
     */
    public static final String PLANT_SWITCH_CUSTOMER_TP_JUNCTION_ELIGIBILITY = "plant_switch_customer_tp_junction_eligibility";
    public static final String PLANT_SWITCH_PREVIOUS_DATE_MODEL = "PLANT_SWITCH_PREVIOUS_DATE_MODEL";
    public static final String CLAIMS_MANAGEMENT_SELECTED_MODULE = "CLAIMS_MANAGEMENT_SELECTED_MODULE";
    public static final String CUSTOMER_PROFILE = "CUSTOMER_PROFILE";
    public static final String UTM_RESERVATION_TEMPLATE_RESPONSE_KEY = "UTM_RESERVATION_TEMPLATE_RESPONSE_KEY";
    public static final String UTM_RESERVATION_SELECTED_AUDIT_HISTORY_KEY = "UTM_RESERVATION_SELECTED_AUDIT_HISTORY_KEY";
    public static final String UTM_RESERVATION_USER_SELECTED_VALUES_KEY = "UTM_RESERVATION_USER_SELECTED_VALUES_KEY";
    public static final String UTM_RESERVATION_SELECTED_DESTINATION_KEY = "UTM_RESERVATION_SELECTED_DESTINATION_KEY";

    /**
     * Sits just before the opening block marker, outside it. The markers are ordinary comments, so
     * being inside or outside them changes nothing about how a field behaves.
     */
    public static final String UTM_RESERVATION_COMMODITY_LIST_KEY = "UTM_RESERVATION_COMMODITY_LIST_KEY";
    /*** PRIM Resevation start  ***/
    public static final String UTM_RESERVATION_SELCTED_MODULE = "UTM_RESERVATION_SELCTED_MODULE";
    /**
     * The field name and the value both use the spelling SELCTED, unlike the SELECTED in the
     * fields that follow, so "UTM_RESERVATION_SELECTED_RESERVATION_KEY" is a different string from
     * this one.
     */
    public static final String UTM_RESERVATION_SELCTED_RESERVATION_KEY = "UTM_RESERVATION_SELCTED_RESERVATION_KEY";
    public static final String UTM_RESERVATION_SELECTED_RESERVATION_DETAIL_KEY = "UTM_RESERVATION_SELECTED_RESERVATION_DETAIL_KEY";
    public static final String UTM_RESERVATION_SELECTED_LOAD_ORIGIN_KEY = "UTM_RESERVATION_SELECTED_LOAD_ORIGIN_KEY";
    public static final String UTM_RESERVATION_SELECTED_SET_ID_MODEL_KEY = "UTM_RESERVATION_SELECTED_SET_ID_MODEL_KEY";
    public static final String UTM_RESERVATION_ASSOCIATED_CONSIGNEES_LIST_KEY = "UTM_RESERVATION_ASSOCIATED_CONSIGNEES_LIST_KEY";
    public static final String UTM_RESERVATION_SELECTED_STRING_COMMODITY_SORTED_KEY = "UTM_RESERVATION_SELECTED_STRING_COMMODITY_SORTED_KEY";
    public static final String UTM_RESERVATION_SELECTED_TEMPLATE_KEY = "UTM_RESERVATION_SELECTED_TEMPLATE_KEY";
    public static final String UTM_RESERVATION_LOAD_ORIGIN_LIST_KEY = "UTM_RESERVATION_LOAD_ORIGIN_LIST_KEY";
    public static final String UTM_RESERVATION_SET_ID_MODEL_LIST_KEY = "UTM_RESERVATION_SET_ID_MODEL_LIST_KEY";
    public static final String UTM_RESERVATION_SET_ID_STRING_LIST_KEY = "UTM_RESERVATION_SET_ID_STRING_LIST_KEY";
    public static final String UTM_RESERVATION_SELECTED_JUNCTION_KEY = "UTM_RESERVATION_SELECTED_JUNCTION_KEY";
    public static final String UTM_RESERVATION_DESTINATION_LIST_KEY = "UTM_RESERVATION_DESTINATION_LIST_KEY";
    public static final String UTM_RESERVATION_GET_DESTINATION_FOR_SELECTED_CONSIGNEE = "UTM_RESERVATION_GET_DESTINATION_FOR_SELECTED_CONSIGNEE";
    public static final String UTM_RESERVATION_SELECTED_CONSIGNEES_KEY = "UTM_RESERVATION_SELECTED_CONSIGNEES_KEY";
    /**
     * The ORIGINAL segment sets this apart from UTM_RESERVATION_SELECTED_AUDIT_HISTORY_KEY,
     * declared before the block, so the two labels never collide.
     */
    public static final String UTM_RESERVATION_SELECTED_ORIGINAL_AUDIT_HISTORY_KEY = "UTM_RESERVATION_SELECTED_ORIGINAL_AUDIT_HISTORY_KEY";

    /**
     * The _LIST and _STRING_LIST labels here, like the SET_ID pair above, are independent strings,
     * and nothing in this class ties one to the other or keeps them in step.
     */
    public static final String UTM_RESERVATION_QUANTITY_LIST = "UTM_RESERVATION_QUANTITY_LIST";
    public static final String UTM_RESERVATION_QUANTITY_STRING_LIST = "UTM_RESERVATION_QUANTITY_STRING_LIST";
    /**
     * The value drops the _KEY of the field name and is "UTM_RESERVATION_SELECTED_QUANTITY".
     */
    public static final String UTM_RESERVATION_SELECTED_QUANTITY_KEY = "UTM_RESERVATION_SELECTED_QUANTITY";
    public static final String UTM_RESERVATION_SUBMIT_UNIT_TRAIN_ORDER_RESPONSE = "UTM_RESERVATION_SUBMIT_UNIT_TRAIN_ORDER_RESPONSE";
    public static final String UTM_RESERVATION_TEMPLATE_LIST_KEY = "UTM_RESERVATION_TEMPLATE_LIST_KEY";
    public static final String UTM_RESERVATION_MONTH_LIST_KEY = "UTM_RESERVATION_MONTH_LIST_KEY";
    public static final String UTM_RESERVATION_SELECTED_COAL_CLASS_KEY = "UTM_RESERVATION_SELECTED_COAL_CLASS_KEY";
    /**
     * The value is "UTM_RESERVATION_SELECTED_MONTH_KEY", without the LIST of the field name, so it
     * differs from UTM_RESERVATION_MONTH_LIST_KEY by more than the SELECTED word.
     */
    public static final String UTM_RESERVATION_SELECTED_MONTH_LIST_KEY = "UTM_RESERVATION_SELECTED_MONTH_KEY";
    public static final String UTM_RESERVATION_SELECTED_COMMODITY_KEY = "UTM_RESERVATION_SELECTED_COMMODITY_KEY";
    public static final String UTM_RESERVATION_SELECTED_PAYMENT_KEY = "UTM_RESERVATION_SELECTED_PAYMENT_KEY";
    public static final String UTM_RESERVATION_SELECTED_ROUTE_KEY = "UTM_RESERVATION_SELECTED_ROUTE_KEY";
    public static final String UTM_RESERVATION_COAL_CLASS_ORIGIN_RR_KEY = "UTM_RESERVATION_COAL_CLASS_ORIGIN_RR_KEY";
    public static final String UTM_RESERVATION_SELECTED_STCC_KEY = "UTM_RESERVATION_SELECTED_STCC_KEY";
    public static final String UTM_RESERVATION_SELECTED_CONTRACT_KEY = "UTM_RESERVATION_SELECTED_CONTRACT_KEY";
    public static final String UTM_RESERVATION_CONTRACT_ROUTE_INFO_KEY = "UTM_RESERVATION_CONTRACT_ROUTE_INFO_KEY";
    public static final String UTM_RESERVATION_ORIGIN_GATEWAY_LIST = "UTM_RESERVATION_ORIGIN_GATEWAY_LIST";
    public static final String UTM_RESERVATION_SELECTED_ORIGIN_GATEWAY = "UTM_RESERVATION_SELECTED_ORIGIN_GATEWAY";
    public static final String UTM_RESERVATION_SELECTED_FRIEGHT_KEY = "UTM_RESERVATION_SELECTED_FRIEGHT_KEY";
    public static final String UTM_RESERVATION_SELECTED_ORIGIN_RR_KEY = "UTM_RESERVATION_SELECTED_ORIGIN_RR_KEY";
    public static final String UTM_RESERVATION_WEIGHT_CODE_LIST_KEY = "UTM_RESERVATION_WEIGHT_CODE_LIST_KEY";
    public static final String UTM_RESERVATION_SELECTED_WEIGHT_CODE_KEY = "UTM_RESERVATION_SELECTED_WEIGHT_CODE_KEY";
    public static final String UTM_RESERVATION_GRAIN_START_MONTH_KEY = "UTM_RESERVATION_GRAIN_START_MONTH_KEY";
    public static final String UTM_RESERVATION_SELECTED_GRAIN_RESERVATION_DATE_KEY = "UTM_RESERVATION_SELECTED_GRAIN_RESERVATION_DATE_KEY";
    public static final String UTM_RESERVATION_SELECTED_GRAIN_RESERVATION_LIST_KEY = "UTM_RESERVATION_SELECTED_GRAIN_RESERVATION_LIST_KEY";
    public static final String UTM_RESERVATION_SELECTED_CAR_SET_DETAILS = "UTM_RESERVATION_SELECTED_CAR_SET_DETAILS";
    public static final String UTM_RESERVATION_LOAD_ORIGIN_PARENT_LIST_KEY = "UTM_RESERVATION_LOAD_ORIGIN_PARENT_LIST_KEY";
    public static final String UTM_RESERVATION_SELECTED_ORIGIN_PARENT = "UTM_RESERVATION_SELECTED_ORIGIN_PARENT";
    /**
     * This field and the three after it sit inside the reservation block markers but use other
     * prefixes. The markers are comments, so they group nothing in the compiled class.
     */
    public static final String CUSTOMER_SEARCH_STRING = "CUSTOMER_SEARCH_STRING";
    public static final String UTM_SELECTED_PIPELINE_KEY = "UTM_SELECTED_PIPELINE_KEY";
    public static final String UTM_COMPANY_SEARCHED_TERM = "UTM_COMPANY_SEARCHED_TERM";
    public static final String UTM_SELECTED_LOCATION_KEY = "UTM_SELECTED_LOCATION_KEY";
    /*** PRIM Resevation end  ***/

    public static final String AWS_CREDENTIALS_PROVIDER = "AWS_CREDENTIALS_PROVIDER";

}
