/*
 * Validates the equipment initial and number typed on the screen and marks both fields on any
 * error. A valid id is turned into a J1 information request, which is cached before the receipts
 * list is started again in search mode.
 */
package com.lorrovik.shipcsx.activity.fgm.othertools;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.model.fgm.othertools.request.GetJ1InformationRequestModel;
import com.lorrovik.shipcsx.util.CommonUtils;

/**
 * Search of the J1 receipts by equipment id (initial and number). The search request is cached
 * under FGM_OTHER_TOOLS_RECEIPTS_SEARCH_REQUEST_MODEL and the receipts list is opened again in
 * search mode; it pages the search with that request.
 */
public class OtherToolsSearchActivity extends AbstractBaseActivity {

	private EditText mEtEquipmentInitial;
	private EditText mEtEquipmentNumber;
	private TextView mTvErrorMessage;

	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);
		setContentView(R.layout.fgm_other_tools_search);
		setTitle(R.string.fgm_other_tools_search_title);
		setDefaultRoundedBackButton(R.string.cancel);
		setRoundedNextButton(R.string.fgm_other_tools_search_action, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				searchClicked();
			}
		});
		mEtEquipmentInitial = (EditText) findViewById(R.id.et_equipmement_initial);
		mEtEquipmentNumber = (EditText) findViewById(R.id.et_equipmement_number);
		mTvErrorMessage = (TextView) findViewById(R.id.tv_error_message);
	}

	private void searchClicked() {
		CommonUtils.hideSoftKeyboard(this);
		// The initial is upper-cased before it is validated, so "abcd" is accepted as "ABCD".
		String initial = mEtEquipmentInitial.getText().toString().trim().toUpperCase();
		String number = mEtEquipmentNumber.getText().toString().trim();
		// Backgrounds are reset first so that an earlier error mark clears when the new input
		// passes.
		mEtEquipmentInitial.setBackgroundResource(R.drawable.edit_text);
		mEtEquipmentNumber.setBackgroundResource(R.drawable.edit_text);
		// The initial must be 1 to 4 letters and the number 1 to 10 digits; "ABCD"/"123456"
		// passes, while "ABCDE", "12A" or an empty field fails.
		if (!initial.matches("[A-Z]{1,4}") || !number.matches("[0-9]{1,10}")) {
			// Both fields are marked even when only one of them is wrong.
			mEtEquipmentInitial.setBackgroundResource(R.drawable.ic_error_field_half);
			mEtEquipmentNumber.setBackgroundResource(R.drawable.ic_error_field);
			mTvErrorMessage.setText(R.string.fgm_other_tools_search_invalid_equipment_id);
			mTvErrorMessage.setVisibility(View.VISIBLE);
			return;
		}
		mTvErrorMessage.setVisibility(View.GONE);

		GetJ1InformationRequestModel searchRequest = new GetJ1InformationRequestModel();
		searchRequest.getGetJ1InformationRequest().setEquipmentInitial(initial);
		searchRequest.getGetJ1InformationRequest().setEquipmentNumber(number);
		// The request is cached before the list activity starts, so it is already there when that
		// activity is created.
		cacheManager.putToCache("FGM_OTHER_TOOLS_RECEIPTS_SEARCH_REQUEST_MODEL", searchRequest);

		// The list below is replaced by a new one in search mode (its mode is read on create).
		Intent intent = new Intent(this, ReceiptsListActivity.class);
		// With CLEAR_TOP, a receipts list already in the task is finished together with everything
		// above it and then created anew, so it reads the search flag again.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Only the presence of this extra matters to mark search mode; its value simply repeats
		// the key.
		intent.putExtra("FGM_OTHER_TOOLS_RECEIPTS_LIST_FLAG", "FGM_OTHER_TOOLS_RECEIPTS_LIST_FLAG");
		startActivity(intent);
		// Ends the search screen as well, so Back from the new list does not return to it.
		finish();
	}
}
