/*
 * Holds the fixed codes, message fragments and lookup tables that the app shares with its server.
 * These are string codes sent in requests or compared against responses, plus maps that turn those
 * codes into Android string resource ids or display text, or turn UI resource ids back into codes.
 * The String fields with literal values are compile-time constants and are inlined where they are
 * used. The maps, lists and SparseArray are built by private factory methods while the class
 * initializes, in the textual order of their field declarations. Most tables are wrapped
 * read-only. The work order status map, the Y/N boolean pair, the plant switch event array and the
 * location list are left modifiable and are shared by every caller.
 */
package com.lorrovik.shipcsx.constants;

import android.util.SparseArray;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.model.common.LabelValuePairImpl;
import com.lorrovik.shipcsx.model.common.ValueLabelPairImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Class that contains all constants from the Server
 *
 */
public class ServerConstants {

    /**
     * These are compile-time String constants, so their literal text is copied into each class
     * that reads them. Changing the value therefore needs those classes recompiled too. Reading
     * them does not trigger initialization of this class, while reading any map or list field
     * does.
     */
    public static final String BUSINESS_UNIT_CODE_FOR_CARLOAD = "CSXT";
    public static final String BUSINESS_UNIT_CODE_FOR_INTERMODAL = "CSXI";

    /**
     * These two are declared as Object rather than String, so they are not compile-time constants
     * and cannot be passed where a String is required without a cast. Their runtime objects are
     * still Strings, so equals against a String with the same text returns true.
     */
    public static final Object CUSTOMER_SEARCH_SITE_USE_TYPE_L = "L";
    public static final Object CUSTOMER_SEARCH_SITE_STATUS_A = "A";

    /**
     * Several flags hold the same "Y": this one, the lead track applicable flag, VALUE_TRUE, the
     * customer IIDS key, the mobile identifier code and the UTM car aligned key. They are separate
     * fields, so changing one leaves the others as they are.
     */
    public static final String TRUE = "Y";
    public static final String LEAD_TRACK_SWITCH_APPLICABLE = "Y";
    public static final String LEAD_TRACK_SWITCH_NOT_APPLICABLE = "N";

    // Inquire from ship CSX inventories
    public static final String FUNCTION_CODE_INQU = "INQU";

    /**
     * The single prefix "49" is also the second element of the two-prefix list below. Any code
     * that tests against the list therefore also accepts everything this single prefix matches.
     */
    public static final String HAZARDOUS_CAR_STCC_PREFIX = "49";
    /**
     * Built when the class initializes and wrapped read-only, so add or remove on it throws
     * UnsupportedOperationException.
     */
    public static final List<String> HAZARDOUS_CAR_PF_STCC_PREFIX = createHazardousCarSTCCPrefixList();

    /**
     * These labels are also the keys of UTM_USER_TYPE further down, and CONSIGNEE is also the CN
     * value of the waybill participant map. Editing the text here changes those tables as well.
     */
    public static final String LOAD_ORIGIN = "Load Origin";
    public static final String LOAD_ORIGIN_PARENT = "Load Origin Parent";
    public static final String CONSIGNEE = "Consignee";
    public static final String DESTINATION = "Destination";
    public static final String THIRD_PARTY = "Third Party";

    /**
     * STRING_PLACE_HOLDER is a single double-quote character, not an empty string. NONE is also a
     * key of UTM_USER_TYPE, where it maps to an empty code.
     */
    public static final String STRING_PLACE_HOLDER = "\"";
    public static final String LOGGED_OUT = "logged out";
    public static final String NONE = "";

    /**
     * Each notice code is a key of NOTICE_TYPE, which pairs it with a string resource id for
     * display.
     */
    public static final String NOTICE_TYPE_KEY_CP = "CP";
    public static final String NOTICE_TYPE_KEY_CN = "CN";
    public static final String NOTICE_TYPE_KEY_AN = "AN";

    /**
     * A code other than these three gives null from get. Unboxing that null into an int throws
     * NullPointerException, so callers should check for it.
     */
    public static final Map<String, Integer> NOTICE_TYPE = createNoticeTypeMap();

    /**
     * The same letters recur with other meanings. "L" is also LOAD_EMPTY_STATUS_LOAD, and "E" is
     * also LOAD_EMPTY_STATUS_EMPTY and SHIPMENT_TYPE_CODE_EMPTY. The table a letter is looked up
     * in decides its meaning: "E" gives the en route resource from INVENTORY_STATUSES but the
     * empty resource from LOAD_EMPTY_STATUS.
     */
    public static final String INVENTORY_STATUS_INDUSTRY = "I";
    public static final String INVENTORY_STATUS_LEAD = "L";
    public static final String INVENTORY_STATUS_EN_ROUTE = "E";
    public static final String INVENTORY_STATUS_YARD = "Y";

    public static final String LOAD_EMPTY_STATUS_LOAD = "L";
    public static final String LOAD_EMPTY_STATUS_EMPTY = "E";

    /**
     * Both maps are built from the status letters just above and are read-only.
     */
    public static final Map<String, Integer> INVENTORY_STATUSES = createInventoryStatusMap();
    public static final Map<String, Integer> LOAD_EMPTY_STATUS = createLoadEmptyStatusMap();

    /**
     * In UI we are displaying each event differently than what is coming from server.
     * Below map is to translate the UI display event to server understandable format.
     */
    public static final String PLANT_SWITCH_EVENT_PULL_FORWORD = "F";

    /**
     * "A" here is the same letter as REJECT_DIRTY_ALL_OTHERS and REJECT_MECHANICAL_BODY. The three
     * live in separate tables, so equality on the text alone does not show which one a value came
     * from.
     */
    public static final String PLANT_SWITCH_ACTION_CODE_ADD = "A";
    public static final String PLANT_SWITCH_ACTION_CODE_DELETE = "D";
    public static final String PLANT_SWITCH_REQUESTED_EVENT_DELETE = "DE";

    /**
     * This runs the opposite way to the code-to-resource maps. It is keyed by the int resource ids
     * of the UI event labels and yields the two-letter server event codes, so a displayed label
     * can be sent back as a code. An id that is not present gives null from get.
     */
    public static final SparseArray<String> PLANT_SWITCH_EVENTS = createPlantSwitchEventSparseArray();

    //Work order Statuses
    public static final String WORK_ORDER_STATUS_ISSUED = "WO";
    /**
     * Unlike most tables here, WORK_ORDER_STATUS is stored as built, without a read-only wrapper.
     * A put by any caller therefore changes the table for every reader.
     */
    public static final String WORK_ORDER_STATUS_PENDING = "PE";
    public static final Map<String,Integer> WORK_ORDER_STATUS = createWorkOrderStatusMap();

    /**
     * Plant switch sub event Codes
     */
    public static final String PLANT_SWITCH_SUB_EVENT_REJECT_DIRTY = "RD"; // Reject as dirty
    public static final String PLANT_SWITCH_SUB_EVENT_REJECT_EMPTY_MECHANICAL = "RM"; // Reject as empty but mechanically defective
    public static final String PLANT_SWITCH_SUB_EVENT_REJECT_EMPTY_NOT_USED = "ON"; // Reject as empty but not used
    public static final String PLANT_SWITCH_SUB_EVENT_REJECT_EMPTY_OTHER = "RO";
    /**
     * RL and RS sit beside the plant switch sub events and are keys in the same
     * PLANT_SWITCH_SUB_EVENTS map. They share its code space with RD, RM and ON.
     */
    public static final String LL_PULL_SUB_EVENT_RELOAD = "RL";
    public static final String LL_PULL_SUB_EVENT_RESHIPPED = "RS";

    /**
     * Built from the sub event codes above and wrapped read-only.
     */
    public static final Map<String, Integer> PLANT_SWITCH_SUB_EVENTS = createPlantSwitchSubEventsMap();

    /**
     * Plant switch Reason Codes
     */
    public static final String REJECT_DIRTY_CEMENT = "C";
    /**
     * Reason codes reuse letters across categories: "A" is both this dirty code and the mechanical
     * body code below. Most codes are one character, but CD, B2 and B3 have two, so the length of
     * a code does not tell its category.
     */
    public static final String REJECT_DIRTY_ALL_OTHERS = "A";
    public static final String REJECT_MECHANICAL_BODY = "A";
    public static final String REJECT_MECHANICAL_BRAKING_SYSTEM = "B";
    public static final String REJECT_MECHANICAL_CUSTOMER_DAMAGE = "CD";
    public static final String REJECT_MECHANICAL_ACCIDENT_DERAILMENT = "D";
    public static final String REJECT_MECHANICAL_DOORS = "E";
    public static final String REJECT_MECHANICAL_DRAFT_SYSTEM = "F";
    public static final String REJECT_MECHANICAL_INTERIOR_LINING = "G";
    public static final String REJECT_MECHANICAL_LOAD_RESTRAINT = "I";
    public static final String REJECT_MECHANICAL_MECHANICAL_INSPECTION = "J";
    public static final String REJECT_MECHANICAL_REFRIG_EQUIPMENT = "K";
    public static final String REJECT_MECHANICAL_SAFETY_APPLIANCE = "L";
    public static final String REJECT_MECHANICAL_TRUCKS = "M";
    public static final String REJECT_MECHANICAL_UNDERFRAME = "N";
    public static final String REJECT_MECHANICAL_WHEELS = "O";
    public static final String REJECT_MECHANICAL_RUST = "R";
    public static final String REJECT_OTHER_WRONG_CAR_TYPE = "B2";
    public static final String REJECT_OTHER_CAR_ARRIVED_LATE = "B3";

    /**
     * The reason codes are short and reused across categories, so a code identifies a reason only
     * together with its sub-event. The dirty 'all others' code, which is also the mechanical body
     * code, is therefore keyed with the dirty sub-event in front of it.
     */
    public static final Map<String, Integer> PLANT_SWITCH_REASONS = createPlantSwitchReasonsMap();

    /**
     * Other
     */
    public static final String INVALID_DATA_IDENTIFIER = "#";

    /**
     * VALUE_NULL is the four-letter text null, for matching values that spell the word out. It is
     * not a Java null reference, and a null reference never equals it.
     */
    public static final String VALUE_NULL = "null";
    /**
     * Single-character separators. DASH is also the character inside BAJA CALIFORNIA-SUR and
     * similar labels in the location list.
     */
    public static final String COMMA = ",";
    public static final String DASH = "-";

    /**
     * The text CEN here is the same as the CEN key of both the carload and the intermodal
     * reference maps below.
     */
    public static final String INPUT_PARAM_OPTION_TRAN = "TRAN";
    public static final String REFERENCE_CODE_COMMON_CEN = "CEN";

    /**
     * INTERNAL_USER_KEY and CUSTOMER_IIDS_KEY_TRUE are exact, case-sensitive texts. For example,
     * "Internal" would not equal INTERNAL_USER_KEY under String.equals.
     */
    public static final String INTERNAL_USER_KEY = "INTERNAL";
    public static final String CUSTOMER_IIDS_KEY_TRUE = "Y";
    public static final String WEIGHT_TYPE_CODE_TRAIN = "TRAIN";
    /**
     * This code contains a space between PC and WGH. An exact comparison needs the space too, and
     * a trimmed or collapsed value would not match.
     */
    public static final String WEIGHT_TYPE_CODE_PER_CAR_WEIGHT = "PC WGH";
    public static final String WEIGHT_TYPE_CODE_WEIGHT_NOT_REQUIRED = "WNR";
    public static final String SHIPMENT_TYPE_CODE_EMPTY = "E";
    /**
     * CONSUMER_ID_MOBILE and INVOKED_BY further down are two different fixed identifiers for the
     * client. They are not interchangeable texts.
     */
    public static final String CONSUMER_ID_MOBILE = "MOBILE";
    public static final String MOBILE_IDENTIFIER_CODE_TRUE = "Y";

    /**
     * Bulk Update Response Status
     */
    public static final String RESPONSE_TAG_STATUS_CODE = "statusCode";
    public static final String RESPONSE_TAG_SWITCH_CATEGORIES = "Picture_RM";

    /**
     * The casing differs between these names. Envelope, Body and Fault are capitalised, while
     * error and errorMessage start lower case. Element names are matched exactly, so the case must
     * stay as written.
     */
    public static final String RESPONSE_TAG_ENVELOPE = "Envelope";
    public static final String RESPONSE_TAG_BODY = "Body";
    public static final String RESPONSE_TAG_FAULT = "Fault";
    public static final String RESPONSE_TAG_ERROR = "error";
    public static final String RESPONSE_TAG_ERROR_MESSAGE = "errorMessage";
    /**
     * Most status words are lower case, but CONSTPLC and NOT_FOUND are upper case. The
     * constructively placed status also has a second spelling, Const Plc, used for trace details.
     * CONSTPLC is also a key of EVENT_ABBR_DESC.
     */
    public static final String SERVER_RESPONSE_SUCCESS = "success";
    public static final String SERVER_RESPONSE_BAD_ORDER = "badorder";
    public static final String SERVER_RESPONSE_NOBILL = "nobill";
    public static final String SERVER_RESPONSE_OVERLOAD = "overload";
    public static final String SERVER_RESPONSE_CONSTRUCTIVELY_PLACED = "CONSTPLC";
    public static final String SERVER_RESPONSE_CONSTRUCTIVELY_PLACED_TRACE_DETAIL = "Const Plc";
    public static final String SERVER_RESPONSE_NOT_FOUND = "NOT_FOUND";

    /**
     * These are fragments of server error and fault texts, kept exactly as the server words them,
     * spelling included, such as doesnt without an apostrophe. Java string matching is
     * case-sensitive, so changing any letter or its case makes the fragment stop matching the
     * server text.
     */
    public static final String SERVER_ERROR_MESSAGE_PS_NO_LOCATIONS = "No locations are assigned";
    public static final String SERVER_ERROR_MESSAGE_PS_INVENTORY_NO_ACCESS = "doesnt have access to view inventory";
    public static final String SERVER_ERROR_MESSAGE_PS_NO_EQUIPMENT_FOUND = "No Inventory found for";
    public static final String SERVER_FAULT_DETAIL_EQUIPMENT_SPECS_NOT_PARTY_WAYBILL = "Not party";
    public static final String SERVER_FAULT_DETAIL_EQUIPMENT_NOT_FOUND = "NO TRACE INFORMATION AVAILABLE";
    public static final String SERVER_FAULT_DETAIL_TRAIN_NOT_FOUND = "THERE IS NO TRAIN DATA FOR THE TRAIN ID ENTERED";
    public static final String SERVER_FAULT_DETAIL_TRAIN_NOT_IN_YARD = "NO TRACE INFORMATION AVAILABLE FOR YARD JOBS";
    public static final String SERVER_FAULT_DETAIL_DATA_PROBLEM = "Data problem, please call";
    public static final String SERVER_FAULT_DETAIL_EQUIPMENT_SPECS_NOT_FOUND = "Equipment is not in UMLER";
    public static final String SERVER_FAULT_DETAIL_EQUIPMENT_SPECS_DETAIL_NOT_FOUND = "Equipment was not found in UMLER";
    /**
     * This message starts with a capital letter and the rest is lower case, unlike the upper-case
     * fault details above. It must keep that casing to match exactly.
     */
    public static final String AUTHENTICATION_FAILED = "Authentication failed";

    public static final String INVOKED_BY = "ShipCSXMobile";
    /**
     * VALUE_TRUE and VALUE_FALSE hold the same Y and N that BOOLEAN_KEY_VALUES and
     * BOOLEAN_VALUE_KEYS convert to and from true and false.
     */
    public static final String VALUE_TRUE = "Y";
    public static final String VALUE_FALSE = "N";
    public static final String REVIEW_HEADER_TEXT_HAZARDOUS_DETAILS = "HAZARDOUS DETAILS";

    /**
     * A fixed three-letter prefix for bill of lading numbers.
     */
    public static final String BOL_NUMBER_INITIAL = "BOL";

    public static final String MTDCODE_L = "L";
    /**
     * The logout entry is the password form name without its .form suffix. The two are distinct
     * texts and cannot replace each other.
     */
    public static final String WEBSEAL_LOGIN_FORM_NAME = "pkmslogin.form";
    public static final String WEBSEAL_PASSWORD_FORM_NAME = "pkmspasswd.form";
    public static final String WEBSEAL_PASSWORD_LOGOUT_FORM = "pkmspasswd";

    /**
     * Upper-case server messages. The first ends with a period and the other two do not, so exact
     * matches must keep that difference.
     */
    public static final String SERVER_ERROR_MESSAGE_QS_TEMPLATES_DATA_NOT_AVAILABLE = "TEMPLATE DATA IS NOT AVAILABLE FOR THE SELECTED TEMPLATE.";
    public static final String SERVER_ERROR_MESSAGE_QS_SUBMIT_SHIPPING_FAILED = "SUBMIT SHIPPING INSTRUCTIONS FAILED";
    public static final String SERVER_ERROR_MESSAGE_QS_REVIEW_ERROR_UPDATING_SHIPPING = "ERROR UPDATING SHIPPING INSTRUCTIONS DATA";

    /**
     * One-letter codes for the three template choices: all, recently used and manual.
     */
    public static final String TEMPLATE_OPTION_CODE_ALL = "A";
    public static final String TEMPLATE_OPTION_CODE_RECENTLY = "R";
    public static final String TEMPLATE_OPTION_CODE_MANUAL = "M";

    /**
     * Dotted names that differ only in their last segment, which is rail for carload and
     * intermodal for intermodal.
     */
    public static final String TOKEN_QS_CARLOAD = "sx.shipcsx.shippinginstructions.rail";
    public static final String TOKEN_QS_INTERMODAL = "sx.shipcsx.shippinginstructions.intermodal";

    /**
     * Return codes are four-digit strings, so leading zeros survive. For example, "0100" parsed as
     * an int becomes 100, which is the text of UTM_WAYBILL_NO_DATA_CODE, a different code.
     */
    public static final String RETURN_CODE_SUCCESS = "0000";
    public static final String RETURN_CODE_INVALID_DATA = "0100";

    /**
     * Constants for Pricing Docs service request/response start
     **/
    public static final String PRICING_DOCS_TYPY_PRIVATE_CONTRACT_KEY = "PvtCont";
    /**
     * The two pricing document type keys differ in both form and case, PvtCont and Contract, and
     * are compared as exact texts.
     */
    public static final String PRICING_DOCS_TYPY_CONTRACT_KEY = "Contract";

    /**
     * Status texts in mixed case; Needs Approval contains a space.
     */
    public static final String PRICING_DOCS_KEY_APPROVED = "Approved";
    public static final String PRICING_DOCS_KEY_DECLINED = "Declined";
    public static final String PRICING_DOCS_KEY_NEEDS_APPROVEL = "Needs Approval";

    /**
     * Both keys end with '=', so the key name and its separator are matched together as one piece
     * of text.
     */
    public static final String PRICING_DOS_PDF_ID_KEY = "REPOSITORY_ID=";
    public static final String PRICING_DOS_PDF_FILE_ID_KEY = "fileId=";
    /**
     * Constants for Pricing Docs service request/response end
     **/

    /**
     * Constants for Survey Web Services start
     ***/
    public static final String SX_SESSION_SESSION_VALID = "0";
    /**
     * The session status codes run from 0 to 2 and the track-session codes from 0 to 3, reusing
     * the same digits. So "0" means session valid in one field and tracking not required in the
     * other, and the field being checked decides the meaning.
     */
    public static final String SX_SESSION_SESSION_EXPIRED = "1";
    public static final String SX_SESSION_SESSION_USER_LOGGED_ON_ELSEWHERE = "2";
    public static final String SX_SESSION_TRACK_SESSION_NOT_REQUIRED = "0";
    public static final String SX_SESSION_TRACK_SESSION_ACCOUNT_GOOD = "1";
    public static final String SX_SESSION_TRACK_SESSION_ACCOUNT_PAST_DUE = "2";
    public static final String SX_SESSION_TRACK_SESSION_ACCOUNT_SUSPENDED = "3";
    /**
     * A one-letter device type sent with session calls.
     */
    public static final String SX_SESSION_DEVICE_TYPE = "M";
    /**
     * Constants for Survey Web Services end
     ***/

    /**
     * Constants for connect xpress request/response start
     **/
    public static final String UTM_CAR_ALIGNED_KEY = "Y";
    /**
     * The success status is a four-digit string with a leading zero, while the no-data code has
     * three digits. Both stay strings, so "0750" is not read as 750.
     */
    public static final String UTM_SUCCESS_STATUS_CODE = "0750";
    public static final String UTM_WAYBILL_NO_DATA_CODE = "100";
    /**
     * Two request parameter names that differ in casing style: one is all upper case and the other
     * camel case.
     */
    public static final String UTM_REQ_PARAM_COMMODITY_COMP = "USERCOMMPREFERENCE";
    public static final String UTM_REQ_PARAM_COMMODITY_PREF = "commodityPreference";

    /**
     * Each of these five tables is filled by a factory method below when the class initializes.
     * They are then used as plain lookups from a code to text or to a boolean.
     */
    public static final Map<String, String> UTM_EVENT_NAME = createEventNameMap();

    public static final Map<String, String> UTM_WAYBILL_PARTICIPANT = createParticipant();

    public static final Map<String, String> UTM_COMMODITY_STATUS = createCommodityStatusMap();

    public static final Map<String, String> UTM_USER_TYPE = createUserTypeMap();

    /**
     * This pair converts in both directions between Y/N flags and booleans, using the same letters
     * as VALUE_TRUE and VALUE_FALSE.
     */
    public static final Map<String, Boolean> BOOLEAN_KEY_VALUES = createBooleanKeyValues();

    public static final Map<Boolean, String> BOOLEAN_VALUE_KEYS = createBooleanValueKeys();

    /**
     * Keyed by zero-based month numbers in string form; see the factory method for the range.
     */
    public static final Map<String, String> UTM_RESERVATION_MONTH = getMonthNameMap();

    // Constants for connect xpress request/response end

    private ServerConstants() {
    }

    /**
     * Holds exactly two prefixes, 48 and 49, with the capacity sized to match. The read-only
     * wrapper keeps the shared list fixed after class initialization.
     */
    private static final List<String> createHazardousCarSTCCPrefixList() {
        List<String> list = new ArrayList<String>(2);
        list.add("48");
        list.add("49");
        return Collections.unmodifiableList(list);
    }

    /**
     * Returns the map of plant switch reason codes to their string resource ids.
     */
    private static Map<String, Integer> createPlantSwitchReasonsMap() {
        // This is a HashMap, so iterating over it does not follow the order of the put calls.
        // Entries are meant to be fetched by key.
        Map<String, Integer> map = new HashMap<String, Integer>();

        // The key here is RD plus A, the string RDA. The dirty all-others reason is found only
        // when the dirty sub-event code is put in front. A bare A resolves to the mechanical body
        // entry further down. Cement, C, is stored bare because no other reason code is C.
        map.put(PLANT_SWITCH_SUB_EVENT_REJECT_DIRTY + REJECT_DIRTY_ALL_OTHERS, R.string.plant_switch_select_equipments_reject_dirty_reason_all_others);
        map.put(REJECT_DIRTY_CEMENT, R.string.plant_switch_select_equipments_reject_dirty_reason_cement);

        // The mechanical reasons are keyed by their bare codes. All are single letters except CD,
        // and none collides with another bare key in this map.
        map.put(REJECT_MECHANICAL_BODY, R.string.plant_switch_select_equipments_reject_mechanical_reason_body);
        map.put(REJECT_MECHANICAL_BRAKING_SYSTEM, R.string.plant_switch_select_equipments_reject_mechanical_reason_braking_system);
        map.put(REJECT_MECHANICAL_CUSTOMER_DAMAGE, R.string.plant_switch_select_equipments_reject_mechanical_reason_customer_damage);
        map.put(REJECT_MECHANICAL_ACCIDENT_DERAILMENT, R.string.plant_switch_select_equipments_reject_mechanical_reason_accident_derailment);
        map.put(REJECT_MECHANICAL_DOORS, R.string.plant_switch_select_equipments_reject_mechanical_reason_doors);
        map.put(REJECT_MECHANICAL_DRAFT_SYSTEM, R.string.plant_switch_select_equipments_reject_mechanical_reason_draft_system);
        map.put(REJECT_MECHANICAL_INTERIOR_LINING, R.string.plant_switch_select_equipments_reject_mechanical_reason_interior_lining);
        map.put(REJECT_MECHANICAL_LOAD_RESTRAINT, R.string.plant_switch_select_equipments_reject_mechanical_reason_load_restraint);
        map.put(REJECT_MECHANICAL_MECHANICAL_INSPECTION, R.string.plant_switch_select_equipments_reject_mechanical_reason_mechanical_inspection);
        map.put(REJECT_MECHANICAL_REFRIG_EQUIPMENT, R.string.plant_switch_select_equipments_reject_mechanical_reason_refrig_equipment);
        map.put(REJECT_MECHANICAL_SAFETY_APPLIANCE, R.string.plant_switch_select_equipments_reject_mechanical_reason_safety_application);
        map.put(REJECT_MECHANICAL_TRUCKS, R.string.plant_switch_select_equipments_reject_mechanical_reason_trucks);
        map.put(REJECT_MECHANICAL_UNDERFRAME, R.string.plant_switch_select_equipments_reject_mechanical_reason_underframe);
        map.put(REJECT_MECHANICAL_WHEELS, R.string.plant_switch_select_equipments_reject_mechanical_reason_wheels);
        map.put(REJECT_MECHANICAL_RUST, R.string.plant_switch_select_equipments_reject_mechanical_reason_rust);

        // B2 and B3 are two characters, so they do not collide with the mechanical braking code B.
        map.put(REJECT_OTHER_WRONG_CAR_TYPE, R.string.plant_switch_select_equipments_reject_other_reason_wrong_car_type);
        map.put(REJECT_OTHER_CAR_ARRIVED_LATE, R.string.plant_switch_select_equipments_reject_other_reason_car_arrived_late);

        // Read-only after construction, so a put by a caller throws UnsupportedOperationException.
        return Collections.unmodifiableMap(map);
    }

    /**
     * Pairs each of the three notice codes with its display resource id. An unknown code yields
     * null.
     */
    private static Map<String, Integer> createNoticeTypeMap() {

        Map<String, Integer> map = new HashMap<String, Integer>();
        map.put(NOTICE_TYPE_KEY_CP, R.string.inventory_notice_type_cp);
        map.put(NOTICE_TYPE_KEY_CN, R.string.inventory_notice_type_cn);
        map.put(NOTICE_TYPE_KEY_AN, R.string.inventory_notice_type_an);

        return Collections.unmodifiableMap(map);
    }

    /**
     * Pairs the four inventory status letters with resource ids. The letters L and E mean
     * something else in the load/empty map below.
     */
    private static Map<String, Integer> createInventoryStatusMap() {

        Map<String, Integer> map = new HashMap<String, Integer>();
        map.put(INVENTORY_STATUS_INDUSTRY, R.string.inventory_status_industry);
        map.put(INVENTORY_STATUS_LEAD, R.string.inventory_status_lead);
        map.put(INVENTORY_STATUS_EN_ROUTE, R.string.inventory_status_en_route);
        map.put(INVENTORY_STATUS_YARD, R.string.inventory_status_yard);

        return Collections.unmodifiableMap(map);
    }

    /**
     * Pairs the load and empty letters with resource ids. This map is separate from the inventory
     * status map even though L and E appear in both.
     */
    private static Map<String, Integer> createLoadEmptyStatusMap() {
        Map<String, Integer> map = new HashMap<String, Integer>();
        map.put(LOAD_EMPTY_STATUS_LOAD, R.string.load_empty_status_load);
        map.put(LOAD_EMPTY_STATUS_EMPTY, R.string.load_empty_status_empty);

        return Collections.unmodifiableMap(map);
    }

    /**
     * SparseArray keeps its int keys sorted and finds them by binary search, so the order of the
     * put calls does not matter. Each value is a two-letter server event code.
     */
    private static SparseArray<String> createPlantSwitchEventSparseArray() {
        SparseArray<String> map = new SparseArray<String>();
        map.put(R.string.plant_switch_event_pull, "PU");
        map.put(R.string.plant_switch_event_place, "PL");
        map.put(R.string.plant_switch_event_intra_plant, "IP");
        map.put(R.string.plant_switch_event_off_spot, "OS");
        map.put(R.string.plant_switch_event_appropriate, "AP");
        map.put(R.string.plant_switch_event_intra_district, "IT");

        // Returned and stored as built, so any caller's put changes the shared array.
        return map;
    }

    /**
     * Returned without a read-only wrapper, unlike the neighbouring maps.
     */
    private static Map<String, Integer> createWorkOrderStatusMap() {
        Map<String, Integer> map = new HashMap<String, Integer>();
        map.put(WORK_ORDER_STATUS_ISSUED, R.string.plant_switch_review_work_order_status_issued);
        map.put(WORK_ORDER_STATUS_PENDING, R.string.plant_switch_review_work_order_status_pending);

        return map;
    }

    /**
     * Returns the map of plant switch sub event codes to their string resource ids.
     */
    private static Map<String, Integer> createPlantSwitchSubEventsMap() {
        // Sub-event codes are two characters and unique within this map, so each code resolves to
        // exactly one resource id.
        Map<String, Integer> map = new HashMap<String, Integer>();

        map.put(PLANT_SWITCH_SUB_EVENT_REJECT_DIRTY, R.string.plant_switch_sub_event_reject_empty_dirty);
        map.put(PLANT_SWITCH_SUB_EVENT_REJECT_EMPTY_MECHANICAL, R.string.plant_switch_sub_event_reject_empty_mechanical);
        map.put(PLANT_SWITCH_SUB_EVENT_REJECT_EMPTY_NOT_USED, R.string.plant_switch_sub_event_reject_empty_not_used);
        map.put(LL_PULL_SUB_EVENT_RELOAD, R.string.plant_switch_select_equipments_ll_pull_sub_event_reload);
        map.put(LL_PULL_SUB_EVENT_RESHIPPED, R.string.plant_switch_select_equipments_ll_pull_sub_event_reshipped);

        return Collections.unmodifiableMap(map);
    }

    /**
     * This field is declared after the methods above. Static fields still initialize in textual
     * order, and its factory reads only literals and resource ids, so its position in the class
     * does not affect the result.
     */
    public static final Map<String, Integer> ETA_TYPE_TRANSLATION = createEtaTypeTranslationMap();

    private static Map<String, Integer> createEtaTypeTranslationMap() {
        /** Given values are client service codes. **/
        Map<String, Integer> map = new LinkedHashMap<String, Integer>();
        // A LinkedHashMap keeps Z, J, D as the iteration order. Anything that lists these entries
        // shows them in that order, not alphabetically.
        map.put("Z", R.string.eta_type_code_translation_z);
        map.put("J", R.string.eta_type_code_translation_j);
        map.put("D", R.string.eta_type_code_translation_d);
        return Collections.unmodifiableMap(map);
    }

    /**
     * Keyed by reference codes, with insertion order kept for anything that lists the entries.
     */
    public static final Map<String, Integer> CARLOAD_REFERENCE = createCarLoadReferenceMap();

    private static Map<String, Integer> createCarLoadReferenceMap() {
        Map<String, Integer> map = new LinkedHashMap<String, Integer>();
        /** Given values are Reference codes and related service transportation codes. **/
        map.put("VC", R.string.reference_carload_type_cargo_coal_number);
        // Codes are two or three characters and can start with a digit, as 09 and 2K do. Because
        // they are strings, 09 keeps its leading zero.
        map.put("CER", R.string.reference_carload_type_cbsa_exemption_reference_id);
        map.put("CED", R.string.reference_carload_type_cbsa_export_declaration_number);
        map.put("CES", R.string.reference_carload_type_cbsa_export_summary_reporting_id);
        map.put("CC", R.string.reference_carload_type_coal_consignment_number);
        map.put("CN", R.string.reference_carload_type_commodity_class);
        map.put("CM", R.string.reference_carload_type_company_material_consignment_number);
        map.put("09", R.string.reference_carload_type_customs_barcode);
        map.put("DH", R.string.reference_carload_type_dea_number);
        map.put("EN", R.string.reference_carload_type_embargo_number);
        map.put("EB", R.string.reference_carload_type_embargo_permit_number);
        map.put("EX", R.string.reference_carload_type_export_declaration);
        map.put("2K", R.string.reference_carload_type_fda_shipment);
        map.put("HS", R.string.reference_carload_type_harmonized_tariff_code);
        map.put("IE", R.string.reference_carload_type_permit_number);

        // Entries are iterated in the order of these put calls, from VC first to VN last, so
        // moving a put call moves the entry in any list built from the map.
        map.put("PO", R.string.reference_carload_type_purchase_order_number);
        map.put("SI", R.string.reference_carload_type_shippers_invoice_number);
        map.put("EP", R.string.reference_carload_type_softwood_lumber_permit);
        map.put("CEN", R.string.reference_carload_type_us_exemption_number);
        map.put("ITN", R.string.reference_carload_type_us_internal_transaction_number);
        map.put("PDF", R.string.reference_carload_type_us_post_departure_filing_number);
        map.put("UT", R.string.reference_carload_type_unit_train_number);
        map.put("VN", R.string.reference_carload_type_vessel_name);

        return Collections.unmodifiableMap(map);
    }

    /**
     * The intermodal counterpart of CARLOAD_REFERENCE; it is built the same way and is also
     * read-only.
     */
    public static final Map<String, Integer> INTERMODAL_REFERENCE = createIntermodalReferenceMap();

    private static Map<String, Integer> createIntermodalReferenceMap() {
        Map<String, Integer> map = new LinkedHashMap<String, Integer>();
        /** Given values are Reference codes and related service transportation codes. **/
        map.put("ES", R.string.reference_Intermodal_type_aes_number);
        // Many codes here also appear in the carload map, including CER, CED, CES, DH, EN, EB, 2K,
        // HS, PO, SI, EP, CEN, ITN and PDF. Each still points to its own intermodal resource id,
        // so the two maps must be edited separately.
        map.put("BK", R.string.reference_Intermodal_type_booking_number);
        map.put("CER", R.string.reference_Intermodal_type_cbsa_exemption_reference_id);
        map.put("CED", R.string.reference_Intermodal_type_cbsa_export_declaration_number);
        map.put("CES", R.string.reference_Intermodal_type_cbsa_export_summary_reporting_id);
        map.put("DH", R.string.reference_Intermodal_type_dea_number);
        map.put("EN", R.string.reference_Intermodal_type_embargo_number);
        map.put("EB", R.string.reference_Intermodal_type_embargo_permit_number);
        map.put("2K", R.string.reference_Intermodal_type_fda_shipment);
        map.put("HS", R.string.reference_Intermodal_type_harmonized_tariff_code);
        map.put("OB", R.string.reference_Intermodal_type_ocean_bill_of_lading_number);
        map.put("AE", R.string.reference_Intermodal_type_passport_number);
        map.put("P8", R.string.reference_Intermodal_type_pick_up_number);

        map.put("PO", R.string.reference_Intermodal_type_purchase_order_number);
        map.put("SI", R.string.reference_Intermodal_type_shippers_invoice_number);
        map.put("EP", R.string.reference_Intermodal_type_softwood_lumber_permit);
        map.put("CEN", R.string.reference_Intermodal_type_us_exemption_number);
        map.put("ITN", R.string.reference_Intermodal_type_us_internal_transaction_number);
        map.put("PDF", R.string.reference_Intermodal_type_us_post_departure_filing_number);

        return Collections.unmodifiableMap(map);
    }

    /**
     * List of Canada state codes
     **/
    private static final String CANADA_STATE_CODE_ALBERTA = "AB";
    /**
     * These are private compile-time constants, so reading them in the list factory below does not
     * depend on declaration order.
     */
    private static final String CANADA_STATE_CODE_BRITISH_COLUMBIA = "BC";
    private static final String CANADA_STATE_CODE_MANITOBA = "MB";
    private static final String CANADA_STATE_CODE_NEW_BRUNSWICK = "NB";
    private static final String CANADA_STATE_CODE_NEWFOUNDLAND = "NF";
    private static final String CANADA_STATE_CODE_NORTHWEST_TERRITORY = "NT";
    private static final String CANADA_STATE_CODE_NOVA_SCOTIA = "NS";
    private static final String CANADA_STATE_CODE_NUNAVUT = "NU";
    private static final String CANADA_STATE_CODE_ONTARIO = "ON";
    private static final String CANADA_STATE_CODE_PRINCE_EDWARD_ISLAND = "PE";
    private static final String CANADA_STATE_CODE_QUEBEC = "PQ";
    private static final String CANADA_STATE_CODE_SASKATCHEWAN = "SK";
    private static final String CANADA_STATE_CODE_YUKON_TERRITORY = "YT";

    /**
     * Quebec appears in this list only as PQ, so contains("QC") is false, even though the location
     * list below holds both PQ and QC.
     */
    public static final List<String> CANADA_STATE_CODES = createCanadaStateCodesList();

    private static List<String> createCanadaStateCodesList() {
        // The capacity of 13 matches the thirteen add calls below. The read-only wrapper then
        // fixes the list.
        List<String> list = new ArrayList<String>(13);
        list.add(CANADA_STATE_CODE_ALBERTA);
        list.add(CANADA_STATE_CODE_BRITISH_COLUMBIA);
        list.add(CANADA_STATE_CODE_MANITOBA);
        list.add(CANADA_STATE_CODE_NEW_BRUNSWICK);
        list.add(CANADA_STATE_CODE_NEWFOUNDLAND);
        list.add(CANADA_STATE_CODE_NORTHWEST_TERRITORY);
        list.add(CANADA_STATE_CODE_NOVA_SCOTIA);
        list.add(CANADA_STATE_CODE_NUNAVUT);
        list.add(CANADA_STATE_CODE_ONTARIO);
        list.add(CANADA_STATE_CODE_PRINCE_EDWARD_ISLAND);
        list.add(CANADA_STATE_CODE_QUEBEC);
        list.add(CANADA_STATE_CODE_SASKATCHEWAN);
        list.add(CANADA_STATE_CODE_YUKON_TERRITORY);
        return Collections.unmodifiableList(list);
    }

    /**
     * Maps event abbreviations to description resource ids, keeping insertion order.
     */
    public static final Map<String, Integer> EVENT_ABBR_DESC = createEventAbbrDescMap();

    private static Map<String, Integer> createEventAbbrDescMap() {
        Map<String, Integer> map = new LinkedHashMap<String, Integer>();
        // Keys are matched exactly and several contain spaces, such as INV ACDT and TRAIN RDY NO
        // PWR. Different keys can share one description: DEPARTED and DEP LOCL do, and so do PLC
        // INDU and PLCD INDUSTRY.
        map.put("INV ACDT", R.string.event_inv_acdt);
        map.put("ARV SUB", R.string.event_arv_sub);
        map.put("ARRIVED", R.string.event_arrived);
        map.put("ARV LOCL", R.string.event_arv_locl);
        map.put("REL BO", R.string.event_rel_bo);
        map.put("BADORDER", R.string.event_badorder);
        map.put("REL HOLD", R.string.event_rel_hold);
        map.put("PLC HOLD", R.string.event_plc_hold);
        map.put("REL CHIP", R.string.event_rel_chip);
        map.put("PLC CHIP", R.string.event_plc_chip);
        map.put("REL CLEN", R.string.event_rel_clen);
        map.put("PLC CLEN", R.string.event_plc_clen);
        // The text CONSTPLC is the same as SERVER_RESPONSE_CONSTRUCTIVELY_PLACED, so a status with
        // that value also has an entry here.
        map.put("CONSTPLC", R.string.event_constplc);
        map.put("PLC CSTR", R.string.event_plc_cstr);
        map.put("REL INDU", R.string.event_rel_indu);
        map.put("DEL INT", R.string.event_del_int);
        map.put("DEPARTED", R.string.event_departed);
        map.put("DEP LOCL", R.string.event_departed);
        map.put("DIMN MEASRMNT", R.string.event_dimn_measrmnt);
        map.put("REJ DIRT", R.string.event_rej_dirt);
        map.put("DIVERTED", R.string.event_diverted);
        map.put("DEP SUB", R.string.event_dep_sub);
        map.put("PLC PUBL", R.string.event_plc_publ);
        map.put("REC DTUR", R.string.event_rec_dtur);
        map.put("DEL DTUR", R.string.event_del_dtur);
        map.put("DUMPED", R.string.event_dumped);
        map.put("GROUNDED", R.string.event_grounded);
        map.put("HBO RPRS", R.string.event_hbo_rprs);
        map.put("REL HBO", R.string.event_rel_hbo);
        map.put("HIGH WIDE RPTD", R.string.event_high_wide_rptd);
        map.put("IMP LOAD", R.string.event_imp_load);
        map.put("PLC INDU", R.string.event_plc_indu);
        map.put("PLCD INDUSTRY", R.string.event_plc_indu);
        map.put("INTRA PLNT SW", R.string.event_intra_plnt_sw);
        map.put("INGATE", R.string.event_ingate);
        map.put("INDU SUB", R.string.event_indu_sub);
        map.put("EST DEL", R.string.event_est_del);
        map.put("EST REC", R.string.event_est_rec);
        map.put("NO DISPL", R.string.event_no_displ);
        map.put("LOAD MTY TRACK", R.string.event_load_mty_track);
        map.put("PLC LEAD", R.string.event_plc_lead);
        map.put("CUST REL", R.string.event_cust_rel);
        map.put("LD TRNSF", R.string.event_ld_trnsf);
        map.put("FLAT ASSOC", R.string.event_flat_assoc);
        map.put("FLAT DISASSOC", R.string.event_flat_disassoc);
        map.put("REF NFTY", R.string.event_ref_nfty);
        map.put("NOTIFIED", R.string.event_notified);
        map.put("OFFR INT", R.string.event_offr_int);
        map.put("ORDPLC", R.string.event_ordplc);
        map.put("OVERLOAD", R.string.event_overload);
        map.put("REL OVLD", R.string.event_rel_ovld);
        map.put("REL PER DM RLF", R.string.event_rel_per_dm_rlf);
        map.put("PLC PER DM RLF", R.string.event_plc_per_dm_rlf);
        map.put("PLC CUST", R.string.event_plc_cust);
        map.put("REL PORT", R.string.event_rel_port);
        map.put("PLC PORT", R.string.event_plc_port);
        map.put("TRAIN RDY NO PWR", R.string.event_train_rdy_no_pwr);
        map.put("CUST REL", R.string.event_cust_rel);
        map.put("OUTGATE", R.string.event_outgate);
        map.put("PLC RPRS", R.string.event_plc_rprs);
        map.put("RAMP SUB", R.string.event_ramp_sub);
        map.put("PLC STOR", R.string.event_plc_stor);
        map.put("RAMPYARD", R.string.event_rampyard);
        map.put("REC INT", R.string.event_rec_int);
        map.put("REJECTED", R.string.event_rejected);
        map.put("REL RPRS", R.string.event_rel_rprs);
        map.put("RENOTIFY", R.string.event_renotify);
        map.put("RESPOT", R.string.event_respot);
        map.put("TRF RTRK", R.string.event_trf_rtrk);
        map.put("REL RTRK", R.string.event_rel_rtrk);
        map.put("RUSH FILE RPTNG", R.string.event_rush_file_rptng);
        map.put("PLC SCRP", R.string.event_plc_scrp);
        map.put("REL SHOP", R.string.event_rel_shop);
        map.put("PLC SHOP", R.string.event_plc_shop);
        map.put("SUB INDU", R.string.event_sub_indu);
        map.put("SUB RAMP", R.string.event_sub_ramp);
        map.put("REL STOR", R.string.event_rel_stor);
        map.put("PLC STOR", R.string.event_plc_stor);
        map.put("SURPLUS TO RAMP", R.string.event_surplus_to_ramp);
        map.put("INTRA TERM TFER", R.string.event_intra_term_tfer);
        map.put("REJ CUST", R.string.event_rej_cust);
        map.put("WAYBILLED", R.string.event_waybilled);
        map.put("WEIGHT RPTD", R.string.event_weight_rptd);
        map.put("WRECKED", R.string.event_wrecked);
        map.put("YARDRAMP", R.string.event_yardramp);
        map.put("YSTF YARD TO YARD", R.string.event_ystf_yard_to_yard);

        return Collections.unmodifiableMap(map);

    }

    /**
     * This field initializer calls a factory method, so it runs during class initialization. The
     * string constants declared after it are compile-time constants and are not affected by that
     * order.
     */
    public static final Map<String, String> SPR_INQUIRY_REASONS = createSPRInquiryReasonsMap();

    public static final String SPR_INQUIRY_REASON_KEY = "REASON";
    public static final String SPR_INQUIRY_ROLE_KEY = "ROLE";
    /**
     * The third-party role has a different code per business: 3P for intermodal and T for carload.
     */
    public static final String SPR_INQUIRY_ROLE_THIRD_PARTY_INTERMODEL = "3P";
    public static final String SPR_INQUIRY_ROLE_THIRD_PARTY_CARLOAD = "T";

    /**
     * Every key maps to identical text, so the map serves as an ordered list of five reasons whose
     * shown label and sent value are the same.
     */
    private static Map<String, String> createSPRInquiryReasonsMap() {
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("Bad Order", "Bad Order");
        map.put("Customer Request", "Customer Request");
        map.put("Delayed Car", "Delayed Car");
        map.put("Switching Issue", "Switching Issue");
        map.put("Waybilling Issue", "Waybilling Issue");

        return Collections.unmodifiableMap(map);
    }

    /**
     * Copies the built list into a new ArrayList, so the field is a modifiable list in the
     * insertion order below. The copy is shallow, so the pair objects themselves are shared with
     * anything that reads them.
     */
    public static final List<LabelValuePairImpl> SPR_LOCATION_STATES = new ArrayList<LabelValuePairImpl>(createSPRLocationStatesMap());

    private static List<LabelValuePairImpl> createSPRLocationStatesMap() {
        List<LabelValuePairImpl> list = new ArrayList<LabelValuePairImpl>();
        // Each entry is built from a two-letter code and then a name. Being a list, it keeps every
        // entry, including codes that occur more than once, such as CH, and labels that occur more
        // than once, such as GEORGIA for GA and GE.
        list.add(new ValueLabelPairImpl("AK", "ALASKA"));
        list.add(new ValueLabelPairImpl("AL", "ALABAMA"));
        list.add(new ValueLabelPairImpl("AR", "ARKANSAS"));
        list.add(new ValueLabelPairImpl("AZ", "ARIZONA"));
        list.add(new ValueLabelPairImpl("CA", "CALIFORNIA"));
        list.add(new ValueLabelPairImpl("CO", "COLORADO"));
        list.add(new ValueLabelPairImpl("CT", "CONNECTICUT"));
        list.add(new ValueLabelPairImpl("DC", "WASHINGTON DC"));
        list.add(new ValueLabelPairImpl("DE", "DELAWARE"));
        list.add(new ValueLabelPairImpl("FL", "FLORIDA"));
        list.add(new ValueLabelPairImpl("GA", "GEORGIA"));
        list.add(new ValueLabelPairImpl("HI", "HAWAII"));
        list.add(new ValueLabelPairImpl("IA", "IOWA"));
        list.add(new ValueLabelPairImpl("ID", "IDAHO"));
        list.add(new ValueLabelPairImpl("IL", "ILLINOIS"));
        list.add(new ValueLabelPairImpl("IN", "INDIANA"));
        list.add(new ValueLabelPairImpl("KS", "KANSAS"));
        list.add(new ValueLabelPairImpl("KY", "KENTUCKY"));
        list.add(new ValueLabelPairImpl("LA", "LOUISIANA"));
        list.add(new ValueLabelPairImpl("MA", "MASSACHUSETTS"));
        list.add(new ValueLabelPairImpl("MD", "MARYLAND"));
        list.add(new ValueLabelPairImpl("ME", "MAINE"));
        list.add(new ValueLabelPairImpl("MI", "MICHIGAN"));
        list.add(new ValueLabelPairImpl("MN", "MINNESOTA"));
        list.add(new ValueLabelPairImpl("MO", "MISSOURI"));
        list.add(new ValueLabelPairImpl("MS", "MISSISSIPPI"));
        list.add(new ValueLabelPairImpl("MT", "MONTANA"));
        list.add(new ValueLabelPairImpl("NC", "NORTH CAROLINA"));
        list.add(new ValueLabelPairImpl("ND", "NORTH DAKOTA"));
        list.add(new ValueLabelPairImpl("NE", "NEBRASKA"));
        list.add(new ValueLabelPairImpl("NH", "NEW HAMPSHIRE"));
        list.add(new ValueLabelPairImpl("NJ", "NEW JERSEY"));
        list.add(new ValueLabelPairImpl("NM", "NEW MEXICO"));
        list.add(new ValueLabelPairImpl("NV", "NEVADA"));
        list.add(new ValueLabelPairImpl("NY", "NEW YORK"));
        list.add(new ValueLabelPairImpl("OH", "OHIO"));
        list.add(new ValueLabelPairImpl("OK", "OKLAHOMA"));
        list.add(new ValueLabelPairImpl("OR", "OREGON"));
        list.add(new ValueLabelPairImpl("PA", "PENNSYLVANIA"));
        list.add(new ValueLabelPairImpl("PR", "PUERTO RICO"));
        list.add(new ValueLabelPairImpl("RI", "RHODE ISLAND"));
        list.add(new ValueLabelPairImpl("SC", "SOUTH CAROLINA"));
        list.add(new ValueLabelPairImpl("SD", "SOUTH DAKOTA"));
        list.add(new ValueLabelPairImpl("TN", "TENNESSEE"));
        list.add(new ValueLabelPairImpl("TX", "TEXAS"));
        list.add(new ValueLabelPairImpl("UT", "UTAH"));
        list.add(new ValueLabelPairImpl("VA", "VIRGINIA"));
        list.add(new ValueLabelPairImpl("VI", "VIRGIN ISLANDS (US)"));
        list.add(new ValueLabelPairImpl("VT", "VERMONT"));
        list.add(new ValueLabelPairImpl("WA", "WASHINGTON"));
        list.add(new ValueLabelPairImpl("WI", "WISCONSIN"));
        list.add(new ValueLabelPairImpl("WV", "WEST VIRGINIA"));
        list.add(new ValueLabelPairImpl("WY", "WYOMING"));

        //Canada Start
        list.add(new ValueLabelPairImpl("AB", "ALBERTA"));
        // These repeat the Canadian codes of CANADA_STATE_CODES and add QC, so QUEBEC appears
        // twice, once under PQ and once under QC.
        list.add(new ValueLabelPairImpl("BC", "BRITISH COLUMBIA"));
        list.add(new ValueLabelPairImpl("MB", "MANITOBA"));
        list.add(new ValueLabelPairImpl("NB", "NEW BRUNSWICK"));
        list.add(new ValueLabelPairImpl("NF", "NEWFOUNDLAND"));
        list.add(new ValueLabelPairImpl("NS", "NOVA SCOTIA"));
        list.add(new ValueLabelPairImpl("NT", "NORTHWEST TERRITORIES"));
        list.add(new ValueLabelPairImpl("NU", "NUNAVUT"));
        list.add(new ValueLabelPairImpl("ON", "ONTARIO"));
        list.add(new ValueLabelPairImpl("PE", "PRINCE EDWARD ISLAND"));
        list.add(new ValueLabelPairImpl("PQ", "QUEBEC"));
        list.add(new ValueLabelPairImpl("QC", "QUEBEC"));
        list.add(new ValueLabelPairImpl("SK", "SASKATCHEWAN"));
        list.add(new ValueLabelPairImpl("YT", "YUKON TERRITORY"));


        //Mexico Start
        list.add(new ValueLabelPairImpl("AG", "AGUASCALIENTES"));
        // Mexican state entries. CH here is CHIAPAS, and CH comes back later as SWITZERLAND, so a
        // search by code can match two entries.
        list.add(new ValueLabelPairImpl("BJ", "BAJA CALIFORNIA"));
        list.add(new ValueLabelPairImpl("BS", "BAJA CALIFORNIA-SUR"));
        list.add(new ValueLabelPairImpl("CH", "CHIAPAS"));
        list.add(new ValueLabelPairImpl("CI", "CHIHUAHUA"));
        list.add(new ValueLabelPairImpl("CL", "COLIMA"));
        list.add(new ValueLabelPairImpl("CP", "CAMPECHE"));
        list.add(new ValueLabelPairImpl("CU", "COAHUILA DE ZARGOZA"));
        list.add(new ValueLabelPairImpl("DF", "DISTRICTO FEDERAL"));
        list.add(new ValueLabelPairImpl("DG", "DURANGO"));
        list.add(new ValueLabelPairImpl("EM", "ESTADO MEXICO"));
        list.add(new ValueLabelPairImpl("GJ", "GUANAJUATO"));
        list.add(new ValueLabelPairImpl("GR", "GUERRERO"));
        list.add(new ValueLabelPairImpl("HG", "HIDALGO"));
        list.add(new ValueLabelPairImpl("JA", "JALISCO"));
        list.add(new ValueLabelPairImpl("MH", "MICHOACAN"));
        list.add(new ValueLabelPairImpl("MR", "MORELOS"));
        list.add(new ValueLabelPairImpl("NA", "NAYARIT"));
        list.add(new ValueLabelPairImpl("NL", "NUEVO LEON"));
        list.add(new ValueLabelPairImpl("OA", "OAXACA"));
        list.add(new ValueLabelPairImpl("PU", "PUEBLA"));
        list.add(new ValueLabelPairImpl("QA", "QUERETARO"));
        list.add(new ValueLabelPairImpl("QR", "QUINTANA ROO"));
        list.add(new ValueLabelPairImpl("SI", "SINALOA"));
        list.add(new ValueLabelPairImpl("SL", "SAN LUIS POTOSI"));
        list.add(new ValueLabelPairImpl("SO", "SONORA"));
        list.add(new ValueLabelPairImpl("TA", "TABASCO"));
        list.add(new ValueLabelPairImpl("TL", "TLAXCALA"));
        list.add(new ValueLabelPairImpl("TM", "TAMAULIPAS"));
        list.add(new ValueLabelPairImpl("VL", "VERACRUZ-LLAVE"));
        list.add(new ValueLabelPairImpl("YC", "YUCATAN"));
        list.add(new ValueLabelPairImpl("ZT", "ZACATECAS"));

        //Countries Start
        list.add(new ValueLabelPairImpl("AD", "ANDORRA"));
        // Country entries in alphabetical order of code up to ZW.
        list.add(new ValueLabelPairImpl("AE", "UNITED ARAB EMIRATES"));
        list.add(new ValueLabelPairImpl("AF", "AFGHANISTAN"));
        list.add(new ValueLabelPairImpl("AM", "ARMENIA"));
        list.add(new ValueLabelPairImpl("AN", "NETHERLANDS ANTILLES"));
        list.add(new ValueLabelPairImpl("AO", "ANGOLA"));
        list.add(new ValueLabelPairImpl("AS", "AMERICAN SAMOA"));
        list.add(new ValueLabelPairImpl("AT", "AUSTRIA"));
        list.add(new ValueLabelPairImpl("AU", "AUSTRALIA"));
        list.add(new ValueLabelPairImpl("BA", "BOSNIA AND HERZEGOVINA"));
        list.add(new ValueLabelPairImpl("BD", "BANGLADESH"));
        list.add(new ValueLabelPairImpl("BE", "BELGIUM"));
        list.add(new ValueLabelPairImpl("BF", "BURKINA FASO"));
        list.add(new ValueLabelPairImpl("BG", "BULGARIA"));
        list.add(new ValueLabelPairImpl("BH", "BAHRAIN"));
        list.add(new ValueLabelPairImpl("BI", "BURUNDI"));
        list.add(new ValueLabelPairImpl("BN", "BRUNEI"));
        list.add(new ValueLabelPairImpl("BO", "BOLIVIA"));
        list.add(new ValueLabelPairImpl("BT", "BHUTAN"));
        list.add(new ValueLabelPairImpl("BW", "BOTSWANA"));
        list.add(new ValueLabelPairImpl("BY", "BELARUS"));
        list.add(new ValueLabelPairImpl("CC", "COCOS (KEELING) ISLANDS"));
        list.add(new ValueLabelPairImpl("CF", "CENTRAL AFRICAN REPUBLIC"));
        list.add(new ValueLabelPairImpl("CG", "CONGO (BRAZZAVILLE)"));
        list.add(new ValueLabelPairImpl("CH", "SWITZERLAND"));
        list.add(new ValueLabelPairImpl("CK", "COOK ISLANDS"));
        list.add(new ValueLabelPairImpl("CM", "CAMEROON"));
        list.add(new ValueLabelPairImpl("CN", "CHINA"));
        list.add(new ValueLabelPairImpl("CV", "CAPE VERDE"));
        list.add(new ValueLabelPairImpl("CX", "CHRISTMAS ISLAND"));
        list.add(new ValueLabelPairImpl("CY", "CYPRUS"));
        list.add(new ValueLabelPairImpl("CZ", "CZECH REPUBLIC"));
        list.add(new ValueLabelPairImpl("DJ", "DJIBOUTI"));
        list.add(new ValueLabelPairImpl("DK", "DENMARK"));
        list.add(new ValueLabelPairImpl("DZ", "ALGERIA"));
        list.add(new ValueLabelPairImpl("EE", "ESTONIA"));
        list.add(new ValueLabelPairImpl("EG", "EGYPT"));
        list.add(new ValueLabelPairImpl("EH", "WESTERN SAHARA"));
        list.add(new ValueLabelPairImpl("ER", "ERITREA"));
        list.add(new ValueLabelPairImpl("ES", "SPAIN"));
        list.add(new ValueLabelPairImpl("ET", "ETHIOPIA"));
        list.add(new ValueLabelPairImpl("FI", "FINLAND"));
        list.add(new ValueLabelPairImpl("FJ", "FIJI"));
        list.add(new ValueLabelPairImpl("FK", "FALKLAND ISLANDS"));
        list.add(new ValueLabelPairImpl("FM", "MICRONESIA"));
        list.add(new ValueLabelPairImpl("FO", "FAROE ISLANDS"));
        list.add(new ValueLabelPairImpl("FR", "FRANCE"));
        list.add(new ValueLabelPairImpl("GB", "UNITED KINGDOM"));
        list.add(new ValueLabelPairImpl("GE", "GEORGIA"));
        list.add(new ValueLabelPairImpl("GF", "FRENCH GUIANA"));
        list.add(new ValueLabelPairImpl("GH", "GHANA"));
        list.add(new ValueLabelPairImpl("GI", "GIBRALTAR"));
        list.add(new ValueLabelPairImpl("GL", "GREENLAND"));
        list.add(new ValueLabelPairImpl("GM", "GAMBIA"));
        list.add(new ValueLabelPairImpl("GN", "GUINEA"));
        list.add(new ValueLabelPairImpl("GQ", "EQUATORIAL GUINEA"));
        list.add(new ValueLabelPairImpl("GU", "GUAM"));
        list.add(new ValueLabelPairImpl("GW", "GUINEA-BISSAU"));
        list.add(new ValueLabelPairImpl("GY", "GUYANA"));
        list.add(new ValueLabelPairImpl("GZ", "GAZA STRIP- ISRAEL"));
        list.add(new ValueLabelPairImpl("HK", "HONG KONG"));
        list.add(new ValueLabelPairImpl("HM", "HEARD AND MCDONALD ISLES"));
        list.add(new ValueLabelPairImpl("HR", "CROATIA"));
        list.add(new ValueLabelPairImpl("HU", "HUNGARY"));
        list.add(new ValueLabelPairImpl("IE", "IRELAND"));
        list.add(new ValueLabelPairImpl("IO", "BRITISH INDIAN OCEAN"));
        list.add(new ValueLabelPairImpl("IQ", "IRAQ"));
        list.add(new ValueLabelPairImpl("IR", "IRAN"));
        list.add(new ValueLabelPairImpl("IS", "ICELAND"));
        list.add(new ValueLabelPairImpl("IT", "ITALY"));
        list.add(new ValueLabelPairImpl("JO", "JORDAN"));
        list.add(new ValueLabelPairImpl("JP", "JAPAN"));
        list.add(new ValueLabelPairImpl("KE", "KENYA"));
        list.add(new ValueLabelPairImpl("KG", "KYRGYZSTAN"));
        list.add(new ValueLabelPairImpl("KH", "CAMBODIA"));
        list.add(new ValueLabelPairImpl("KI", "KIRIBATI"));
        list.add(new ValueLabelPairImpl("KM", "COMOROS"));
        list.add(new ValueLabelPairImpl("KN", "SAINT KITTS AND NEVIS"));
        list.add(new ValueLabelPairImpl("KR", "KOREA"));
        list.add(new ValueLabelPairImpl("KW", "KUWAIT"));
        list.add(new ValueLabelPairImpl("KZ", "KAZAKHSTAN"));
        list.add(new ValueLabelPairImpl("LB", "LEBANON"));
        list.add(new ValueLabelPairImpl("LI", "LIECHTENSTEIN"));
        list.add(new ValueLabelPairImpl("LK", "SRI LANKA"));
        list.add(new ValueLabelPairImpl("LR", "LIBERIA"));
        list.add(new ValueLabelPairImpl("LS", "LESOTHO"));
        list.add(new ValueLabelPairImpl("LT", "LITHUANIA"));
        list.add(new ValueLabelPairImpl("LU", "LUXEMBOURG"));
        list.add(new ValueLabelPairImpl("LV", "LATVIA"));
        list.add(new ValueLabelPairImpl("LY", "LIBYA"));
        list.add(new ValueLabelPairImpl("MC", "MONACO"));
        list.add(new ValueLabelPairImpl("MG", "MADAGASCAR"));
        list.add(new ValueLabelPairImpl("MK", "MACEDONIA"));
        list.add(new ValueLabelPairImpl("ML", "MALI"));
        list.add(new ValueLabelPairImpl("MP", "NORTHERN MARIANA ISLANDS"));
        list.add(new ValueLabelPairImpl("MU", "MAURITIUS"));
        list.add(new ValueLabelPairImpl("MV", "MALDIVES"));
        list.add(new ValueLabelPairImpl("MW", "MALAWI"));
        list.add(new ValueLabelPairImpl("MY", "MALAYSIA"));
        list.add(new ValueLabelPairImpl("MZ", "MOZAMBIQUE"));
        list.add(new ValueLabelPairImpl("NG", "NIGERIA"));
        list.add(new ValueLabelPairImpl("NI", "NICARAGUA"));
        list.add(new ValueLabelPairImpl("NO", "NORWAY"));
        list.add(new ValueLabelPairImpl("NP", "NEPAL"));
        list.add(new ValueLabelPairImpl("NR", "NAURU"));
        list.add(new ValueLabelPairImpl("NZ", "NEW ZEALAND"));
        list.add(new ValueLabelPairImpl("OM", "OMAN"));
        list.add(new ValueLabelPairImpl("PF", "FRENCH POLYNESIA"));
        list.add(new ValueLabelPairImpl("PG", "PAPUA NEW GUINEA"));
        list.add(new ValueLabelPairImpl("PH", "PHILIPPINES"));
        list.add(new ValueLabelPairImpl("PK", "PAKISTAN"));
        list.add(new ValueLabelPairImpl("PL", "POLAND"));
        list.add(new ValueLabelPairImpl("PM", "ST PIERRE AND MIQUELON"));
        list.add(new ValueLabelPairImpl("PN", "PITCAIRN"));
        list.add(new ValueLabelPairImpl("PT", "PORTUGAL"));
        list.add(new ValueLabelPairImpl("PW", "PALAU"));
        list.add(new ValueLabelPairImpl("PY", "PARAGUAY"));
        list.add(new ValueLabelPairImpl("RE", "REUNION"));
        list.add(new ValueLabelPairImpl("RO", "ROMANIA"));
        list.add(new ValueLabelPairImpl("RU", "RUSSIA"));
        list.add(new ValueLabelPairImpl("RW", "RWANDA"));
        list.add(new ValueLabelPairImpl("SA", "SAUDI ARABIA"));
        list.add(new ValueLabelPairImpl("SB", "SOLOMON ISLANDS"));
        list.add(new ValueLabelPairImpl("SE", "SWEDEN"));
        list.add(new ValueLabelPairImpl("SG", "SINGAPORE"));
        list.add(new ValueLabelPairImpl("SH", "ST HELENA"));
        list.add(new ValueLabelPairImpl("SM", "SAN MARINO"));
        list.add(new ValueLabelPairImpl("SN", "SENEGAL"));
        list.add(new ValueLabelPairImpl("SR", "SURINAME"));
        list.add(new ValueLabelPairImpl("ST", "SAO TOME AND PRINCIPE"));
        list.add(new ValueLabelPairImpl("SV", "EL SALVADOR"));
        list.add(new ValueLabelPairImpl("SY", "SYRIA"));
        list.add(new ValueLabelPairImpl("SZ", "SWAZILAND"));
        list.add(new ValueLabelPairImpl("TC", "TURKS AND CAICOS ISLES"));
        list.add(new ValueLabelPairImpl("TD", "CHAD"));
        list.add(new ValueLabelPairImpl("TF", "FRENCH SOUTHERN TERRITORIES"));
        list.add(new ValueLabelPairImpl("TG", "TOGO"));
        list.add(new ValueLabelPairImpl("TH", "THAILAND"));
        list.add(new ValueLabelPairImpl("TJ", "TAJIKISTAN"));
        list.add(new ValueLabelPairImpl("TK", "TOKELAU"));
        list.add(new ValueLabelPairImpl("TO", "TONGA"));
        list.add(new ValueLabelPairImpl("TP", "EAST TIMOR"));
        list.add(new ValueLabelPairImpl("TR", "TURKEY"));
        list.add(new ValueLabelPairImpl("TT", "TRINIDAD AND TOBAGO"));
        list.add(new ValueLabelPairImpl("TV", "TUVALU"));
        list.add(new ValueLabelPairImpl("TW", "TAIWAN"));
        list.add(new ValueLabelPairImpl("TZ", "TANZANIA"));
        list.add(new ValueLabelPairImpl("UA", "UKRAINE"));
        list.add(new ValueLabelPairImpl("UG", "UGANDA"));
        list.add(new ValueLabelPairImpl("UM", "US MINOR OUTER ISLES"));
        list.add(new ValueLabelPairImpl("UY", "URUGUAY"));
        list.add(new ValueLabelPairImpl("UZ", "UZBEKISTAN"));
        list.add(new ValueLabelPairImpl("VC", "SAINT VINCENT & THE GRENADINES"));
        list.add(new ValueLabelPairImpl("VE", "VENEZUELA"));
        list.add(new ValueLabelPairImpl("VG", "VIRGIN ISLANDS (BRITISH)"));
        list.add(new ValueLabelPairImpl("VN", "VIETNAM"));
        list.add(new ValueLabelPairImpl("VU", "VANUATU"));
        list.add(new ValueLabelPairImpl("WF", "WALLIS AND FUTUNA ISLANDS"));
        list.add(new ValueLabelPairImpl("WS", "WESTERN SAMOA"));
        list.add(new ValueLabelPairImpl("YE", "REPUBLIC OF YEMEN"));
        list.add(new ValueLabelPairImpl("YU", "YUGOSLAVIA"));
        list.add(new ValueLabelPairImpl("ZA", "SOUTH AFRICA"));
        list.add(new ValueLabelPairImpl("ZM", "ZAMBIA"));
        list.add(new ValueLabelPairImpl("ZW", "ZIMBABWE"));

        // A further group follows the alphabetical run, starting again at BZ, so the list as a
        // whole is not sorted. Code that needs sorted order must sort it.
        list.add(new ValueLabelPairImpl("BZ", "BELIZE"));
        list.add(new ValueLabelPairImpl("GT", "GUATEMALA"));
        list.add(new ValueLabelPairImpl("HN", "HONDURAS"));
        list.add(new ValueLabelPairImpl("AW", "ARUBA"));
        list.add(new ValueLabelPairImpl("BB", "BARBADOS"));
        list.add(new ValueLabelPairImpl("BM", "BERMUDA"));
        list.add(new ValueLabelPairImpl("BR", "BRAZIL"));
        list.add(new ValueLabelPairImpl("CB", "COLUMBIA"));
        list.add(new ValueLabelPairImpl("CR", "COSTA RICA"));
        list.add(new ValueLabelPairImpl("DM", "DOMINICA"));
        list.add(new ValueLabelPairImpl("DO", "DOMINICAN REPUBLIC"));
        list.add(new ValueLabelPairImpl("EC", "ECUADOR"));
        list.add(new ValueLabelPairImpl("GC", "GRAND CAYMAN ISLAND"));
        list.add(new ValueLabelPairImpl("GD", "GRENADA"));
        list.add(new ValueLabelPairImpl("GP", "GUADELOUPE"));
        list.add(new ValueLabelPairImpl("HT", "HAITI"));
        list.add(new ValueLabelPairImpl("JM", "JAMAICA"));
        list.add(new ValueLabelPairImpl("LC", "SAINT LUCIA"));
        list.add(new ValueLabelPairImpl("MQ", "MARTINIQUE"));
        list.add(new ValueLabelPairImpl("TB", "TOBAGO"));
        list.add(new ValueLabelPairImpl("WD", "WEST INDIES"));

        // Returned unwrapped; the field initializer then copies it into its own ArrayList.
        return list;
    }

    /**
     * Short event codes map to upper-case words. Some keys contain a space, such as FIG OFF and
     * FIG REL, and must be matched exactly.
     */
    private static Map<String, String> createEventNameMap() {

        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("BY", "WENT BY");
        map.put("REL", "RELEASED");
        map.put("REC", "RECEIVED");
        map.put("FIG OFF", "PROJECTED INTERCHANGE");
        map.put("FIG REL", "PROJECTED RELEASE");
        map.put("DEL", "DELIVERED");
        map.put("ARR", "ARRIVED");
        map.put("DEP", "DEPARTED");
        map.put("BAD", "BAD ORDERED");
        map.put("PLC", "PLACED");
        map.put("PUL", "PULLED");
        map.put("YD", "YARDED");
        return Collections.unmodifiableMap(map);
    }

    /**
     * Two-character party codes map to display names. CN takes its text from CONSIGNEE, so that
     * label stays in step with the constant.
     */
    private static Map<String, String> createParticipant() {
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("SH", "Shipper");
        map.put("CN", CONSIGNEE);
        map.put("C1", "Care Of Party 1");
        map.put("C2", "Care Of Party 2");
        map.put("PF", "Freight Payer");
        map.put("XQ", "Customs Broker");
        map.put("CB", "Canadian Customs Broker");
        map.put("XR", "Mexican Customs Broker");
        map.put("XU", "Us Customs Broker");
        map.put("AO", "Account Of Shipper");
        map.put("AC", "Account Of Consignee");
        map.put("AD", "Advise Party");
        map.put("BN", "Beneficial Owner");
        map.put("CD", "Consigned To Party");
        map.put("CV", "Conversion Party");
        map.put("FW", "Freight Forwarder");
        map.put("IM", "Importer");
        map.put("MC", "Notify For Pickup");
        map.put("NP", "Party to Notify");
        map.put("OO", "Order Of Party");
        map.put("PU", "Pickup Party");
        map.put("SF", "Actual Shipper");
        map.put("UC", "Ultimate Consignee");
        map.put("Z1", "Collector Of Customs");
        map.put("MO", "Release To Dryman");
        map.put("11", "Rule 11 Freight Payer");
        map.put("XV", "Inland Mexican Broker");
        map.put("N1", "Notify On Arrival");
        map.put("E1", "Reverse Route");
        map.put("E2", "Reverse Route Care Of Party");
        map.put("S1", "Stopoff Party 1");
        map.put("S2", "Stopoff Party 2");
        map.put("S3", "Stopoff Party 3");
        map.put("S4", "Stopoff Party 4");
        map.put("S5", "Stopoff Party 5");
        map.put("S6", "Stopoff Party 6");
        map.put("S7", "Stopoff Party 7");
        map.put("S8", "Stopoff Party 8");
        map.put("S9", "Stopoff Party 9");
        map.put("S9", "Stopoff Party 10");
        map.put("ARR", "Stopoff Party 11");
        map.put("ARR", "Stopoff Party 12");
        return Collections.unmodifiableMap(map);
    }

    /**
     * Single-letter commodity codes. E here means ETHANOL, another meaning of a letter used
     * elsewhere in this class for en route and empty.
     */
    private static Map<String, String> createCommodityStatusMap() {
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("B", "BULK");
        map.put("E", "ETHANOL");
        map.put("C", "COAL");
        map.put("G", "GRAIN");
        map.put("O", "OIL");
        map.put("R", "ROCK");
        return Collections.unmodifiableMap(map);
    }

    /**
     * Keys are the display labels declared near the top and values are four-letter role codes. The
     * NONE key maps to an empty code, so get returns an empty string for it rather than null.
     */
    private static Map<String, String> createUserTypeMap() {

        Map<String, String> map = new LinkedHashMap<String, String>();

        map.put(DESTINATION, "DEST");
        map.put(CONSIGNEE, "CONS");
        map.put(LOAD_ORIGIN, "LDOR");
        map.put(THIRD_PARTY, "THRD");
        map.put(LOAD_ORIGIN_PARENT, "LDPR");
        map.put(NONE, "");

        return Collections.unmodifiableMap(map);
    }

    /**
     * Only Y and N are keys. Lookup is case-sensitive, so get("y") returns null, and unboxing that
     * null into a boolean throws NullPointerException.
     */
    private static Map<String, Boolean> createBooleanKeyValues() {

        Map<String, Boolean> map = new LinkedHashMap<String, Boolean>();

        map.put("Y", true);
        map.put("N", false);

        return map;
    }

    /**
     * This is the inverse of the map above. A boolean passed to get is autoboxed, so get(true)
     * yields Y and get(false) yields N.
     */
    private static Map<Boolean, String> createBooleanValueKeys() {

        Map<Boolean, String> map = new LinkedHashMap<Boolean, String>();

        map.put(true, "Y");
        map.put(false, "N");
        return map;
    }

    /**
     * Keys are zero-based month numbers as strings, from 0 for JANUARY to 11 for DECEMBER, the
     * numbering java.util.Calendar uses for its MONTH field. A one-based 12 has no entry and
     * yields null.
     */
    private static Map<String, String> getMonthNameMap() {

        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("0", "JANUARY");
        map.put("1", "FEBRUARY");
        map.put("2", "MARCH");
        map.put("3", "APRIL");
        map.put("4", "MAY");
        map.put("5", "JUNE");
        map.put("6", "JULY");
        map.put("7", "AUGUST");
        map.put("8", "SEPTEMBER");
        map.put("9", "OCTOBER");
        // Keys are not zero-padded, so "10" and "11" are the only two-character keys, and a padded
        // "01" has no entry.
        map.put("10", "NOVEMBER");
        map.put("11", "DECEMBER");

        return Collections.unmodifiableMap(map);
    }
}
