/*
 * Walks the driver option screens reached from the XGate landing page's other tools: profile,
 * password, e-mail, favourite terminals and trucking company, J1 receipt e-mails and push
 * notifications. openOptions signs in through the XGate visit helper and waits until the options
 * response is cached; option then taps one list entry by its label and waits for that screen. Each
 * test fills fields, checks the local validation messages first, and only then reads the request
 * recorded by StandInServer. It also checks the cached authenticated user or the stored preference
 * that the screen changed.
 */
package com.lorrovik.shipcsx.activity.fgm.driveroptions;

import static com.lorrovik.shipcsx.activity.login.SignInHelper.text;
import static com.lorrovik.shipcsx.standin.StandInServer.parameters;
import static com.lorrovik.shipcsx.standin.StandInServer.lastParameters;
import static com.lorrovik.shipcsx.activity.fgm.ingate.XGateVisitsHelper.*;
import static com.lorrovik.shipcsx.activity.login.SignInHelper.idleUntil;
import static com.lorrovik.shipcsx.activity.login.SignInHelper.type;
import static com.lorrovik.shipcsx.activity.login.SignInHelper.tapListEntry;
import static com.lorrovik.shipcsx.activity.login.SignInHelper.waitForNext;
import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.fgm.FGMLandingPageActivity;
import com.lorrovik.shipcsx.activity.fgm.othertools.OtherToolsLandingPageActivity;
import com.lorrovik.shipcsx.activity.login.UserIdPasswordConfirmationActivity;
import com.lorrovik.shipcsx.activity.register.DriverEnterCodeActivity;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.model.fgm.SCACDetail;
import com.lorrovik.shipcsx.model.fgm.TerminalDetailModel;
import com.lorrovik.shipcsx.persistence.ApplicationPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The driver options, from the XGate landing page's other tools. */
@RunWith(RobolectricTestRunner.class)
public class DriverOptionsJobTest {

    private DriverOptionsLandingActivity openOptions() throws Exception {
        // openLanding comes from the XGateVisitsHelper static import and returns the landing page
        // ready for taps.
        FGMLandingPageActivity landing = openLanding();
        landing.findViewById(R.id.tv_other_tools).performClick();
        OtherToolsLandingPageActivity tools = waitForNext(landing, OtherToolsLandingPageActivity.class);
        tools.findViewById(R.id.rl_other_tools_driver_options).performClick();
        DriverOptionsLandingActivity options = waitForNext(tools, DriverOptionsLandingActivity.class);
        // The option screens read their values from this cached response. Opening one before the
        // response is cached would show empty fields.
        idleUntil(() -> CacheManager.getInstance().getFromCache("FGM_DRIVER_OPTIONS_RESPONSE") != null);
        return options;
    }

    private <T extends Activity> T option(DriverOptionsLandingActivity options, int labelId, Class<T> screen) {
        // Entries are found by their displayed text, so the label resource must match the list's
        // text exactly.
        tapListEntry(options, R.id.list_view, options.getString(labelId));
        return waitForNext(options, screen);
    }

    @Test
    public void updateMyProfile() throws Exception {
        DriverOptionsLandingActivity options = openOptions();
        MyProfileActivity profile = option(options, R.string.fgm_my_profile_label, MyProfileActivity.class);
        // The state field is filled only after the CDL states list returns. The test waits for the
        // request, then for the state name to appear.
        waitForRequest("getCDLStates");
        idleUntil(() -> text(profile, R.id.et_cdl_state_value).equals("FLORIDA"));
        assertEquals("Dana", text(profile, R.id.et_first_name_value));
        assertEquals("D1234567", text(profile, R.id.et_cdl_value));
        type(profile, R.id.et_last_name_value, "Drivers");
        profile.findViewById(R.id.tv_next).performClick();
        ProfileUpdateConfirmationActivity confirm = waitForNext(profile, ProfileUpdateConfirmationActivity.class);
        // The request sends user id, first name, last name, CDL and a two-letter state code, even
        // though the field shows the full state name.
        assertEquals("[\"DRIVER01\",\"Dana\",\"Drivers\",\"D1234567\",\"FL\"]", lastParameters("updateProfile"));
        assertEquals(confirm.getString(R.string.fgm_profile_updated_message), text(confirm, R.id.tv_confirmation_message));
        // On success the cached authenticated user is updated in place with the new last name.
        assertEquals("Drivers", ((UserModel) CacheManager.getInstance().getFromCache("AUTHENTICATED_USER")).getLastName());
        confirm.findViewById(R.id.tv_next).performClick();
        assertTrue(confirm.isFinishing());
    }

    /** A CDL the driver check does not know is refused; one the profile service refuses shows its fault. */
    @Test
    public void profileRefused() throws Exception {
        MyProfileActivity profile = option(openOptions(), R.string.fgm_my_profile_label, MyProfileActivity.class);
        idleUntil(() -> text(profile, R.id.et_cdl_state_value).length() > 0);
        // An unknown CDL fails the driver check, which shows the failure message. updateProfile is
        // never sent.
        type(profile, R.id.et_cdl_value, "X9999999");
        profile.findViewById(R.id.tv_next).performClick();
        idleUntil(() -> profile.findViewById(R.id.tv_error_message).isShown());
        assertEquals(profile.getString(R.string.fgm_register_driver_iana_failure_message), text(profile, R.id.tv_error_message));
        assertTrue(parameters("updateProfile").isEmpty());

        // This CDL passes the driver check, but the profile service answers with a fault. Its text
        // is shown as is, and the cached user keeps the old CDL.
        type(profile, R.id.et_cdl_value, "N5550123");
        profile.findViewById(R.id.tv_next).performClick();
        waitForRequest("updateProfile");
        idleUntil(() -> text(profile, R.id.tv_error_message).equals("The CDL number does not match the IANA record for this driver."));
        assertEquals("D1234567", ((UserModel) CacheManager.getInstance().getFromCache("AUTHENTICATED_USER")).getCdl());
    }

    @Test
    public void resetPasswordAndEmail() throws Exception {
        DriverOptionsLandingActivity options = openOptions();
        ResetPasswordActivity password = option(options, R.string.fgm_reset_password_label, ResetPasswordActivity.class);
        // The fields hold the current password, the new one and its confirmation. A wrong current
        // password is refused first.
        type(password, R.id.et_field_1_value, "Drive#2023");
        type(password, R.id.et_field_2_value, "Drive#2025");
        type(password, R.id.et_field_3_value, "Drive#2026");
        password.findViewById(R.id.tv_next).performClick();
        assertEquals(password.getString(R.string.fgm_incorrect_current_password), text(password, R.id.tv_error_message));
        // With the right current password, a confirmation that differs is refused too. Both
        // refusals are local, since resetPassword has no recorded call.
        type(password, R.id.et_field_1_value, "Drive#2024");
        password.findViewById(R.id.tv_next).performClick();
        assertEquals(password.getString(R.string.fgm_password_donot_match), text(password, R.id.tv_error_message));
        assertTrue(parameters("resetPassword").isEmpty());
        type(password, R.id.et_field_2_value, "Drive#2025");
        type(password, R.id.et_field_3_value, "Drive#2025");
        password.findViewById(R.id.tv_next).performClick();
        waitForNext(password, UserIdPasswordConfirmationActivity.class);
        // The request carries the user id, the current password and the new password; the
        // confirmation is not sent.
        assertEquals("[\"DRIVER01\",\"Drive#2024\",\"Drive#2025\"]", lastParameters("resetPassword"));

        ResetEmailIdActivity email = option(options, R.string.fgm_reset_email_id_label, ResetEmailIdActivity.class);
        type(email, R.id.et_field_1_value, "dana.new@example.com");
        // Two addresses that differ show the error label. Once they match, the flow continues to
        // the code entry screen.
        type(email, R.id.et_field_2_value, "dana.old@example.com");
        email.findViewById(R.id.tv_next).performClick();
        assertEquals(email.getString(R.string.fgm_email_id_error_label), text(email, R.id.tv_error_message));
        type(email, R.id.et_field_2_value, "dana.new@example.com");
        email.findViewById(R.id.tv_next).performClick();
        DriverEnterCodeActivity code = waitForNext(email, DriverEnterCodeActivity.class);
        type(code, R.id.et_enter_code_value, "371592");
        code.findViewById(R.id.tv_next).performClick();
        waitForNext(code, UserIdPasswordConfirmationActivity.class);
        // After the code is accepted, the cached user carries the new e-mail address.
        assertEquals("dana.new@example.com", ((UserModel) CacheManager.getInstance().getFromCache("AUTHENTICATED_USER")).getEmail());
    }

    @Test
    public void favouriteTerminalsAndTruckingCompany() throws Exception {
        DriverOptionsLandingActivity options = openOptions();
        SetFavouriteTerminalActivity terminals = option(options, R.string.fgm_my_terminals_label, SetFavouriteTerminalActivity.class);
        // The list adapter is set only after the terminal list loads; tapRow needs it.
        idleUntil(() -> ((ListView) terminals.findViewById(R.id.lv_terminal)).getAdapter() != null);
        // tapRow taps the first row whose model matches the predicate, toggling that terminal.
        tapRow(terminals, R.id.lv_terminal, (TerminalDetailModel t) -> "ATLFB".equals(t.getTerminalId()));
        terminals.findViewById(R.id.tv_next).performClick();
        String sent = waitForRequest("setFavouriteTerminals");
        // The request holds the whole favourite list: ATLFB, which was just tapped, with CHI59 and
        // without JAXNT.
        assertTrue(sent, sent.contains("\"terminalId\":\"ATLFB\"") && sent.contains("\"terminalId\":\"CHI59\"")
                && !sent.contains("JAXNT"));
        // The screen finishes only after the request is answered, so the test waits for
        // isFinishing.
        idleUntil(terminals::isFinishing);

        SetFavoriteTruckingCompanyActivity companies = option(options, R.string.fgm_default_trucking_company_label,
                SetFavoriteTruckingCompanyActivity.class);
        idleUntil(() -> ((ListView) companies.findViewById(R.id.lv_terminal)).getAdapter() != null);
        // Two companies are tapped in turn, yet only the later one, BLUL, is sent, and ACMT is
        // absent from the request.
        tapRow(companies, R.id.lv_terminal, (SCACDetail c) -> "ACMT".equals(c.getSCAC()));
        tapRow(companies, R.id.lv_terminal, (SCACDetail c) -> "BLUL".equals(c.getSCAC()));
        companies.findViewById(R.id.tv_next).performClick();
        sent = waitForRequest("setFavouriteTruckingCompany");
        assertTrue(sent, sent.contains("\"SCAC\":\"BLUL\"") && !sent.contains("ACMT"));
        idleUntil(companies::isFinishing);
    }

    @Test
    public void receiptEmailsAndPushSetting() throws Exception {
        DriverOptionsLandingActivity options = openOptions();
        String sent;
        AdditionalEmailJ1ReceiptsActivity receipts = option(options, R.string.fgm_auto_email_j1_receipts_label,
                AdditionalEmailJ1ReceiptsActivity.class);
        // The toggle state and the existing address come from the cached options response.
        assertTrue(((ToggleButton) receipts.findViewById(R.id.btn_notify_update)).isChecked());
        assertEquals("dispatch@acmetrucking.example.com", text(receipts, R.id.et_additional_email_id_value));
        // An incomplete address shows the invalid e-mail error. The next address shows the
        // same-e-mail error in the same view, and neither is sent.
        type(receipts, R.id.et_additional_email_id_value, "ops@");
        receipts.findViewById(R.id.tv_next).performClick();
        assertEquals(receipts.getString(R.string.fgm_driver_option_invalid_email_id),
                text(receipts, R.id.tv_fgm_auto_email_j1_receipt_same_email_id_error_msg));
        type(receipts, R.id.et_additional_email_id_value, "dana.driver@example.com");
        receipts.findViewById(R.id.tv_next).performClick();
        assertEquals(receipts.getString(R.string.fgm_auto_email_j1_receipt_same_email_id_error),
                text(receipts, R.id.tv_fgm_auto_email_j1_receipt_same_email_id_error_msg));
        assertTrue(parameters("updateDriverOptions").isEmpty());
        type(receipts, R.id.et_additional_email_id_value, "ops@acmetrucking.example.com");
        receipts.findViewById(R.id.tv_next).performClick();
        sent = waitForRequest("updateDriverOptions");
        // The address and autoEmailJ1Receipt are sent together, with the flag as the string "true"
        // rather than a JSON boolean.
        assertTrue(sent, sent.contains("\"additionalEmailAddress\":\"ops@acmetrucking.example.com\",\"autoEmailJ1Receipt\":\"true\""));
        idleUntil(receipts::isFinishing);

        PushNotificationActivity push = option(options, R.string.fgm_push_notifications_label, PushNotificationActivity.class);
        // Next stays disabled until the toggle is changed, so an unchanged setting cannot be
        // saved.
        assertFalse(push.findViewById(R.id.tv_next).isEnabled());
        push.findViewById(R.id.btn_notify_update).performClick();
        push.findViewById(R.id.tv_next).performClick();
        assertTrue(push.isFinishing());
        // The push setting is stored per user in ApplicationPreferences under this key prefix, not
        // sent to the server.
        assertTrue(ApplicationPreferences.getBooleanForCurrentUser(push, "ENABLE_PUSH_NOTIFICATIONS_"));
    }
}
