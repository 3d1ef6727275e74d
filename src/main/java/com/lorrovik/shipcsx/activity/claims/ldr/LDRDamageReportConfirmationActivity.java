/*
 * Shows the report number and user email from the cached report stored under
 * "LDR_SELECTED_REPORT_LOSS_DAMAGE", moves any saved images, and lets the user attach more
 * documents. On creation, the service manager and its listeners are set up first, then the cache
 * is read and the views are bound. Next the card is filled, which sets reportNo, and only after
 * that does the image move start, because it needs that number. The storage permission check runs
 * at once when there are no images to move, or otherwise after the move response arrives. A picked
 * document is validated, then described in a dialog and uploaded. The upload result goes to the
 * front of the cached report list before the upload document screen opens. Done clears the cached
 * report and returns to the claims menu.
 */
package com.lorrovik.shipcsx.activity.claims.ldr;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.claims.ClaimsManagementActivity;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.model.claims.ldr.FileUploadResponseModel;
import com.lorrovik.shipcsx.model.claims.ldr.LDRFileUploadModel;
import com.lorrovik.shipcsx.model.claims.ldr.LDRUserInfoResponseModel;
import com.lorrovik.shipcsx.model.claims.ldr.MoveImageToEcmResponseModel;
import com.lorrovik.shipcsx.model.claims.ldr.ReportLossDamageCache;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.claims.ldr.LDRCommonServiceManager;
import com.lorrovik.shipcsx.util.claims.ldr.LDRUtils;
import com.lorrovik.shipcsx.view.CustomEditText;
import com.lorrovik.shipcsx.view.CustomTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen showing the report number after a loss/damage report has been submitted
 */
public class LDRDamageReportConfirmationActivity extends AbstractBaseActivity implements View.OnClickListener, LDRCommonServiceManager.FileUploadListener, LDRCommonServiceManager.MoveImageToEcmListener {

    private CustomTextView mTvReport, mTvEmail, mTvAddDocumentAction;
    private TextView mTvExceptionEmail;
    /**
     * This is the shared cached report; it is read here and its report list is changed in place
     * when an upload completes.
     */
    private ReportLossDamageCache mReportLossDamageCache;
    /**
     * The dialog is kept in a field so a second one is not opened while one is showing, and so the
     * upload and cancel handlers can dismiss it.
     */
    private AlertDialog mUpdateFileDialog;
    /**
     * This is set only when the save claim response carries submit details; otherwise it stays
     * null when passed to the image move, the email subject and the document selection.
     */
    private String reportNo;
    private LDRCommonServiceManager mServiceManager;

    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
        super.onCreateOverridden(savedInstanceState);
        initServiceManager();
        initFromCache();
        initViewHolder();
        setListeners();
        setConfirmationCardValue();
        callMoveImageService();
    }

    //region private methods

    private void initServiceManager() {
        mServiceManager = new LDRCommonServiceManager(this);
        mServiceManager.setFileUploadListener(this);
        mServiceManager.setMoveImageToECMListener(this);
    }

    private void initFromCache() {
        mReportLossDamageCache = (ReportLossDamageCache) cacheManager.getFromCache("LDR_SELECTED_REPORT_LOSS_DAMAGE");
    }

    private void initViewHolder() {
        setContentView(R.layout.cm_ldr_damage_report_confirmation);
        setTitle(R.string.common_confirmation_screen_title);
        setRoundedNextButton(R.string.common_done_action, this);
        mTvReport = (CustomTextView) findViewById(R.id.tv_report_value);
        mTvEmail = (CustomTextView) findViewById(R.id.tv_email_value);
        mTvAddDocumentAction = (CustomTextView) findViewById(R.id.tv_add_document);
        mTvExceptionEmail = (TextView) findViewById(R.id.tv_exception_email);
    }

    private void setListeners() {
        mTvExceptionEmail.setOnClickListener(this);
        mTvAddDocumentAction.setOnClickListener(this);
    }

    /**
     * Each nested response is null-checked, so a missing user info or claim response simply leaves
     * that field blank.
     */
    private void setConfirmationCardValue() {
        // Show exceptions email message
        mTvExceptionEmail.setText(Html.fromHtml(LDRUtils.getEmailExceptionMessage(this)));

        // Show logged in user email
        if (mReportLossDamageCache.getUserInfoModel() != null) {
            final LDRUserInfoResponseModel userInfoModel = mReportLossDamageCache.getUserInfoModel();
            mTvEmail.setText(userInfoModel.getEmail());
        }

        // Display report number
        if (mReportLossDamageCache.getSaveClaimResponse() != null && mReportLossDamageCache.getSaveClaimResponse().getSubmitClaimResponseDetails() != null) {
            reportNo = mReportLossDamageCache.getSaveClaimResponse().getSubmitClaimResponseDetails().getLossDamageNumberIdentifier();
            mTvReport.setText(reportNo);
        }
    }

    private void callMoveImageService() {
        List<String> imageIds = new ArrayList<>();
        // When LDRUtils says all saved images are to be deleted, the list stays empty and the move
        // is skipped. For example, if delete-all is true, imageIds stays empty and
        // checkForPermission runs at once.
        if (!LDRUtils.checkToDeleteAllSavedImages(mReportLossDamageCache)) {
            imageIds = LDRUtils.getImageIdsForUpdateOrMove(mReportLossDamageCache);
        }
        if (!imageIds.isEmpty()) {
            // In this branch the permission check is deferred to onMoveImageToECMResponse, so it
            // happens only after the service answers.
            mServiceManager.invokeMoveImageToECMService(reportNo, imageIds, mReportLossDamageCache);
        } else {
            checkForPermission();
        }
    }

    private void exceptionEmailClickEvent() {
        // For example, the subject is the report label from resources, one space, and then the
        // report number.
        final String subject = getString(R.string.ldr_email_subject_reoport_label) + " " + reportNo;
        // A single recipient is taken from resources, and the body is left empty.
        sendEmail(new String[]{getString(R.string.ldr_exception_email)}, "", subject);
    }

    private void addDocumentClicked() {
        LDRUtils.addDocumentClicked(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result of the document picker started by addDocumentClicked()
        if (requestCode == 6123) {
            // The upload model takes the waybill date, car init and car number from the cache,
            // plus reportNo, so these values must be set before a document is picked.
            onDocumentSelected(LDRUtils.getSelectedDocument(this, requestCode, resultCode, data, mReportLossDamageCache.getWayBillDate(), mReportLossDamageCache.getCarInit(), mReportLossDamageCache.getCarNumber(), reportNo));
        }
        // super runs for every request code, including 6123.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void onDocumentSelected(LDRFileUploadModel model) {
        // A null model is ignored without any message, while an invalid file shows the reason
        // supplied by LDRUtils.
        if (model != null) {
            if (LDRUtils.isValidSelectedFile(model)) {
                showUpdatePopUp(model);
            } else {
                showAlert(LDRUtils.getInvalidFileReason(this, model), false);
            }
        }
    }

    private void showUpdatePopUp(final LDRFileUploadModel data) {
        // The guard stops a tap from stacking a second dialog over one that is still visible.
        if (data != null && (mUpdateFileDialog == null || !mUpdateFileDialog.isShowing())) {
            // A new dialog is built on every call, and it replaces the earlier reference.
            mUpdateFileDialog = new AlertDialog.Builder(this).create();
            final LayoutInflater layoutInflater = LayoutInflater.from(this);
            final View dialogView = layoutInflater.inflate(R.layout.cm_ldr_upload_document_dialog, null);
            final CustomTextView mTvUpload = (CustomTextView) dialogView.findViewById(R.id.tv_upload);
            final CustomTextView cancelView = (CustomTextView) dialogView.findViewById(R.id.tv_cancel);
            final CustomTextView fileNameView = (CustomTextView) dialogView.findViewById(R.id.tv_upload_file_name_value);
            final CustomEditText mEtUploadFileDescription = (CustomEditText) dialogView.findViewById(R.id.et_upload_file_description_value);
            CommonUtils.setupUI(this, mEtUploadFileDescription);
            // For example, a display name of report.pdf is shown as "report.pdf" file. Middle
            // ellipsizing keeps both the start and the extension visible.
            fileNameView.setText("\"" + data.getDisplayName() + "\" file");
            fileNameView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            mUpdateFileDialog.setView(dialogView, 0, 0, 0, 0);
            // The dialog cannot be cancelled, so it closes only through the upload or cancel
            // handlers.
            mUpdateFileDialog.setCancelable(false);
            CommonUtils.setupUI(this, dialogView.findViewById(R.id.root_layout));
            final View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.tv_upload:
                            final String desciption = mEtUploadFileDescription.getText().toString().trim();
                            // The text is trimmed first, so a description made only of spaces does
                            // not start an upload.
                            if (desciption.length() > 0) {
                                data.setDescription(desciption);
                                dialogUploadClicked(data);
                            }
                            break;
                        case R.id.tv_cancel:
                            dialogCancelClicked();
                            break;
                        default:
                            break;
                    }
                }
            };
            mEtUploadFileDescription.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The button's state follows the trimmed text, matching the check in the click
                    // handler.
                    if (s.toString().trim().length() > 0) {
                        mTvUpload.setEnabled(true);
                    } else {
                        mTvUpload.setEnabled(false);
                    }
                }
            });
            // The button starts disabled because the description field starts empty.
            mTvUpload.setEnabled(false);
            mTvUpload.setOnClickListener(clickListener);
            cancelView.setOnClickListener(clickListener);
            mUpdateFileDialog.show();
        }
    }

    private void dialogUploadClicked(final LDRFileUploadModel data) {
        // The dialog is dismissed before the upload call, so it is no longer showing when the
        // upload begins.
        mUpdateFileDialog.dismiss();
        mServiceManager.invokeFileUploadService(data, 1);
    }

    private void dialogCancelClicked() {
        mUpdateFileDialog.dismiss();
    }

    private void doneButtonClickEvent() {
        clearCache();
        // The claims menu is opened with the screens above it cleared, so this confirmation is not
        // left on the back stack.
        startActivityClearTop(this, ClaimsManagementActivity.class);
    }

    private void clearCache() {
        cacheManager.removeFromCache("LDR_SELECTED_REPORT_LOSS_DAMAGE");
    }

    //endregion

    //region overridden methods

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // tv_next is the rounded button that initViewHolder registers with the done label.
            case R.id.tv_next:
                doneButtonClickEvent();
                break;
            case R.id.tv_add_document:
                addDocumentClicked();
                break;
            case R.id.tv_exception_email:
                exceptionEmailClickEvent();
                break;
            default:
                break;
        }
    }

    /**
     * Back is ignored, so Done is the only way to leave, and Done also clears the cached report.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onFileUploadResponse(FileUploadResponseModel response, LDRFileUploadModel fileModel) {
        LDRFileUploadModel fileUploadModel = LDRUtils.checkForFileUploadResponse(response, fileModel);
        // Inserting at index 0 puts the newest document first in the list that
        // LDRUploadDocumentActivity works with.
        mReportLossDamageCache.getListReports().add(0, fileUploadModel);
        invokeIntent(LDRUploadDocumentActivity.class);
    }

    @Override
    public void onMoveImageToECMResponse(MoveImageToEcmResponseModel response) {
        // The response itself is not inspected, so the permission check follows the move whatever
        // its outcome.
        checkForPermission();
    }

    /**
     * This is reached either directly from callMoveImageService when there are no images, or after
     * the image move response.
     */
    private void checkForPermission() {
        getBaseActivityDelegate().checkPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, 1005);
    }

    //endregion
}
