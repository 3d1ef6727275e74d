/*
 * Shows the trace detail for one piece of equipment: a header of status cards, a
 * remaining-schedule list and an event-history footer, plus email, inquiry and call links.
 * onCreateOverridden reads the selected module and any cached events, then starts one of two
 * chains. Intermodal runs an equipment summary request if needed, then an equipment detail
 * request, and both answer through the ITSCommonWebServiceManager listener methods. Other modules
 * run nation-wide cycle events, then unit-train info or the remaining schedule, through the inner
 * AbstractResponseListener classes. Each chain fills the shared fields mEquipmentEta,
 * mNextEventInfo and the two lists before setupUI builds the views, because the header reads those
 * fields only once, when it is built.
 */
package com.lorrovik.shipcsx.activity.trace;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.common.BaseActivityDelegate;
import com.lorrovik.shipcsx.activity.spr.createinquiry.SPRCreateInquiryLandingActivity;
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
import com.lorrovik.shipcsx.model.enums.FontType;
import com.lorrovik.shipcsx.model.enums.SPRBusinessUnit;
import com.lorrovik.shipcsx.model.enums.WebServiceResponseContainerTags;
import com.lorrovik.shipcsx.model.plantswitch.EquipmentIdModel;
import com.lorrovik.shipcsx.model.trace.EquipmentEventListResponseModel;
import com.lorrovik.shipcsx.model.trace.EquipmentEventModel;
import com.lorrovik.shipcsx.model.trace.NationWideCycleEventsResponseModel;
import com.lorrovik.shipcsx.model.trace.NationWideEventInfoModel;
import com.lorrovik.shipcsx.model.trace.enums.TraceModule;
import com.lorrovik.shipcsx.model.trace.intermodal.EquipmentDetailModel;
import com.lorrovik.shipcsx.model.trace.intermodal.EquipmentDetailResponseModel;
import com.lorrovik.shipcsx.model.trace.intermodal.EquipmentSummaryDetailModel;
import com.lorrovik.shipcsx.model.trace.intermodal.EquipmentSummaryDetailResponseModel;
import com.lorrovik.shipcsx.model.trace.intermodal.EquipmentSummaryResponseModel;
import com.lorrovik.shipcsx.model.trace.unittrain.UnitTrainInfoModel;
import com.lorrovik.shipcsx.model.trace.unittrain.UnitTrainInfoResponseModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.EmailUtils;
import com.lorrovik.shipcsx.util.UTMUtils;
import com.lorrovik.shipcsx.util.spr.SPRInitialDataLoader;
import com.lorrovik.shipcsx.util.trace.intermodel.ITSCommonWebServiceManager;
import com.lorrovik.shipcsx.view.ListTitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Implements both ITS listener interfaces so that initCommonWebServiceManager can register this
 * activity for the summary and the detail responses of the intermodal chain.
 */
public class TraceEquipmentDetailActivity extends AbstractBaseActivity implements ITSCommonWebServiceManager.ITSEquipmentDetailResponseListener, ITSCommonWebServiceManager.ITSEquipmentSummaryResponseListener {
	/**
	 * Entries shown by the remaining-schedule adapter and passed to the email summary.
	 * RemainingScheduleListener fills it after dropping entries with an empty load/empty status,
	 * and onEquipmentDetailResponse fills it from the detail response.
	 */
	private List<EquipmentEventModel> mEquipmentRemainingScheduleList;
	/**
	 * Event history rendered into the footer by setEventHistoryView. It holds the nation-wide
	 * cycle events, or the history built from the intermodal detail response.
	 */
	private List<NationWideEventInfoModel> mEquipmentEventHistoryList;
	/**
	 * Field initializers run after the superclass constructor, so the base class's cacheManager
	 * must be usable by then. The user is read once, when the object is built, and is not
	 * refreshed later.
	 */
	private final UserModel mUser = (UserModel) cacheManager.getFromCache("AUTHENTICATED_USER");

	/**
	 * Comes from the "trace_list" intent extra. It is sent to every service call and stored for
	 * the inquiry screen.
	 */
	private EquipmentIdModel equipmentId;
	/**
	 * Upper-cased equipment id, used as the screen title and on the not-found card.
	 */
	private String equipmentIdFormatted;

	// dynamic views for remaining schedule list
	private ListTitleView mViewRemainingScheduleTitle;
	/**
	 * Footer view of the list. setEventHistoryView empties it and refills it each time it is
	 * called.
	 */
	private LinearLayout mEventHistoryContainer;
	/**
	 * Created in setupUI. Its list is assigned directly by the response handlers before
	 * notifyDataSetChanged.
	 */
	private RemainingScheduleListAdapter mRemainingScheduleListAdapter;
	/**
	 * A new dialog is built on each showCreateInquiryOptionsDialog call. The option clicks in
	 * mClickListener hide it.
	 */
	private AlertDialog createInquiryOptionsDialog;
	/**
	 * Pixel paddings read in onCreateOverridden and applied to every card row and list title.
	 */
	private int mViewPadding;
	private int mViewPaddingLarge;

	// light weight view holder pattern for event list items
	private class EventHistoryViewHolder {
		/**
		 * An instance is stored as the row's tag by getEventListItemView. setEventListItemData
		 * reads it back, so each row's TextViews are looked up only once.
		 */
		private TextView tvEvent;
		private TextView tvEventLocation;
		private TextView tvStatus;
		private TextView tvEventDate;
		private TextView tvTrainId;
		private TextView tvStatusTitle;
		private TextView tvTrainIdTitle;
	}

	// View shown to user
	private View traceDetailView;
	/**
	 * Kept as fields so showNonUnitTrainCards and hideNonUnitTrainCards can toggle them later.
	 * They stay null until the matching set method runs, which is why those methods check for
	 * null.
	 */
	private View viewNextEventCard;
	/**
	 * Set only on the non-intermodal path, in setArrivalTimeCardDetails. Intermodal uses
	 * viewETACard instead.
	 */
	private View viewArrivalTimeCard;

	// INTERMODAL SPECIFIC VIEW ElEMENTS
	private View viewCurrentTrainLocationCard;
	/**
	 * Always made visible on the intermodal path when mEquipmentEta is present.
	 */
	private View viewETACard;
	private View viewTerminalDetailCard;

	/**
	 * The event whose fields fill the header cards. It can come from the cache, from the first
	 * cached summary event, from the last nation-wide history event, or from the summary response.
	 * onEquipmentDetailResponse then writes ETA, terminal and train-location data into it.
	 */
	private NationWideEventInfoModel mEquipmentEta;

	/**
	 * Next scheduled event. The remaining-schedule response sets it to the first entry that has a
	 * status. The detail response sets it from the next-scheduled-event info.
	 */
	private EquipmentEventModel mNextEventInfo;
	/**
	 * Set only when the unit-train response is not "0100". Otherwise it stays null and goes to the
	 * email builders as null.
	 */
	private UnitTrainInfoModel unitTrainInfo;

	/**
	 * Created in initCommonWebServiceManager, before any intermodal request is made.
	 */
	private ITSCommonWebServiceManager mITSCommonWebServiceManager;

	/**
	 * True only when an intermodal launch found a non-empty cached event list. It lets a detail
	 * response without equipment detail still show the screen instead of the not-found card.
	 */
	private boolean mIsFromSummaryScreen;
	private TraceModule mSelectedModule;

	/**
	 * Computed in getTraceDetailView. It decides whether an exception message and the call link
	 * appear, and it is also passed to both email builders.
	 */
	private String shipmentException = null;

	/**
	 * Reads the cached module and ETA model and the intent's equipment id, and picks the back
	 * button title. It then starts the intermodal chain or the nation-wide chain. The loading view
	 * shown here stays up until a response handler hides it.
	 */
	@Override
	protected void onCreateOverridden(final Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);
		setContentView(R.layout.trace_result_detail_main_view);

		// Decides the whole flow. Any value other than INTERMODAL, including null, takes the
		// nation-wide path.
		mSelectedModule = (TraceModule) cacheManager.getFromCache("TRACE_SELECTED_MODULE");

		// Must run before the fetch calls below, since both intermodal fetches use
		// mITSCommonWebServiceManager.
		initCommonWebServiceManager();

		mViewPadding = getResources().getDimensionPixelOffset(R.dimen.view_padding);
		mViewPaddingLarge = getResources().getDimensionPixelOffset(R.dimen.view_padding_large);

		mEquipmentEta = (NationWideEventInfoModel) cacheManager.getFromCache("EQUIPMENT_ETA_MODEL");
		// The intent must carry this extra. A null model would fail on the next line at
		// getEquipmentId.
		this.equipmentId = getIntent().<EquipmentIdModel>getParcelableExtra("trace_list");
		this.equipmentIdFormatted = CommonUtils.toUpperCase(equipmentId.getEquipmentId());
		showLoadingView();
		String buttonTitle;
		// With no cached ETA model, the back title is the string resource passed in
		// "left_button_title" if present, then the previous screen's title, then the back string.
		// When a cached model exists, the title is the results string instead.
		if (mEquipmentEta == null) {
			final Bundle extras = getIntent().getExtras();
			if (extras != null && extras.containsKey("left_button_title")) {
				buttonTitle = getString(extras.getInt("left_button_title"));
			} else {
				buttonTitle = BaseActivityDelegate.getPreviousTitle();
				if (buttonTitle == null) {
					buttonTitle = getString(R.string.back);
				}
			}
			setDefaultBackButton(buttonTitle);
		} else {
			setDefaultBackButton(R.string.results);
		}

		// Filled by the screen that opened this one. onStop removes it, so it is used for one
		// launch only.
		@SuppressWarnings ("unchecked") final List<NationWideEventInfoModel> equipmentEventsFromSummary =
				(List<NationWideEventInfoModel>) cacheManager.getFromCache("TRACE_EQUIPMENT_EVENT_LIST");

		if (mSelectedModule != null && mSelectedModule.equals(TraceModule.INTERMODAL)) {
			// Null or empty means there is no summary data, so the summary request runs first and
			// its handler starts the detail request.
			if (equipmentEventsFromSummary == null || equipmentEventsFromSummary.isEmpty()) {
				fetchEquipmentSummaryData();
			} else {
				mIsFromSummaryScreen = true;
				// The intermodal path takes the first cached event, whereas onEventHistoryLoaded
				// takes the last event of the nation-wide list.
				mEquipmentEta = equipmentEventsFromSummary.get(0);
				fetchInterModalEquipmentDetail();
			}
		} else {
			// Only null triggers a request here. An empty cached list goes straight to
			// onEventHistoryLoaded and leaves mEquipmentEta as it was.
			if (equipmentEventsFromSummary == null) {
				invokeEventHistory();
			} else {
				onEventHistoryLoaded(equipmentEventsFromSummary);
			}
		}
		setTitle(equipmentIdFormatted);
	}

	private void initCommonWebServiceManager() {
		mITSCommonWebServiceManager = new ITSCommonWebServiceManager(this);
		mITSCommonWebServiceManager.setEquipmentDetailListener(this);
		mITSCommonWebServiceManager.setEquipmentSummaryListener(this);
	}

	/**
	 * mEquipmentEta must be non-null here. Its event code and city are sent with the equipment id
	 * to select the detail.
	 */
	private void fetchInterModalEquipmentDetail() {
		mITSCommonWebServiceManager.invokeGetEquipmentDetail(equipmentId, mEquipmentEta.getEventCode(), mEquipmentEta.getEventCity());
	}

	/**
	 * The summary request takes a list, so the single equipment id is wrapped in a one-element
	 * list.
	 */
	private void fetchEquipmentSummaryData() {
		final List<EquipmentIdModel> equipmentList = new ArrayList<>();
		equipmentList.add(equipmentId);
		mITSCommonWebServiceManager.invokeGetEquipmentSummary(equipmentList);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Drops the cached summary events, so a later launch fetches fresh data instead of reusing
		// this list.
		cacheManager.removeFromCache("TRACE_EQUIPMENT_EVENT_LIST");
	}

	/**
	 * Builds the list once the data fields are filled. The first header is the status cards and
	 * the second is the remaining-schedule title; the footer holds the event history. Passing
	 * false to addHeaderView makes the headers unselectable. isUnitTrain hides the next-event and
	 * arrival cards and the schedule title.
	 */
	private void setupUI(final boolean isUnitTrain) {
		final ListView listView = (ListView) findViewById(R.id.lv_list);

		// prepare header and add to the list view
		// header has status of equipment and contextual view if applicable
		traceDetailView = getTraceDetailView();
		// getTraceDetailView reads mEquipmentEta and mNextEventInfo now, so later changes to those
		// fields do not reach these cards.
		listView.addHeaderView(traceDetailView, null, false);

		mViewRemainingScheduleTitle = new ListTitleView(this, R.string.remaining_schedule_list_title, mViewPadding, mViewPaddingLarge);
		mViewRemainingScheduleTitle.setListEmptyMsg(R.string.trace_detail_no_schedule_available_msg);
		listView.addHeaderView(mViewRemainingScheduleTitle, null, false);

		mEventHistoryContainer = new LinearLayout(this);
		mEventHistoryContainer.setOrientation(LinearLayout.VERTICAL);
		mEventHistoryContainer.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.view_margin), 0, 0);
		listView.addFooterView(mEventHistoryContainer);

		mRemainingScheduleListAdapter = new RemainingScheduleListAdapter(this);
		// List rows are display only, so no click handler is set.
		listView.setOnItemClickListener(null);
		listView.setAdapter(mRemainingScheduleListAdapter);
		if (isUnitTrain) {
			hideNonUnitTrainCards();
		} else {
			showNonUnitTrainCards();
		}

	}

	/**
	 * Inflates the header and fills it only when mEquipmentEta is present. Otherwise the layout
	 * comes back as inflated. On the intermodal path the exception text is the capitalised hold
	 * description. On the other paths it comes from the bad-order status of the shipment info.
	 */
	private View getTraceDetailView() {
		View view = getLayoutInflater().inflate(R.layout.trace_equipment_detail_view, null);

		if (mEquipmentEta != null) {
			//By default don't show this card
			view.findViewById(R.id.view_trace_detail_train).setVisibility(View.GONE);
			if (mSelectedModule != null && TraceModule.INTERMODAL.equals(mSelectedModule)) {
				// A hold description counts only when it is non-null and longer than zero
				// characters. Otherwise the exception is cleared to null.
				if (mEquipmentEta != null && mEquipmentEta.getTerminalDetailsInfo() != null && mEquipmentEta.getTerminalDetailsInfo().getHoldDescriptionText() != null
						&& mEquipmentEta.getTerminalDetailsInfo().getHoldDescriptionText().length() > 0) {
					shipmentException = CommonUtils.toCapitalize(mEquipmentEta.getTerminalDetailsInfo().getHoldDescriptionText());
				} else {
					shipmentException = null;
				}
			} else {
				// Without shipment info this branch leaves shipmentException as it was, which
				// starts as null.
				if (mEquipmentEta != null && mEquipmentEta.getShipmentInfo() != null) {
					shipmentException = CommonUtils.getBadOrderStatusData(mEquipmentEta.getShipmentInfo());
				}
			}

			final ViewGroup lastLocationCard = setLastEventCardDetails(view, mEquipmentEta, shipmentException);
			// The email/inquiry/call links are appended inside the last-event card. The call link
			// is shown only when the exception text is non-empty.
			lastLocationCard.addView(getContextualView(!CommonUtils.containsNullOrEmpty(shipmentException)));
			setNextEventCardDetails(view);
			if (mSelectedModule != null && TraceModule.INTERMODAL.equals(mSelectedModule)) {
				// The current-train-location card appears only when at least one of city, state or
				// display date/time is present.
				if (mEquipmentEta.getCurrentTrainLocation() != null) {
					if (mEquipmentEta.getCurrentTrainLocation().getCityName() != null || mEquipmentEta.getCurrentTrainLocation().getStateCode() != null
							|| mEquipmentEta.getCurrentTrainLocation().getDisplayDateTime() != null) {
						setCurrentTrainLocationCard(view);
					}
				}

				if (mEquipmentEta.getTerminalDetailsInfo() != null) {
					setTerminalDetailCard(view);
				}
				// The ETA card is always shown for intermodal, even when both dates are missing.
				// In that case each date shows the not-available text.
				setETACard(view);
			} else {
				setArrivalTimeCardDetails(view, mEquipmentEta);
			}
		}

		return view;
	}

	/**
	 * Inflates the action row under the last-event card. tvCustomer is reused: first for the email
	 * link, then for the call link. checkForException decides whether the call link is visible and
	 * clickable.
	 */
	private View getContextualView(final boolean checkForException) {
		View contextualView;
		TextView tvCustomer;
		final LayoutInflater inflater = getLayoutInflater();
		contextualView = inflater.inflate(R.layout.trace_switch_email_view, null);
		tvCustomer = (TextView) contextualView.findViewById(R.id.tv_email_details);
		tvCustomer.setText(R.string.trace_email_trace_details);
		tvCustomer.setOnClickListener(mClickListener);
		createInquiryOptionInit(contextualView);
		tvCustomer = (TextView) contextualView.findViewById(R.id.tv_request_switch);
		if (checkForException) {
			tvCustomer.setVisibility(View.VISIBLE);
			tvCustomer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					// Dials the number read from the application property.
					openDialer(BaseApplication.getStringProperty("CUSTOMER_SERVICE_NUMBER"));
				}

			});
		} else {
			tvCustomer.setOnClickListener(null);
			tvCustomer.setVisibility(View.GONE);
		}
		return contextualView;
	}

	/**
	 * The inquiry link is hidden for internal users and for users without SPR access. Otherwise it
	 * goes through mClickListener.
	 */
	private void createInquiryOptionInit(final View contextualView) {
		TextView createInquiry;
		createInquiry = (TextView) contextualView.findViewById(R.id.tv_create_inquiry);

		if (mUser.isInternal() || !mUser.hasSPRAccess()) {
			createInquiry.setVisibility(View.GONE);
		} else {
			createInquiry.setVisibility(View.VISIBLE);
			createInquiry.setOnClickListener(mClickListener);
		}
	}

	/**
	 * A single listener shared by the email link, the inquiry link and the three dialog options.
	 * It dispatches on the clicked view's id.
	 */
	private final View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(final View v) {

			switch (v.getId()) {
				case R.id.tv_email_details:
					// email button clicked
					final EmailModel emailSummary =
							EmailUtils.getTraceEquipmentDetail(mEquipmentEta, mNextEventInfo, mEquipmentEventHistoryList, mEquipmentRemainingScheduleList, unitTrainInfo,
									getResources(), null, mSelectedModule, user.hasTraceITSPickUpAccess(), shipmentException);
					sendEmail(emailSummary.getSummaryText(), emailSummary.getSubject());
					break;
				case R.id.tv_create_inquiry:
					// With dual SPR access the user first picks the business unit in a dialog.
					// Otherwise the inquiry screen opens with the unit already set on the user.
					if (mUser.hasSPRDualAccess()) {
						showCreateInquiryOptionsDialog();
					} else {
						moveToCreateInquiryScreen();
					}
					break;
				case R.id.tv_option_carload:
					createInquiryOptionsDialog.hide();
					// The chosen unit is written to mUser before the inquiry screen is launched.
					mUser.setSPRBusinessUnitSelected(SPRBusinessUnit.CARLOAD);
					moveToCreateInquiryScreen();
					break;
				case R.id.tv_option_intermodal:
					createInquiryOptionsDialog.hide();
					mUser.setSPRBusinessUnitSelected(SPRBusinessUnit.INTERMODAL);
					moveToCreateInquiryScreen();
					break;
				case R.id.tv_option_cancel:
					createInquiryOptionsDialog.hide();
					break;
				default:
					break;
			}

		}
	};

	/**
	 * Places the equipment id in the cache for the inquiry screen. SPRInitialDataLoader then loads
	 * the SPR data it needs and starts the intent.
	 */
	private void moveToCreateInquiryScreen() {
		cacheManager.putToCache("PR_TRACE_INQUIRY_EQUIPMENT", equipmentId);
		final Intent createInquiryIntent = new Intent(TraceEquipmentDetailActivity.this, SPRCreateInquiryLandingActivity.class);
		new SPRInitialDataLoader(getBaseActivityDelegate(), true).fetchApplicableSPRDataAndLaunch(createInquiryIntent, true);
	}

	/**
	 * Fills the non-intermodal arrival card. The ETA type is looked up in ETA_TYPE_TRANSLATION,
	 * and an unknown or null type shows the not-available text. HTA and PTA are set only when
	 * transit days exist; otherwise they keep the layout's text.
	 */
	private void setArrivalTimeCardDetails(final View view, final NationWideEventInfoModel eventInfoModel) {
		viewArrivalTimeCard = view.findViewById(R.id.view_trace_detail_arriaval_time);
		viewArrivalTimeCard.setVisibility(View.VISIBLE);
		final View tvNoEta = viewArrivalTimeCard.findViewById(R.id.tv_no_eta);
		final View llEtaInfo = viewArrivalTimeCard.findViewById(R.id.eta_info_container);
		final TextView tvEtaTypeVal = (TextView) viewArrivalTimeCard.findViewById(R.id.tv_eta_type_for_trace_details);
		final TextView tvEtaValue = (TextView) viewArrivalTimeCard.findViewById(R.id.tv_eta_value);
		final TextView tvHtaValue = (TextView) viewArrivalTimeCard.findViewById(R.id.tv_hta_value);
		final TextView tvPtaValue = (TextView) viewArrivalTimeCard.findViewById(R.id.tv_pta_value);
		// The generic ETA type title and value are hidden in favour of the trace-details variant
		// shown below.
		viewArrivalTimeCard.findViewById(R.id.tv_eta_type_title).setVisibility(View.GONE);
		viewArrivalTimeCard.findViewById(R.id.tv_eta_type_value).setVisibility(View.GONE);
		tvEtaTypeVal.setVisibility(View.VISIBLE);
		String etaType = null;
		if (ServerConstants.ETA_TYPE_TRANSLATION.containsKey(eventInfoModel.getEtaType())) {
			etaType = getString(ServerConstants.ETA_TYPE_TRANSLATION.get(eventInfoModel.getEtaType()));
		}

		tvNoEta.setVisibility(View.GONE);
		llEtaInfo.setVisibility(View.VISIBLE);
		tvEtaTypeVal.setText(CommonUtils.getNotAvailableStringIfNull(this, etaType));

		tvEtaValue.setText(CommonUtils.getNotAvailableStringIfNull(this, CommonUtils.convertDateToString(eventInfoModel.getEtaDate())));
		if (eventInfoModel.getTransitDays() != null) {
			tvHtaValue.setText(CommonUtils.getNotAvailableStringIfNull(this, eventInfoModel.getTransitDays().getHistoricalTransitAverageDays()));
			tvPtaValue.setText(CommonUtils.getNotAvailableStringIfNull(this, eventInfoModel.getTransitDays().getPlannedTransitDays()));
		}
	}

	/**
	 * Intermodal ETA card. Both dates come from the detail response and fall back to the
	 * not-available text when conversion gives null.
	 */
	private void setETACard(final View view) {
		viewETACard = view.findViewById(R.id.view_trace_eta);
		viewETACard.setVisibility(View.VISIBLE);
		final TextView tvUpdatedEta = (TextView) viewETACard.findViewById(R.id.tv_updated_eta_value);
		final TextView tvOriginalEta = (TextView) viewETACard.findViewById(R.id.tv_original_eta_value);

		tvUpdatedEta.setText(CommonUtils.getNotAvailableStringIfNull(this, CommonUtils.convertDateToString(mEquipmentEta.getUpDatedETA())));
		tvOriginalEta.setText(CommonUtils.getNotAvailableStringIfNull(this, CommonUtils.convertDateToString(mEquipmentEta.getOriginalETA())));

	}

	/**
	 * Shows the no-next-event message when mNextEventInfo is null, or when its status, location
	 * and date strings are all empty. Otherwise it fills the three lines.
	 */
	private void setNextEventCardDetails(final View view) {
		viewNextEventCard = view.findViewById(R.id.view_trace_detail_next_event);
		final View tvNoNextEvent = viewNextEventCard.findViewById(R.id.tv_no_next_event);
		final View llNextEventContainer = viewNextEventCard.findViewById(R.id.next_event_info_container);
		final View llNextEventView = viewNextEventCard.findViewById(R.id.view_next_event);
		if (mNextEventInfo != null) {
			final String statusTitle = CommonUtils.getEventDesc(mNextEventInfo.getEventDescription());
			final String title = CommonUtils.concatenateNonEmptyStringsWithSeparator(", ", mNextEventInfo.getEventCity(), mNextEventInfo.getEventState());
			final String subtitle = CommonUtils.convertDateToString(mNextEventInfo.getEventDate());

			if (CommonUtils.isAllNullOrEmpty(statusTitle, title, subtitle)) {
				showNoNextEventCard(tvNoNextEvent, llNextEventContainer);
			} else {
				tvNoNextEvent.setVisibility(View.GONE);
				llNextEventContainer.setVisibility(View.VISIBLE);
				final TextView tvStatusTitle = (TextView) llNextEventView.findViewById(R.id.tv_status_title);
				final TextView tvTitle = (TextView) llNextEventView.findViewById(R.id.tv_tite);
				final TextView tvSubtitle = (TextView) llNextEventView.findViewById(R.id.tv_subtitle);
				tvStatusTitle.setText(CommonUtils.getNotAvailableStringIfNull(this, statusTitle));
				tvTitle.setText(title);
				tvSubtitle.setText(subtitle);
			}
		} else {
			showNoNextEventCard(tvNoNextEvent, llNextEventContainer);
		}
	}

	/**
	 * Only called when terminal details exist, so getTerminalDetailsInfo is not null in this
	 * method. Each missing value shows the not-available text.
	 */
	private void setTerminalDetailCard(final View view) {
		viewTerminalDetailCard = view.findViewById(R.id.view_trace_terminal_detail);
		viewTerminalDetailCard.setVisibility(View.VISIBLE);
		final TextView tvLastFreeDay = (TextView) viewTerminalDetailCard.findViewById(R.id.tv_last_free_day_value);
		final TextView tvCsxStorageDue = (TextView) viewTerminalDetailCard.findViewById(R.id.tv_csx_storage_due_value);
		final TextView tvParkingLocation = (TextView) viewTerminalDetailCard.findViewById(R.id.tv_parking_location_value);

		tvLastFreeDay.setText(CommonUtils.getNotAvailableStringIfNull(this, mEquipmentEta.getTerminalDetailsInfo().getLastFreeDay()));
		tvCsxStorageDue.setText(CommonUtils.getNotAvailableStringIfNull(this, mEquipmentEta.getTerminalDetailsInfo().getCsxStorageDue()));
		tvParkingLocation.setText(CommonUtils.getNotAvailableStringIfNull(this, mEquipmentEta.getTerminalDetailsInfo().getParkingLocationCode()));

	}

	/**
	 * Builds one line from the train's city, state and display time. A missing time becomes an
	 * empty string so no literal "null" is appended.
	 */
	private void setCurrentTrainLocationCard(final View view) {
		viewCurrentTrainLocationCard = view.findViewById(R.id.view_trace_current_train_location);
		viewCurrentTrainLocationCard.setVisibility(View.VISIBLE);
		final TextView tvCurrentTrainDetail = (TextView) viewCurrentTrainLocationCard.findViewById(R.id.tv_current_train_details);

		String city = CommonUtils.getNotAvailableStringIfNull(this, mEquipmentEta.getCurrentTrainLocation().getCityName());
		String state = CommonUtils.getNotAvailableStringIfNull(this, mEquipmentEta.getCurrentTrainLocation().getStateCode());
		final String dateTime;
		if (mEquipmentEta.getCurrentTrainLocation().getDisplayDateTime() != null) {
			dateTime = mEquipmentEta.getCurrentTrainLocation().getDisplayDateTime();
		} else {
			dateTime = "";
		}
		// A city string of length 0 or 1 takes the else branch, which joins state and time with a
		// space. Longer cities are joined with the state using ", ", then a space and the time are
		// appended.
		if (city.length() > 1) {
			String location = CommonUtils.concatenateNonEmptyStringsWithSeparator(", ", city, state);
			tvCurrentTrainDetail.setText(location.concat(" ").concat(dateTime));
		} else {
			String location = CommonUtils.concatenateNonEmptyStringsWithSeparator(" ", state, dateTime);
			tvCurrentTrainDetail.setText(location);
		}
	}

	private void showNoNextEventCard(final View tvNoNextEvent, final View llNextEventContainer) {
		tvNoNextEvent.setVisibility(View.VISIBLE);
		llNextEventContainer.setVisibility(View.GONE);
	}

	/**
	 * Fills the last-event card from eventInfoModel. The description "Const Plc" gets the
	 * constructively-placed text and colour. The exception text goes to the ITS status view on
	 * intermodal and to the regular status view otherwise. The card is returned so the caller can
	 * append the action row.
	 */
	private ViewGroup setLastEventCardDetails(final View view, final NationWideEventInfoModel eventInfoModel, final String shipmentException) {
		final ViewGroup cardLayout = (ViewGroup) view.findViewById(R.id.view_trace_detail_last_event);
		final View llLastEventView = cardLayout.findViewById(R.id.view_last_event);
		final TextView tvStatusTitle = (TextView) llLastEventView.findViewById(R.id.tv_status_title);
		final TextView tvTitle = (TextView) llLastEventView.findViewById(R.id.tv_tite);
		final TextView tvSubtitle = (TextView) llLastEventView.findViewById(R.id.tv_subtitle);
		String event;
		if ("Const Plc".equals(eventInfoModel.getEventDescription())) {
			tvStatusTitle.setTextColor(getResources().getColor(R.color.text_constructively_placed_item));
			tvStatusTitle.setText(R.string.trace_result_constructively_placed);
		} else {
			event = CommonUtils.getNotAvailableStringIfNull(this, CommonUtils.getEventDesc(eventInfoModel.getEventDescription()));
			tvStatusTitle.setText(event);
		}

		event = CommonUtils.concatenateNonEmptyStringsWithSeparator(", ", eventInfoModel.getEventCity(), eventInfoModel.getEventState());
		tvTitle.setText(event);

		event = CommonUtils.getNotAvailableStringIfNull(this, CommonUtils.convertDateToString(eventInfoModel.getEventDate()));
		tvSubtitle.setText(event);

		final TextView tvStatusMsg = (TextView) cardLayout.findViewById(R.id.tv_status_message);
		final TextView tvItsStatusMsg = (TextView) cardLayout.findViewById(R.id.tv_its_status_message);
		// An empty exception hides both status views, so neither shows stale layout text.
		if (CommonUtils.containsNullOrEmpty(shipmentException)) {
			hideExceptionView(tvItsStatusMsg, tvStatusMsg);
		} else if (mSelectedModule != null && TraceModule.INTERMODAL.equals(mSelectedModule)) {
			showExceptionView(tvItsStatusMsg, shipmentException);
		} else {
			showExceptionView(tvStatusMsg, shipmentException);
		}
		setNationWideView(cardLayout, eventInfoModel);
		return cardLayout;
	}

	private void hideExceptionView(TextView tvItsStatusMsg, TextView tvStatusMsg) {
		// Both views are hidden only when the layout provides both.
		if (tvItsStatusMsg != null && tvStatusMsg != null) {
			tvItsStatusMsg.setVisibility(View.GONE);
			tvStatusMsg.setVisibility(View.GONE);
		}
	}

	/**
	 * Despite its parameter name, this receives whichever status view the caller chose and styles
	 * it as an error in semi-bold.
	 */
	private void showExceptionView(TextView tvItsStatusMsg, String shipmentException) {
		tvItsStatusMsg.setVisibility(View.VISIBLE);
		tvItsStatusMsg.setText(shipmentException);
		tvItsStatusMsg.setTypeface(FontType.GOOGLE_OPEN_SANS_SEMI_BOLD.getFont());
		tvItsStatusMsg.setTextColor(getResources().getColor(R.color.text_error));
	}

	/**
	 * Fills the nation-wide section of the last-event card. The pick-up number starts hidden and
	 * is shown only on intermodal for users with pick-up access. Intermodal also shows equipment
	 * type and length and relabels the road field as carrier.
	 */
	private void setNationWideView(final ViewGroup v, final NationWideEventInfoModel eventInfoModel) {
		final View viewNationWide = v.findViewById(R.id.nation_wide_event_view);
		final View viewPickUpNumber = v.findViewById(R.id.view_its_pick_up_no);
		viewPickUpNumber.setVisibility(View.GONE);
		final TextView tvPickUpNumberValue = (TextView) v.findViewById(R.id.tv_pick_up_no_value);

		viewNationWide.setVisibility(View.VISIBLE);
		final TextView tvNationWideStatus = (TextView) viewNationWide.findViewById(R.id.tv_nation_wide_status_value);
		tvNationWideStatus.setText(CommonUtils.getNotAvailableStringIfNull(this, eventInfoModel.getLoadEmptyStatus()));
		final TextView tvRoad = (TextView) viewNationWide.findViewById(R.id.tv_nation_wide_road_value);
		tvRoad.setText(CommonUtils.getNotAvailableStringIfNull(this, eventInfoModel.getRoadCode()));

		if (mSelectedModule != null && TraceModule.INTERMODAL.equals(mSelectedModule)) {
			if (mUser.hasTraceITSPickUpAccess()) {
				viewPickUpNumber.setVisibility(View.VISIBLE);
				tvPickUpNumberValue.setText(CommonUtils.getNotAvailableStringIfNull(this, eventInfoModel.getPickUpNo()));
			}
			viewNationWide.findViewById(R.id.view_equipment_type).setVisibility(View.VISIBLE);
			viewNationWide.findViewById(R.id.view_length).setVisibility(View.VISIBLE);
			final TextView tvRoadTitle = (TextView) viewNationWide.findViewById(R.id.tv_nation_wide_road_title);
			tvRoadTitle.setText(R.string.trace_intermodal_nation_wide_carrier_label);
			final TextView tvEquipTypeValue = (TextView) viewNationWide.findViewById(R.id.tv_equipment_type_value);
			tvEquipTypeValue.setText(CommonUtils.getNotAvailableStringIfNull(this, eventInfoModel.getEquipmentType()));

			final TextView tvEquipLengthValue = (TextView) viewNationWide.findViewById(R.id.tv_length_value);
			tvEquipLengthValue.setText(CommonUtils.getNotAvailableStringIfNull(this, eventInfoModel.getEquipmentLength()));

		} else {
			viewNationWide.findViewById(R.id.view_equipment_type).setVisibility(View.GONE);
			viewNationWide.findViewById(R.id.view_length).setVisibility(View.GONE);
		}
	}

	/**
	 * Rebuilds the footer: a title, then one card row per event, each with a top margin of the
	 * separator height. Every row gets the item background, and after the loop the last row is
	 * switched to the bottom background. With three events, rows one and two keep the item
	 * background and row three gets the bottom one.
	 */
	private void setEventHistoryView(final List<NationWideEventInfoModel> list) {
		mEventHistoryContainer.removeAllViews();
		final ListTitleView viewEventHistoryTitle = new ListTitleView(this, R.string.event_history_list_title, mViewPadding, mViewPaddingLarge);
		mEventHistoryContainer.addView(viewEventHistoryTitle);
		final LayoutInflater inflater = LayoutInflater.from(this);
		final LinearLayout.LayoutParams separatorParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		separatorParams.setMargins(0, getResources().getDimensionPixelOffset(R.dimen.separator_height), 0, 0);
		// Null and empty are treated alike and show the no-history message under the title.
		if (list == null || list.isEmpty()) {
			viewEventHistoryTitle.setListEmptyMsg(R.string.trace_detail_no_history_available_msg);
			viewEventHistoryTitle.setListEmptyMsgVisibility(true);
		} else {
			View viewLastEvent = null;
			for (final NationWideEventInfoModel eventInfoModel : list) {
				viewLastEvent = getEventListItemView(inflater);
				// All rows share this single LayoutParams instance, so they all get the same top
				// margin.
				viewLastEvent.setLayoutParams(separatorParams);
				setEventListItemData(viewLastEvent, eventInfoModel);
				final View viewRoad = viewLastEvent.findViewById(R.id.nation_wide_road_view);
				viewRoad.setVisibility(View.VISIBLE);
				// On intermodal the road label reads as carrier, matching the last-event card.
				if (mSelectedModule != null && TraceModule.INTERMODAL.equals(mSelectedModule)) {
					TextView tvNationWideCarrierLabel = (TextView) viewLastEvent.findViewById(R.id.tv_nation_wide_road_title);
					tvNationWideCarrierLabel.setText(R.string.trace_intermodal_nation_wide_carrier_label);
				}
				final TextView tvRoad = (TextView) viewLastEvent.findViewById(R.id.tv_nation_wide_road_value);
				tvRoad.setText(eventInfoModel.getRoadCode());
				viewLastEvent.setBackgroundResource(R.drawable.bg_card_list_item);
				viewLastEvent.setPadding(mViewPaddingLarge, mViewPadding, mViewPaddingLarge, mViewPadding);
				mEventHistoryContainer.addView(viewLastEvent);
			}
			if (viewLastEvent != null) {
				viewLastEvent.setBackgroundResource(R.drawable.bg_card_list_bottom);
				viewLastEvent.setPadding(mViewPaddingLarge, mViewPadding, mViewPaddingLarge, mViewPadding);
			}
		}
	}

	/**
	 * Both overloads flatten their model into the same six fields, so schedule rows and history
	 * rows share one filling routine.
	 */
	private void setEventListItemData(final View view, final EquipmentEventModel modelData) {
		setEventListItemData(view, modelData.getEventDescription(), modelData.getEventCity(), modelData.getEventState(), modelData.getLoadEmptyStatus(), modelData.getEventDate(),
				modelData.getTrainId());
	}

	private void setEventListItemData(final View view, final NationWideEventInfoModel modelData) {
		setEventListItemData(view, modelData.getEventDescription(), modelData.getEventCity(), modelData.getEventState(), modelData.getLoadEmptyStatus(), modelData.getEventDate(),
				modelData.getTrainId());
	}

	private void setEventListItemData(final View view, final String eventDesc, final String eventCity, final String eventState, final String status, final Date eventDate,
			final String trainId) {
		// The view must come from getEventListItemView, which sets the holder as its tag.
		final EventHistoryViewHolder viewHolder = (EventHistoryViewHolder) view.getTag();
		String element = CommonUtils.getEventDesc(eventDesc);
		viewHolder.tvEvent.setText(element);

		element = CommonUtils.concatenateNonEmptyStringsWithSeparator(", ", eventCity, eventState);
		viewHolder.tvEventLocation.setText(element);

		viewHolder.tvStatus.setText(status);

		element = CommonUtils.convertDateToString(eventDate);
		if (element == null) {
			// placeholder text, kept invisible as the date is not available
			viewHolder.tvEventDate.setText("00/00/0000 00:00");
			// INVISIBLE, unlike GONE, keeps the date's layout space, so the row keeps its shape.
			viewHolder.tvEventDate.setVisibility(View.INVISIBLE);
		} else {
			viewHolder.tvEventDate.setText(element);
		}

		viewHolder.tvTrainId.setText(trainId);
		viewHolder.tvStatusTitle.setText(R.string.status_title);
		viewHolder.tvTrainIdTitle.setText(R.string.train_id_title);
	}

	/**
	 * Inflates one event row, caches its TextViews in a holder stored as the tag, and shows the
	 * separator and train-id fields.
	 */
	private View getEventListItemView(final LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.trace_detail_event_list_item, null);
		final EventHistoryViewHolder viewHolder = new EventHistoryViewHolder();

		viewHolder.tvEvent = (TextView) view.findViewById(R.id.tv_event);
		viewHolder.tvEventLocation = (TextView) view.findViewById(R.id.tv_event_location);
		viewHolder.tvStatus = (TextView) view.findViewById(R.id.tv_status_or_mile_post);
		viewHolder.tvEventDate = (TextView) view.findViewById(R.id.tv_event_date);
		viewHolder.tvTrainId = (TextView) view.findViewById(R.id.tv_train_id);
		viewHolder.tvStatusTitle = (TextView) view.findViewById(R.id.tv_status_or_mile_post_title);
		viewHolder.tvTrainIdTitle = (TextView) view.findViewById(R.id.tv_train_id_title);

		view.findViewById(R.id.tv_separator).setVisibility(View.VISIBLE);
		viewHolder.tvTrainId.setVisibility(View.VISIBLE);
		viewHolder.tvTrainIdTitle.setVisibility(View.VISIBLE);

		view.setTag(viewHolder);
		return view;
	}

	/**
	 * Requests nation-wide cycle events with user id, equipment id and user type. The adapter info
	 * and stage come from application properties and the credentials provider from the cache. The
	 * reply goes to EventHistoryListener.
	 */
	private void invokeEventHistory() {
		final Object[] paramsObjectArray = { mUser.getUserId(), equipmentId.getEquipmentId(), mUser.getUserType() };

		final PublicServiceManager manager = new PublicServiceManager();
		StaticCredentialsProvider staticCredentialsProvider = (StaticCredentialsProvider) CacheManager.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
		manager.callPrivateAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_INFO"), WebServiceProcedure.GET_NATION_WIDE_CYCLE_EVENTS_REQUEST.getValue(),
				BaseApplication.getStringProperty("AWS_STAGE"), manager.formatParamArrayToString(paramsObjectArray),
				staticCredentialsProvider, new EventHistoryListener(WebServiceResponseTag.GET_NATION_WIDE_CYCLE_EVENTS_RESPONSE));
	}

	/**
	 * Same parameters and transport as invokeEventHistory, but asks for the remaining schedule.
	 * RemainingScheduleListener handles the reply.
	 */
	private void invokeRemainingSchedule() {
		final Object[] paramsObjectArray = { mUser.getUserId(), equipmentId.getEquipmentId(), mUser.getUserType() };
		Arrays.asList(paramsObjectArray).toString();
		final PublicServiceManager manager = new PublicServiceManager();
		StaticCredentialsProvider staticCredentialsProvider = (StaticCredentialsProvider) CacheManager.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");

		manager.callPrivateAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_INFO"), WebServiceProcedure.GET_EQUIPMENT_REMAINING_SCHEDULE_REQUEST.getValue(),
				BaseApplication.getStringProperty("AWS_STAGE"), manager.formatParamArrayToString(paramsObjectArray),
				staticCredentialsProvider, new RemainingScheduleListener(WebServiceResponseTag.GET_EQUIPMENT_REMAINING_SCHEDULE_RESPONSE));
	}

	/**
	 * Moves the parsed reply onto the UI thread. A missing event list hides the loader and shows
	 * the default error. Faults are handed to the activity's onFault, which maps known messages to
	 * the not-found card.
	 */
	private class EventHistoryListener extends AbstractResponseListener<NationWideCycleEventsResponseModel> {

		public EventHistoryListener(final WebServiceResponseTag responseTag) {
			super(responseTag, NationWideCycleEventsResponseModel.class);
		}

		@Override
		public void onResponseParsed(final NationWideCycleEventsResponseModel eventListResponse) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (eventListResponse != null && eventListResponse.getEventList() != null && eventListResponse.getEventList().getEvent() != null) {
						List<NationWideEventInfoModel> list = eventListResponse.getEventList().getEvent();
						onEventHistoryLoaded(list);
					} else {
						hideLoadingView();
						showErrorAlert(getString(R.string.error_message_default), true);
					}
				}
			});
		}

		@Override
		public void onFault(FaultModel faultModel) {
			super.onFault(faultModel);
			TraceEquipmentDetailActivity.this.onFault(faultModel);
		}

		@Override
		public void onFailure(final Exception exception) {
			super.onFailure(exception);
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					hideLoadingView();
					showErrorAlert(exception.getMessage());
				}
			});
		}
	}

	/**
	 * For a list of four events, index 3 becomes mEquipmentEta. An empty or null list leaves it
	 * unchanged. The chain then continues to unit-train info for UTM users, or to the remaining
	 * schedule otherwise. The loader stays visible until that step answers.
	 */
	private void onEventHistoryLoaded(final List<NationWideEventInfoModel> list) {
		if (!CommonUtils.isCollectionNullOrEmpty(list)) {
			mEquipmentEta = list.get(list.size() - 1);
		}
		mEquipmentEventHistoryList = list;
		if (user.hasUTMAccess()) {
			new UnitTrainInfoLoader(getBaseActivityDelegate()).fetchUnitTrainInfo(equipmentId, new UnitTrainInfoResponseListener());
		} else {
			invokeRemainingSchedule();
		}

	}

	/**
	 * Shows the not-found card with the formatted id and the given message. It also shows the
	 * email-summary link, which sends that same message.
	 */
	private void showEquipmentNotFoundCard(int messageId) {
		final String equipmentId = equipmentIdFormatted;
		final View viewNotFound = findViewById(R.id.view_not_found_card);
		viewNotFound.setVisibility(View.VISIBLE);
		((TextView) viewNotFound.findViewById(R.id.tv_equipment_train_id)).setText(equipmentId);
		((TextView) viewNotFound.findViewById(R.id.tv_info)).setText(messageId);
		showEmailSummary(messageId);
	}

	/**
	 * The email uses a placeholder event that holds only the raw equipment id, plus the message
	 * text. Every list is passed as null.
	 */
	private void showEmailSummary(final int messageId) {
		final View viewEmailSummary = findViewById(R.id.view_email_summary);
		((LinearLayout.LayoutParams) viewEmailSummary.getLayoutParams()).setMargins(0, getResources().getDimensionPixelOffset(R.dimen.view_margin), 0, 0);
		viewEmailSummary.setVisibility(View.VISIBLE);
		final TextView tvEmailSummary = (TextView) viewEmailSummary.findViewById(R.id.tv_email_summary);
		tvEmailSummary.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				final NationWideEventInfoModel dummyEvent = new NationWideEventInfoModel();
				dummyEvent.setEquipmentId(equipmentId.getEquipmentId());
				final EmailModel emailSummary =
						EmailUtils.getTraceEquipmentDetail(dummyEvent, null, null, null, unitTrainInfo, getResources(), getString(messageId), mSelectedModule,
								user.hasTraceITSPickUpAccess(), shipmentException);
				sendEmail(emailSummary.getSummaryText(), emailSummary.getSubject());
			}
		});
	}

	/**
	 * Drops schedule entries with an empty load/empty status, and makes the first kept entry the
	 * next event if none is set yet. It then builds the list UI. A fault becomes a failure
	 * carrying the default error message.
	 */
	private class RemainingScheduleListener extends AbstractResponseListener<EquipmentEventListResponseModel> {

		public RemainingScheduleListener(final WebServiceResponseTag responseTag) {
			super(responseTag, EquipmentEventListResponseModel.class);
		}

		@Override
		public void onResponseParsed(final EquipmentEventListResponseModel equipmentEventListResponse) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					hideLoadingView();
					final List<EquipmentEventModel> list = (equipmentEventListResponse != null && equipmentEventListResponse.getEventList() != null
							&& equipmentEventListResponse.getEventList().getEvent() != null) ? equipmentEventListResponse.getEventList().getEvent() : new ArrayList<EquipmentEventModel>();

					final Iterator<EquipmentEventModel> iterator = list.iterator();
					EquipmentEventModel eventInfoModel;
					// For statuses "", "L", "E" the first entry is removed, the "L" entry becomes
					// mNextEventInfo, and two entries remain.
					while (iterator.hasNext()) {
						eventInfoModel = iterator.next();
						if (CommonUtils.containsNullOrEmpty(eventInfoModel.getLoadEmptyStatus())) {
							iterator.remove();
						} else if (mNextEventInfo == null) {
							mNextEventInfo = eventInfoModel;
						}
					}
					mEquipmentRemainingScheduleList = list;
					// setupUI must follow the loop, because the header reads mNextEventInfo only
					// while it is being built.
					setupUI(false);
					setEventHistoryView(mEquipmentEventHistoryList);
					mRemainingScheduleListAdapter.mRemainingScheduleList = list;
					mRemainingScheduleListAdapter.notifyDataSetChanged();
					if (mEquipmentRemainingScheduleList == null || mEquipmentRemainingScheduleList.isEmpty()) {
						mViewRemainingScheduleTitle.setListEmptyMsgVisibility(true);
					}
				}
			});
		}

		@Override
		public void onFailure(final Exception exception) {
			super.onFailure(exception);
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					hideLoadingView();
					showErrorAlert(exception.getMessage());
				}
			});
		}

		@Override
		public void onFault(FaultModel faultModel) {
			super.onFault(faultModel);
			onFailure(new GenericRuntimeException(getString(R.string.error_message_default)));
		}
	}

	/**
	 * getItem and getItemId return no real data, since nothing in this screen reads them. getCount
	 * treats a null list as zero rows.
	 */
	private class RemainingScheduleListAdapter extends BaseAdapter {
		private final LayoutInflater mRemainingScheduleInflater;
		private List<EquipmentEventModel> mRemainingScheduleList;

		public RemainingScheduleListAdapter(final Context context) {
			mRemainingScheduleInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return (mRemainingScheduleList == null) ? 0 : mRemainingScheduleList.size();
		}

		@Override
		public Object getItem(final int position) {
			return null;
		}

		@Override
		public long getItemId(final int position) {
			return 0;
		}

		// Re-use and recycle the view, avoid findViews and boost the performance
		@Override
		public View getView(final int position, View listItemView, final ViewGroup parent) {
			// A recycled row keeps its holder tag, so only new rows are inflated.
			if (listItemView == null) {
				listItemView = getEventListItemView(mRemainingScheduleInflater);
			}

			// With three rows, position 2 gets the bottom background and the others get the item
			// background.
			setListItemBackground(listItemView, position == mRemainingScheduleList.size() - 1);

			setEventListItemData(listItemView, mRemainingScheduleList.get(position));

			return listItemView;
		}

		private void setListItemBackground(final View view, final boolean lastItem) {
			if (lastItem) {
				view.setBackgroundResource(R.drawable.bg_card_list_bottom);
			} else {
				view.setBackgroundResource(R.drawable.bg_card_list_item);
			}
			view.setPadding(mViewPaddingLarge, mViewPadding, mViewPaddingLarge, mViewPadding);
		}
	}

	/**
	 * Uses the EMPTY response tags. A return code of "0100" falls back to the remaining schedule.
	 * Any other code builds the unit-train layout and hides the non-unit-train cards. Failures and
	 * faults also fall back to the remaining schedule.
	 */
	private class UnitTrainInfoResponseListener extends AbstractResponseListener<UnitTrainInfoResponseModel> {

		public UnitTrainInfoResponseListener() {
			super(WebServiceResponseTag.EMPTY, UnitTrainInfoResponseModel.class, WebServiceResponseContainerTags.EMPTY);
		}

		@Override
		public void onResponseParsed(final UnitTrainInfoResponseModel unitTrainInfoResponse) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (!"0100".equalsIgnoreCase(unitTrainInfoResponse.getRtnCode())) { // on "0100" fall back to the remaining schedule
						hideLoadingView();
						setupUI(true);
						if (unitTrainInfoResponse.getResultSet() != null) {
							// A missing result set becomes an empty model, so the card helper
							// always receives an object.
							unitTrainInfo = unitTrainInfoResponse.getResultSet().getUnitTrainInfo();
						} else {
							unitTrainInfo = new UnitTrainInfoModel();
						}
						// setupUI just above assigned traceDetailView, so the card header lookup
						// has to run after it.
						UTMUtils.setUnitTrainCardUI(getBaseActivityDelegate(), traceDetailView.findViewById(R.id.unit_train_details_card_header), unitTrainInfo);
					} else {
						invokeRemainingSchedule();
					}
				}
			});
		}

		@Override
		public void onFailure(final Exception exception) {
			super.onFailure(exception);
			invokeRemainingSchedule();
		}

		@Override
		public void onFault(FaultModel faultModel) {
			super.onFault(faultModel);
			invokeRemainingSchedule();
		}
	}

	/**
	 * Builds a fresh options dialog on each call. It cannot be cancelled, so only the carload,
	 * intermodal and cancel options close it, all through mClickListener.
	 */
	private void showCreateInquiryOptionsDialog() {

		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final LayoutInflater inflater = LayoutInflater.from(this);
		createInquiryOptionsDialog = builder.create();

		final View dialogView = inflater.inflate(R.layout.trace_create_inquiry_options_dialog, null);

		dialogView.findViewById(R.id.tv_option_carload).setOnClickListener(mClickListener);
		dialogView.findViewById(R.id.tv_option_intermodal).setOnClickListener(mClickListener);
		dialogView.findViewById(R.id.tv_option_cancel).setOnClickListener(mClickListener);

		createInquiryOptionsDialog.setView(dialogView, 0, 0, 0, 0);
		createInquiryOptionsDialog.setCancelable(false);

		// show it
		createInquiryOptionsDialog.show();

	}

	/**
	 * Each view is checked for null because the card may not have been set up on this path.
	 */
	private void showNonUnitTrainCards() {
		if (viewNextEventCard != null) {
			viewNextEventCard.setVisibility(View.VISIBLE);
		}

		if (viewArrivalTimeCard != null) {
			viewArrivalTimeCard.setVisibility(View.VISIBLE);
		}
		if (mViewRemainingScheduleTitle != null) {
			mViewRemainingScheduleTitle.setVisibility(View.VISIBLE);
		}
	}

	private void hideNonUnitTrainCards() {
		if (viewNextEventCard != null) {
			viewNextEventCard.setVisibility(View.GONE);
		}

		if (viewArrivalTimeCard != null) {
			viewArrivalTimeCard.setVisibility(View.GONE);
		}
		if (mViewRemainingScheduleTitle != null) {
			mViewRemainingScheduleTitle.setVisibility(View.GONE);
		}
	}

	/**
	 * Maps fault detail text to a message. "NO TRACE INFORMATION AVAILABLE", matched ignoring
	 * case, and text containing "Not party" both show the not-found card. The UMLER and
	 * data-problem texts are shown as the server wrote them. Anything else shows the default
	 * error.
	 */
	public void onFault(final FaultModel fault) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final String errorDescription = fault.getDetail();
				String error = getString(R.string.error_message_default);
				if (errorDescription.equalsIgnoreCase("NO TRACE INFORMATION AVAILABLE")) {
					showEquipmentNotFoundCard(R.string.no_trace_info_equipment_id);
					hideLoadingView();
				} else if (CommonUtils.containsIgnoreCase(errorDescription, "Not party")) {
					showEquipmentNotFoundCard(R.string.no_trace_info_not_party_to_waybill);
					hideLoadingView();
				} else {
					if (CommonUtils.containsIgnoreCase(errorDescription, "Equipment was not found in UMLER") || CommonUtils.containsIgnoreCase(errorDescription, "Equipment is not in UMLER")
							|| CommonUtils.containsIgnoreCase(errorDescription, "Data problem, please call")) {
						error = errorDescription;
					}
					hideLoadingView();
					showErrorAlert(error);
				}
			}
		});

	}

	/**
	 * On equipment detail, copies ETAs, terminal details and train location into mEquipmentEta,
	 * and takes the next event, history and schedule, then displays them. Without detail, a
	 * summary-launched screen clears those fields and still displays the summary event. Other
	 * launches show the not-found card.
	 */
	@Override
	public void onEquipmentDetailResponse(final EquipmentDetailResponseModel getEquipmentDetailResponse) {
		if (getEquipmentDetailResponse != null && getEquipmentDetailResponse.getGetEquipmentDetailResponseDetails() != null) {
			final EquipmentDetailResponseModel.EquipmentDetailResponseDetails equipmentDetailResponseDetails =
					getEquipmentDetailResponse.getGetEquipmentDetailResponseDetails();
			if (equipmentDetailResponseDetails.getEquipmentDetail() != null) {

				final EquipmentDetailModel equipmentDetail = equipmentDetailResponseDetails.getEquipmentDetail();

				mEquipmentEta.setOriginalETA(mITSCommonWebServiceManager.getDate(equipmentDetail.getOriginalETADate(), equipmentDetail.getOriginalETATime()));

				mEquipmentEta.setUpDatedETA(mITSCommonWebServiceManager.getDate(equipmentDetail.getUpdatedETADate(), equipmentDetail.getUpdatedETATime()));

				mEquipmentEta.setTerminalDetailsInfo(mITSCommonWebServiceManager.getTerminalDetailsInfo(equipmentDetail.getTerminalDetailsInfo()));

				mEquipmentEta.setCurrentTrainLocation(mITSCommonWebServiceManager.getCurrentTrainLocation(equipmentDetail.getCurrentTrainLocation()));

				mNextEventInfo = mITSCommonWebServiceManager.getNextScheduleEvent(equipmentDetail.getNextScheduledEventInfo());

				// Defaults to an empty history so the footer shows its no-history message when the
				// response has none.
				mEquipmentEventHistoryList = new ArrayList<>();
				if (equipmentDetail.getEventHistoryInfo() != null && equipmentDetail.getEventHistoryInfo().getEventInfo() != null) {
					mEquipmentEventHistoryList = mITSCommonWebServiceManager.getHistoryList(equipmentDetail, equipmentDetail.getEventHistoryInfo().getEventInfo());
				}

				// When the response has no schedule, mEquipmentRemainingScheduleList keeps its
				// earlier value, which is null on a first load.
				if (equipmentDetail.getRemainingScheduleEventInfo() != null && equipmentDetail.getRemainingScheduleEventInfo().getEventInfo() != null) {
					mEquipmentRemainingScheduleList = mITSCommonWebServiceManager.getEquipmentEventModel(equipmentDetail.getRemainingScheduleEventInfo().getEventInfo());
				}
				displayEquipmentDetail();
			} else if (mIsFromSummaryScreen) {
				mEquipmentEta.setOriginalETA(null);
				mEquipmentEta.setUpDatedETA(null);
				mEquipmentEta.setTerminalDetailsInfo(null);
				mEquipmentEta.setCurrentTrainLocation(null);
				mNextEventInfo = null;
				mEquipmentEventHistoryList = null;
				mEquipmentRemainingScheduleList = null;

				displayEquipmentDetail();
			} else {
				showEquipmentNotFoundCard(R.string.no_trace_info_equipment_id);
			}
		} else {
			showEquipmentNotFoundCard(R.string.no_trace_info_equipment_id);
		}
	}

	/**
	 * Same final steps as the remaining-schedule handler: build the UI, fill the history, hand the
	 * schedule to the adapter, and show the empty message for a null or empty schedule.
	 */
	private void displayEquipmentDetail() {
		setupUI(false);
		setEventHistoryView(mEquipmentEventHistoryList);
		mRemainingScheduleListAdapter.mRemainingScheduleList = mEquipmentRemainingScheduleList;
		mRemainingScheduleListAdapter.notifyDataSetChanged();
		if (mEquipmentRemainingScheduleList == null || mEquipmentRemainingScheduleList.isEmpty()) {
			mViewRemainingScheduleTitle.setListEmptyMsgVisibility(true);
		}
	}

	/**
	 * Each summary entry that produces events overwrites mEquipmentEta with its first event, so
	 * the last such entry wins. With two entries that both have events, the second entry's first
	 * event is used. If mEquipmentEta is still null afterwards, the return error is shown;
	 * otherwise the detail request runs.
	 */
	@Override
	public void onEquipmentSummaryResponse(final EquipmentSummaryResponseModel getEquipmentSummaryResponse) {
		if (getEquipmentSummaryResponse != null && getEquipmentSummaryResponse.getGetEquipmentSummaryResponseDetails() != null) {
			final EquipmentSummaryDetailResponseModel equipmentSummaryDetailResponseModel = getEquipmentSummaryResponse.getGetEquipmentSummaryResponseDetails();
			if (equipmentSummaryDetailResponseModel.getEquipmentInfoList() != null && equipmentSummaryDetailResponseModel.getEquipmentInfoList().getEquipmentInfo() != null
					&& !equipmentSummaryDetailResponseModel.getEquipmentInfoList().getEquipmentInfo().isEmpty()) {

				List<EquipmentSummaryDetailModel> equipmentSummaryDetailModels = equipmentSummaryDetailResponseModel.getEquipmentInfoList().getEquipmentInfo();
				for (EquipmentSummaryDetailModel equipmentSummaryDetailModel : equipmentSummaryDetailModels) {
					final List<NationWideEventInfoModel> list = mITSCommonWebServiceManager.getNationWideEventInfoModelList(equipmentSummaryDetailModel);
					if (!CommonUtils.isCollectionNullOrEmpty(list)) {
						mEquipmentEta = list.get(0);
					}
				}
				if (mEquipmentEta == null) {
					showErrorAlert(mITSCommonWebServiceManager.getReturnError(getEquipmentSummaryResponse.getGetEquipmentSummaryResponseDetails().getReturnInfo()), true);
				} else {
					fetchInterModalEquipmentDetail();
				}

			} else {
				// An empty or missing equipment list is treated as not found.
				showEquipmentNotFoundCard(R.string.no_trace_info_equipment_id);
			}
		} else {
			showEquipmentNotFoundCard(R.string.no_trace_info_equipment_id);
		}
	}
}
