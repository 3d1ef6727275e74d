/*
 * Shows a read-only summary of the inquiry the user entered, before submission. The constructor
 * takes the input model from the shared cache, and onCreateOverridden reads the plant-switch flag
 * from it. initUI then builds the layout and fills it by one of two paths. The plant-switch path
 * shows the failed equipment and its reason, while the normal path lists business unit, role,
 * customer, IDs, reason and equipment as label/value rows. Submit opens the confirmation screen.
 */
package com.lorrovik.shipcsx.activity.spr.createinquiry;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.plantswitch.PlantSwitchSubmitResultModel;
import com.lorrovik.shipcsx.model.spr.createinquiry.GetCodesResponseInnerCodeListModel;
import com.lorrovik.shipcsx.model.spr.createinquiry.SPRCreateInquiryModel;
import com.lorrovik.shipcsx.model.spr.createinquiry.SPROBOCustomerModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.spr.SPRUtils;

public class SPRCreateInquiryReviewActivity extends AbstractBaseActivity {

	private final SPRCreateInquiryModel mUserInputs;
	private boolean isPlantSwitchFlow;
	private View plantSwitchFlowContainer;

	public SPRCreateInquiryReviewActivity() {
		CacheManager cacheManager = CacheManager.getInstance();
		// The lookup runs at construction, before onCreate, and the final field is never
		// refreshed, so later cache changes are not seen.
		mUserInputs = (SPRCreateInquiryModel)cacheManager.getFromCache("SPR_CREATE_INQUIRY_USER_INPUT");
	}

	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);

		if (mUserInputs != null) {
			// Without cached input the flag stays false and the normal path is chosen.
			isPlantSwitchFlow = mUserInputs.isPlantSwitchFlow();
		}
		initUI();
	}

	private void initUI() {
		// The layout must be set before any findViewById call below, or those lookups find
		// nothing.
		setContentView(R.layout.spr_create_inquiry_review);
		setTitle(R.string.review);
		setDefaultBackButton();

		setNextButton(R.string.common_submit_action, mClickListener);
		plantSwitchFlowContainer = findViewById(R.id.plant_switch_flow_container);
		if (isPlantSwitchFlow) {
			initPSFlowValues();
		} else {
			initNormalFlowValues();
		}

		TextView tvSetDescribeIssueText = (TextView) findViewById(R.id.tv_describe_issue);
		tvSetDescribeIssueText.setText(mUserInputs.getIssueDescription());

		View statusUpdateCheckbox = findViewById(R.id.want_status_update);
		// The row is only ever made visible here; when updates were not requested it keeps the
		// visibility the layout gives it.
		if (mUserInputs.isReceiveStatusUpdate()) {
			statusUpdateCheckbox.setVisibility(View.VISIBLE);
		}
	}


	private void initPSFlowValues() {
		plantSwitchFlowContainer.setVisibility(View.VISIBLE);
		// The failure result supplies the equipment ID and message shown inside the plant-switch
		// container.
		final PlantSwitchSubmitResultModel plantSwitchSubmitResultModel = mUserInputs.getPSFailureResult();

		((TextView)findViewById(R.id.tv_equipment_id)).setText(plantSwitchSubmitResultModel.getEquipmentId());
		((TextView)findViewById(R.id.tv_failure_reason)).setText(plantSwitchSubmitResultModel.getMessage());

		ViewGroup viewGroup = (ViewGroup) findViewById(R.id.top_view);
		LayoutInflater inflater = this.getLayoutInflater();
		GetCodesResponseInnerCodeListModel role = mUserInputs.getRole();
		if (role != null) {
			String key = getString(R.string.spr_comments_role_label);
			String value = role.getLabel();
			// Rows are appended to top_view in call order, so the role row comes before the rows
			// SPRUtils adds next.
			CommonUtils.addElementifNotEmpty(inflater, viewGroup, key, value, R.layout.spr_table_row_common);
		}

		// SPRUtils writes the remaining plant-switch fields from the same model into the same
		// group.
		SPRUtils.initPSToSPRCreateCaseValues(this, mUserInputs, viewGroup);
	}

	private void initNormalFlowValues() {
		plantSwitchFlowContainer.setVisibility(View.GONE);
		ViewGroup viewGroup = (ViewGroup) findViewById(R.id.top_view);
		LayoutInflater inflater = getLayoutInflater();

		// The helper returns a string resource ID, with -1 meaning no unit, which is why the value
		// goes through getString.
		int businessUnit = SPRUtils.getUserSelectedBusinessUnit();
		if (businessUnit != -1) {
			String key = getString(R.string.spr_business_unit_label);
			String value = getString(businessUnit);
			CommonUtils.addElementifNotEmpty(inflater, viewGroup, key, value, R.layout.spr_table_row_common);
		}

		GetCodesResponseInnerCodeListModel role = mUserInputs.getRole();
		if (role != null) {
			String key = getString(R.string.spr_comments_role_label);
			String value = role.getLabel();
			CommonUtils.addElementifNotEmpty(inflater, viewGroup, key, value, R.layout.spr_table_row_common);
		}

		SPROBOCustomerModel onBehalfOf = mUserInputs.getOnBehalfOf();
		if (onBehalfOf != null) {
			String key = getString(R.string.spr_create_inquiry_on_behalf_label);
			String value = onBehalfOf.getLabel();
			CommonUtils.addElementifNotEmpty(inflater, viewGroup, key, value, R.layout.spr_table_row_common);
		}

		// Plain string values are passed without a null check, unlike the model-backed rows above,
		// which need one before getLabel can be called.
		CommonUtils.addElementifNotEmpty(inflater, viewGroup, getString(R.string.spr_create_inquiry_pegasus_id_label),
				mUserInputs.getPegauseId(), R.layout.spr_table_row_common);

		CommonUtils.addElementifNotEmpty(inflater, viewGroup, getString(R.string.spr_create_inquiry_shipment_id_label),
				mUserInputs.getShipmentId(), R.layout.spr_table_row_common);

		GetCodesResponseInnerCodeListModel reason = mUserInputs.getReasonForInquiry();
		if (reason != null) {
			String key = getString(R.string.spr_comments_reason_label);
			String value = reason.getLabel();
			CommonUtils.addElementifNotEmpty(inflater, viewGroup, key, value, R.layout.spr_table_row_common);
		}

		// All equipment IDs are joined into one comma-separated string so they fill a single row.
		CommonUtils.addElementifNotEmpty(inflater, viewGroup, getString(R.string.spr_comments_equipment_label),
				CommonUtils.getCommaSeparatedEquipmentIDs(mUserInputs.getEquipments()), R.layout.spr_table_row_common, true);
	}

	private final View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// The intent carries no extras, so the confirmation screen receives nothing from this
			// activity directly.
			if (view.getId() == R.id.tv_next) {
				Intent intent = new Intent(SPRCreateInquiryReviewActivity.this, SPRCreateInquiryConfirmationActivity.class);
				startActivity(intent);
			}
		}
	};
}
