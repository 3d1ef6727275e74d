/*
 * Collects the approver's first name, last name and job title, plus whether they act on behalf of
 * someone else, and stores them as an update request in the cache under
 * PRICING_UPDATE_APPROVE_REQ. The fields start from a request already cached there, or else from
 * the signed-in user's profile. The on-behalf toggle switches between locked profile values and
 * blank editable fields. Submit is enabled only when all three fields hold text; it caches the
 * request and opens the approve confirmation screen, and back also saves the entries in some modes
 * so a later visit shows them again.
 */
package com.lorrovik.shipcsx.activity.pricingdocs;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.model.enums.pricingdocs.PricingDocsModule;
import com.lorrovik.shipcsx.model.pricingdocs.approve.PricingDocsUpdateApproveDeclineReqModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.pricingdocs.PricingDocsUtil;

public class PricingDocsDisclaimerActivity extends PricingDocsBaseActivity {


    private EditText etFirstName;
    private EditText etLastName;
    private EditText etJobTitle;
    private View nextButton;

    private PricingDocsModule selectedModule;

    private String firstName;
    private String lastName;
    private String jobTitle;

    /**
     * True when approving on behalf of someone else. It is seeded from the cached request's Y flag
     * and then updated by the toggle.
     */
    private boolean onBehalf = false;
    
    /**
     * Holds the whichActivity extra. It stays null when the intent has no extras, and init and
     * onBackPressed treat null like false.
     */
    private Boolean mAction;

    /**
     * Custom onClick listener for next (Submit) button.
     */
    private  View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {

            final PricingDocsUpdateApproveDeclineReqModel updateActionReqModel;

            // Values are trimmed at submit time, so leading or trailing spaces do not reach the
            // cached request.
            updateActionReqModel = PricingDocsUtil.createUpdateReqModel(CommonUtils.getTrimmedText(etFirstName),
                    CommonUtils.getTrimmedText(etLastName),
                    CommonUtils.getTrimmedText(etJobTitle), onBehalf);

            cacheManager.putToCache("PRICING_UPDATE_APPROVE_REQ",
                    updateActionReqModel);

            startActivity(new Intent(getApplicationContext(),
                    PricingDocsApproveConfirmationActivity.class));
        }
    };

    @Override
    public void onBackPressed() {
        // In approve mode, and in current-contracts mode when the extra flag is true, the current
        // entries are cached before going back so the cached request reflects them. Other modes
        // leave the cached request as it was.
        if (selectedModule == PricingDocsModule.APROVE) {
            final PricingDocsUpdateApproveDeclineReqModel updateActionReqModel;

            updateActionReqModel = PricingDocsUtil.createUpdateReqModel(CommonUtils.getTrimmedText(etFirstName),
                    CommonUtils.getTrimmedText(etLastName),
                    CommonUtils.getTrimmedText(etJobTitle), onBehalf);

            cacheManager.putToCache("PRICING_UPDATE_APPROVE_REQ",
                    updateActionReqModel);
        }

        else if (selectedModule == PricingDocsModule.CURRENT_CONTRACTS) {

            if (mAction != null && mAction.booleanValue()) {
                final PricingDocsUpdateApproveDeclineReqModel updateActionReqModel;

                updateActionReqModel = PricingDocsUtil.createUpdateReqModel(CommonUtils.getTrimmedText(etFirstName),
                        CommonUtils.getTrimmedText(etLastName),
                        CommonUtils.getTrimmedText(etJobTitle), onBehalf);

                cacheManager.putToCache("PRICING_UPDATE_APPROVE_REQ",
                        updateActionReqModel);
            }
        }

        super.onBackPressed();
    }

    @Override
    protected void onCreateOverridden(final Bundle savedInstanceState) {

        //Get approver information from cache and populate the same
        final PricingDocsUpdateApproveDeclineReqModel disclaimerInfo =
                (PricingDocsUpdateApproveDeclineReqModel) cacheManager
                .getFromCache("PRICING_UPDATE_APPROVE_REQ");
        populateDisclaimerActivityValues(disclaimerInfo);

        selectedModule = (PricingDocsModule) cacheManager
                .getFromCache("PRICING_DOCS_SELECTED_MODULE");

        
        final Intent intent = getIntent();

        if (intent.getExtras() != null) {
            // getBoolean falls back to false when extras exist but lack the key.
            mAction = intent.getExtras().getBoolean("whichActivity", false);
        }


        init();
    }
    
    /**
     * Submit is enabled only when none of the three fields is null or empty. This runs after every
     * text change and once at the end of init.
     */
    private void updateNextButtonState() {
        boolean hasEmptyField = CommonUtils.containsNullOrEmpty(etFirstName, etLastName, etJobTitle);
        nextButton.setEnabled(!hasEmptyField);
    }
    
    private void init() {

        // The layout must be set before the views below are looked up.
        setContentView(R.layout.pricing_docs_disclaimer);

        setTitle(R.string.pricing_docs_disclaimer_screen_title);

        int backButtonLabel;

        // Approve mode shows the review title as the back label. Current contracts or search with
        // the flag true show the decline-reason label, and every other case, including a null
        // module, shows cancel.
        if (selectedModule == PricingDocsModule.APROVE) {
            backButtonLabel = R.string.pricing_docs_review_screen_title;
        } else if (selectedModule == PricingDocsModule.CURRENT_CONTRACTS || 
                selectedModule == PricingDocsModule.SEARCH) {
            if (mAction != null && mAction.booleanValue()) {
                backButtonLabel = R.string.pricing_docs_review_decline_reason;
            } else {
                backButtonLabel = R.string.common_cancel_action;
            }
        } else {
            backButtonLabel = R.string.common_cancel_action;
        }

        setDefaultBackButton(backButtonLabel);

        final int nextButtonLabel = R.string.common_submit_action;
        setNextButton(nextButtonLabel, mOnClickListener);

        // nextButton is read before the text watchers are attached, because the setText calls
        // below trigger the watchers, which enable or disable this button.
        nextButton = getNextButton();
        etFirstName = (EditText) findViewById(R.id.et_first_name);
        // Capitalize the first character of the input
        etFirstName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        etFirstName.addTextChangedListener(new ButtonStateUpdateWatcher());

        etLastName = (EditText) findViewById(R.id.et_last_name);
        etLastName.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        etLastName.addTextChangedListener(new ButtonStateUpdateWatcher());

        etJobTitle = (EditText) findViewById(R.id.et_job_title);
        etJobTitle.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        etJobTitle.addTextChangedListener(new ButtonStateUpdateWatcher());
        // All three fields share the default maximum length taken from resources.
        CommonUtils.setMaxLength(getResources().getInteger(R.integer.max_length_default),
                new EditText[] {
                        etFirstName, etLastName, etJobTitle });
        ToggleButton tglButton = (ToggleButton) findViewById(R.id.tgl_on_behalf);
        tglButton.setOnCheckedChangeListener(mOnCheckedChangeListener);
        // setChecked runs before setUserData. If it changes the toggle state, the change listener
        // blanks the fields, and setUserData then writes the cached values back.
        tglButton.setChecked(onBehalf);
        setUserData(firstName, lastName, jobTitle, onBehalf);

        updateNextButtonState();
    }

        
    /**
     * Without the on-behalf flag, each non-empty value is shown camel-cased and locked, while a
     * null or empty value leaves its field blank and editable; for example, a profile with no job
     * title lets only that field be typed. With the flag set, the values are shown as given and
     * all three fields are editable.
     */
    private void setUserData(String firstName, String lastName, String jobTitle, boolean isonBehalfToggle) {
        
        if (!isonBehalfToggle) {
            if (!CommonUtils.isAllNullOrEmpty(firstName)) {
                etFirstName.setText(CommonUtils.toCamelCase(firstName));
                etFirstName.setEnabled(false);
                etFirstName.clearFocus();
            } else {
                etFirstName.setText("");
                etFirstName.setEnabled(true);
            }
            if (!CommonUtils.isAllNullOrEmpty(lastName)) {
                etLastName.setText(CommonUtils.toCamelCase(lastName));
                etLastName.setEnabled(false);
                etLastName.clearFocus();
            } else {
                etLastName.setText("");
                etLastName.setEnabled(true);
            }
            if (!CommonUtils.isAllNullOrEmpty(jobTitle)) {
                etJobTitle.setText(CommonUtils.toCamelCase(jobTitle));
                etJobTitle.setEnabled(false);
                etJobTitle.clearFocus();
            } else {
                etJobTitle.setText("");
                etJobTitle.setEnabled(true);
            }
        } else {
            etFirstName.setText(firstName);
            etLastName.setText(lastName);
            etJobTitle.setText(jobTitle);
            updateEditTextState(isonBehalfToggle);

        }
    }
    
    private void  updateEditTextState(boolean enable) {

        //The EditTexts are editable only when approving on behalf
            etFirstName.setEnabled(enable);
            etLastName.setEnabled(enable);
            etJobTitle.setEnabled(enable);



    }
    /**
     * Populate First Name, Last Name, Job Title.
     */
    private void populateDisclaimerActivityValues(PricingDocsUpdateApproveDeclineReqModel disclaimerInfo) {

        if(disclaimerInfo !=null){
            // onBehalf becomes true only for the exact string Y, so null or any other value means
            // false.
            firstName = CommonUtils.toCamelCase(disclaimerInfo.getApproverFirstName());
            lastName= CommonUtils.toCamelCase(disclaimerInfo.getApproverLastName());
            jobTitle= CommonUtils.toCamelCase(disclaimerInfo.getApproverJobtitleText());
            onBehalf = !"Y".equals(disclaimerInfo.getOnBehalfOfSwitch())?false:true;

        }else{
            // With no cached request, onBehalf keeps its default false and the profile values fill
            // the fields.
            firstName = CommonUtils.toCamelCase(user.getFirstName());
            lastName= CommonUtils.toCamelCase(user.getLastName());
            jobTitle= CommonUtils.toCamelCase(user.getTitle());
        }
    }
    
    /**
     * TextWatcher for the EditTexts.
     */

    private class ButtonStateUpdateWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable editable) {
            
            // This snapshot is taken before any replace, so its indices match the edited text only
            // while each replacement keeps the same length.
            String string = editable.toString();
            // Capitalize the first letter after each space
            int index = -1;
            // Trace for "ab cd": index goes from -1 to 0, the space is found at 2, and location 3
            // holds c, which is replaced by C. The next search starts at 3, finds no space and
            // ends the loop. A trailing space ends the loop at the length check.
            while (true) {
                index++;
                index = string.indexOf(32, index);
                if (index == -1) {
                    break;
                }

                int location = index + 1;

                if (location >= string.length()) {
                    break;
                }

                char c = string.charAt(location);

                if (Character.isLowerCase(c)) {
                    // Changing the Editable inside afterTextChanged calls this watcher again
                    // before the loop continues, so the nested call also updates the button state.
                    editable.replace(location, index + 2,
                            Character.toString(c).toUpperCase());
                }

            }
            // Runs after every edit, including programmatic setText calls made by setUserData and
            // the toggle listener.
            updateNextButtonState();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

    }


    /**
     * on behalf switch change listener
     */
    private final CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton arg0, boolean enable) {

            // Turning the toggle on blanks and unlocks the fields for another person's details.
            // Turning it off restores the signed-in user's profile through setUserData, which
            // locks the non-empty values.
            if (enable) {
                etFirstName.setText("");
                etLastName.setText("");
                etJobTitle.setText("");
                updateEditTextState(enable);
            } else {
                setUserData(user.getFirstName(), user.getLastName(), user.getTitle(), false);
            }
            // onBehalf is updated after the fields change, and submit and back read it when they
            // build the request.
            onBehalf = enable;
        }
    };
}
