package com.lorrovik.shipcsx.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.amazonaws.auth.AWSSessionCredentials;
import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.internal.StaticCredentialsProvider;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.BaseActivityDelegate;
import com.lorrovik.shipcsx.activity.login.ForgotPasswordActivity;
import com.lorrovik.shipcsx.activity.login.SignInHelper;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.exception.GenericRuntimeException;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.FaultModel;
import com.lorrovik.shipcsx.model.enums.WebServiceResponseContainerTags;
import com.lorrovik.shipcsx.model.fgm.response.GetSecurityQuestionResponseModel;
import com.lorrovik.shipcsx.model.spr.createinquiry.GetCodesResponseEntryParentModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * The listener paths of the web-service layer, through the real PublicServiceManager and the stand-in
 * server: the answer parsed down the tags, a fault in the form the listener takes, a failed call, and
 * a private call that only the signed-in user's credentials pass.
 */
@RunWith(RobolectricTestRunner.class)
public class ResponseListenerTest {

    private static final String QUESTION = WebServiceProcedure.GET_SECURITY_QUESTION.getValue();
    private static final String KNOWN_USER = "[{\"userId\":\"TESTUSER\",\"emailAddress\":\"terry.tester@example.com\"}]";
    private static final String WRONG_EMAIL = "[{\"userId\":\"TESTUSER\",\"emailAddress\":\"nobody@example.com\"}]";

    @Before
    public void setUp() throws Exception {
        SignInHelper.reset();
        // So getLatestAlertDialog below cannot return a dialog from an earlier test.
        ShadowAlertDialog.reset();
    }

    /** Unsigned and wrongly signed calls are refused (403 -> onFailure); the sign-in's credentials pass. */
    @Test
    public void privateCallPassesOnlyWithTheSignedInCredentials() throws Exception {
        SignInHelper.signIn("TESTUSER");
        // The credentials provider the sign-in cached.
        StaticCredentialsProvider signedIn = (StaticCredentialsProvider) CacheManager.getInstance()
                .getFromCache("AWS_CREDENTIALS_PROVIDER");
        AWSSessionCredentials own = (AWSSessionCredentials) signedIn.getCredentials();
        // Differs from the signed-in credentials only in its secret key.
        StaticCredentialsProvider wrongSecret = new StaticCredentialsProvider(new BasicSessionCredentials(
                own.getAWSAccessKeyId(), "not-" + own.getAWSSecretKey(), own.getSessionToken()));
        // Clears the request record, so the sign-in's own requests are not among those checked
        // below.
        StandInServer.clear();

        // null is the unsigned call.
        for (StaticCredentialsProvider credentials : Arrays.asList(null, wrongSecret)) {
            Object refused = callCodes(credentials);
            assertTrue(String.valueOf(refused), refused instanceof GenericRuntimeException);
            assertNull("an HTTP status, not an I/O error", ((Exception) refused).getCause());
        }
        // Signed: parsed down Envelope/Body/getCodesResponse/return/codes/entry/value, then codeMap.
        GetCodesResponseEntryParentModel codes = (GetCodesResponseEntryParentModel) callCodes(signedIn);
        assertEquals(Arrays.asList("ROLE", "REASON"),
                codes.getEntry().stream().map(e -> e.getKey()).collect(Collectors.toList()));

        List<String> callers = StandInServer.requests().stream().filter(r -> "getCodes".equals(r.procedure))
                .map(r -> String.valueOf(r.userId)).collect(Collectors.toList());
        // Refused calls are recorded with no user: String.valueOf(null) gives "null". Order:
        // unsigned, wrong secret, signed.
        assertEquals(Arrays.asList("null", "null", "TESTUSER"), callers);
    }

    /**
     * A fault reaches onFault in the listener's form (fgm for a user management fault when it takes
     * both; always fgm for a public service listener); an answer that does not fit the model reaches
     * onFailure.
     */
    @Test
    public void faultInTheListenersFormAndUnfitAnswerAsFailure() throws Exception {
        FaultModel noData = (FaultModel) callPublic("noSuchProcedure", KNOWN_USER,
                new CommonForm<>(GetSecurityQuestionResponseModel.class));
        assertEquals("soap:Server", noData.getFaultcode());
        assertEquals("No data for http_shipcsx_public_csx_ent/noSuchProcedure", noData.getFaultstring());

        com.lorrovik.shipcsx.model.fgm.FaultModel userFault = (com.lorrovik.shipcsx.model.fgm.FaultModel) callPublic(
                QUESTION, WRONG_EMAIL, new BothForms<>(GetSecurityQuestionResponseModel.class));
        assertEquals("The user ID and e-mail address do not match our records.",
                userFault.getDetail().getUsermanagServiceFault().getDetails());
        // A fault that is not a user management fault takes the common form even when the listener
        // takes both.
        assertTrue(callPublic("noSuchProcedure", KNOWN_USER, new BothForms<>(GetSecurityQuestionResponseModel.class))
                instanceof FaultModel);

        PublicForm publicForm = new PublicForm();
        // The same no-data fault as above, yet a public service listener gets the fgm form.
        Object publicFault = callPublic("noSuchProcedure", KNOWN_USER, publicForm);
        assertTrue(String.valueOf(publicFault), publicFault instanceof com.lorrovik.shipcsx.model.fgm.FaultModel);

        // Integer cannot hold the answer; Jackson's error is wrapped with the
        // technical-difficulties text.
        Object unfit = callPublic(QUESTION, KNOWN_USER, new CommonForm<>(Integer.class));
        assertTrue(String.valueOf(unfit), unfit instanceof GenericRuntimeException);
        assertTrue(((Exception) unfit).getCause() instanceof JsonProcessingException);
        assertEquals(BaseApplication.getAppContext().getString(R.string.error_technical_difficulties_message),
                ((Exception) unfit).getMessage());
    }

    /**
     * A screen's listener: callbacks on the UI thread, the loading view hidden after the answer, and a
     * failure shown in an alert that closes the screen when the listener was built so.
     */
    @Test
    public void screenListenerAnswersOnTheUiThreadAndFailureClosesTheScreen() throws Exception {
        ForgotPasswordActivity screen = Robolectric.buildActivity(ForgotPasswordActivity.class).setup().get();
        BaseActivityDelegate delegate = screen.getBaseActivityDelegate();
        CompletableFuture<Looper> answeredOn = new CompletableFuture<>();
        CompletableFuture<GetSecurityQuestionResponseModel> answer = new CompletableFuture<>();
        // Shown first so its hiding after the answer can be asserted.
        delegate.showLoadingView();
        SignInHelper.idle();
        assertTrue(delegate.isShowingLoadingView());
        // The anonymous listener is not Recording, so callPublic returns null; the futures carry
        // the outcome.
        callPublic(QUESTION, KNOWN_USER, new CommonResponseListener<GetSecurityQuestionResponseModel>(delegate,
                WebServiceResponseTag.GET_SECURITY_QUESTION_RESPONSE, GetSecurityQuestionResponseModel.class,
                WebServiceResponseContainerTags.ENVELOPE_BODY) {
            @Override
            public void onResponseParsedUI(GetSecurityQuestionResponseModel response) {
                answeredOn.complete(Looper.myLooper());
                answer.complete(response);
            }
        });
        // Callbacks post to the main looper, which only runs when the test idles it.
        SignInHelper.idleUntil(answer::isDone);
        assertEquals(Looper.getMainLooper(), answeredOn.get());
        assertEquals("What was the name of your first pet?", answer.get().getSecurityQuestion());
        assertFalse(delegate.isShowingLoadingView());

        // The trailing true builds the listener to close the screen on failure; the Integer model
        // forces that failure.
        callPublic(QUESTION, KNOWN_USER, new CommonResponseListener<Integer>(delegate,
                WebServiceResponseTag.GET_SECURITY_QUESTION_RESPONSE, Integer.class,
                WebServiceResponseContainerTags.ENVELOPE_BODY, true) {
            @Override
            public void onResponseParsedUI(Integer response) {
            }
        });
        SignInHelper.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.error_technical_difficulties_message),
                shadowOf(alert).getMessage().toString());
        // The screen stays open until the alert is confirmed.
        assertFalse(screen.isFinishing());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignInHelper.idle();
        assertTrue(screen.isFinishing());
    }

    /** SPR's codes for customers, as SPRInitialDataLoader asks for them; the outcome reached. */
    private static Object callCodes(StaticCredentialsProvider credentials) throws Exception {
        CommonForm<GetCodesResponseEntryParentModel> listener = new CommonForm<>(
                WebServiceResponseTag.GET_SPR_CODES_RESPONSE, GetCodesResponseEntryParentModel.class,
                WebServiceResponseContainerTags.SPR_CODES);
        PublicServiceManager manager = new PublicServiceManager();
        manager.callPrivateAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_HTTP_SX_SPR"),
                WebServiceProcedure.GET_SPR_CODES.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"),
                manager.formatParamArrayToString(new Object[] {"TESTUSER", "C"}), credentials, listener);
        // Throws TimeoutException if no callback arrives within TIMEOUT_MS.
        return listener.outcome.get(SignInHelper.TIMEOUT_MS, TimeUnit.MILLISECONDS);
    }

    /** Calls a procedure of the public sign-in help adapter; the outcome a recording listener got. */
    private static Object callPublic(String procedure, String parameters, AbstractResponseListener<?> listener)
            throws Exception {
        new PublicServiceManager().callPublicAdapter(
                BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_HTTP_SHIPCSX_PUBLIC_CSX_ENT"), procedure,
                BaseApplication.getStringProperty("AWS_STAGE"), parameters, listener);
        // Listeners that do not record return null; callers then watch their own callbacks.
        return listener instanceof Recording
                ? ((Recording) listener).outcome().get(SignInHelper.TIMEOUT_MS, TimeUnit.MILLISECONDS) : null;
    }

    /**
     * Lets callPublic read the outcome of CommonForm and PublicForm, which share no recording base
     * class.
     */
    private interface Recording {
        CompletableFuture<Object> outcome();
    }

    /** Takes the common fault form only; records what it got. */
    private static class CommonForm<T> extends AbstractResponseListener<T> implements Recording {
        /**
         * The first callback completes it; later complete() calls leave the value as it is.
         */
        final CompletableFuture<Object> outcome = new CompletableFuture<>();

        /**
         * The security question call's tags, for the public adapter calls.
         */
        CommonForm(Class<T> model) {
            this(WebServiceResponseTag.GET_SECURITY_QUESTION_RESPONSE, model, WebServiceResponseContainerTags.ENVELOPE_BODY);
        }

        CommonForm(WebServiceResponseTag tag, Class<T> model, WebServiceResponseContainerTags containers) {
            super(tag, model, containers);
        }

        @Override
        public CompletableFuture<Object> outcome() {
            return outcome;
        }

        @Override
        public void onResponseParsed(T response) {
            outcome.complete(response);
        }

        @Override
        public void onFault(FaultModel fault) {
            outcome.complete(fault);
        }

        @Override
        public void onFailure(Exception exception) {
            outcome.complete(exception);
        }
    }

    /** Takes both the common and the fgm fault form, as the Tools menu's session check does. */
    private static class BothForms<T> extends CommonForm<T> {
        BothForms(Class<T> model) {
            super(model);
        }

        @Override
        public void onFault(com.lorrovik.shipcsx.model.fgm.FaultModel fault) {
            outcome.complete(fault);
        }
    }

    /** A public service listener taking both forms: it must still get the fgm one. */
    private static class PublicForm extends PublicServiceResponseListener<GetSecurityQuestionResponseModel>
            implements Recording {
        final CompletableFuture<Object> outcome = new CompletableFuture<>();

        PublicForm() {
            super(WebServiceResponseTag.GET_SECURITY_QUESTION_RESPONSE, GetSecurityQuestionResponseModel.class,
                    WebServiceResponseContainerTags.ENVELOPE_BODY);
        }

        @Override
        public CompletableFuture<Object> outcome() {
            return outcome;
        }

        @Override
        public void onResponseParsed(GetSecurityQuestionResponseModel response) {
            outcome.complete(response);
        }

        @Override
        public void onFault(FaultModel fault) {
            outcome.complete(fault);
        }

        @Override
        public void onFault(com.lorrovik.shipcsx.model.fgm.FaultModel fault) {
            outcome.complete(fault);
        }

        @Override
        public void onFailure(Exception exception) {
            outcome.complete(exception);
        }
    }
}
