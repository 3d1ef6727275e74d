/*
 * Lets the driver edit first name, last name, CDL number and CDL state, then submits the changes
 * through a remote profile-update procedure. On create, the screen registers itself as the
 * CDL-state listener, builds the views, fills them from the cached user and requests the state
 * list. When the list arrives, onCDLStateFetched flags the user's current state, and onResume
 * later shows whichever entry is flagged. Submit first runs DriverValidator; only a successful
 * result calls updateDriverProfile. On success, UpdateProfileListener opens the confirmation
 * screen, copies the new values into the user object and finishes. A shared text watcher keeps
 * submit enabled only while all four fields hold text.
 */
package com.lorrovik.shipcsx.activity.fgm.driveroptions;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.fgm.DriverValidator;
import com.lorrovik.shipcsx.activity.register.CDLStateActivity;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.AbstractResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.exception.GenericRuntimeException;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.FaultModel;
import com.lorrovik.shipcsx.model.enums.WebServiceResponseContainerTags;
import com.lorrovik.shipcsx.model.enums.fgm.FGMEnum;
import com.lorrovik.shipcsx.model.fgm.driveroptions.response.UpdateDriverProfileResponseModel;
import com.lorrovik.shipcsx.model.fgm.response.CDLStateDetailModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.fgm.FGMCommonWebServiceManager;
import com.lorrovik.shipcsx.util.fgm.FGMUtils;
import com.lorrovik.shipcsx.view.DrawableCustomEditText;

import java.util.List;

public class MyProfileActivity extends AbstractBaseActivity implements
        View.OnClickListener, FGMCommonWebServiceManager.FGMCDLStateListener,
        DriverValidator.DriverValidatorListener
{

    /**
     * Plain EditText used as a tap target; its text is written only from the flagged list entry in
     * setUpdatedCDLStateCode, never typed.
     */
    private EditText mEtCDLState;

    private DrawableCustomEditText mEtFirstName, mEtLastName, mEtCDL;

    /**
     * Stays null until onCDLStateFetched runs; the chosen state is carried by each model's
     * selected flag rather than by an index, so getSelectedCDLState scans for it.
     */
    private List<CDLStateDetailModel> mListCDLState;

    /**
     * Set as soon as the state picker is opened, so isUserDidChanges reports a change even if the
     * same state is picked again.
     */
    private boolean isCDLStateClicked;

    private TextView mTvError;

    private DriverValidator driverValidator;

    /**
     * Shared by the three text fields, so every edit re-evaluates the submit button and the clear
     * icons; the CDL state field is not watched and is refreshed through setUpdatedCDLStateCode
     * instead.
     */
    private TextWatcher mTextWatcher = new TextWatcher()
    {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after)
        {
        }

        @Override
        public void afterTextChanged(Editable s)
        {
            checkForNextButtonState();

        }
    };

    /**
     * The validator gets this activity as both context and listener, so its result returns through
     * onDriverValidated.
     */
    private void initDriverValidator()
    {
        driverValidator = new DriverValidator(this, this);
        this.driverValidator
                .setDriverValidatorListener(this);
    }

    /**
     * Compares trimmed field text with the cached user values; the else-if chain stops at the
     * first difference. Example: cached first name "Ann" and field text " Ann " trims to "Ann",
     * which counts as unchanged.
     */
    private boolean isUserDidChanges()
    {
        String fName = mEtFirstName.getText().toString().trim();
        String lName = mEtLastName.getText().toString().trim();
        String cdl = mEtCDL.getText().toString().trim();
        boolean bUserDidChanges = false;

        // equals is called on the field text, so a null cached value always counts as a change.
        if (!fName.equals(user.getFirstName()))
        {
            bUserDidChanges = true;
        }
        else if (!lName.equals(user.getLastName()))
        {
            bUserDidChanges = true;
        }
        else if (!cdl.equals(user.getCdl()))
        {
            bUserDidChanges = true;
        }
        else if (isCDLStateClicked)
        {
            bUserDidChanges = true;
        }
        return bUserDidChanges;
    }

    /**
     * Method to reflect next button state
     */
    private void checkForNextButtonState()
    {
        String fName = mEtFirstName.getText().toString().trim();
        String lName = mEtLastName.getText().toString().trim();
        String cdl = mEtCDL.getText().toString().trim();
        String cdlState = mEtCDLState.getText().toString().trim();

        // All four trimmed values must be non-empty; a field holding only spaces counts as empty
        // and keeps submit disabled.
        if ((fName.length() > 0) & (lName.length() > 0)
                & (cdl.length() > 0) & (cdlState.length() > 0))
        {
            getNextButton().setEnabled(true);
        }
        else
        {
            getNextButton().setEnabled(false);
        }
        // The right-hand cross icon shows only in non-empty fields, because the drawable click
        // handlers in setListeners use it to clear the text.
        if (fName.length() > 0)
        {
            mEtFirstName.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.fgm_ic_cross_field, 0);
        }
        else
        {
            mEtFirstName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        if (lName.length() > 0)
        {
            mEtLastName.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.fgm_ic_cross_field, 0);
        }
        else
        {
            mEtLastName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        if (cdl.length() > 0)
        {
            mEtCDL.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.fgm_ic_cross_field, 0);
        }
        else
        {
            mEtCDL.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    @Override
    protected void onCreateOverridden(Bundle savedInstanceState)
    {
        super.onCreateOverridden(savedInstanceState);
        // The listener must be in place before initUI, which ends by calling fetchCDLStateList,
        // whose result is delivered to onCDLStateFetched.
        fgmCommonWebServiceManager.setCdlStateListener(this);

        initDriverValidator();
        initUI();
    }

    /**
     * Method to initialise the view
     */
    private void initUI()
    {
        // inflate view
        setContentView(R.layout.fgm_my_profile_view);

        FGMUtils.setupUI(this, findViewById(R.id.rootLayout));

        // set title
        setTitle(R.string.fgm_my_profile_label);

        // set default back button
        setDefaultBackButton();

        // set right nav button
        setNextButton(R.string.common_submit_action, this);

        // init UI components & set attributes
        initViewHolder();

        // Set listener
        setListeners();

        // Runs after setListeners, so each setText here fires the text watcher, setting the submit
        // state and the clear icons for the prefilled values.
        displayDefaultInfo();

        // get CDL states from adapter
        fetchCDLStateList();
    }

    /**
     * Method to initialise UI components
     */
    private void initViewHolder()
    {
        // Edit texts
        mEtFirstName = (DrawableCustomEditText) findViewById(R.id.et_first_name_value);
        mEtFirstName.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        mEtLastName = (DrawableCustomEditText) findViewById(R.id.et_last_name_value);
        mEtLastName.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        mEtCDL = (DrawableCustomEditText) findViewById(R.id.et_cdl_value);
        mEtCDL.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        mEtCDLState = (EditText) findViewById(R.id.et_cdl_state_value);

        // TextView
        mTvError = (TextView) findViewById(R.id.tv_error_message);
    }

    /**
     * Method to display first name, last name & CDL
     */
    private void displayDefaultInfo()
    {
        mEtFirstName.setText(user.getFirstName());
        mEtLastName.setText(user.getLastName());
        mEtCDL.setText(user.getCdl());
    }

    /**
     * Method to save values in cache
     */
    private void saveUpdatedDataToCache()
    {
        // Called only after the server reports success, so the cached user keeps the old values
        // whenever the update fails.
        String fName = mEtFirstName.getText().toString().trim();
        String lName = mEtLastName.getText().toString().trim();
        String cdl = mEtCDL.getText().toString().trim();
        CDLStateDetailModel cdlState = getSelectedCDLState();

        // Save updated user details locally in Cache.
        user.setCdl(cdl);
        // The state code comes from the flagged list entry, not from the text shown in the state
        // field.
        user.setCdlStateCode(cdlState.getCdlStateCode());
        user.setFirstName(fName);
        user.setLastName(lName);
    }

    /**
     * Method to fetch CDL states from adapter
     */
    private void fetchCDLStateList()
    {
        // Asynchronous; the list comes back through onCDLStateFetched.
        fgmCommonWebServiceManager.fetchCDLStates();
    }

    /**
     * Sets UI listeners
     */
    private void setListeners()
    {

        // The name fields share one length limit and reject special characters; the CDL field uses
        // its own limit and the variant that also allows spaces.
        FGMUtils.setMaxLengthAndRestrictSpecialCharacter(mEtFirstName,
                getResources().getInteger(R.integer.fgm_name_max_length));
        FGMUtils.setMaxLengthAndRestrictSpecialCharacter(mEtLastName,
                getResources().getInteger(R.integer.fgm_name_max_length));

        FGMUtils.setMaxLengthAndRestrictSpecialCharacterWithSpace(mEtCDL,
                getResources().getInteger(R.integer.fgm_cdl_max_length));
        // The watchers are attached after the input filters, so filtered edits still reach
        // checkForNextButtonState.
        mEtFirstName.addTextChangedListener(mTextWatcher);
        mEtLastName.addTextChangedListener(mTextWatcher);
        mEtCDL.addTextChangedListener(mTextWatcher);
        // CDL state
        mEtCDLState.setOnClickListener(this);
        // drawableclicklistener for first name
        mEtFirstName.setDrawableClickListener(new DrawableCustomEditText.DrawableClickListener()
        {
            @Override
            public void onClick(DrawableCustomEditText.DrawableClickListener.DrawablePosition position)
            {
                switch (position)
                {
                    // A tap on the right drawable clears the field; setText("") also fires the
                    // watcher, which disables submit.
                    case RIGHT:
                        mEtFirstName.setText("");
                        mEtFirstName.setCompoundDrawablesWithIntrinsicBounds(0,
                                0, 0, 0);
                        break;

                    default:
                        break;
                }

            }
        });

        // drawableclicklistener for last name
        mEtLastName.setDrawableClickListener(new DrawableCustomEditText.DrawableClickListener()
        {
            @Override
            public void onClick(DrawableCustomEditText.DrawableClickListener.DrawablePosition position)
            {
                switch (position)
                {
                    case RIGHT:
                        mEtLastName.setText("");
                        mEtLastName.setCompoundDrawablesWithIntrinsicBounds(0,
                                0, 0, 0);
                        break;

                    default:
                        break;
                }

            }
        });

        // drawableclicklistener for CDL
        mEtCDL.setDrawableClickListener(new DrawableCustomEditText.DrawableClickListener()
        {
            @Override
            public void onClick(DrawableCustomEditText.DrawableClickListener.DrawablePosition position)
            {
                switch (position)
                {
                    case RIGHT:
                        mEtCDL.setText("");
                        mEtCDL.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,
                                0);
                        break;

                    default:
                        break;
                }

            }
        });
    }

    /**
     * Method to update driver profile
     */
    protected void updateDriverProfile()
    {
        // The loading view is hidden in onResponseParsed and in the FGM fault handler, each on the
        // UI thread.
        showLoadingView();

        CDLStateDetailModel cdlStateModel = getSelectedCDLState();

        // The server receives the parameters in this order: user id, first name, last name, CDL,
        // state code. formatParamArrayToString turns them into one string.
        Object inputArr[] = { user.getUserId(),
                mEtFirstName.getText().toString().trim(),
                mEtLastName.getText().toString().trim(),
                mEtCDL.getText().toString().trim(),
                cdlStateModel.getCdlStateCode() };

        PublicServiceManager wsManager = new PublicServiceManager();
        // The credentials provider is read from the shared cache under "AWS_CREDENTIALS_PROVIDER"
        // and passed to the adapter call.
        StaticCredentialsProvider provider = (StaticCredentialsProvider) CacheManager
                .getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
        // The adapter name and stage come from application properties; the response is handled by
        // a new UpdateProfileListener.
        wsManager.callPrivateAdapter(
                BaseApplication
                        .getStringProperty("WORKLIGHT_ADAPTER_HTTP_FGM_SX_USERPROFILE"),
                WebServiceProcedure.FGM_UPDATE_PROFILE.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"),
                wsManager.formatParamArrayToString(inputArr), provider,
                new UpdateProfileListener());
    }

    /**
     * Parses the update response into UpdateDriverProfileResponseModel and sends success, failure
     * and both kinds of fault back to this screen.
     */
    private class UpdateProfileListener extends
            AbstractResponseListener<UpdateDriverProfileResponseModel>
    {
        public UpdateProfileListener()
        {
            super(WebServiceResponseTag.FGM_UPDATE_PROFILE_RESPONSE,
                    UpdateDriverProfileResponseModel.class,
                    WebServiceResponseContainerTags.ENVELOPE_BODY,
                    WebServiceProcedure.FGM_UPDATE_PROFILE);
        }

        @Override
        public void onResponseParsed(
                final UpdateDriverProfileResponseModel responseModel)
        {
            // The handler touches views, so its work is posted to the UI thread.
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    hideLoadingView(); // ## Hide loading view
                    // A null model or null status only hides the loader; no message is shown.
                    if (responseModel != null
                            && responseModel.getStatus() != null)
                    {

                        // The status is compared case-insensitively with FGMEnum.SUCCESS; any
                        // other status is reported through onFailure with the default error
                        // message.
                        if (responseModel.getStatus().equalsIgnoreCase(
                                FGMEnum.SUCCESS.getValue()))
                        {
                            hideErrorCard();
                            // Invoke Profile update confirmation view if above
                            // call successful
                            invokeIntent(ProfileUpdateConfirmationActivity.class);
                            // The user object is updated only on this success path, just before
                            // the screen finishes.
                            saveUpdatedDataToCache();
                            finish();
                        }
                        else
                        {
                            onFailure(new GenericRuntimeException(
                                    getString(R.string.error_message_default)));
                        }
                    }
                }
            });
        }

        @Override
        public void onFailure(final Exception ex)
        {
            super.onFailure(ex);
            onFatalRequestFailure(ex, false);
        }

        @Override
        public void onFault(final FaultModel faultModel)
        {
            super.onFault(faultModel);
            // A generic fault is turned into an exception carrying the fault detail and handled
            // like any other failure.
            onFailure(new GenericRuntimeException(faultModel.getDetail()));
        }

        @Override
        public void onFault(
                final com.lorrovik.shipcsx.model.fgm.FaultModel faultModel)
        {
            super.onFault(faultModel);
            runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    hideLoadingView(); // ## Hide loading view

                    // The FGM fault text is shown inline in the error card; if it is empty, the
                    // default error goes through onFailure instead.
                    String errorMsg = FGMUtils.getFaultMessage(
                            getApplicationContext(), faultModel);
                    if (!CommonUtils.isAllNullOrEmpty(errorMsg))
                    {
                        showErrorInCard(errorMsg);
                    }
                    else
                    {
                        onFailure(new GenericRuntimeException(
                                getString(R.string.error_message_default)));
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed()
    {
        // With unsaved edits, back shows a discard alert; confirming it drops the cached state
        // list and finishes. Without edits, back behaves normally.
        if (isUserDidChanges())
        {
            showDataRetentionLoseAlert(
                    R.string.fgm_gototerminal_retantion_lose_alert_msg,
                    new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // Removes the list that onCDLStateFetched put in the cache.
                            cacheManager
                                    .removeFromCache("FGM_CDL_STATE_LIST");
                            finish();
                        }
                    });
        }
        else
        {
            super.onBackPressed();
        }
    }

    @Override
    public void onCDLStateFetched(List<CDLStateDetailModel> cdlStateList)
    {
        // Keeps a reference to the delivered list; selection flags are later set directly on these
        // models.
        mListCDLState = cdlStateList;

        for (CDLStateDetailModel cdlStateModel : cdlStateList)
        {
            // Only the first entry whose code matches the user's is flagged. If none matches,
            // nothing is selected, the state field stays empty and submit stays disabled.
            if (cdlStateModel.getCdlStateCode().equals(user.getCdlStateCode()))
            {
                cdlStateModel.setSelected(true);
                // Shows the matched state and re-evaluates the submit button.
                setUpdatedCDLStateCode();
                break;
            }
        }
        // Put cdl state list in cache
        cacheManager.putToCache(
                "FGM_CDL_STATE_LIST",
                mListCDLState);
    }

    /**
     * Method to get selected CDL state
     * 
     * @return the selected CDL state, or null if none is selected
     */
    private CDLStateDetailModel getSelectedCDLState()
    {
        // Returns the first flagged entry; a null list or a list with no flagged entry gives null.
        if (mListCDLState != null)
        {
            for (CDLStateDetailModel model : mListCDLState)
            {
                if (model.isSelected())
                    return model;
            }
        }
        return null;
    }

    @Override
    protected void onResumeOverridden()
    {
        super.onResumeOverridden();
        // Runs on every resume, such as a return from CDLStateActivity, and shows whatever entry
        // is flagged at that moment; before the list arrives, only the button state is refreshed.
        setUpdatedCDLStateCode();
    }

    /**
     * Method to show the selected CDL state
     */
    private void setUpdatedCDLStateCode()
    {
        CDLStateDetailModel cdlStateDetailModel = getSelectedCDLState();
        if (cdlStateDetailModel != null)
        {
            // The state name is shown upper-cased.
            mEtCDLState.setText(CommonUtils.toUpperCase(cdlStateDetailModel
                    .getCdlState()));
        }
        checkForNextButtonState();
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.et_cdl_state_value:
                // The picker opens only once a non-empty list has arrived; taps before that are
                // ignored and do not set isCDLStateClicked.
                if (mListCDLState != null && !mListCDLState.isEmpty())
                {
                    isCDLStateClicked = true;
                    // invoke CDL state list activity
                    invokeIntent(CDLStateActivity.class);
                }
                break;

            // tv_next is handled as the submit button registered with setNextButton.
            case R.id.tv_next:
                nextButtonClickEvent();
                break;

            default:
                break;
        }
    }

    /**
     * Method to validate driver details & update profile
     */
    private void nextButtonClickEvent()
    {
        // Clears any earlier message so a stale error does not stay visible during the new
        // attempt.
        hideErrorCard();
        final CDLStateDetailModel cdlStateDetailModel = getSelectedCDLState();

        // Sends the trimmed field values and the flagged state code to the validator; the outcome
        // arrives in onDriverValidated.
        driverValidator.validateDriver(mEtFirstName.getText().toString()
                .trim(), mEtLastName.getText().toString().trim(), mEtCDL
                .getText().toString().trim(), cdlStateDetailModel
                .getCdlStateCode());

    }

    @Override
    public void onDriverValidated(boolean success)
    {
        // Success starts the profile update; failure shows the IANA failure message in the error
        // card.
        if (success)
        {
            // Update profile
            updateDriverProfile();
        }
        else
        {
            // Error
            showErrorInCard(getString(R.string.fgm_register_driver_iana_failure_message));
        }
    }

    /**
     * Method to show error message in card
     * 
     * @param errorMsg
     */
    private void showErrorInCard(String errorMsg)
    {
        // The error card is a single TextView made visible with the message and hidden again by
        // hideErrorCard.
        mTvError.setVisibility(View.VISIBLE);
        mTvError.setText(errorMsg);
    }

    /**
     * Method to hide error card
     */
    private void hideErrorCard()
    {
        mTvError.setVisibility(View.GONE);
    }
}
