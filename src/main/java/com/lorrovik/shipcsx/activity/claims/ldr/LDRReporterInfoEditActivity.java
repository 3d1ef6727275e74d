/*
 * Lets the user edit the reporter's contact details (company, contact name, a three-part phone
 * number with extension, a three-part fax number and an email address) held in a report object
 * fetched from the cache manager, and writes accepted edits back into that object.
 * onCreateOverridden loads the layout, reads segment lengths from resources, takes the user-info
 * model from the cache, attaches this activity as the text watcher of every field, and then fills
 * the fields. Each text change reruns setStateOfDoneButton, which enables Done only when the
 * required fields have text and moves focus along the number segments. Done validates the phone,
 * fax and email and either shows an error card or updates the model and finishes. Back asks for
 * confirmation only when the fields differ from the model.
 */
package com.lorrovik.shipcsx.activity.claims.ldr;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.constants.CommonConstants;
import com.lorrovik.shipcsx.model.claims.ldr.LDRUserInfoPhoneModel;
import com.lorrovik.shipcsx.model.claims.ldr.LDRUserInfoResponseModel;
import com.lorrovik.shipcsx.model.claims.ldr.ReportLossDamageCache;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.view.CustomEditText;
import com.lorrovik.shipcsx.view.CustomTextView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as click listener for the Done button and as the one TextWatcher shared by all ten edit
 * fields, so a single callback reacts to typing in any field.
 */
public class LDRReporterInfoEditActivity extends AbstractBaseActivity implements View.OnClickListener, TextWatcher {

    /**
     * Report object from the cache; Done sets its user-info-edited flag when it saves changes.
     */
    private ReportLossDamageCache mReportLossDamageModelCache;
    /**
     * Supplies the initial field values and is the baseline for change detection; Done updates it
     * through its setters.
     */
    private LDRUserInfoResponseModel mUserInfo;
    private CustomEditText mEtCompanyName;
    private CustomEditText mEtContactName;
    private CustomEditText mEtPhoneInitVal;
    private CustomEditText mEtPhoneMidVal;
    private CustomEditText mEtPhoneFinalVal;
    private CustomEditText mEtExtVal;
    private CustomEditText mEtFaxInitVal;
    private CustomEditText mEtFaxMidVal;
    private CustomEditText mEtFaxFinalVal;
    private CustomEditText mEtEmailId;
    private ScrollView mScrollView;
    private CustomTextView mTvErrorCard;
    private LinearLayout mScrollRootLayout;
    /**
     * Segment lengths come from integer resources in init. They are compared with == for focus
     * advance and with < for validation on Done.
     */
    private int phoneInitLength;
    private int phoneMidLength;
    private int phoneFinaLength;
    private int faxInitLength;
    private int faxMidLength;
    private int faxFinalLength;

    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
        super.onCreateOverridden(savedInstanceState);
        setContentView(R.layout.cm_ldr_reporters_info_edit_view);
        init();
        initViewHolder();
        initFromCache();
        setListeners();
        if (mUserInfo != null) {
            displayData();
        }
        // Explicit call so Done starts disabled when displayData was skipped and every field is
        // still empty.
        setStateOfDoneButton();
    }

    /**
     * Must run after initViewHolder, because the failure path hides the scroll root layout. On
     * failure mUserInfo stays null, displayData is skipped, and the back-press check then dereferences it.
     */
    private void initFromCache() {
        // The cast requires the cached value to be a ReportLossDamageCache; any other type throws
        // ClassCastException here.
        mReportLossDamageModelCache = (ReportLossDamageCache) cacheManager.getFromCache("LDR_SELECTED_REPORT_LOSS_DAMAGE");
        if(mReportLossDamageModelCache != null && mReportLossDamageModelCache.getUserInfoModel() != null) {
            mUserInfo = mReportLossDamageModelCache.getUserInfoModel();
        } else {
            showAlert(getString(R.string.error_message_default), true);
            // Hiding the form keeps the user from editing when no model is available.
            mScrollRootLayout.setVisibility(View.GONE);
        }
    }

    private void init() {
        setTitle(R.string.ldr_edit_label);
        setDefaultRoundedBackButton(R.string.common_cancel_action);
        // Registers this activity as the click listener; onClick sends the tv_next id to
        // doneButtonClickEvent.
        setRoundedNextButton(R.string.common_done_action, this);
        // Read once here, before any text watcher can fire, because setStateOfDoneButton and
        // doneButtonClickEvent both depend on these values.
        phoneInitLength = getResources().getInteger(R.integer.ldr_phone_init_length);
        phoneMidLength = getResources().getInteger(R.integer.ldr_phone_mid_length);
        phoneFinaLength = getResources().getInteger(R.integer.ldr_phone_final_length);
        faxInitLength = getResources().getInteger(R.integer.ldr_fax_init_length);
        faxMidLength = getResources().getInteger(R.integer.ldr_fax_mid_length);
        faxFinalLength = getResources().getInteger(R.integer.ldr_fax_final_length);
    }

    @Override
    public void onBackPressed() {
        // The dialog only appears when isUserActionTaken finds a difference. The one listener
        // passed leaves through handleBackButtonAction, and the other button gets null.
        if (isUserActionTaken()) {
            showAlertDialog(getString(R.string.common_data_retantion_lose_alert_title), getString(R.string.ldr_retention_message),
                    getString(R.string.common_negative_action),getString(R.string.common_positive_action),new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handleBackButtonAction();
                        }
                    }, null);
        } else {
            handleBackButtonAction();
        }
    }

    private void handleBackButtonAction() {
        // Calls the superclass directly; calling this class's onBackPressed would re-run the
        // change check and show the dialog again.
        super.onBackPressed();
    }

    private void initViewHolder() {
        mEtCompanyName = (CustomEditText) findViewById(R.id.et_company_name_value);
        mEtContactName = (CustomEditText) findViewById(R.id.et_contact_name_value);
        mEtPhoneInitVal = (CustomEditText) findViewById(R.id.et_contact_phone_initial_value);
        mEtPhoneMidVal = (CustomEditText) findViewById(R.id.et_contact_phone_middle_value);
        mEtPhoneFinalVal = (CustomEditText) findViewById(R.id.et_contact_phone_final_value);
        mEtExtVal = (CustomEditText) findViewById(R.id.et_ext_value);

        mEtFaxInitVal = (CustomEditText) findViewById(R.id.et_contact_fax_initial_value);
        mEtFaxMidVal = (CustomEditText) findViewById(R.id.et_contact_fax_middle_value);
        mEtFaxFinalVal = (CustomEditText) findViewById(R.id.et_contact_fax_final_value);
        mEtEmailId = (CustomEditText) findViewById(R.id.et_email_address_value);
        mTvErrorCard = (CustomTextView) findViewById(R.id.tv_error_msg);
        mScrollView = (ScrollView) findViewById(R.id.scroll_view);
        mScrollRootLayout = (LinearLayout) findViewById(R.id.scrollrootlayout);

        // Company name is set to all caps. Contact name also gets a maximum length from the
        // ldr_contact_name_length resource.
        CommonUtils.setAllCaps(mEtCompanyName);

        CommonUtils.setMaxLengthAndAllCaps(mEtContactName, getResources().getInteger(R.integer.ldr_contact_name_length));

        CommonUtils.setupUI(this, findViewById(R.id.rootlayout));
        // The error card starts hidden and only appears through showErrorCard.
        hideErrorCard();
    }

    private void setListeners() {
        // The watcher cannot tell which field changed, so setStateOfDoneButton re-reads every
        // field on each change.
        mEtCompanyName.addTextChangedListener(this);
        mEtContactName.addTextChangedListener(this);
        mEtPhoneInitVal.addTextChangedListener(this);
        mEtPhoneMidVal.addTextChangedListener(this);
        mEtPhoneFinalVal.addTextChangedListener(this);
        mEtExtVal.addTextChangedListener(this);
        mEtFaxInitVal.addTextChangedListener(this);
        mEtFaxMidVal.addTextChangedListener(this);
        mEtFaxFinalVal.addTextChangedListener(this);
        mEtEmailId.addTextChangedListener(this);
    }

    private boolean isUserActionTaken() {
        String companyName = mEtCompanyName.getText().toString().trim();
        String contactName = mEtContactName.getText().toString().trim();
        String phoneAreaCode = mEtPhoneInitVal.getText().toString().trim();
        String phoneMid = mEtPhoneMidVal.getText().toString().trim();
        String phoneFinal = mEtPhoneFinalVal.getText().toString().trim();
        String phoneExt = mEtExtVal.getText().toString().trim();

        String faxAreaCode = mEtFaxInitVal.getText().toString().trim();
        String faxMid = mEtFaxMidVal.getText().toString().trim();
        String faxFinal = mEtFaxFinalVal.getText().toString().trim();

        String emailId = mEtEmailId.getText().toString().trim();
        // The phone model must be non-null here; displayData tolerates a null model, but this
        // method does not. A missing fax model counts as changed only when a fax part has text.
        LDRUserInfoPhoneModel phoneModel = mUserInfo.getPhone();
        LDRUserInfoPhoneModel faxModel = mUserInfo.getFax();
        // Company and contact name are compared ignoring case, and every other field exactly. For
        // example, a field showing "ACME" matches a model value "Acme". A null model value never
        // equals a trimmed string, so a model extension of null against an empty extension field
        // counts as a change.
        return !companyName.equalsIgnoreCase(mUserInfo.getCompanyName()) ||
                !contactName.equalsIgnoreCase(mUserInfo.getContactName()) ||
                !phoneAreaCode.equals(phoneModel.getAreaCode())
                || !phoneMid.equals(phoneModel.getMidNumber()) || !phoneFinal.equals(phoneModel.getLastNumber())
                || (faxModel != null ? (!faxAreaCode.equals(faxModel.getAreaCode())
                || !faxMid.equals(faxModel.getMidNumber()) || !faxFinal.equals(faxModel.getLastNumber()))
                : (faxAreaCode.length() > 0 || faxMid.length() > 0 || faxFinal.length() > 0)) ||
                !emailId.equals(mUserInfo.getEmail()) || !phoneExt.equals(phoneModel.getExtension());
    }

    /**
     * Required fields are company, contact name, the three phone parts and email. Extension and
     * fax are optional. Segment lengths are not checked here; that happens on Done.
     */
    private void setStateOfDoneButton() {
        boolean isAllAvailable = false;
        String companyName = mEtCompanyName.getText().toString().trim();
        String contactName = mEtContactName.getText().toString().trim();
        String phoneAreaCode = mEtPhoneInitVal.getText().toString().trim();
        String phoneMid = mEtPhoneMidVal.getText().toString().trim();
        String phoneFinal = mEtPhoneFinalVal.getText().toString().trim();
        String emailId = mEtEmailId.getText().toString().trim();
        String faxAreaCode = mEtFaxInitVal.getText().toString().trim();
        String faxMid = mEtFaxMidVal.getText().toString().trim();
        // Each value is already trimmed, so a field holding only spaces counts as empty and keeps
        // Done disabled.
        isAllAvailable = !CommonUtils.isAllNullOrEmpty(companyName) && !CommonUtils.isAllNullOrEmpty(contactName)
                && !CommonUtils.isAllNullOrEmpty(phoneAreaCode) && !CommonUtils.isAllNullOrEmpty(phoneMid)
                && !CommonUtils.isAllNullOrEmpty(phoneFinal) && !CommonUtils.isAllNullOrEmpty(emailId);
        if(isAllAvailable) {
            getNextButton().setEnabled(true);
        } else {
            getNextButton().setEnabled(false);
        }

        // Move focus to the next number segment once the current one is full
        if(mEtPhoneInitVal.hasFocus() && phoneAreaCode.length() == phoneInitLength) {
            mEtPhoneMidVal.requestFocus();
        } else if(mEtPhoneMidVal.hasFocus() && phoneMid.length() == phoneMidLength){
            mEtPhoneFinalVal.requestFocus();
        } else if(mEtPhoneFinalVal.hasFocus() && phoneFinal.length() == phoneFinaLength){
            mEtExtVal.requestFocus();
        } else if(mEtFaxInitVal.hasFocus() && faxAreaCode.length() == faxInitLength){
            mEtFaxMidVal.requestFocus();
        } else if(mEtFaxMidVal.hasFocus() && faxMid.length() == faxMidLength){
            mEtFaxFinalVal.requestFocus();
        }
    }

    /**
     * Phone and fax fields are only filled when their model exists; otherwise they keep whatever
     * text the layout gives them.
     */
    private void displayData() {
        mEtCompanyName.setText(mUserInfo.getCompanyName());
        mEtContactName.setText(mUserInfo.getContactName());
        mEtEmailId.setText(mUserInfo.getEmail());
        LDRUserInfoPhoneModel phoneModel = mUserInfo.getPhone();
        if (phoneModel != null) {
            mEtPhoneInitVal.setText(phoneModel.getAreaCode());
            mEtPhoneMidVal.setText(phoneModel.getMidNumber());
            mEtPhoneFinalVal.setText(phoneModel.getLastNumber());
            mEtExtVal.setText(phoneModel.getExtension());
        }
        LDRUserInfoPhoneModel faxMopdel = mUserInfo.getFax();
        if (faxMopdel != null) {
            mEtFaxInitVal.setText(faxMopdel.getAreaCode());
            mEtFaxMidVal.setText(faxMopdel.getMidNumber());
            mEtFaxFinalVal.setText(faxMopdel.getLastNumber());
        }
    }

    /**
     * Collects every validation failure into one message, joined with NEW_LINE, so the user sees
     * all problems at once.
     */
    private void doneButtonClickEvent() {
        hideErrorCard();
        String emailId = mEtEmailId.getText().toString().trim();
        String contactPhoneInit = mEtPhoneInitVal.getText().toString().trim();
        String contactPhoneMid = mEtPhoneMidVal.getText().toString().trim();
        String contactPhoneFinal = mEtPhoneFinalVal.getText().toString().trim();
        String contactFaxInit = mEtFaxInitVal.getText().toString().trim();
        String contactFaxMid = mEtFaxMidVal.getText().toString().trim();
        String contactFaxFinal = mEtFaxFinalVal.getText().toString().trim();

        StringBuilder errorInfo = new StringBuilder();
        // Each phone part must be present and at least its configured length. For example, an area
        // code of "90" with a length of 3 fails. This condition does not reject a part longer than
        // its length.
        if (CommonUtils.isAllNullOrEmpty(contactPhoneInit) || contactPhoneInit.length() < phoneInitLength ||
                CommonUtils.isAllNullOrEmpty(contactPhoneMid) || contactPhoneMid.length() < phoneMidLength ||
                CommonUtils.isAllNullOrEmpty(contactPhoneFinal) || contactPhoneFinal.length() < phoneFinaLength) {
            errorInfo.append(getString(R.string.ldr_invalid_contact_phone_no));
        }
        // Fax is optional, but as soon as any fax part has text, all three must reach their
        // lengths. For example, a filled area code with an empty middle part gives the fax error.
        if (contactFaxInit.length() > 0 || contactFaxMid.length() > 0 || contactFaxFinal.length() > 0) {
            if(contactFaxInit.length() < faxInitLength ||
                    contactFaxMid.length() < faxMidLength || contactFaxFinal.length() < faxFinalLength) {
                if (errorInfo.length() > 0) {
                    errorInfo.append(CommonConstants.NEW_LINE);
                }
                errorInfo.append(getString(R.string.ldr_invalid_contact_fax_no));
            }
        }
        // If the phone passes but the fax and email fail, the message is the fax text, then
        // NEW_LINE, then the email text.
        if (!CommonUtils.isValidEmail(emailId)) {
            if (errorInfo.length() > 0) {
                errorInfo.append(CommonConstants.NEW_LINE);
            }
            errorInfo.append(getString(R.string.ldr_invalid_email_message));
        }
        // On success the activity finishes either way. The model and the edited flag are only
        // touched when some field differs from the model.
        if (errorInfo.toString().length() == 0) {
            String companyName = mEtCompanyName.getText().toString().trim();
            String contactName = mEtContactName.getText().toString().trim();
            String phoneAreaCode = mEtPhoneInitVal.getText().toString().trim();
            String phoneExt = mEtExtVal.getText().toString().trim();
            String faxAreaCode = mEtFaxInitVal.getText().toString().trim();
            if (isUserActionTaken()) {
                mReportLossDamageModelCache.setUserInfoEdited(true);
                mUserInfo.setEmail(emailId);
                mUserInfo.setCompanyName(companyName);
                // Contact name is stored uppercased, while the company name is stored as trimmed.
                mUserInfo.setContactName(contactName.toUpperCase());
                LDRUserInfoPhoneModel phoneModel = mUserInfo.getPhone();
                LDRUserInfoPhoneModel faxModel = mUserInfo.getFax();
                // A new fax model is created only when the fax area part has text.
                if (faxModel == null && contactFaxInit.length() > 0) {
                    faxModel = new LDRUserInfoPhoneModel();
                }
                phoneModel.setExtension(phoneExt);
                phoneModel.setAreaCode(phoneAreaCode);
                phoneModel.setMidNumber(contactPhoneMid);
                phoneModel.setLastNumber(contactPhoneFinal);
                // This writes into the fax model taken from the cache, or a new one when a fax was
                // entered and the cache had none; with no fax at all it stays null.
                if (faxModel != null) {
                    faxModel.setAreaCode(faxAreaCode);
                    faxModel.setMidNumber(contactFaxMid);
                    faxModel.setLastNumber(contactFaxFinal);
                }
                // Setting the fax writes back the existing model, a new one, or null when there
                // was neither a fax model nor fax area text.
                mUserInfo.setPhone(phoneModel);
                mUserInfo.setFax(faxModel);
            }
            finish();
        } else {
            showErrorCard(errorInfo.toString());
        }
    }

    /**
     * Scrolls to the top and shows the message. The card takes focus, and the edit fields then
     * lose focus after a short delay.
     */
    private void showErrorCard(String errorInfo) {
        scrollToTop();
        mTvErrorCard.setVisibility(View.VISIBLE);
        mTvErrorCard.setText(errorInfo);
        mTvErrorCard.requestFocus();
        clearFocus();
    }

    private void clearFocus() {
        // Each call creates a new Timer that fires once after 20 ms. The views are then changed
        // through runOnUiThread, because Timer tasks run on a background thread.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mEtCompanyName.clearFocus();
                        mEtContactName.clearFocus();
                        mEtPhoneInitVal.clearFocus();
                        mEtPhoneMidVal.clearFocus();
                        mEtPhoneFinalVal.clearFocus();
                        mEtExtVal.clearFocus();
                        mEtFaxInitVal.clearFocus();
                        mEtFaxMidVal.clearFocus();
                        mEtFaxFinalVal.clearFocus();
                        mEtEmailId.clearFocus();
                    }
                });
            }
        },20);
    }

    private void scrollToTop() {
        // Posting defers the scroll until the view's pending layout pass, so the newly visible
        // card is measured first.
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                // FOCUS_UP scrolls to the top, where the error card sits.
                mScrollView.fullScroll(View.FOCUS_UP);
            }
        });
    }

    private void hideErrorCard() {
        mTvErrorCard.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Only the Done button's id is handled; clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.tv_next:
                doneButtonClickEvent();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) { }

    @Override
    public void afterTextChanged(Editable s) {
        setStateOfDoneButton();
    }
}
