/*
 * Pins down CommonUtils' date formatting, equipment id building and validation, and zero padding,
 * through the values the screens show. Date cases format in the zones the CommonConstants formats
 * carry, so they pass wherever the test runs. Validation cases read the app's resources from
 * Robolectric's application.
 */
package com.lorrovik.shipcsx.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;

import com.lorrovik.shipcsx.constants.CommonConstants;
import com.lorrovik.shipcsx.model.plantswitch.EquipmentIdModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The CommonUtils rules the screens show: date texts, equipment ids and their validation, padding.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

    /** Event dates (trace e-mails), SPR's time zone dates, UTM's server timestamps and ETA millis. */
    @Test
    public void datesAsTheScreensShowThem() {
        // GregorianCalendar months count from 0, so month 4 is shown as 05, and hour 16 is shown
        // as 04:00 pm.
        assertEquals("05/04/2024 04:00 pm", CommonUtils.convertDateToString(new GregorianCalendar(2024, 4, 4, 16, 0).getTime()));
        assertEquals("12/31/2023 09:05 am", CommonUtils.convertDateToString(new GregorianCalendar(2023, 11, 31, 9, 5).getTime()));
        assertNull(CommonUtils.convertDateToString(null));

        // 10:32 at UTC-4 is 14:32 UTC, written in DATE_FORMAT in the zone the app formats in
        String expected = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").format(Instant.parse("2024-05-14T14:32:00Z")
                .atZone(CommonConstants.DEFAULT_DATE_FORMAT.getTimeZone().toZoneId()));
        assertEquals(expected, CommonUtils.parseTimeZoneDate("2024-05-14T10:32:00-0400"));
        // Text that is not a zoned timestamp comes back unchanged, and null gives null.
        assertEquals("05/14/2024", CommonUtils.parseTimeZoneDate("05/14/2024"));
        assertNull(CommonUtils.parseTimeZoneDate(null));

        SimpleDateFormat utc = new SimpleDateFormat("MM/dd/yy HH:mm", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        // A numeric string is read as epoch milliseconds and formatted with the given format in
        // UTC.
        assertEquals("03/14/24 10:15", CommonUtils.convertTimeToFormatString("1710411300000", utc));
        SimpleDateFormat local = new SimpleDateFormat("MM/dd/yy HH:mm", Locale.US);
        // The formatter is given the zone of the server timestamp constant, so the wall-clock time
        // shown is the one written in the string.
        local.setTimeZone(CommonConstants.SIMPLE_DATE_FORMAT_YYYY_MM_DD_HH_MM_SS_SSSSSS.getTimeZone());
        assertEquals("03/14/24 10:15", CommonUtils.convertTimeToFormatString("2024-03-14-10.15.00.000000", local));
        // Text that is neither millis nor a server timestamp comes back as it is.
        assertEquals("??/??", CommonUtils.convertTimeToFormatString("??/??", local));
    }

    /** A server timestamp's six-digit fraction is microseconds: it does not move the minute shown. */
    @Test
    public void serverTimestampMicrosecondsKeepTheMinute() {
        SimpleDateFormat local = new SimpleDateFormat("MM/dd/yy HH:mm", Locale.US);
        local.setTimeZone(CommonConstants.SIMPLE_DATE_FORMAT_YYYY_MM_DD_HH_MM_SS_SSSSSS.getTimeZone());
        // Read as milliseconds, 999999 would add 16 min 40 s and show 10:31; the expected text
        // keeps it at 10:15.
        assertEquals("03/14/24 10:15", CommonUtils.convertTimeToFormatString("2024-03-14-10.15.00.999999", local));
    }

    /** An id is the capitalised initial and the number; railcar, XGate and chassis ids are checked. */
    @Test
    public void equipmentIdsBuiltAndValidated() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // Both parts are trimmed, the initial is upper-cased and they are joined by one space.
        assertEquals("CSXT 123456", CommonUtils.getEquipmentId(" csxt ", "123456 "));
        // With an empty number only the initial remains, with no trailing space.
        assertEquals("CSXT", CommonUtils.getEquipmentId("csxt", ""));

        assertTrue(CommonUtils.isEquipmentValid(new EquipmentIdModel("csxt", "123456"), res));
        // Together with the failures below, these cases bound a valid id between 2 and 4 letters
        // and between 1 and 6 digits: CX 1 passes, while C, CSXTX, seven digits, a digit in the
        // initial, a letter in the number and a null number fail.
        assertTrue(CommonUtils.isEquipmentValid(new EquipmentIdModel("CX", "1"), res));
        for (String[] bad : new String[][] {{"C", "123"}, {"CSXTX", "1"}, {"CSXT", "1234567"}, {"CS1T", "12"},
                {"CSXT", "12A"}, {"CSXT", null}}) {
            assertFalse(Arrays.toString(bad), CommonUtils.isEquipmentValid(new EquipmentIdModel(bad[0], bad[1]), res));
        }
        assertTrue(CommonUtils.isFGMEquipmentValid(new EquipmentIdModel("TTGU", "998877"), res));
        // The XGate check refuses a five-letter initial too.
        assertFalse(CommonUtils.isFGMEquipmentValid(new EquipmentIdModel("TTGUX", "998877"), res));
        assertTrue(CommonUtils.isChassisValid("CSXZ", "123456", res));
        // A chassis with an empty number fails.
        assertFalse(CommonUtils.isChassisValid("CSXZ", "", res));

        // search rows: an empty row passes, a half-filled or bad one does not; validity kept per row
        List<EquipmentIdModel> rows = Arrays.asList(new EquipmentIdModel("csxt", "123456"),
                new EquipmentIdModel(" ", ""), new EquipmentIdModel("TTGX", ""), new EquipmentIdModel("T", "1"));
        // Starts with one stale entry; after the call the list holds one flag per row.
        List<Boolean> validity = new ArrayList<>(Arrays.asList(false));
        assertFalse(CommonUtils.validateSearchItems(rows, validity, res));
        // The blank row counts as valid, TTGX without a number does not, and T 1 fails on its
        // one-letter initial.
        assertEquals(Arrays.asList(true, true, false, false), validity);
        // The same validity list is used again, and the first two rows alone pass.
        assertTrue(CommonUtils.validateSearchItems(rows.subList(0, 2), validity, res));

        List<EquipmentIdModel> filled = CommonUtils.getNonEmptyEquipments(rows);
        // The blank row and TTGX with no number are dropped, while T 1 stays although it failed
        // validation.
        assertEquals("CSXT 123456, T 1", CommonUtils.getCommaSeparatedEquipmentIDs(filled));
    }

    /** Coal profile ids padded to five digits; SPR inquiry and case numbers without leading zeros. */
    @Test
    public void paddingAndLeadingZeros() {
        assertEquals("00123", CommonUtils.appendLeadingZero(123, 5));
        assertEquals("04567", CommonUtils.appendLeadingZero("4567", 5));
        // A value longer than the width is returned whole, not cut; null gives null.
        assertEquals("123456", CommonUtils.appendLeadingZero(123456, 5));
        assertNull(CommonUtils.appendLeadingZero(null, 5));

        assertEquals("4511", CommonUtils.removeLeadingZeros("0004511"));
        // All zeros leave a single "0", and an empty string stays empty.
        assertEquals("0", CommonUtils.removeLeadingZeros("000"));
        assertEquals("", CommonUtils.removeLeadingZeros(""));
    }
}
