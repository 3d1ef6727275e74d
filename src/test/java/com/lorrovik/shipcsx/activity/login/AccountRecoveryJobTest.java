package com.lorrovik.shipcsx.activity.login;

import static com.lorrovik.shipcsx.activity.login.SignInHelper.shownText;
import static com.lorrovik.shipcsx.activity.login.SignInHelper.tapNext;
import static com.lorrovik.shipcsx.activity.login.SignInHelper.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.register.DriverEnterCodeActivity;
import com.lorrovik.shipcsx.activity.register.DriverSetPasswordActivity;
import com.lorrovik.shipcsx.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Forgot user id and forgot password, from the sign-in screen's links to the confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRecoveryJobTest {

    @Test
    public void forgotUserIdSendsTheUserIdAndConfirms() throws Exception {
        LoginActivity login = SignInHelper.openSignIn();
        login.findViewById(R.id.tv_forgot_user_id).performClick();
        ForgotUserIdActivity forgot = SignInHelper.waitForNext(login, ForgotUserIdActivity.class);

        type(forgot, R.id.et_field_1_value, "Tester");
        type(forgot, R.id.et_field_2_value, "terry.tester@example");
        // This address is refused on the screen; the error is read straight after tapNext without
        // a wait, so it is set during the click itself.
        tapNext(forgot);
        assertEquals(forgot.getString(R.string.fgm_driver_option_invalid_email_id), shownText(forgot, R.id.tv_error_message));

        type(forgot, R.id.et_field_2_value, "terry.tester@example.com");
        tapNext(forgot);
        UserIdPasswordConfirmationActivity done = SignInHelper.waitForNext(forgot, UserIdPasswordConfirmationActivity.class);
        // Any retrieveUserId request in the log passes, as long as its parameters contain the
        // corrected address.
        assertTrue(StandInServer.requests().stream().anyMatch(r -> "retrieveUserId".equals(r.procedure)
                && r.parameters.contains("terry.tester@example.com")));
        assertEquals(done.getString(R.string.fgm_user_id_confirm_msg),
                ((TextView) done.findViewById(R.id.tv_confirmation_message)).getText().toString());
        // Next on the confirmation screen leads back to sign-in.
        tapNext(done);
        SignInHelper.waitForNext(done, LoginActivity.class);
    }

    @Test
    public void forgotUserIdShowsTheServiceRefusal() throws Exception {
        LoginActivity login = SignInHelper.openSignIn();
        login.findViewById(R.id.tv_forgot_user_id).performClick();
        ForgotUserIdActivity forgot = SignInHelper.waitForNext(login, ForgotUserIdActivity.class);
        type(forgot, R.id.et_field_1_value, "Nobody");
        type(forgot, R.id.et_field_2_value, "no.body@example.com");
        tapNext(forgot);
        SignInHelper.idleUntil(() -> shownText(forgot, R.id.tv_error_message) != null);
        assertEquals("No user has that last name and e-mail address.", shownText(forgot, R.id.tv_error_message));
        // No screen was started, so the user stays on the form.
        assertNull(shadowOf(forgot).peekNextStartedActivity());
    }

    @Test
    public void forgotPasswordAnswersTheQuestionAndSetsANewPassword() throws Exception {
        LoginActivity login = SignInHelper.openSignIn();
        login.findViewById(R.id.tv_forgot_password).performClick();
        ForgotPasswordActivity forgot = SignInHelper.waitForNext(login, ForgotPasswordActivity.class);
        type(forgot, R.id.et_field_1_value, "TESTUSER");
        type(forgot, R.id.et_field_2_value, "terry.tester@example.com");
        tapNext(forgot);

        SecurityQuestionsActivity question = SignInHelper.waitForNext(forgot, SecurityQuestionsActivity.class);
        assertEquals("What was the name of your first pet?",
                ((TextView) question.findViewById(R.id.tv_field_1_label)).getText().toString());
        // A wrong answer goes in first; the server refuses it, so the test waits for the error.
        type(question, R.id.et_field_1_value, "Rover");
        tapNext(question);
        SignInHelper.idleUntil(() -> shownText(question, R.id.tv_error_message) != null);
        assertEquals("The answer to the security question is not correct.", shownText(question, R.id.tv_error_message));
        type(question, R.id.et_field_1_value, "Rex");
        tapNext(question);

        DriverEnterCodeActivity code = SignInHelper.waitForNext(question, DriverEnterCodeActivity.class);
        // This code is refused on the screen, and the error is read straight after the tap.
        type(code, R.id.et_enter_code_value, "111111");
        tapNext(code);
        assertEquals(code.getString(R.string.fgm_invalid_code_label), shownText(code, R.id.tv_error_message));
        type(code, R.id.et_enter_code_value, "482913");
        tapNext(code);

        DriverSetPasswordActivity password = SignInHelper.waitForNext(code, DriverSetPasswordActivity.class);
        // Three tries follow: passwords that differ, then a matching pair that the criteria
        // message refuses, then a valid pair.
        type(password, R.id.et_field_2_value, "Newpass2024");
        type(password, R.id.et_field_3_value, "Newpass2025");
        tapNext(password);
        assertEquals(password.getString(R.string.fgm_password_not_match_message), shownText(password, R.id.tv_error_message));
        type(password, R.id.et_field_2_value, "newpass");
        type(password, R.id.et_field_3_value, "newpass");
        tapNext(password);
        assertEquals(password.getString(R.string.fgm_password_criteria_message), shownText(password, R.id.tv_error_message));
        type(password, R.id.et_field_2_value, "Newpass2024");
        type(password, R.id.et_field_3_value, "Newpass2024");
        tapNext(password);

        UserIdPasswordConfirmationActivity done = SignInHelper.waitForNext(password, UserIdPasswordConfirmationActivity.class);
        // The change request must carry both the new password and the code accepted earlier.
        assertTrue(StandInServer.requests().stream().anyMatch(r -> "validateSecCdChangePswd".equals(r.procedure)
                && r.parameters.contains("Newpass2024") && r.parameters.contains("482913")));
        assertEquals(done.getString(R.string.fgm_password_update_message),
                ((TextView) done.findViewById(R.id.tv_confirmation_message)).getText().toString());
    }
}
