package com.lorrovik.shipcsx.activity.quickship;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.quickship.ShipperLocationModel;
import com.lorrovik.shipcsx.util.CommonUtils;

import java.util.List;

/**
 * To create and show the UI to select the location in Quick Ship module.
 */
public class QuickShipSelectLocationActivity extends AbstractBaseActivity {

	/** The selected shipper location model. */
	private ShipperLocationModel mSelectedLocation;

	/** The Done Button. */
	private TextView mBtnDone;

	/** The shipper location list adapter. */
	private ShipperLocationListAdapter mShipperLocationListAdapter;

	/** Flag indicating whether the activity is invoked from tools screen. */
	private boolean mFromToolScreen;

	/**
	 * The OnItemClickListener for handling the click event on location items
	 * listed in the list view.
	 */
	private final AdapterView.OnItemClickListener mOnLocationItemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapter, View view,
				int position, long rowId) {

			// The row's model is read from its view tag, which setLocationListItemData sets, not
			// from the position.
			mSelectedLocation = (ShipperLocationModel) view.getTag();
			// Redraws the rows so that the check mark moves to the new selection.
			mShipperLocationListAdapter.notifyDataSetChanged();

			if ((mBtnDone != null) && (mSelectedLocation != null)) {
				mBtnDone.setEnabled(true);
			}
		}
	};

	/**
	 * The OnClickListener for handling the click event on done button in
	 * activity.
	 */
	private final View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {

			if (view.getId() == R.id.tv_next) {
				// The chosen location is handed to the caller through the cache, not through the
				// result intent; RESULT_OK only signals that a choice was made.
				CacheManager.getInstance().putToCache(
						"QUICKSHIP_SHIPPER_LOCATION",
						mSelectedLocation);
				setResult(Activity.RESULT_OK);

				// When started from the tools screen, there is no Quick Ship caller to return to,
				// so the home screen is opened before this one finishes.
				if (mFromToolScreen) {
					final Intent intent = new Intent(getApplicationContext(),
							QuickShipHomeActivity.class);
					startActivity(intent);
				}

				finish();
			}
		}
	};

	/***
	 * Invoked when activity is created
	 * 
	 * @param savedInstanceState
	 *            : The saved bundle
	 */
	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);
		setContentView(R.layout.select_location_main_view);

		initUI();
	}

	/***
	 * Initialize activity UI widgets
	 */
	private void initUI() {

		setTitle(R.string.select_location);
		setRoundedNextButton(R.string.common_done_action, mOnClickListener);

		// Retrieve data from intent
		mFromToolScreen = getIntent().getBooleanExtra(
				"from_tool_screen", false);

		final CacheManager cacheManager = CacheManager.getInstance();

		mSelectedLocation = (ShipperLocationModel) cacheManager
				.getFromCache("QUICKSHIP_SHIPPER_LOCATION");

		mBtnDone = getNextButton();

		final List<ShipperLocationModel> shipperLocationModels = (List<ShipperLocationModel>) cacheManager
				.getFromCache("QUICKSHIP_SHIPPER_LOCATION_LIST");

		final ListView shipperLocationListView = (ListView) findViewById(R.id.lv_location_list);

		// With no locations, only a back button and an empty message are shown, and Done is
		// hidden.
		if (CommonUtils.isCollectionNullOrEmpty(shipperLocationModels)) {

			findViewById(R.id.tv_list_empty).setVisibility(View.VISIBLE);
			setDefaultBackButton(R.string.back);
			mBtnDone.setVisibility(View.GONE);

		} else {

			// Done stays disabled until a location is picked, unless a location is already in the
			// cache.
			if ((mBtnDone != null) && (mSelectedLocation == null)) {
				mBtnDone.setEnabled(false);
			}

			setDefaultRoundedBackButton(R.string.cancel);

			mShipperLocationListAdapter = new ShipperLocationListAdapter(
					shipperLocationModels, this);

			shipperLocationListView.setAdapter(mShipperLocationListAdapter);
			shipperLocationListView.setOnItemClickListener(mOnLocationItemClick);
		}
	}

	/***
	 * Called when back key is pressed
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// The location list is dropped only when this screen came from the tools screen.
		if (mFromToolScreen) {
			CacheManager.getInstance().removeFromCache(
					"QUICKSHIP_SHIPPER_LOCATION_LIST");
		}
	}

	/**
	 * The Shipper Location list adapter for shipper locations
	 * 
	 */
	private class ShipperLocationListAdapter extends BaseAdapter {

		/** List of shipper locations. */
		private final List<ShipperLocationModel> mLocationList;

		/** The inflater to inflate the views. */
		private final LayoutInflater mInflater;

		/**
		 * Constructor for ShipperLocationListAdapter
		 * 
		 * @param list
		 *            : List of shipper locations
		 * @param context
		 *            : The application or activity context
		 */
		public ShipperLocationListAdapter(final List<ShipperLocationModel> list,
				Context context) {
			mLocationList = list;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mLocationList != null ? mLocationList.size() : 0;
		}

		@Override
		public ShipperLocationModel getItem(int position) {
			// getItem and getItemId return placeholders; the rows carry their models as view tags
			// instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			final ShipperLocationModel model = mLocationList.get(position);
			View listItem = convertView;

			// Recycled rows are reused; every field, including the selection mark, is set again
			// below, so no stale data shows.
			if (listItem == null) {
				listItem = mInflater.inflate(R.layout.location_list_item, null);
			}

			setLocationListItemData(listItem, model);

			return listItem;
		}

		/**
		 * Sets the shipper location data to be shown in the list item.
		 * 
		 * @param view
		 *            : The list item view
		 * @param model
		 *            : Model containing the shipper location data
		 */
		private void setLocationListItemData(final View view,
				final ShipperLocationModel model) {

			if (model != null) {

				final TextView locationNameTextView = (TextView) view
						.findViewById(R.id.tv_location_name);
				final TextView locationDescriptionTextView1 = (TextView) view
						.findViewById(R.id.tv_location_description_1);
				final TextView locationDescriptionTextView2 = (TextView) view
						.findViewById(R.id.tv_location_description_2);

				locationNameTextView.setText(model.getShipperName());
				locationDescriptionTextView1.setText(model
						.getFormattedAddress1());
				locationDescriptionTextView2.setText(model
						.getFormattedAddress2());

				final ImageView selectionIndicatorImageView = (ImageView) view
						.findViewById(R.id.img_selected);

				// The selection is matched with isDataSame rather than by reference, because the
				// cached selection may be a different instance from the list entry.
				if ((mSelectedLocation != null)
						&& (model.isDataSame(mSelectedLocation))) {
					selectionIndicatorImageView.setVisibility(View.VISIBLE);
				} else {
					selectionIndicatorImageView
							.setVisibility(View.INVISIBLE);
				}

				view.setTag(model);
			}
		}
	}
}
