package com.lorrovik.shipcsx.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Patterns;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrovik.shipcsx.BuildConfig;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.constants.CommonConstants;
import com.lorrovik.shipcsx.constants.ServerConstants;
import com.lorrovik.shipcsx.model.enums.FontType;
import com.lorrovik.shipcsx.model.plantswitch.EquipmentIdModel;
import com.lorrovik.shipcsx.model.trace.ShipmentInfoModel;
import com.lorrovik.shipcsx.persistence.ApplicationPreferences;
import com.lorrovik.shipcsx.view.SPRExpandableView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Helpers shared by every tool: text checks and joins, equipment ids, dates, input fields, the
 * keyboard, label/value rows and a few system services.
 */
public final class CommonUtils {

	private static final String LOG_TAG = CommonUtils.class.getSimpleName();

	/**
	 * Line break between validation errors, which the screens show as HTML.
	 */
	private static final String VALIDATION_ERROR_SEPARATOR = "<br>";

	/**
	 * How the app shows a date and time, e.g. "03/14/2024 10:15 am".
	 */
	private static final String DISPLAY_DATE_FORMAT = "MM/dd/yyyy hh:mm aa";

	/**
	 * The preference LoginActivity reads to clear the last session after a sign-out.
	 */
	private static final String PREF_LOGOUT_FLOW = "LOGOUT_FLOW";

	private CommonUtils() {
	}

	// /////////////////////////////////////////////////////////////////////////
	// Null and empty checks
	// /////////////////////////////////////////////////////////////////////////

	/**
	 * True when every value is null or "" (also for no values at all).
	 */
	public static boolean isAllNullOrEmpty(String... values) {
		// A null array counts as all empty, the same as an empty one.
		if (values != null) {
			for (String value : values) {
				// Only "" counts as empty, so "  " makes this false. Callers trim first when
				// blanks should count as empty.
				if (value != null && !value.isEmpty()) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * True when any value is null or "" (also for no values at all).
	 */
	public static boolean containsNullOrEmpty(String... values) {
		if (values == null || values.length == 0) {
			return true;
		}
		for (String value : values) {
			if (value == null || value.isEmpty()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True when any field holds no text but blanks.
	 */
	public static boolean containsNullOrEmpty(EditText... editTexts) {
		if (editTexts == null || editTexts.length == 0) {
			return true;
		}
		for (EditText editText : editTexts) {
			// A null field counts as empty. Blanks-only text counts as empty too, because the text
			// is trimmed.
			if (editText == null || getTrimmedText(editText).isEmpty()) {
				return true;
			}
		}
		return false;
	}

	public static boolean isCollectionNullOrEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}

	public static boolean isArrayNullOrEmpty(Object[] array) {
		return array == null || array.length == 0;
	}

	/**
	 * The text, or "N/A" when it is null or "".
	 */
	public static String getNotAvailableStringIfNull(Context context, String text) {
		return isAllNullOrEmpty(text) ? context.getString(R.string.not_available) : text;
	}

	// /////////////////////////////////////////////////////////////////////////
	// Text
	// /////////////////////////////////////////////////////////////////////////

	/**
	 * The field's text without leading and trailing blanks ("" for an empty field).
	 */
	public static String getTrimmedText(TextView textView) {
		// Guards against a null text; a TextView normally returns "" when empty.
		return textView.getText() == null ? "" : textView.getText().toString().trim();
	}

	/**
	 * The text without leading and trailing blanks; null stays null.
	 */
	public static String getTrimmedText(String text) {
		return text == null ? null : text.trim();
	}

	/**
	 * Upper case; null stays null.
	 */
	public static String toUpperCase(String text) {
		// Locale.US keeps the result independent of the device language. Under a Turkish locale,
		// for example, "i" would become a dotted capital.
		return text == null ? null : text.toUpperCase(Locale.US);
	}

	/**
	 * Each word with a capital first letter and the rest in lower case: "JOHN SMITH" gives "John
	 * Smith", "LOAD" gives "Load". Null stays null.
	 */
	public static String toCamelCase(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder builder = new StringBuilder(text.length());
		boolean wordStart = true;
		for (char c : text.toCharArray()) {
			// Only whitespace starts a new word, so "O'NEIL" gives "O'neil" and "SMITH-JONES"
			// gives "Smith-jones". Each blank is kept as is.
			if (Character.isWhitespace(c)) {
				wordStart = true;
				builder.append(c);
			} else if (wordStart) {
				builder.append(Character.toUpperCase(c));
				wordStart = false;
			} else {
				builder.append(Character.toLowerCase(c));
			}
		}
		return builder.toString();
	}

	/**
	 * The first letter in capital, the rest in lower case: "CUSTOMS HOLD" gives "Customs hold".
	 * Null stays null.
	 */
	public static String toCapitalize(String text) {
		if (isAllNullOrEmpty(text)) {
			return text;
		}
		// The result is trimmed, so " LOAD " gives "Load" and a blanks-only text gives "".
		String trimmed = text.trim();
		if (trimmed.isEmpty()) {
			return trimmed;
		}
		return trimmed.substring(0, 1).toUpperCase(Locale.US) + trimmed.substring(1).toLowerCase(Locale.US);
	}

	/**
	 * Whether the text holds the part, ignoring case; false when either is null.
	 */
	public static boolean containsIgnoreCase(String text, String part) {
		return text != null && part != null && text.toLowerCase(Locale.US).contains(part.toLowerCase(Locale.US));
	}

	/**
	 * Whether the text holds anything but letters; false for null or "".
	 */
	public static boolean containsNonAlphabet(String text) {
		if (text != null) {
			for (char c : text.toCharArray()) {
				// Blanks and digits count too, so "New York" and "NY2" both give true.
				if (!Character.isLetter(c)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * The values one after the other; null values are left out: ("BOL", "123") gives "BOL123".
	 */
	public static String concatenateString(Object... values) {
		StringBuilder builder = new StringBuilder();
		if (values != null) {
			for (Object value : values) {
				if (value != null) {
					builder.append(value);
				}
			}
		}
		return builder.toString();
	}

	/**
	 * The values that are neither null nor "" joined by the separator: (", ", "Jacksonville", "FL")
	 * gives "Jacksonville, FL", (", ", null, "FL") gives "FL", and no such value gives "".
	 */
	public static String concatenateNonEmptyStringsWithSeparator(String separator, Object... values) {
		return concatenateStringsWithSeparator(separator, false, values);
	}

	/**
	 * The values joined by the separator. With includeEmptyValues, null and "" values keep their
	 * place (as ""), so rows of a table line up: (" | ", true, "1", null, "L") gives "1 |  | L";
	 * without, they are left out.
	 */
	public static String concatenateStringsWithSeparator(String separator, boolean includeEmptyValues,
			Object... values) {
		StringBuilder builder = new StringBuilder();
		// This tracks whether a value has been written yet, so the separator only goes between
		// kept values and never leads.
		boolean first = true;
		if (values != null) {
			for (Object value : values) {
				String text = value == null ? "" : String.valueOf(value);
				// Without the flag only "" is dropped: (", ", false, "A", "", "B") gives "A, B",
				// but a value of " " is kept.
				if (!includeEmptyValues && text.isEmpty()) {
					continue;
				}
				if (!first) {
					builder.append(separator);
				}
				builder.append(text);
				first = false;
			}
		}
		return builder.toString();
	}

	/**
	 * The value left-padded with zeros to the length: (123, 5) gives "00123"; a longer value stays
	 * as it is; null stays null.
	 */
	public static String appendLeadingZero(Object value, int length) {
		// The value is trimmed before padding, so " 12" with length 4 gives "0012".
		return value == null ? null : padStart(String.valueOf(value).trim(), length, '0');
	}

	/**
	 * The text left-padded with blanks to the length: ("1234", 6) gives "  1234"; null counts as "".
	 */
	public static String appendLeadingSpace(String text, int length) {
		return padStart(text == null ? "" : text.trim(), length, ' ');
	}

	/**
	 * The text right-padded with blanks to the length: ("ABC", 4) gives "ABC "; null counts as "".
	 */
	public static String appendTrailingSpace(String text, int length) {
		StringBuilder builder = new StringBuilder(text == null ? "" : text.trim());
		while (builder.length() < length) {
			builder.append(' ');
		}
		return builder.toString();
	}

	private static String padStart(String text, int length, char pad) {
		StringBuilder builder = new StringBuilder();
		// If the text already has the length or more, nothing is added.
		for (int i = text.length(); i < length; i++) {
			builder.append(pad);
		}
		return builder.append(text).toString();
	}

	/**
	 * The number without its leading zeros: "000123" gives "123", "000" gives "0"; null or ""
	 * stays as it is.
	 */
	public static String removeLeadingZeros(String number) {
		if (isAllNullOrEmpty(number)) {
			return number;
		}
		String trimmed = number.trim();
		int start = 0;
		// The loop stops one character before the end, so an all-zero number keeps its last "0". A
		// trimmed blanks-only value gives "".
		while (start < trimmed.length() - 1 && trimmed.charAt(start) == '0') {
			start++;
		}
		return trimmed.substring(start);
	}

	/**
	 * The text in bold HTML.
	 */
	public static String getHtmlBold(String text) {
		return "<b>" + (text == null ? "" : text) + "</b>";
	}

	public static boolean isValidEmail(String email) {
		return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
	}

	/**
	 * The XGate password rule (fgm_password_criteria_message): 8 to 20 characters with at least one
	 * capital letter, one small letter and one digit, and no blanks.
	 */
	public static boolean isValidPassword(String password) {
		// Each lookahead needs its class somewhere in the text, and \S{8,20} fixes the whole
		// length. "Rail2024" passes, "rail2024" fails for lack of a capital, and "Rail 2024" fails
		// for the blank.
		return password != null && password.matches("^(?=.*[A-Z])(?=.*[a-z])(?=.*\\d)\\S{8,20}$");
	}

	/**
	 * The first key that holds the value, or null.
	 */
	public static <K, V> K getKeyByValue(Map<K, V> map, V value) {
		if (map != null) {
			// "First" follows the map's iteration order, which for a HashMap is not insertion
			// order.
			for (Map.Entry<K, V> entry : map.entrySet()) {
				if (entry.getValue() == null ? value == null : entry.getValue().equals(value)) {
					return entry.getKey();
				}
			}
		}
		return null;
	}

	/**
	 * The first key that holds the value, or -1.
	 */
	public static int getKeyFromSparseArray(SparseArray<String> sparseArray, String value) {
		if (sparseArray != null) {
			// SparseArray keeps its keys in ascending order, so this gives the smallest key
			// holding the value.
			for (int i = 0; i < sparseArray.size(); i++) {
				String element = sparseArray.valueAt(i);
				if (element == null ? value == null : element.equals(value)) {
					return sparseArray.keyAt(i);
				}
			}
		}
		return -1;
	}

	/**
	 * A copy of the (Serializable) object and all it holds; null when it cannot be copied.
	 */
	public static Object getClonedObjectUsingDeepCopy(Object object) {
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			// A NotSerializableException, or a non-serializable field anywhere in the graph, is an
			// IOException and ends in null. Transient fields come back with their default values.
			out.writeObject(object);
			out.close();
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
			return in.readObject();
		} catch (IOException | ClassNotFoundException e) {
			// Callers get null here and must check for it before casting or using the copy.
			Log.e(LOG_TAG, "cannot copy " + object, e);
			return null;
		}
	}

	// /////////////////////////////////////////////////////////////////////////
	// Equipment
	// /////////////////////////////////////////////////////////////////////////

	/**
	 * The equipment id as shown: the initial in capitals and the number, by one blank: ("csxt",
	 * "123456") gives "CSXT 123456". A missing part is left out.
	 */
	public static String getEquipmentId(String equipmentInitial, String equipmentNumber) {
		// Each part is trimmed before the initial is upper-cased: ("csxt", null) gives "CSXT", and
		// (" ", "123") gives "123".
		return concatenateNonEmptyStringsWithSeparator(" ", toUpperCase(getTrimmedText(equipmentInitial)),
				getTrimmedText(equipmentNumber));
	}

	/**
	 * The ids of the equipment, joined by ", ".
	 */
	public static String getCommaSeparatedEquipmentIDs(List<EquipmentIdModel> equipments) {
		List<String> ids = new ArrayList<>();
		if (equipments != null) {
			for (EquipmentIdModel equipment : equipments) {
				if (equipment != null) {
					ids.add(equipment.getEquipmentId());
				}
			}
		}
		// Ids that are null or "" are dropped by the join, so no empty entry appears between
		// commas.
		return concatenateNonEmptyStringsWithSeparator(", ", ids.toArray());
	}

	/**
	 * The rows where both initial and number are filled in.
	 */
	public static List<EquipmentIdModel> getNonEmptyEquipments(List<EquipmentIdModel> equipments) {
		List<EquipmentIdModel> nonEmpty = new ArrayList<>();
		if (equipments != null) {
			for (EquipmentIdModel equipment : equipments) {
				if (equipment != null && !equipment.isEmpty()) {
					nonEmpty.add(equipment);
				}
			}
		}
		return nonEmpty;
	}

	/**
	 * A railcar id: an initial of 2 to equipment_initial_max_length letters and a number of 1 to
	 * equipment_number_max_length digits, e.g. CSXT 123456.
	 */
	public static boolean isEquipmentValid(EquipmentIdModel equipment, Resources resources) {
		return equipment != null && isEquipmentValid(equipment.getEqpInitial(), equipment.getEqpNumber(),
				resources.getInteger(R.integer.equipment_initial_max_length),
				resources.getInteger(R.integer.equipment_number_max_length));
	}

	/**
	 * An XGate equipment id (container, trailer): an initial of 2 to
	 * fgm_equipment_initial_max_length letters and a number of 1 to equipment_number_max_length
	 * digits.
	 */
	public static boolean isFGMEquipmentValid(EquipmentIdModel equipment, Resources resources) {
		return equipment != null && isEquipmentValid(equipment.getEqpInitial(), equipment.getEqpNumber(),
				resources.getInteger(R.integer.fgm_equipment_initial_max_length),
				resources.getInteger(R.integer.equipment_number_max_length));
	}

	/**
	 * A chassis id: an initial of 2 to fgm_chassis_initial_max_length letters and a number of 1 to
	 * equipment_number_max_length digits.
	 */
	public static boolean isChassisValid(String chassisInitial, String chassisNumber, Resources resources) {
		return isEquipmentValid(chassisInitial, chassisNumber,
				resources.getInteger(R.integer.fgm_chassis_initial_max_length),
				resources.getInteger(R.integer.equipment_number_max_length));
	}

	private static boolean isEquipmentValid(String initial, String number, int initialMaxLength, int numberMaxLength) {
		String trimmedInitial = getTrimmedText(initial);
		String trimmedNumber = getTrimmedText(number);
		// The letter class is ASCII only and takes lower case, so "csxt" passes. With an initial
		// maximum of 4 and a number maximum of 6, "CSXT"/"123456" passes and "C"/"1" fails.
		return trimmedInitial != null && trimmedNumber != null
				&& trimmedInitial.matches("[A-Za-z]{2," + initialMaxLength + "}")
				&& trimmedNumber.matches("\\d{1," + numberMaxLength + "}");
	}

	/**
	 * Checks the equipment rows of a search form: a row left empty is passed over, every other row
	 * must be a valid id. The validity of each row goes into the list (same order).
	 *
	 * @return true when no row is invalid
	 */
	public static boolean validateSearchItems(List<EquipmentIdModel> equipments, List<Boolean> itemsValidity,
			Resources resources) {
		boolean allValid = true;
		for (int i = 0; i < equipments.size(); i++) {
			EquipmentIdModel equipment = equipments.get(i);
			boolean valid = isAllNullOrEmpty(getTrimmedText(equipment.getEqpInitial()),
					getTrimmedText(equipment.getEqpNumber())) || isEquipmentValid(equipment, resources);
			// The list is updated in place and grown as needed, so the caller's list (e.g. an
			// adapter's) sees the result. Entries beyond the number of rows are left untouched.
			if (i < itemsValidity.size()) {
				itemsValidity.set(i, valid);
			} else {
				itemsValidity.add(valid);
			}
			// The non-short-circuit &= lets every row be checked and marked, rather than stopping
			// at the first invalid one.
			allValid &= valid;
		}
		return allValid;
	}

	/**
	 * The text the trace screens show for a bad order, no bill or overload status of the shipment;
	 * null when it has none. The server's reason follows the status, e.g. "Bad Order: Brakes".
	 */
	public static String getBadOrderStatusData(ShipmentInfoModel shipmentInfo) {
		if (shipmentInfo == null || isAllNullOrEmpty(shipmentInfo.getShipmentException())) {
			return null;
		}
		Context context = BaseApplication.getAppContext();
		String exception = shipmentInfo.getShipmentException().trim();
		String status;
		if (ServerConstants.SERVER_RESPONSE_BAD_ORDER.equalsIgnoreCase(exception)) {
			status = context.getString(R.string.event_badorder);
		} else if (ServerConstants.SERVER_RESPONSE_NOBILL.equalsIgnoreCase(exception)) {
			status = context.getString(R.string.core_shipment_no_bill);
		} else if (ServerConstants.SERVER_RESPONSE_OVERLOAD.equalsIgnoreCase(exception)) {
			status = context.getString(R.string.event_overload);
		} else {
			return null;
		}
		return concatenateNonEmptyStringsWithSeparator(": ", status,
				getTrimmedText(shipmentInfo.getShipmentExceptionReason()));
	}

	/**
	 * The text of an event abbreviation (ServerConstants.EVENT_ABBR_DESC), e.g. "ARRIVED" gives
	 * "Arrived"; an abbreviation not listed is given back as it is.
	 */
	public static String getEventDesc(String eventAbbreviation) {
		// The lookup key is trimmed, but an unlisted abbreviation is returned untrimmed.
		Integer resourceId = eventAbbreviation == null ? null
				: ServerConstants.EVENT_ABBR_DESC.get(eventAbbreviation.trim());
		return resourceId == null ? eventAbbreviation : BaseApplication.getAppContext().getString(resourceId);
	}

	// /////////////////////////////////////////////////////////////////////////
	// Dates
	// /////////////////////////////////////////////////////////////////////////

	/**
	 * The date as the app shows it, e.g. "03/14/2024 10:15 am"; null stays null.
	 */
	public static String convertDateToString(Date date) {
		if (date == null) {
			return null;
		}
		// A new format is built on each call because SimpleDateFormat is not thread-safe.
		// Locale.US makes the am/pm marker read "AM"/"PM" before it is lowercased.
		return convertAMPMFormat(new java.text.SimpleDateFormat(DISPLAY_DATE_FORMAT, Locale.US).format(date));
	}

	/**
	 * AM and PM in small letters: "10:15 AM" gives "10:15 am".
	 */
	public static String convertAMPMFormat(String date) {
		return date == null ? null : date.replace("AM", "am").replace("PM", "pm");
	}

	/**
	 * A date with its time zone (TIMEZONE_DATE_FORMAT, e.g. 2024-03-14T10:15:00-0400) in the
	 * device's time zone, written in the app's DATE_FORMAT (2024-03-14T10:15:00); the text as it
	 * is when it cannot be read, null stays null.
	 */
	public static String parseTimeZoneDate(String date) {
		if (isAllNullOrEmpty(date)) {
			return date;
		}
		try {
			Date parsed;
			// The shared formats are not thread-safe, so each is locked only while in use. The two
			// locks are never held together.
			synchronized (CommonConstants.DEFAULT_TIMEZONE_DATE_FORMAT) {
				parsed = CommonConstants.DEFAULT_TIMEZONE_DATE_FORMAT.parse(date.trim());
			}
			synchronized (CommonConstants.DEFAULT_DATE_FORMAT) {
				return CommonConstants.DEFAULT_DATE_FORMAT.format(parsed);
			}
		} catch (ParseException e) {
			Log.e(LOG_TAG, "not a time zone date: " + date);
			return date;
		}
	}

	/**
	 * The date text read with the format; null when it cannot be read.
	 */
	public static Date convertTimeToFormatDate(String date, DateFormat format) {
		if (date == null) {
			return null;
		}
		try {
			synchronized (format) {
				return format.parse(date);
			}
		} catch (ParseException e) {
			Log.e(LOG_TAG, "cannot read date " + date);
			return null;
		}
	}

	/**
	 * A time, in milliseconds or as the server writes a timestamp (2024-03-14-10.15.00.000000),
	 * written with the format; the text as it is when it cannot be read, null stays null.
	 */
	public static String convertTimeToFormatString(String time, DateFormat format) {
		if (isAllNullOrEmpty(time)) {
			return time;
		}
		Date date;
		// Digits only are read as epoch milliseconds, e.g. "1710425700000". Anything else is read
		// as the server timestamp.
		if (time.trim().matches("\\d+")) {
			date = new Date(Long.parseLong(time.trim()));
		} else {
			date = convertTimeToFormatDate(time.trim(), CommonConstants.SIMPLE_DATE_FORMAT_YYYY_MM_DD_HH_MM_SS_SSSSSS);
		}
		if (date == null) {
			// The original, untrimmed text comes back when it cannot be read.
			return time;
		}
		// The caller's format may be shared, so it is locked for the duration of formatting.
		synchronized (format) {
			return format.format(date);
		}
	}

	/**
	 * See {@link DateUtils#convertDateFormatToAnotherDateFormat(String, String, String)}.
	 */
	public static String convertDateFormatToAnotherDateFormat(String date, String inputPattern, String outputPattern) {
		return DateUtils.convertDateFormatToAnotherDateFormat(date, inputPattern, outputPattern);
	}

	// /////////////////////////////////////////////////////////////////////////
	// Input fields and keyboard
	// /////////////////////////////////////////////////////////////////////////

	/**
	 * Limits the field to the number of characters (replacing an earlier limit, keeping its other
	 * filters).
	 */
	public static void setMaxLength(EditText editText, int maxLength) {
		// An earlier LengthFilter is replaced rather than stacked, so a later call can raise the
		// limit.
		addFilter(editText, new InputFilter.LengthFilter(maxLength));
	}

	/**
	 * Limits each field to the number of characters.
	 */
	public static void setMaxLength(int maxLength, EditText... editTexts) {
		for (EditText editText : editTexts) {
			setMaxLength(editText, maxLength);
		}
	}

	/**
	 * Turns what is typed into capitals.
	 */
	public static void setAllCaps(TextView textView) {
		addFilter(textView, new InputFilter.AllCaps());
	}

	public static void setMaxLengthAndAllCaps(EditText editText, int maxLength) {
		setMaxLength(editText, maxLength);
		setAllCaps(editText);
	}

	/**
	 * Limits the field to the number of characters and lets only letters in, in capitals (state
	 * codes).
	 */
	public static void setMaxLengthAndOnlyLetters(EditText editText, int maxLength) {
		setMaxLengthAndAllCaps(editText, maxLength);
		addFilter(editText, new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				StringBuilder letters = new StringBuilder();
				for (int i = start; i < end; i++) {
					if (Character.isLetter(source.charAt(i))) {
						letters.append(source.charAt(i));
					}
				}
				// Returning null keeps the input as typed. Otherwise only the letters are kept, so
				// pasting "ny 1" enters "ny".
				return letters.length() == end - start ? null : letters;
			}
		});
	}

	private static void addFilter(TextView textView, InputFilter filter) {
		List<InputFilter> filters = new ArrayList<>(Arrays.asList(textView.getFilters()));
		// The loop walks backwards so that a removal does not shift the entries still to be
		// checked.
		for (int i = filters.size() - 1; i >= 0; i--) {
			// Only exact classes are replaced. Anonymous filters are never replaced, so each call
			// to setMaxLengthAndOnlyLetters adds one more letters filter.
			if (filters.get(i).getClass() == filter.getClass() && !filter.getClass().isAnonymousClass()) {
				filters.remove(i);
			}
		}
		filters.add(filter);
		textView.setFilters(filters.toArray(new InputFilter[0]));
	}

	/**
	 * The keyboard's done/go/search key on the field presses the button (when it is enabled).
	 */
	public static void setClickListenerOnEditoreAction(EditText editText, final View button) {
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the key-down of a hardware Enter counts, so one press clicks once rather
				// than twice.
				boolean enterKey = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_DOWN;
				if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO
						|| actionId == EditorInfo.IME_ACTION_SEARCH || enterKey) {
					if (button != null && button.isEnabled()) {
						button.performClick();
					}
					// Returning true marks the action as handled even when the button is disabled,
					// so the keyboard does not run its own default for done or go.
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * Closes the soft keyboard of the screen.
	 */
	public static void hideSoftKeyboard(Activity activity) {
		if (activity == null) {
			return;
		}
		View focus = activity.getCurrentFocus();
		if (focus == null) {
			// The decor view's window token is used when nothing has focus, so the keyboard can
			// still be closed.
			focus = activity.getWindow().getDecorView();
		}
		InputMethodManager inputMethodManager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (inputMethodManager != null) {
			inputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	/**
	 * A touch anywhere in the view outside a text field closes the keyboard.
	 */
	public static void setupUI(final Activity activity, View view) {
		if (view == null) {
			return;
		}
		// Fields themselves get no listener, so tapping a field keeps the keyboard open. Any touch
		// listener already set on other views is replaced.
		if (!(view instanceof EditText)) {
			view.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					hideSoftKeyboard(activity);
					// Returning false lets the touch go on to the view's own click and scroll
					// handling.
					return false;
				}
			});
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				setupUI(activity, group.getChildAt(i));
			}
		}
	}

	/**
	 * Shows the app's font (assets/fonts, FontType) on the view, bold when the view's style is bold.
	 */
	public static void setCustomTypeface(TextView textView, Context context, AttributeSet attrs) {
		// The layout editor cannot load the font assets, so the view keeps its default font there.
		if (textView.isInEditMode()) {
			return;
		}
		Typeface current = textView.getTypeface();
		int style = current == null ? Typeface.NORMAL : current.getStyle();
		FontType fontType = (style & Typeface.BOLD) != 0 ? FontType.GOOGLE_OPEN_SANS_BOLD
				: FontType.GOOGLE_OPEN_SANS_REGULAR;
		// The bold comes from the chosen font itself, so only italic is passed as a style. This
		// avoids faking bold on a font that is already bold.
		textView.setTypeface(fontType.getFont(), style & Typeface.ITALIC);
	}

	/**
	 * Scrolls the list so the item is at the top.
	 */
	public static void scrollListViewToItemPosition(final ListView listView, final int position) {
		// Posting runs the scroll after pending layout, so the selection also works right after
		// the adapter changes. A negative position scrolls to the top.
		listView.post(new Runnable() {
			@Override
			public void run() {
				listView.setSelection(Math.max(position, 0));
			}
		});
	}

	/**
	 * Sets the screen's brightness while it is shown (0 to 255).
	 */
	public static void setScreenBrightness(Activity activity, int brightness) {
		WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
		// The value is clamped to 0 to 255 and scaled to 0 to 1: 128 gives about 0.502. A negative
		// value becomes 0, so this cannot hand brightness back to the system setting.
		attributes.screenBrightness = Math.max(0, Math.min(brightness, 255)) / 255f;
		activity.getWindow().setAttributes(attributes);
	}

	// /////////////////////////////////////////////////////////////////////////
	// Label/value rows and validation messages
	// /////////////////////////////////////////////////////////////////////////

	/**
	 * Adds a label/value row (the layout, with its tv_left label and tv_right value, a TextView or
	 * an SPRExpandableView) to the container.
	 */
	public static View addElement(LayoutInflater inflater, ViewGroup container, String label, String value,
			int layoutId) {
		// The row is inflated with the container's layout params but not attached, so it is added
		// only once, by addView below.
		View row = inflater.inflate(layoutId, container, false);
		((TextView) row.findViewById(R.id.tv_left)).setText(label);
		View valueView = row.findViewById(R.id.tv_right);
		// This is checked first so the expandable view gets its own setText instead of being
		// treated as a plain TextView.
		if (valueView instanceof SPRExpandableView) {
			((SPRExpandableView) valueView).setText(value);
		} else {
			((TextView) valueView).setText(value);
		}
		container.addView(row);
		return row;
	}

	/**
	 * Adds the row only when the value is neither null nor blank.
	 */
	public static View addElementifNotEmpty(LayoutInflater inflater, ViewGroup container, String label, String value,
			int layoutId) {
		if (isAllNullOrEmpty(getTrimmedText(value))) {
			return null;
		}
		return addElement(inflater, container, label, value, layoutId);
	}

	/**
	 * Adds the row only when the value is not blank; with the flag, the value is HTML (e.g. a
	 * coloured "YES") and is shown formatted.
	 */
	public static View addElementifNotEmpty(LayoutInflater inflater, ViewGroup container, String label, String value,
			int layoutId, boolean html) {
		View row = addElementifNotEmpty(inflater, container, label, value, layoutId);
		// The value is set twice: first as plain text by addElement, then replaced here with the
		// formatted HTML. Html.FROM_HTML_MODE_LEGACY needs API 24.
		if (row != null && html && row.findViewById(R.id.tv_right) instanceof TextView) {
			((TextView) row.findViewById(R.id.tv_right)).setText(Html.fromHtml(value, Html.FROM_HTML_MODE_LEGACY));
		}
		return row;
	}

	/**
	 * Adds the row only when the value is not blank, its value cut to the number of characters
	 * (with "...").
	 */
	public static View addElementifNotEmpty(LayoutInflater inflater, ViewGroup container, String label, String value,
			int layoutId, int maxCharacters) {
		String shown = value;
		if (value != null && value.length() > maxCharacters) {
			// The value is cut before the blank check: ("Jacksonville", 4) gives "Jack...". A
			// negative maximum leaves just "...".
			shown = value.substring(0, Math.max(maxCharacters, 0)) + "...";
		}
		return addElementifNotEmpty(inflater, container, label, shown, layoutId);
	}

	/**
	 * Adds an error to the validation message (one error per line of the HTML message).
	 */
	public static StringBuilder appendValidationError(StringBuilder validationError, String error) {
		// The separator goes only between errors, so "A" then "B" gives "A<br>B" with no leading
		// break.
		if (validationError.length() > 0) {
			validationError.append(VALIDATION_ERROR_SEPARATOR);
		}
		return validationError.append(error);
	}

	/**
	 * Adds "&lt;field&gt; is required." to the validation message.
	 */
	public static StringBuilder appendValidationErrorFormatted(Context context, StringBuilder validationError,
			String fieldLabel) {
		return appendValidationError(validationError,
				context.getString(R.string.core_validation_required_format, fieldLabel));
	}

	/**
	 * Adds "&lt;field&gt; is required." to the validation message when the value is blank.
	 */
	public static StringBuilder appendValidationErrorIfEmpty(Context context, StringBuilder validationError,
			String fieldLabel, String value) {
		if (isAllNullOrEmpty(getTrimmedText(value))) {
			appendValidationErrorFormatted(context, validationError, fieldLabel);
		}
		return validationError;
	}

	// /////////////////////////////////////////////////////////////////////////
	// System
	// /////////////////////////////////////////////////////////////////////////

	/**
	 * The app's version, e.g. "3.9.2".
	 */
	public static String getAppVersionName() {
		return BuildConfig.VERSION_NAME;
	}

	/**
	 * Whether the device has a connected network.
	 */
	@SuppressWarnings("deprecation")
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager == null ? null : connectivityManager.getActiveNetworkInfo();
		// Connected means a link is up, not that the servers can be reached.
		return networkInfo != null && networkInfo.isConnected();
	}

	/**
	 * Marks that the user signs out, so the sign-in screen clears the last session.
	 */
	public static void savePrefForLogoutFlow(Context context) {
		ApplicationPreferences.putBoolean(context, PREF_LOGOUT_FLOW, true);
	}

	/**
	 * The file path of a picked document: a file URI's path, or the media store's path of a content
	 * URI; null when the provider gives none.
	 */
	@SuppressWarnings("deprecation")
	public static String getStorageFilePath(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		// A file URI already carries the path, so no query is needed.
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		String[] projection = {MediaStore.MediaColumns.DATA};
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(uri, projection, null, null, null);
			if (cursor != null && cursor.moveToFirst()) {
				int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
				// Some providers do not expose the DATA column, which gives a negative index and
				// so null.
				return column < 0 ? null : cursor.getString(column);
			}
		} catch (RuntimeException e) {
			// Providers may throw SecurityException or IllegalArgumentException. Either one ends
			// in null, and the finally block still closes the cursor.
			Log.e(LOG_TAG, "no path for " + uri, e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}
}
