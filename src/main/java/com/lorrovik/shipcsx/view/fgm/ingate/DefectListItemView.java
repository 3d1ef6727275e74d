/*
 * Shows the selected defects as rows inside a scrolling container, each row with a description and
 * a delete icon. The list is taken from the DefectListManager singleton in init, which must run
 * before onCreateView. onCreateView finds the container and the scroll view and builds the rows.
 * Tapping a delete icon removes that entry from the list, tells the listener, and rebuilds every
 * row so the position tags stay in step with the list.
 */
package com.lorrovik.shipcsx.view.fgm.ingate;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.fgm.ingate.manager.DefectListManager;
import com.lorrovik.shipcsx.model.fgm.ingate.response.CodeModel;

import java.util.List;

/*

  Defects List container module for the In-gate screen.

  */
public class DefectListItemView {
	private Activity mCallerActivity;

	private LayoutInflater mLayoutInflator;

	private List<CodeModel> masterDefectList;

	private ViewGroup mEquipmentContainer;

	private ScrollView mViewScreen;

	private IDeleteListener mIDeleteListener;

	/**
	 * The argument must be an Activity as well as an IDeleteListener, or the cast throws
	 * ClassCastException.
	 */
	public DefectListItemView(IDeleteListener mFgmIngateFragment) {
		this.mCallerActivity = (Activity) mFgmIngateFragment;
		this.mIDeleteListener = mFgmIngateFragment;
		this.mLayoutInflator = LayoutInflater.from(this.mCallerActivity);
	}

	public void init() {
		masterDefectList = DefectListManager.getInstance().getSelectedDefectList();
	}

	public void onCreateView(View fragmentRootView) {
		mEquipmentContainer = (ViewGroup) fragmentRootView.findViewById(R.id.ll_defect_list_container_view);
		// The scroll view is looked up only on the first call and kept after that.
		if (mViewScreen == null) {
			mViewScreen = (ScrollView) fragmentRootView.findViewById(R.id.parent_scroll_view);
		}
		mEquipmentContainer.removeAllViews();
		if (!masterDefectList.isEmpty()) {
			addAndShowItems();
		}
	}

	private View.OnClickListener mDeleteImageClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.img_delete_row:
				deleteRow(view);
				break;
			}
		}
	};

	public void deleteRow(View layout) {
		// The tag is the row's list position, set by setDeleteImageListener. With rows tagged 0, 1
		// and 2, deleting tag 1 removes the second defect, and the rebuild retags the rest as 0
		// and 1.
		int rownum = (int) layout.getTag();

		masterDefectList.remove(rownum);
		mIDeleteListener.notifyDelete();

		addAndShowItems();
	}

	public void deleteAllRow() {
		DefectListManager.getInstance().getSelectedDefectList().clear();
		mEquipmentContainer.removeAllViews();
	}

	public void addAndShowItems() {
		mEquipmentContainer.removeAllViews();

		for (int i = 0; i < masterDefectList.size(); i++) {
			CodeModel defectModel = masterDefectList.get(i);

			View rowItem = mLayoutInflator.inflate(R.layout.fgm_ingate_defects_list_item, null);

			TextView tvBicNumber = (TextView) rowItem.findViewById(R.id.tv_equipment_number);
			tvBicNumber.setText(defectModel.getDescription());

			ImageView imgDeleteRow = (ImageView) rowItem.findViewById(R.id.img_delete_row);
			setDeleteImageListener(i, imgDeleteRow);

			mEquipmentContainer.addView(rowItem);
			mEquipmentContainer.invalidate();

			// Each row scrolls the view to the bottom and takes focus, so the last defect ends up
			// visible and focused.
			setFocus(rowItem, i * 10);
		}

	}

	private void setFocus(final View v, int duration) {
		if (v != null && mViewScreen != null) {
			mViewScreen.fullScroll(ScrollView.FOCUS_DOWN);
			v.requestFocus();
		}
	}

	private void setDeleteImageListener(int position, ImageView imgDeleteRow) {
		imgDeleteRow.setOnClickListener(mDeleteImageClickListener);
		imgDeleteRow.setTag(position);
	}

}
