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
import com.lorrovik.shipcsx.model.fgm.TerminalDetailModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.view.CustomTextView;

import java.util.Iterator;
import java.util.List;

/**
 * Custom terminal list adapter
 * 
 */
public class SetFavouriteTerminalAdapter extends BaseAdapter {

	/** {@link LayoutInflater} instance */
	private LayoutInflater mInflater;

	/** {@link BaseActivityDelegate} instance */
	private BaseActivityDelegate mActivityDelegate;

	/** Calling activity object */
	private Activity mCallerActivity;

	/** List of terminals. */
	private List<TerminalDetailModel> mTerminalList;

	/** Number of favourites terminals is initialized with zero */
	private int mFavouriteCount = 0;

	/**
	 * Public constructor used to initialize required objects
	 * 
	 * @param activityDelegate
	 *            {@link BaseActivityDelegate} instance
	 * 
	 * @param terminalList
	 *            {@link List<TerminalDetailModel>} instance
	 */
	public SetFavouriteTerminalAdapter(BaseActivityDelegate activityDelegate,
			List<TerminalDetailModel> terminalList) {
		mActivityDelegate = activityDelegate;
		mCallerActivity = mActivityDelegate.getActivity();
		mTerminalList = terminalList;
		mInflater = mCallerActivity.getLayoutInflater();
		// The count is rebuilt in getFavouriteCount, so this starting value is never read.
		mFavouriteCount = 0;
	}

	@Override
	public int getCount() {
		return mTerminalList.size();
	}

	@Override
	public Object getItem(int position) {
		return mTerminalList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View resultView;
		ViewHolder holder;

		if (convertView == null) {
			resultView = mInflater.inflate(
					R.layout.fgm_driver_option_common_list_row, parent, false);
			holder = new ViewHolder();
			initViewHolderWithId(holder, resultView);
		} else {
			resultView = convertView;
			// A recycled row reuses the holder stored in its tag by initViewHolderWithId.
			holder = (ViewHolder) resultView.getTag();
		}
		bindDataInViewHolder(position, holder);
		return resultView;
	}

	/**
	 * Bind terminal data in ui view.
	 * 
	 * @param position
	 *            on adapter item {@link Integer}
	 * @param holder
	 *            {@link ViewHolder} element of list row
	 */
	private void bindDataInViewHolder(int position, ViewHolder holder) {

		TerminalDetailModel terminalDetailModel = mTerminalList.get(position);

		// This default text is set on every bind, but it only shows when the row's heading flag is
		// TRUE. In that case it is replaced by the row's heading text.
		holder.tvHeading.setText(mCallerActivity.getApplicationContext()
				.getResources()
				.getString(R.string.fgm_outgate_my_terminals));

		// Every visibility and image is set on each bind, so a recycled row keeps no state from
		// its previous position.
		if (!(terminalDetailModel.getIsToShowHeading().equals(FGMEnum.TRUE.getValue()))) {
			holder.tvHeading.setVisibility(View.GONE);
		} else {
			holder.tvHeading.setVisibility(View.VISIBLE);
			holder.tvHeading.setText(terminalDetailModel.getHeadingText());
		}

		holder.tvName.setText(CommonUtils.toUpperCase(terminalDetailModel
				.getTerminalName()));

		if(terminalDetailModel.getIsFavourite().equals(FGMEnum.TRUE.getValue())) { 
			holder.imgCheck.setVisibility(View.VISIBLE);
			holder.imgCheck.setImageResource(R.drawable.ic_star_blue);
		} else if (getFavouriteCount() == 3) {
			holder.imgCheck.setVisibility(View.INVISIBLE);
		} else {
			holder.imgCheck.setVisibility(View.VISIBLE);
			holder.imgCheck.setImageResource(R.drawable.ic_star_grey);
		}
	}
	
	/**
	 * Get the number of favourites terminals
	 * 
	 * @return mFavouriteCount {@link Integer}
	 */
	private int getFavouriteCount() {
		// The count is rebuilt from the list on every bind, so it always matches the list the
		// activity is changing.
		mFavouriteCount = 0;
		Boolean isFavourite;
		Iterator<TerminalDetailModel> iterator = mTerminalList.iterator();
		while(iterator.hasNext()) {
			// Boolean.valueOf gives true only for the text "true", ignoring case. Null or any
			// other value counts as not favourite.
			isFavourite = Boolean.valueOf(iterator.next().getIsFavourite());
			if(isFavourite) {
				mFavouriteCount++;
			}
		}
		return mFavouriteCount;
	}

	/**
	 * Initialize {@link ViewHolder} parameters
	 * 
	 * @param holder
	 *            {@link ViewHolder} instance
	 * @param customLayout
	 *            Layout whose reference has to be set in viewHolder
	 */
	private void initViewHolderWithId(ViewHolder holder, View customLayout) {
		holder.tvHeading = (CustomTextView) customLayout
				.findViewById(R.id.tv_heading);
		holder.imgCheck = (ImageView) customLayout.findViewById(R.id.iv_check);
		holder.tvName = (CustomTextView) customLayout.findViewById(R.id.tv_name);
		customLayout.setTag(holder);
	}

	/** To initialize view element */
	public static class ViewHolder {
		CustomTextView tvHeading, tvName;
		ImageView imgCheck; 
	}
}
