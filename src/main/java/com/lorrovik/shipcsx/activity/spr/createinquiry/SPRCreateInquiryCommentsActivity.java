/*
 * Collects the last inputs of the inquiry: the issue description, whether to get status updates
 * and, in the plant-switch flow only, a role. All of them are written into the shared inquiry
 * model taken from CacheManager. initUI uses the flow flag to choose which container to show and
 * fill, and each container brings its own error label. One click listener serves the update row,
 * the review button and back: review reads the views into the model, validates it, and either
 * opens the review screen or shows the errors. Every way out stores the inputs first, so coming
 * back restores them.
 */
package com.lorrovik.shipcsx.activity.spr.createinquiry;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.adapter.LabelValueAdapter;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.plantswitch.PlantSwitchSubmitResultModel;
import com.lorrovik.shipcsx.model.spr.createinquiry.GetCodesResponseInnerCodeListModel;
import com.lorrovik.shipcsx.model.spr.createinquiry.SPRCreateInquiryModel;
import com.lorrovik.shipcsx.model.spr.createinquiry.SPROBOCustomerModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.spr.SPRUtils;

import java.util.List;

/**
 * This step captures the comments of the user
 * User also gets to choose whether to receive status updates for the case created
 */
public class SPRCreateInquiryCommentsActivity extends AbstractBaseActivity {

    private final CacheManager cacheManager = CacheManager.getInstance();
    /**
     * Resolved while the activity is being constructed, so the model must already be cached under
     * this key before the screen starts; the next line dereferences it at once.
     */
    private final SPRCreateInquiryModel mUserInputs = (SPRCreateInquiryModel) cacheManager.getFromCache("SPR_CREATE_INQUIRY_USER_INPUT");
    /**
     * Read once and then used by initUI, readUserInputs and validation alike, so all three follow
     * the same flow for the life of the screen.
     */
    private final boolean isPlantSwitchFlow = mUserInputs.isPlantSwitchFlow();

    private EditText etDescribeIssue;

    private Spinner roleSpinner;

    private View normalFlowContainer;
    private View plantSwitchFlowContainer;

    private View receiveUpdateLayout;
    private CheckBox cbReceiveStatusUpdate;

    /**
     * Set by whichever init method runs, pointing at the error label inside the visible container.
     */
    private TextView mTvValidationError;

    private ScrollView parentView;

    /**
     * Filled only in the plant-switch flow; readUserInputs indexes it with the spinner position,
     * for example position 2 reads roleLabelValuePairs.get(2).
     */
    private List<GetCodesResponseInnerCodeListModel> roleLabelValuePairs;

    private final View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.receive_update_layout:
                    // The whole row toggles the checkbox, giving a larger tap target than the box
                    // alone.
                    cbReceiveStatusUpdate.setChecked(!cbReceiveStatusUpdate.isChecked());
                    break;
                case R.id.tv_next:
                    // Validation inspects the model rather than the views, so the view values must
                    // be copied in first.
                    readUserInputs();
                    String validationError = validateUserInputs(mUserInputs);
                    // An empty string from the builder means no field failed.
                    if (CommonUtils.containsNullOrEmpty(validationError)) {
                        mTvValidationError.setVisibility(View.GONE);
                        // User inputs are valid. Start next activity.
                        Intent reviewScreenIntent = new Intent(SPRCreateInquiryCommentsActivity.this, SPRCreateInquiryReviewActivity.class);
                        startActivity(reviewScreenIntent);
                    } else {
                        // The messages are built as formatted text, so they are rendered through
                        // Html.fromHtml rather than set as plain text.
                        mTvValidationError.setText(Html.fromHtml(validationError));
                        // Scrolls to the top so the error label, which may be off screen after a
                        // long description, becomes visible before it takes focus.
                        parentView.fullScroll(View.FOCUS_UP);
                        mTvValidationError.setVisibility(View.VISIBLE);
                        mTvValidationError.requestFocus();
                    }
                    break;
                case R.id.tv_back:
                    saveAndFinish();
                    break;
            }
        }

        /**
         * Checks whether all required mandatory fields are filled or not
         */
        private String validateUserInputs(SPRCreateInquiryModel mUserInputs) {
            // Messages accumulate in one builder, so a missing role and an empty description are
            // reported together.
            StringBuilder validationErrorBuilder = new StringBuilder();

            // Validate 'Your Role'
            if (isPlantSwitchFlow && mUserInputs.getRole() == null) {
                // Role is mandatory only in the plant-switch flow; readUserInputs leaves it null
                // when the hint entry is selected.
                CommonUtils.appendValidationErrorFormatted(
                        SPRCreateInquiryCommentsActivity.this,
                        validationErrorBuilder, getString(R.string.spr_create_inquiry_your_role_label)
                );
            }

            // Describe the issue
            return CommonUtils.appendValidationErrorIfEmpty(
                    SPRCreateInquiryCommentsActivity.this,
                    validationErrorBuilder,
                    getString(R.string.spr_describe_issue_label),
                    mUserInputs.getIssueDescription()
            ).toString();
        }
    };

    /**
     * Read all user inputs that can be got on this screen
     */
    private void readUserInputs() {
        // Trimmed so that whitespace-only text is stored as empty and then fails the description
        // check.
        mUserInputs.setIssueDescription(etDescribeIssue.getText().toString().trim());
        mUserInputs.setReceiveStatusUpdate(cbReceiveStatusUpdate.isChecked());
        // In the normal flow the role was chosen on an earlier step and is only displayed here, so
        // it is left untouched.
        if (isPlantSwitchFlow) {
            int pos = roleSpinner.getSelectedItemPosition();
            // Position 0 is taken as the hint item, meaning no role has been chosen.
            if (pos > 0) {
                mUserInputs.setRole(roleLabelValuePairs.get(pos));
            } else {
                // Explicitly cleared so a role picked earlier does not survive after the user goes
                // back to the hint.
                mUserInputs.setRole(null);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
        super.onCreateOverridden(savedInstanceState);
        initUI();
    }

    /**
     * Stores values for future reference
     */
    protected void saveAndFinish() {
        // Storing before finishing keeps typed text and choices in the cached model for when the
        // screen is opened again.
        readUserInputs();
        finish();
    }

    /**
     * Sets up UI of the screen
     */
    private void initUI() {
        setContentView(R.layout.spr_create_inquiry_comments);
        setTitle(getString(R.string.spr_comments_screen_title));
        setBackButton(getString(R.string.back), mClickListener);
        setNextButton(R.string.review, mClickListener);

        parentView = (ScrollView) findViewById(R.id.parent_scroll_view);

        plantSwitchFlowContainer = findViewById(R.id.plant_switch_flow_container);
        normalFlowContainer = findViewById(R.id.normal_flow_container);

        // Each branch assigns mTvValidationError; the Next handler relies on it being set.
        if (isPlantSwitchFlow) {
            initPSFlowValues();
        } else {
            initNormalFlowValues();
        }

        etDescribeIssue = (EditText) findViewById(R.id.et_describe_issue);
        // Prefills from the model, so text saved by an earlier back navigation reappears.
        etDescribeIssue.setText(mUserInputs.getIssueDescription());

        receiveUpdateLayout = findViewById(R.id.receive_update_layout);
        receiveUpdateLayout.setOnClickListener(mClickListener);

        cbReceiveStatusUpdate = (CheckBox) findViewById(R.id.cb_receive_status_update);
        // Restores the earlier update choice the same way.
        cbReceiveStatusUpdate.setChecked(mUserInputs.isReceiveStatusUpdate());

        etDescribeIssue.requestFocus();
    }

    /**
     * Contains drop down and other values that needs to be initialized for this screen
     * if this flow is called from Plant Switch flow
     */
    private void initPSFlowValues() {
        plantSwitchFlowContainer.setVisibility(View.VISIBLE);
        normalFlowContainer.setVisibility(View.GONE);

        // The plant-switch container has its own error label, separate from the normal flow's.
        mTvValidationError = (TextView) findViewById(R.id.tv_ps_validation_error);
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.plant_switch_flow_values);
        
        roleSpinner = (Spinner) findViewById(R.id.role_spinner);

        // In this flow the model must carry the failed plant-switch result whose equipment and
        // message are shown at the top.
        PlantSwitchSubmitResultModel psSubmitResult = mUserInputs.getPSFailureResult();
        ((TextView) findViewById(R.id.tv_equipment_id)).setText(psSubmitResult.getEquipmentId());
        ((TextView) findViewById(R.id.tv_failure_reason)).setText(psSubmitResult.getMessage());

        // The remaining plant-switch summary rows are added to plant_switch_flow_values by
        // SPRUtils using the same model.
        SPRUtils.initPSToSPRCreateCaseValues(SPRCreateInquiryCommentsActivity.this, mUserInputs, viewGroup);
        initRoleUI();
    }

    /**
     * Initialize Role drop down
     */
    private void initRoleUI() {

        // The role list comes from SPRUtils rather than from an earlier step, and the adapter is
        // given the common hint text for its first entry.
        roleLabelValuePairs = SPRUtils.getPSCaseRoles();
        LabelValueAdapter<GetCodesResponseInnerCodeListModel> roleAdapter = new LabelValueAdapter<>(
                SPRCreateInquiryCommentsActivity.this,
                roleLabelValuePairs,
                getString(R.string.common_spinner_first_hint_item));
        roleSpinner.setAdapter(roleAdapter);
    }

    /**
     * Contains values that needs to be initialized for this screen if this flow is called from Normal flow
     */
    private void initNormalFlowValues() {
        // Shows a read-only summary of the choices from earlier steps instead of the plant-switch
        // details.
        plantSwitchFlowContainer.setVisibility(View.GONE);
        normalFlowContainer.setVisibility(View.VISIBLE);

        mTvValidationError = (TextView) findViewById(R.id.tv_validation_error);

        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.top_view);
        LayoutInflater inflator = getLayoutInflater();

        // Role
        GetCodesResponseInnerCodeListModel roleItem = mUserInputs.getRole();
        if (roleItem != null) {
            // The null check keeps getLabel from running on a missing role; the helper itself
            // skips empty values.
            CommonUtils.addElementifNotEmpty(inflator, viewGroup,
                    getString(R.string.spr_comments_role_label),
                    roleItem.getLabel(),
                    R.layout.spr_table_row_common);
        }

        // On behalf of
        SPROBOCustomerModel onBehalfOf = mUserInputs.getOnBehalfOf();
        // The on-behalf-of customer is optional, and only its label is shown.
        if (onBehalfOf != null) {
            CommonUtils.addElementifNotEmpty(inflator, viewGroup, getString(R.string.spr_create_inquiry_on_behalf_label),
                    onBehalfOf.getLabel(),
                    R.layout.spr_table_row_common);
        }

        // Pegasus ID
        CommonUtils.addElementifNotEmpty(inflator, viewGroup, getString(R.string.spr_create_inquiry_pegasus_id_label), mUserInputs.getPegauseId(),
                R.layout.spr_table_row_common);

        // Shipment ID
        CommonUtils.addElementifNotEmpty(inflator, viewGroup, getString(R.string.spr_create_inquiry_shipment_id_label), mUserInputs.getShipmentId(),
                R.layout.spr_table_row_common);

        // Reason for Inquiry
        GetCodesResponseInnerCodeListModel reasonForInquiry = mUserInputs.getReasonForInquiry();
        // Same null guard as for role, since the reason is a code object rather than a string.
        if (reasonForInquiry != null) {
            // The equipment row that follows joins the IDs with commas into one value and passes
            // an extra true flag to the helper.
            CommonUtils.addElementifNotEmpty(inflator, viewGroup, getString(R.string.spr_comments_reason_label), reasonForInquiry.getLabel(),
                    R.layout.spr_table_row_common);
        }

        // Equipment Ids
        CommonUtils.addElementifNotEmpty(inflator, viewGroup, getString(R.string.spr_comments_equipment_label),
                CommonUtils.getCommaSeparatedEquipmentIDs(mUserInputs.getEquipments()), R.layout.spr_table_row_common, true);
    }

    /**
     * If the screen is finished without clicking on next button, the fields of the screen are stored in User Inputs
     */
    @Override
    public void onBackPressed() {
        // Inputs are saved before the platform's back handling runs, so leaving by the system back
        // key keeps them just as the on-screen back button does.
        saveAndFinish();
        super.onBackPressed();
    }
}
