package com.lorrovik.shipcsx.activity.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lorrovik.shipcsx.R;

/**
 * Abstract base class that you can extend to create UTMActivities.
 */
public abstract class AbstractBaseFragmentActivity extends FragmentActivity {

    /**
     * The activity delegate which takes care of actual implementation of various operations associated with an
     * BaseFragmentActivity.
     */
    private final BaseActivityDelegate mBaseActivityDelegate = new BaseActivityDelegate(this);

    /**
     * Convenience method which calls {@link #setSessionSanityRequired(boolean)} with argument {@code true}.
     */
    protected void setSessionSanityRequired() {
        setSessionSanityRequired(true);
    }

    /**
     * Sets whether session sanity should be checked when this Activity is created, or resumed.
     *
     * @param pSanityRequired
     *            {@code true} to have the delegate check the session when this Activity is created or resumed. If the
     *            check handles the session, {@link #onCreateOverridden(Bundle)} and {@link #onResumeOverridden()} are
     *            not called.
     */
    public void setSessionSanityRequired(boolean pSanityRequired) {
        mBaseActivityDelegate.setSessionSanityRequired(pSanityRequired);
    }

    @Override
    protected final void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        // Forces the session check on for every activity before it is run, so calling
        // setSessionSanityRequired before onCreate has no effect here.
        setSessionSanityRequired();
        // When the delegate handles the session, onCreateOverridden is skipped, so subclass setup
        // must live there rather than in an override of this final method.
        boolean wasSessionRestored = mBaseActivityDelegate.handleSessionSanity();
        if (!wasSessionRestored) {
            onCreateOverridden(pSavedInstanceState);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume is not final; a subclass that overrides it has to call super for the session
        // check and onResumeOverridden to run.
        boolean wasSessionRestored = mBaseActivityDelegate.handleSessionSanity();
        if (!wasSessionRestored) {
            onResumeOverridden();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The delegate runs only after the layout is inflated, so it can reach the views in it.
        mBaseActivityDelegate.setContentView();
    }

    @Override
    public void setTitle(CharSequence title) {
        // The title goes only to the delegate; super.setTitle is never called for either overload.
        mBaseActivityDelegate.setTitle(title);
    }

    @Override
    public void setTitle(int titleId) {
        mBaseActivityDelegate.setTitle(titleId);
    }

    /**
     * Sets the NEXT button for sub headers with text and listener.
     *
     * @param textId
     *            The text for NEXT button.
     * @param listener
     *            The listener for NEXT button.
     */
    public void setNextButton(int textId, View.OnClickListener listener) {
        mBaseActivityDelegate.setNextButton(textId, listener);
    }

    /**
     * Sets the default back button (pipeline) for the activities.
     *
     * @param pTextId
     *            The text for back button.
     */
    public void setDefaultRoundedBackButton(int pTextId) {
        mBaseActivityDelegate.setDefaultRoundedBackButton(pTextId);
    }

    /**
     * Sets the next button with rounded corners instead.
     *
     * @param pTextId
     *            The text for NEXT button.
     * @param pListener
     *            The listener for NEXT button.
     */
    public void setRoundedNextButton(int pTextId, View.OnClickListener pListener) {
        mBaseActivityDelegate.setRoundedNextButton(pTextId, pListener);
    }

    /**
     * Gets NEXT button.
     *
     * @return The NEXT button.
     */
    public TextView getNextButton() {
        return mBaseActivityDelegate.getNextButton();
    }

    /**
     * Sets the NEXT button for sub headers with image and listener.
     *
     * @param imageId
     *            The image resource id for button.
     * @param listener
     *            The listener for NEXT button.
     */
    public void setNextImageView(int imageId, View.OnClickListener listener) {
        mBaseActivityDelegate.setNextImageView(imageId, listener);
    }

    /**
     * Gets NEXT button.
     *
     * @return The NEXT button.
     */
    public ImageView getNextImageView() {
        return mBaseActivityDelegate.getNextImageView();
    }

    /**
     * Sets the default back button for the activities.
     */
    public void setDefaultBackButton() {
        mBaseActivityDelegate.setDefaultBackButton();
    }

    /**
     * Sets the BACK button for sub headers with text and listener.
     *
     * @param pText
     *            The text for back button.
     * @param pListener
     *            The listener for back button.
     */
    public void setBackButton(final String pText, View.OnClickListener pListener) {
        mBaseActivityDelegate.setBackButton(pText, pListener);
    }

    /**
     * Sets the default back button for the activities.
     *
     * @param textId
     *            The text for back button.
     */
    public void setDefaultBackButton(int textId) {
        mBaseActivityDelegate.setDefaultBackButton(textId);
    }

    /**
     * Sets the default back button for the activities.
     *
     * @param text
     *            The text for back button.
     */
    public void setDefaultBackButton(String text) {
        mBaseActivityDelegate.setDefaultBackButton(text);
    }

    /**
     * Hide softkeyboard on single touch.
     *
     * @param view
     *            The view.
     * @param flags
     *            The flag for keyboard.
     */
    public void hideSoftKeyboard(View view, int flags) {
        mBaseActivityDelegate.hideSoftKeyboard(view, flags);
    }

    /**
     * Sets progress view visible.
     */
    public void showLoadingView() {
        mBaseActivityDelegate.showLoadingView();
    }

    /**
     * Sets progress view invisible.
     */
    public void hideLoadingView() {
        mBaseActivityDelegate.hideLoadingView();
    }

    /**
     * Sets the visibility of the view with the given id.
     *
     */
    public void setVisibility(int viewId, int visibility) {
        mBaseActivityDelegate.setVisibility(viewId, visibility);
    }

    /**
     * Send email via mail client.
     *
     * @param emailAddress
     *            The email address.
     * @param body
     *            The body content.
     */
    public void sendEmail(String emailAddress, String body) {
        mBaseActivityDelegate.sendEmail(emailAddress, body);
    }

    /**
     * Open the dialer with the provided number.
     *
     * @param number
     *            The number to open the dialer with.
     */
    public void openDialer(String number) {
        mBaseActivityDelegate.openDialer(number);
    }

    /**
     * Shows alert dialog with custom cancel and OK buttons.
     *
     * @param title
     *            The title for alert. Can be null
     * @param msg
     *            The message for alert.
     * @param cancel
     *            The text for cancel button.
     * @param ok
     *            The text for ok button.
     * @param listener
     *            The listener for interaction responses in dialog.
     */
    public void showAlertDialog(String title, String msg, String cancel, String ok,
            DialogInterface.OnClickListener listener) {
        mBaseActivityDelegate.showAlertDialog(title, msg, cancel, ok, listener);
    }

    /**
     * Shows alert dialog with custom cancel and OK buttons.
     *
     * @param title
     *            The title for alert. Can be null
     * @param msg
     *            The message for alert.
     * @param cancel
     *            The text for cancel button.
     * @param ok
     *            The text for ok button.
     * @param cancelListener
     *            The listener for cancel button.
     * @param okListener
     *            The listener for OK button.
     */
    public void showAlertDialog(String title, String msg, String cancel, String ok,
            DialogInterface.OnClickListener cancelListener, DialogInterface.OnClickListener okListener) {
        mBaseActivityDelegate.showAlertDialog(title, msg, cancel, ok, cancelListener, okListener);
    }

    /**
     * Shows alert dialog with custom cancel and OK buttons.
     *
     * @param listener
     *            The listener for interaction responses in dialog.
     */
    public void showDataRetentionLoseAlert(DialogInterface.OnClickListener listener) {

        // Takes the same OK/cancel texts as the other data-loss alerts; only the title and message
        // differ.
        showAlertDialog(getString(R.string.common_data_retantion_lose_alert_title),
                getString(R.string.common_data_retantion_lose_alert_msg),
                getString(R.string.common_negative_action),
                getString(R.string.common_positive_action), listener);
    }

    /**
     * Shows alert dialog with custom cancel and OK buttons specifically for request pricing and docs section.
     * The dialog is shown without a title.
     *
     * @param listener
     *            The listener for interaction responses in dialog.
     */
    public void showPricingDocsDataRetentionLoseAlert(DialogInterface.OnClickListener listener) {
        // A null title gives a dialog with no title bar, as the showAlertDialog docs allow.
        showAlertDialog(null, getString(R.string.pricing_docs_data_retantion_lose_alert_msg),
                getString(R.string.common_negative_action),
                getString(R.string.common_positive_action), listener);
    }

    /**
     * Shows alert dialog with custom cancel and OK buttons specifically for
     * Release section.
     *
     * @param listener
     *            The listener for interaction responses in dialog.
     */
    public void showPreReleaseDataRetentionLoseAlert(DialogInterface.OnClickListener listener) {

        showAlertDialog(getString(R.string.common_data_retantion_lose_alert_title),
                getString(R.string.utm_pre_release_data_retantion_lose_alert_msg),
                getString(R.string.common_negative_action),
                getString(R.string.common_positive_action), listener);
    }

    /**
     * Shows alert dialog with default close listener for an error.
     *
     * @param errMsg
     *            The error message.
     */
    public void showErrorAlert(String errMsg) {
        mBaseActivityDelegate.showErrorAlert(errMsg, true);
    }

    /**
     * Callback when fatal request failure occurs. Provides destroying protocol.
     *
     * @param exception
     *            The exception propagated.
     */
    public void onFatalRequestFailure(final Exception exception) {
        // Only the exception message is passed on and the activity is finished; getMessage may be
        // null, and a null exception throws here.
        onFatalRequestFailure(exception.getMessage());
    }

    /**
     * Callback when fatal request failure occurs. Provides destroying protocol.
     *
     * @param pExp
     *            the exception propagated.
     * @param finishActivityIfEmpty
     *            true to finish the activity. false otherwise.
     */
    public void onFatalRequestFailure(final Exception pExp, boolean finishActivityIfEmpty) {
        // Passes only the message on; finishActivityIfEmpty chooses whether the delegate finishes
        // the activity.
        onFatalRequestFailure(pExp.getMessage(), finishActivityIfEmpty);
    }

    /**
     * Callback when fatal request failure occurs. Provides destroying protocol.
     *
     * @param error
     *            The error message.
     */
    public void onFatalRequestFailure(final String error) {
        mBaseActivityDelegate.onFatalRequestFailure(error, true);
    }

    /**
     * Callback when fatal request failure occurs. Provides destroying protocol.
     *
     * @param pErrMsg
     *            The error message.
     * @param finishActivityIfEmpty
     *            true to finish the activity. false otherwise.
     */
    public void onFatalRequestFailure(String pErrMsg, boolean finishActivityIfEmpty) {
        mBaseActivityDelegate.onFatalRequestFailure(pErrMsg, finishActivityIfEmpty);
    }

    /**
     * Launches an activity intent.
     *
     * @param intentCls
     *            The intent class to be invoked.
     */
    public void invokeIntent(Class<?> intentCls) {
        mBaseActivityDelegate.invokeIntent(intentCls);
    }

    /**
     * Get base activity delegate.
     *
     * @return Base activity delegate.
     */
    public BaseActivityDelegate getBaseActivityDelegate() {
        return mBaseActivityDelegate;
    }

    /**
     * To display the soft keyboard
     *
     * @param editText
     *            the editText from which the input is expected
     */
    public void onActivityCreated(EditText editText) {
        // The keyboard is shown only when the field gets focus; SHOW_IMPLICIT lets the system
        // ignore the request.
        if (editText.requestFocus()) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT, null);
        }
    }

    /**
     *
     * Creates the list dialog option
     *
     * @param activity
     *            - the activity the dialog belongs to
     *
     * @param statics
     *            - the static items
     *
     * @param onClickListener
     *            - the click listener
     *
     * @return alertDialog - the AlertDialog
     *
     */
    protected AlertDialog createListDialog(AbstractBaseTabActivity activity, String[] statics,
            DialogInterface.OnClickListener onClickListener) {

        // Each row uses the utm_dialog_row layout, with the text in its tv_list_item view.
        ArrayAdapter adapter = new ArrayAdapter(activity, R.layout.utm_dialog_row,
                R.id.tv_list_item, statics);

        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);

        // A null title makes a list dialog with no title, so only the items show.
        dialog.setTitle(null);
        dialog.setAdapter(adapter, onClickListener);

        return dialog.create();

    }

    /**
     * Called from {@link #onCreate(Bundle)} when the session check did not intervene. To be overridden by subclass.
     *
     * @param pSavedInstanceState
     *            Saved instance state passed onto this Activity
     */
    protected void onCreateOverridden(Bundle pSavedInstanceState) {

    }

    /**
     * Called from {@link #onResume()} when the session check did not intervene. To be overridden by subclass.
     */
    protected void onResumeOverridden() {

    }

}
