/*
 * Base activity that screens extend. It reads the signed-in user, the post-login message and the
 * static labels from the shared CacheManager when an instance is built, and it makes onCreate and
 * onResume final so subclasses hook in through onCreateOverridden and onResumeOverridden. Those
 * hooks run only when the delegate's session check returns false. Header, loading view, alert,
 * email, dialer and navigation calls are all forwarded to one BaseActivityDelegate. Permission and
 * activity results are routed by request code: 1004 and 1005 to the phone and storage handlers
 * here, and 1001 and 1002 to FGMLocationUtils.
 */
package com.lorrovik.shipcsx.activity.common;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.EmailModel;
import com.lorrovik.shipcsx.model.common.PostLoginMessageWrapperModel;
import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.model.fgm.response.StaticLabelListResponseModel;
import com.lorrovik.shipcsx.persistence.ApplicationPreferences;
import com.lorrovik.shipcsx.util.fgm.FGMCommonWebServiceManager;
import com.lorrovik.shipcsx.util.fgm.location.FGMLocationUtils;

/**
 * Super Activity for all activity will be defined. Have some generic methods
 * which are expected to be used all the time.
 * <p>
 * |- - - - - - - - - - - - - - - - - - - - - - - - - -| | | | | Header View |
 * | | |- - - - - - - - - - - - - - - - - - - - - - - - - -| |
 * |- - - - - - - - - - - - - - - - - - - - - - - - - -| | | | | |
 * --------------------------------------------------------------------------- |
 * Title Text View | --------------------------------------------------------------------------- | | | | |
 * Content View | | |_ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ _ |
 * <p>
 * The name of the class has been kept as Abstract because for specific screens
 * this class does not need to be inherited.
 *
 */

public abstract class AbstractBaseActivity extends FragmentActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    private final static String LOG_TAG = AbstractBaseActivity.class.getSimpleName();
    /**
     * Process-wide cache instance; the fields below read from it during field initialisation,
     * before the constructor body runs.
     */
    public CacheManager cacheManager = CacheManager.getInstance();
    /**
     * Read once when this activity object is built. This class never refreshes it, so a user
     * cached later is not seen by an already created activity.
     */
    protected UserModel user = (UserModel) cacheManager.getFromCache("AUTHENTICATED_USER");
    /**
     * Read the same way as user: a single cache lookup when the object is built.
     */
    protected PostLoginMessageWrapperModel postLoginMessage = (PostLoginMessageWrapperModel) cacheManager.getFromCache("FGM_POST_LOGIN_MESSAGE");

    /**
     * Assigned in the constructor by initCommonWebServiceManager, so it is already set before
     * onCreate and any subclass hook.
     */
    protected FGMCommonWebServiceManager fgmCommonWebServiceManager;
    /**
     * Stays null when the cache has no "FGM_STATIC_LABELS" entry, so subclasses must check it for
     * null before use.
     */
    protected StaticLabelListResponseModel staticLabels;

    // /////////////////////////////////////////////////////////////////////////
    // Base Activity Delegates
    // /////////////////////////////////////////////////////////////////////////

    private final BaseActivityDelegate mBaseActivityDelegate = new BaseActivityDelegate(this);

    // /////////////////////////////////////////////////////////////////////////
    // AbstractBaseActivity Abstraction
    // /////////////////////////////////////////////////////////////////////////

    public AbstractBaseActivity() {
        // This is an overridable call made from the constructor. A subclass override runs before
        // the subclass's own fields are initialised, so it should only forward a flag to the base
        // class.
        setSessionSanityRequired();
        getStaticLabelsObjectFromCache();
        initCommonWebServiceManager();
    }


    /**
     * The activity is passed as both constructor arguments. It is still in construction here,
     * before onCreate.
     */
    private void initCommonWebServiceManager() {
        fgmCommonWebServiceManager = new FGMCommonWebServiceManager( this, this);
    }

    /**
     * Leaves staticLabels untouched when nothing is cached. A cached value of another type would
     * fail the cast with a ClassCastException.
     */
    private void getStaticLabelsObjectFromCache() {
        Object staticLabelObject = cacheManager.getFromCache( "FGM_STATIC_LABELS");
        if( staticLabelObject != null) {
            this.staticLabels = (StaticLabelListResponseModel) staticLabelObject;
        }
    }


    /**
     * The default is true. A screen that must open without a session check overrides this and
     * calls setSessionSanityRequired(false) instead.
     */
    protected void setSessionSanityRequired() {
        setSessionSanityRequired(true);
    }

    /**
     * Public, so it can also be called after construction. It only forwards the flag;
     * handleSessionSanity in onCreate and onResume is where it is consulted.
     */
    public void setSessionSanityRequired(boolean required) {
        mBaseActivityDelegate.setSessionSanityRequired(required);
    }

    @SuppressWarnings("deprecation")
    /**
     * This method cannot be overridden. So use onCreateOverriden method
     * inorder to add more processing to this lifecycle method.
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // super must come first, as the framework requires for onCreate, before any view or
        // delegate work.
        super.onCreate(savedInstanceState);

        // The subclass setup hook is skipped when the delegate reports it handled the session
        // itself (returned true). The location tracking below still runs in either case.
        if (!mBaseActivityDelegate.handleSessionSanity()) {
            this.onCreateOverridden(savedInstanceState);
        }

        // Initiate Location Service for Tracking i.e LBP
        FGMLocationUtils.setContext(this);

        // setContext is called first so that isAllowForTracking and getInstance work against this
        // activity. startTracking receives null.
        if(FGMLocationUtils.isAllowForTracking()) {
            FGMLocationUtils.getInstance(this).startTracking(null);
        }

    }

    /**
     * This method cannot be overridden. So use onResumeOverriden method inorder
     * to add more processing to this lifecycle method.
     */
    @Override
    protected final void onResume() {
        // super.onResume must run first, as the framework requires.
        super.onResume();

        // Register current activity in static manner
        BaseApplication.setCurrentActivity(this);

        // Same gate as in onCreate. The current-activity registration above happens before it, so
        // the application sees this activity even when the subclass hook is skipped.
        if (!mBaseActivityDelegate.handleSessionSanity()) {
            this.onResumeOverridden();
        }

        // Repeated on every resume while tracking is allowed, not only on the first creation.
        if(FGMLocationUtils.isAllowForTracking()) {
            FGMLocationUtils.getInstance(this).checkIfPermissionAllowed();
        }
    }



    @Override
    public void setContentView(int resourceId) {
        // The delegate is notified after the layout is installed, so it works against the newly
        // set content view.
        super.setContentView(resourceId);
        mBaseActivityDelegate.setContentView();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Same ordering as the resource-id overload: layout first, then the delegate.
        mBaseActivityDelegate.setContentView();
    }

    /** onPause - common operations to perform onPause. */
    @Override
    protected void onPause() {
        // Not final, so a subclass that overrides onPause must call super or the delegate's pause
        // handling is lost.
        super.onPause();
        mBaseActivityDelegate.onPause();
    }

    /**
     * Empty hook; called from onCreate only when the session check did not handle the screen.
     */
    protected void onCreateOverridden(Bundle bundle) {}

    /**
     * Empty hook; called from onResume only under the same session condition as
     * onCreateOverridden.
     */
    protected void onResumeOverridden() {}

    @Override
    protected void onStart() {
        // Also overridable; subclasses must call super to keep the delegate's start handling.
        super.onStart();
        mBaseActivityDelegate.onStart();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    // /////////////////////////////////////////////////////////////////////////
    // Header-Bar
    // /////////////////////////////////////////////////////////////////////////

    @Override
    public void setTitle(CharSequence title) {
        // super.setTitle is not called, so the title goes only to the delegate's header and not to
        // the window's own title.
        mBaseActivityDelegate.setTitle(title);
    }

    @Override
    public void setTitle(int titleId) {
        // Resource-id variant; like the CharSequence one, it bypasses the framework title.
        mBaseActivityDelegate.setTitle(titleId);
    }

    public void hideTitle() {
        mBaseActivityDelegate.hideTitle();
    }

    public void setTitleImageView(int imageResourceId, View.OnClickListener clickListener) {
        mBaseActivityDelegate.setTitleImageView(imageResourceId, clickListener);
    }

    public void setTitleImageView(int imageResourceId) {
        // Passing null attaches no click listener to the header image.
        mBaseActivityDelegate.setTitleImageView(imageResourceId, null);
    }

    public void hideTitleImageView() {
        mBaseActivityDelegate.hideTitleImageView();
    }

    /**
     * Image-based next action in the header; setRoundedNextButton below takes a text resource
     * instead.
     */
    public void setNextButton(int imageResourceId, View.OnClickListener clickListener) {
        mBaseActivityDelegate.setNextButton(imageResourceId, clickListener);
    }

    public void setRoundedNextButton(int textResourceId, View.OnClickListener clickListener) {
        mBaseActivityDelegate.setRoundedNextButton(textResourceId, clickListener);
    }

    /**
     * Returns the button
     */
    public TextView getBackButton() {
        return mBaseActivityDelegate.getBackButton();
    }

    /**
     * Returns the button
     */
    public TextView getNextButton() {
        return mBaseActivityDelegate.getNextButton();
    }

    /**
     * Sets an image in the top bar as Next
     */
    public void setNextImageView(int imageResourceId, View.OnClickListener clickListener) {
        mBaseActivityDelegate.setNextImageView(imageResourceId, clickListener);
    }

    /**
     * Returns the imageview
     */
    public ImageView getNextImageView() {
        return mBaseActivityDelegate.getNextImageView();
    }

    /**
     * Sets a default button in the top bar as Back
     */
    public void setDefaultBackButton() {
        mBaseActivityDelegate.setDefaultBackButton();
    }

    /**
     * Sets up the back button with the given text
     * @param text
     * @param clickListener
     */
    public void setBackButton(String text, View.OnClickListener clickListener) {
        mBaseActivityDelegate.setBackButton(text, clickListener);
    }

    /**
     * Sets a default button in the top bar as Back
     */
    public void setDefaultBackButton(int textResourceId) {
        mBaseActivityDelegate.setDefaultBackButton(textResourceId);
    }

    /**
     * Sets a default button in the top bar as Back, with specified label
     */
    public void setDefaultBackButton(String label) {
        mBaseActivityDelegate.setDefaultBackButton(label);
    }

    public void setDefaultRoundedBackButton(int textResourceId) {
        mBaseActivityDelegate.setDefaultRoundedBackButton(textResourceId);
    }

    /**
     * It hides the software keyboard view given the window token and
     * additional flags. ( InputMethodManager.RESULT_SHOWN or
     * InputMethodManager .HIDE_IMPLICIT_ONLY )
     *
     * @param windowToken
     * @param showFlags
     */

    public void hideSoftKeyboard(View windowToken, int showFlags) {
        // Both arguments pass straight through to the delegate.
        mBaseActivityDelegate.hideSoftKeyboard(windowToken, showFlags);
    }

    public void showLoadingView() {
        // Pair each call with hideLoadingView; isShowingLoadingView reports the delegate's current
        // state.
        mBaseActivityDelegate.showLoadingView();
    }

    public void hideLoadingView() {
        mBaseActivityDelegate.hideLoadingView();
    }

    public boolean isShowingLoadingView() {
        return mBaseActivityDelegate.isShowingLoadingView();
    }

    // /////////////////////////////////////////////////////////////////////////
    // Common Activity Utils
    // /////////////////////////////////////////////////////////////////////////

    public void sendEmail(EmailModel emailModel) {
        // The three sendEmail overloads differ only in how the message is described: a model,
        // several recipients with body, or one recipient with subject.
        mBaseActivityDelegate.sendEmail(emailModel);
    }
    public void sendEmail(String[] recipients, String emailSubject, String emailContent) {
        mBaseActivityDelegate.sendEmail(recipients, emailSubject, emailContent);
    }

    public void sendEmail(String recipient, String subject) {
        mBaseActivityDelegate.sendEmail(recipient, subject);
    }



    public void openDialer(String dialerNumber) {
        // Forwarded as given. onPhoneCallPermissionResult later dials a number it finds cached
        // under "COMMON_DIALLER_NUMBER".
        mBaseActivityDelegate.openDialer(dialerNumber);
    }

    public void setVisibility(int viewId, int visibility) {
        // Applies the visibility value to the view with the given id through the delegate.
        mBaseActivityDelegate.setVisibility(viewId, visibility);
    }

    // /////////////////////////////////////////////////////////////////////////
    // Alerts
    // /////////////////////////////////////////////////////////////////////////
    public void showErrorAlert(String message) {
        // Defaults to a cancelable alert.
        mBaseActivityDelegate.showErrorAlert(message, true);
    }

    public void showErrorAlert(String message, boolean cancelable) {
        mBaseActivityDelegate.showErrorAlert(message, cancelable);
    }

    public void showErrorAlert(String message, DialogInterface.OnCancelListener dialogCancelListener) {
        // This overload passes a cancel listener instead of a flag, so the caller is told when the
        // alert is dismissed by cancel.
        mBaseActivityDelegate.showErrorAlert(message, dialogCancelListener);
    }

    /**
     * It displays common fatal error.
     *
     * @param exception
     */

    public void onFatalRequestFailure(final Exception exception) {
        // The overloads taking an Exception or a String both reach the delegate. The ones without
        // a flag pass cancelable as true.
        mBaseActivityDelegate.onFatalRequestFailure(exception);
    }

    /**
     * It displays common fatal error.
     *
     * @param exception
     */
    public void onFatalRequestFailure(final Exception exception, boolean isCancelable) {
        mBaseActivityDelegate.onFatalRequestFailure(exception, isCancelable);
    }


    /**
     * It displays common fatal error.
     *
     * @param errorMsg
     */

    public void onFatalRequestFailure(String errorMsg) {
        // Cancelable defaults to true, matching the Exception overload without a flag.
        mBaseActivityDelegate.onFatalRequestFailure(errorMsg, true);
    }

    /**
     * It displays common fatal error.
     *
     * @param errorMsg
     */
    public void onFatalRequestFailure(String errorMsg, boolean isCancellable) {
        mBaseActivityDelegate.onFatalRequestFailure(errorMsg, isCancellable);
    }



    public void showAlertDialog(String title, String message,
            String negativeButton, String positiveButton,
            DialogInterface.OnClickListener onClickListener) {
        // Two-button form with a single listener shared by the buttons the delegate wires it to.
        mBaseActivityDelegate.showAlertDialog(title, message, negativeButton, positiveButton, onClickListener);
    }

    public void showAlertDialog(String title, String message, String negativeBtn, String positiveBtn, boolean isCancelable, boolean touchOutside,
            DialogInterface.OnClickListener negativeBtnClickListener, DialogInterface.OnClickListener positiveBtnClickListener) {
        // Adds control over back-key cancel and outside-touch dismissal, with a separate listener
        // per button.
        mBaseActivityDelegate.showAlertDialog(title, message, negativeBtn, positiveBtn, isCancelable, touchOutside, negativeBtnClickListener, positiveBtnClickListener);
    }

    public void showAlertDialog(String title, String message, String negativeBtn, String neutralBtn, String positiveBtn, boolean isCancelable, boolean touchOutside, DialogInterface.OnClickListener negativeBtnClickListener,
            DialogInterface.OnClickListener neutralBtnClicklistener, DialogInterface.OnClickListener positiveBtnClickListener) {
            // Three-button form with a neutral button in the middle and one listener per button.
            mBaseActivityDelegate.showAlertDialog(title, message, negativeBtn, neutralBtn, positiveBtn, isCancelable, touchOutside, negativeBtnClickListener, neutralBtnClicklistener, positiveBtnClickListener);
    }

    public void showDataRetentionLoseAlert(DialogInterface.OnClickListener clickListener) {
        // All labels come from string resources, so this alert shows text in the app's current
        // locale.
        String title = getString(R.string.common_data_retantion_lose_alert_title);
        String message = getString(R.string.common_data_retantion_lose_alert_msg);
        String negativeBtn = getString(R.string.common_negative_action);
        String positiveBtn = getString(R.string.common_positive_action);

        // The negative and positive labels both come from the shared common strings. The listener
        // receives the positive button's click; the negative button only closes the alert.
        showAlertDialog( title, message, negativeBtn, positiveBtn, clickListener);
    }

    /**
     * Identical to showDataRetentionLoseAlert except for the message, which comes from the
     * pre-release string.
     */
    public void showPreReleaseDataRetentionLoseAlert(DialogInterface.OnClickListener clickListener) {
        String title = getString(R.string.common_data_retantion_lose_alert_title);
        String message = getString(R.string.utm_pre_release_data_retantion_lose_alert_msg);
        String negativeBtn = getString(R.string.common_negative_action);
        String positiveBtn = getString(R.string.common_positive_action);

        showAlertDialog( title, message, negativeBtn, positiveBtn, clickListener);
    }

    /**
     * The caller chooses the message by resource id; the title and button labels stay the shared
     * ones.
     */
    public void showDataRetentionLoseAlert(int messageResId, DialogInterface.OnClickListener clickListener) {
        String title = getString(R.string.common_data_retantion_lose_alert_title);
        String message = getString( messageResId);
        String negativeBtn = getString(R.string.common_negative_action);
        String positiveBtn = getString(R.string.common_positive_action);

        showAlertDialog( title, message, negativeBtn, positiveBtn, clickListener);
    }

    public void showAlertDialog(String title, String message,
            String negativeButton, String positiveButton,
            DialogInterface.OnClickListener negativeButtonClickListener, DialogInterface.OnClickListener positiveButtonClickListener) {
        // Six-argument form with separate negative and positive listeners, unlike the
        // single-listener form above.
        mBaseActivityDelegate.showAlertDialog(title, message, negativeButton, positiveButton, negativeButtonClickListener, positiveButtonClickListener);
    }

    public void showAlertDialog(String title, String message, DialogInterface.OnClickListener onClickListener) {
        // Routes to the delegate's showAlert, not showAlertDialog, with a title, a message and one
        // listener.
        mBaseActivityDelegate.showAlert( title, message, onClickListener);
    }

    public void showAlert(String message, boolean flow) {
        // The meaning of flow is decided by the delegate; it is passed through unchanged.
        mBaseActivityDelegate.showAlert( message, flow);
    }

    public void showAlert(String message, DialogInterface.OnClickListener onClickListener) {
        mBaseActivityDelegate.showAlert( message, onClickListener);
    }

    /**
     * Creates an alert dialog with the given view and removes all other formatting besides what is in the view.
     * This method does not actually display the dialog, and the caller is responsible for showing the dialog.
     * @param parentActivity
     * @param view
     */
    protected AlertDialog createAlertDialog(AbstractBaseActivity parentActivity, View view) {
        // Built from parentActivity rather than this, so the dialog takes the passed activity's
        // context and theme.
        AlertDialog alertDialog = new AlertDialog.Builder(parentActivity).create();
        // The four zeros remove the spacing the dialog would otherwise add around the custom view.
        alertDialog.setView(view, 0, 0, 0, 0);
        return alertDialog;
    }



    public void showConfirmationDialog(String title, DialogInterface.OnClickListener clickListener) {
        String negativeBtn = getString(R.string.common_negative_action);
        String positiveBtn = getString(R.string.common_positive_action);

        // The title parameter becomes the dialog's message. The heading is always the
        // data-retention title string, with the shared negative and positive labels.
        showAlertDialog( getString(R.string.common_data_retantion_lose_alert_title), title, negativeBtn, positiveBtn, clickListener);
    }

    /**
     * Returns a dialog with a list of strings
     * @param listItems List of items for the listview in the dialog
     * @param listener Listener to trigger when user click an item
     * @return
     */
    protected AlertDialog createListDialog(AbstractBaseActivity parentActivity, String[] listItems, DialogInterface.OnClickListener listener){

        // Each row is inflated from utm_dialog_row, and the item text is placed in its
        // tv_list_item view. The rows keep the order of listItems.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(parentActivity, R.layout.utm_dialog_row,R.id.tv_list_item, listItems);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(parentActivity);

        // No title, so the dialog shows only the list.
        alertDialogBuilder.setTitle(null);
        // With AlertDialog.Builder.setAdapter, tapping a row dismisses the dialog and calls the
        // listener with the row's position as the which argument. For example, tapping the second
        // item gives which equal to 1.
        alertDialogBuilder.setAdapter(adapter, listener);

        // The dialog is created but not shown; the caller must call show.
        return alertDialogBuilder.create();
    }

    public void invokeIntent(Class<?> targetActivity) {
        // Starts the given activity class through the delegate.
        mBaseActivityDelegate.invokeIntent(targetActivity);
    }

    protected void startActivityClearStack(Activity caller2, Class<? extends Activity> finalActivity) {
        // Stack handling is done by the delegate; the caller activity is passed explicitly rather
        // than assumed to be this one.
        mBaseActivityDelegate.startActivityClearStack(caller2,finalActivity);
    }

    protected void startActivityClearTop(Activity caller, Class<? extends Activity> finalActivity) {
        // Same as startActivityClearStack but through the delegate's clear-top variant.
        mBaseActivityDelegate.startActivityClearTop(caller,finalActivity);
    }

    public BaseActivityDelegate getBaseActivityDelegate() {
        // Gives direct access to the single delegate shared by all forwarders in this class.
        return mBaseActivityDelegate;
    }



    // /////////////////////////////////////////////////////////////////////////
    // Permissions Based Handling
    // /////////////////////////////////////////////////////////////////////////
    /**
     * Dispatches permission results: 1004 (call phone) and 1005 (external storage)
     * go to the common handler, 1001 goes to the location tracking utility.
     */

    @SuppressWarnings("StringBufferReplaceableByString")
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // super is called first; the switch below only adds routing on top of it.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {

            case 1004:
            case 1005:
                // Both shared codes use one handler, which switches on the code again.
                this.onCommonRequestPermissionsResult(requestCode, permissions, grantResults);
                break;

            case 1001:
                // Location permission results belong to the tracking utility and are not handled
                // here.
                FGMLocationUtils.getInstance(this).onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;

            // Other request codes are ignored here. A subclass with its own codes must override
            // this method and still call super to keep this routing.
            default:

                break;

        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Called after an external screen returns. The switch uses the same request codes as the
        // permission flow.
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // external storage permission
            case 1005:
                // Re-runs the storage permission check through the delegate rather than reading
                // the result directly.
                this.onStoragePermissionResult();
                break;

            // call phone permission
            case 1004:
                // Tries to dial any number left waiting in the cache.
                this.onPhoneCallPermissionResult();
                break;


            // location settings screen
            case 1002:
                // resultCode and data go to the location utility unchanged; codes not listed in
                // this switch are ignored.
                FGMLocationUtils.getInstance(this).onActivityResult(requestCode, resultCode , data);
                break;

        }

    }

    private void onPhoneCallPermissionResult() {
        // The number is taken from the cache and not from a parameter, so it must have been stored
        // under this key before the permission flow started.
        String mobileNumber = (String) cacheManager.getFromCache("COMMON_DIALLER_NUMBER");
        if (mobileNumber != null) {
            // Removed before dialing so that a later result for code 1004 finds nothing and does
            // not open the dialer a second time. A null entry does nothing.
            cacheManager.removeFromCache("COMMON_DIALLER_NUMBER");
            mBaseActivityDelegate.openDialer(mobileNumber);
        }
    }


    private void onStoragePermissionResult() {
        // Re-issues the storage check with the same code 1005, so its result comes back through
        // onRequestPermissionsResult.
        mBaseActivityDelegate.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 1005);
    }


    public void onCommonRequestPermissionsResult( int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {

            // external storage permission
            case 1005:
                // An empty grantResults array, which happens when the request is interrupted,
                // fails this test and takes the else branch. That branch clears the stored flag as
                // if the permission had been granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    boolean shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    // After a denial, a false rationale means the system will not show the prompt
                    // again. That case is recorded as true under the permission's own name in
                    // ApplicationPreferences.
                    if (!shouldShowRequestPermissionRationale) {
                        ApplicationPreferences.putBoolean(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
                        // Each branch ends with the same re-check; the branches differ only in
                        // what they write to preferences.
                        onStoragePermissionResult();
                    } else
                        onStoragePermissionResult();
                } else {
                    // A grant, or an empty result, removes the stored flag for this permission.
                    ApplicationPreferences.remove(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    onStoragePermissionResult();
                }
                break;


            // call phone permission
            case 1004:
                // Same structure as the storage case, but for CALL_PHONE. Each path ends by trying
                // the cached dialer number.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    boolean shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE);
                    if (shouldShowRequestPermissionRationale == false) {
                        // The permanent-denial flag is stored under the CALL_PHONE permission
                        // name.
                        ApplicationPreferences.putBoolean(this, Manifest.permission.CALL_PHONE, true);
                        onPhoneCallPermissionResult();
                    } else {
                        onPhoneCallPermissionResult();
                    }


                } else {
                    // A grant, or an empty grantResults array, clears the flag before the dialer
                    // attempt.
                    ApplicationPreferences.remove(this, Manifest.permission.CALL_PHONE);
                    onPhoneCallPermissionResult();
                }
                break;

        }

    }


}
