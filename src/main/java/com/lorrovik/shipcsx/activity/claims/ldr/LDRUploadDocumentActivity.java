/*
 * Shows the documents attached to a cached loss/damage report and lets the user add new ones or
 * delete existing ones. On creation it registers itself with a service manager for upload and
 * delete callbacks. It then reads the cached report, keeps only its uploaded files in
 * mListReports, fills the summary labels and draws one card per document. A picked file comes back
 * through onActivityResult and is validated. A dialog then asks for a required description before
 * the upload service is called. Successful upload and delete callbacks change mListReports, write
 * it back into the cached report and rebuild the cards, so the screen and cache move together.
 */
package com.lorrovik.shipcsx.activity.claims.ldr;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.model.claims.ldr.DeleteDocumentResponseModel;
import com.lorrovik.shipcsx.model.claims.ldr.FileUploadResponseDetailModel;
import com.lorrovik.shipcsx.model.claims.ldr.FileUploadResponseModel;
import com.lorrovik.shipcsx.model.claims.ldr.LDRFileUploadModel;
import com.lorrovik.shipcsx.model.claims.ldr.LDRUserInfoResponseModel;
import com.lorrovik.shipcsx.model.claims.ldr.ReportLossDamageCache;
import com.lorrovik.shipcsx.model.claims.ldr.StatusModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.claims.ldr.LDRCommonServiceManager;
import com.lorrovik.shipcsx.util.claims.ldr.LDRUtils;
import com.lorrovik.shipcsx.view.CustomEditText;
import com.lorrovik.shipcsx.view.CustomTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles its own clicks (add document, done) and receives the service manager's upload and delete
 * results, all on this one instance.
 */
public class LDRUploadDocumentActivity extends AbstractBaseActivity implements OnClickListener, LDRCommonServiceManager.FileUploadListener, LDRCommonServiceManager.DeleteDocumentResponseListener {

    private CustomTextView mTvAddDocumentAction, mTvCompnayname, mTvContactName, mTvReport, mTvEquipmentId, mTvReasonForReport, mTvUpload, mTvUploadError;
    /**
     * Uploaded documents in display order, newest first because successful uploads are inserted at
     * index 0. A document's index here is both its card position and the id sent with its delete
     * request.
     */
    private List<LDRFileUploadModel> mListReports;
    private LinearLayout mLvDocumentList;
    private ReportLossDamageCache mReportLossDamageCache;
    private AlertDialog mUpdateFileDialog;
    private LDRCommonServiceManager mServiceManager;
    /**
     * Report number from the saved claim response. It stays null when the cache holds no such
     * response, and it is passed on when a selected document is turned into a model.
     */
    private String reportNo;

    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
        super.onCreateOverridden(savedInstanceState);
        // Order matters: the content view must be set before views are looked up. initFromCache
        // can call showUploadError, so it needs mTvUploadError from initViewHolder. The summary
        // and the list both read what initFromCache loaded.
        initServiceManager();
        init();
        initViewHolder();
        setListeners();
        initFromCache();
        setSummaryView();
        displayDocumentsList();
        // Asks for external storage write permission under request code 1005.
        getBaseActivityDelegate().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 1005);
    }

    private void initServiceManager() {
        mServiceManager = new LDRCommonServiceManager(this);
        mServiceManager.setFileUploadListener(this);
        mServiceManager.setDeleteDocumentListener(this);
    }

    /**
     * Rebuilds the on-screen list from the cached report. Any entry not marked uploaded is left
     * out and turns on the error banner, and the next upload or delete writes this filtered list
     * back, so such entries then leave the cache too.
     */
    private void initFromCache() {
        mListReports = new ArrayList<>();
        mReportLossDamageCache = (ReportLossDamageCache) cacheManager.getFromCache("LDR_SELECTED_REPORT_LOSS_DAMAGE");
        for (LDRFileUploadModel fileUploadModel : mReportLossDamageCache.getListReports()) {
            if (fileUploadModel.isUploaded())
                mListReports.add(fileUploadModel);
            else
                showUploadError();
        }
    }

    private void init() {
        setContentView(R.layout.cm_ldr_upload_document_view);
        setTitle(R.string.ldr_upload_documents);
        // The rounded button's clicks go to this activity's onClick, where the tv_next id closes
        // the screen.
        setRoundedNextButton(R.string.common_done_action, this);
    }

    private void initViewHolder() {
        mTvAddDocumentAction = findViewById(R.id.tv_add_document);
        mLvDocumentList = findViewById(R.id.layout_document_list);
        mTvReport = findViewById(R.id.tv_report_value);
        mTvEquipmentId = findViewById(R.id.tv_equipment_id_value);
        mTvCompnayname = findViewById(R.id.tv_company_name_value);
        mTvContactName = findViewById(R.id.tv_contact_name_value);
        mTvReasonForReport = findViewById(R.id.tv_reason_for_report_value);
        mTvUploadError = findViewById(R.id.tv_error_msg);
        // The error banner starts hidden and appears only for a failed upload or a cached file
        // that was not uploaded.
        mTvUploadError.setVisibility(View.GONE);
    }

    private void setListeners() {
        mTvAddDocumentAction.setOnClickListener(this);
    }

    /**
     * Each summary field is filled only when its cached data exists. The company name is
     * upper-cased and the contact name camel-cased. The reason is trimmed and skipped when it is
     * null or empty.
     */
    private void setSummaryView() {
        if (mReportLossDamageCache.getUserInfoModel() != null) {
            LDRUserInfoResponseModel userInfoResponseModel = mReportLossDamageCache.getUserInfoModel();
            mTvCompnayname.setText(CommonUtils.toUpperCase(userInfoResponseModel.getCompanyName()));
            mTvContactName.setText(CommonUtils.toCamelCase(userInfoResponseModel.getContactName()));
        }

        if (mReportLossDamageCache.getSaveClaimResponse() != null && mReportLossDamageCache.getSaveClaimResponse().getSubmitClaimResponseDetails() != null) {
            reportNo = mReportLossDamageCache.getSaveClaimResponse().getSubmitClaimResponseDetails().getLossDamageNumberIdentifier();
            mTvReport.setText(reportNo);
        }

        // The equipment id is built from the car initial and number and set even when other
        // summary data is missing.
        String equipmentId = CommonUtils.getEquipmentId(mReportLossDamageCache.getCarInit(), mReportLossDamageCache.getCarNumber());
        mTvEquipmentId.setText(equipmentId);

        if (mReportLossDamageCache.getSelectedReasonForReport() != null && !CommonUtils.isAllNullOrEmpty(mReportLossDamageCache.getSelectedReasonForReport().getName()))
            mTvReasonForReport.setText(mReportLossDamageCache.getSelectedReasonForReport().getName().trim());
    }

    /**
     * Rows are rebuilt from scratch on every change. removeAllViews prevents duplicates, and
     * because each delete listener captures its row index, a full rebuild keeps those indices
     * matching mListReports after inserts and removals.
     */
    private void displayDocumentsList() {
        mLvDocumentList.removeAllViews();
        for (int i = 0; i < mListReports.size(); i++) {
            View newsItemRowView = getDocUploadRow(i);
            mLvDocumentList.addView(newsItemRowView);
        }
    }

    private void addDocumentClicked() {
        // Picker launching is left to LDRUtils. The only result this screen handles is request
        // code 6123 in onActivityResult.
        LDRUtils.addDocumentClicked(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LDRFileUploadModel selectedFileModel;
        switch (requestCode) {
            // For code 6123, LDRUtils builds the file model from the returned intent plus the
            // waybill date, car initial, car number and report number. Other codes pass straight
            // to super.
            case 6123:
                selectedFileModel = LDRUtils.getSelectedDocument(this, requestCode, resultCode, data, mReportLossDamageCache.getWayBillDate(), mReportLossDamageCache.getCarInit(),
                        mReportLossDamageCache.getCarNumber(), reportNo);
                onDocumentSelected(selectedFileModel);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A null model is ignored. A valid file opens the description dialog, and an invalid one shows
     * the reason text that LDRUtils gives.
     */
    private void onDocumentSelected(LDRFileUploadModel fileUploadModel) {
        if (fileUploadModel != null) {
            if (LDRUtils.isValidSelectedFile(fileUploadModel)) {
                showUpdatePopUp(fileUploadModel);
            } else {
                showAlert(LDRUtils.getInvalidFileReason(this, fileUploadModel), false);
            }
        }
    }

    /**
     * Inflates a new card on each call without reusing views. pos must be a valid index into
     * mListReports.
     */
    public View getDocUploadRow(final int pos) {
        UploadDocViewHolder uploadDocViewHolder = new UploadDocViewHolder();
        View view = getLayoutInflater().inflate(R.layout.cm_ldr_uploaded_document_card, null, false);
        uploadDocViewHolder = initViewHolderWithId(uploadDocViewHolder, view);
        bindDataInViewHolder(uploadDocViewHolder, pos);
        return view;
    }

    private UploadDocViewHolder initViewHolderWithId(final UploadDocViewHolder uploadDocViewHolder, final View view) {
        uploadDocViewHolder.tvFileName = view.findViewById(R.id.tv_file_name_label);
        uploadDocViewHolder.tvDelete = view.findViewById(R.id.tv_file_delete_action);
        uploadDocViewHolder.tvDescription = view.findViewById(R.id.tv_file_description_label);
        uploadDocViewHolder.layoutRoot = view.findViewById(R.id.rootlayoutTop);
        return uploadDocViewHolder;
    }

    private void bindDataInViewHolder(final UploadDocViewHolder uploadDocViewHolder, final int pos) {
        // The id check limits the action to the delete label. pos is fixed when the card is bound,
        // which is why the list is redrawn after each change.
        OnClickListener deleteClickListener = new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.tv_file_delete_action)
                    deleteFile(pos);
            }
        };
        final LDRFileUploadModel data = mListReports.get(pos);
        uploadDocViewHolder.tvFileName.setText(data.getDisplayName());
        uploadDocViewHolder.tvDescription.setText(data.getDescription());
        uploadDocViewHolder.tvDelete.setOnClickListener(deleteClickListener);
    }

    private void showUploadError() {
        mTvUploadError.setVisibility(View.VISIBLE);
    }

    private void hideUploadError() {
        mTvUploadError.setVisibility(View.GONE);
    }

    private void deleteFile(final int pos) {
        // The size check stops a stale index from reaching get. The listener passed first deletes
        // on the server and hides the banner, and the second one only dismisses the dialog.
        if (mListReports.size() > pos) {
            String deleteConfirmationMessage = LDRUtils.getDeleteFileConfirmMessage(this, mListReports.get(pos).getDisplayName());
            showAlertDialog(getString(R.string.common_confirm_alert_title), deleteConfirmationMessage, getString(R.string.common_cancel_action), getString(R.string.common_delete_action), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deleteDocFromServer(pos);
                    hideUploadError();
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
    }

    /**
     * A delete request is sent only when the model carries an upload response with a server id and
     * name, otherwise nothing happens. pos travels with the request and returns as the id in
     * onDocumentDeleteResponse.
     */
    private void deleteDocFromServer(final int pos) {
        LDRFileUploadModel data = mListReports.get(pos);
        if (data.getUploadResponseModel() != null) {
            FileUploadResponseDetailModel responseDetailModel = data.getUploadResponseModel();
            mServiceManager.invokeDeleteDocumentService(pos, responseDetailModel.getdID(), responseDetailModel.getdDocName());
        }
    }

    private void showUpdatePopUp(final LDRFileUploadModel data) {
        if (data != null) {
            // A new dialog is built only when none is showing, so a second selection while it is
            // open is dropped.
            if (mUpdateFileDialog == null || !mUpdateFileDialog.isShowing()) {
                mUpdateFileDialog = new AlertDialog.Builder(this).create();
                View view = LayoutInflater.from(this).inflate(R.layout.cm_ldr_upload_document_dialog, null);
                CommonUtils.setupUI(this, view);
                final CustomTextView mTvUploadFileName;
                // Kept in a field because mTWUploadFile toggles whichever upload button was built
                // last.
                mTvUpload = view.findViewById(R.id.tv_upload);
                final CustomEditText mEtUploadFileDescription;
                mEtUploadFileDescription = view.findViewById(R.id.et_upload_file_description_value);
                CustomTextView mTvCancel = view.findViewById(R.id.tv_cancel);
                mTvUploadFileName = view.findViewById(R.id.tv_upload_file_name_value);
                // Shows the name in quotes followed by the word file, e.g. report.pdf gives
                // "report.pdf" file, shortened in the middle when it is too long.
                mTvUploadFileName.setText("\"".concat(data.getDisplayName().concat("\" file")));
                mTvUploadFileName.setEllipsize(TextUtils.TruncateAt.MIDDLE);
                mUpdateFileDialog.setView(view, 0, 0, 0, 0);
                // The dialog cannot be cancelled, so it closes only through its Cancel or Upload
                // button.
                mUpdateFileDialog.setCancelable(false);
                CommonUtils.setupUI(this, view.findViewById(R.id.root_layout));
                OnClickListener dialogClickListener = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.tv_upload:
                                hideUploadError();
                                String fileDescription = mEtUploadFileDescription.getText().toString().trim();
                                // The trimmed length is checked again on click even though the
                                // watcher already disables the button. The description is stored
                                // in the model so it is uploaded and later shown on the card.
                                if (fileDescription.length() > 0) {
                                    data.setDescription(fileDescription);
                                    dialogUploadClicked(data);
                                }
                                break;
                            case R.id.tv_cancel:
                                dialogCancelClicked();
                                break;
                        }
                    }
                };
                mEtUploadFileDescription.addTextChangedListener(mTWUploadFile);
                // Upload starts disabled until the description has visible text.
                mTvUpload.setEnabled(false);
                mTvUpload.setOnClickListener(dialogClickListener);
                mTvCancel.setOnClickListener(dialogClickListener);
                mUpdateFileDialog.show();
            }
        }
    }

    /**
     * Enables Upload only when the trimmed text is non-empty, so input of only spaces keeps it
     * disabled.
     */
    private TextWatcher mTWUploadFile = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (editable.toString().trim().length() > 0) {
                mTvUpload.setEnabled(true);
            } else {
                mTvUpload.setEnabled(false);
            }
        }
    };

    private void dialogUploadClicked(final LDRFileUploadModel data) {
        // The dialog is dismissed before the upload starts; the result arrives later in
        // onFileUploadResponse.
        mUpdateFileDialog.dismiss();
        mServiceManager.invokeFileUploadService(data, 1);
    }

    private void dialogCancelClicked() {
        mUpdateFileDialog.dismiss();
    }

    public class UploadDocViewHolder {
        CustomTextView tvDescription;
        CustomTextView tvFileName;
        RelativeLayout layoutRoot;
        CustomTextView tvDelete;
    }

    private void doneButtonClickEvent() {
        // Done only closes the screen, since each upload and delete has already been written to
        // the cache.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_document:
                addDocumentClicked();
                break;
            case R.id.tv_next:
                doneButtonClickEvent();
                break;
        }
    }

    @Override
    public void onFileUploadResponse(FileUploadResponseModel responseModel, LDRFileUploadModel fileUploadModel) {
        // LDRUtils reads the server response and sets the model's uploaded flag. On success the
        // file is put first, the cache is updated and the cards are redrawn. On failure only the
        // banner is shown and the list stays as it was.
        fileUploadModel = LDRUtils.checkForFileUploadResponse(responseModel, fileUploadModel);
        if (fileUploadModel.isUploaded()) {
            mListReports.add(0, fileUploadModel);
            mReportLossDamageCache.setListReports(mListReports);
            displayDocumentsList();
        } else {
            showUploadError();
        }
    }

    @Override
    public void onDocumentDeleteResponse(DeleteDocumentResponseModel responseModel, int id) {
        boolean deleteSuccessfull = false;
        // Success needs the whole response chain to be present and a status code that trims to
        // "0", compared without case, so " 0 " passes while "1", empty or null fail.
        if (responseModel != null && responseModel.getCSX_V2_DeleteFileByNameResult() != null && responseModel.getCSX_V2_DeleteFileByNameResult().getStatusInfo() != null) {
            StatusModel statusModel = responseModel.getCSX_V2_DeleteFileByNameResult().getStatusInfo();
            if (!CommonUtils.isAllNullOrEmpty(statusModel.getStatusCode()) && statusModel.getStatusCode().trim().equalsIgnoreCase("0")) {
                deleteSuccessfull = true;
            }
        }
        if (deleteSuccessfull) {
            // id is the index sent by deleteDocFromServer, and remove(int) removes by position,
            // not by value.
            mListReports.remove(id);
            mReportLossDamageCache.setListReports(mListReports);
            displayDocumentsList();
        } else {
            showErrorAlert(getString(R.string.error_message_default), false);
        }
    }

    @Override
    public void onBackPressed() {
        //Disable back press
    }
}
