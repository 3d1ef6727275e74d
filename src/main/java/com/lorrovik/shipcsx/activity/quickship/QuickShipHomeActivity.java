/*
 * Starts the quick-ship flow by showing the cached shipper location and requesting plant
 * characteristics for it from a remote adapter. The Next button to template selection stays
 * disabled until a response arrives, so with no cached location it stays disabled. Changing the
 * location opens customer search for internal users, or the location picker for other users. On an
 * OK result the location is re-read from the cache and fetched again. Back removes the cached
 * shipper location list.
 */
package com.lorrovik.shipcsx.activity.quickship;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.common.CustomerSearchActivity;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.AbstractResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.FaultModel;
import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.model.plantswitch.PlantCharacteristicsModel;
import com.lorrovik.shipcsx.model.quickship.ShipperLocationModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;

import java.util.Arrays;
import java.util.List;

public class QuickShipHomeActivity extends AbstractBaseActivity {

	private ShipperLocationModel mShipperlocation;
	private UserModel mUser;
	private View mScreenContent;
	/**
	 * Request code for the location change, checked together with RESULT_OK in onActivityResult.
	 */
	private static final int REQUEST_LOCATION = 1;
	private CacheManager mCacheManager;
	private TextView mBtnNext;

	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);
		setContentView(R.layout.quick_ship_home_main_view);
		initUI();
	}

	/**
	 * mUser must be loaded before setChangeShipperLocationView dereferences it, and mScreenContent
	 * must be found before fetchPlantCharacteristics hides it.
	 */
	private void initUI() {
		mCacheManager = CacheManager.getInstance();
		setTitle(R.string.quick_ship);
		setDefaultBackButton(R.string.tools);
		setNextButton(R.string.template, mOnClickListener);
		mBtnNext = getNextButton();
		mBtnNext.setEnabled(false);
		// Get Shipper location saved in cache
		mShipperlocation = (ShipperLocationModel) CacheManager.getInstance().getFromCache(
				"QUICKSHIP_SHIPPER_LOCATION");
		mUser = (UserModel) CacheManager.getInstance().getFromCache("AUTHENTICATED_USER");
		mScreenContent = findViewById(R.id.screen_content);
		setChangeShipperLocationView();
		updateShipperLocation();
		fetchPlantCharacteristics();
	}

	private void setChangeShipperLocationView() {
		TextView btnChangeLocation = (TextView) findViewById(R.id.tv_change_shipper_location);
		List shipperLocationList = (List) mCacheManager
				.getFromCache("QUICKSHIP_SHIPPER_LOCATION_LIST");
		// External users with no cached location list lose the change button; internal users
		// always keep it.
		if (!mUser.isInternal() && shipperLocationList == null) {
			btnChangeLocation.setVisibility(View.GONE);
		} else {
			btnChangeLocation.setOnClickListener(mOnClickListener);
		}
	}

	private void updateShipperLocation() {
		// With no cached location, the labels keep their layout defaults.
		if (mShipperlocation != null) {
			TextView shipperNameTv = (TextView) findViewById(R.id.tv_location_name);
			TextView shipperAddress1Tv = (TextView) findViewById(R.id.tv_address_first_line);
			TextView shipperAddress2Tv = (TextView) findViewById(R.id.tv_address_second_line);

			shipperNameTv.setText(mShipperlocation.getShipperName());
			shipperAddress1Tv.setText(mShipperlocation.getFormattedAddress1());
			shipperAddress2Tv.setText(mShipperlocation.getFormattedAddress2());
		}
	}

	private void fetchPlantCharacteristics() {
		if (mShipperlocation != null) {
			// The content is hidden while loading and shown again by the listener. The request
			// sends the user id and the location's milepost identifier.
			mScreenContent.setVisibility(View.GONE);
			UserModel userModel = (UserModel) CacheManager.getInstance().getFromCache(
					"AUTHENTICATED_USER");
			Object params[] = { userModel.getUserId(), mShipperlocation.getMilepostIdentifier() };
			showLoadingView();
			Arrays.asList(params).toString();
			PublicServiceManager manager = new PublicServiceManager();
			StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager.getInstance()
					.getFromCache("AWS_CREDENTIALS_PROVIDER");
			manager.callPrivateAdapter(
					BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_PLANT_SWITCH"),
					WebServiceProcedure.GET_PLANT_CHARACTERISTICS_REQUEST.getValue(),
					BaseApplication.getStringProperty("AWS_STAGE"), manager.formatParamArrayToString(params),
					credentialsProvider, new PlantCharacteristicsListener());
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The picker leaves its selection in the cache, so the location is read from there rather
		// than from data; the fetch starts before the labels are refreshed.
		if ((resultCode == Activity.RESULT_OK) && requestCode == REQUEST_LOCATION) {
			mShipperlocation = (ShipperLocationModel) CacheManager.getInstance().getFromCache(
					"QUICKSHIP_SHIPPER_LOCATION");
			fetchPlantCharacteristics();
			updateShipperLocation();
		}
	}

	private class PlantCharacteristicsListener extends AbstractResponseListener<PlantCharacteristicsModel> {

		public PlantCharacteristicsListener() {
			super(WebServiceResponseTag.GET_PLANT_CHARACTERISTICS_RESPONSE, PlantCharacteristicsModel.class);
		}

		@Override
		public void onResponseParsed(final PlantCharacteristicsModel plantCharacteristics) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					hideLoadingView();
					// The content is shown and Next enabled even when the parsed model is null.
					mScreenContent.setVisibility(View.VISIBLE);
					mBtnNext.setEnabled(true);
					updatePlantCharacteristics(plantCharacteristics);
				}
			});
		}

		@Override
		public void onFailure(Exception err) {
			super.onFailure(err);
			onFatalRequestFailure(err);
		}

		@Override
		public void onFault(FaultModel fault) {
			super.onFault(fault);
			onFatalRequestFailure(fault.getDetail());
		}
	}

	private void updatePlantCharacteristics(PlantCharacteristicsModel plantCharacteristics) {
		// A null response becomes an empty model so its getters can still be called. Earlier rows
		// are removed so a fetch after a location change does not stack duplicates. The group is
		// hidden when no row is added.
		if (plantCharacteristics == null) {
			plantCharacteristics = new PlantCharacteristicsModel();
		}

		ViewGroup serviceDetailsGroup = (ViewGroup) findViewById(R.id.view_service_details);
		serviceDetailsGroup.removeAllViews();

		addLabelValueNonEmpty(serviceDetailsGroup, R.string.common_plant_characteristics_next_service,
				plantCharacteristics.getNextScheduleTrain());
		addLabelValueNonEmpty(serviceDetailsGroup, R.string.common_plant_characteristics_cutoff_time,
				plantCharacteristics.getIndustryCutOffTime());
		addLabelValueNonEmpty(serviceDetailsGroup, R.string.common_plant_characteristics_service_days,
				plantCharacteristics.getDaysOfServiceText());

		if (serviceDetailsGroup.getChildCount() > 0) {
			serviceDetailsGroup.setVisibility(View.VISIBLE);
		} else {
			serviceDetailsGroup.setVisibility(View.GONE);
		}
	}

	private void addLabelValueNonEmpty(ViewGroup parentViewGroup, int elementName, String elementValue) {
		// A null or empty value adds no row; the label is given as a string resource id.
		if (!CommonUtils.isAllNullOrEmpty(elementValue)) {
			LayoutInflater inflater = getLayoutInflater();
			View serviceDetailElement = inflater.inflate(R.layout.text_text_horizontal_view, null);
			parentViewGroup.addView(serviceDetailElement);
			TextView label = (TextView) serviceDetailElement.findViewById(R.id.tv_name);
			label.setText(elementName);
			TextView value = (TextView) serviceDetailElement.findViewById(R.id.tv_value);
			value.setText(elementValue);
		}
	}

	private final View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent;
			int clickedView = v.getId();
			switch (clickedView) {
			case R.id.tv_change_shipper_location:
				// Both targets start for result under REQUEST_LOCATION; customer search also gets
				// the extra customer_search_next_screen set to 1.
				if (mUser.isInternal()) {
					intent = new Intent(getApplicationContext(), CustomerSearchActivity.class);
					intent.putExtra("customer_search_next_screen", 1);
				} else {
					intent = new Intent(getApplicationContext(), QuickShipSelectLocationActivity.class);
				}

				startActivityForResult(intent, REQUEST_LOCATION);
				break;
			case R.id.tv_next:
				intent = new Intent(getApplicationContext(), QuickShipSelectTemplateActivity.class);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onBackPressed() {
		// Only the shipper location list key is removed; the selected shipper location stays
		// cached.
		super.onBackPressed();
		CacheManager.getInstance().removeFromCache("QUICKSHIP_SHIPPER_LOCATION_LIST");
	}
}
