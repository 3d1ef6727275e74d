/*
 * Lets the user type a reply to a selected SPR inquiry or case and sends it to the SPR service. On
 * create it reads the selected inquiry and its detail from CacheManager under fixed keys, shows
 * the latest response in a card, and focuses the reply field. Tapping send trims and validates the
 * text; if validation fails an error label is shown, otherwise submitReply picks the ID parameters
 * and starts the adapter call. AddResponseListener handles the result: return code "0000" shows a
 * success alert whose button goes back to SPRInquiryCaseActivity, and anything else shows the
 * default error.
 */
package com.lorrovik.shipcsx.activity.spr.search;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.spr.SPRInquiryCaseActivity;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.AbstractResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.exception.GenericRuntimeException;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.FaultModel;
import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.model.enums.WebServiceResponseContainerTags;
import com.lorrovik.shipcsx.model.spr.search.AddResponseResponseModel;
import com.lorrovik.shipcsx.model.spr.search.CommunicationHistoryModel;
import com.lorrovik.shipcsx.model.spr.search.InquiryCaseDetailResponseModel;
import com.lorrovik.shipcsx.model.spr.search.InquiryCaseModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.spr.SPRUtils;

import java.util.Arrays;

public class SPRSearchReplyActivity extends AbstractBaseActivity {

    /**
     * Selected inquiry read from the cache; it supplies the IDs and type sent with the reply.
     */
    private InquiryCaseModel mInquiry;
    private EditText mEtReply;
    /**
     * Inquiry detail whose first response fills the last-update card.
     */
    private InquiryCaseDetailResponseModel mInquiryDetail;
    private LayoutInflater mInflater;
    /**
     * Error label shown only after a failed validation and hidden again on the next valid send.
     */
    private TextView mTvValidationError;

    /**
     * Reacts only to the send button (tv_next); clicks from any other view id do nothing.
     */
    private final View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.tv_next) {

                // Trimming means a reply of only spaces is validated as empty.
                String replyMsg = mEtReply.getText().toString().trim();
                String validationErrorMsg = validateUserInputs(replyMsg);
                // A non-empty message means validation failed, so it is rendered as HTML and
                // focused; otherwise any earlier error is hidden before submitting.
                if (!CommonUtils.containsNullOrEmpty(validationErrorMsg)) {
                    mTvValidationError.setText(Html.fromHtml(validationErrorMsg));
                    mTvValidationError.setVisibility(View.VISIBLE);
                    mTvValidationError.requestFocus();
                } else {
                    mTvValidationError.setVisibility(View.GONE);
                    submitReply(replyMsg);
                }
            }
        }

        // Starts from an empty builder, so the returned string stays empty unless the helper
        // appends an error for the reply label.
        private String validateUserInputs(final String replyMessage) {

            StringBuilder errorMessage = new StringBuilder();

            // Validate the reply text
            return CommonUtils.appendValidationErrorIfEmpty(SPRSearchReplyActivity.this,
                    errorMessage, getString(R.string.spr_search_reply_text_label), replyMessage).toString();
        }
    };

    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {

        super.onCreateOverridden(savedInstanceState);

        // Both lookups must run before initUI, because setLastUpdatedView reads mInquiryDetail and
        // submitReply later reads mInquiry.
        mInquiry = (InquiryCaseModel) CacheManager.getInstance().getFromCache(
                "SPR_SEARCH_SELECTED_ITEM_KEY");
        mInquiryDetail = (InquiryCaseDetailResponseModel) CacheManager.getInstance()
                .getFromCache("SPR_SEARCH_DETAIL_KEY");
        
        mInflater = getLayoutInflater();

        initUI();
    }

    /**
     * Initialize the reply view.
     */
    private void initUI() {

        // The layout must be set before any findViewById call below.
        setContentView(R.layout.spr_result_reply_view);

        setTitle(getString(R.string.spr_search_reply_title));

        setDefaultRoundedBackButton(R.string.cancel);

        // The send button is wired to mClickListener, which validates and submits.
        setRoundedNextButton(R.string.spr_search_reply_btn_send, mClickListener);

        mTvValidationError = (TextView) findViewById(R.id.tv_validation_error);

        // Needs mInflater and mInquiryDetail, both set in onCreateOverridden before initUI runs.
        setLastUpdatedView();

        mEtReply = (EditText) findViewById(R.id.et_reply);

        mEtReply.requestFocus();

    }

    /**
     * Set last updated view.
     */
    private void setLastUpdatedView() {
        final View lastUpdatedCardView = findViewById(R.id.spr_last_update_card);
        ViewGroup lastUpdateContainer = (ViewGroup) lastUpdatedCardView
                        .findViewById(R.id.last_update_lv_container);

        // Clearing first keeps rows from stacking if the card is filled more than once.
        lastUpdateContainer.removeAllViews();
        // Index 0 is taken as the latest response, so the responses list must hold at least one
        // entry.
        final CommunicationHistoryModel latest = mInquiryDetail.getResponses().get(0);
        CommonUtils.addElementifNotEmpty(mInflater, lastUpdateContainer,
                            getString(R.string.spr_search_detail_responder_label),
                            latest.getResponder(), R.layout.spr_table_row_common);
        CommonUtils.addElementifNotEmpty(mInflater, lastUpdateContainer,
                            getString(R.string.spr_search_detail_last_updated_label),
                            CommonUtils.parseTimeZoneDate(latest.getResponseDate()),
                            R.layout.spr_table_row_common);
        CommonUtils.addElementifNotEmpty(mInflater, lastUpdateContainer,
                            getString(R.string.spr_search_detail_last_updated_comments_label),
                            latest.getText(), R.layout.spr_table_row_common);

        // The card's own reply button is hidden because this screen is already the reply form.
        final Button btnReply = (Button) lastUpdatedCardView.findViewById(R.id.btn_reply);
        btnReply.setVisibility(View.GONE);

    }

    private void submitReply(final String replyMsg) {

        // The loading view stays up until AddResponseListener hides it in onResponseParsed.
        showLoadingView();

        UserModel user = (UserModel) CacheManager.getInstance().getFromCache("AUTHENTICATED_USER");

        String crisUniqueId;
        String inquUniqueId;

        // ID choice: a case with no inquiry ID sends its CRIS ID in both slots, and a non-case
        // with no CRIS ID sends its inquiry ID in both. Example: a case with CRIS ID "C1" and an
        // empty inquiry ID sends ("C1", "C1"). hasCrisUniqueId is consulted only for non-cases and
        // hasInquUniqueId only for cases.
        final boolean isCase = SPRUtils.isCase(mInquiry);
        final boolean hasCrisUniqueId = !CommonUtils.isAllNullOrEmpty(mInquiry.getCrisUniqueId());
        final boolean hasInquUniqueId = !CommonUtils.isAllNullOrEmpty(mInquiry.getInquUniqueId());

        if (isCase) {
            if (hasInquUniqueId) {
                crisUniqueId = mInquiry.getCrisUniqueId();
                inquUniqueId = mInquiry.getInquUniqueId();
            } else {
                crisUniqueId = mInquiry.getCrisUniqueId();
                inquUniqueId = mInquiry.getCrisUniqueId();
            }
        } else {
            if (hasCrisUniqueId) {
                crisUniqueId = mInquiry.getCrisUniqueId();
                inquUniqueId = mInquiry.getInquUniqueId();
            } else {
                crisUniqueId = mInquiry.getInquUniqueId();
                inquUniqueId = mInquiry.getInquUniqueId();
            }
        }

        // Parameter order is user ID, selected business unit code, CRIS ID, inquiry ID, CRIS type,
        // reply text; the manager formats this array into the call's parameter string.
        Object[] paramArray = {user.getUserId(), user.getSPRBusinessUnitSelected().getCode(),
                crisUniqueId, inquUniqueId, mInquiry.getCrisType(),
                replyMsg};

        Arrays.asList(paramArray).toString();

        PublicServiceManager publicServiceManager = new PublicServiceManager();
        // The credentials provider is read from the cache and passed with the adapter call.
        StaticCredentialsProvider credsProvider = (StaticCredentialsProvider) CacheManager
                .getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");

        // Call the SPR adapter to add the reply
        publicServiceManager.callPrivateAdapter(
                BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_HTTP_SX_SPR"),
                WebServiceProcedure.ADD_RESPONSE.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"),
                publicServiceManager.formatParamArrayToString(paramArray),
                credsProvider,
                new AddResponseListener(WebServiceResponseTag.ADD_RESPONSE));

    }

    /**
     * Handles the result of the SPR add response service.
     *
     */
    private class AddResponseListener
                    extends AbstractResponseListener<AddResponseResponseModel> {

        /**
         * Passes the response class and container tag used to parse the ADD_RESPONSE reply.
         */
        public AddResponseListener(final WebServiceResponseTag tag) {
            super(tag, AddResponseResponseModel.class, WebServiceResponseContainerTags.SPR_ADD_RESPONSE);
        }

        @Override
        public void onResponseParsed(final AddResponseResponseModel addResponse) {
            // The parsed result is posted to the UI thread because the view and dialog work below
            // needs it.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    hideLoadingView();
                    // A null response or any return code other than "0000" is treated as a
                    // failure.
                    if (addResponse != null && "0000".equals(addResponse.getReturnCode())) {
                        showAlert(getString(R.string.spr_search_reply_success_msg),
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Intent intent = new Intent(
                                                            SPRSearchReplyActivity.this,
                                                                    SPRInquiryCaseActivity.class);
                                                    // With CLEAR_TOP, if SPRInquiryCaseActivity is
                                                    // already in the task, the activities above it, this
                                                    // one included, are finished.
                                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                    startActivity(intent);
                                                }
                                            });
                    } else {
                        onFatalRequestFailure(getString(R.string.error_message_default), false);
                    }
                }
            });
        }

        @Override
        public void onFailure(final Exception ex) {
            super.onFailure(ex);
            // The exception is handed to the base activity's fatal-failure handler with the flag
            // set to false.
            onFatalRequestFailure(ex, false);
        }

        @Override
        public void onFault(final FaultModel fault) {
            super.onFault(fault);
            // The fault's detail is wrapped in a GenericRuntimeException and routed through
            // onFailure on the UI thread.
            runOnUiThread(new Runnable() {
                public void run() {
                    final String detail = fault.getDetail();
                    final GenericRuntimeException grtEx = new GenericRuntimeException(detail);
                    onFailure(grtEx);
                }
            });
        }

    }
}
