package com.lorrovik.shipcsx.activity.equipmentspecs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.AbstractResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.exception.GenericRuntimeException;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.FaultModel;
import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.model.equipmentspecs.EquipmentSpecsInfoModel;
import com.lorrovik.shipcsx.model.equipmentspecs.EquipmentSpecsModel;
import com.lorrovik.shipcsx.model.plantswitch.EquipmentIdModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays the equipment specs search result card list
 */
public class EquipmentSpecsResultsActivity extends AbstractBaseActivity {
	
	// Used in list
	private EquipmentSpecsListAdapter mEquipmentSpecsAdapter;
	/**
	 * Search items as received in the intent extra; their order drives the filling of placeholder
	 * cards for ids the service returned nothing for.
	 */
	private List<EquipmentIdModel> mEquipmentsSpecSearchItems;
	
	private final AdapterView.OnItemClickListener mOnResultCardClickListener = new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
			// Reads the adapter's own list because getItem always returns null; the position
			// matches the list because the adapter shows it unchanged.
			EquipmentSpecsInfoModel equipmentSpecs = mEquipmentSpecsAdapter.mEquipmentSpecsList.get(position);
			// Only cards with an empty no-trace marker open details; placeholder cards ignore the
			// click.
			if (CommonUtils.containsNullOrEmpty(equipmentSpecs.getCarsWithNoTraceInfo())) {
				// Card clicked, navigate to details page
				Intent intent = new Intent(EquipmentSpecsResultsActivity.this.getApplicationContext(),
						EquipmentSpecsDetailsActivity.class);
				intent.putExtra("equipment_id", equipmentSpecs.getEquipmentId());
				intent.putExtra("left_button_title", R.string.results);
				startActivity(intent);
			}
		}
	};
	
	private final AdapterView.OnItemLongClickListener onResultLongClickListener = new AdapterView.OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long id) {
			// Long-press deletion is offered only while more than one card remains, so the last
			// card can never be removed.
			if (mEquipmentSpecsAdapter.mEquipmentSpecsList.size() > 1) {
				AlertDialog.Builder builder = new AlertDialog.Builder(EquipmentSpecsResultsActivity.this);
				builder.setMessage(R.string.delete_card)
				       .setCancelable(true)
				       .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int id) {
				        	   // The position is captured when the dialog opens, so it assumes the
				        	   // list has not changed while the dialog is showing.
				        	   mEquipmentSpecsAdapter.mEquipmentSpecsList.remove(position);
				        	   mEquipmentSpecsAdapter.notifyDataSetChanged();
				           }
				       })
				       .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
				        	   public void onClick(DialogInterface dialog, int id) {
				        		   // Do nothing, dismisses the dialog
				        	   }
				       });
				AlertDialog alert = builder.create();
				alert.show();
			}
			// Returning true consumes the long press even when no dialog is shown, so a normal
			// click does not also fire.
			return true;
		}
	};

	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);
		setContentView(R.layout.equipment_specs_results);
		initUI();
		fetchEquipmentSpecs();
	}
	
	private void initUI() {
		setTitle(R.string.results);
		setDefaultBackButton(R.string.equipment_specs_button_title);
		ListView cardListView = (ListView) findViewById(R.id.lv_equipment_detail_cards);
		mEquipmentSpecsAdapter = new EquipmentSpecsListAdapter(EquipmentSpecsResultsActivity.this);
		cardListView.setAdapter(mEquipmentSpecsAdapter);
		cardListView.setOnItemClickListener(mOnResultCardClickListener);
		cardListView.setOnItemLongClickListener(onResultLongClickListener);
	}
	
	/**
	 * Fetches the equipment specs of the searched equipment from the service and after receiving the response
	 * displays it in the form of card view.
	 */
	private void fetchEquipmentSpecs() {
		showLoadingView();
		UserModel userModel = (UserModel) CacheManager.getInstance().getFromCache("AUTHENTICATED_USER");
		StaticCredentialsProvider scp = (StaticCredentialsProvider) CacheManager.getInstance().
				getFromCache("AWS_CREDENTIALS_PROVIDER");
		PublicServiceManager publicServiceManager = new PublicServiceManager();
		
		// The ids are joined with a trailing space each, so ids "A1" and "B2" are sent as "A1 B2
		// ".
		mEquipmentsSpecSearchItems = getIntent().getParcelableArrayListExtra("equipment_search_items");
		StringBuilder equipmentIdList = new StringBuilder();
		for (EquipmentIdModel equipmentSearchItem : mEquipmentsSpecSearchItems) {
			equipmentIdList.append(equipmentSearchItem.getEquipmentId());
			equipmentIdList.append(" ");
		}
		
		// This fails with a null pointer if no authenticated user is cached.
		Object[] params = {userModel.getUserId(), userModel.getUserType(), equipmentIdList.toString()};
		publicServiceManager.callPrivateAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_INFO"),
				WebServiceProcedure.GET_USER_EQUIPMENT_SPECS_REQUEST.getValue(), BaseApplication.
				getStringProperty("AWS_STAGE"), publicServiceManager.formatParamArrayToString(params),
				scp, new EquipmentSpecsResultListener(WebServiceResponseTag.GET_USER_EQUIPMENT_SPECS_RESPONSE));
		
	}
	
	/**
	 * Listener for the get equipment specs  web service response. If success, calls the refresh list method to
	 * display the retrieved data.
	 */
	private class EquipmentSpecsResultListener extends AbstractResponseListener<EquipmentSpecsModel> {

		public EquipmentSpecsResultListener(WebServiceResponseTag webServiceResponseTag) {
			super(webServiceResponseTag, EquipmentSpecsModel.class);
		}

		@Override
		public void onResponseParsed(final EquipmentSpecsModel equipmentSpecsResponse) {
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// The parse callback may arrive off the main thread, so the list is updated on
					// the UI thread.
					refreshList(getEquipmentWithNoTraceInfo(
							equipmentSpecsResponse.getEquipmentList().getEquipment()));
				}
			});
		}
		
		@Override
		public void onFault(final FaultModel fault) {
			// The base fault handling runs first; the "Equipment is not in UMLER" detail then
			// shows a placeholder card for every searched id instead of an error.
			super.onFault(fault);
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					String faultDetail = fault.getDetail();
					// The match ignores case but must be the whole string; any other detail, or
					// any added wording, goes to the error alert.
					if (faultDetail.equalsIgnoreCase("Equipment is not in UMLER")) {
						// Set default no trace info
						refreshList(getNoTraceInfoEquipment());
					} else {
						EquipmentSpecsResultListener.this.onFailure(new GenericRuntimeException(faultDetail));
					}
				}
			});
		}
		
		@Override
		public void onFailure(final Exception exception) {
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					// Every failure path hides the loading view before showing the alert, so the
					// spinner never stays up behind the dialog.
					hideLoadingView();
					showErrorAlert(exception.getMessage());
				}
			});
		}
	}
	
	/**
	 * Returns the list unchanged, or null, when the service marked no entry as untraced. If it
	 * marked one, that entry is dropped and one placeholder is added per searched id that is
	 * missing.
	 */
	private List<EquipmentSpecsInfoModel> getEquipmentWithNoTraceInfo(List<EquipmentSpecsInfoModel> equipmentList) {
		if (equipmentList != null) {
			// Equipment tracing failed (e.g. Garbage, not in UMLER, etc)
			// Display as card with message
			int pos = getItemPosition(equipmentList);
			if (pos != -1) {
				// Only the first marked entry is removed; any later marked entries stay in the
				// list.
				equipmentList.remove(pos);
				int totalEquipment = mEquipmentsSpecSearchItems.size();
				boolean isEquipmentFound;
				int i = 0;
				/* 
				mEquipmentsSpecSearchItems contains searched equipment list.
				Until the size of equipmentList is equal to mEquipmentsSpecSearchItems, dummy trace information
				is added for the equipments which were searched and whose specs could not be retrieved.
				*/
				while (totalEquipment != equipmentList.size() && i < totalEquipment) {
					String equipmentId = mEquipmentsSpecSearchItems.get(i).getEquipmentId();
					isEquipmentFound = false;
					for (int j = 0; j < equipmentList.size(); j++) {
						// The ids are compared ignoring case, while placeholders store the id in
						// upper case.
						if (equipmentId.equalsIgnoreCase(equipmentList.get(j).getEquipmentId())) {
							isEquipmentFound = true;
							break;
						}
					}
					if (!isEquipmentFound) {
						equipmentList.add(getDummyEquipmentForNoTraceInfo(equipmentId));
					}
					i++;
				}
				return equipmentList;
			}
		}
		return equipmentList;
	}
	
	private List<EquipmentSpecsInfoModel> getNoTraceInfoEquipment() {
		List<EquipmentSpecsInfoModel> equipmentList =
				new ArrayList<EquipmentSpecsInfoModel>(mEquipmentsSpecSearchItems.size());
		for (int i = 0; i < mEquipmentsSpecSearchItems.size(); i++) {
			equipmentList.add(getDummyEquipmentForNoTraceInfo(mEquipmentsSpecSearchItems.get(i).getEquipmentId()));
		}
		return equipmentList;
	}
	
	/**
	 * Any non-empty value in the no-trace field marks the card as untraced; "1" only has to be
	 * non-empty.
	 */
	private EquipmentSpecsInfoModel getDummyEquipmentForNoTraceInfo(String equipmentId) {
		EquipmentSpecsInfoModel cardEquipment = new EquipmentSpecsInfoModel();
		cardEquipment.setEquipmentId(equipmentId.toUpperCase());
		cardEquipment.setCarsWithNoTraceInfo("1");
		return cardEquipment;
	}
	
	/**
	 * Iterates over equipment list and searches for the equipment with no trace information and if any is found
	 * its index is returned, else -1 is returned.
	 * 
	 * @param equipmentList the EquipmentSpecsInfoModel list
	 * @return the index of the item found in list or -1.
	 */
	private int getItemPosition(List<EquipmentSpecsInfoModel> equipmentList) {
		int position = -1;
		for (int i = 0; i < equipmentList.size(); i++) {
			// Returns the first entry whose no-trace field is non-empty.
			if (!CommonUtils.containsNullOrEmpty(equipmentList.get(i).getCarsWithNoTraceInfo())) {
				position = i;
				break;
			}
		}
		return position;
	}
	/**
	 * Refreshes the card view list items
	 * 
	 * @param equipmentSpecsList the items to display
	 */
	private void refreshList(List<EquipmentSpecsInfoModel> equipmentSpecsList) {
		// The list is replaced in place, not reassigned, because the field is final and the click
		// handlers read it directly.
		mEquipmentSpecsAdapter.mEquipmentSpecsList.clear();
		if (equipmentSpecsList != null) {
			mEquipmentSpecsAdapter.mEquipmentSpecsList.addAll(equipmentSpecsList);
		}
		mEquipmentSpecsAdapter.notifyDataSetChanged();
		hideLoadingView();
	}
	
	/**
	 * The list adapter which is responsible for maintaining and setting the data on the list view 
	 */
	private class EquipmentSpecsListAdapter extends BaseAdapter {

		private final LayoutInflater mInflater;
		
		private final List<EquipmentSpecsInfoModel> mEquipmentSpecsList;
		
		/**
         * Default constructor to initialize the instance variables
         * 
         * @param context its the current context in which the adapter is to be created
         */
		public EquipmentSpecsListAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
			this.mEquipmentSpecsList = new ArrayList<EquipmentSpecsInfoModel>();
		}
		
		@Override
		public int getCount() {
			return mEquipmentSpecsList != null ? mEquipmentSpecsList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The list is read directly by position, because getItem returns null.
			EquipmentSpecsInfoModel equipmentSpecs =  mEquipmentSpecsList.get(position);
			if(convertView == null) {
				// A row is inflated only when there is no recycled view, so every field must be
				// set on each bind.
				convertView = mInflater.inflate(R.layout.equipment_specs_result_card, null);
			}
			addGeneralInfoView(convertView, equipmentSpecs);
			return convertView;
		}
		
		/**
		 * Method which fills the UI elements of the equipment information view
		 * 
		 * @param equipmentView the root equipment view
		 * @param equipmentSpecs the equipment specs model
		 */
		private void addGeneralInfoView(View equipmentView, EquipmentSpecsInfoModel equipmentSpecs) {
			if(equipmentSpecs != null) {
				TextView mTvEquipmentId = (TextView) equipmentView.findViewById(R.id.tv_equipment_id);
				mTvEquipmentId.setText(equipmentSpecs.getEquipmentId());
				
				TextView mTvEquipmentType = (TextView) equipmentView.findViewById(R.id.tv_equipment_type);
				// An untraced card shows fixed text in place of the car type.
				if (CommonUtils.containsNullOrEmpty(equipmentSpecs.getCarsWithNoTraceInfo())) {
					mTvEquipmentType.setText(equipmentSpecs.getComCarType());
				} else {
					mTvEquipmentType.setText(R.string.no_trace_info_equipment_specs_id);
				}
			}
		}
	}
}
