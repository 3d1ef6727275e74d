/*
 * Adapts out-gate terminals into rows, each with an optional heading, an upper-cased terminal name
 * and a check mark. getView inflates a new row or recycles an old one, using a ViewHolder kept in
 * the view tag. bindDataInViewHolder then fills the row from the TerminalDetailModel at that
 * position. Whether the heading and the mark are visible depends on flags compared with
 * FGMEnum.TRUE's value.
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
import com.lorrovik.shipcsx.model.fgm.TerminalDetailModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.view.CustomTextView;

import java.util.List;

public class OutGateTerminalListAdapter extends BaseAdapter{
	
	private BaseActivityDelegate mActivityDelegate;
	private Activity mCallerActivity;
	private List<TerminalDetailModel> mOutGateTerminalList;
	private LayoutInflater mInflater;

	public OutGateTerminalListAdapter(BaseActivityDelegate activityDelegate, List<TerminalDetailModel> outGateTerminalList) {
		mActivityDelegate = activityDelegate;
		mCallerActivity = mActivityDelegate.getActivity();
		this.mOutGateTerminalList = outGateTerminalList;
		mInflater = mCallerActivity.getLayoutInflater();
	}

	@Override
	public int getCount() {
		return mOutGateTerminalList.size();
	}

	@Override
	public Object getItem(int position) {
		return mOutGateTerminalList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are plain positions, not stable ids.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder viewholder;
		
		if(convertView ==null){
			viewholder = new ViewHolder();
			// This shares its row layout with the SCAC list but binds terminal data instead of
			// company data.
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
		
		// The holder is kept as the tag so a recycled row reuses the same view references.
		view.setTag(viewholder);
	}

	private void bindDataInViewHolder(int position, ViewHolder viewholder) {
		TerminalDetailModel terminal = mOutGateTerminalList.get(position);
		// The heading shows only when the flag equals FGMEnum.TRUE's value; any other value
		// collapses it with GONE.
		if(!terminal.getIsToShowHeading().equals(FGMEnum.TRUE.getValue())){
			viewholder.tvHeading.setVisibility(View.GONE);
		}else{
			viewholder.tvHeading.setVisibility(View.VISIBLE);
			viewholder.tvHeading.setText(terminal.getHeadingText());
		}
		
		// Terminal names are upper-cased here, unlike the camel-cased SCAC company names.
		viewholder.tvName.setText(CommonUtils.toUpperCase(terminal.getTerminalName()));
		
		// The visibility is reset in both branches, because a recycled row keeps the previous
		// item's check mark. INVISIBLE keeps the mark's space in the row.
		if(terminal.getIsChecked().equals(FGMEnum.TRUE.getValue())){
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
