package com.lorrovik.shipcsx.constants;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * <p/>
 * Class for holding all common constants. All individual screen related
 * constants should added respective files.
 */
public class CommonConstants {
	/**
	 * Hiding default constructor.
	 */
	private CommonConstants() {

	}

	/**
	 * Basic punctuation strings shared across screens.
	 */
	public static final String COLON = ":";
	public static final String COMMA = ",";
	/**
	 * Taken from the running platform, usually "\n" on Android. The seals split pattern is built
	 * from it.
	 */
	public static final String NEW_LINE = System.getProperty("line.separator");
	/**
	 * Splits on a comma or on the platform line separator. With "\n" this builds the pattern ",|\"
	 * followed by a newline. The backslash escapes that newline, so it is matched as a literal
	 * character. For example, "A1,B2" followed by a newline and "C3" yields three tokens. Blank
	 * space around a comma is not consumed.
	 */
	public static final String REGULAR_EXPRESSION_SEALS_SPLIT = "," + "|" + "\\" + NEW_LINE;
	public static final String FORWARD_SLASH = "/";

	/**
	 * Held as a string, so it has to be compared with equals rather than as a number.
	 */
	public static final String CARS_WITH_NO_TRACE_INFO = "1";

	/**
	 * String forms of the boolean values, for fields that carry text.
	 */
	public static final String TRUE_AS_STRING = "true";
	public static final String FALSE_AS_STRING = "false";

	/**
	 * Accepts a digit, a dash and four digits, optionally followed by a dash and three more
	 * digits. For example, "1-2345" and "1-2345-678" both match.
	 */
	public static final String ERP_NUMBER_PATTERN = "^\\d-\\d{4}$|^\\d-\\d{4}-\\d{3}";
	/**
	 * Starting inventory level when none is given.
	 */
	public static final int DEFAULT_INVENTORY_LEVEL = 1;

	/**
	 * status code when timeout occurs.
	 */
	public static final int HTTP_STATUS_REQUEST_TIME_OUT = 408;

	/**
	 * Status code when the requested resource is not found.
	 */
	public static final int HTTP_STATUS_NOT_FOUND = 404;

	/**
	 * First digit of client error status codes.
	 */
	public static final int HTTP_STATUS_CLIENT_INITIAL = 4;

	/**
	 * First digit of server error status codes.
	 */
	public static final int HTTP_STATUS_SERVER_INITIAL = 5;

	/**
	 * Status code for an internal server error.
	 */
	public static final int HTTP_STATUS_INTERNAL_SERVER_ERROR = 500;

	/**
	 * Status code for a successful request.
	 */
	public static final int HTTP_STATUS_OK = 200;

	/**
	 * UTF based character set that uses 8-bit blocks to represent a character
	 */
	public static final String URL_ENCODE_TYPE = "utf-8";

	/**
	 * POST Request method
	 */
	public static final String REQUEST_METHOD_POST = "POST";

	/**
	 * Preference file name.
	 */
	public static final String PREFERENCES_FILE_NAME = "app_preferences";

	/**
	 * Property file name.
	 */
	public static final String APP_PROPERTIES_FILE_NAME = "app.properties";

	/**
	 * Property file name.
	 */
	public static final String WL_CLIENT_PROPERTIES_FILE_NAME = "wlclient.properties";

	/**
	 * Service method return success.
	 */
	public static final String SUCCESS = "SUCCESS";

	/**
	 * Service method return failure.
	 */
	public static final String FAILURE = "FAILURE";

	/**
	 * Underscore character.
	 */
	public static final String UNDERSCORE = "_";

	/**
	 * Delimiter used to split the list value.
	 */
	public static final String LIST_SEPARATOR = "~|~";

	/**
	 * For passing value using intent extra, this is the key name for sending the
	 * screen title.
	 */
	public static final String EXTRA_SCREEN_TITLE = "screen_title";

	/**
	 * EXTRA SCREEN LEFT BUTTON TITLE
	 */

	public static final String EXTRA_LEFT_BUTTON_TITLE = "left_button_title";

	/**
	 * The key string is the same as the constant name.
	 */
	public static final String EXTRA_LEFT_OPTION_TITLE_BAR = "EXTRA_LEFT_OPTION_TITLE_BAR";

	/**
	 * Intent extra key for the visit value.
	 */
	public static final String EXTRA_VISIT = "visit";

	/**
	 * Request code of the defects screen.
	 */
	public static final int REQUEST_CODE_DEFECTS = 18;
	/**
	 * Value 0, distinct from EXTRA_PLANT_SWITCH_SCREEN (2) and EXTRA_QUICK_SHIP_SCREEN (1). Keep
	 * these three values distinct.
	 */
	public static final int EXTRA_INVENTORY_SCREEN = 0;

	/**
	 * Side panel condition code.
	 */
	public static final String SIDE_PANEL = "4613 - Side Panel";

	/**
	 * Bottom rail condition code.
	 */
	public static final String BOTTOM_RAIL = "4960 - Bottom Rail";

	/**
	 * Top rail condition code.
	 */
	public static final String TOP_RAIL = "4910 - Top Rail";

	/**
	 * Door condition code.
	 */
	public static final String DOOR = "4419 - Door";

	/**
	 * Door lockrod condition code.
	 */
	public static final String DOOR_LOCKROD = "4441 - Door Lockrod";

	/**
	 * Extra key for passing the added inventory equipment.
	 */
	public static final String EXTRA_ADDED_INVENTORY_EQUIPMENT = "added_inventory_equipment";

	/**
	 * Extra key for passing the inventory locations.
	 */
	public static final String EXTRA_INVENTORY_LOCATIONS = "inventory locations";

	/**
	 * Key to store the screen in which add new equipment will be used.
	 */
	public static final String EXTRA_FROM_TOOL_SCREEN = "from_tool_screen";

	/**
	 * Constant to represent '#' symbol.
	 */
	public static final String HASH = "#";

	/**
	 * Id label.
	 */
	public static final String ID = "Id";

	/**
	 * Lower bound for generated random numbers.
	 */
	public static final int MIN_RANDOM_NUMBER = 1;

	/**
	 * Upper bound for generated random numbers.
	 */
	public static final int MAX_RANDOM_NUMBER = Integer.MAX_VALUE - 1;

	/**
	 * Number of records per page.
	 */
	public static final int PAGE_RECORD_COUNT = 50;

	/**
	 * Page size for receipts, smaller than the general PAGE_RECORD_COUNT of 50.
	 */
	public static final int RECEIPTS_PAGE_COUNT = 20;

	/**
	 * Default timestamp value used by the server.
	 */
	public static final String DEFAULT_SERVER_TIME_STAMP = "0001-01-01-00.00.00.000000";

	/**
	 * DateFormat to format the date value which is received from server.
	 */
	public static final String DATE_FORMAT_YYYY_MM_DD_HH_MM_SS_SSSSSS = "yyyy-MM-dd-HH.mm.ss.SSSSSS";

	/**
	 * Date format pattern 'MM/dd'
	 */
	public static final String DATE_FORMATE_MONTH_YEAR_PATTERN = "MM/dd";

	/**
	 * Eastern time zone id.
	 */
	public static final String EST_TIMEZONE = "America/New_York";

	/**
	 * Request code of the mark defect screen.
	 */
	public static final int REQUEST_CODE_MARK_DEFECT = 501;

	/**
	 * Extra key for passing the trace list.
	 */
	public static final String EXTRA_TRACE_ELEMENT_KEY = "trace_list";

	/**
	 * Extra key for passing the reference number list.
	 */
	public static final String EXTRA_REFERENCE_NUMBER_LIST = "reference_number_list";

	/**
	 * Extra key for passing the mandatory reference codes.
	 */
	public static final String EXTRA_MANDATORY_REFERENCE_CODES = "mandatory_reference_codes";

	/**
	 * Extra key for passing the Equipment Id.
	 */
	public static final String EXTRA_EQUIPMENT_ID = "equipment_id";

	/**
	 * Extra key to store the type of next screen needs to load in
	 * CustomerSearchResults screen on scan of equipment in MyEquipmentSearchResults
	 * screen for selection customer.
	 */
	public static final String EXTRA_CUSTOMER_SEARCH_NEXT_SCREEN = "customer_search_next_screen";

	/**
	 * Extra key for passing the equipment search results to backscreen.
	 */
	public static final String EXTRA_EQUIPMENT_SEARCH_ITEMS = "equipment_search_items";

	/**
	 * Extra key to store the CAL location selected in Location search result
	 * screen.
	 */
	public static final String EXTRA_LOCATION_ID = "location id";

	/**
	 * Key for FRA approval ID.
	 */
	public static final String EXTRA_FRA_APPROVAL_ID = "fra_approval_id";

	/**
	 * Message used for default exception.
	 */
	public static final String MSG_NOT_SUPPORTED_EXCEPTION = "Not Supported";

	/**
	 * Equipment Length symbol. eg: 53'
	 */
	public static final String EQUIPMENT_LENGTH_INCH_SYMBOL = "'";

	/**
	 * Request code for commodity drop down.
	 */
	public static final int REQUEST_CODE_COMMODITY_SEARCH = 101;

	/**
	 * Request code for terminal selection.
	 */
	public static final int REQUEST_CODE_TERMINAL = 17;

	/**
	 * Extra key for passing the inventory status.
	 */
	public static final String EXTRA_INVENTORY_STATUS = "inventory status";

	/**
	 * Extra key for passing the selected inventory.
	 */
	public static final String EXTRA_INVENTORY_SELECTED = "inventory_selected";

	/**
	 * Temp Save Picture Name.
	 */
	public static final String TEMP_SAVED_PICTURE_NAME = "temp_picture";

	/**
	 * User Added Image Name Prefix.
	 */
	public static final String USER_ADDED_IMAGE_NAME_PREFIX = "picture_";

	/**
	 * Defect image width.
	 */
	public static final int DEFECT_IMAGE_WIDTH = 1024;

	/**
	 * Format of a numbered equipment list item.
	 */
	public static final String EQUIPMENT_LIST_FORMAT = "%d. %s";

	/**
	 * Length of a valid US phone number.
	 */
	public static final int VALID_US_PHONE_LENGTH = 10;

	/**
	 * Sub Event List key.
	 */
	public static final String EXTRA_SUB_EVENTS_LIST = "sub_events_list";

	/**
	 * selected Sub event key.
	 */
	public static final String EXTRA_SUB_EVENT_SELECTED = "sub_event_selected";

	/**
	 * Event List key.
	 */
	public static final String EXTRA_EVENTS_LIST = "EXTRA_EVENTS_LIST";

	/**
	 * Invalid index from java.util.List class.
	 */
	public static final int INVALID_INDEX = -1;

	/**
	 * Empty string.
	 */
	public static final String EMPTY_STRING = "";

	/**
	 * Short code for internal users.
	 */
	public static final String INTERNAL_USER_SHORT = "I";

	/**
	 * Short code for external users.
	 */
	public static final String EXTERNAL_USER_SHORT = "E";

	/**
	 * Equipment receipt list flag to identify if equipment list is called from
	 * receipts list or equipment search screen.
	 */
	public static final String FGM_OTHER_TOOLS_RECEIPTS_LIST_FLAG = "FGM_OTHER_TOOLS_RECEIPTS_LIST_FLAG";

	/**
	 * Key for the ingate equipment initial.
	 */
	public static final String FGM_INGATE_EQUIPMENT_INITIALL = "equipmentInitial";

	/**
	 * Key for the ingate equipment number.
	 */
	public static final String FGM_INGATE_EQUIPMENT_NUMBER = "equipmentNumber";

	/**
	 * Data URI header of a base64 encoded PNG image.
	 */
	public static final String FGM_ENCODED_IMAGE_HEADER = "data:image/png;base64,";

	/**
	 * File extension of saved images.
	 */
	public static final String IMAGE_FILE_FORMAT = ".jpeg";

	/**
	 * URI scheme for phone calls.
	 */
	public static final String TELEPHONE_URI_SCHEME = "tel:";

	/**
	 * Validation pattern for SPR case ids.
	 */
	public static final String SPR_CASE_ID_FORMAT = "^(\\d){1,9}$";

	/**
	 * Validation pattern for SPR inquiry ids.
	 */
	public static final String SPR_INQUIRY_ID_FORMAT = "^(\\d){1,9}$";

	/**
	 * Minimum input length for the SPR company search.
	 */
	public static final int SPR_SEARCH_COMPANY_MIN_LENGTH = 3;

	/**
	 * Trailer equipment type.
	 */
	public static final String TRAILER = "TRAILER";

	/**
	 * Extra key for passing user input to SPRSearchRecentCasesScreen.
	 */
	public static final String EXTRA_SPR_SEARCH_USER_INPUT_KEY = "SEARCH_USER_INPUT";

	/**
	 * Extra key for the image path of the view/delete image screen.
	 */
	public static final String EXTRA_VIEW_DELETE_IMAGE_PATH = "EXTRA_VIEW_DELETE_IMAGE_PATH";

	/**
	 * If user is submitting Deativate request
	 */
	public static final String EXTRA_IS_PLANT_SWITCH_VIEW_DELETE_REQUEST = "EXTRA_IS_PLANT_SWITCH_VIEW__DELETE_REQUEST";

	/**
	 * If user is submitting MTD-L in Submit new Reguest Page
	 */
	public static final String EXTRA_PLANT_SWITCH_IS_MTD_L = "EXTRA_PLANT_SWITCH_IS_MTD_L";

	/**
	 * Extra key for the plant switch alternate customer locations.
	 */
	public static final String EXTRA_PLANT_SWITCH_ALTERNATE_CUSTOMER_LOCATIONS = "plant_switch_alternate_customer_locations";

	/**
	 * Extra key telling whether the available capacity can be hard edited.
	 */
	public static final String EXTRA_IS_HARD_EDIT_AVAILABLE_CAPACITY = "EXTRA_IS_HARD_EDIT_AVAILABLE_CAPACITY";

	/**
	 * Server error code while app receive unhandled exception from server.
	 */
	private static final String SERVER_ERROR_CODE_PROCEDURE_ERROR = "PROCEDURE_ERROR";

	/**
	 * Server error code while app unable to find the particular service.
	 */
	private static final String SERVER_ERROR_CODE_REQUEST_SERVICE_NOT_FOUND = "REQUEST_SERVICE_NOT_FOUND";

	/**
	 * Server error code while time out occurs reach server.
	 */
	private static final String SERVER_ERROR_CODE_REQUEST_TIMEOUT = "REQUEST_TIMEOUT";

	/**
	 * Server error code while unknown host server or any network issues on web
	 * service.
	 */
	private static final String SERVER_ERROR_CODE_UNRESPONSIVE_HOST = "UNRESPONSIVE_HOST";

	/**
	 * Server error code while non net related exception occurs in web service it
	 * will be mapped to this code.
	 */
	private static final String SERVER_ERROR_CODE_UNEXPECTED_ERROR = "UNEXPECTED_ERROR";

	/**
	 * Server error code while client receive inappropriate http status code.
	 */
	public static final String SERVER_ERROR_CODE_HTTP_CLIENT_DEFAULT = "HTTP_CLIENT_DEFAULT";

	/**
	 * Server error code while server unable to process the request.
	 */
	public static final String SERVER_ERROR_CODE_HTTP_SERVER_DEFAULT = "HTTP_SERVER_DEFAULT";

	/**
	 * Server error code while response status code didn't match any of case.
	 */
	public static final String SERVER_ERROR_CODE_HTTP_DEFAULT = "HTTP_DEFAULT";

	/**
	 * Server error code while server couldn't find the requested URL.
	 */
	public static final String SERVER_ERROR_CODE_HTTP_NOT_FOUND = "HTTP_NOT_FOUND";

	/**
	 * Server error code while server response time out.
	 */
	public static final String SERVER_ERROR_CODE_HTTP_REQUEST_TIME_OUT = "HTTP_REQUEST_TIME_OUT";

	/**
	 * Server error code while server raise internal server error.
	 */
	public static final String SERVER_ERROR_CODE_HTTP_INTERNAL_SERVER_ERROR = "HTTP_INTERNAL_SERVER_ERROR";

	/**
	 * Representing error due to authentication failure.
	 */
	public static final String ERROR_CODE_AUTHENTICATION_FAILED = "AUTHENTICATION_FAILED";

	/**
	 * Representing error while parsing JSON.
	 */
	public static final String ERROR_CODE_JSON_PARSE_EXCEPTION = "JSON_PARSE_EXCEPTION";

	/**
	 * Representing error while handling JSON.
	 */
	public static final String ERROR_CODE_JSON_EXCEPTION = "JSON_EXCEPTION";

	/**
	 * Representing error while mapping JSON.
	 */
	public static final String ERROR_CODE_JSON_MAPPING_EXCEPTION = "JSON_MAPPING_EXCEPTION";

	/**
	 * Representing error due to an I/O failure.
	 */
	public static final String ERROR_CODE_IO_EXCEPTION = "IO_EXCEPTION";

	/**
	 * Representing generic string for defining the time frame for showing the
	 * Check list.
	 */
	public static final String FOR = "for ";

	/**
	 * Representing the to string for defining the time frame for showing the Check
	 * list.
	 */
	public static final String TO = " to ";

	/**
	 * Key for the log out flow.
	 */
	public static final String LOG_OUT_FLOW = "LOG_OUT_FLOW";

	/**
	 * Single blank space.
	 */
	public static final String BLANK_SPACE = " ";

	/**
	 * Key for the user id.
	 */
	public static final String USER_ID = "USER_ID";

	/**
	 * Mobile OS name.
	 */
	public static final String MOBILE_OS_ANDROID = "ANDROID";

	/**
	 * Key for the MQTT client id.
	 */
	public static final String MQTT_CLIENT_ID = "MQTT_CLIENT_ID";

	/**
	 * Maps server error codes to error message resource ids.
	 */
	public static final Map<String, Integer> ERROR_MESSAGE = createErrorMessageMap();

	/**
	 * Builds the lookup from error code to message string resource. Codes for parsing and I/O
	 * failures share the response handling message, and every other code shares the default
	 * message. The map is wrapped as unmodifiable, so a put on ERROR_MESSAGE throws
	 * UnsupportedOperationException. A code that is not listed here returns null from get, so
	 * callers need their own fallback.
	 */
	private static Map<String, Integer> createErrorMessageMap() {
		Map<String, Integer> errorMessageMap = new HashMap<String, Integer>();
		errorMessageMap.put(SERVER_ERROR_CODE_UNEXPECTED_ERROR, R.string.error_message_default);
		errorMessageMap.put(SERVER_ERROR_CODE_PROCEDURE_ERROR, R.string.error_message_default);
		errorMessageMap.put(SERVER_ERROR_CODE_REQUEST_SERVICE_NOT_FOUND, R.string.error_message_default);
		errorMessageMap.put(SERVER_ERROR_CODE_REQUEST_TIMEOUT, R.string.error_message_default);
		errorMessageMap.put(SERVER_ERROR_CODE_UNRESPONSIVE_HOST, R.string.error_message_default);
		errorMessageMap.put(ERROR_CODE_JSON_PARSE_EXCEPTION, R.string.error_message_response_handling);
		errorMessageMap.put(ERROR_CODE_JSON_EXCEPTION, R.string.error_message_response_handling);
		errorMessageMap.put(ERROR_CODE_JSON_MAPPING_EXCEPTION, R.string.error_message_response_handling);
		errorMessageMap.put(ERROR_CODE_IO_EXCEPTION, R.string.error_message_response_handling);
		errorMessageMap.put(SERVER_ERROR_CODE_HTTP_NOT_FOUND, R.string.error_message_default);
		errorMessageMap.put(SERVER_ERROR_CODE_HTTP_REQUEST_TIME_OUT, R.string.error_message_default);
		errorMessageMap.put(SERVER_ERROR_CODE_HTTP_INTERNAL_SERVER_ERROR, R.string.error_message_default);
		errorMessageMap.put(SERVER_ERROR_CODE_HTTP_CLIENT_DEFAULT, R.string.error_message_default);
		errorMessageMap.put(SERVER_ERROR_CODE_HTTP_SERVER_DEFAULT, R.string.error_message_default);
		errorMessageMap.put(SERVER_ERROR_CODE_HTTP_DEFAULT, R.string.error_message_default);
		// The backing HashMap is reachable only through this wrapper, which keeps the shared table
		// fixed after class initialization.
		return Collections.unmodifiableMap(errorMessageMap);
	}

	/**
	 * List of weekdays
	 */
	public static final String[] UTM_RESERVATION_WEEKDAYS = { "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat" };

	/**
	 * List of months
	 */
	public static final String[] UTM_RESERVATION_MONTHS = { "January", "February", "March", "April", "May", "June",
			"July", "August", "September", "October", "November", "December" };

	/**
	 * No.of days in month
	 */
	public static final int daysOfMonth[] = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };

	/**
	 * Format of the Date field for Locally
	 */
	public static final String DEFAULT_DATE_FORMAT_STRING = BaseApplication
			.getStringProperty("DATE_FORMAT");

	/**
	 * Captured once when the class loads, so a later change to the device locale does not reach
	 * the formats below. This field must stay above the DateFormat fields. Static initializers run
	 * in source order, so moving it below them would pass a null locale.
	 */
	public static final Locale DEFAULT_APP_LOCALE = Locale.getDefault();

	/**
	 * Both this field and DEFAULT_DATE_FORMAT_STRING read the "DATE_FORMAT" property while the
	 * class initializes. A missing or invalid property therefore fails on first access to any
	 * member of this class.
	 */
	public static final DateFormat DEFAULT_DATE_FORMAT = new SimpleDateFormat(
			BaseApplication.getStringProperty("DATE_FORMAT"), DEFAULT_APP_LOCALE);

	/**
	 * The pattern comes from the "TIMEZONE_DATE_FORMAT" property, so it has the same load-time
	 * dependency as DEFAULT_DATE_FORMAT.
	 */
	public static final DateFormat DEFAULT_TIMEZONE_DATE_FORMAT = new SimpleDateFormat(
			BaseApplication.getStringProperty("TIMEZONE_DATE_FORMAT"), DEFAULT_APP_LOCALE);

	/**
	 * Uses the same pattern as DATE_FORMAT_YYYY_MM_DD_HH_MM_SS_SSSSSS. DEFAULT_SERVER_TIME_STAMP
	 * is written in this layout. When parsing, only the first three digits of a longer fraction
	 * are read as milliseconds.
	 */
	public static final DateFormat SIMPLE_DATE_FORMAT_YYYY_MM_DD_HH_MM_SS_SSSSSS = new SimpleDateFormat(
			DATE_FORMAT_YYYY_MM_DD_HH_MM_SS_SSSSSS, CommonConstants.DEFAULT_APP_LOCALE) {
		@Override
		public Date parse(String source, ParsePosition pos) {
			int start = pos.getIndex();
			Date date = super.parse(source, pos);
			if (date == null) {
				return null;
			}
			int end = pos.getIndex();
			int fractionStart = end;
			while (fractionStart > start && Character.isDigit(source.charAt(fractionStart - 1))) {
				fractionStart--;
			}
			if (end - fractionStart <= 3) {
				return date;
			}
			Date truncated = super.parse(source.substring(0, fractionStart + 3), new ParsePosition(start));
			return truncated != null ? truncated : date;
		}
	};

	/**
	 * Separates date and time with a space and uses colons in the time, unlike the server pattern
	 * above, which uses a dash and dots.
	 */
	public static final DateFormat SIMPLE_DATE_FORMAT_YYYY_MM_DD_HH_MM_SS = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss", CommonConstants.DEFAULT_APP_LOCALE);

	public static final DateFormat SIMPLE_DATE_FORMAT_YYYY_MM_DD = new SimpleDateFormat("yyyy-MM-dd",
			CommonConstants.DEFAULT_APP_LOCALE);

	/**
	 * Equipment description values. They are upper case, so comparisons against them are case
	 * sensitive.
	 */
	public static final String CHASSIS_ONLY = "CHASSIS ONLY";

	/**
	 * The word "EMPTY". This is not EMPTY_STRING, which is "".
	 */
	public static final String EMPTY = "EMPTY";
	public static final String CONTAINER = "CONTAINER";

	public static final String LOAD = "LOAD";

	public static final String BOBTAIL = "BOBTAIL";

	/**
	 * Comma followed by one space, for joining values for display.
	 */
	public static final String COMMA_AND_SPACE = ", ";
	public static final String YES_VALUE = "YES";
	public static final String NO_VALUE = "NO";
	/**
	 * Dash with a space on each side. Use DASH_ONLY for the bare character.
	 */
	public static final String DASH = " - ";
	/**
	 * Pairs with HTML_BOLD_END_TAG to wrap bold text.
	 */
	public static final String HTML_BOLD_START_TAG = "<b>";
	public static final String DASH_ONLY = "-";

	/**
	 * Single-letter yes and no flags for UTM reservations.
	 */
	public static final String UTM_RESERVATION_Y = "Y";
	public static final String UTM_RESERVATION_N = "N";

	/**
	 * Mode values that tell whether a UTM reservation is being created or viewed.
	 */
	public static final String UTM_RESERVATION_CREATE = "CREATE";
	public static final String UTM_RESERVATION_VIEW = "VIEW";

	public static final String UTM_RESERVATION_SELECT_ONE_LABEL = "Select One";
	/**
	 * Prefix labels that go before request and reservation numbers.
	 */
	public static final String UTM_RESERVATION_REQUEST_NO_LABEL = "Req #";
	/**
	 * Begins with a space so that it can be appended directly after a contract name.
	 */
	public static final String UTM_RESERVATION_CONTRACT_EXPIRED_LABEL = " (expired)";
	public static final String UTM_RESERVATION_RESERVATION_NO_LABEL = "Res #";
	/**
	 * Default values are kept as the string "0" rather than as numbers.
	 */
	public static final String UTM_RESERVATION_DEFAULT_PROFILE_ID = "0";

	public static final String UTM_RESERVATION_DEFAULT_CAR_VALUE = "0";
	public static final String UTM_RESERVATION_DEFAULT_TON_VALUE = "0";

	/**
	 * One-letter commodity codes, "C" for coal and "G" for grain.
	 */
	public static final String UTM_RESERVATION_COMMODITY_COAL = "C";
	public static final String UTM_RESERVATION_COMMODITY_GRAIN = "G";
	/**
	 * Regular expression used constants.
	 */

	public static final String VALID_ORDER_ID_PATTERN = "[a-zA-Z]([0-9]{3})";

	/**
	 * A letter, three digits and an optional day from 01 to 31. For example, "Q123" and "Q12315"
	 * both match, while "Q12300" and "Q12332" do not. The day group allows zero or one occurrence,
	 * so a single trailing digit does not match.
	 */
	public static final String VALID_TRAIN_ID_PATTERN = "[a-zA-Z]([0-9]{3})((0[1-9]|1[0-9]|2[0-9]|3[01]){0,1})";

	/**
	 * Three letters, then one letter, digit or underscore, then one letter or digit. Five
	 * characters in all, for example "ABC_1" or "ABCD2".
	 */
	public static final String VALID_SET_ID_PATTERN = "([a-zA-Z]{3})([a-zA-Z0-9_]{1})([a-zA-Z0-9]{1})";

	/**
	 * Audit history flag value "E".
	 */
	public static final String UTM_RESERVATION_AUDIT_HISTORY_E = "E";

	/**
	 * Preference key for the motion detection setting.
	 */
	public static final String SETTINGS_MOTION_DETECTION = "SETTINGS_MOTION_DETECTION";

	/**
	 * Ends with an underscore and is used as the start of a longer preference key.
	 */
	public static final String ENABLE_PUSH_NOTIFICATIONS = "ENABLE_PUSH_NOTIFICATIONS_";

	/**
	 * Setting names for UTM. They contain spaces and must match exactly.
	 */
	public static final String UTM_PILOT_MODE = "PILOT MODE";

	public static final String UTM_PRE_RELEASE_REASON_CODE = "PRE RELEASE REASON CODES";

	public static final String UTM_PRE_RELEASE = "PRE RELEASE";

	public static final String UTM_PRE_RELEASE_HOURS = "PRE RELEASE HOURS";

	public static final String UTM_ETA_DISPLAY_FORMAT = "ETA DISPLAY FORMAT";

	/**
	 * Carload and intermodal are tab indices 0 and 1 on the SPR create inquiry screen.
	 */
	public static final int TAB_SPR_CREATE_INQUIRY_CARLOAD = 0;

	public static final int TAB_SPR_CREATE_INQUIRY_INTERMODAL = 1;

	/**
	 * The SPR search tabs run from 1 to 3. This 1 is the same number as
	 * TAB_SPR_CREATE_INQUIRY_INTERMODAL, because the two belong to different tab sets.
	 */
	public static final int TAB_SPR_SEARCH_EQUIPMENT = 1;

	public static final int TAB_SPR_SEARCH_INQUIRY = 2;

	public static final int TAB_SPR_SEARCH_CASE = 3;

	/**
	 * Key for the default tab tag.
	 */
	public static final String DEFAULT_TAB_TAG = "DEFAULT_TAB_TAG";

	/**
	 * The UTM search tabs run from 1 to 4, from order through railcar.
	 */
	public static final int TAB_UTM_SEARCH_ORDER = 1;
	public static final int TAB_UTM_SEARCH_SET = 2;

	public static final int TAB_UTM_SEARCH_TRAIN = 3;
	public static final int TAB_UTM_SEARCH_RAILCAR = 4;

	/**
	 * Damage sides. "Top" is the same literal as FGM_DEFECT_LOCATION_TOP.
	 */
	public static final String FGM_DAMAGE_CODE_LEFT_SIDE = "Left Side";
	public static final String FGM_DAMAGE_CODE_RIGHT_SIDE = "Right Side";
	public static final String FGM_DAMAGE_CODE_TOP = "Top";
	public static final String FGM_DAMAGE_CODE_BACK = "Back";
	public static final String FGM_DAMAGE_CODE_NOSE = "Nose";
	/**
	 * Action values that record whether an item was added or removed.
	 */
	public static final String FGM_ACTION_ADDED = "ADDED";
	public static final String FGM_ACTION_REMOVED = "REMOVED";
	/**
	 * Defect type labels.
	 */
	public static final String FGM_DEFECT_REMOVE = "Remove";
	public static final String FGM_DEFECT_BENT = "Bent";
	public static final String FGM_DEFECT_CUT = "Cut";
	public static final String FGM_DEFECT_BROKEN = "Broken";

	/**
	 * Defect location labels, with "N/A" for no location.
	 */
	public static final String FGM_DEFECT_LOCATION_NA = "N/A";
	public static final String FGM_DEFECT_LOCATION_TOP = "Top";
	public static final String FGM_DEFECT_LOCATION_FRONT = "Front";
	public static final String FGM_DEFECT_LOCATION_REAR = "Rear";
	public static final String FGM_DEFECT_LOCATION_RIGHT = "Right";
	public static final String FGM_DEFECT_LOCATION_LEFT = "Left";
	public static final String FGM_DEFECT_LOCATION_CENTER = "Center";

	/**
	 * Parentheses for wrapping text on display.
	 */
	public static final String PARENTHESIS_OPEN = "(";
	public static final String PARENTHESIS_CLOSE = ")";

	/**
	 * Vertical bar with a space on each side, used as a display separator.
	 */
	public static final String VERICAL_BAR_SEPARATOR = " | ";

	/**
	 * Default weight, held as the string "0".
	 */
	public static final String DEFAULT_WEIGHT_VALUE = "0";
	/**
	 * HTML_LINE_BREAK is "<br/>", while HTML_NEW_LINE_TAG is "<br>". Both produce a line break in
	 * HTML text.
	 */
	public static final String HTML_LINE_BREAK = "<br/>";
	public static final String HTML_BOLD_END_TAG = "</b>";
	/**
	 * HTML entity for a non-breaking space.
	 */
	public static final String HTML_SPACE_TAG = "&nbsp;";

	/**
	 * Four-character default car type code. Keep the leading zeros.
	 */
	public static final String DEFAULT_CAR_TYPE_CODE = "0000";

	/**
	 * The key name differs from the constant name. Senders and receivers must use this constant,
	 * not a literal.
	 */
	public static final String EXTRA_LOCATION_MODEL = "extra_location_bundle";

	/**
	 * Value 2, distinct from the inventory (0) and quick ship (1) screen values.
	 */
	public static final int EXTRA_PLANT_SWITCH_SCREEN = 2;

	/**
	 * Intent extra keys for the web view screen, covering back handling, URL and title.
	 */
	public static final String EXTRA_WEBVIEW_BACK = "extra_webview_back";

	public static final String EXTRA_WEBVIEW_URL = "extra_webview_url";

	public static final String EXTRA_WEBVIEW_TITLE = "extra_webview_title";

	public static final String EXTRA_WEIGHT_UNIT_CODE = "weight_unit_code";

	public static final String HTML_NEW_LINE_TAG = "<br>";

	/**
	 * Use this together with RED_TEXT_FORMAT_SUFFIX. For example, prefix + "Late" + suffix gives
	 * bold red "Late".
	 */
	public static final String RED_TEXT_FORMAT_PREFIX = "<font color='red'><b>";
	public static final String RED_TEXT_FORMAT_SUFFIX = "</b></font>";

	/**
	 * The string "0", not the number.
	 */
	public static final String ZERO = "0";

	/**
	 * Intent extra key for the tab id.
	 */
	public static final String TAB_ID = "TAB_ID";

	/**
	 * The label "Booking".
	 */
	public static final String BOOKING = "Booking";

	/**
	 * Intent extra keys. Each string is the same as its constant name.
	 */
	public static final String INGATE_CREATED_FOR = "INGATE_CREATED_FOR";

	public static final String GPS_PERMISSION_DENIED = "GPS_PERMISSION_DENIED";

	public static final String SELECTED_TERMINAL_COUNT = "SELECTED_TERMINAL_COUNT";

	/**
	 * Request codes for permission results. These two values are distinct from the other request
	 * codes in this class.
	 */
	public static final int PERMISSION_CALL_PHONE_REQUEST_CODE = 1004;
	public static final int PERMISSION_WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1005;

	/**
	 * Intent extra key telling a screen that it was opened from the challenge handler.
	 */
	public static final String EXTRA_FROM_CHALLENGE_HANDLER = "EXTRA_FROM_CHALLENGE_HANDLER";

	/**
	 * The key contains a space and a capital letter, so it must be used exactly as written.
	 */
	public static final String EXTRA_HANDLE_CHALLENGE_MESSAGE = "Challenge message";

	/**
	 * HTTP response header name that carries cookies.
	 */
	public static final String COOKIES_KEY = "Set-Cookie";

	/**
	 * Link to the registration page.
	 */
	public static final String FGM_REGISTER_SHIP_CSX_LINK = "https://portal.example/register/RegisterStart?customer=true";

	/**
	 * Intent extra key marking an app restart.
	 */
	public static final String EXTRA_APP_RESTART = "EXTRA_APP_RESTART";

	/**
	 * Separators for UTM reservation values, a dot and a colon for time.
	 */
	public static final String UTM_RESERVATION_DOT = ".";

	public static final String UTM_RESERVATION_DOT_TIME = ":";

	/**
	 * Upper limit on attempts to update a rejected image.
	 */
	public static final int MAX_UPDAQTE_REJECT_IMAGE_ATTEMPTS = 2;

	/**
	 * Upper limit on the number of images a user can add.
	 */
	public static final int USER_ADDED_IMAGE_LIMIT = 4;

	/**
	 * Preference keys for the app rating prompt. The rate-never key holds "KEY_NO_RATE_NEVER",
	 * which differs from the constant name.
	 */
	public static final String PREF_KEY_LOGGED_IN_COUNT = "KEY_LOGGED_IN_COUNT";
	public static final String PREF_KEY_RATING_DONE = "KEY_RATING_DONE";
	public static final String PREF_KEY_RATE_NEVER = "KEY_NO_RATE_NEVER";
	public static final String PREF_KEY_RATE_LATER = "KEY_RATE_LATER";
	public static final String PREF_KEY_LAST_RATE_TIME = "KEY_LAST_RATE_TIME";
	public static final String PREF_KEY_LAST_RATE_VERSION = "KEY_LAST_RATE_VERSION";

	/**
	 * Each UTM reservation procedure maps to the name sent for it. A procedure that is not listed
	 * returns null from get. Each key is put once, so a repeated put would silently replace the
	 * earlier name.
	 */
	public static final Map<WebServiceProcedure, String> UTM_RESERVATION_PROCEDURE_NAMES = createUTMReservationProcedureMap();

	private static Map<WebServiceProcedure, String> createUTMReservationProcedureMap() {
		Map<WebServiceProcedure, String> procedureNamesMap = new HashMap<WebServiceProcedure, String>();
		procedureNamesMap.put(WebServiceProcedure.UTMS_RESERVATION_GET_DESTINATIONS, "getDestinations");
		procedureNamesMap.put(WebServiceProcedure.UTMS_RESERVATION_GET_ASSOCIATED_CONSIGNEES,
				"getAssociatedConsignees");
		procedureNamesMap.put(WebServiceProcedure.UTMS_RESERVATION_GET_CONTRACT_ROUTE_INFO, "getContractRouteInfo");
		procedureNamesMap.put(WebServiceProcedure.UTMS_RESERVATION_GET_CURRENT_ORDER_DETAILS, "getCurrentOrderDetails");
		procedureNamesMap.put(WebServiceProcedure.UTMS_RESERVATION_GET_COAL_CLASS_ORIGINRR_INFO,
				"getCoalClassAndOriginRrInfo");
		procedureNamesMap.put(WebServiceProcedure.UTMS_RESERVATION_GET_TEMPLATE, "getTemplates");
		procedureNamesMap.put(WebServiceProcedure.UTMS_RESERVATION_SUBMIT_UNIT_TRAIN_ORDER, "submitUnitTrainOrder");
		procedureNamesMap.put(WebServiceProcedure.UTMS_RESERVATION_VALIDATE_CONTRACT, "validateContract");
		procedureNamesMap.put(WebServiceProcedure.UTMS_RESERVATION_UPDATE_ORDER, "updateOrder");
		procedureNamesMap.put(WebServiceProcedure.UTMS_RESERVATION_DELETE_ORDER, "deleteOrder");
		procedureNamesMap.put(WebServiceProcedure.UTMS_RESERVATION_GET_DESTINATION_FOR_UPDATE,
				"getDestinationsForOrderUpdate");
		procedureNamesMap.put(WebServiceProcedure.UTMS_RESERVATION_GET_LOAD_ORIGIN_FOR_ORDER_UPDATE,
				"getLoadOriginsForOrderUpdate");
		procedureNamesMap.put(WebServiceProcedure.UTMS_RESERVATION_GET_CONSIGNEES, "getConsignees");
		procedureNamesMap.put(WebServiceProcedure.UTMS_RESERVATION_GET_SET_IDS, "getSetIds");
		procedureNamesMap.put(WebServiceProcedure.UTMS_RESERVATION_GET_LOAD_ORIGIN_FOR_SELECTED_LDPR,
				"getLoadOriginsForSelectedLdpr");
		procedureNamesMap.put(WebServiceProcedure.UTMS_RESERVATION_GET_LOAD_ORIGIN_PARENTS, "getLoadOriginParents");
		procedureNamesMap.put(WebServiceProcedure.UTMS_RESERVATION_GET_ORIGIN_GATEWAYS, "getOriginGateways");
		procedureNamesMap.put(WebServiceProcedure.UTMS_RESERVATION_GET_DESTINATIONS_FOR_SELECTED_CONS,
				"getDestinationsForSelectedCons");

		// This entry is the only one here whose value is not a method-style name. Keep it exactly
		// as written.
		procedureNamesMap.put(WebServiceProcedure.UTMS_RESERVATION_GET_RESERVATION_LIST, "TC0806SP");
		procedureNamesMap.put(WebServiceProcedure.UTMS_RESERVATION_GET_REQUEST_HISTORY, "getRequestHistory");
		procedureNamesMap.put(WebServiceProcedure.UTMS_RESERVATION_GET_REQUEST_DETAILS, "getRequestDetails");
		procedureNamesMap.put(WebServiceProcedure.UTMS_RESERVATION_GET_ORDER_RESERVATION_DETAILS,
				"getOrderReservationDetails");
		procedureNamesMap.put(WebServiceProcedure.UTMS_RESERVATION_GET_RESERVATION_HISTORY, "getReservationHistory");
		procedureNamesMap.put(WebServiceProcedure.UTMS_RESERVATION_ADD_COMMENTS, "addComments");

		procedureNamesMap.put(WebServiceProcedure.UTMS_RESERVATION_GET_LOCATION_SET_TRAIN_DETAILS,
				"get_Location_Set_Train_Details");

		procedureNamesMap.put(WebServiceProcedure.UTMS_RESERVATION_GET_CSXT_ORIGINATED, "getCsxtOriginated");
		procedureNamesMap.put(WebServiceProcedure.UTMS_RESERVATION_GET_GRAIN_CONSIGNEES, "getGrainConsigneees");
		procedureNamesMap.put(WebServiceProcedure.UTMS_RESERVATION_GET_RESERVATION_DETAILS, "getReservationDetails");

		procedureNamesMap.put(WebServiceProcedure.UTMS_RESERVATION_GET_LOAD_DATE, "getLoadDate");

		procedureNamesMap.put(WebServiceProcedure.UTMS_RESERVATION_GET_NO_OF_DAYS, "getNumberOfDays");

		return procedureNamesMap;
	}

	/**
	 * Same lookup scheme as the UTM reservation map, covering profile, email, password and
	 * registration procedures. A procedure that is not listed returns null.
	 */
	public static final Map<WebServiceProcedure, String> XGATE_USERPROFILE_PROCEDURE_NAMES = createXGateProcedureMap();

	private static Map<WebServiceProcedure, String> createXGateProcedureMap() {
		Map<WebServiceProcedure, String> procedureNamesMap = new HashMap<WebServiceProcedure, String>();
		procedureNamesMap.put(WebServiceProcedure.GET_POST_LOGIN_MESSAGE, "getPostLoginMessage");
		procedureNamesMap.put(WebServiceProcedure.UPDATE_EMAIL_ADDRESS, "updateEmailAddress");
		procedureNamesMap.put(WebServiceProcedure.EMAIL_SECURITY_CODE, "emailSecurityCode");
		procedureNamesMap.put(WebServiceProcedure.RESET_PASSWORD, "resetPassword");
		procedureNamesMap.put(WebServiceProcedure.FGM_UPDATE_PROFILE, "updateProfile");
		procedureNamesMap.put(WebServiceProcedure.FGM_RETRIEVE_PROFILE, "retrieveProfile");

		procedureNamesMap.put(WebServiceProcedure.FGM_GET_CDL_STATE, "getCDLStates");

		procedureNamesMap.put(WebServiceProcedure.FGM_REGISTER_UPDATE_EXISTING_USER, "updateExistingUser");

		return procedureNamesMap;
	}

	/**
	 * Equals 1. It differs from EXTRA_INVENTORY_SCREEN (0) and EXTRA_PLANT_SWITCH_SCREEN (2), so
	 * these screen values cannot be confused with one another.
	 */
	public static final int EXTRA_QUICK_SHIP_SCREEN = 0x00000001;
}
