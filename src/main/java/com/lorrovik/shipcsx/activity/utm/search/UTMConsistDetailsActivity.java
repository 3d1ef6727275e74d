/*
 * Shows the consist of one set: a header card with train details and an email link, a second
 * header with tab buttons and a note, then one list row per car. On creation the set id is read,
 * the list and headers are built, and a train-details request is sent. Its listener stores the
 * first train record and only then starts the consist request. That second listener stores the
 * response, works out whether the note is shown, fills the header and binds the "all" tab.
 * consistTrainDetail and consistDetailResponse are shared by the header, the email action and the
 * adapter.
 */
package com.lorrovik.shipcsx.activity.utm.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.tools.ToolsActivity;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.AbstractResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.constants.ServerConstants;
import com.lorrovik.shipcsx.exception.GenericRuntimeException;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.EmailModel;
import com.lorrovik.shipcsx.model.common.FaultModel;
import com.lorrovik.shipcsx.model.enums.WebServiceResponseContainerTags;
import com.lorrovik.shipcsx.model.spr.enums.CrisType;
import com.lorrovik.shipcsx.model.utm.enums.UTMType;
import com.lorrovik.shipcsx.model.utm.search.UTMConsistDetailsModel;
import com.lorrovik.shipcsx.model.utm.search.UTMConsistDetailsServiceResponseModel;
import com.lorrovik.shipcsx.model.utm.search.UTMConsitDetailTrainResponseModel;
import com.lorrovik.shipcsx.model.utm.shipment.UTMConsitDetailTrainModel;
import com.lorrovik.shipcsx.model.utm.shipment.UTMLocationModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.DateUtils;
import com.lorrovik.shipcsx.util.EmailUtils;
import com.lorrovik.shipcsx.view.CustomTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UTMConsistDetailsActivity extends AbstractBaseActivity {

	/**
	 * Intent extra keys; the set id is sent in both requests and shown in the header, and the
	 * train id is sent only in the train-details request.
	 */
	public static final String EXTRA_SET_ID = "EXTRA_SET_ID";
	public static final String EXTRA_TRAIN_ID = "EXTRA_TRAIN_ID";
	private String setId;
	/**
	 * Read from the cache when the activity object is constructed, before onCreate runs; it is
	 * sent as the commodity parameter of the train-details request.
	 */
	private String mSelectedCommodity = (String) cacheManager.getFromCache("UTM_SELECTED_COMMODITY_STRING_KEY");
	private ListView mEquipmentsListView;
	private EquipmentListAdapter mEquipmentsListAdapter;
	private View viewConsistHeader;
	private View viewTabHeader;
	private UTMConsistDetailsServiceResponseModel consistDetailResponse;
	private UTMConsitDetailTrainModel consistTrainDetail;
	private TextView tvTabAll, tvTabMisaligned;
	/**
	 * Copied from the first consist row once the consist response arrives; it controls the tab
	 * header and the aligned column in every row.
	 */
	private boolean isNoteVisible = false;

	@Override
	protected void onCreateOverridden(final Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);
		setId = getIntent().getStringExtra(EXTRA_SET_ID);
		initUI();
	}

	/**
	 * One listener serves the Done button, the email link and both tab buttons, and picks the
	 * action by the clicked view's id.
	 */
	private final View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(final View v) {
			switch (v.getId()) {
			case R.id.tv_next:
				final Intent intent = new Intent(UTMConsistDetailsActivity.this, ToolsActivity.class);
				// Opens ToolsActivity with the flags that clear the activities above it in the
				// task, then closes this screen.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
				break;
			case R.id.tv_email_details:
				// The email text is built from the set id plus both responses, so it only has
				// their data after both requests have answered.
				final EmailModel email = EmailUtils.getUTMConsistDetailEmail(setId, consistTrainDetail, consistDetailResponse, getResources());
				sendEmail(email.getSummaryText(), email.getSubject());
				break;
			case R.id.tv_tab_button_all:
				onTabClick(false);
				break;
			case R.id.tv_tab_button_misaligned:
				onTabClick(true);
				break;
			default:
				break;
			}
		}
	};

	private void initUI() {
		setContentView(R.layout.utm_activity_consist_detail);
		setTitle(R.string.consist);
		setDefaultBackButton(R.string.back);
		setRoundedNextButton(R.string.done, mClickListener);

		mEquipmentsListView = (ListView) findViewById(R.id.lv_equipment);
		// Rows have no click action; the list is for display only.
		mEquipmentsListView.setOnItemClickListener(null);
		viewConsistHeader = getConsistDetailView();
		// Headers are added before setAdapter, which older ListView versions require; the consist
		// card is added first and so sits above the tab card.
		mEquipmentsListView.addHeaderView(viewConsistHeader);
		viewTabHeader = getConsistTabView();
		mEquipmentsListView.addHeaderView(viewTabHeader);
		setTabListener(viewTabHeader);

		// Initialize and assign adapter to results list.
		mEquipmentsListAdapter = new EquipmentListAdapter(this);
		mEquipmentsListView.setAdapter(mEquipmentsListAdapter);
		fetchTrainList();
	}

	/**
	 * true binds the misaligned subset and false binds the full list. The tab header's visibility
	 * depends only on the full list being non-empty, not on the selected tab. Called after
	 * consistDetailResponse is assigned, and from the tab buttons.
	 */
	private void onTabClick(final boolean click) {
		tvTabMisaligned.setSelected(click);
		tvTabMisaligned.setPressed(click);
		tvTabAll.setSelected(!click);
		tvTabAll.setSelected(!click);
		mEquipmentsListAdapter.setData(consistDetailResponse, click);
		if (consistDetailResponse != null && !CommonUtils.isCollectionNullOrEmpty(consistDetailResponse.getConsistDetailsList())) {
			if (viewTabHeader != null) {
				viewTabHeader.setVisibility(View.VISIBLE);
			}
		} else {
			if (viewTabHeader != null) {
				viewTabHeader.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Three cases, tested in order: note shown and some cars misaligned shows the note, tabs and
	 * aligned column. Note shown and all cars misaligned shows only the note. Anything else hides
	 * all three. The first test wins when both model checks are true. Ends by binding the "all"
	 * tab.
	 */
	private void initTabButtonsUI() {
		final TextView tvNote = (TextView) viewTabHeader.findViewById(R.id.tv_note);
		final View tabButtonContainer = viewTabHeader.findViewById(R.id.tab_button_container);
		final View tvAligned = viewTabHeader.findViewById(R.id.tv_aligned);
		if (isNoteVisible && consistDetailResponse.containsMisalignedCars()) {
			tvNote.setVisibility(View.VISIBLE);
			tabButtonContainer.setVisibility(View.VISIBLE);
			tvAligned.setVisibility(View.VISIBLE);
		} else if (isNoteVisible && consistDetailResponse.isAllMisalignedCars()) {
			tvNote.setVisibility(View.VISIBLE);
			tabButtonContainer.setVisibility(View.GONE);
			tvAligned.setVisibility(View.GONE);
		} else {
			tabButtonContainer.setVisibility(View.GONE);
			findViewById(R.id.tv_aligned).setVisibility(View.GONE);
			tvNote.setVisibility(View.GONE);
		}
		onTabClick(false);
	}

	/**
	 * Fills the first header card from consistTrainDetail, which must already hold the first train
	 * record.
	 */
	private void setTrainInfoView() {
		((TextView) viewConsistHeader.findViewById(R.id.tv_set_id)).setText(getString(R.string.utm_shipment_set_id, setId));
		((TextView) viewConsistHeader.findViewById(R.id.tv_event)).setText(consistTrainDetail.getEvent());
		((TextView) viewConsistHeader.findViewById(R.id.tv_last_source)).setText(consistTrainDetail.getEventSource());
		((TextView) viewConsistHeader.findViewById(R.id.tv_event_location)).setText(consistTrainDetail.getLastLocationFormatted());
		((TextView) viewConsistHeader.findViewById(R.id.tv_event_date)).setText(DateUtils.convertDateFormatToAnotherDateFormat(
				consistTrainDetail.getLastEventDate(), "yyyy-MM-dd-HH.mm.ss.SSSSSS", "MM/dd/yy HH:mm"));

		((TextView) viewConsistHeader.findViewById(R.id.tv_train_id)).setText(consistTrainDetail.getCurrentTrain());
		((TextView) viewConsistHeader.findViewById(R.id.tv_order_id)).setText(consistTrainDetail.getOrderId());

		// The count is shown only when present and not "0"; for example "12" becomes "12 cars",
		// while "0" or empty leaves the view's layout text unchanged.
		final String cars = consistTrainDetail.getNumCars();
		if (!CommonUtils.isAllNullOrEmpty(cars) && !cars.equals("0")) {
			((TextView) viewConsistHeader.findViewById(R.id.tv_num_cars)).setText(cars + " cars");
		}
		((TextView) viewConsistHeader.findViewById(R.id.tv_source_to_destination)).setText(CommonUtils.concatenateNonEmptyStringsWithSeparator(" to ",
				consistTrainDetail.getOriginAddresFormatted(), consistTrainDetail.getDestinationAddresFormatted()));
		// The consignee line is set only when a consignee is present.
		if (!CommonUtils.isAllNullOrEmpty(consistTrainDetail.getConsignee())) {
			((TextView) viewConsistHeader.findViewById(R.id.tv_consignee)).setText(getString(R.string.utm_consignee_name_format,
					consistTrainDetail.getConsignee()));
		}
	}

	/**
	 * The email holder is made visible and its link wired to the shared click listener before the
	 * card is returned for use as a list header.
	 */
	private View getConsistDetailView() {
		final View headerLayout = this.getLayoutInflater().inflate(R.layout.utm_consist_detail_header_card, null);
		final ViewGroup viewEmailHolder = (ViewGroup) headerLayout.findViewById(R.id.view_email_holder);
		viewEmailHolder.setVisibility(View.VISIBLE);
		initEmailView(viewEmailHolder);
		return headerLayout;
	}

	private View getConsistTabView() {
		return this.getLayoutInflater().inflate(R.layout.utm_consist_detail_header_card_second, null);

	}

	/**
	 * The tab views are cast to CustomTextView and stored as TextView; both report to the shared
	 * click listener.
	 */
	private void setTabListener(final View header) {
		tvTabAll = (CustomTextView) header.findViewById(R.id.tv_tab_button_all);
		tvTabMisaligned = (CustomTextView) header.findViewById(R.id.tv_tab_button_misaligned);

		tvTabAll.setOnClickListener(mClickListener);
		tvTabMisaligned.setOnClickListener(mClickListener);

	}

	private void initEmailView(final ViewGroup viewEmailHolder) {
		final TextView tvEmail = (TextView) viewEmailHolder.findViewById(R.id.tv_email_details);
		tvEmail.setOnClickListener(mClickListener);
	}

	/**
	 * Shows the loading view, then sends the train-details request through the private adapter
	 * using the credentials provider stored in the cache; the answer arrives in
	 * UTMTrainListResponseListener.
	 */
	private void fetchTrainList() {
		showLoadingView();
		final String trainId = getIntent().getStringExtra(EXTRA_TRAIN_ID);
		// Positional parameters in this order: type name, user id, set id, empty value, train id,
		// selected commodity, empty value.
		final Object[] params = new Object[] { UTMType.SETI.name(), user.getUserId(), setId, UTMType.EMPTY.value(), trainId, mSelectedCommodity,
				UTMType.EMPTY.value() };

		final List<Object> requestParameters = Arrays.asList(params);
		requestParameters.toString();
		final PublicServiceManager publicServiceManager = new PublicServiceManager();
		final StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager.getInstance().getFromCache(
				"AWS_CREDENTIALS_PROVIDER");
		publicServiceManager.callPrivateAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_SQL_SX_DB2_USER_MGMT"),
				WebServiceProcedure.GET_UTM_LOCATION_SET_TRAIN_DETAILS.getValue(), BaseApplication.getStringProperty("AWS_STAGE"),
				publicServiceManager.formatParamArrayToString(params), credentialsProvider, new UTMTrainListResponseListener());
	}

	/**
	 * Handles the train-details answer; its success path is the only place the consist request is
	 * started.
	 */
	private class UTMTrainListResponseListener extends AbstractResponseListener<UTMConsitDetailTrainResponseModel> {
		public UTMTrainListResponseListener() {
			super(WebServiceResponseTag.GET_UTM_SHIPMENT_RESPONSE, UTMConsitDetailTrainResponseModel.class, null,
					WebServiceProcedure.GET_UTM_SHIPMENT_DETAIL);
		}

		@Override
		public void onResponseParsed(final UTMConsitDetailTrainResponseModel utmShipmentResponse) {
			// Runs on the UI thread because both outcomes touch views or show an error.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {

					// A null response or an empty list is treated as a fatal failure, and no
					// consist request is made.
					if (utmShipmentResponse == null || CommonUtils.isCollectionNullOrEmpty(utmShipmentResponse.getSetDetailModelsList())) {
						onFatalRequestFailure(getString(R.string.error_message_default));
					} else {
						// Only the first train record is kept; any further records are ignored.
						consistTrainDetail = utmShipmentResponse.getSetDetailModelsList().get(0);

						// Fetch Consist as train Info is fetched
						fetchConsistDetails();
					}
				}
			});
		}

		@Override
		public void onFailure(final Exception ex) {
			super.onFailure(ex);
			// Failures and faults both end with onFatalRequestFailure; a fault passes its detail,
			// or null when the fault itself is null.
			onFatalRequestFailure(ex);
		}

		@Override
		public void onFault(final FaultModel errorFault) {
			super.onFault(errorFault);
			onFatalRequestFailure(errorFault == null ? null : errorFault.getDetail());
		}

	}

	/**
	 * Sends the consist request with the positional parameters user id, INQU type name, two single
	 * spaces, "N" and set id; the answer goes to ConsistDetailsListener.
	 */
	private void fetchConsistDetails() {
		showLoadingView();
		final Object[] params = new Object[] { user.getUserId(), CrisType.INQU.name(), " ", " ", "N", setId };
		final List<Object> requestParameters = Arrays.asList(params);
		requestParameters.toString();
		final PublicServiceManager publicServiceManager = new PublicServiceManager();
		final StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager.getInstance().getFromCache(
				"AWS_CREDENTIALS_PROVIDER");
		publicServiceManager.callPrivateAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_SQL_SX_DB2_USER_MGMT"),
				WebServiceProcedure.GET_UTM_CONSIT_DETAILS.getValue(), BaseApplication.getStringProperty("AWS_STAGE"),
				publicServiceManager.formatParamArrayToString(params), credentialsProvider, new ConsistDetailsListener());
	}

	/**
	 * Handles the consist answer by storing it, adjusting its list and refreshing the header, tabs
	 * and rows.
	 */
	private class ConsistDetailsListener extends AbstractResponseListener<UTMConsistDetailsServiceResponseModel> {
		public ConsistDetailsListener() {
			super(WebServiceResponseTag.EMPTY, UTMConsistDetailsServiceResponseModel.class, WebServiceResponseContainerTags.EMPTY);
		}

		@Override
		public void onResponseParsed(final UTMConsistDetailsServiceResponseModel consistDetailResponst) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					hideLoadingView();
					if (consistDetailResponst != null) {
						consistDetailResponse = consistDetailResponst;
						List<UTMConsistDetailsModel> consistDetailsList = consistDetailResponst.getConsistDetailsList();
						// A list of exactly one row with a return code other than "0000" is
						// replaced by an empty list. For example, one row with code "0100" leaves
						// getCount at 0, hides the tab header and keeps isNoteVisible false.
						if (!CommonUtils.isCollectionNullOrEmpty(consistDetailsList)
								&& consistDetailsList.size() == 1
								&& !"0000".equalsIgnoreCase(consistDetailResponst.getReturnCode())) {
							consistDetailsList = new ArrayList<UTMConsistDetailsModel>();
							consistDetailResponse.setConsistDetailsList(consistDetailsList);
						}
						mEquipmentsListView.setVisibility(View.VISIBLE);
						// With an empty list the note stays hidden; otherwise the first row's flag
						// applies to the whole screen.
						isNoteVisible = CommonUtils.isCollectionNullOrEmpty(consistDetailsList) ? false : consistDetailsList.get(0).isNoteVisible();
						// The header is filled before the tabs, and initTabButtonsUI then binds
						// the rows through onTabClick(false).
						setTrainInfoView();
						initTabButtonsUI();
					} else {
						// A null response goes through this listener's onFailure, so it also ends
						// in a fatal failure.
						onFailure(new GenericRuntimeException(getString(R.string.error_message_default)));
					}
				}
			});
		}

		@Override
		public void onFailure(final Exception ex) {
			super.onFailure(ex);
			onFatalRequestFailure(ex);
		}

		@Override
		public void onFault(final FaultModel errorFault) {
			super.onFault(errorFault);
			onFatalRequestFailure(errorFault == null ? null : errorFault.getDetail());
		}

	}

	/**
	 * Adapter to show list of equipmentsList.
	 */
	private class EquipmentListAdapter extends BaseAdapter {

		private final LayoutInflater mInflater;
		/**
		 * Points at either the full list or the misaligned list of the current response and is
		 * swapped by setData; it stays null until the first bind.
		 */
		private List<UTMConsistDetailsModel> consistDetailsList;

		public EquipmentListAdapter(final Context context) {
			// Cache the LayoutInflate to avoid asking for a new one each time.
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Reports no rows until setData has run, so the list shows only its headers.
			return (consistDetailsList == null) ? 0 : consistDetailsList.size();
		}

		@Override
		public UTMLocationModel getItem(final int position) {
			// getView reads rows straight from consistDetailsList, so no item or id is looked up
			// here.
			return null;
		}

		@Override
		public long getItemId(final int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, final ViewGroup parent) {
			// A ViewHolder keeps references to children views to avoid unneccessary calls
			// to findViewById() on each row.
			EquipmentViewHolder holder;
			boolean isMisaligned = false;
			// The position counts data rows only, not the two headers, so it indexes
			// consistDetailsList directly.
			final UTMConsistDetailsModel historyModel = consistDetailsList.get(position);
			// When convertView is not null, we can reuse it directly, there is no need
			// to re-inflate it. We only inflate a new View when the convertView supplied
			// by ListView is null.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.utm_consist_detail_list_item, null);
				holder = new EquipmentViewHolder();
				holder.tvSequenceNumber = (TextView) convertView.findViewById(R.id.tv_seq);
				holder.tvEquipmentId = (TextView) convertView.findViewById(R.id.tv_equipment_id);
				holder.tvAligned = (TextView) convertView.findViewById(R.id.tv_aligned);
				holder.misalignedFlag = convertView.findViewById(R.id.img_flag);
				holder.tvLoadEmptyStatus = (TextView) convertView.findViewById(R.id.tv_le);

				convertView.setTag(holder);
			} else {
				// Get the ViewHolder back to get fast access to the TextViews.
				holder = (EquipmentViewHolder) convertView.getTag();
			}
			// Row visibility is decided on every bind, so recycled rows are updated too.
			if (isNoteVisible && consistDetailResponse.containsMisalignedCars()) {
				holder.tvAligned.setVisibility(View.VISIBLE);
				// Set only in the first case, so the flag below can appear only when the note is
				// shown and some cars are misaligned.
				isMisaligned = true;
			} else if (isNoteVisible && consistDetailResponse.isAllMisalignedCars()) {
				holder.tvAligned.setVisibility(View.GONE);
			} else
				holder.tvAligned.setVisibility(View.GONE);

			// Bind the data efficiently with the holder.
			holder.tvSequenceNumber.setText(historyModel.getSequenceNumber());
			holder.tvEquipmentId.setText(historyModel.getEquipmentId().getEquipmentId());
			// The aligned flag is turned into display text through the BOOLEAN_VALUE_KEYS map.
			final boolean bool = historyModel.isAligned();
			holder.tvAligned.setText(ServerConstants.BOOLEAN_VALUE_KEYS.get(bool));
			// The flag shows only for a row whose car is not aligned when some cars are misaligned.
			if (isMisaligned && !bool)
				holder.misalignedFlag.setVisibility(View.VISIBLE);
			else
				holder.misalignedFlag.setVisibility(View.INVISIBLE);
			holder.tvLoadEmptyStatus.setText(historyModel.getLoadEmpty());
			// Rows alternate colours by data position: 0 is white, 1 uses the separator colour, 2
			// is white again.
			setItemBackground(convertView, position);
			return convertView;
		}

		/**
		 * This method sets the item background.
		 * 
		 * @param view
		 * @param position
		 */
		private void setItemBackground(final View view, final int position) {
			if (view != null) {
				if (position % 2 == 0) {
					view.setBackgroundColor(getResources().getColor(R.color.white));
				} else {
					view.setBackgroundColor(getResources().getColor(R.color.separator));
				}
			}
		}

		/**
		 * true selects the response's misaligned list and false selects its full list;
		 * notifyDataSetChanged then makes the list redraw its rows.
		 */
		private void setData(final UTMConsistDetailsServiceResponseModel consistDetailsResponse, final boolean showMisaligned) {
			consistDetailsList = showMisaligned ? consistDetailsResponse.getConsistDetailsListMisaligned() : consistDetailsResponse
					.getConsistDetailsList();
			notifyDataSetChanged();
		}

	}

	/**
	 * ViewHolder used to keep direct references to TextViews in the View. Using this holder eliminates the need to repeatedly call
	 * findViewById()
	 * 
	 */
	private static class EquipmentViewHolder {
		private TextView tvSequenceNumber;
		private TextView tvEquipmentId;
		private TextView tvAligned;
		/**
		 * Held as a plain View and switched between VISIBLE and INVISIBLE, so it keeps its space
		 * in the row when hidden.
		 */
		private View misalignedFlag;
		private TextView tvLoadEmptyStatus;
	}

}
