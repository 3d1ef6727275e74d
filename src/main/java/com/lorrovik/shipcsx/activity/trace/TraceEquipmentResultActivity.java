/*
 * Shows trace results for the equipment IDs passed in the intent and lets the user open a card's
 * details, delete a card, or email a summary or a single card's details. For the intermodal
 * module, one summary call covers all pending equipment. Otherwise nationwide cycle events are
 * fetched one equipment at a time, taking the head of pendingTraceEquipments and removing it after
 * each response, failure or fault, until the queue is empty. Both paths end in
 * onAllEquipmentTraced. It keeps the latest event per equipment, adds placeholder rows for
 * equipment with no data, and rebuilds mAllEquipmentEventHistoryList in the order of
 * mEquipmentsToTrace, so a list position selects the matching entry in each list. The per-card
 * email gathers the remaining schedule or intermodal detail, plus unit train info when allowed,
 * into fields, then onEmailDataLoaded composes the message.
 */
package com.lorrovik.shipcsx.activity.trace;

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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.AbstractResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.constants.ServerConstants;
import com.lorrovik.shipcsx.exception.GenericRuntimeException;
import com.lorrovik.shipcsx.helper.trace.UnitTrainInfoLoader;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.EmailModel;
import com.lorrovik.shipcsx.model.common.FaultModel;
import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.model.enums.WebServiceResponseContainerTags;
import com.lorrovik.shipcsx.model.plantswitch.EquipmentIdModel;
import com.lorrovik.shipcsx.model.trace.EquipmentEventListResponseModel;
import com.lorrovik.shipcsx.model.trace.EquipmentEventModel;
import com.lorrovik.shipcsx.model.trace.EquipmentTransitDaysModel;
import com.lorrovik.shipcsx.model.trace.NationWideCycleEventsResponseModel;
import com.lorrovik.shipcsx.model.trace.NationWideEventInfoModel;
import com.lorrovik.shipcsx.model.trace.ShipmentInfoModel;
import com.lorrovik.shipcsx.model.trace.enums.TraceModule;
import com.lorrovik.shipcsx.model.trace.intermodal.EquipmentDetailModel;
import com.lorrovik.shipcsx.model.trace.intermodal.EquipmentDetailResponseModel;
import com.lorrovik.shipcsx.model.trace.intermodal.EquipmentSummaryDetailModel;
import com.lorrovik.shipcsx.model.trace.intermodal.EquipmentSummaryResponseModel;
import com.lorrovik.shipcsx.model.trace.unittrain.UnitTrainInfoModel;
import com.lorrovik.shipcsx.model.trace.unittrain.UnitTrainInfoResponseModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.EmailUtils;
import com.lorrovik.shipcsx.util.trace.intermodel.ITSCommonWebServiceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as both ITS listeners, so intermodal summary and detail results come back through
 * onEquipmentSummaryResponse and onEquipmentDetailResponse rather than through inner listener
 * classes.
 */
public class TraceEquipmentResultActivity extends AbstractBaseActivity implements
		ITSCommonWebServiceManager.ITSEquipmentSummaryResponseListener,
		ITSCommonWebServiceManager.ITSEquipmentDetailResponseListener {

	private TraceResultListAdapter mTraceListAdapter;
	private TraceModule mSelectedModule;
	/**
	 * mEquipmentsToTrace is the full request list in display order and is only shortened by card
	 * deletion; pendingTraceEquipments is a separate copy used as a work queue and emptied as
	 * equipment is fetched.
	 */
	private List<EquipmentIdModel> pendingTraceEquipments, mEquipmentsToTrace;

	private ITSCommonWebServiceManager mITSCommonWebServiceManager;
	private View mEmailSummaryView;
	/**
	 * Set when a card's email link is tapped; the unit train and non-unit-train email paths read
	 * the equipment and stored history at this index.
	 */
	private int selectedPosition;

	/**
	 * The row model of the tapped card, the same object held in the adapter's list, so the
	 * intermodal detail response's setters also change what that card shows the next time it is
	 * bound.
	 */
	private NationWideEventInfoModel mEquipmetEtaForEmail;
	/**
	 * Remaining schedule for the card being emailed, after events with an empty load/empty status
	 * are filtered out.
	 */
	private List<EquipmentEventModel> mEquipmentRemainingScheduleEmailList;
	/**
	 * One history list per equipment; it is in response order until onAllEquipmentTraced and then
	 * in mEquipmentsToTrace order, with an empty list for equipment that has no trace data.
	 */
	private List<List<NationWideEventInfoModel>> mAllEquipmentEventHistoryList = new ArrayList<List<NationWideEventInfoModel>>();
	private EquipmentEventModel mNextEventInfo;
	private UnitTrainInfoModel unitTrainInfoForEmail;
	/**
	 * Capitalized hold description from the intermodal detail response, passed to the email
	 * builder; null when there is no hold text.
	 */
	private String shipmentException = null;

	/**
	 * initUI must run before either fetch, because both fetch methods hide mEmailSummaryView and
	 * would fail on a null footer; the ITS manager is created first for the same reason.
	 */
	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);
		setContentView(R.layout.trace_result_main_view);
		mSelectedModule = (TraceModule) cacheManager
				.getFromCache("TRACE_SELECTED_MODULE");
		mEquipmentsToTrace = getIntent().getParcelableArrayListExtra(
				"trace_list");
		// A copy is taken so that removing fetched entries from the queue does not shorten the
		// list the cards and clicks index into.
		pendingTraceEquipments = new ArrayList<EquipmentIdModel>(
				mEquipmentsToTrace);
		initCommonWebServiceManager();
		initUI();
		showLoadingView();
		// A null module falls through to the one-by-one nationwide path.
		if (mSelectedModule != null
				&& mSelectedModule.equals(TraceModule.INTERMODAL)) {
			fetchEquipmentSummaryData();
		} else {
			fetchNextTraceResults();
		}
	}

	private void initCommonWebServiceManager() {
		mITSCommonWebServiceManager = new ITSCommonWebServiceManager(this);
		mITSCommonWebServiceManager.setEquipmentSummaryListener(this);
		mITSCommonWebServiceManager.setEquipmentDetailListener(this);
	}

	/**
	 * The footer stays hidden until refreshList shows it; the whole pending list goes out in one
	 * request.
	 */
	private void fetchEquipmentSummaryData() {
		mEmailSummaryView.setVisibility(View.GONE);
		mITSCommonWebServiceManager
				.invokeGetEquipmentSummary(pendingTraceEquipments);
	}

	/**
	 * Drops the row model that the item click stored for the detail screen.
	 */
	@Override
	protected void onDestroy() {
		cacheManager.removeFromCache("EQUIPMENT_ETA_MODEL");
		super.onDestroy();
	}

	/**
	 * The email footer is added before setAdapter, which older ListView versions require for
	 * footers to appear.
	 */
	private void initUI() {
		setTitle(R.string.trace_result);
		setDefaultBackButton(R.string.trace);

		final ListView listView = (ListView) findViewById(R.id.lv_list);
		mTraceListAdapter = new TraceResultListAdapter(this);
		mEmailSummaryView = getEmailSummaryView();
		listView.addFooterView(mEmailSummaryView);
		listView.setAdapter(mTraceListAdapter);
		listView.setOnItemClickListener(mClickListener);
		listView.setOnItemLongClickListener(onResultLongClickListener);
	}

	/**
	 * Builds one email covering every displayed row; does nothing while the list is empty.
	 */
	private final View.OnClickListener mEmailClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			final List<NationWideEventInfoModel> mTraceResults = mTraceListAdapter.mTraceResults;
			if (!CommonUtils.isCollectionNullOrEmpty(mTraceResults)) {
				EmailModel emailModel = EmailUtils.getTraceEquipmentSummary(
						mTraceResults, getResources(), mSelectedModule,
						user.hasTraceITSPickUpAccess());
				sendEmail(emailModel.getSummaryText(), emailModel.getSubject());
			}
		}
	};

	/**
	 * Only real rows open the detail screen; a placeholder row has its no-trace flag set and
	 * ignores the tap. The history, row model and equipment ID are all taken at the same position,
	 * which relies on the three lists sharing one order.
	 */
	private final AdapterView.OnItemClickListener mClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(final AdapterView<?> parent,
				final View clickedView, final int position, final long id) {
			if (CommonUtils.containsNullOrEmpty(mTraceListAdapter.mTraceResults
					.get(position).getCarsWithNoTraceInfo())) {

				final NationWideEventInfoModel selectedModel = mTraceListAdapter.mTraceResults
						.get(position);

				// The detail screen receives the history through the cache rather than the intent.
				cacheManager.putToCache("TRACE_EQUIPMENT_EVENT_LIST",
						mAllEquipmentEventHistoryList.get(position));

				final Intent intent = new Intent(getApplicationContext(),
						TraceEquipmentDetailActivity.class);
				cacheManager.putToCache("EQUIPMENT_ETA_MODEL",
						selectedModel);
				final Bundle bundle = new Bundle();
				bundle.putParcelable("trace_list",
						mEquipmentsToTrace.get(position));
				bundle.putInt("left_button_title", R.string.results);
				intent.putExtras(bundle);

				startActivity(intent);

			}
		}
	};

	/**
	 * Deletion is offered only while more than one card is shown, so the last card cannot be
	 * removed. Returning true consumes the long press whether or not the dialog opens.
	 */
	private final AdapterView.OnItemLongClickListener onResultLongClickListener = new AdapterView.OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(final AdapterView<?> parent,
				final View clickedView, final int position, long id) {

			if (mTraceListAdapter.mTraceResults.size() > 1) {// delete confirmation
				final AlertDialog.Builder builder = new AlertDialog.Builder(TraceEquipmentResultActivity.this);
				builder.setMessage(R.string.delete_card)
						.setCancelable(true)
						.setPositiveButton(R.string.ok,
								new android.content.DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int id) {
										// Removing the same index from all three lists keeps them
										// in step for later taps.
										mEquipmentsToTrace.remove(position);
										mAllEquipmentEventHistoryList.remove(position);
										mTraceListAdapter.mTraceResults.remove(position);
										mTraceListAdapter.notifyDataSetChanged();
									}
								})
						.setNegativeButton(R.string.cancel,
								new android.content.DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog,int id) {
										// no action
									}
								});
				final AlertDialog alertDialog = builder.create();
				alertDialog.show();
			}
			return true;
		}
	};

	/**
	 * The card and its text both send the summary email, so a tap on either area works.
	 */
	private View getEmailSummaryView() {
		final View contextualItemView = getLayoutInflater().inflate(
				R.layout.contextual_email_card, null);
		contextualItemView.setOnClickListener(mEmailClickListener);
		TextView tvEmailSummary = (TextView) contextualItemView
				.findViewById(R.id.tv_email_summary);
		tvEmailSummary.setOnClickListener(mEmailClickListener);
		return contextualItemView;
	}

	/**
	 * The head of the queue is read but not removed here; TraceResultListener removes it once the
	 * call finishes, which is what moves the chain forward. Parameters are sent as user ID,
	 * equipment ID, user type, and an empty queue ends the chain.
	 */
	private void fetchNextTraceResults() {
		if (pendingTraceEquipments.isEmpty()) {
			onAllEquipmentTraced();
		} else {
			final EquipmentIdModel idModel = pendingTraceEquipments.get(0);
			mEmailSummaryView.setVisibility(View.GONE);
			final String equipmentId = idModel.getEquipmentId();
			final UserModel user = (UserModel) cacheManager.getFromCache("AUTHENTICATED_USER");
			final Object[] params = new Object[] { user.getUserId(),
					equipmentId, user.getUserType() };
			final PublicServiceManager manager = new PublicServiceManager();
			final StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager
					.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
			manager.callPrivateAdapter(
					BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_INFO"),
					WebServiceProcedure.GET_NATION_WIDE_CYCLE_EVENTS_REQUEST.getValue(),
					BaseApplication.getStringProperty("AWS_STAGE"),
					manager.formatParamArrayToString(params),
					credentialsProvider,
					new TraceResultListener(
							WebServiceResponseTag.GET_NATION_WIDE_CYCLE_EVENTS_RESPONSE));
		}
	}

	/**
	 * Turns the collected histories into one row per requested equipment and shows them, ending
	 * the loading state.
	 */
	private void onAllEquipmentTraced() {
		final List<NationWideEventInfoModel> shipmentInfo = addEquipmentWithNoTraceInfo(createLastEventsList());
		refreshList(shipmentInfo);
		hideLoadingView();
	}

	/**
	 * Walks each history from its end, so for every equipment ID the last event in that history
	 * becomes its row. Example: a history [e1 of X, e2 of Y, e3 of X] gives rows [e3, e2]; e1 is
	 * skipped because X was already added. The seen-ID list is reset per history, and its check is
	 * case-sensitive.
	 */
	private List<NationWideEventInfoModel> createLastEventsList() {
		final List<NationWideEventInfoModel> shipmentInfo = new ArrayList<NationWideEventInfoModel>();
		if (!CommonUtils.isCollectionNullOrEmpty(mAllEquipmentEventHistoryList)) {
			for (final List<NationWideEventInfoModel> equipmentEventHistory : mAllEquipmentEventHistoryList) {

				if (!CommonUtils.isCollectionNullOrEmpty(equipmentEventHistory)) {
					List<String> equipmentAddedList = new ArrayList<String>();

					// adding last event in list
					for (int i = equipmentEventHistory.size() - 1; i >= 0; i--) {
						NationWideEventInfoModel localModel = equipmentEventHistory
								.get(i);
						String equipmentId = localModel.getEquipmentId();
						if (!equipmentAddedList.contains(equipmentId)) {
							shipmentInfo.add(localModel);
							equipmentAddedList.add(equipmentId);
						}
					}
				}
			}
		}
		return shipmentInfo;
	}

	/**
	 * For each requested equipment, in order, takes the first row whose ID matches ignoring case,
	 * together with the first history whose first event has that ID; with no match it adds a
	 * placeholder row and an empty history. Example: requested [X, Y], rows only for Y, gives
	 * [placeholder X, row Y] and histories [[], history of Y]. When list is null, both results are
	 * empty.
	 */
	private List<NationWideEventInfoModel> addEquipmentWithNoTraceInfo(final List<NationWideEventInfoModel> list) {
		final List<NationWideEventInfoModel> equipmentEvents = new ArrayList<NationWideEventInfoModel>();
		final List<List<NationWideEventInfoModel>> mEquipmentEventHistoryList = new ArrayList<List<NationWideEventInfoModel>>();

		if (list != null) {
			final int intialEquipmentSize = mEquipmentsToTrace.size();
			// Each pass adds exactly one row, either matched or placeholder, so the loop runs once
			// per requested equipment and k stays within mEquipmentsToTrace.
			for (int k = 0; intialEquipmentSize != equipmentEvents.size(); k++) {
				final String equipmentId = mEquipmentsToTrace.get(k).getEquipmentId();
				boolean isEquipmentExisModel = false;

				for (int i = 0, size = list.size(); i < size; i++) {
					if (equipmentId.equalsIgnoreCase(list.get(i).getEquipmentId())) {
						equipmentEvents.add(list.get(i));
						isEquipmentExisModel = true;
						for (final List<NationWideEventInfoModel> eventList : mAllEquipmentEventHistoryList) {
							if (eventList != null && !eventList.isEmpty()) {
								final NationWideEventInfoModel model = eventList
										.get(0);
								if (!CommonUtils.isAllNullOrEmpty(model
										.getEquipmentId())
										&& model.getEquipmentId()
												.equalsIgnoreCase(equipmentId)) {
									mEquipmentEventHistoryList.add(eventList);
									break;
								}
							}
						}
						break;
					}
				}

				if (!isEquipmentExisModel) {
					equipmentEvents
							.add(getDummyEquipmentForNoTraceInfo(equipmentId));
					mEquipmentEventHistoryList.add(new ArrayList<NationWideEventInfoModel>());
				}
			}
		}

		// The field's contents are replaced rather than the field reassigned, keeping the same
		// list object.
		mAllEquipmentEventHistoryList.clear();
		mAllEquipmentEventHistoryList.addAll(mEquipmentEventHistoryList);
		return equipmentEvents;
	}

	/**
	 * The non-empty no-trace flag is what getView and the item click test to treat the row as
	 * having no trace info; the ID is uppercased for display.
	 */
	private NationWideEventInfoModel getDummyEquipmentForNoTraceInfo(
			final String equipmentId) {
		final NationWideEventInfoModel model = new NationWideEventInfoModel();
		model.setEquipmentId(equipmentId.toUpperCase());
		model.setCarsWithNoTraceInfo("1");
		return model;
	}

	/**
	 * Copies into the adapter's own final list, then shows the email footer now that results
	 * exist.
	 */
	private void refreshList(final List<NationWideEventInfoModel> shipmentInfo) {
		mTraceListAdapter.mTraceResults.clear();
		mTraceListAdapter.mTraceResults.addAll(shipmentInfo);
		mTraceListAdapter.notifyDataSetChanged();
		mEmailSummaryView.setVisibility(View.VISIBLE);
	}

	/**
	 * Builds the ID from the tapped row's initial and number and sends its event code and city
	 * along; the result arrives in onEquipmentDetailResponse, which composes the email.
	 */
	private void fetchInterModalEquipmentDetail() {
		EquipmentIdModel equipmentIDModel = new EquipmentIdModel();
		equipmentIDModel.setEqpInitial(mEquipmetEtaForEmail
				.getEquipmentInitialCode());
		equipmentIDModel.setEqpNumber(mEquipmetEtaForEmail
				.getEquipmentNumberIdentifier());

		mITSCommonWebServiceManager.invokeGetEquipmentDetail(equipmentIDModel,
				mEquipmetEtaForEmail.getEventCode(),
				mEquipmetEtaForEmail.getEventCity());
	}

	/**
	 * Requests the remaining schedule for the tapped row with the same user ID, equipment ID, user
	 * type parameter order as the nationwide call; RemainingScheduleListener handles the result.
	 */
	private void invokeRemainingSchedule() {
		final UserModel user = (UserModel) cacheManager.getFromCache("AUTHENTICATED_USER");
		final Object[] params = new Object[] { user.getUserId(),
				mEquipmetEtaForEmail.getEquipmentId(), user.getUserType() };
		final List<Object> parameterList = Arrays.asList(params);
		final PublicServiceManager manager = new PublicServiceManager();
		parameterList.toString();
		final StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager
				.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
		manager.callPrivateAdapter(
				BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_INFO"),
				WebServiceProcedure.GET_EQUIPMENT_REMAINING_SCHEDULE_REQUEST
						.getValue(), BaseApplication
						.getStringProperty("AWS_STAGE"), manager
						.formatParamArrayToString(params), credentialsProvider,
				new RemainingScheduleListener(
						WebServiceResponseTag.GET_EQUIPMENT_REMAINING_SCHEDULE_RESPONSE));
	}

	/**
	 * Clears unit train data from any previous email first, so it cannot leak into this one. With
	 * UTM access, unit train info for the selected equipment is fetched before composing;
	 * otherwise the email is built at once.
	 */
	protected void onEventHistoryLoaded() {
		unitTrainInfoForEmail = null;
		if (user.hasUTMAccess()) {
			new UnitTrainInfoLoader(getBaseActivityDelegate()).fetchUnitTrainInfo(
					mEquipmentsToTrace.get(selectedPosition),
					new UnitTrainInfoResponseListener());
		} else {
			showNonUnitTrainView();
		}
	}

	/**
	 * Composes the email from the stored history of the selected card.
	 */
	private void showNonUnitTrainView() {
		onEmailDataLoaded(mAllEquipmentEventHistoryList.get(selectedPosition));
	}

	/**
	 * Combines the fields filled by the preceding calls into one detail email, ends the loading
	 * state and opens the email composer.
	 */
	protected void onEmailDataLoaded(final List<NationWideEventInfoModel> historyList) {
		final EmailModel emailModel = EmailUtils.getTraceEquipmentDetail(
				mEquipmetEtaForEmail, mNextEventInfo, historyList,
				mEquipmentRemainingScheduleEmailList, unitTrainInfoForEmail,
				getResources(), null, mSelectedModule,
				user.hasTraceITSPickUpAccess(), shipmentException);
		hideLoadingView();
		sendEmail(emailModel.getSummaryText(), emailModel.getSubject());
	}

	/**
	 * Success appends the returned history and moves on. A response without an event list shows an
	 * error and stops the chain without removing the head, so onAllEquipmentTraced is not reached.
	 * Failure and fault skip the equipment without a history, so it later gets a placeholder row.
	 */
	private class TraceResultListener extends AbstractResponseListener<NationWideCycleEventsResponseModel> {

		public TraceResultListener(final WebServiceResponseTag responseTag) {
			super(responseTag, NationWideCycleEventsResponseModel.class);
		}

		@Override
		public void onResponseParsed(final NationWideCycleEventsResponseModel equipmentEventListResponse) {
			// Work runs on the UI thread because it touches the adapter, the views and the shared
			// lists.
			TraceEquipmentResultActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (equipmentEventListResponse != null
							&& equipmentEventListResponse.getEventList() != null
							&& equipmentEventListResponse.getEventList()
									.getEvent() != null) {
						mAllEquipmentEventHistoryList
								.add(equipmentEventListResponse.getEventList()
										.getEvent());
						removeAndFetchNextResult();
					} else {
						hideLoadingView();
						showErrorAlert(getString(R.string.error_message_default),true);
					}
				}
			});
		}

		@Override
		public void onFailure(final Exception exception) {
			super.onFailure(exception);
			TraceEquipmentResultActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					removeAndFetchNextResult();
				}
			});
		}

		/**
		 * The head must be removed before the next fetch, or the same equipment would be requested
		 * again.
		 */
		protected void removeAndFetchNextResult() {
			pendingTraceEquipments.remove(0);
			fetchNextTraceResults();
		}

		@Override
		public void onFault(FaultModel fault) {
			super.onFault(fault);
			TraceEquipmentResultActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					removeAndFetchNextResult();
				}
			});
		}
	}

	/**
	 * Filters the remaining schedule, picks the next event and continues to onEventHistoryLoaded;
	 * failure or fault shows an error and stops the email.
	 */
	private class RemainingScheduleListener extends AbstractResponseListener<EquipmentEventListResponseModel> {

		public RemainingScheduleListener(final WebServiceResponseTag responseTag) {
			super(responseTag, EquipmentEventListResponseModel.class);
		}

		@Override
		public void onResponseParsed(final EquipmentEventListResponseModel equipmentEventListResponse) {
			TraceEquipmentResultActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {

					// Events with an empty load or empty status are dropped from the remaining
					// schedule. The first event kept becomes the next event. The next event is
					// cleared first, so each response sets its own.
					mNextEventInfo = null;
					if (equipmentEventListResponse != null
							&& equipmentEventListResponse.getEventList() != null
							&& equipmentEventListResponse.getEventList().getEvent() != null) {
						mEquipmentRemainingScheduleEmailList = equipmentEventListResponse.getEventList().getEvent();
					} else {
						// A missing list becomes an empty one so the loop below still runs,
						// leaving mNextEventInfo null.
						mEquipmentRemainingScheduleEmailList = new ArrayList<EquipmentEventModel>();
					}
					// Removal goes through the iterator, because removing from the list directly
					// while iterating it would throw ConcurrentModificationException.
					Iterator<EquipmentEventModel> iterator = mEquipmentRemainingScheduleEmailList.iterator();
					while (iterator.hasNext()) {
						EquipmentEventModel eventModel = iterator.next();
						if (CommonUtils.containsNullOrEmpty(eventModel
								.getLoadEmptyStatus())) {
							iterator.remove();
						} else {
							if (mNextEventInfo == null) {
								mNextEventInfo = eventModel;
							}
						}
					}

					onEventHistoryLoaded();
				}
			});
		}

		@Override
		public void onFailure(final Exception exception) {
			super.onFailure(exception);
			TraceEquipmentResultActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					hideLoadingView();
					showErrorAlert(exception.getMessage(), false);
				}
			});
		}

		@Override
		public void onFault(FaultModel fault) {
			super.onFault(fault);
			// A fault is turned into a failure with the default message, so both end in the same
			// error alert.
			onFailure(new GenericRuntimeException(
					getString(R.string.error_message_default)));
		}
	}

	/**
	 * Fetched only for users with UTM access; failure and fault still compose the email, with
	 * unitTrainInfoForEmail left null from onEventHistoryLoaded.
	 */
	private class UnitTrainInfoResponseListener extends AbstractResponseListener<UnitTrainInfoResponseModel> {

		public UnitTrainInfoResponseListener() {
			super(WebServiceResponseTag.EMPTY, UnitTrainInfoResponseModel.class,
					WebServiceResponseContainerTags.EMPTY);
		}

		@Override
		public void onResponseParsed(final UnitTrainInfoResponseModel unitTrainInfoResponse) {
			TraceEquipmentResultActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// For return code "0100", unitTrainInfoForEmail is left null. Otherwise
					// it is set from the result set, or to an empty model when the result set is
					// absent.
					if (!"0100".equalsIgnoreCase(unitTrainInfoResponse.getRtnCode())) {
						if (unitTrainInfoResponse.getResultSet() != null) {
							unitTrainInfoForEmail = unitTrainInfoResponse.getResultSet().getUnitTrainInfo();
						} else {
							unitTrainInfoForEmail = new UnitTrainInfoModel();
						}
					}
					onEmailDataLoaded(mAllEquipmentEventHistoryList.get(selectedPosition));
				}
			});
		}

		@Override
		public void onFailure(final Exception exception) {
			super.onFailure(exception);
			TraceEquipmentResultActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showNonUnitTrainView();
				}
			});
		}

		@Override
		public void onFault(FaultModel fault) {
			super.onFault(fault);
			TraceEquipmentResultActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showNonUnitTrainView();
				}
			});
		}
	}

	/**
	 * The queue is cleared because the summary answers for every pending equipment at once.
	 * onAllEquipmentTraced runs even for an empty or missing response; with three IDs requested
	 * and no summary, that gives three placeholder rows.
	 */
	@Override
	public void onEquipmentSummaryResponse(EquipmentSummaryResponseModel responseModel) {
		pendingTraceEquipments.clear();
		if (responseModel != null
				&& responseModel.getGetEquipmentSummaryResponseDetails() != null
				&& responseModel.getGetEquipmentSummaryResponseDetails()
						.getEquipmentInfoList() != null
				&& responseModel.getGetEquipmentSummaryResponseDetails()
						.getEquipmentInfoList().getEquipmentInfo() != null
				&& !responseModel.getGetEquipmentSummaryResponseDetails()
						.getEquipmentInfoList().getEquipmentInfo().isEmpty()) {
			for (EquipmentSummaryDetailModel summaryModel : responseModel.getGetEquipmentSummaryResponseDetails().getEquipmentInfoList().getEquipmentInfo()) {
				mAllEquipmentEventHistoryList.add(mITSCommonWebServiceManager.getNationWideEventInfoModelList(summaryModel));
			}
		}
		onAllEquipmentTraced();
	}

	/**
	 * Fills the email fields and the tapped row model from the intermodal detail, then composes
	 * the email with the history from this response rather than the stored one.
	 */
	@Override
	public void onEquipmentDetailResponse(EquipmentDetailResponseModel responseModel) {
		if (responseModel != null && responseModel.getGetEquipmentDetailResponseDetails() != null) {
			EquipmentDetailResponseModel.EquipmentDetailResponseDetails details = responseModel.getGetEquipmentDetailResponseDetails();
			if (details.getEquipmentDetail() != null) {
				EquipmentDetailModel detailModel = details.getEquipmentDetail();
				List<NationWideEventInfoModel> equipmentEventList = null;
				if (detailModel.getRemainingScheduleEventInfo() != null
						&& detailModel.getRemainingScheduleEventInfo() .getEventInfo() != null) {
					// When the detail has no remaining schedule, the list keeps its previous
					// value.
					mEquipmentRemainingScheduleEmailList = mITSCommonWebServiceManager.getEquipmentEventModel(detailModel.getRemainingScheduleEventInfo().getEventInfo());
				}
				if (detailModel.getEventHistoryInfo() != null
						&& detailModel.getEventHistoryInfo() .getEventInfo() != null) {
					equipmentEventList = mITSCommonWebServiceManager.getHistoryList(detailModel,
							detailModel.getEventHistoryInfo().getEventInfo());
				}

				mNextEventInfo = mITSCommonWebServiceManager.getNextScheduleEvent(detailModel.getNextScheduledEventInfo());
				mEquipmetEtaForEmail.setUpDatedETA(mITSCommonWebServiceManager.getDate(detailModel.getUpdatedETADate(), detailModel.getUpdatedETATime()));
				mEquipmetEtaForEmail.setCurrentTrainLocation(mITSCommonWebServiceManager.getCurrentTrainLocation(detailModel.getCurrentTrainLocation()));
				mEquipmetEtaForEmail.setTerminalDetailsInfo(mITSCommonWebServiceManager.getTerminalDetailsInfo(detailModel.getTerminalDetailsInfo()));

				if (detailModel.getTerminalDetailsInfo() != null
						&& detailModel.getTerminalDetailsInfo()
								.getHoldDescriptionText() != null) {
					shipmentException = CommonUtils.toCapitalize(detailModel
							.getTerminalDetailsInfo()
							.getHoldDescriptionText());
				} else {
					shipmentException = null;
				}
				onEmailDataLoaded(equipmentEventList);
			} else {
				// With no detail body, every email field derived from it is cleared so an earlier
				// card's data is not reused, and the email is composed without history.
				shipmentException = null;
				mNextEventInfo = null;
				mEquipmetEtaForEmail.setCurrentTrainLocation(null);
				mEquipmetEtaForEmail.setTerminalDetailsInfo(null);
				mEquipmetEtaForEmail.setUpDatedETA(null);
				mEquipmentRemainingScheduleEmailList = null;
				onEmailDataLoaded(null);
			}
		} else {
			// A missing response shows an error without composing an email.
			showErrorAlert(getString(R.string.error_message_default), false);
		}
	}

	/**
	 * Renders one card per row; the activity reads and changes mTraceResults directly, so getItem
	 * and getItemId are not relied on.
	 */
	private class TraceResultListAdapter extends BaseAdapter {

		private final List<NationWideEventInfoModel> mTraceResults;
		private final LayoutInflater mInflater;

		public TraceResultListAdapter(final Context context) {
			mInflater = LayoutInflater.from(context);
			mTraceResults = new ArrayList<NationWideEventInfoModel>();
		}

		@Override
		public int getCount() {
			return mTraceResults == null ? 0 : mTraceResults.size();
		}

		@Override
		public Object getItem(final int position) {
			return null;
		}

		@Override
		public long getItemId(final int position) {
			return 0;
		}

		/**
		 * Rows are recycled through a view holder, so every visibility and the text color are set
		 * again on each bind. Rows whose no-trace flag is empty show the full card; placeholder
		 * rows show only the ID and a no-trace message.
		 */
		@Override
		public View getView(final int position, View convertView,final ViewGroup parent) {
			final NationWideEventInfoModel eventModel = mTraceResults.get(position);

			TraceEquipmentViewHolder traceEquipmentViewHolder;
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.trace_equipment_result_card, null);
				traceEquipmentViewHolder = setTraceResultCardItems(convertView);
				convertView.setTag(traceEquipmentViewHolder);
			} else {
				traceEquipmentViewHolder = (TraceEquipmentViewHolder) convertView
						.getTag();
			}
			setTextColor(traceEquipmentViewHolder, R.color.text_common);
			traceEquipmentViewHolder.tvEquipmentId.setText(CommonUtils.getNotAvailableStringIfNull(
							TraceEquipmentResultActivity.this,eventModel.getEquipmentId()));

			if (CommonUtils.containsNullOrEmpty(eventModel .getCarsWithNoTraceInfo())) {

				final String badOrderStatus;
				final ShipmentInfoModel trailerSummaryInfo = eventModel.getShipmentInfo();
				if (trailerSummaryInfo != null) {
					badOrderStatus = CommonUtils.getBadOrderStatusData(trailerSummaryInfo);
				} else {
					badOrderStatus = null;
				}
				traceEquipmentViewHolder.tvStatusMessage.setVisibility(View.GONE);
				// The request switch is offered only when a bad order status is present.
				setContextualItemView(convertView, eventModel,!CommonUtils.containsNullOrEmpty(badOrderStatus),position);

				convertView.findViewById(R.id.view_last_event).setVisibility(View.VISIBLE);
				convertView.findViewById(R.id.view_trace_arrival_time).setVisibility(View.VISIBLE);
				convertView.findViewById(R.id.trace_switch_email_view).setVisibility(View.VISIBLE);
				// Intermodal cards swap the arrival time block for the updated ETA and pick-up
				// number blocks.
				if (mSelectedModule != null && TraceModule.INTERMODAL.equals(mSelectedModule)) {
					convertView.findViewById(R.id.view_trace_arrival_time).setVisibility(View.GONE);
					convertView.findViewById(R.id.view_its_updated_eta).setVisibility(View.VISIBLE);
					convertView.findViewById(R.id.view_its_pick_up_no).setVisibility(View.VISIBLE);
				} else {
					convertView.findViewById(R.id.view_its_updated_eta).setVisibility(View.GONE);
					convertView.findViewById(R.id.view_its_pick_up_no).setVisibility(View.GONE);
					convertView.findViewById(R.id.view_trace_arrival_time).setVisibility(View.VISIBLE);
				}
				setLastEventCardView(eventModel, traceEquipmentViewHolder,badOrderStatus);// set last event data
			} else {
				traceEquipmentViewHolder.tvStatusMessage.setText(R.string.no_trace_info_equipment_id);
				traceEquipmentViewHolder.tvStatusMessage.setVisibility(View.VISIBLE);
				convertView.findViewById(R.id.view_last_event).setVisibility(View.GONE);
				convertView.findViewById(R.id.view_trace_arrival_time).setVisibility(View.GONE);
				convertView.findViewById(R.id.trace_switch_email_view).setVisibility(View.GONE);
				convertView.findViewById(R.id.view_its_updated_eta).setVisibility(View.GONE);
				convertView.findViewById(R.id.view_its_pick_up_no).setVisibility(View.GONE);
			}
			return convertView;
		}

		private void setTextColor(TraceEquipmentViewHolder traceEquipmentViewHolder, int resColor) {
			final int color = getResources().getColor(resColor);
			traceEquipmentViewHolder.tvEquipmentId.setTextColor(color);
			traceEquipmentViewHolder.tvLastEventDesc.setTextColor(color);
		}

		/**
		 * Looks each subview up once per inflated card; the nationwide section is made visible
		 * here and never hidden again.
		 */
		private TraceEquipmentViewHolder setTraceResultCardItems(final View convertView) {
			TraceEquipmentViewHolder traceEquipmentViewHolder = new TraceEquipmentViewHolder();
			traceEquipmentViewHolder.tvEquipmentId = (TextView) convertView
					.findViewById(R.id.tv_equipment_id);

			// setting up last event card and its fields views
			final View viewLastEventCard = convertView.findViewById(R.id.view_last_event);
			final View viewUpdateETA = convertView.findViewById(R.id.view_its_updated_eta);
			final View viewPickUp = convertView.findViewById(R.id.view_its_pick_up_no);

			traceEquipmentViewHolder.tvLastEventLocation = (TextView) viewLastEventCard.findViewById(R.id.tv_tite);
			traceEquipmentViewHolder.tvLastEventDate = (TextView) viewLastEventCard.findViewById(R.id.tv_subtitle);
			traceEquipmentViewHolder.tvLastEventDesc = (TextView) viewLastEventCard.findViewById(R.id.tv_status_title);
			final View viewNationWideCard = viewLastEventCard.findViewById(R.id.nation_wide_event_view);
			viewNationWideCard.setVisibility(View.VISIBLE);
			traceEquipmentViewHolder.tvNationWideStatus = (TextView) viewNationWideCard.findViewById(R.id.tv_nation_wide_status_value);
			traceEquipmentViewHolder.tvNationWideRoad = (TextView) viewNationWideCard.findViewById(R.id.tv_nation_wide_road_value);
			traceEquipmentViewHolder.tvNationWideRoadTitle = (TextView) viewNationWideCard.findViewById(R.id.tv_nation_wide_road_title);

			traceEquipmentViewHolder.tvUpdatedETA = (TextView) viewUpdateETA.findViewById(R.id.tv_updated_eta_value);
			traceEquipmentViewHolder.tvPickUpNo = (TextView) viewPickUp.findViewById(R.id.tv_pick_up_no_value);
			traceEquipmentViewHolder.tvPickUpLabel = (TextView) viewPickUp.findViewById(R.id.tv_pick_up_no_label);

			View viewArrivalTime = convertView.findViewById(R.id.view_trace_arrival_time);
			// Searching viewPickUp for its own ID returns viewPickUp itself, since findViewById
			// matches the view it is called on first.
			traceEquipmentViewHolder.layoutPickUp = (LinearLayout) viewPickUp .findViewById(R.id.view_its_pick_up_no);
			traceEquipmentViewHolder.tvETA = (TextView) viewArrivalTime.findViewById(R.id.tv_eta_value);
			traceEquipmentViewHolder.tvETAType = (TextView) viewArrivalTime.findViewById(R.id.tv_eta_type_value);
			traceEquipmentViewHolder.tvHTA = (TextView) viewArrivalTime.findViewById(R.id.tv_hta_value);
			traceEquipmentViewHolder.tvPTAs = (TextView) viewArrivalTime.findViewById(R.id.tv_pta_value);
			traceEquipmentViewHolder.tvStatusMessage = (TextView) convertView.findViewById(R.id.tv_status_message);
			return traceEquipmentViewHolder;
		}

		/**
		 * Text priority for the description: a constructively placed event gets its own text and
		 * color, otherwise a non-empty bad order status is shown in the error color, otherwise the
		 * translated event description. All of this block depends on a non-null event description.
		 */
		private void setLastEventCardView(NationWideEventInfoModel eventModel,TraceEquipmentViewHolder traceEquipmentViewHolder, String badOrderStatus) {

			final String eventDescription = eventModel.getEventDescription();
			if (null != eventDescription) {
				if (eventDescription.equals("CONSTPLC")) {
					setTextColor(traceEquipmentViewHolder, R.color.text_constructively_placed_item);
					traceEquipmentViewHolder.tvLastEventDesc .setText(R.string.trace_result_constructively_placed);
				} else if (null != badOrderStatus && !badOrderStatus.equals("")) {
					setTextColor(traceEquipmentViewHolder, R.color.text_error);
					traceEquipmentViewHolder.tvLastEventDesc.setText(badOrderStatus);
				} else {
					traceEquipmentViewHolder.tvLastEventDesc .setText(CommonUtils.getNotAvailableStringIfNull(TraceEquipmentResultActivity.this,
							CommonUtils.getEventDesc(eventModel .getEventDescription())));
				}

				final String locationDetails = CommonUtils.getNotAvailableStringIfNull(
								TraceEquipmentResultActivity.this, CommonUtils .concatenateNonEmptyStringsWithSeparator(", ",
										eventModel.getEventCity(),eventModel.getEventState()));
				traceEquipmentViewHolder.tvLastEventLocation .setText(locationDetails);

				traceEquipmentViewHolder.tvLastEventDate.setText(CommonUtils.getNotAvailableStringIfNull(
								TraceEquipmentResultActivity.this,CommonUtils .convertDateToString(eventModel.getEventDate())));

				traceEquipmentViewHolder.tvNationWideStatus.setText(eventModel .getLoadEmptyStatus());
				traceEquipmentViewHolder.tvNationWideRoad.setText(eventModel .getRoadCode());

				// Intermodal rows show the updated ETA in the ETA field; other modules show the
				// plain ETA date.
				if (mSelectedModule != null&& mSelectedModule.equals(TraceModule.INTERMODAL)) {
					traceEquipmentViewHolder.tvETA.setText(CommonUtils.getNotAvailableStringIfNull(
									TraceEquipmentResultActivity.this,CommonUtils .convertDateToString(eventModel .getUpDatedETA())));
				} else {
					traceEquipmentViewHolder.tvETA.setText(CommonUtils.getNotAvailableStringIfNull(
									TraceEquipmentResultActivity.this,CommonUtils .convertDateToString(eventModel.getEtaDate())));
				}

				// The ETA type code is mapped to a string resource; a code not in the map shows
				// the not available text.
				final String etaTypeDescription = ServerConstants.ETA_TYPE_TRANSLATION .containsKey(eventModel.getEtaType()) ? 
						getString(ServerConstants.ETA_TYPE_TRANSLATION.get(eventModel .getEtaType())) : null;
				traceEquipmentViewHolder.tvETAType.setText(CommonUtils.getNotAvailableStringIfNull(
						TraceEquipmentResultActivity.this, etaTypeDescription));

				final EquipmentTransitDaysModel transitDays = eventModel .getTransitDays();
				// When transitDays is null, the HTA and PTA fields show the not available text.
				if (transitDays != null) {
					traceEquipmentViewHolder.tvHTA.setText(CommonUtils.getNotAvailableStringIfNull(
									TraceEquipmentResultActivity.this,transitDays .getHistoricalTransitAverageDays()));
					traceEquipmentViewHolder.tvPTAs.setText(CommonUtils.getNotAvailableStringIfNull(
									TraceEquipmentResultActivity.this,transitDays .getPlannedTransitDays()));
				} else {
					traceEquipmentViewHolder.tvHTA.setText(R.string.not_available);
					traceEquipmentViewHolder.tvPTAs.setText(R.string.not_available);
				}
			}
			
			// For intermodal rows the pick-up number appears only with pick-up access, the updated
			// ETA is written only when present, and the road title becomes the carrier label.
			if (mSelectedModule != null&& mSelectedModule.equals(TraceModule.INTERMODAL)) {
				if (user.hasTraceITSPickUpAccess()) {
					traceEquipmentViewHolder.tvPickUpNo .setText(eventModel.getPickUpNo());
					traceEquipmentViewHolder.layoutPickUp .setVisibility(View.VISIBLE);
				} else {
					traceEquipmentViewHolder.layoutPickUp .setVisibility(View.GONE);
				}
				if (eventModel.getUpDatedETA() != null) {
					traceEquipmentViewHolder.tvUpdatedETA.setText(CommonUtils .convertDateToString(eventModel.getUpDatedETA()));
				}
				traceEquipmentViewHolder.tvNationWideRoadTitle .setText(R.string.trace_intermodal_nation_wide_carrier_label);
			}
		}

		/**
		 * Listeners are set again on each bind, so a recycled card acts on its current row and
		 * position rather than the one it was first built for.
		 */
		private void setContextualItemView(final View convertView,final NationWideEventInfoModel equipmentEtaModel,
				final boolean shouldShowRequestSwitch,final int position) {
			View viewContextual = convertView.findViewById(R.id.trace_switch_email_view);
			TextView specDetails = (TextView) viewContextual .findViewById(R.id.tv_email_details);
			specDetails.setText(R.string.trace_email_trace_details);
			specDetails.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					// The tapped position and model are stored in fields because the email is
					// composed later, in an asynchronous callback.
					selectedPosition = position;
					mEquipmetEtaForEmail = equipmentEtaModel;
					if (mSelectedModule != null&& mSelectedModule.equals(TraceModule.INTERMODAL)) {
						fetchInterModalEquipmentDetail();
					} else {
						// Only the remaining schedule path shows the loading view here; both paths
						// hide it when composing in onEmailDataLoaded.
						showLoadingView();
						invokeRemainingSchedule();
					}
				}
			});

			TextView requestSwitch = (TextView) viewContextual
					.findViewById(R.id.tv_request_switch);
			if (shouldShowRequestSwitch) {
				requestSwitch.setVisibility(View.VISIBLE);
				requestSwitch.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View v) {
						// Opens the dialer with the configured customer service number.
						openDialer(BaseApplication
								.getStringProperty("CUSTOMER_SERVICE_NUMBER"));
					}
				});
			} else {
				requestSwitch.setVisibility(View.GONE);
				// The listener is cleared as well as the view hidden, so a recycled card cannot
				// keep a dialer action from an earlier row.
				requestSwitch.setOnClickListener(null);
			}
		}

		/**
		 * Holds a card's subviews so getView can fill a recycled card without new lookups.
		 */
		private class TraceEquipmentViewHolder {
			private TextView tvEquipmentId, tvLastEventLocation, tvLastEventDate, tvLastEventDesc, tvETA, tvHTA, tvPTAs,
			tvETAType, tvPickUpNo, tvUpdatedETA, tvStatusMessage, tvPickUpLabel, tvNationWideStatus, tvNationWideRoad,
			tvNationWideRoadTitle;
			private LinearLayout layoutPickUp;
		}

	}
}
