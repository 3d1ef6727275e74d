/*
 * Lists the grain requests and reservations for one selected day, filters them by request or
 * reservation number as the user types, and offers per-row actions through a popup: update,
 * duplicate, view details, audit history, car set details and delete. Each action sets a flag and
 * starts a chain of UTMReservationCommonServiceManager calls; the listener callbacks read those
 * flags and mSelectedReservationModel to pick the next call or the screen to open. Data moves
 * between screens through cacheManager keys: the date, month, list and user selections are read on
 * create, and the chosen row, its detail and its history are written before navigating.
 * onResumeOverridden either redraws the cached list after a dialog closes or fetches the month's
 * list again and keeps only the selected day's entries. An "add new request" entry is shown only
 * below five entries and leads either to the summary screen or to a destination and origin-gateway
 * fetch followed by the quantity screen.
 */
package com.lorrovik.shipcsx.activity.utm.reservation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.utm.reservation.utils.UTMReservationCommonServiceManager;
import com.lorrovik.shipcsx.activity.utm.reservation.utils.UTMReservationUtils;
import com.lorrovik.shipcsx.activity.utm.search.UTMSetDetailActivity;
import com.lorrovik.shipcsx.model.utm.enums.UTMModule;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationAuditHistoryResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationDeleteResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationGetDestinationResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationGetOriginGatewayResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationMonthModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationRequestDetailModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationReservationDetailModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationReservationDetailResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationReservationListResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationUserSelectedModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationViewDetailModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.DateUtils;
import com.lorrovik.shipcsx.view.CustomTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The activity registers itself for every service callback, so all response handlers share one set
 * of state: the selected row and the action flags.
 */
public class UTMReservationGrainViewListActivity extends AbstractBaseActivity implements OnClickListener,
		UTMReservationCommonServiceManager.UTMReservationDeleteReservationListener,
		UTMReservationCommonServiceManager.UTMReservationAuditHistoryListener,
		UTMReservationCommonServiceManager.UTMReservationRequestDetailListener,
		UTMReservationCommonServiceManager.UTMReservationReservationDetailListener, TextWatcher,
		UTMReservationCommonServiceManager.UTMReservationGetOriginGateWayListener,
		UTMReservationCommonServiceManager.UTMReservationDestinationForConsListener,
		UTMReservationCommonServiceManager.UTMReservationOriginalHistoryListener,
		UTMReservationCommonServiceManager.UTMReservationListListener {

	private static final String LOG_TAG = UTMReservationGrainViewListActivity.class.getName();

	// Ui view
	private EditText mEtSearch;
	private Button mBtnSearchCancel;
	private CustomTextView mEmptyView;
	private ListView mLvRequest;
	/**
	 * Kept so that invokeActionPopup does not open a second action popup while one is still
	 * showing.
	 */
	private AlertDialog mActionPopup;
	/**
	 * The row whose action is in progress. The service callbacks read its status code and its
	 * request or reservation number to choose the next call, so it must be set before any fetch
	 * starts.
	 */
	private UTMReservationViewDetailModel mSelectedReservationModel;
	/**
	 * Kept, like mActionPopup, so that a second delete confirmation is not stacked on a visible
	 * one.
	 */
	private AlertDialog mDeletePopup;
	/**
	 * The "add new request" view. displayData inflates a fresh one on each call after detaching
	 * the previous one.
	 */
	private View nNewRequestFooterView;

	// list
	private List<UTMReservationViewDetailModel> mListReqReservation;
	/**
	 * Stays null until the first displayData, which lets afterTextChanged skip filtering before
	 * any list is shown.
	 */
	private RequestListAdapter mRequestListAdapter;

	private UTMReservationCommonServiceManager mCommonServiceManager;
	private UTMModule mSelectedModule;
	private UTMReservationUserSelectedModel mUserSelectedModel;

	/**
	 * Action flags. All four are cleared on each popup choice, then the chosen action sets one of
	 * them, or two for duplicate, and the response callbacks branch on them.
	 */
	private boolean isAuditHistoryClicked;
	private boolean isReqResDetailClicked;
	/**
	 * These record whether the add-new view was last attached to layout_main or to the list
	 * footer, so displayData removes it from the right parent.
	 */
	private boolean isAddNewViewAdded;
	private boolean isAddNewViewFooterAdded;
	private boolean isUpdateReqResClicked;
	private boolean isDuplicateReqResClicked;
	/**
	 * Month model whose name, reformatted by getSelectedMonthYear, is the month argument for the
	 * list service.
	 */
	private UTMReservationMonthModel mStartMonth;
	/**
	 * The selected day in "dd MMM yyyy" form. It is used as the screen title and to match entries
	 * in list responses.
	 */
	private String mSelectedDate;
	private boolean isDismissListenerCalled = true; // this is used bcz onResume
													// get called on selection
													// of any sub option of
													// actions. see
													// dismiss listner to
													// understand the flow.

	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);
		// The cache must be read before initUI, because the title comes from mSelectedDate.
		getDataFromCache();
		initCommonServiceManager();
		initUI();
	}

	@Override
	protected void onResumeOverridden() {
		super.onResumeOverridden();
		// True on the first resume, so the cached list is shown without a network call.
		// dismissListener also leads here after any dialog closes.
		if (isDismissListenerCalled) {
			isDismissListenerCalled = false;
			// prepare data from cache and display the list
			displayData();
			// A new adapter was just built, so any search text left in the field is applied again
			// to show the same filtered subset.
			filterList(mEtSearch.getText().toString().trim());
		} else {
			// fetch the latest list again from backend
			mEtSearch.setText("");
			// A return from another screen lands here, because the previous pass cleared the flag.
			// The response rebuilds the list through onReservationListResponse.
			invokeGetReservationListService();
		}
	}

	/**
	 * Set on both the footer view and its label, so a tap on either starts the new-request flow.
	 */
	private OnClickListener mAddNewRequestClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			addNewRequestButtonClicked();
		}
	};

	private void addNewRequestButtonClicked() {
		// Without a template, destinations and origin gateways are fetched first and
		// onOriginGateWayResponse opens the quantity screen. With a template, the summary screen
		// opens directly.
		if (mUserSelectedModel.getTemplateModel() == null) {
			fetchDestinationForConsignee();
		} else {
			Intent intent = new Intent(UTMReservationGrainViewListActivity.this,
					UTMReservationGrainSummaryActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void onBackPressed() {
		// Tells the calendar screen to reload, and removes this screen's cache keys so the next
		// visit does not see the old selection or list.
		UTMReservationGrainCalendarActivity.isToReloadData = true;
		clearCache();
		super.onBackPressed();
	}

	private void clearCache() {
		cacheManager.removeFromCache("UTM_RESERVATION_SELCTED_RESERVATION_KEY");

		cacheManager.removeFromCache("UTM_RESERVATION_SELECTED_AUDIT_HISTORY_KEY");

		cacheManager.removeFromCache("UTM_RESERVATION_SELECTED_CAR_SET_DETAILS");
		cacheManager.removeFromCache("UTM_RESERVATION_SELECTED_GRAIN_RESERVATION_DATE_KEY");
		cacheManager.removeFromCache("UTM_RESERVATION_SELECTED_GRAIN_RESERVATION_LIST_KEY");
		cacheManager.removeFromCache("UTM_RESERVATION_GRAIN_START_MONTH_KEY");
	}

	private void initCommonServiceManager() {
		// Every listener is set before any fetch can start. Each callback below is one step of a
		// chain that this activity starts.
		mCommonServiceManager = new UTMReservationCommonServiceManager(this);
		mCommonServiceManager.setUTMReservationAuditHistoryListener(this);
		mCommonServiceManager.setUTMReservationDeleteReservationListener(this);
		mCommonServiceManager.setUTMReservationRequestDetailListener(this);
		mCommonServiceManager.setUTMReservationReservationDetailListener(this);
		mCommonServiceManager.setUTMReservationOriginGatewayListener(this);
		mCommonServiceManager.setUTMReservationDestinationForConsListener(this);
		mCommonServiceManager.setUTMReservationOriginalHistoryListener(this);
		mCommonServiceManager.setUTMReservationListListener(this);
	}

	private void getDataFromCache() {
		// All values come from cache keys filled by the screen that opened this one. None are
		// checked here, and later code dereferences mUserSelectedModel, mSelectedModule,
		// mStartMonth and mListReqReservation directly.
		mUserSelectedModel = (UTMReservationUserSelectedModel) cacheManager
				.getFromCache("UTM_RESERVATION_USER_SELECTED_VALUES_KEY");
		mSelectedModule = (UTMModule) cacheManager
				.getFromCache("UTM_SELECTED_MODULE");

		mSelectedDate = (String) cacheManager
				.getFromCache("UTM_RESERVATION_SELECTED_GRAIN_RESERVATION_DATE_KEY");

		mListReqReservation = (List<UTMReservationViewDetailModel>) cacheManager
				.getFromCache("UTM_RESERVATION_SELECTED_GRAIN_RESERVATION_LIST_KEY");

		mStartMonth = (UTMReservationMonthModel) cacheManager.getFromCache("UTM_RESERVATION_GRAIN_START_MONTH_KEY");
	}

	private void initUI() {
		setContentView(R.layout.utm_reservation_list_layout);
		// The title is the selected date string as cached, in "dd MMM yyyy" form.
		setTitle(getTitleName());
		setDefaultBackButton();
		setView();
		setListener();
	}

	private String getTitleName() {
		return mSelectedDate;
	}

	private void setView() {
		mEtSearch = (EditText) findViewById(R.id.et_search);
		mBtnSearchCancel = (Button) findViewById(R.id.btn_cancel_search);
		mEmptyView = (CustomTextView) findViewById(R.id.tv_empty_msg);
		mLvRequest = (ListView) findViewById(R.id.list_view);
		// hides the keyboard when touching outside the input fields
		CommonUtils.setupUI(this, findViewById(R.id.root_layout));
	}

	private void setListener() {
		mEtSearch.addTextChangedListener(this);
		mBtnSearchCancel.setOnClickListener(this);
		// The search key only closes the keyboard. Filtering already happens on every edit through
		// afterTextChanged.
		mEtSearch.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					hideSoftKeyboard(mEtSearch, 0);
					handled = true;
				}
				return handled;
			}
		});
	}

	private void displayData() {
		// A new adapter over mListReqReservation is built on every call, so any active search must
		// be reapplied afterwards, as onResumeOverridden does.
		mRequestListAdapter = new RequestListAdapter(mListReqReservation,
				this, mLvRequest, mEmptyView);
		mLvRequest.setAdapter(mRequestListAdapter);
		mRequestListAdapter.notifyDataSetChanged();
		LinearLayout linearLayout = (LinearLayout)findViewById(R.id.layout_main);
		// Detaches the previous add-new view from whichever parent it was added to. Clearing the
		// flag stops a later call from removing it again.
		if (isAddNewViewAdded) {
			isAddNewViewAdded = false;
			linearLayout.removeView(nNewRequestFooterView);
		}
		if(isAddNewViewFooterAdded){
			isAddNewViewFooterAdded = false;
			mLvRequest.removeFooterView(nNewRequestFooterView);
		}
		nNewRequestFooterView = getNewRequestFooterView();
		// Example with access in CREATE_REQUEST: 0 entries puts the view into layout_main, 3
		// entries adds it as a list footer, and 5 entries shows no view. The limit matches the one
		// in isReqResMaxCountReached.
		if (user.hasReservationPLCAccess()
				&& mSelectedModule
						.equals(UTMModule.CREATE_REQUEST)
				&& mListReqReservation.size() < 5) {
			if (mListReqReservation.isEmpty()) {
				isAddNewViewAdded = true;
				linearLayout.addView(nNewRequestFooterView,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			} else {
				isAddNewViewFooterAdded = true;
				mLvRequest.addFooterView(nNewRequestFooterView);
			}
		}

		// Only the empty case sets the message here; filtering's publishResults hides or shows it
		// later.
		if (mListReqReservation.isEmpty()) {
			showEmptyView(getString(R.string.utm_reservation_no_data));
		}
	}

	private View getNewRequestFooterView() {
		// Inflated without a parent because it may be added either to the LinearLayout or as a
		// ListView footer.
		nNewRequestFooterView = getLayoutInflater().inflate(
				R.layout.utm_reservation_load_origin_footer, null);
		nNewRequestFooterView.setOnClickListener(mAddNewRequestClickListener);
		CustomTextView tvLoadMore = (CustomTextView) nNewRequestFooterView
				.findViewById(R.id.tv_add);
		tvLoadMore.setText(getResources().getString(
				R.string.utm_reservation_add_new_request_label));
		tvLoadMore.setOnClickListener(mAddNewRequestClickListener);
		return nNewRequestFooterView;
	}

	/**
	 * Duplicating is allowed only when the estimated delivery date is at least
	 * the allowed time period ahead of today. Internal and external users have
	 * separate time periods.
	 */
	private boolean isDuplicateRequestEnable(String estdDeliveryDate) {
		// A null or empty estimated date disables duplicating. Otherwise the estimated date is
		// parsed as "yyyy-MM-dd", and today is formatted as "dd MMM yyyy" and converted back to a
		// Date before the two are compared.
		boolean isEnable = true;
		if (!CommonUtils.isAllNullOrEmpty(estdDeliveryDate)) {
			Date estdDate = DateUtils.getDate(estdDeliveryDate, "yyyy-MM-dd");
			Date todayDate = DateUtils.convertDateFormatToAnotherDateFormat(DateUtils.getTodayDate("dd MMM yyyy"), "dd MMM yyyy");
			if (user.isInternal()) {
				// A DateUtils.housDiff result below the internal-user constant turns duplicating
				// off. The external branch works the same way with its own constant.
				if (DateUtils.housDiff(todayDate, estdDate) < UTMReservationUtils.INT_USER_CREATE_GRAIN_RESERVATION_TIME_PERIOD) {
					isEnable = false;
				}
			} else {
				if (DateUtils.housDiff(todayDate, estdDate) < UTMReservationUtils.EXT_USER_CREATE_GRAIN_RESERVATION_TIME_PERIOD) {
					isEnable = false;
				}
			}
		} else {
			isEnable = false;
		}
		return isEnable;
	}

	private boolean isReqResMaxCountReached() {
		// Example: 5 or more entries gives true and 4 gives false, the same limit that hides the
		// add-new view in displayData.
		boolean isMaxCountReached = false;
		if (mListReqReservation.size() >= 5) {
			isMaxCountReached = true;
		}
		return isMaxCountReached;
	}

	private void invokeActionPopup(final UTMReservationViewDetailModel reservationDetailModel) {
		// Ignores a second tap while the popup is up. A dismissed popup is rebuilt from scratch
		// with the tapped row's actions.
		if (mActionPopup == null || !mActionPopup.isShowing()) {
			List<String> listActions = new ArrayList<String>();
			String reservationType = reservationDetailModel.getORD_STATUS_C();
			boolean isDeletable = UTMReservationUtils
					.isReservationDeletable(reservationType);
			boolean isUpdatable = UTMReservationUtils
					.isReservationUpdatable(reservationType);
			boolean isDuplicateEnable = isDuplicateRequestEnable(reservationDetailModel.getORD_EST_DELV_DATE());

			// Duplicate needs three things: the date rule, room for another entry and PLC access.
			// If any one fails, the option is not listed.
			if (isDuplicateEnable) {
				isDuplicateEnable = !isReqResMaxCountReached();
			}

			if (!user.hasReservationPLCAccess()) {
				isDuplicateEnable = false;
			}

			// Requests get update, duplicate, view details and delete. Other types also get audit
			// history and car set details, which are always listed for them.
			if (UTMReservationUtils.isReservationTypeRequest(reservationType)) {
				if (isUpdatable) {
					listActions.add(getString(R.string.utm_reservation_update_request_label));
				}
				if (isDuplicateEnable) {
					listActions.add(getString(R.string.utm_reservation_duplicate_request_label));
				}
				listActions.add(getString(R.string.utm_reservation_view_request_details_label));
				if (isDeletable) {
					listActions.add(getResources().getString(R.string.utm_reservation_delete_request_label));
				}
			} else {
				if (isUpdatable) {
					listActions.add(getString(R.string.utm_reservation_update_reservation_label));
				}
				if (isDuplicateEnable) {
					listActions.add(getString(R.string.utm_reservation_duplicate_reservation_label));
				}
				listActions.add(getString(R.string.utm_reservation_view_reservation_details_label));
				listActions.add(getString(R.string.utm_reservation_view_audit_history_label));
				listActions.add(getString(R.string.utm_reservation_view_car_set_details_label));
				if (isDeletable) {
					listActions.add(getResources().getString(R.string.utm_reservation_delete_reservation_label));
				}
			}
			
			// Menu positions shift with the optional entries, so the click handler matches on
			// label text, case-insensitively, rather than on index.
			final String []items = (String[]) listActions.toArray(new String[0]);
			mActionPopup = createListDialog(this, items, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// The flags are cleared first, so a flag left by an earlier action cannot
					// steer this action's callbacks.
					isAuditHistoryClicked = false;
					isDuplicateReqResClicked = false;
					isReqResDetailClicked = false;
					isUpdateReqResClicked = false;
					if (items[whichButton].equalsIgnoreCase(getResources().getString(R.string.utm_reservation_update_request_label))) {
						updateReqReservation(reservationDetailModel);
					} else if (items[whichButton].equalsIgnoreCase(getResources().getString(R.string.utm_reservation_update_reservation_label))) {
						updateReqReservation(reservationDetailModel);
					} else if (items[whichButton].equalsIgnoreCase(getResources().getString(R.string.utm_reservation_delete_request_label))) {
						invokeDeleteDialog(reservationDetailModel);
					} else if (items[whichButton].equalsIgnoreCase(getResources().getString(R.string.utm_reservation_delete_reservation_label))) {
						invokeDeleteDialog(reservationDetailModel);
					} else if (items[whichButton].equalsIgnoreCase(getResources().getString(R.string.utm_reservation_duplicate_request_label))) {
						duplicateReqReservation(reservationDetailModel);
					} else if (items[whichButton].equalsIgnoreCase(getResources().getString(R.string.utm_reservation_duplicate_reservation_label))) {
						duplicateReqReservation(reservationDetailModel);
					} else if (items[whichButton].equalsIgnoreCase(getResources().getString(R.string.utm_reservation_view_request_details_label))) {
						viewReqReservationDetails(reservationDetailModel);
					} else if (items[whichButton].equalsIgnoreCase(getResources().getString(R.string.utm_reservation_view_reservation_details_label))) {
						viewReqReservationDetails(reservationDetailModel);
					} else if (items[whichButton].equalsIgnoreCase(getResources().getString(R.string.utm_reservation_view_audit_history_label))) {
						viewAuditHistory(reservationDetailModel);
					} else if (items[whichButton].equalsIgnoreCase(getResources().getString(R.string.utm_reservation_view_car_set_details_label))) {
						viewCarSetDetails(reservationDetailModel);
					}
					// Dismissing fires dismissListener, which redraws from cache. The service call
					// started above keeps running, and its callbacks open the next screen.
					mActionPopup.dismiss();
				}
			});
			mActionPopup.setOnDismissListener(dismissListener);

			mActionPopup.show();
		}
	}

	private void viewCarSetDetails(UTMReservationViewDetailModel selectedReservationModel) {

		// No service call or flag here. The car set screen opens at once, with the set id and
		// consignee profile id as extras and the commodity in cache.
		String setIdString = selectedReservationModel.getORD_SET_I();
		Intent intent = new Intent(getApplicationContext(),
				UTMSetDetailActivity.class);
		cacheManager.putToCache(
				"UTM_SELECTED_COMMODITY_STRING_KEY",
				mUserSelectedModel.getCommodityModel().getCommodity());
		intent.putExtra("EXTRA_SET_ID", setIdString);
		intent.putExtra("EXTRA_CONSIGNEE_PROFILE_ID",
				mUserSelectedModel.getConsigneeModel().getProfileId());
		startActivity(intent);
	}

	/**
	 * For a reservation the chain is: audit history, then onAuditHistoryListResponse, then
	 * original history, then onOriginalHistoryListener, then reservation detail, then
	 * onReservationDetailResponse, which opens the audit screen. The popup lists this action only
	 * for non-request types.
	 */
	private void viewAuditHistory(UTMReservationViewDetailModel selectedReservationModel) {
		isAuditHistoryClicked = true;
		this.mSelectedReservationModel = selectedReservationModel;
		// The row object itself, not a clone, is cached here for the audit screen.
		cacheManager
				.putToCache(
						"UTM_RESERVATION_SELCTED_RESERVATION_KEY",
						selectedReservationModel);
		String reservationType = selectedReservationModel.getORD_STATUS_C();
		if (UTMReservationUtils.isReservationTypeRequest(reservationType)) {
			fetchAuditHistoryForRequest(selectedReservationModel.getORD_REQUEST_N());
		} else {
			fetchAuditHistoryForReservation(selectedReservationModel.getORD_RESERVATION_N());
		}
	}

	/**
	 * Both branches end in startUpdateActivity, because onRequestDetailResponse and
	 * onReservationDetailResponse check the update flag first.
	 */
	private void updateReqReservation(UTMReservationViewDetailModel selectedReservationModel) {
		isUpdateReqResClicked = true;
		this.mSelectedReservationModel = selectedReservationModel;
		String reservationType = selectedReservationModel.getORD_STATUS_C();
		if (UTMReservationUtils.isReservationTypeRequest(reservationType)) {
			fetchRequestDetail(selectedReservationModel.getORD_REQUEST_N());
		} else {
			fetchReservationDetail(selectedReservationModel.getORD_RESERVATION_N());
		}
	}

	private void startUpdateActivity() {
		// The cache gets a clone of the selected row rather than the list object itself. If
		// cloning throws, only a debug log is written and no screen opens.
		try {
			UTMReservationViewDetailModel reservationDetailModel = (UTMReservationViewDetailModel) mSelectedReservationModel.clone();
			cacheManager.putToCache("UTM_RESERVATION_SELCTED_RESERVATION_KEY", reservationDetailModel);

			Intent intent = new Intent(this, UTMReservationGrainUpdateRequestActivity.class);
			// One update screen serves both flows, and this extra tells it which one it is in.
			if (isDuplicateReqResClicked) {
				intent.putExtra("IS_DUPLICATE_REQUEST_FLOW", true);
			} else {
				intent.putExtra("IS_DUPLICATE_REQUEST_FLOW", false);
			}
			startActivity(intent);
		} catch (CloneNotSupportedException e) {
			Log.d(LOG_TAG, e.getMessage());
		}

	}

	private void invokeDeleteDialog(final UTMReservationViewDetailModel reservationDetailModel) {
		// Same single-instance guard as the action popup.
		if (mDeletePopup == null || !mDeletePopup.isShowing()) {
			mDeletePopup = new AlertDialog.Builder(this).create();
			LayoutInflater inflator = LayoutInflater.from(this);
			View view = inflator.inflate(R.layout.utm_reservation_delete_request_dialog, null);

			CustomTextView cancel = (CustomTextView) view.findViewById(R.id.tv_cancel);
			CustomTextView ok = (CustomTextView) view.findViewById(R.id.tv_done);
			mDeletePopup.setView(view, 0, 0, 0, 0);
			// The dismiss listener is attached after show. Both Cancel and OK dismiss the dialog,
			// so either way the list is redrawn from cache.
			mDeletePopup.show();
			mDeletePopup.setOnDismissListener(dismissListener);
			OnClickListener listener = new OnClickListener() {

				@Override
				public void onClick(View v) {
					switch (v.getId()) {
					case R.id.tv_cancel:
						mDeletePopup.dismiss();
						break;
					case R.id.tv_done:
						// The delete call is sent before the dismiss. Its response triggers a
						// fresh list fetch in onDeleteReservationResponse.
						invokeDeleteService(reservationDetailModel);
						mDeletePopup.dismiss();
						break;
					default:

						break;
					}
				}
			};
			cancel.setOnClickListener(listener);
			ok.setOnClickListener(listener);
		}
	}

	private void duplicateReqReservation(UTMReservationViewDetailModel reservationDetailModel) {
		// Sets the duplicate flag and then follows the update path, so startUpdateActivity runs
		// with both flags set and passes true.
		isDuplicateReqResClicked = true;
		updateReqReservation(reservationDetailModel);
	}

	private void viewReqReservationDetails(UTMReservationViewDetailModel selectedReservationModel) {
		// The chain is: detail fetch, detail callback with neither the audit nor the update flag
		// set, audit history fetch, onAuditHistoryListResponse, then invokeReqResDetailActivity.
		// This way the detail screen finds both the detail and the audit history in cache.
		isReqResDetailClicked = true;
		this.mSelectedReservationModel = selectedReservationModel;
		String reservationType = selectedReservationModel.getORD_STATUS_C();
		if (UTMReservationUtils.isReservationTypeRequest(reservationType)) {
			fetchRequestDetail(selectedReservationModel.getORD_REQUEST_N());
		} else {
			fetchReservationDetail(selectedReservationModel.getORD_RESERVATION_N());
		}
	}

	private void fetchRequestDetail(String requestNo) {
		String commodity = mUserSelectedModel.getCommodityModel().getCommodity();
		mCommonServiceManager.fetchRequestDetailsHistory(commodity, requestNo);
	}

	private void fetchReservationDetail(String reservationNo) {
		String commodity = mUserSelectedModel.getCommodityModel().getCommodity();
		mCommonServiceManager.fetchReservationDetailsHistory(commodity, reservationNo);
	}

	private void showEmptyView(String label) {
		mEmptyView.setVisibility(View.VISIBLE);
		// A null label leaves the current message text in place and only makes the view visible.
		if (label != null) {
			mEmptyView.setText(label);
		}
	}

	private void hideEmptyView() {
		mEmptyView.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel_search:
			cancelSearchClicked();
			break;

		default:
			break;
		}
	}

	private void fetchAuditHistoryForRequest(String requestNo) {
		String commodity = mUserSelectedModel.getCommodityModel().getCommodity();
		mCommonServiceManager.fetchRequestAuditHistory(commodity, requestNo);
	}

	private void fetchAuditHistoryForReservation(String resNo) {
		String commodity = mUserSelectedModel.getCommodityModel().getCommodity();
		mCommonServiceManager.fetchReservationAuditHistory(commodity, resNo);
	}

	private void invokeDeleteService(UTMReservationViewDetailModel reservationDetailModel) {
		// Both numbers are sent whatever the type. The internal-user flag is sent as "Y" or "N",
		// and the last argument is null.
		mCommonServiceManager.deleteReservation(reservationDetailModel.getORD_REQUEST_N(),
				reservationDetailModel.getORD_RESERVATION_N(), mUserSelectedModel.getCommodityModel().getCommodity(), 
				user.isInternal() ? "Y" : "N", null);
	}

	private void invokeReqResDetailActivity() {
		try {
			// The row is cloned into cache, then the screen is chosen by status: request detail
			// for request types, reservation detail otherwise.
			UTMReservationViewDetailModel reservationViewDetailModel = (UTMReservationViewDetailModel) mSelectedReservationModel.clone();
			cacheManager.putToCache("UTM_RESERVATION_SELCTED_RESERVATION_KEY", reservationViewDetailModel);
			String reservationType = reservationViewDetailModel.getORD_STATUS_C();
			if (UTMReservationUtils.isReservationTypeRequest(reservationType)) {
				invokeIntent(UTMReservationGrainRequestDetailActivity.class);
			} else {
				invokeIntent(UTMReservationGrainReservationDetailActivity.class);
			}
		} catch (CloneNotSupportedException e) {
			Log.d(LOG_TAG, e.getMessage());
		}
	}

	@Override
	public void onAuditHistoryListResponse(UTMReservationAuditHistoryResponseModel responseModel) {
		// The result set is narrowed by getFilteredAuditHistoryList before caching, so later
		// screens see only the filtered entries.
		responseModel.setResultset(UTMReservationUtils
				.getFilteredAuditHistoryList(responseModel.getResultset()));
		cacheManager
				.putToCache(
						"UTM_RESERVATION_SELECTED_AUDIT_HISTORY_KEY",
						responseModel);
		// In the audit flow only non-request types continue, to the original history. In the
		// view-details flow the detail screen opens now.
		if (isAuditHistoryClicked) {
			// the audit history of a reservation also needs its original
			// history, so fetch that next
			if (!UTMReservationUtils
					.isReservationTypeRequest(mSelectedReservationModel
							.getORD_STATUS_C())) {
				fetchOriginalHistoryForAudit();
			}
		} else if (isReqResDetailClicked) {
			invokeReqResDetailActivity();
		}
	}

	private void fetchOriginalHistoryForAudit() {
		String commodity = mUserSelectedModel.getCommodityModel().getCommodity();
		mCommonServiceManager.fetchReservationOriginalHistory(commodity,
				mSelectedReservationModel.getORD_RESERVATION_N());
	}

	@Override
	public void onDeleteReservationResponse(
			UTMReservationDeleteResponseModel responseModel) {
		// update the data on list
		invokeGetReservationListService();
	}

	@Override
	public void onReservationDetailResponse(UTMReservationReservationDetailResponseModel responseModel) {
		// Only the first entry of the result set is used and cached.
		UTMReservationReservationDetailModel reservationDetailModel = (UTMReservationReservationDetailModel) responseModel.getResultSet().get(0);
		cacheManager.putToCache("UTM_RESERVATION_SELECTED_RESERVATION_DETAIL_KEY", reservationDetailModel);
		// The audit flag ends the audit chain by opening the audit screen, and the update flag
		// opens the update screen. Otherwise this is the view-details flow, which goes on to fetch
		// audit history.
		if (isAuditHistoryClicked) {
			invokeIntent(UTMReservationAuditHistoryActivity.class);
		} else if (isUpdateReqResClicked) {
			startUpdateActivity();
		} else {
			fetchAuditHistoryForReservation(mSelectedReservationModel.getORD_RESERVATION_N());
		}
	}

	@Override
	public void onRequestDetailResponse(UTMReservationRequestDetailModel responseModel) {
		// The request response is mapped into the reservation detail model, so both types are
		// cached under the same key in the same type.
		UTMReservationReservationDetailModel reservationDetailModel = getValuesForRequestType(responseModel);
		cacheManager.putToCache("UTM_RESERVATION_SELECTED_RESERVATION_DETAIL_KEY", reservationDetailModel);
		// This callback has no audit branch, because the audit flow reaches detail only through
		// onOriginalHistoryListener for reservations.
		if (isUpdateReqResClicked) {
			startUpdateActivity();
		} else {
			fetchAuditHistoryForRequest(mSelectedReservationModel.getORD_REQUEST_N());
		}

	}

	private UTMReservationReservationDetailModel getValuesForRequestType(
			UTMReservationRequestDetailModel responseModel) {
		// Most fields come from the response. Weigh indicator, status and coal class come from the
		// selected row. Contract id, contract code, contract GK, third profile, junction and
		// payment method become "" when absent and are trimmed otherwise.
		UTMReservationReservationDetailModel reservationModel = new UTMReservationReservationDetailModel(
				);
		reservationModel.setCUST_COMMENTS(responseModel.getCustCommentsX());
		reservationModel.setLDPR_CUST_N(responseModel.getLdprCustN());
		reservationModel.setWEIGH_IND_C(mSelectedReservationModel.getORD_WEIGH_IND_C());
		reservationModel.setROUTE(responseModel.getRoute().trim());
		reservationModel.setON_ROAD_I(responseModel.getOnRoadId());
		reservationModel.setON_JUNCTION_I(responseModel.getOnJunctionI());
		reservationModel.setDISTRICT_I(responseModel.getDistrictC());
		String contractI = CommonUtils.isAllNullOrEmpty(responseModel
				.getContractI()) ? "" : responseModel.getContractI().trim();
		reservationModel.setCONTRACT_I(contractI);
		String contractC = CommonUtils.isAllNullOrEmpty(responseModel
				.getContractC()) ? "" : responseModel.getContractC().trim();
		reservationModel.setCONTRACT_C(contractC);
		reservationModel.setSTATUS_C(mSelectedReservationModel.getORD_STATUS_C());
		reservationModel.setOFF_JUNCTION_I(responseModel.getOffJunctionI());
		reservationModel.setOFF_ROAD_I(responseModel.getOffRoadI().trim());
		reservationModel.setCOAL_CLASS_I(mSelectedReservationModel.getORD_COAL_CLASS_I());
		reservationModel.setCONTRACT_GK(responseModel.getContractGK() == null ? "" : responseModel.getContractGK().trim());
        reservationModel.setTHRD_PROFILE_I(responseModel.getThrdProfileI() == null ? "" : responseModel.getThrdProfileI().trim());
        reservationModel.setJUNCT(responseModel.getJunct() == null ? "" : responseModel.getJunct().trim());
        reservationModel.setPAYMENT_METHOD(responseModel.getPaymentMethod() == null ? "" : responseModel.getPaymentMethod().trim());
        reservationModel.setOWNER_CODE_I(responseModel.getOwnerCodeI());
		return reservationModel;
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Edits made before the first displayData are ignored because there is no adapter yet.
		if (mRequestListAdapter != null) {
			filterList(mEtSearch.getText().toString().trim());
		}
	}

	/**
	 * filters the list based on the search text and show the data on to the UI.
	 */
	protected void filterList(String searchText) {
		// Both branches run the filter. A non-empty search hides the empty message at once, and
		// publishResults shows it again if nothing matches.
		if (CommonUtils.isAllNullOrEmpty(searchText)) {
			mRequestListAdapter.getFilter().filter(searchText);
		} else {
			hideEmptyView();
			mRequestListAdapter.getFilter().filter(searchText);
		}
	}

	private void cancelSearchClicked() {
		// Clearing the text already fires afterTextChanged and restores the full list. The
		// explicit call filters with "" a second time.
		mEtSearch.setText("");
		filterList("");
		hideSoftKeyboard(mEtSearch, 0);
		mEtSearch.clearFocus();
	}

	private void fetchOriginGateWaysList() {
		String commodity = mUserSelectedModel.getCommodityModel().getCommodity();
		mCommonServiceManager.fetchOriginGateways(commodity);
	}

	private void fetchDestinationForConsignee() {
		String commodity = mUserSelectedModel.getCommodityModel()
				.getCommodity();
		String consigneeProfileId = mUserSelectedModel.getConsigneeModel()
				.getProfileId();
		// This is the first of two chained calls. Its callback fetches origin gateways, and that
		// callback opens the quantity screen.
		mCommonServiceManager.fetchDestinationsListForSelectedCons(commodity,
				consigneeProfileId);
	}

	@Override
	public void onDestinationForConsListener(UTMReservationGetDestinationResponseModel model) {
		// The destinations, car units and whole response are cached for the quantity flow before
		// the origin-gateway fetch starts.
		cacheManager.putToCache("UTM_RESERVATION_GET_DESTINATION_FOR_SELECTED_CONSIGNEE", model);
		cacheManager.putToCache("UTM_RESERVATION_QUANTITY_STRING_LIST", model.getCarUnitList());
		cacheManager.putToCache("UTM_RESERVATION_DESTINATION_LIST_KEY", model.getDestinationList());
		fetchOriginGateWaysList();
	}

	@Override
	public void onOriginGateWayResponse(UTMReservationGetOriginGatewayResponseModel model) {
		cacheManager.putToCache("UTM_RESERVATION_ORIGIN_GATEWAY_LIST",
						model.getOriginGatewayList());

				startQuantityActivity();
	}

	private void startQuantityActivity() {
		Intent intent = new Intent(this, UTMReservationQuantityActivity.class);
		// Marks the grain path taken when the user selection has no template.
		intent.putExtra("IS_GRAIN_NON_TEMPLATE_FLOW", true);
		startActivity(intent);
	}

	@Override
	public void onOriginalHistoryListener(UTMReservationRequestDetailModel requestDetailModel) {
		// Cached for the audit screen. The final step of the audit chain then fetches reservation
		// detail.
		cacheManager.putToCache("UTM_RESERVATION_SELECTED_ORIGINAL_AUDIT_HISTORY_KEY", requestDetailModel);

		String reservationType = mSelectedReservationModel.getORD_STATUS_C();
		if (!UTMReservationUtils.isReservationTypeRequest(reservationType)) {
			fetchReservationDetail(mSelectedReservationModel.getORD_RESERVATION_N());
		}

	}

	private String getSelectedMonthYear() {
		// A month name written as "Month, Year" becomes "Month Year", the form passed to
		// fetchReservationsList.
		String monthYearString = mStartMonth.getMonthName().replace(", ", " ");
		return monthYearString;
	}

	private void invokeGetReservationListService() {
		String commodity = mUserSelectedModel.getCommodityModel().getCommodity();
		// Empty strings stand for no destination or consignee selection.
		String destProfileId = "";
		if (mUserSelectedModel.getDestinationModel() != null) {
			destProfileId = mUserSelectedModel.getDestinationModel().getProfileId();
		}
		String consigneeCustomerId = "";
		if (mUserSelectedModel.getConsigneeModel() != null) {
			consigneeCustomerId = mUserSelectedModel.getConsigneeModel().getProfileId();
		}
		String userSelectedMonthYear = getSelectedMonthYear();
		// The last two arguments tell the service whether the module is VIEW_RESERVATION or
		// CREATE_REQUEST.
		mCommonServiceManager.fetchReservationsList(commodity, destProfileId, consigneeCustomerId,
				userSelectedMonthYear, mSelectedModule.equals(UTMModule.VIEW_RESERVATION), mSelectedModule.equals(UTMModule.CREATE_REQUEST));
	}

	@Override
	public void onReservationListResponse(UTMReservationReservationListResponseModel responseModel) {
		// filter data based on the date
		List<UTMReservationViewDetailModel> list = new ArrayList<UTMReservationViewDetailModel>();
		// The response covers the whole month, keyed by string. An entry is kept only when its
		// estimated delivery date ("yyyy-MM-dd") equals the selected day converted from "dd MMM
		// yyyy". Entries with no date are dropped.
		for (String key : responseModel.getResultSet().keySet()) {
			UTMReservationViewDetailModel reservationModel = (UTMReservationViewDetailModel) responseModel.getResultSet().get(key);
			String estDate = reservationModel.getORD_EST_DELV_DATE();
			String selectedDateInFormat = DateUtils
					.convertDateFormatToAnotherDateFormat(mSelectedDate,
							"dd MMM yyyy",
							"yyyy-MM-dd");
			if (!CommonUtils.isAllNullOrEmpty(estDate)
					&& !CommonUtils.isAllNullOrEmpty(selectedDateInFormat)
					&& estDate.equals(selectedDateInFormat)) {
				list.add(reservationModel);
			}
		}
		// The sorted list is cached, so later redraws from cache, such as after a dialog closes,
		// show this same list.
		mListReqReservation = UTMReservationUtils.sortReservationList(list);
		cacheManager.putToCache("UTM_RESERVATION_SELECTED_GRAIN_RESERVATION_LIST_KEY", mListReqReservation);
		displayData();
	}

	/**
	 * mList holds the full list and mFilteredList holds what the rows show. The listView and
	 * emptyView parameters are not stored; the empty message goes through the activity's
	 * showEmptyView.
	 */
	private class RequestListAdapter extends BaseAdapter {

		private final LayoutInflater mInflater;
		private List<UTMReservationViewDetailModel> mList;
		private List<UTMReservationViewDetailModel> mFilteredList;
		private ListFilter filter;

		public RequestListAdapter(List<UTMReservationViewDetailModel> list,
				Context context, ListView listView, CustomTextView emptyView) {
			this.mList = list;
			// A copy starts as the shown list, so the first draw shows every entry before any
			// filter runs.
			this.mFilteredList = new ArrayList<UTMReservationViewDetailModel>();
			this.mFilteredList.addAll(mList);
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// getCount tolerates a null shown list.
			return mFilteredList != null ? mFilteredList.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return mFilteredList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final UTMReservationViewDetailModel reservationDetailModel = mFilteredList.get(position);
			RequestViewHolder viewHolder;
			// Rows are inflated once and their views found once. Recycled rows reuse the holder
			// stored in the tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.utm_reservation_create_reservation_list_item, null);
				viewHolder = new RequestViewHolder();
				viewHolder.tvReqNo = (CustomTextView) convertView.findViewById(R.id.tv_req_no_val);
				viewHolder.tvReqNoLabel = (CustomTextView) convertView.findViewById(R.id.tv_req_no_label);
				viewHolder.tvShortForm = (CustomTextView) convertView.findViewById(R.id.tv_short_form);
				viewHolder.tvDestination = (CustomTextView) convertView.findViewById(R.id.tv_destination_val);
				viewHolder.tvCarSetDetail = (CustomTextView) convertView.findViewById(R.id.tv_car_set_detail_val);
				viewHolder.tvAction = (CustomTextView) convertView.findViewById(R.id.tv_actions);
				viewHolder.tvCarSetDetailLabel = (CustomTextView) convertView.findViewById(R.id.tv_car_set_detail_label);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (RequestViewHolder) convertView.getTag();
			}
			setReservationListItemData(viewHolder, reservationDetailModel);
			return convertView;
		}

		private void setReservationListItemData(
				final RequestViewHolder viewHolder,
				final UTMReservationViewDetailModel dataSet) {
			viewHolder.tvDestination.setText(dataSet.getDEST_FACILITY_N());
			viewHolder.tvCarSetDetail.setText(dataSet.getORD_SET_I());
			UTMReservationUtils.setShortImageOfRequestType(
					UTMReservationGrainViewListActivity.this,
					dataSet.getORD_STATUS_C(), viewHolder.tvShortForm, null);
			// The label and number shown depend on the type: "Req #" with the request number for
			// request types, "Res #" with the reservation number otherwise.
			if (UTMReservationUtils.isReservationTypeRequest(dataSet
					.getORD_STATUS_C())) {
				viewHolder.tvReqNoLabel
						.setText("Req #");
				viewHolder.tvReqNo.setText(dataSet.getORD_REQUEST_N());
			} else {
				viewHolder.tvReqNoLabel
						.setText("Res #");
				viewHolder.tvReqNo.setText(dataSet.getORD_RESERVATION_N());
			}

			// A new listener is set on each bind, so a recycled row opens the popup for the entry
			// it now shows.
			viewHolder.tvAction.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					invokeActionPopup(dataSet);
				}
			});

		}

		public Filter getFilter() {
			// Created lazily and then reused for every search.
			if (filter == null) {
				filter = new ListFilter();
			}
			return filter;
		}

		private class ListFilter extends Filter {

			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				// The constraint is lowercased here and each number is lowercased below, which
				// makes the match case-insensitive.
				constraint = constraint.toString().toLowerCase();
				FilterResults results = new FilterResults();

				if (constraint != null && constraint.toString().length() > 0) {
					List<UTMReservationViewDetailModel> filterList = new ArrayList<UTMReservationViewDetailModel>();
					for (int i = 0; i < mList.size(); i++) {
						UTMReservationViewDetailModel reservationDetailModel = mList.get(i);
						// The reservation number is checked first and the request number second.
						// The else-if adds an entry only once even when both match. Example: "ab"
						// matches a reservation number "XAB9".
						if (!CommonUtils.isAllNullOrEmpty(reservationDetailModel.getORD_RESERVATION_N())
								&& reservationDetailModel.getORD_RESERVATION_N().toLowerCase().contains(constraint)) {
							filterList.add(reservationDetailModel);
						} else if (!CommonUtils.isAllNullOrEmpty(reservationDetailModel.getORD_REQUEST_N())
								&& reservationDetailModel.getORD_REQUEST_N().toLowerCase().contains(constraint)) {
							filterList.add(reservationDetailModel);
						}
					}
					results.count = filterList.size();
					results.values = filterList;
				} else {
					// An empty search returns mList itself rather than a copy, so every entry
					// shows again.
					synchronized (this) {
						results.values = mList;
						results.count = mList.size();
					}
				}

				return results;
			}

			@Override
			protected void publishResults(CharSequence contraint,
					FilterResults results) {
				// A null or empty result is replaced by a new empty list so getView and getCount
				// keep working, and the no-data message is shown.
				mFilteredList = (List<UTMReservationViewDetailModel>) results.values;
				if (CommonUtils.isCollectionNullOrEmpty(mFilteredList)) {
					mFilteredList = new ArrayList<UTMReservationViewDetailModel>();
					showEmptyView(getString(R.string.utm_reservation_no_data));
				} else {
					hideEmptyView();
				}
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * Holds one row's views so findViewById runs only when a row is first inflated.
	 */
	private static class RequestViewHolder {
		CustomTextView tvReqNo;
		CustomTextView tvReqNoLabel;
		CustomTextView tvShortForm;
		CustomTextView tvDestination;
		CustomTextView tvCarSetDetail;
		CustomTextView tvAction;
		CustomTextView tvCarSetDetailLabel;
	}
	
	/**
	 * Shared by the action popup and the delete dialog. Calling onResumeOverridden with the flag
	 * true redraws the cached list and reapplies the search, then leaves the flag false so the
	 * next real resume fetches again.
	 */
	DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            isDismissListenerCalled = true;
            onResumeOverridden();
        }
    };

}
