/*
 * Turns each SCACDetail in the shared list into a row with an optional section heading, a company
 * name and a star. Rows are recycled through a ViewHolder stored in the view's tag. The star is
 * chosen from the company's favourite flag and from a recount of favourites across the list. All
 * row state comes from the list, which the activity edits before calling notifyDataSetChanged.
 */
package com.lorrovik.shipcsx.activity.fgm.driveroptions;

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

/**
 * ListView Adapter for Set Favorite Trucking Company List
 */
public class SetFavoriteTruckingCompanyAdapter extends BaseAdapter {

	private BaseActivityDelegate mActivityDelegate;

	private Activity mCallerActivity;

	private List<SCACDetail> mTruckingCompanyList;

	private LayoutInflater mInflater;

	/**
	 * Overwritten by each getFavouriteCount call, so between calls it holds only the last count.
	 */
	private int mFavouriteCount = 0;

	public SetFavoriteTruckingCompanyAdapter(BaseActivityDelegate baseActivityDelegate, List<SCACDetail> truckingCompanyList) {
		mActivityDelegate = baseActivityDelegate;
		mCallerActivity = baseActivityDelegate.getActivity();
		mTruckingCompanyList = truckingCompanyList;
		mInflater = mCallerActivity.getLayoutInflater();
		mFavouriteCount = 0;
	}

	@Override
	public int getCount() {
		return mTruckingCompanyList.size();
	}

	@Override
	public Object getItem(int position) {
		return mTruckingCompanyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = null;
		ViewHolder viewHolder;

		// New rows are inflated and their child views cached in the tag. Recycled rows reuse that
		// holder, so every field must be set again in bindDataInViewHolder.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			rowView = mInflater.inflate(R.layout.fgm_driver_option_common_list_row, parent, false);

			initViewHolderWithId(viewHolder, rowView);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			rowView = convertView;
		}
		bindDataInViewHolder(position, viewHolder, rowView);
		return rowView;
	}

	/** Bind data with the fetched views from UI. */

	private void bindDataInViewHolder(int position, ViewHolder viewHolder, View convertView) {
		SCACDetail company = mTruckingCompanyList.get(position);

		// A default text is written first, so a recycled row never keeps a heading left over from
		// another company.
		viewHolder.tvHeading.setText(mCallerActivity.getApplicationContext().getResources().getString(R.string.fgm_outgate_my_terminals));

		if (!company.getIsToShowHeading().equals(FGMEnum.TRUE.getValue())) {
			viewHolder.tvHeading.setVisibility(View.GONE);
		} else {
			viewHolder.tvHeading.setVisibility(View.VISIBLE);
			viewHolder.tvHeading.setText(company.getHeadingText());
		}

		viewHolder.tvCompanyName.setText(CommonUtils.toCamelCase(company.getCompanyName()));

		if (company.getIsFavourite().equals(FGMEnum.TRUE.getValue())) {
			viewHolder.imgCheck.setVisibility(View.VISIBLE);
			viewHolder.imgCheck.setImageResource(R.drawable.ic_star_blue);
		} else if (company.getIsFavourite().equals(FGMEnum.FALSE.getValue())) {
			// When a favourite exists, the stars on the other rows are hidden. INVISIBLE keeps
			// their space, so row layout does not shift. With no favourite, a grey star shows that
			// the row can be picked.
			if (getFavouriteCount() == 1)
				viewHolder.imgCheck.setVisibility(View.INVISIBLE);
			else {
				viewHolder.imgCheck.setVisibility(View.VISIBLE);
				viewHolder.imgCheck.setImageResource(R.drawable.ic_star_grey);
			}
		} else {
			// Any other flag value, such as the "" set for a single-company list, shows no star.
			viewHolder.imgCheck.setVisibility(View.INVISIBLE);
		}
	}

	private int getFavouriteCount() {
		mFavouriteCount = 0;
		for (SCACDetail company : mTruckingCompanyList) {
			// Boolean.valueOf counts only strings equal to "true" regardless of case. This recount
			// runs on every row bind.
			if (Boolean.valueOf(company.getIsFavourite()))
				mFavouriteCount++;
		}
		return mFavouriteCount;
	}

	private void initViewHolderWithId(ViewHolder viewHolder, View convertView) {
		viewHolder.tvHeading = (CustomTextView) convertView.findViewById(R.id.tv_heading);
		viewHolder.tvCompanyName = (CustomTextView) convertView.findViewById(R.id.tv_name);
		viewHolder.imgCheck = (ImageView) convertView.findViewById(R.id.iv_check);
		// The holder is stored on the row so that getView can get it back from a recycled
		// convertView.
		convertView.setTag(viewHolder);
	}

	public static class ViewHolder {
		CustomTextView tvCompanyName;
		CustomTextView tvHeading;
		ImageView imgCheck;
	}

}
