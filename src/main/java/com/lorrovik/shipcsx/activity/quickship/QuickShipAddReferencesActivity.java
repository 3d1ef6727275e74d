/*
 * Lets the user edit optional shipment reference numbers and, for non-hazardous templates, an FRA
 * one-time approval id, then returns both to the caller. Reference types and their label resources
 * come from a ServerConstants map chosen by the cached template's business unit code. Codes the
 * caller marks as mandatory are skipped. Each row is pre-filled from the reference list passed in
 * and tagged with its type code. On next, getNonEmptyReferences turns the filled rows back into
 * ReferenceNumberModel objects for the result intent.
 */
package com.lorrovik.shipcsx.activity.quickship;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.constants.ServerConstants;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.quickship.ReferenceNumberModel;
import com.lorrovik.shipcsx.model.quickship.TemplateDataModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.view.LabelValueRowView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QuickShipAddReferencesActivity extends AbstractBaseActivity {

	private LinearLayout mViewReferencesContainer;
	private TemplateDataModel mTemplateData;
	/**
	 * Stays null unless the template is non-hazardous; the save handler's null check relies on
	 * this.
	 */
	private EditText mEtFraOneTimeApproval;

	/**
	 * Type codes excluded from the editable rows; read from the intent before the rows are built.
	 */
	private List<String> mMandatoryReferenceCodeList;

	private final View.OnClickListener mOnSave = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.tv_next:
				List<ReferenceNumberModel> referenceList = getNonEmptyReferences();

				Intent data = new Intent();
				// The cast holds because getNonEmptyReferences always builds an ArrayList.
				data.putParcelableArrayListExtra("reference_number_list", (ArrayList<ReferenceNumberModel>) referenceList);
				// The approval id is added only when its field was shown, so hazardous templates
				// return no approval extra.
				if (mEtFraOneTimeApproval != null) {
					data.putExtra("fra_approval_id", CommonUtils.getTrimmedText(mEtFraOneTimeApproval));
				}
				setResult(RESULT_OK, data);
				finish();
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);
		setContentView(R.layout.quick_ship_add_references_main_view);
		initUI();
	}

	private void initUI() {
		setTitle(R.string.quick_ship_add_references_title);
		setDefaultRoundedBackButton(R.string.quick_ship_add_references_back);
		setRoundedNextButton(R.string.quick_ship_add_references_next, mOnSave);

		mViewReferencesContainer = (LinearLayout) findViewById(R.id.view_reference_container);

		// The cached template is shared by the approval view and by the choice of reference map,
		// so it must be read before either is set up.
		mTemplateData = (TemplateDataModel) CacheManager.getInstance().getFromCache(
				"QUICKSHIP_TEMPLATE_DATA");
		Intent intent = getIntent();
		setFraOneTimeApprovalView(intent.getStringExtra("fra_approval_id"));

		mMandatoryReferenceCodeList = intent.getStringArrayListExtra("mandatory_reference_codes");
		// The mandatory codes must be loaded first, since setReferencesView uses them to filter
		// rows.
		setReferencesView(intent.<ReferenceNumberModel>getParcelableArrayListExtra("reference_number_list"));
	}

	private void setFraOneTimeApprovalView(String oneTimeApprovalId) {

		// The approval card is made visible, padded and given a card background only for
		// non-hazardous templates.
		if (mTemplateData != null && !mTemplateData.isHazardousMaterial()) {

			final int PADDING_DEFAULT = getResources().getDimensionPixelOffset(R.dimen.view_margin);

			View fraApproval = findViewById(R.id.view_fra_onetime_approval);

			fraApproval.setVisibility(View.VISIBLE);
			fraApproval.setPadding(PADDING_DEFAULT, PADDING_DEFAULT, PADDING_DEFAULT, PADDING_DEFAULT);
			fraApproval.setBackgroundResource(R.drawable.bg_card);
			mEtFraOneTimeApproval = (EditText) fraApproval.findViewById(R.id.et_fra_onetime_approval);
			mEtFraOneTimeApproval.setText(oneTimeApprovalId);
		}
	}

	/**
	 * Rows follow the map's key iteration order. Each non-mandatory type takes the first passed-in
	 * reference with the same type code as its initial value, or null if none matches.
	 */
	private void setReferencesView(final List<ReferenceNumberModel> referenceList) {
		Map<String, Integer> referenceMap = getReferenceValueLabelMap();
		Object[] referenceKeys = referenceMap.keySet().toArray();

		for (int index = 0; index < referenceKeys.length; index++) {

			if (!isMandatoryReferenceCode(referenceKeys[index])) {
				String value = null;
				if (!CommonUtils.isCollectionNullOrEmpty(referenceList)) {
					for (int refIndex = 0; refIndex < referenceList.size(); refIndex++) {
						ReferenceNumberModel refData = referenceList.get(refIndex);
						if (referenceKeys[index].equals(refData.getReferenceTypeCode())) {
							value = refData.getReferenceValueText();
							break;
						}
					}
				}

				LabelValueRowView referenceRow = new LabelValueRowView(this, referenceMap.get(referenceKeys[index]), value);
				CommonUtils
						.setMaxLength(referenceRow.getValueView(), getResources().getInteger(R.integer.max_length_reference_value));
				// The type code in the tag is the only link between a row and its reference type
				// when results are collected.
				referenceRow.setTag(referenceKeys[index]);
				mViewReferencesContainer.addView(referenceRow);
			}
		}
	}

	/**
	 * Matches the business unit code ignoring case, picking the carload map for one code and the
	 * intermodal map for the other. Any other code, or a missing template, yields null.
	 */
	private Map<String, Integer> getReferenceValueLabelMap() {
		Map<String, Integer> referenceValueLabelMap = null;

		if (mTemplateData != null) {
			String businessUnitCode = mTemplateData.getBusinessUnitCode();

			if (businessUnitCode.equalsIgnoreCase("CSXT")) {
				referenceValueLabelMap = ServerConstants.CARLOAD_REFERENCE;
			} else if (businessUnitCode.equalsIgnoreCase("CSXI")) {
				referenceValueLabelMap = ServerConstants.INTERMODAL_REFERENCE;
			}
		}

		return referenceValueLabelMap;
	}

	private boolean isMandatoryReferenceCode(Object referenceCode) {
		boolean isMandatoryCode = false;

		if (!CommonUtils.isCollectionNullOrEmpty(mMandatoryReferenceCodeList)) {
			for (String mandatoryCode : mMandatoryReferenceCodeList) {
				// The key arrives as an Object, so equals compares the mandatory string directly
				// against the map key.
				if (mandatoryCode.equals(referenceCode)) {
					isMandatoryCode = true;
					break;
				}
			}
		}

		return isMandatoryCode;
	}

	protected List<ReferenceNumberModel> getNonEmptyReferences() {
		List<ReferenceNumberModel> referenceList = new ArrayList<ReferenceNumberModel>();

		for (int index = 0; index < mViewReferencesContainer.getChildCount(); index++) {
			// The cast holds because setReferencesView adds only LabelValueRowView children to
			// this container.
			LabelValueRowView referenceRow = (LabelValueRowView) mViewReferencesContainer.getChildAt(index);
			String refValue = referenceRow.getValue();

			// Empty rows are dropped, so clearing a pre-filled value removes that reference from
			// the returned list.
			if (!CommonUtils.containsNullOrEmpty(refValue)) {
				String refTypeCode = (String) referenceRow.getTag();
				referenceList.add(new ReferenceNumberModel(refTypeCode, refValue));
			}
		}

		return referenceList;
	}
}
