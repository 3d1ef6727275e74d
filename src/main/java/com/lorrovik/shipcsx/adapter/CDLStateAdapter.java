/*
 * Feeds a ListView of CDL state rows, each showing an upper-cased state name, an optional country
 * header and a check mark that follows the ListView's own checked state. getView inflates a new
 * row or reuses a recycled one, and keeps the row's views in a ViewHolder stored as the view tag.
 * bindDataInViewHolder then fills that holder from the list entry at the same position. Tapping a
 * row marks it checked in the ListView and passes the position to CDLStateActivity. Binding a
 * checked row enables the next button given to the constructor.
 */
package com.lorrovik.shipcsx.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.BaseActivityDelegate;
import com.lorrovik.shipcsx.activity.register.CDLStateActivity;
import com.lorrovik.shipcsx.model.fgm.response.CDLStateDetailModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.view.CustomTextView;

import java.util.List;

public class CDLStateAdapter extends BaseAdapter {

	private BaseActivityDelegate mActivityDelegate;
	private Activity mCallerActivity;
	private List<CDLStateDetailModel> mCDLStateList;
	private ListView mLvCdlState;
	private LayoutInflater mInflater;
	private TextView mTvNext;

	public CDLStateAdapter(BaseActivityDelegate activityDelegate, ListView listViewCDLStates, List<CDLStateDetailModel> mCDLStateList,TextView mTvNext) {
		mActivityDelegate = activityDelegate;
		// The activity is read from the delegate once, at construction, so the delegate must
		// already hold it when the adapter is built.
		mCallerActivity = mActivityDelegate.getActivity();
		this.mCDLStateList = mCDLStateList;
		this.mLvCdlState = listViewCDLStates;
		this.mTvNext = mTvNext;
		mInflater = mCallerActivity.getLayoutInflater();
	}

	@Override
	public int getCount() {
		return mCDLStateList.size();
	}

	@Override
	public Object getItem(int position) {
		return mCDLStateList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are plain positions, so they shift whenever entries are inserted or removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder viewholder;

		if (convertView == null) {
			viewholder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.fgm_driver_option_common_list_row, parent, false);
			initViewHolderWithId(viewholder, convertView);
		} else {
			// Recycled rows come from this adapter's own inflation, so the tag holds the
			// ViewHolder attached in initViewHolderWithId.
			viewholder = (ViewHolder) convertView.getTag();
		}

		bindDataInViewHolder(position, viewholder);

		return convertView;
	}

	private void bindDataInViewHolder(final int position, ViewHolder viewholder) {
		final CDLStateDetailModel CDLStateDetail = mCDLStateList.get(position);
		viewholder.tvName.setText(CommonUtils.toUpperCase(CDLStateDetail.getCdlState()));
		// The mark is hidden first because a recycled row may still show it from an earlier
		// position. Only a row that the ListView reports as checked shows it again.
		viewholder.imgCheck.setVisibility(View.GONE);
		if (mLvCdlState.isItemChecked(position)) {
			viewholder.imgCheck.setVisibility(View.VISIBLE);
			viewholder.imgCheck.setImageResource(R.drawable.ic_check_box_on);
			// The next button is only ever enabled here, never disabled. Once any checked row has
			// been bound, it stays enabled.
			mTvNext.setEnabled(true);
		}

		if (CDLStateDetail.isToShowHeader()) {
			viewholder.tvListHeader.setVisibility(View.VISIBLE);
			viewholder.tvListHeader.setText(CDLStateDetail.getCdlCountry());
		} else {
			viewholder.tvListHeader.setVisibility(View.GONE);
		}

		viewholder.layoutListItem.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// This compares exact class names, so the click does nothing for any other caller,
				// including a subclass of CDLStateActivity. Checking the item before notifying the
				// activity means the activity already sees the new checked state.
				if(mCallerActivity.getClass().getName().equals(CDLStateActivity.class.getName())){
					mLvCdlState.setItemChecked(position, true);
					((CDLStateActivity)mCallerActivity).listViewItemClicked(position);
				}
			}
		});
	}

	private void initViewHolderWithId(ViewHolder viewholder, View view) {
		viewholder.imgCheck = (ImageView) view.findViewById(R.id.iv_check);
		viewholder.tvName = (CustomTextView) view.findViewById(R.id.tv_name);
		viewholder.tvHolder = (CustomTextView) view.findViewById(R.id.tv_heading);
		viewholder.tvListHeader = (CustomTextView) view.findViewById(R.id.list_header_title);
		viewholder.layoutListItem = (RelativeLayout) view.findViewById(R.id.layout_list);
		viewholder.tvHolder.setVisibility(View.GONE);

		view.setTag(viewholder);
	}

	public static class ViewHolder {
		ImageView imgCheck;
		CustomTextView tvName;
		CustomTextView tvHolder;
		CustomTextView tvListHeader;
		RelativeLayout layoutListItem;

	}

}
