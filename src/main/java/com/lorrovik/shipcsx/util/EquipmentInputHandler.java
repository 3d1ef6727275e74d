/*
 * Manages a growing list of equipment input rows, each with an initial field and a number field,
 * on top of a model list and a parallel validity list. init must run before onCreateView, which
 * fills the container. showAddedItems rebuilds every row from the models each time the list
 * changes. Each field's InputWatcher writes its edits back into the model and records the last
 * edited row and field, so the rebuild can restore focus there. The add and delete controls share
 * one click listener, which changes the lists and triggers a rebuild.
 */
package com.lorrovik.shipcsx.util;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.enums.MaxLength;
import com.lorrovik.shipcsx.model.plantswitch.EquipmentIdModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles the list of equipment initial/number input rows.
 *
 */
public class EquipmentInputHandler {

	private Activity mCallerActivity;
	private View mValidationErrorView;

	/**
	 * Read from resources in init and compared against the container's child count to enable or
	 * disable the add control.
	 */
	private int mMaxEquipments;
	private List<EquipmentIdModel> mEquipments;
	/**
	 * Index i holds the validity of row i; addItem and deleteItemAt keep this list the same length
	 * as mEquipments, which setContainerBackground depends on.
	 */
	private List<Boolean> mItemsValidityList;

	private LayoutInflater mLayoutInflator;
	private TextWatcher mEquipmetInitNumberWatcher;
	private Button mBtnAction;

	private ScrollView mViewScreen;
	/**
	 * While true and the error view is visible, setFocus scrolls to the top and focuses the error
	 * view instead of a row; add and delete clicks clear it, so those actions focus a row.
	 */
	private boolean errorFocusRequired = true;
	private ViewGroup mEquipmentContainer;
	private TextView mTvAdd;
	/**
	 * Written by InputWatcher.beforeTextChanged and read by showAddedItems to put focus back after
	 * a rebuild.
	 */
	private int lastFocusedItemPosition;
	private TYPE lastFocusedItemType;

	private enum TYPE {
		INITIAL, NUMBER
	}

	public EquipmentInputHandler(Activity callerActivity) {
		mCallerActivity = callerActivity;
		mLayoutInflator = LayoutInflater.from(callerActivity);
	}

	public EquipmentInputHandler(Activity callerActivity, TextWatcher watcher, Button btnAction,
			View validationErrorView) {
		this(callerActivity);
		mEquipmetInitNumberWatcher = watcher;
		mBtnAction = btnAction;
		mValidationErrorView = validationErrorView;
	}

	public boolean validateEquipmet() {

		return CommonUtils.validateSearchItems(mEquipments, mItemsValidityList,
				mCallerActivity.getResources());

	}

	/**
	 * Replaces both lists with new empty ones; onCreateView and the row methods dereference them,
	 * so this must run first.
	 */
	public void init() {
		mItemsValidityList = new ArrayList<Boolean>();
		mEquipments = new ArrayList<EquipmentIdModel>();
		mMaxEquipments = mCallerActivity.getResources().getInteger(
				R.integer.equipments_search_limit);
	}

	public void init(EquipmentIdModel model) {
		init();
		if (model != null) {
			// Stores a copy built by the model's copy constructor, not the caller's instance.
			addItem(new EquipmentIdModel(model));
			CacheManager.getInstance().removeFromCache("PR_TRACE_INQUIRY_EQUIPMENT");
		}
	}

	public void deleteRow(View view) {

		// With a single row left, its fields are cleared instead of removing it, so the screen
		// always keeps one row; otherwise the row index comes from the tag set in
		// setDeleteImageState.
		if (mEquipments.size() == 1) {
			EquipmentIdModel model = mEquipments.get(0);
			model.setEqpInitial("");
			model.setEqpNumber("");
			showAddedItems(false);

		} else
			deleteItemAt((Integer) view.getTag());
	}

	private final View.OnClickListener mInnerClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {
			case R.id.tv_add:
				errorFocusRequired = false;
				addEmptyItem();
				break;
			case R.id.img_delete_row:
				errorFocusRequired = false;
				deleteRow(v);
				break;
			default:
				break;
			}
		}
	};

	private void setAddButtonState() {
		// For example, with a limit of 5 the control is disabled once five rows are shown.
		mTvAdd.setEnabled(mEquipmentContainer.getChildCount() < mMaxEquipments);
	}

	private void addEmptyItem() {

		addItem(new EquipmentIdModel());
		showAddedItems(true);
	}

	private void addItem(EquipmentIdModel model) {

		mEquipments.add(model);
		mItemsValidityList.add(true);
	}

	public void onCreateView(Activity _callerActivity, View mainView) {
		// A scroll view found in the activity takes priority; onCreateView(View) looks in mainView
		// only when this lookup left it null.
		mViewScreen = (ScrollView) _callerActivity.findViewById(R.id.parent_scroll_view);
		onCreateView(mainView);
	}

	
	public void onCreateView(View mainView) {
		mEquipmentContainer = (ViewGroup) mainView.findViewById(R.id.equipment_container);

		if (mViewScreen == null) {
			mViewScreen = (ScrollView) mainView.findViewById(R.id.parent_scroll_view);
		}
		mTvAdd = (TextView) mainView.findViewById(R.id.tv_add);
		mTvAdd.setOnClickListener(mInnerClickListener);
		mEquipmentContainer.removeAllViews();
		// An empty list gets one blank row, so the user always has a field to type in.
		if (mEquipments.isEmpty()) {
			addEmptyItem();
		} else {
			showAddedItems(false);
		}

	}

	public void showAddedItems(boolean scrollDown) {

		// All rows are inflated again on every call, so views, ids and watchers are always fresh
		// for the current indexes after an add or delete.
		mEquipmentContainer.removeAllViews();

		for (int i = 0; i < mEquipments.size(); i++) {

			EquipmentIdModel model = mEquipments.get(i);

			View view = mLayoutInflator.inflate(R.layout.trace_equipment_list_item, null);

			final EditText equipmentInitial = (EditText) view
					.findViewById(R.id.et_equipmement_initial);
			EditText equipmentNumber = (EditText) view.findViewById(R.id.et_equipmement_number);

			// Gives each field an id that is unique across rows, for example 1 and 2 for row 0 and
			// 3 and 4 for row 1.
			equipmentInitial.setId(generateEquipmentEditTextId(i, TYPE.INITIAL));
			equipmentNumber.setId(generateEquipmentEditTextId(i, TYPE.NUMBER));

			equipmentInitial.setText(model.getEqpInitial());
			CommonUtils.setMaxLengthAndAllCaps(equipmentInitial,
					MaxLength.EQUIPMENT_INITIAL.getValue());
			// Only the initial field's watcher gets the number field, which it focuses once the
			// initial reaches its maximum length.
			equipmentInitial.addTextChangedListener(new InputWatcher(model, EquipmentInputHandler.TYPE.INITIAL, i,
					equipmentNumber));
			equipmentNumber.setText(model.getEqpNumber());
			equipmentNumber.addTextChangedListener(new InputWatcher(model, EquipmentInputHandler.TYPE.NUMBER, i));

			if (mEquipmetInitNumberWatcher != null) {

				equipmentInitial.addTextChangedListener(mEquipmetInitNumberWatcher);
				equipmentNumber.addTextChangedListener(mEquipmetInitNumberWatcher);
				// The caller's watcher is called with null once per row so it can update from the
				// current state; that watcher must accept a null Editable.
				mEquipmetInitNumberWatcher.afterTextChanged(null);

			}

			setDeleteImageState(i, (ImageView) view.findViewById(R.id.img_delete_row));
			setContainerBackground(i, view);

			CommonUtils.setClickListenerOnEditoreAction(equipmentNumber, mBtnAction);

			mEquipmentContainer.addView(view);
			mEquipmentContainer.invalidate();
			// Runs after each row is added; the call for the last row reflects the full count.
			setAddButtonState();
			
			// After an add, focus goes to the initial field of the last (new) row and the view
			// scrolls down; otherwise the last edited row and field get focus back.
			if (scrollDown) {
				if (i == mEquipments.size() - 1) {
					setFocus(equipmentInitial, true);
				}
			}else if (lastFocusedItemPosition == i) {
				if (lastFocusedItemType == EquipmentInputHandler.TYPE.NUMBER) {
					setFocus(equipmentNumber,false);
				} else {
					setFocus(equipmentInitial, false);
				}

			}
		}

	}

	private void setFocus(EditText editText, boolean scrollDown) {
		// A visible validation error takes precedence over focusing a field, as long as
		// errorFocusRequired is set.
		if (errorFocusRequired && mValidationErrorView != null && mViewScreen != null
				&& mValidationErrorView.getVisibility() == View.VISIBLE) {
			mViewScreen.fullScroll(View.FOCUS_UP);
			mValidationErrorView.requestFocus();

		} else if (editText != null && mViewScreen != null) {
			if (scrollDown) {
				mViewScreen.fullScroll(View.FOCUS_DOWN);
			}
			editText.requestFocus();
		}

	}

	private void setContainerBackground(int index, View view) {
		View parentView = view.findViewById(R.id.container_view);
		boolean isValid = mItemsValidityList.get(index);
		if (isValid == true) {
			// Resource 0 removes any background, so valid rows are drawn plain and only invalid
			// rows get the drawable.
			parentView.setBackgroundResource(0);
		} else {
			parentView.setBackgroundResource(R.drawable.bg_edit_text_valid);
		}
	}

	private int generateEquipmentEditTextId(int index,
			EquipmentInputHandler.TYPE type) {
		int id;
		// Initial fields get odd ids and number fields get the following even id.
		if (type == EquipmentInputHandler.TYPE.INITIAL)
			id = index * 2 + 1;
		else
			id = index * 2 + 2;
		return id;

	};

private void setDeleteImageState(int index,
			ImageView imgDelete) {
		imgDelete.setOnClickListener(mInnerClickListener);
		// deleteRow reads this tag back as the index of the row to remove.
		imgDelete.setTag(index);

	};
	
	/**
	 * Binds one field to one model object and its row index; a new instance is made for each field
	 * on every rebuild.
	 */
	private class InputWatcher implements TextWatcher {

		private final EquipmentIdModel mEquipmentInput;
		private final EquipmentInputHandler.TYPE mType;
		private final EditText mEtNextFocusable;
		private final int equipmentInitMaxLength;
		private final int position;

		public InputWatcher(EquipmentIdModel equipmentModel,
				EquipmentInputHandler.TYPE type, int position) {
			this(equipmentModel, type, position, null);
		}

		public InputWatcher(EquipmentIdModel equipmentModel,
				EquipmentInputHandler.TYPE type, int position, EditText et_numberFocusable) {
			mEquipmentInput = equipmentModel;
			mType = type;
			mEtNextFocusable = et_numberFocusable;
			equipmentInitMaxLength = mCallerActivity.getResources().getInteger(
					R.integer.equipment_initial_max_length);
			this.position = position;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			lastFocusedItemPosition = position;
			lastFocusedItemType = mType;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Left blank intentionally
		}

		@Override
		public void afterTextChanged(Editable s) {

			switch (mType) {
			case INITIAL:
				mEquipmentInput.setEqpInitial(s.toString());
				// Reaching exactly the maximum length moves focus to the number field, so the user
				// can keep typing without tapping.
				if (s.length() == equipmentInitMaxLength)
					mEtNextFocusable.requestFocus();
				break;
			case NUMBER:
				mEquipmentInput.setEqpNumber(s.toString());
				break;

			}
		}
	}

	/**
	 * Removes the model, then shifts the validity entries left from the position and drops the
	 * last one, which keeps both lists aligned; for example, removing index 0 from
	 * [true,false,true] gives [false,true].
	 */
	protected void deleteItemAt(int position) {

		mEquipments.remove(position);

		for (int i = position; i < mItemsValidityList.size() - 1; i++) {

			mItemsValidityList.set(i, mItemsValidityList.get(i + 1));

		}
		mItemsValidityList.remove(mItemsValidityList.size() - 1);
		showAddedItems(false);
	}

	public List<EquipmentIdModel> getEquipmentList() {
		// Returns the live list itself, so callers' changes affect the rows shown on the next
		// rebuild.
		return mEquipments;
	}

	public List<Boolean> getEquipmentValidityList() {
		return mItemsValidityList;
	}

	public boolean isAllEquipmentEmpty() {
		// Also true when the list has no rows.
		boolean allEmpty = true;
		for (EquipmentIdModel modle : mEquipments) {
			if (!modle.isEmpty()) {
				allEmpty = false;
				break;
			}
		}
		return allEmpty;
	}

	public void setValidationErrorView(View validationErrorView) {
		mValidationErrorView = validationErrorView;
	}

	public void setErrorFocusRequired(boolean errorFocusRequired) {
		this.errorFocusRequired = errorFocusRequired;
	}
}
