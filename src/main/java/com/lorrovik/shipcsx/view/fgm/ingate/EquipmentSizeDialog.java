/*
 * Builds a size dialog with one or two input boxes, chosen by the equipment type and by which
 * lengths in the given model are still empty and allowed. Tapping a box opens a second picker
 * dialog that lists a select placeholder and the sizes from a string array. Choosing a size writes
 * it into the box, and closing the picker checks again whether Done should be enabled. Done strips
 * the feet suffix, copies the picked sizes into a new model, hands it to the listener and closes.
 * setResponseListener must be called before Done is pressed, because the submit step calls the
 * listener directly.
 */
package com.lorrovik.shipcsx.view.fgm.ingate;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.model.enums.fgm.FGMEnum;
import com.lorrovik.shipcsx.model.fgm.EquipmentSizeModel;
import com.lorrovik.shipcsx.model.fgm.FGMPopupDataModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.view.CustomTextView;

import java.util.ArrayList;
import java.util.List;

public class EquipmentSizeDialog implements View.OnClickListener {

	private EquipmentSizeDialogListener mListener;

	private AbstractBaseActivity mActivity;
	private FGMEnum mEquipType;
	private EquipmentSizeModel mEquipSizeModel;
	private AlertDialog mDialog;
	/**
	 * This suffix is added to each size shown in a box and stripped again before the value is
	 * compared or submitted.
	 */
	private final String LABEL_FEET = " Ft.";
	
	private LinearLayout layoutSizeInpput2;
	
	private CustomTextView layout1Label;
	private CustomTextView layout2Label;
	private CustomTextView tvInputBox1;
	private CustomTextView tvInputBox2;
	
	public EquipmentSizeDialog(AbstractBaseActivity activity, FGMEnum type,EquipmentSizeModel equipmentSize) {
		super();
		mActivity = activity;
		mEquipType = type;
		mEquipSizeModel = equipmentSize;
		// The dialog is built once here, so the model's lengths and allow flags are read only at
		// construction.
		mDialog = createDialog();
	}

	/* Set Listener to get response of dialog */
	public void setResponseListener(EquipmentSizeDialogListener responseListener) {
		mListener = responseListener;
	}

	/* Displays the Dialog */
	public void show() {
		if (mDialog != null)
			mDialog.show();
	}

	private AlertDialog createDialog() {

		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setTitle(null);

		LayoutInflater inflater = LayoutInflater.from(mActivity);

		View view = inflater.inflate(R.layout.fgm_layout_popup_equipment_size, null);
		CommonUtils.setupUI(mActivity, view.findViewById(R.id.root_layout));

		layoutSizeInpput2 = (LinearLayout) view.findViewById(R.id.layout_size_2);
		tvInputBox1 = (CustomTextView) view.findViewById(R.id.tv_input_size_1);
		tvInputBox2 = (CustomTextView) view.findViewById(R.id.tv_input_size_2);

		tvInputBox1.setOnClickListener(this);
		tvInputBox2.setOnClickListener(this);

		layout1Label = (CustomTextView) view.findViewById(R.id.tv_heading_1);
		layout2Label = (CustomTextView) view.findViewById(R.id.tv_heading_2);
		
		
		// The second box stays hidden unless a container still needs both sizes, in which case it
		// carries the chassis size.
		layoutSizeInpput2.setVisibility(View.GONE);
		
		if(mEquipType == FGMEnum.CONTAINER){
			if(CommonUtils.isAllNullOrEmpty(mEquipSizeModel.getContainerLength()) && CommonUtils.isAllNullOrEmpty(mEquipSizeModel.getChassisLength())
					&& mEquipSizeModel.isContainerSizeAllow() && mEquipSizeModel.isChassisSizeAllow()){
				layoutSizeInpput2.setVisibility(View.VISIBLE);
				layout1Label.setText(mActivity.getString(R.string.fgm_equipment_size_popup_label_container_size));
				layout2Label.setText(mActivity.getString(R.string.fgm_equipment_size_popup_label_chassis_size));
			}else{
				// With only one box, the container size is asked for first when it is allowed and
				// empty, and otherwise the chassis size when that is allowed and empty. If neither
				// holds, the label is left unchanged.
				if(mEquipSizeModel.isContainerSizeAllow() && CommonUtils.isAllNullOrEmpty(mEquipSizeModel.getContainerLength())){
					layout1Label.setText(mActivity.getString(R.string.fgm_equipment_size_popup_label_container_size));
				}else if(mEquipSizeModel.isChassisSizeAllow() && CommonUtils.isAllNullOrEmpty(mEquipSizeModel.getChassisLength())){
					layout1Label.setText(mActivity.getString(R.string.fgm_equipment_size_popup_label_chassis_size));
				}
			}
		}else if(mEquipType == FGMEnum.CHASSIS_ONLY){
			layout1Label.setText(mActivity.getString(R.string.fgm_equipment_size_popup_label_chassis_size));
		}else if(mEquipType == FGMEnum.TRAILER){
			layout1Label.setText(mActivity.getString(R.string.fgm_equipment_size_popup_label_trailer_size));
		}
		
		// Done is the negative button and Cancel the positive one. Cancel has no listener, so it
		// only dismisses the dialog.
		builder.setNegativeButton(mActivity.getString(R.string.done), null);
		builder.setPositiveButton(mActivity.getString(R.string.cancel), null);

		final AlertDialog alertDialog = builder.create();
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.setCancelable(false);
		alertDialog.setView(view);

		alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog) {

				// The Done listener is replaced after show, so a tap runs submitButtonClicked
				// instead of dismissing at once. The button starts disabled until a size is
				// picked.
				Button buttonNegative = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
				buttonNegative.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						submitButtonClicked();
					}
				});

				buttonNegative.setEnabled(false);
			}
		});

		return alertDialog;
	}

	private void submitButtonClicked() {

		String input1 = tvInputBox1.getText().toString().trim().replace(LABEL_FEET, "");
		String input2 = tvInputBox2.getText().toString().trim().replace(LABEL_FEET, "");

		EquipmentSizeModel model = new EquipmentSizeModel();

		if (mEquipType == FGMEnum.CONTAINER) {
			
			// These branches repeat the checks from createDialog, so the first box maps to the
			// same length its label names; with both boxes shown, the second box is the chassis
			// length. Lengths that were not asked for are copied from the original model. If no
			// branch matches, the model goes out with no lengths set.
			if(mEquipSizeModel.isContainerSizeAllow() && mEquipSizeModel.isChassisSizeAllow() && CommonUtils.isAllNullOrEmpty(mEquipSizeModel.getContainerLength()) && CommonUtils.isAllNullOrEmpty(mEquipSizeModel.getChassisLength())){
				model.setContainerLength(input1);
				model.setChassisLength(input2);
			}else if(mEquipSizeModel.isContainerSizeAllow() && CommonUtils.isAllNullOrEmpty(mEquipSizeModel.getContainerLength())){
				model.setContainerLength(input1);
				model.setChassisLength(mEquipSizeModel.getChassisLength());
			}else if(mEquipSizeModel.isChassisSizeAllow() && CommonUtils.isAllNullOrEmpty(mEquipSizeModel.getChassisLength())){
				model.setContainerLength(mEquipSizeModel.getContainerLength());
				model.setChassisLength(input1);
			}
			
		} else if (mEquipType == FGMEnum.CHASSIS_ONLY) {
			model.setChassisLength(input1);
		} else if (mEquipType == FGMEnum.TRAILER) {
			model.setTrailerLength(input1);
		}
		
		// mListener is null unless setResponseListener was called.
		mListener.onEquipmentSizeSubmit(model);

		mDialog.dismiss();
	}

	/*
	 * This method will enable/disable Done button according to conditions.
	 */
	private void changeDoneButtonState() {
		String input1 = tvInputBox1.getText().toString().trim();
		String input2 = tvInputBox2.getText().toString().trim();

		boolean enable = false;

		if (mEquipType == FGMEnum.CONTAINER) {
			// For a container, Done needs every visible box to hold a value that is neither empty
			// nor the select placeholder. For example, with both boxes shown, "40 Ft." in one and
			// the placeholder in the other leaves Done disabled.
			enable = (
					(layoutSizeInpput2.getVisibility() == View.VISIBLE 
					&& !CommonUtils.isAllNullOrEmpty(input1) && !mActivity.getString(R.string.fgm_select).equalsIgnoreCase(input1) 
					&& !CommonUtils.isAllNullOrEmpty(input2) && !mActivity.getString(R.string.fgm_select).equalsIgnoreCase(input2)) 
					||
					(layoutSizeInpput2.getVisibility() != View.VISIBLE 
					&& !CommonUtils.isAllNullOrEmpty(input1) && !mActivity.getString(R.string.fgm_select).equalsIgnoreCase(input1)));
		} else {
			enable = (!CommonUtils.isAllNullOrEmpty(input1) && !mActivity.getString(R.string.fgm_select).equalsIgnoreCase(input1));
		}

		mDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setEnabled(enable);
	}

	private void inputBox1Clicked() {
		invokeDialog(tvInputBox1);
	}

	private void inputBox2Clicked() {
		invokeDialog(tvInputBox2);
	}

	/**
	 * This runs whenever the picker closes, by a choice or otherwise, so the Done state follows
	 * the latest box contents.
	 */
	private void onDialogDismiss() {
		changeDoneButtonState();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.tv_input_size_1:
			inputBox1Clicked();
			break;
		case R.id.tv_input_size_2:
			inputBox2Clicked();
			break;
		}

	}

	/**
	 * Holds the picker dialog that is currently open, or the one last opened, from an input box.
	 */
	private AlertDialog mAlertDialog;

	private void invokeDialog(final CustomTextView tvValue) {
		// A second tap while the picker is showing is ignored, so only one picker is open at a
		// time.
		if (mAlertDialog != null && mAlertDialog.isShowing()) {
			return;
		}
		mAlertDialog = new AlertDialog.Builder(mActivity).create();

		View view = LayoutInflater.from(mActivity).inflate(R.layout.layout_fgm_list_dialog,
				null);
		ListView lvListItems = (ListView) view.findViewById(R.id.lv_list_items);


		// Row 0 is the select placeholder, and each size from the array follows it. Only a size's
		// full name carries the feet suffix, and the full name is what goes into the box.
		List<FGMPopupDataModel> items = new ArrayList<FGMPopupDataModel>();
		FGMPopupDataModel model = new FGMPopupDataModel();
		model.setName(mActivity.getString(R.string.fgm_select));
		model.setFullName(mActivity.getString(R.string.fgm_select));
		items.add(model);

		String[] opts = mActivity.getResources().getStringArray(R.array.array_fgm_equipment_size);

		for (String opt : opts) {
			FGMPopupDataModel model2 = new FGMPopupDataModel();
			model2.setName(opt);
			model2.setFullName(opt.concat(LABEL_FEET));
			items.add(model2);
		}

		ListAdapter adapter = new ListAdapter(tvValue, items, mAlertDialog);
		lvListItems.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		lvListItems.setAdapter(adapter);

		mAlertDialog.setView(view, 0, 0, 0, 0);
		mAlertDialog.show();
		// This listener is set after show, but it still fires on the later dismiss and updates the
		// Done button.
		mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					onDialogDismiss();
				}
			});
	}

	/**
	 * Backs the picker's list: it marks the current choice as checked, and on a tap it writes the
	 * choice into the box that opened the picker and then closes the picker.
	 */
	private class ListAdapter extends BaseAdapter {

		private List<FGMPopupDataModel> mList;
		private FGMPopupDataModel mSelectedItem;
		private CustomTextView mTvValue;
		/**
		 * This is the picker dialog passed in, not the outer size dialog of the same name.
		 */
		private AlertDialog mDialog;

		public ListAdapter(CustomTextView tvValue, List<FGMPopupDataModel> list, AlertDialog dialog) {
			mTvValue = tvValue;
			mList = list;
			// The box's current text, minus the feet suffix, decides the preselected row. Empty
			// text or the placeholder leaves no selection, so row 0 is checked.
			String selectedSize = tvValue.getText().toString().trim().replace(LABEL_FEET, "");

			if (!CommonUtils.isAllNullOrEmpty(selectedSize)  
					&& !selectedSize.equalsIgnoreCase(mActivity.getString(R.string.fgm_select))) {
				mSelectedItem = new FGMPopupDataModel();
				mSelectedItem.setName(selectedSize);
			} else {
				mSelectedItem = null;
			}

			mDialog = dialog;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		private class ViewHolder {
			TextView checkedTextView;
			ListView containerView;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder holder;

			if (view == null) {
				view = mActivity.getLayoutInflater().inflate(R.layout.utm_pre_release_common_dialog_card, parent, false);
				ListView listView = (ListView) parent;
				// The item click listener is attached to the parent list whenever a new row view
				// is inflated; setting it again installs the same listener object.
				listView.setOnItemClickListener(itemClickListener);

				holder = new ViewHolder();
				holder.checkedTextView = (TextView) view.findViewById(android.R.id.text1);
				holder.containerView = listView;
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			FGMPopupDataModel item = mList.get(position);
			holder.checkedTextView.setText(item.getName());


			// Row names are compared trimmed and without regard to case against the preselected
			// name, so a box showing "20 Ft." checks the row named "20".
			if (mSelectedItem == null && position == 0) {
				item.setChecked(true);
				holder.containerView.setItemChecked(position, true);
			} else if (mSelectedItem != null && !CommonUtils.isAllNullOrEmpty(item.getName()) && 
					item.getName().trim().equalsIgnoreCase(mSelectedItem.getName().trim())) {
				item.setChecked(true);
				holder.containerView.setItemChecked(position, true);
			} else {
				item.setChecked(false);
				holder.containerView.setItemChecked(position, false);
			}

			return view;
		}

		AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long lon) {

				FGMPopupDataModel selectedItem = mList.get(position);
				// All items are unchecked before the chosen one is marked, so only one item stays
				// checked.
				for (FGMPopupDataModel item : mList) {
					item.setChecked(false);
				}

				selectedItem.setChecked(true);
				mSelectedItem = selectedItem;
				/** This values will be set into TextView**/
				mTvValue.setText(mSelectedItem.getFullName());

				notifyDataSetChanged();
				// Dismissing the picker triggers its dismiss listener, which checks the Done
				// button again.
				mDialog.dismiss();
			}
		};

	}

}
