/*
 * Adapts SCAC company details into selectable rows, each with an optional section heading, a
 * camel-cased company name and a check mark. getView inflates a new row or recycles an old one,
 * keeping its views in a ViewHolder stored as the view tag. bindDataInViewHolder then sets those
 * views from the SCACDetail at that position. The heading and check states are flag values
 * compared with FGMEnum.TRUE's value rather than booleans.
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
import com.lorrovik.shipcsx.model.enums.fgm.FGMEnum;
import com.lorrovik.shipcsx.model.fgm.SCACDetail;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.view.CustomTextView;

import java.util.List;

public class GoToTerminalSCACListAdapter extends BaseAdapter{
	
	private BaseActivityDelegate mActivityDelegate;
	private Activity mCallerActivity;
	private List<SCACDetail> mSCACsList;
	private LayoutInflater mInflater;

	public GoToTerminalSCACListAdapter(BaseActivityDelegate activityDelegate, List<SCACDetail> scacsList) {
		mActivityDelegate = activityDelegate;
		mCallerActivity = mActivityDelegate.getActivity();
		this.mSCACsList = scacsList;
		mInflater = mCallerActivity.getLayoutInflater();
	}

	@Override
	public int getCount() {
		return mSCACsList.size();
	}

	@Override
	public Object getItem(int position) {
		return mSCACsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are simply positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewholder;
		
		if(convertView ==null){
			viewholder = new ViewHolder();
			// This is the same row layout the out-gate terminal list uses, so the same view ids
			// are looked up.
			convertView = mInflater.inflate(R.layout.fgm_outgate_terminal_list_row, parent, false);
			initViewHolderWithId(viewholder, convertView);
		}else{
			viewholder = (ViewHolder) convertView.getTag();
		}
		
		bindDataInViewHolder(position, viewholder);
		
		return convertView;
	}
	
	private void initViewHolderWithId(ViewHolder viewholder, View view){
		
		viewholder.tvHeading = (CustomTextView)view.findViewById(R.id.tv_heading);
		viewholder.imgCheck = (ImageView)view.findViewById(R.id.iv_check);
		viewholder.tvName = (CustomTextView)view.findViewById(R.id.tv_name);
		
		// The holder is cached in the tag so recycled rows reuse these lookups.
		view.setTag(viewholder);
	}

	private void bindDataInViewHolder(int position, ViewHolder viewholder) {
		SCACDetail scac = mSCACsList.get(position);
		// Any flag value other than FGMEnum.TRUE's hides the heading, and GONE removes its space
		// entirely. The text is set only when the heading is shown.
		if(!scac.getIsToShowHeading().equals(FGMEnum.TRUE.getValue())){
			viewholder.tvHeading.setVisibility(View.GONE);
		}else{
			viewholder.tvHeading.setVisibility(View.VISIBLE);
			viewholder.tvHeading.setText(scac.getHeadingText());
		}
		
		// The company name is camel-cased for display, unlike the upper-cased terminal names in
		// the out-gate list.
		viewholder.tvName.setText(CommonUtils.toCamelCase(scac.getCompanyName()));
		
		// Only the checked flag decides the mark. INVISIBLE keeps the mark's space, so the row has
		// the same layout whether it is checked or not.
		if(scac.getIsChecked().equals(FGMEnum.TRUE.getValue())){
			viewholder.imgCheck.setVisibility(View.VISIBLE);
		}else{
			viewholder.imgCheck.setVisibility(View.INVISIBLE);
		}	
	}
	
	public static class ViewHolder{
		CustomTextView tvHeading;
		ImageView imgCheck;
		CustomTextView tvName;
		
	}

}
