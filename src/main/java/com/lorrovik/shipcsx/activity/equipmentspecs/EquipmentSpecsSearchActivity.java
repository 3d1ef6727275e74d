package com.lorrovik.shipcsx.activity.equipmentspecs;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.model.plantswitch.EquipmentIdModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.EquipmentInputHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * This Activity will be used to provide functionality for user to search equipment specifications.
 *
 */
public class EquipmentSpecsSearchActivity extends AbstractBaseActivity {

	protected static final String LOG_TAG = EquipmentSpecsSearchActivity.class.getName();
	
	private TextView mTvValidationError;

	private Button mBtnView;
	/** The equipment input handler instance */
	private EquipmentInputHandler mEquipmentInputHandler;

	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);
		setContentView(R.layout.equipment_specs_search);
		setTitle(getString(R.string.equipment_specs_title_search));
		setDefaultBackButton(R.string.tools);
		
		mBtnView = (Button) findViewById(R.id.btn_search);
		mBtnView.setText(R.string.btn_view);
		// The button starts disabled and is enabled only by the text watcher once some field is
		// non-empty.
		mBtnView.setEnabled(false);
		mBtnView.setOnClickListener(mClickListener);
		
		mTvValidationError = (TextView) findViewById(R.id.tv_validation_error);
		mTvValidationError.setText(R.string.error_invalid_equipment_id);
		
		init();
	}

	/** Initializes the external variables and UI elements of this Activity */
	private void init() {
		// The watcher is passed in so each text edit updates the button state.
		mEquipmentInputHandler = new EquipmentInputHandler(this, new ButtonStateUpdateWatcher(), mBtnView, mTvValidationError);
		mEquipmentInputHandler.init();
		mEquipmentInputHandler.onCreateView(findViewById(R.id.root_view));
	}

	/**
	 * Collects all non-empty equipment fields and navigates to the results list when more than one equipment
	 * is entered, otherwise to the details page of the single equipment.
	 */
	private void search() {
		// Only non-empty fields are sent on, so blank rows between entries are ignored.
		List<EquipmentIdModel> equipmentList = CommonUtils.getNonEmptyEquipments(mEquipmentInputHandler.
				getEquipmentList());
		// Two or more ids open the results list, which the results screen needs in order to allow
		// card deletion.
		if (equipmentList.size() > 1) {
			// Navigate to EquipmentSpecsResultsActivity if more than 1 item present.
			Intent intent = new Intent(getApplicationContext(), EquipmentSpecsResultsActivity.class);
			// The cast assumes the helper returns an ArrayList.
			intent.putParcelableArrayListExtra("equipment_search_items", (ArrayList<EquipmentIdModel>) 
					equipmentList);
			startActivity(intent);
		} else {
			// Navigate to EquipmentSpecsDetailsActivity if only 1 equipment id present.
			Intent intent = new Intent(getApplicationContext(), EquipmentSpecsDetailsActivity.class);
			// This relies on validation and the enabled button guaranteeing at least one non-empty
			// id; an empty list would throw here.
			EquipmentIdModel equipmentItem = equipmentList.get(0);
			intent.putExtra("left_button_title", R.string.equipment_specs_button_title);
			intent.putExtra("equipment_id", equipmentItem.getEquipmentId());
			startActivity(intent);
		}
	}

	private class ButtonStateUpdateWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence sequence, int i, int j, int k) {
		}

		@Override
		public void onTextChanged(CharSequence sequence, int i, int j, int k) {

		}

		@Override
		public void afterTextChanged(Editable editable) {
			setTraceButtonState();
		}

	}

	private final View.OnClickListener mClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch(v.getId()) {
				case R.id.btn_search:
					// The error text is shown and the error focus is requested only when
					// validation fails.
					if(mEquipmentInputHandler.validateEquipmet()) {
						mTvValidationError.setVisibility(View.GONE);
						search();
					} else {
						mTvValidationError.setVisibility(View.VISIBLE);
						mEquipmentInputHandler.setErrorFocusRequired(true);
					}
					// This runs after both success and failure, so added items collapse either
					// way.
					mEquipmentInputHandler.showAddedItems(false);
					break;
			}
		}
	};

	/** Method handles turning On/off of trace button. */
	private void setTraceButtonState() {
		boolean turnOnButton = false;

		// The button is enabled when any single field is non-empty, whether or not its id is
		// valid.
		for (EquipmentIdModel equipment : mEquipmentInputHandler.getEquipmentList()) {
			if (!equipment.isEmpty()) {
				turnOnButton = true;
				break;
			}
		}

		if (turnOnButton) {
			mBtnView.setEnabled(true);
		} else {
			mBtnView.setEnabled(false);
		}
	}
}
