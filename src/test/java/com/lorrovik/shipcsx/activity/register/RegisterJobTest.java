/*
 * Walks registration from the sign-in screen. openForm goes from the Register link through the
 * user type screen to the fast-gate form, and waits until the CDL state list is cached. fill then
 * types the fields and picks the state on CDLStateActivity before coming back to the form. What
 * follows depends on the answer for the CDL: new drivers get code and password screens, existing
 * customers verify their password, and refused entries keep the form open with an error.
 * Assertions check the shown texts, the recorded requests and the cache.
 */
package com.lorrovik.shipcsx.activity.register;

import static com.lorrovik.shipcsx.activity.login.SignInHelper.shownText;
import static com.lorrovik.shipcsx.activity.login.SignInHelper.tapNext;
import static com.lorrovik.shipcsx.activity.login.SignInHelper.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.login.LoginActivity;
import com.lorrovik.shipcsx.activity.login.SignInHelper;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.fgm.response.CDLStateDetailModel;
import com.lorrovik.shipcsx.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Registration from the sign-in screen: a new fast-gate driver, an existing customer adding
 * XGate, and the form's refusals.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobTest {

    @Test
    public void newDriverRegistersWithCodeAndPassword() throws Exception {
        // The controller is kept, not just the activity, so fill can pause and resume the form.
        ActivityController<RegisterFastGateUserActivity> form = openForm();
        fill(form, "Nora", "Newman", "N5550123", "Florida", "nora.newman@example.com");
        tapNext(form.get());

        DriverEnterCodeActivity code = SignInHelper.waitForNext(form.get(), DriverEnterCodeActivity.class);
        type(code, R.id.et_enter_code_value, "135790");
        tapNext(code);
        DriverSetPasswordActivity password = SignInHelper.waitForNext(code, DriverSetPasswordActivity.class);
        // Password and confirmation get the same value; the password then shows up in the create
        // request.
        type(password, R.id.et_field_2_value, "Norapass2024");
        type(password, R.id.et_field_3_value, "Norapass2024");
        tapNext(password);

        DriverConfirmationActivity done = SignInHelper.waitForNext(password, DriverConfirmationActivity.class);
        assertTrue(StandInServer.requests().stream().anyMatch(r -> "createDriverUser".equals(r.procedure)
                && r.parameters.contains("N5550123") && r.parameters.contains("\"FL\"")
                && r.parameters.contains("Norapass2024")));
        // The label is the format resource with the generated user id filled in.
        assertEquals(done.getString(R.string.fgm_generated_user_id_label, "NNEWMAN1"),
                ((TextView) done.findViewById(R.id.tv_generated_user_id_label)).getText().toString());
        tapNext(done);
        SignInHelper.waitForNext(done, LoginActivity.class);
    }

    @Test
    public void existingCustomerVerifiesPasswordAndGetsXGate() throws Exception {
        ActivityController<RegisterFastGateUserActivity> form = openForm();
        fill(form, "Chris", "Carrier", "C2468013", "Georgia", "chris.carrier@example.com");
        tapNext(form.get());

        ExternalUserVerifyPasswordActivity verify = SignInHelper.waitForNext(form.get(),
                ExternalUserVerifyPasswordActivity.class);
        type(verify, R.id.et_question_value, "Wrong#2024");
        tapNext(verify);
        // A wrong password opens a new verify screen showing the error, so verify is replaced by
        // that instance before the retry.
        verify = SignInHelper.waitForNext(verify, ExternalUserVerifyPasswordActivity.class);
        assertEquals(verify.getString(R.string.fgm_incorrect_password_message), shownText(verify, R.id.tv_error_message));
        // The correct password for CARRIER1, as SignInHelper supplies it.
        type(verify, R.id.et_question_value, SignInHelper.password("CARRIER1"));
        tapNext(verify);

        ExternalUserConfirmationActivity done = SignInHelper.waitForNext(verify, ExternalUserConfirmationActivity.class);
        // The first updateExistingUser request is made as CARRIER1 and carries the CDL number and
        // state code "GA".
        StandInServer.Request update = StandInServer.requests().stream()
                .filter(r -> "updateExistingUser".equals(r.procedure)).findFirst().get();
        assertEquals("CARRIER1", update.userId);
        assertTrue(update.parameters.contains("C2468013") && update.parameters.contains("\"GA\""));
        tapNext(done);
        SignInHelper.waitForNext(done, LoginActivity.class);
        // Finishing also sends a DELETE request and leaves no AWS credentials provider in the
        // cache.
        assertTrue(StandInServer.requests().stream().anyMatch(r -> "DELETE".equals(r.method)));
        assertNull(CacheManager.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER"));
    }

    @Test
    public void formRefusesMismatchedEmailUnknownDriverAndExistingXGateUser() throws Exception {
        ActivityController<RegisterFastGateUserActivity> form = openForm();
        RegisterFastGateUserActivity screen = form.get();
        fill(form, "Dana", "Driver", "D1234567", "Florida", "dana.driver@example.com");
        // Only the confirm e-mail differs, and that mismatch alone produces the e-mail error.
        type(screen, R.id.et_confirm_email_value, "dana.d@example.com");
        tapNext(screen);
        assertEquals(screen.getString(R.string.fgm_email_id_error_label), shownText(screen, R.id.tv_error_message));

        type(screen, R.id.et_confirm_email_value, "dana.driver@example.com");
        tapNext(screen);
        // With matching e-mails, D1234567 is answered as already registered; the test waits
        // because that check is asynchronous.
        SignInHelper.idleUntil(() -> screen.getString(R.string.fgm_user_already_registered_message)
                .equals(shownText(screen, R.id.tv_error_message)));

        // An unknown CDL gets the failure message. Across all three refusals no next activity was
        // started.
        type(screen, R.id.et_cdl_value, "X0000000");
        tapNext(screen);
        SignInHelper.idleUntil(() -> screen.getString(R.string.fgm_register_driver_iana_failure_message)
                .equals(shownText(screen, R.id.tv_error_message)));
        assertNull(shadowOf(screen).peekNextStartedActivity());
    }

    /** From the sign-in screen's Register link to the fast-gate driver form, its states loaded. */
    private static ActivityController<RegisterFastGateUserActivity> openForm() throws Exception {
        LoginActivity login = SignInHelper.openSignIn();
        login.findViewById(R.id.tv_register).performClick();
        RegisterUserTypeActivity types = SignInHelper.waitForNext(login, RegisterUserTypeActivity.class);
        types.findViewById(R.id.tv_fastgate_user).performClick();
        ActivityController<RegisterFastGateUserActivity> form = SignInHelper.waitForNextController(types,
                RegisterFastGateUserActivity.class);
        // The form's state list arrives asynchronously; fill needs it cached before it opens the
        // state list.
        SignInHelper.idleUntil(() -> CacheManager.getInstance().getFromCache("FGM_CDL_STATE_LIST") != null);
        return form;
    }

    /** Types the form's fields and picks the CDL state on the state list. */
    private static void fill(ActivityController<RegisterFastGateUserActivity> form, String firstName,
            String lastName, String cdl, String state, String email) {
        RegisterFastGateUserActivity screen = form.get();
        type(screen, R.id.et_first_name_value, firstName);
        type(screen, R.id.et_last_name_value, lastName);
        type(screen, R.id.et_cdl_value, cdl);
        type(screen, R.id.et_email_value, email);
        type(screen, R.id.et_confirm_email_value, email);

        screen.findViewById(R.id.tv_cdl_state_value).performClick();
        CDLStateActivity states = SignInHelper.waitForNext(screen, CDLStateActivity.class);
        ListView list = (ListView) states.findViewById(R.id.list_view);
        ListAdapter adapter = list.getAdapter();
        // getChildAt(i - getFirstVisiblePosition()) maps an adapter position to an on-screen
        // child, so the state's row must be laid out. Every matching row is clicked.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (state.equals(((CDLStateDetailModel) adapter.getItem(i)).getCdlState())) {
                list.getChildAt(i - list.getFirstVisiblePosition()).findViewById(R.id.layout_list).performClick();
            }
        }
        // The rows are bound again (the check shown, Done enabled) on the next frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        tapNext(states);
        assertTrue(states.isFinishing());
        // Pausing and resuming runs the form's lifecycle so it shows the state picked on the
        // finished list, e.g. "Florida" shown as "FLORIDA".
        form.pause().resume();
        assertEquals(state.toUpperCase(), ((TextView) screen.findViewById(R.id.tv_cdl_state_value)).getText().toString());
    }
}
