/*
 * Collects one piece of equipment (initial, number, weight and seals) and hands it back to the
 * calling activity as a result extra. Each text watcher refreshes whether the next button is
 * enabled after every edit. Pressing next checks the trimmed lengths against the MaxLength limits
 * and looks for a case-insensitive duplicate in the cached inventory list. Only when both checks
 * pass does it build the model and finish with RESULT_OK. Template data must already be cached
 * under "QUICKSHIP_TEMPLATE_DATA" before creation, because initUI reads its weight category
 * directly.
 */
package com.lorrovik.shipcsx.activity.quickship;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.enums.FieldCategory;
import com.lorrovik.shipcsx.model.enums.MaxLength;
import com.lorrovik.shipcsx.model.quickship.EquipmentInventoryModel;
import com.lorrovik.shipcsx.model.quickship.TemplateDataModel;
import com.lorrovik.shipcsx.util.CommonUtils;

import java.util.List;

public class QuickShipAddEquipmentActivity extends AbstractBaseActivity {

	/**
	 * The shared next button, fetched from the base activity only after setRoundedNextButton has
	 * created it.
	 */
	private TextView mBtnSave;
	private EditText mEtSeals, mEtWeight, mEtEquipmentIdInitial, mEtEquipmentIdNumber;
	/**
	 * Copied from the cached template once in initUI. It decides both whether the weight view is
	 * shown and whether weight gates the next button.
	 */
	private FieldCategory mCarloadWeigthCategory;

	private final View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.tv_next:
				saveEquipment();
				break;

			default:
				break;
			}
		}
	};

	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);
		setContentView(R.layout.quick_ship_add_missing_equipment_main_view);
		initUI();
	}

	private void initUI() {
		setTitle(R.string.quick_ship_add_equipment_title);
		setDefaultRoundedBackButton(R.string.quick_ship_add_equipment_back);
		setRoundedNextButton(R.string.quick_ship_add_equipment_next, mOnClickListener);
		mBtnSave = getNextButton();
		// Starts disabled because every field is empty; the watchers enable it once the required
		// fields have text.
		mBtnSave.setEnabled(false);

		View viewEquipment = findViewById(R.id.view_equipment);
		mEtEquipmentIdInitial = (EditText) viewEquipment.findViewById(R.id.et_equipmement_initial);
		mEtEquipmentIdNumber = (EditText) viewEquipment.findViewById(R.id.et_equipmement_number);

		View weightView = findViewById(R.id.view_weight);
		mEtWeight = (EditText) weightView.findViewById(R.id.et_weight);
		TextView tvWeightUnit = (TextView) weightView.findViewById(R.id.tv_weight_unit);
		// The unit code comes from the caller's intent and is only displayed; it is not stored in
		// the returned model.
		String unitCode = getIntent().getStringExtra("weight_unit_code");
		tvWeightUnit.setText(unitCode);
		TemplateDataModel templateData = (TemplateDataModel) CacheManager.getInstance().getFromCache(
				"QUICKSHIP_TEMPLATE_DATA");
		mCarloadWeigthCategory = templateData.getWeightCategory();

		// For NOT_REQUIRED the weight view keeps its layout visibility and gets no watcher, so
		// weight edits never refresh the button state.
		if (mCarloadWeigthCategory != FieldCategory.NOT_REQUIRED) {
			weightView.setVisibility(View.VISIBLE);
			mEtWeight.addTextChangedListener(new InputWatcher(mEtWeight.getId()));
		}

		View sealView = findViewById(R.id.view_seals);
		mEtSeals = (EditText) sealView.findViewById(R.id.et_seals);

		CommonUtils.setMaxLengthAndAllCaps(mEtEquipmentIdInitial, MaxLength.EQUIPMENT_INITIAL.getValue());
		// The initial field's watcher is given the number field so that focus moves there once the
		// initial reaches its maximum length.
		mEtEquipmentIdInitial
				.addTextChangedListener(new InputWatcher(mEtEquipmentIdInitial.getId(), mEtEquipmentIdNumber));
		// Seals get no watcher, so they never affect whether next is enabled.
		mEtEquipmentIdNumber.addTextChangedListener(new InputWatcher(mEtEquipmentIdNumber.getId()));
	}

	/**
	 * On invalid data the screen stays open. A duplicate shows an alert, while a length failure
	 * returns silently.
	 */
	protected void saveEquipment() {

		if (isDataValid()) {
			EquipmentInventoryModel equipment = getEquipment();

			Intent intent = new Intent();
			intent.putExtra("added_inventory_equipment", equipment);

			setResult(RESULT_OK, intent);
			finish();
		}
	}

	private EquipmentInventoryModel getEquipment() {
		EquipmentInventoryModel equipment = new EquipmentInventoryModel();

		String initial = CommonUtils.getTrimmedText(mEtEquipmentIdInitial);
		String number = CommonUtils.getTrimmedText(mEtEquipmentIdNumber);
		String weight = CommonUtils.getTrimmedText(mEtWeight);
		String seal = CommonUtils.getTrimmedText(mEtSeals);

		equipment.setEquipmentInitialCode(initial);
		equipment.setEquipmentNumberIdentifier(number);
		equipment.setEquipmentWeightQuantity(weight);
		equipment.setSeals(seal);

		// Optional display is flagged only when a seal was entered; otherwise the model keeps its
		// default.
		if (!CommonUtils.isAllNullOrEmpty(seal)) {
			equipment.setOptionalDisplay(true);
		}

		equipment.setSelected(true);

		return equipment;
	}

	private boolean isDataValid() {
		boolean isDataValid = false;
		String equipmentInitial = mEtEquipmentIdInitial.getText().toString();
		String equipmentNumber = mEtEquipmentIdNumber.getText().toString();

		// Lengths are counted after trimming. For example, " AB " counts as 2, and the trimmed
		// strings go to the duplicate check.
		int initialLength = equipmentInitial == null ? 0 : equipmentInitial.trim().length();
		int numberLength = equipmentNumber == null ? 0 : equipmentNumber.trim().length();

		// Both parts must be non-empty after trimming and within their MaxLength limits.
		// Whitespace-only input passes the button check but fails here.
		if (initialLength <= 0 || initialLength > MaxLength.EQUIPMENT_INITIAL.getValue() || numberLength <= 0
				|| numberLength > MaxLength.EQUIPMENT_NUMBER.getValue()) {
			isDataValid = false;
		} else {
			if (doesEquipmentExistInList(equipmentInitial.trim(), equipmentNumber.trim())) {
				showErrorAlert(getString(R.string.validation_message_equipment_exist), false);
			} else {
				isDataValid = true;
			}

		}
		return isDataValid;
	}

	@SuppressWarnings("unchecked")
	private boolean doesEquipmentExistInList(String equipmentInitial, String equipmentNumber) {
		boolean isExist = false;
		// Reread from the cache on every save. A null or empty list means nothing can be a
		// duplicate.
		List<EquipmentInventoryModel> equipmentInventoryList = (List<EquipmentInventoryModel>) CacheManager
				.getInstance().getFromCache("quickship_equipment_inventory_list");

		if (!CommonUtils.isCollectionNullOrEmpty(equipmentInventoryList)) {
			for (EquipmentInventoryModel equipment : equipmentInventoryList) {
				// Both parts must match, ignoring case, so "abc"/"123" counts as a duplicate of a
				// stored "ABC"/"123".
				if (equipmentInitial.equalsIgnoreCase(equipment.getEquipmentInitialCode())
						&& equipmentNumber.equalsIgnoreCase(equipment.getEquipmentNumberIdentifier())) {
					isExist = true;
					break;
				}
			}
		}

		return isExist;
	}

	/**
	 * Runs after every watched edit. Next is disabled when the initial or number is empty, or when
	 * weight is REQUIRED and empty; any other weight category never blocks it.
	 */
	private void setSaveButtonState() {
		if (mBtnSave != null) {
			boolean isEnabled = true;

			if (CommonUtils.containsNullOrEmpty(mEtEquipmentIdInitial.getText().toString(), mEtEquipmentIdNumber
					.getText().toString())) {
				isEnabled = false;
			} else if (mCarloadWeigthCategory == FieldCategory.REQUIRED
					&& CommonUtils.containsNullOrEmpty(mEtWeight.getText().toString())) {
				isEnabled = false;
			}

			mBtnSave.setEnabled(isEnabled);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The cached inventory list is removed only on back; a successful save leaves it in the
		// cache.
		CacheManager.getInstance().removeFromCache("quickship_equipment_inventory_list");
	}

	/**
	 * There is one watcher per field. The field's id decides whether finishing the initial
	 * advances focus.
	 */
	private class InputWatcher implements TextWatcher {

		private final int editTextResourceId;
		private EditText etNextFocusable;

		public InputWatcher(int editTextResourceId) {
			this(editTextResourceId, null);
		}

		public InputWatcher(int editTextResourceId, EditText etNextFocusable) {
			this.editTextResourceId = editTextResourceId;
			this.etNextFocusable = etNextFocusable;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Focus advances only when the initial's length exactly equals the maximum, so typing
			// the last allowed character jumps to the number field.
			if (editTextResourceId == R.id.et_equipmement_initial && s.length() == MaxLength.EQUIPMENT_INITIAL.getValue()) {
				if (etNextFocusable != null) {
					etNextFocusable.requestFocus();
				}
			}
			setSaveButtonState();
		}

	}
}
