/*
 * Adapts a list of mark-defect items into rows that show each item's name, its small image and a
 * check icon. getView inflates a new row or reuses a recycled one whose ViewHolder sits in the
 * view tag. bindDataInViewHolder then fills the holder from the model at that position. The check
 * icon appears only for items whose defect list has at least one entry.
 */
package com.lorrovik.shipcsx.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.BaseActivityDelegate;
import com.lorrovik.shipcsx.model.fgm.gototerminal.markdefects.GoToTerminalMarkDefectModel;
import com.lorrovik.shipcsx.view.CustomTextView;

import java.util.List;

public class GoToTerminalMarkDefectsListAdapter extends BaseAdapter {

	private BaseActivityDelegate mActivityDelegate;
	private Activity mCallerActivity;
	private List<GoToTerminalMarkDefectModel> mDataSet;
	private LayoutInflater mInflater;

	public GoToTerminalMarkDefectsListAdapter(
			BaseActivityDelegate activityDelegate,
			List<GoToTerminalMarkDefectModel> dataSet) {
		mActivityDelegate = activityDelegate;
		mCallerActivity = mActivityDelegate.getActivity();
		this.mDataSet = dataSet;
		mInflater = mCallerActivity.getLayoutInflater();
	}

	@Override
	public int getCount() {
		return mDataSet.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataSet.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are plain positions, not stable ids.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewholder;

		if (convertView == null) {
			viewholder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.fgm_gototerminal_mark_defects_list_item, parent, false);
			initViewHolder(viewholder, convertView);
		} else {
			// Recycled rows were inflated by this adapter, so the tag holds the ViewHolder set in
			// initViewHolder.
			viewholder = (ViewHolder) convertView.getTag();
		}

		bindDataInViewHolder(position, viewholder);

		return convertView;
	}

	private void initViewHolder(ViewHolder viewholder, View view) {

		viewholder.ivContainerView = (ImageView) view
				.findViewById(R.id.iv_container_view);
		viewholder.tvContainerViewName = (CustomTextView) view
				.findViewById(R.id.tv_container_view_name);
		viewholder.ivCheckIcon = (ImageView) view
				.findViewById(R.id.iv_check_icon);

		// Storing the holder as the tag lets later reuse skip all three findViewById lookups.
		view.setTag(viewholder);

	}

	private void bindDataInViewHolder(final int position, final ViewHolder viewholder) {
		final GoToTerminalMarkDefectModel termialDetail = mDataSet.get(position);
		viewholder.tvContainerViewName.setText(termialDetail.getName());
		// getImageSmall supplies a drawable resource id, which is passed straight to
		// setImageResource.
		viewholder.ivContainerView.setImageResource(termialDetail.getImageSmall());
		// Both branches set the visibility, because a recycled row keeps the icon state of
		// whatever item it showed before. getListDefects must return a non-null list.
		if(!termialDetail.getListDefects().isEmpty()){
			viewholder.ivCheckIcon.setVisibility(View.VISIBLE);
		}else{
			// INVISIBLE, unlike GONE, keeps the icon's space, so the row layout is the same for
			// items with and without defects.
			viewholder.ivCheckIcon.setVisibility(View.INVISIBLE);
		}

	}

	public static class ViewHolder {
		CustomTextView tvContainerViewName;
		ImageView ivContainerView;
		ImageView ivCheckIcon;
	}

}
