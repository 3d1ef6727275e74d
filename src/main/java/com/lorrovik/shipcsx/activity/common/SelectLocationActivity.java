/*
 * Lets the user pick one location from the list cached under "PLANT_SWITCH_LOCATION_LIST". On Done
 * it writes the choice back to the cache under "PLANT_SWITCH_LOCATION" and returns RESULT_OK. Any
 * location already cached under that key becomes the starting selection, and the adapter marks its
 * row with a check image. Tapping a row replaces the selection, redraws the list and enables Done.
 * When started with the "from_tool_screen" extra, Done also opens the inventory or plant switch
 * home screen before finishing, and a missing or empty list shows an empty message and hides Done.
 */
package com.lorrovik.shipcsx.activity.common;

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
import com.lorrovik.shipcsx.activity.inventory.InventoryHomeActivity;
import com.lorrovik.shipcsx.activity.plantswitch.PlantSwitchHomeActivity;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.plantswitch.LocationModel;
import com.lorrovik.shipcsx.util.CommonUtils;

import java.util.List;

public class SelectLocationActivity extends AbstractBaseActivity
{
	/**
	 * Created only when the cached list is non-empty; the row click listener reads the tapped
	 * location back through it.
	 */
	private LocationListAdapter mLocationListAdapter;
	/**
	 * Shared by the row click listener, the adapter and Done: the adapter compares each row with
	 * it to place the check mark, and Done stores it. Null until a cached location is found or a
	 * row is tapped.
	 */
	private LocationModel mSelectedLocation;
	/**
	 * Set from the base activity in initUI, before either listener can fire.
	 */
	private TextView mNextButton;
	
	private final AdapterView.OnItemClickListener mOnLocationItemClick = new AdapterView.OnItemClickListener()
	{
        @Override
        public void onItemClick(AdapterView<?> dataAdapter, View view, int pos, long id)
        {
        	// pos indexes the adapter's list directly, because every row is built from the element
        	// at the same position.
        	mSelectedLocation = (LocationModel) mLocationListAdapter.getLocationList().get(pos);
        	// Makes getView run again so the check image moves from the old row to the tapped one.
        	mLocationListAdapter.notifyDataSetChanged();
        	// Done may have been disabled in initUI when no location had been chosen yet.
        	mNextButton.setEnabled(true);
        }
    };
    
    private final View.OnClickListener mOnClickListener = new View.OnClickListener()
    {
    	@Override
		public void onClick(View view)
		{	
			// Only the Done button, whose id is tv_next, is handled; clicks on any other view with
			// this listener do nothing.
			if(view.getId() == R.id.tv_next)
			{
				// Done is hidden for an empty list and disabled until a selection exists, so this
				// normally stores a non-null location for the caller to read after RESULT_OK.
				CacheManager.getInstance().putToCache("PLANT_SWITCH_LOCATION", mSelectedLocation);
				setResult(Activity.RESULT_OK);
				// The extra defaults to false, so a caller that omits it just gets the result and
				// this screen closes.
				if(getIntent().getBooleanExtra("from_tool_screen", false))
				{
					Intent selectedScreenIntent = null;
					// True opens the inventory home screen; false or absent opens the plant switch
					// home screen.
					if(getIntent().getBooleanExtra("inventory_selected", false))
					{
						selectedScreenIntent = new Intent(getApplicationContext(), InventoryHomeActivity.class);
					}
					else
					{
						selectedScreenIntent = new Intent(getApplicationContext(), PlantSwitchHomeActivity.class);
					}
					
					startActivity(selectedScreenIntent);
				}
				// Runs on both paths, so this screen leaves the back stack whether or not a home
				// screen was started.
				finish();
			}
		}
    };

	/*
	 * (non-Javadoc)
	 * @see com.lorrovik.shipcsx.activity.common.AbstractBaseActivity#onCreateOverridden(android.os.Bundle)
	 */
	@Override
	protected void onCreateOverridden(Bundle savedInstanceState)
	{
		super.onCreateOverridden(savedInstanceState);
		setContentView(R.layout.select_location_main_view);
		initUI();
	}
	
	/*
	 * Method to initialize UI elements of this activity.
	 */
	private void initUI()
	{
		setTitle(R.string.select_location);
		// Creates the Done button with the shared click listener; the button must be created
		// before getNextButton can return it.
		setRoundedNextButton(R.string.common_done_action, mOnClickListener);
		mNextButton = getNextButton();
		showLoadingView();
		CacheManager cacheManager = CacheManager.getInstance();
		// The cache is untyped, so this entry must hold a List of LocationModel for the cast and
		// the later row reads to work.
		List<LocationModel> locationList = (List<LocationModel>)cacheManager.getFromCache("PLANT_SWITCH_LOCATION_LIST");
		// A null list and an empty list are handled the same way.
		if(CommonUtils.isCollectionNullOrEmpty(locationList))
		{
			findViewById(R.id.tv_list_empty).setVisibility(View.VISIBLE);
			mNextButton.setVisibility(View.GONE);
			// With nothing to choose, the left button reads Back instead of Cancel.
			setDefaultBackButton(R.string.back);
		}
		else
		{
			//Set left button title to 'cancel'
			setDefaultRoundedBackButton(R.string.cancel);	
			
	        // A previously stored location becomes the initial selection, so its row shows the
	        // check mark when the list first draws.
	        mSelectedLocation = (LocationModel)cacheManager.getFromCache("PLANT_SWITCH_LOCATION");
	        
	        // With no earlier selection, Done stays disabled until a row is tapped.
	        if(mSelectedLocation == null)
	        {
	        	mNextButton.setEnabled(false);
	        }
	        
	        final ListView listView = (ListView) findViewById(R.id.lv_location_list);
	        mLocationListAdapter = new LocationListAdapter(SelectLocationActivity.this);
	        listView.setAdapter(mLocationListAdapter);
	        
	        listView.setOnItemClickListener(mOnLocationItemClick);
	        
	        // The adapter is attached before it has data; getCount returns 0 until this list is
	        // set and notifyDataSetChanged runs.
	        mLocationListAdapter.setLocationList(locationList);
	        mLocationListAdapter.notifyDataSetChanged();
		}

		// The loading view is shown and hidden within this one call, because the list is read from
		// the cache without waiting.
		hideLoadingView();
	}
	
	/*Representation of Location List adapter.*/
	private class LocationListAdapter extends BaseAdapter
	{
		/*Instance variables*/
        private final LayoutInflater mInflater;
		private List<LocationModel> mLocationList;
		
		/*Constructor.*/
		public LocationListAdapter(Context context)
        {
            mInflater = LayoutInflater.from(context);
        }

		/**
		 * @param locationList the locationList to set
		 */
		public void setLocationList(List<LocationModel> locationList)
		{
			this.mLocationList = locationList;
		}
		
		/**
		 * @return the locationList
		 */
		public List<LocationModel> getLocationList()
		{
			return mLocationList;
		}

		/*(non-Javadoc)
		 * @see android.widget.Adapter#getCount()
		 */
		@Override
		public int getCount()
		{
			// A list that was never set counts as zero rows instead of throwing.
			return (mLocationList != null) ? mLocationList.size() : 0;
		}

		/*(non-Javadoc)
		 * @see android.widget.Adapter#getItem(int)
		 */
		@Override
		public LocationModel getItem(int position)
		{
			return mLocationList.get(position);
		}

		/*(non-Javadoc)
		 * @see android.widget.Adapter#getItemId(int)
		 */
		@Override
		public long getItemId(int id)
		{
			// Returns 0 for every position.
			return 0;
		}

		/*(non-Javadoc)
		 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
		 */
		@Override
		public View getView(final int position, final View convertView, final ViewGroup parent)
		{
			LocationModel locationModel = (LocationModel) mLocationList.get(position);

			View view;
            // A recycled row is reused and fully rebound below, including the check image, so
            // state from its previous position does not carry over.
            if (convertView == null)
            {
            	view = mInflater.inflate(R.layout.location_list_item, null);
            }
            else
            {
            	view = convertView;
            }
            setLocationListItemData(view, locationModel);
            return view;
		}
		
		/*
		 * Set the locationList item data to the view.
		 */
		private void setLocationListItemData(final View view, final LocationModel locationModel)
		{
			if(locationModel != null){
				TextView tvLocationName = (TextView)view.findViewById(R.id.tv_location_name);
				TextView tvLocationDesc1 = (TextView)view.findViewById(R.id.tv_location_description_1);
				TextView tvLocationDesc2 = (TextView)view.findViewById(R.id.tv_location_description_2);
				
				tvLocationName.setText(locationModel.getCompanyName());
				tvLocationDesc1.setText(locationModel.getCompanyAddressText());
				// The second description line joins the city name and the state code with a ", "
				// separator.
				String str2 = CommonUtils.concatenateNonEmptyStringsWithSeparator(", ", locationModel.getCompanyCityName(), locationModel.getCompanyStateCode());
				tvLocationDesc2.setText(str2);
				
				ImageView selectedImg = (ImageView)view.findViewById(R.id.img_selected);
				
				// The matching row is found with isDataSame and not with reference equality; with
				// no selection, no row is marked.
				if(mSelectedLocation!= null && locationModel.isDataSame(mSelectedLocation))
				{
					selectedImg.setVisibility(View.VISIBLE);
				}
				else
				{
					// INVISIBLE keeps the image's space in the layout, so row text does not shift
					// when the mark moves.
					selectedImg.setVisibility(View.INVISIBLE);
				}
			}
			
		
		}
	}
}
