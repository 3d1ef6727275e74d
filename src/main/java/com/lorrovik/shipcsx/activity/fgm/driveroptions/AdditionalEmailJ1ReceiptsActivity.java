/*
 * Lets the driver switch automatic emailing of J1 receipts on or off and set an extra address for
 * copies. The starting state comes from the driver options model cached under
 * FGM_DRIVER_OPTIONS_RESPONSE. Toggle clicks and text edits set mValueChanged, which makes Back
 * ask for confirmation. Save checks the input and sends an update request through
 * PublicServiceManager, using AWS credentials taken from the cache. On success the listener writes
 * the sent values into the cached model object and closes the screen.
 */
package com.lorrovik.shipcsx.activity.fgm.driveroptions;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.AbstractResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.exception.GenericRuntimeException;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.enums.WebServiceResponseContainerTags;
import com.lorrovik.shipcsx.model.enums.fgm.FGMEnum;
import com.lorrovik.shipcsx.model.fgm.driveroptions.request.UpdateDriverOptionsRequestModel;
import com.lorrovik.shipcsx.model.fgm.driveroptions.response.GetDriverOptionsResponseModel;
import com.lorrovik.shipcsx.model.fgm.driveroptions.response.UpdateDriverOptionsResponseModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.JsonUtils;
import com.lorrovik.shipcsx.util.fgm.FGMUtils;
import com.lorrovik.shipcsx.view.CustomTextView;
import com.lorrovik.shipcsx.view.DrawableCustomEditText;

import java.util.Arrays;

/**
 * <pre>
 * screen class for driver option for add/change addition email id where a copy email j1 receipts.
 * </pre>
 */
public class AdditionalEmailJ1ReceiptsActivity extends AbstractBaseActivity {

    /**
     * Same instance as the cache entry and may be null; a successful update changes it in place.
     */
    private GetDriverOptionsResponseModel mGetDriverOptionsResponseModel;
    /**
     * Dirty flag read by onBackPressed; it starts false in initUI and is set by the toggle and by
     * every text change after the listeners are attached.
     */
    private boolean mValueChanged;

    private ToggleButton mBtnToggleUpdateNotify;
    private LinearLayout mAdditionalEmailIdLayout;
    private CustomTextView mTvErrorMsg;
    private DrawableCustomEditText mEtAdditionalEmail;
    private CustomTextView tvNext;

    /**
     * One handler serves the toggle, the back button and the rounded Save button, which are all
     * registered with it.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_notify_update:
                    additionalEmailToggleButtonClicked();
                
                    break;

                case R.id.tv_back:
                    onBackPressed();
                    break;
                case R.id.tv_next:
                    onSaveClicked();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Turning the toggle on clears the field, and that fires the text watcher, which disables Save
     * for empty text. Save is enabled after setText so it stays enabled. Turning it off hides the
     * field and the error but keeps the typed text; onSaveClicked ignores that text while the
     * toggle is off.
     */
    private void additionalEmailToggleButtonClicked() {
        mValueChanged = true;
        if (mBtnToggleUpdateNotify.isChecked()) {
            mAdditionalEmailIdLayout.setVisibility(View.VISIBLE);
            mEtAdditionalEmail.setText("");
            tvNext.setEnabled(true);
        } else {
            mAdditionalEmailIdLayout.setVisibility(View.GONE);
            mTvErrorMsg.setVisibility(View.GONE);
            tvNext.setEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        // When something changed, a confirmation dialog appears; its one listener finishes the
        // activity. With no changes, back behaves normally.
        if (mValueChanged) {
            showAlertDialog(getString(R.string.common_data_retantion_lose_alert_title),
                    getString(R.string.fgm_gototerminal_retantion_lose_alert_msg),
                    getString(R.string.common_negative_action), getString(R.string.common_positive_action), false,
                    false, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            finish();
                        }
                    }, null);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Decides what to send. If the toggle is off, the address is forced to null and "" is sent. If
     * the toggle is on and the field is empty, "" is also sent. Otherwise the address must pass
     * the format check and differ from the login email. For example, typing the user's own address
     * shows the same-email error and sends nothing.
     */
    private void onSaveClicked() {
        mTvErrorMsg.setVisibility(View.GONE);
        String additionalEmailID = mEtAdditionalEmail.getText().toString();
        String userEmailID = user.getEmail();
        if (!mBtnToggleUpdateNotify.isChecked()) {
            additionalEmailID = null;
        }

        if (CommonUtils.containsNullOrEmpty(additionalEmailID)) {
            invokeAdditionEmailJ1ReceiptService("");

        } else {
            if (!CommonUtils.isValidEmail(additionalEmailID)) {
                mTvErrorMsg.setVisibility(View.VISIBLE);
                mTvErrorMsg.setText(getString(R.string.fgm_driver_option_invalid_email_id));
                return;
            }

            if (additionalEmailID.equals(userEmailID)) {
                mTvErrorMsg.setVisibility(View.VISIBLE);
                mTvErrorMsg.setText(getString(R.string.fgm_auto_email_j1_receipt_same_email_id_error));

            } else {
                invokeAdditionEmailJ1ReceiptService(additionalEmailID);
            }
        }
    }

    /**
     * Builds the update request from the user's registered email, CDL and user id. The flag comes
     * from the toggle: TRUE with the given address, or FALSE with an empty address. The address
     * and flag are also handed to the listener so the cache can be updated.
     */
    private void invokeAdditionEmailJ1ReceiptService(String additionalEmailID) {
        showLoadingView();
        UpdateDriverOptionsRequestModel updateDriverOptionsRequestModel = new UpdateDriverOptionsRequestModel();
        updateDriverOptionsRequestModel.getUpdateDriverOptionsRequest().setRegisteredEmailAddress(user.getEmail());
        updateDriverOptionsRequestModel.getUpdateDriverOptionsRequest().setCdl(user.getCdl());

        String toggleValue;

        if (mBtnToggleUpdateNotify.isChecked()) {
            toggleValue = FGMEnum.TRUE.getValue();
            updateDriverOptionsRequestModel.getUpdateDriverOptionsRequest().setAutoEmailJ1Receipt(toggleValue);
            updateDriverOptionsRequestModel.getUpdateDriverOptionsRequest().setAdditionalEmailAddress(
                    additionalEmailID);

        } else {
            toggleValue = FGMEnum.FALSE.getValue();
            updateDriverOptionsRequestModel.getUpdateDriverOptionsRequest().setAutoEmailJ1Receipt(toggleValue);
            updateDriverOptionsRequestModel.getUpdateDriverOptionsRequest().setAdditionalEmailAddress("");
        }
        updateDriverOptionsRequestModel.getUpdateDriverOptionsRequest().setUserId(user.getUserId());

        // The request object is wrapped in a one-element list, and the list's toString gives the
        // parameter string: its string form inside square brackets.
        String paramString = Arrays.asList(JsonUtils.getJsonObject(updateDriverOptionsRequestModel)).toString();

        PublicServiceManager publicServiceManager = new PublicServiceManager();

        // The credentials provider is whatever the cache holds under this key, cast without a
        // check; if nothing is cached, null is passed on.
        StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager.getInstance()
                .getFromCache("AWS_CREDENTIALS_PROVIDER");

        // The adapter name and the stage come from application properties; the outcome reaches
        // UpdateDriverOptionsResponseListener.
        publicServiceManager.callPrivateAdapter(
                BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_HTTP_GOS_DRIVER_MOBILE"),
                WebServiceProcedure.FGM_DRIVER_OPTION_UPDATE_DRIVER_OPTIONS.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"), paramString, credentialsProvider,
                new UpdateDriverOptionsResponseListener(additionalEmailID, toggleValue));

    }

    @Override
    protected void onCreateOverridden(Bundle arg0) {
        super.onCreateOverridden(arg0);
        // initUI reads the cache and sets the layout before initViewHolder looks up views.
        // Listeners are attached last, so the initial fill of the email field does not mark the
        // screen changed or enable Save.
        initUI();
        initViewHolder();
        setListeners();
    }

    private void initUI() {
        mGetDriverOptionsResponseModel = (GetDriverOptionsResponseModel) cacheManager
                .getFromCache("FGM_DRIVER_OPTIONS_RESPONSE");
        mValueChanged = false;

        setContentView(R.layout.fgm_driver_option_email_receipts_view);
        setTitle(getString(R.string.fgm_email_j1_receipts_title));
        setBackButton(getString(R.string.back), mOnClickListener);
        setRoundedNextButton(R.string.save, mOnClickListener);
    }

    private void initViewHolder() {
        mBtnToggleUpdateNotify = (ToggleButton) findViewById(R.id.btn_notify_update);
        mAdditionalEmailIdLayout = (LinearLayout) findViewById(R.id.additional_email_layout);
        mEtAdditionalEmail = (DrawableCustomEditText) findViewById(R.id.et_additional_email_id_value);
        // The clear icon starts hidden; the text watcher shows it once text exists.
        mEtAdditionalEmail.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        tvNext = (CustomTextView) findViewById(R.id.tv_next);
        // Save stays disabled until the toggle is clicked or non-blank text is typed.
        tvNext.setEnabled(false);
        mTvErrorMsg = (CustomTextView) findViewById(R.id.tv_fgm_auto_email_j1_receipt_same_email_id_error_msg);

        setToggleButtonState();
        FGMUtils.setupUI(AdditionalEmailJ1ReceiptsActivity.this, findViewById(R.id.rootlayout));

    }

    private void setListeners() {
        mBtnToggleUpdateNotify.setOnClickListener(mOnClickListener);

        // Tapping the right-hand icon clears the field and hides the icon. The watcher then
        // disables Save and marks the screen changed.
        mEtAdditionalEmail.setDrawableClickListener(new DrawableCustomEditText.DrawableClickListener() {

            @Override
            public void onClick(DrawablePosition target) {
                switch (target) {
                    case RIGHT:
                        mEtAdditionalEmail.setText("");
                        mEtAdditionalEmail.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        break;
                    default:
                        break;
                }

            }
        });

        mEtAdditionalEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                mValueChanged = true;
                if (mEtAdditionalEmail.getText().toString().trim().length() > 0) {
                    mEtAdditionalEmail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.fgm_ic_cross_field, 0);
                    tvNext.setEnabled(true);

                } else {
                    mEtAdditionalEmail.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    tvNext.setEnabled(false);
                }

            }
        });

    }

    /**
     * Matches "true"/"false" values ignoring case. A null model, a null flag or any other value
     * leaves the toggle and the email layout in their layout defaults.
     */
    private void setToggleButtonState() {
        if (mGetDriverOptionsResponseModel != null
                && mGetDriverOptionsResponseModel.getAutoEmailJ1Receipt() != null) {

            if (mGetDriverOptionsResponseModel.getAutoEmailJ1Receipt().equalsIgnoreCase(FGMEnum.TRUE.getValue())) {
                mBtnToggleUpdateNotify.setChecked(true);
                mAdditionalEmailIdLayout.setVisibility(View.VISIBLE);
                if (!CommonUtils.containsNullOrEmpty(mGetDriverOptionsResponseModel.getAdditionalEmailaddress())) {
                    mEtAdditionalEmail.setText(mGetDriverOptionsResponseModel.getAdditionalEmailaddress());
                }

            } else if (mGetDriverOptionsResponseModel.getAutoEmailJ1Receipt().equalsIgnoreCase(
                    FGMEnum.FALSE.getValue())) {

                mBtnToggleUpdateNotify.setChecked(false);
                mAdditionalEmailIdLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * class to retrieve the response of Driver Options Update Driver Options
     * response
     */
    private class UpdateDriverOptionsResponseListener extends
            AbstractResponseListener<UpdateDriverOptionsResponseModel> {

        /**
         * The address and flag exactly as sent; for a switched-off toggle the address is "".
         */
        String additionalEmail;
        String toggleValue;

        /**
         * Instantiates a new update driver options response listener.
         * 
         * @param additionalEmail
         *            the additional email sent with the request
         * @param toggleValue
         *            the auto email J1 receipt value sent with the request
         */
        public UpdateDriverOptionsResponseListener(String additionalEmail, String toggleValue) {
            super(WebServiceResponseTag.FGM_DRIVER_OPTIONS_UPDATE_RESPONSE, UpdateDriverOptionsResponseModel.class,
                    WebServiceResponseContainerTags.EMPTY);
            this.additionalEmail = additionalEmail;
            this.toggleValue = toggleValue;
        }

        @Override
        public void onResponseParsed(UpdateDriverOptionsResponseModel responseModel) {
            // The loading view is hidden first, on both the success and the error path.
            hideLoadingView();

            // Only return code "0" counts as success. Any other result fails with the response's
            // own error when FGMUtils finds one, or the default message if not.
            if (responseModel != null && responseModel.getReturnStatus() != null
                    && responseModel.getReturnStatus().getReturnCode().equals("0")) {
                // Updating the cached object in place lets later screens that read the cache see
                // the new values without fetching again; this is skipped when nothing was cached.
                if (mGetDriverOptionsResponseModel != null) {
                    mGetDriverOptionsResponseModel.setAdditionalEmailaddress(additionalEmail);
                    mGetDriverOptionsResponseModel.setAutoEmailJ1Receipt(toggleValue);
                }
                finish();
            } else {
                /* Checking any error occurred */
                if (responseModel != null && FGMUtils.checkErrorInFGMResponse(responseModel.getReturnStatus())) {
                    onFailure(new GenericRuntimeException(FGMUtils.getErrorFromFGMResponse(responseModel
                            .getReturnStatus())));

                } else {
                    onFailure(new GenericRuntimeException(getString(R.string.error_message_default)));
                }
            }
        }
    }

}
