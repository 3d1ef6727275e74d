/*
 * Drives a month calendar for requesting reservations at a load origin, with a destination-totals
 * tab beside it. Creation reads earlier choices from the cache and calls the current-order-details
 * service. Its response seeds the coal class and weight selections, fills the summary and calendar
 * and, for coal, fetches the coal class, weight code and origin railroad lists. Selections live in
 * cacheManager under fixed keys, and closing any chooser dialog re-reads them into the fields. A
 * day's add-request dialog edits per-day counts, Done writes them into the response model as new
 * requests, and Next hands that model to the review screen.
 */
package com.lorrovik.shipcsx.activity.utm.reservation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.utm.reservation.adapter.UTMReservationCalendarGridAdapter;
import com.lorrovik.shipcsx.activity.utm.reservation.adapter.UTMReservationCoalClassAdapter;
import com.lorrovik.shipcsx.activity.utm.reservation.adapter.UTMReservationJunctionAdapter;
import com.lorrovik.shipcsx.activity.utm.reservation.adapter.UTMReservationOriginRRListAdapter;
import com.lorrovik.shipcsx.activity.utm.reservation.adapter.UTMReservationWeightAdapter;
import com.lorrovik.shipcsx.activity.utm.reservation.utils.UTMReservationCommonServiceManager;
import com.lorrovik.shipcsx.activity.utm.reservation.utils.UTMReservationUtils;
import com.lorrovik.shipcsx.constants.CommonConstants;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationCalendarInfoModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationCoalClassModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationGetCoalClassAndOriginRRInfoReponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationGetCurrentOrderDetailsResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationGetCurrentOrderDetailsResponseModel.CarOrder;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationGetCurrentOrderDetailsResponseModel.CarOrderKeyValues;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationGetCurrentOrderDetailsResponseModel.ListItem;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationGetCurrentOrderDetailsResponseModel.MonthAvgInfo;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationJunctionModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationNewReservationRequestModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationRRJunctionModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationTemplateModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationUserSelectedModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationWeightModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.DateUtils;
import com.lorrovik.shipcsx.util.UTMUtils;
import com.lorrovik.shipcsx.view.CustomButton;
import com.lorrovik.shipcsx.view.CustomEditText;
import com.lorrovik.shipcsx.view.CustomTextView;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers itself as click listener for the tabs and chooser fields, as text watcher on the cars
 * and tons boxes, and as receiver of both service callbacks; initCommonServiceManager and
 * setListeners make these registrations.
 */
public class UTMReservationCalendarActivity extends AbstractBaseActivity implements View.OnClickListener,
		TextWatcher, UTMReservationCommonServiceManager.UTMReservationGetCurrentOrderDetailsListener,
		UTMReservationCommonServiceManager.UTMReservationGetCoalClassOriginRRListener {

	private final String LOG_TAG = UTMReservationCalendarActivity.class
			.getName();
	private Context mContext;
	private GridView calendarView;
	private CustomButton mBtnLoadOriginCalendar;
	private CustomButton mBtnDestinationCalendar;
	private CustomTextView mTvCalendarMonthVal;
	private CustomTextView mTvLoadOriginVal;
	private CustomTextView mTvLoadOriginDesc;
	private CustomTextView mTvTotalNumberOfOrders;
	private CustomTextView mTvTotalNumberOfOrderLabel;
	private CustomTextView mTvPreApprovedForAUtoActivation;
	private CustomTextView mTvTwelveMonthAverage;

	private CustomTextView mTvLoadOriginCalendarDesc;
	private CustomEditText mEtCarsVal;
	private CustomEditText mEtTonsVal;
	private LinearLayout mLayoutLoadOriginCalendarDesc;
	private LinearLayout mLayoutRootView;
	/**
	 * Static, so the flag outlives this instance and is shared with any other instance in the
	 * process. Typing in cars or tons and pressing Done set it, and only the confirmed discard in
	 * onBackPressed resets it to false. While it is true, back asks for confirmation.
	 */
	public static boolean isUserActionTaken;
	private UTMReservationTemplateModel mSelectedTemplate;
    private CustomTextView mTvMaxNoOfResLabel;
	private LinearLayout mLayoutTotalCarWeight;
	private LinearLayout mLayoutCoalWeight;
	/**
	 * Computed once in getValuesFromCache from the load origin and false when that is absent; when
	 * false, the origin railroad and junction row stays hidden even if the service returns
	 * railroads.
	 */
	private boolean isOriginRRJunctionVisible;
	private LinearLayout mLayoutOriginJunction;
	private CustomEditText mEtCoalClassVal;
	private CustomEditText mEtWeightVal;
	private CustomEditText mEtOriginRRVal;
	private CustomEditText mEtJunctionVal;
	private UTMReservationWeightModel mSelectedWeightModel;
	private UTMReservationRRJunctionModel mSelectedOriginRRModel;
	private UTMReservationJunctionModel mSelectedJunctionModel;
	private UTMReservationCoalClassModel mSelectedCoalClassModel;
	private UTMReservationUserSelectedModel mUserSelectedModel;
	private CustomTextView mTvResParamLabel2;
	private CustomTextView mTvResParamLabel3;
	private CustomTextView mTvNext;
	/**
	 * Response of the order-details service, null until onGetCurrentOrderDetailResponse runs. Done
	 * in the add-request dialog appends or updates its load-origin calendar items, and Next hands
	 * it to the review screen, so it also holds the requests not yet sent.
	 */
	private UTMReservationGetCurrentOrderDetailsResponseModel currentOrderDetailsResponseModel;
	private UTMReservationCommonServiceManager commonServiceManager;
	/**
	 * Coal-only lists response, left null for other commodities, which keeps the coal and origin
	 * rows hidden. Hint entries are inserted at index 0 of its coal class and railroad lists, and
	 * this same object is handed to the cache.
	 */
	private UTMReservationGetCoalClassAndOriginRRInfoReponseModel coalClassAndOriginRRInfoModel;
	private AlertDialog mCoalClassDialog;
	private AlertDialog mWeightDialog;
	private AlertDialog mOriginRRDialog;
	private AlertDialog mJunctionDialog;
	private CustomTextView mTvDoneCTView;
	private CustomTextView mTvCancelCTView;
	private AlertDialog addRequestDialog;
	private CustomTextView mTvPlus;
	private CustomTextView mTvMinus;
	private CustomTextView mTvReservationVal;
	/**
	 * Day model being edited in the add-request dialog; set when the dialog opens, then read and
	 * changed by the plus/minus handler and by Done.
	 */
	private UTMReservationCalendarInfoModel calendarInfoModelDialog;
	private CustomTextView mTvDateValue;
	private CustomTextView mTvDayValue;
	private UTMReservationCalendarGridAdapter adapter;
	/**
	 * Per-day order ceiling from the response's maxNumberOrdersPerDay; it keeps its previous
	 * value, 0 on a first load, when that field is empty or not a number. With 0 the add-request
	 * dialog always opens with plus disabled.
	 */
	private int MAX_NO_OF_RESERVATION;
	private CustomTextView mTvMaxReservationCountOnDialog;
	private CustomTextView mTvLoadOriginCapacityInfoDialog;
	private CustomTextView mTvReservationCarCount;
	private CustomTextView mTvExistingReservationCount;
	
	/**
	 * Title bar buttons: back goes through onBackPressed so the discard prompt applies, and next
	 * runs the warning checks that lead to the review screen.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {

			case R.id.tv_back:
				onBackPressed();
				break;

			case R.id.tv_next:
				nextButtonClickEvent();
				break;

			default:
				break;
			}

		}

	};
	
	/**
	 * Buttons inside the add-request dialog. Cancel only dismisses, so the order and car counts
	 * changed with plus and minus are not copied into the order details; Done copies them first
	 * and then dismisses.
	 */
	private View.OnClickListener mOnDialogClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.tv_dialog_reservation_plus:
				changeAddRequestValue(1);
				break;
			case R.id.tv_dialog_reservation_minus:
				changeAddRequestValue(-1);
				break;

			case R.id.tv_cancel:
				addRequestDialog.dismiss();
				break;

			case R.id.tv_done:
				dialogDoneButtonClickEvent();
				addRequestDialog.dismiss();
				break;
			default:
				break;
			}

		}

	};

	/**
	 * Attached to each chooser dialog. Rerunning onResumeOverridden on dismissal re-reads the four
	 * selection keys, so whatever those keys hold after the dialog closes is shown in the text
	 * boxes and used by later checks.
	 */
	DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {

		@Override
		public void onDismiss(DialogInterface dialog) {
			onResumeOverridden();
		}
	};

	/**
	 * Writes the dialog's counts into the response model. It looks for the load-origin item whose
	 * key equals the day's date formatted as dd MMM yyyy. With no match it builds a new item
	 * carrying both the existing and the requested totals; otherwise it overwrites only the
	 * requested order count, car count and reservation map. Either way the item is flagged as a
	 * new request, the flag checkStateOfNextButton looks for.
	 */
	private void dialogDoneButtonClickEvent() {
		isUserActionTaken = true;
		CarOrderKeyValues calendarKeyValues = null;
		String date = UTMUtils.formatReservationTime(
				calendarInfoModelDialog.getDate(), "dd MMM yyyy");
		// A missing or empty item list skips the search, which sends control to the create branch.
		if (currentOrderDetailsResponseModel.getLoadOriginCalendarInfo() != null
				&& currentOrderDetailsResponseModel.getLoadOriginCalendarInfo()
						.getItem() != null
				&& !currentOrderDetailsResponseModel.getLoadOriginCalendarInfo()
						.getItem().isEmpty()) {
			// Matching is plain string equality on the item key; the first equal key wins.
			for (CarOrderKeyValues keyValue : currentOrderDetailsResponseModel
					.getLoadOriginCalendarInfo().getItem()) {
				if (keyValue.getKey().equals(date)) {
					calendarKeyValues = keyValue;
					break;
				}
			}
		}
		if (calendarKeyValues == null) {
			calendarKeyValues = new CarOrderKeyValues();
			calendarKeyValues.setKey(date);
			CarOrder order = new CarOrder();
			order.setTotalCars(calendarInfoModelDialog.getTotalCars());
			order.setTotalOrders(calendarInfoModelDialog.getTotalOrders());
			order.setRequestedOrder(calendarInfoModelDialog
					.getNewRequestedTotalOrders());
			order.setRequestedCar(calendarInfoModelDialog
					.getNewRequestedTotalCars());
			order.setReservationRequestMap(calendarInfoModelDialog
					.getReservationMap());
			calendarKeyValues.setValue(order);
			// A response without load-origin calendar info gets an empty ListItem so the new entry
			// has a list to join.
			if (currentOrderDetailsResponseModel.getLoadOriginCalendarInfo() == null) {
				ListItem dateListItem = new ListItem();
				currentOrderDetailsResponseModel
						.setLoadOriginCalendarInfo(dateListItem);
			}
			calendarKeyValues.setNewRequest(true);
			currentOrderDetailsResponseModel.getLoadOriginCalendarInfo()
					.getItem().add(calendarKeyValues);
		} else {
			calendarKeyValues.setNewRequest(true);
			calendarKeyValues.getValue().setRequestedOrder(
					calendarInfoModelDialog.getNewRequestedTotalOrders());
			calendarKeyValues.getValue().setRequestedCar(
					calendarInfoModelDialog.getNewRequestedTotalCars());
			calendarKeyValues.getValue().setReservationRequestMap(
					calendarInfoModelDialog.getReservationMap());
		}
		// Rebuilding from the updated items also switches the tabs back to load origin; the Next
		// state is then recomputed with the flagged item in place.
		loadOriginCalendarBtnClicked();
		checkStateOfNextButton();
	}

	private void nextButtonClickEvent() {
		showEnforceCustomerLimitPopup();
	}

	/**
	 * Puts the response model, including any new-request items, on the user-selection model read
	 * from the cache before starting the review screen.
	 */
	private void invokeNextActivity() {
		mUserSelectedModel
				.setCurrentOrderDetailsResponseModel(currentOrderDetailsResponseModel);
		invokeIntent(UTMReservationReviewActivity.class);
	}

	@Override
	public void onBackPressed() {
		// After any edit the discard alert decides: only its positive button resets the flag,
		// clears the cached selections and finishes. Without edits the cache is cleared and normal
		// back handling runs.
		if (isUserActionTaken) {
			showDataRetentionLoseAlert(new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					isUserActionTaken = false;
					clearCache();
					UTMReservationCalendarActivity.this.finish();
				}
			});
		} else {
			clearCache();
			super.onBackPressed();
		}
	}

	/**
	 * Plus/minus handler for the add-request dialog. The shown count may move between the day's
	 * existing orders (floor) and MAX_NO_OF_RESERVATION (ceiling); a step outside them only
	 * disables the pressed button and changes nothing else. Inside them the reservation map keeps
	 * one request per order slot, keyed by slot number: plus stores a request built from the
	 * current selections and the cars and tons text under the new slot, and minus removes the
	 * entry of the slot being left.
	 */
	protected void changeAddRequestValue(int incrementValue) {
		int currentTotal = Integer.parseInt(mTvReservationVal.getText()
				.toString());
		// The day's existing order count, which is the counter's floor; days that only have
		// capacity data carry 0 here.
		int existingTotal = Integer.parseInt(calendarInfoModelDialog
				.getTotalOrders());
		HashMap<Integer, UTMReservationNewReservationRequestModel> resMap = calendarInfoModelDialog
				.getReservationMap();
		String carVal = mEtCarsVal.getText().toString().trim();
		String tonsVal = mEtTonsVal.getText().toString().trim();
		// An empty cars box would make this parse throw; setCurrentOrderInfo fills it with 0, and
		// the dialog only opens after validation found a positive number.
		int carsValue = Integer.parseInt(carVal);
		int newTotal = currentTotal + incrementValue;
		// Past the ceiling: with MAX 4 and 4 shown, plus gives 5, so plus is disabled and the
		// counter stays at 4.
		if (newTotal > MAX_NO_OF_RESERVATION) {
			mTvPlus.setEnabled(false);
			mTvMinus.setEnabled(true);
			mTvPlus.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.ic_add_disable, 0);
			mTvMinus.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.ic_minus_enable, 0);
		} else if (newTotal < existingTotal) {
			mTvMinus.setEnabled(false);
			mTvPlus.setEnabled(true);
			mTvMinus.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.ic_minus_disable, 0);
			mTvPlus.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.ic_add_blue, 0);
		} else {
			// Holds the cars of new requests only; the existing cars are added later, just for the
			// label.
			int totalCars = 0;
			UTMReservationNewReservationRequestModel reservationRequestModel = null;
			mTvMinus.setEnabled(true);
			mTvPlus.setEnabled(true);
			mTvMinus.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.ic_minus_enable, 0);
			mTvPlus.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.ic_add_blue, 0);
			// Leaving a slot that holds a request drops that request. Any other step builds a
			// fresh request and counts its cars in advance, because the sum below runs before the
			// request is put in the map.
			if (incrementValue < 0
					&& resMap.containsKey(Integer.valueOf(currentTotal))) {
				reservationRequestModel = resMap.get(Integer
						.valueOf(currentTotal));
				resMap.remove(Integer.valueOf(currentTotal));
			} else {
				totalCars += carsValue;
				reservationRequestModel = new UTMReservationNewReservationRequestModel();
				// The request copies the selections as the last cache refresh left them; the
				// junction is stored by name only, and only when one is selected.
				reservationRequestModel.setCoalClass(mSelectedCoalClassModel);
				if (this.mSelectedJunctionModel != null) {
					reservationRequestModel
							.setJunction(this.mSelectedJunctionModel
									.getJunctionName());
				}
				reservationRequestModel.setOriginRR(mSelectedOriginRRModel);
				reservationRequestModel.setWeight(mSelectedWeightModel);
				reservationRequestModel.setNoOfCars(carVal);
				reservationRequestModel.setNoOfTons(tonsVal);
			}

			// New requested orders are the count above the existing ones: 2 existing and 4 shown
			// gives 2.
			mTvReservationVal.setText(String.valueOf(newTotal));
			calendarInfoModelDialog.setNewRequestedTotalOrders(String
					.valueOf(newTotal - existingTotal));
			// Worked example with cars box 100, 2 existing orders holding 50 cars and MAX 4: the
			// first plus builds a request of 100 cars, the map is empty, so new cars are 100 and
			// the label shows 3 orders and 150 cars. A second plus adds 100 to the 100 already
			// mapped, giving 200 new cars and 250 in the label. A minus then removes slot 4 and
			// leaves 100.
			for (Integer rrmodel : resMap.keySet()) {
				totalCars += Integer.parseInt(resMap.get(rrmodel).getNoOfCars());
			}

			if (incrementValue > 0) {
				// Put after the sum so the new request's cars, counted above, are not counted
				// twice.
				resMap.put(Integer.valueOf(newTotal), reservationRequestModel);
			}

			calendarInfoModelDialog.setNewRequestedTotalCars(String
					.valueOf(totalCars));

			// The existing cars are added only for the label, after the new-request car total has
			// been stored.
			if (!CommonUtils.isAllNullOrEmpty(calendarInfoModelDialog
					.getTotalCars())) {
				totalCars += Integer.parseInt(calendarInfoModelDialog
						.getTotalCars());
			}

			String orderAndCarCombinedValue = UTMReservationUtils
					.getOrderAndCarCombinedString(this,
							String.valueOf(newTotal), String.valueOf(totalCars));
			mTvReservationCarCount.setText(orderAndCarCombinedValue);

			// Stores the map back on the day model; it is the same map object read at the top.
			calendarInfoModelDialog.setReservationMap(resMap);
		}
		// Landing exactly on a bound only swaps icons: at the ceiling plus looks disabled but
		// stays enabled until the next press steps past it, and at the floor minus looks disabled
		// the same way.
		if (newTotal == MAX_NO_OF_RESERVATION) {

			mTvPlus.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.ic_add_disable, 0);
			mTvMinus.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.ic_minus_enable, 0);
		} else if (newTotal == existingTotal) {
			mTvMinus.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.ic_minus_disable, 0);
			mTvPlus.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.ic_add_blue, 0);
		}

	}

	/**
	 * Builds the screen and starts the order-details call; everything that depends on data waits
	 * for the service callback.
	 */
	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);
		initUI();

	}

	/**
	 * Runs on resume and again after each chooser dialog closes, pulling the cached selections
	 * into the fields and text boxes.
	 */
	@Override
	protected void onResumeOverridden() {
		super.onResumeOverridden();
		retriveSelectedDataFromCache();
		setEditTextValues();
	}

	/**
	 * Reads the four selection fields from their cache keys, replacing whatever the fields held.
	 */
	private void retriveSelectedDataFromCache() {
		mSelectedWeightModel = (UTMReservationWeightModel) cacheManager
				.getFromCache("UTM_RESERVATION_SELECTED_WEIGHT_CODE_KEY");
		mSelectedOriginRRModel = (UTMReservationRRJunctionModel) cacheManager
				.getFromCache("UTM_RESERVATION_SELECTED_ORIGIN_RR_KEY");
		mSelectedJunctionModel = (UTMReservationJunctionModel) cacheManager
				.getFromCache("UTM_RESERVATION_SELECTED_JUNCTION_KEY");
		mSelectedCoalClassModel = (UTMReservationCoalClassModel) cacheManager
				.getFromCache("UTM_RESERVATION_SELECTED_COAL_CLASS_KEY");
	}

	/**
	 * Copies the cached selections into the text boxes and sets which boxes are enabled: the
	 * origin railroad box only when the railroad list arrived, the junction box only when a
	 * railroad other than Select One is chosen. It re-reads the cache itself, so callers need no
	 * refresh first, and ends by recomputing Next.
	 */
	private void setEditTextValues() {
		retriveSelectedDataFromCache();
		if (mSelectedWeightModel != null) {
			mEtWeightVal.setText(mSelectedWeightModel.getWeightCode());
		}
		// The railroad box follows whether the railroad list arrived, not whether its row is
		// visible.
		if (coalClassAndOriginRRInfoModel != null
				&& coalClassAndOriginRRInfoModel.getRrJunctionList() != null) {
			mEtOriginRRVal.setEnabled(true);
		} else {
			mEtOriginRRVal.setEnabled(false);
		}
		if (mSelectedOriginRRModel != null
				&& mSelectedOriginRRModel.getRailRoadDesc() != null) {
			mEtOriginRRVal.setText(mSelectedOriginRRModel.getRailRoadDesc());
		}

		// Choosing a real railroad resets the junction text to the hint; a cached junction name
		// below then replaces it.
		if (mSelectedOriginRRModel != null
				&& mSelectedOriginRRModel.getRailRoadDesc() != null
				&& !mSelectedOriginRRModel.getRailRoadDesc().equalsIgnoreCase(
						"Select One")) {
			mEtOriginRRVal.setText(mSelectedOriginRRModel.getRailRoadDesc());
			mEtJunctionVal.setEnabled(true);
			mEtJunctionVal.setText(getResources().getString(
					R.string.common_spinner_first_hint_item));
		} else {
			mEtJunctionVal.setText(getResources().getString(
					R.string.common_spinner_first_hint_item));
			mEtJunctionVal.setEnabled(false);
		}

		if (mSelectedJunctionModel != null
				&& mSelectedJunctionModel.getJunctionName() != null) {
			mEtJunctionVal.setText(mSelectedJunctionModel.getJunctionName());
		}
		if (mSelectedCoalClassModel != null) {
			mEtCoalClassVal.setText(mSelectedCoalClassModel.getDescription());
		}
		checkStateOfNextButton();
	}

	/**
	 * Removes every selection and list this screen puts in the cache, detaches the order details
	 * from the user-selection model and puts that model back; both back paths call it.
	 */
	private void clearCache() {
		cacheManager
				.removeFromCache("UTM_RESERVATION_SELECTED_WEIGHT_CODE_KEY");
		cacheManager
				.removeFromCache("UTM_RESERVATION_SELECTED_ORIGIN_RR_KEY");
		cacheManager
				.removeFromCache("UTM_RESERVATION_SELECTED_JUNCTION_KEY");
		cacheManager
				.removeFromCache("UTM_RESERVATION_SELECTED_COAL_CLASS_KEY");
		cacheManager
				.removeFromCache("UTM_RESERVATION_WEIGHT_CODE_LIST_KEY");
		cacheManager
				.removeFromCache("UTM_RESERVATION_COAL_CLASS_ORIGIN_RR_KEY");
		mUserSelectedModel.setCurrentOrderDetailsResponseModel(null);
		cacheManager
				.putToCache("UTM_RESERVATION_USER_SELECTED_VALUES_KEY",
						mUserSelectedModel);
	}

	/**
	 * Order matters: views must be bound before clearViews, and the service manager and
	 * user-selection model must exist before invokeGetCurrentOrderDetailService, which reads the
	 * model and calls the manager.
	 */
	private void initUI() {
		mContext = this;
		setContentView(R.layout.utm_reservation_calendar_view);
		setTitle(R.string.utm_reservation_calendar_title);
		setNextButton(R.string.utm_reservation_review_label, mOnClickListener);
		mTvNext = (CustomTextView) getNextButton();
		initCommonServiceManager();
		getValuesFromCache();
		setBackButtonTitle();
		initViewHolder();
		clearViews();
		invokeGetCurrentOrderDetailService();
	}

	/**
	 * Registers this activity for both service callbacks; the activity shows and hides its own
	 * loading view around the calls.
	 */
	private void initCommonServiceManager() {
		commonServiceManager = new UTMReservationCommonServiceManager(this);
		commonServiceManager.setLoadingVisibility(false);
		commonServiceManager
				.setUTMReservationGetCurrentOrderDetailsListener(this);
		commonServiceManager.setUTMReservationGetCoalClassOriginRRListener(this);
	}

	/**
	 * Seeds the cached coal class and weight code selections. A template with an order wins, and
	 * only without one is the last order consulted, so a template whose coal class is empty falls
	 * to the placeholder, not to the last order. Whatever stays unset gets a checked placeholder
	 * holding the first-item hint text.
	 */
	private void setCoalClass() {
		boolean isCoalSet = false;
		boolean isWeightSet = false;

		mSelectedTemplate = mUserSelectedModel.getTemplateModel();
		// The template is kept in mSelectedTemplate because setCoalClassOriginRRInfo reads it for
		// the railroad and junction ids.
		if (mSelectedTemplate != null && mSelectedTemplate.getOrder() != null) {
			if (mSelectedTemplate.getOrder().getCoalClass() == null
					|| mSelectedTemplate.getOrder().getCoalClass()
							.getDescription() == null
					|| CommonUtils.containsNullOrEmpty(mSelectedTemplate
							.getOrder().getCoalClass().getDescription())) {

			} else {
				cacheManager
						.putToCache(
								"UTM_RESERVATION_SELECTED_COAL_CLASS_KEY",
								mSelectedTemplate.getOrder().getCoalClass());
				isCoalSet = true;
			}

			// A non-empty weigh indicator becomes a weight model with only its code set.
			if (!CommonUtils.containsNullOrEmpty(mSelectedTemplate.getOrder()
					.getWeighInd())) {
				UTMReservationWeightModel weightModel = new UTMReservationWeightModel();
				weightModel.setWeightCode(mSelectedTemplate.getOrder()
						.getWeighInd());
				cacheManager
						.putToCache(
								"UTM_RESERVATION_SELECTED_WEIGHT_CODE_KEY",
								weightModel);
				isWeightSet = true;
			}

		} else if (currentOrderDetailsResponseModel != null
				&& currentOrderDetailsResponseModel.getLastOrderInfo() != null) {
			if (currentOrderDetailsResponseModel.getLastOrderInfo()
					.getCoalClass() == null
					|| CommonUtils.containsNullOrEmpty(currentOrderDetailsResponseModel
							.getLastOrderInfo().getCoalClass().getDescription())) {

			} else {
				cacheManager
						.putToCache(
								"UTM_RESERVATION_SELECTED_COAL_CLASS_KEY",
								currentOrderDetailsResponseModel
										.getLastOrderInfo().getCoalClass());
				isCoalSet = true;
			}

			if (!CommonUtils
					.containsNullOrEmpty(currentOrderDetailsResponseModel
							.getLastOrderInfo().getWeighInd())) {
				UTMReservationWeightModel weightModel = new UTMReservationWeightModel();
				weightModel.setWeightCode(currentOrderDetailsResponseModel
						.getLastOrderInfo().getWeighInd());
				cacheManager
						.putToCache(
								"UTM_RESERVATION_SELECTED_WEIGHT_CODE_KEY",
								weightModel);
				isWeightSet = true;
			}

		}
		if (!isCoalSet) {
			UTMReservationCoalClassModel cClsModel = new UTMReservationCoalClassModel();
			cClsModel.setId(getResources().getString(
					R.string.common_spinner_first_hint_item));
			cClsModel.setDescription(getResources().getString(
					R.string.common_spinner_first_hint_item));
			cClsModel.setIsChecked(true);
			cacheManager
					.putToCache(
							"UTM_RESERVATION_SELECTED_COAL_CLASS_KEY",
							cClsModel);
		}

		if (!isWeightSet) {
			UTMReservationWeightModel weightModel = new UTMReservationWeightModel();
			weightModel.setWeightCode(getResources().getString(
					R.string.common_spinner_first_hint_item));
			weightModel.setIsChecked(true);
			cacheManager.putToCache(
					"UTM_RESERVATION_SELECTED_WEIGHT_CODE_KEY",
					weightModel);
		}

	}

	/**
	 * Both outcomes of the billable and eReservation test set the same back label; nothing is set
	 * when the load origin or its flag is missing.
	 */
	private void setBackButtonTitle() {
		if (mUserSelectedModel != null
				&& mUserSelectedModel.getLoadOriginModel() != null
				&& mUserSelectedModel.getLoadOriginEReservationFlag() != null) {
			if (mUserSelectedModel.getLoadOriginModel().getIsCSXBillable()
					.equalsIgnoreCase("Y")
					&& mUserSelectedModel.getLoadOriginEReservationFlag()
							.equalsIgnoreCase("Y")) {
				setDefaultBackButton(R.string.back);
			} else {
				setDefaultBackButton(R.string.back);
			}
		}
	}

	/**
	 * The user-selection model must already be in the cache, since it is dereferenced without a
	 * null check. The railroad row visibility is computed here once and not refreshed later.
	 */
	private void getValuesFromCache() {
		mUserSelectedModel = (UTMReservationUserSelectedModel) cacheManager
				.getFromCache("UTM_RESERVATION_USER_SELECTED_VALUES_KEY");
		if (mUserSelectedModel.getLoadOriginModel() != null) {
			isOriginRRJunctionVisible = UTMReservationUtils
					.isOriginRRJunctionUpdatable(mUserSelectedModel
							.getLoadOriginModel().getIsCSXTOriginated());
		}
	}

	/**
	 * Binds the views and hides the root, car/ton, coal/weight and origin/junction layouts;
	 * setCurrentOrderInfo and setCoalClassOriginRRInfo reveal them once data arrives. The
	 * load-origin tab starts selected.
	 */
	private void initViewHolder() {
		calendarView = (GridView) findViewById(R.id.calendar);
		mBtnLoadOriginCalendar = (CustomButton) findViewById(R.id.btn_load_origin_calendar);
		mBtnDestinationCalendar = (CustomButton) findViewById(R.id.btn_destination_calendar);
		mTvCalendarMonthVal = (CustomTextView) findViewById(R.id.tv_month_val);
		mTvLoadOriginVal = (CustomTextView) findViewById(R.id.tv_load_origin_val);
		mTvLoadOriginDesc = (CustomTextView) findViewById(R.id.tv_load_origin_desc);
		mTvTotalNumberOfOrders = (CustomTextView) findViewById(R.id.tv_unit_train_order_val);
		mTvTotalNumberOfOrderLabel = (CustomTextView) findViewById(R.id.tv_unit_train_order_label);
		mTvPreApprovedForAUtoActivation = (CustomTextView) findViewById(R.id.tv_pre_approved_val);
		mTvTwelveMonthAverage = (CustomTextView) findViewById(R.id.tv_twelve_month_avg_val);
		mEtCarsVal = (CustomEditText) findViewById(R.id.et_cars_val);
		mEtTonsVal = (CustomEditText) findViewById(R.id.et_tons_val);
		mLayoutRootView = (LinearLayout) findViewById(R.id.rootlayout);

		mLayoutTotalCarWeight = (LinearLayout) findViewById(R.id.layout_car_ton);
		mLayoutCoalWeight = (LinearLayout) findViewById(R.id.layoutCoalWeight);
		mLayoutOriginJunction = (LinearLayout) findViewById(R.id.layoutOriginJunction);

		mEtCoalClassVal = (CustomEditText) findViewById(R.id.et_coal_class_value);
		mEtWeightVal = (CustomEditText) findViewById(R.id.et_weight_value);
		mEtOriginRRVal = (CustomEditText) findViewById(R.id.et_origin_rr_value);
		mEtJunctionVal = (CustomEditText) findViewById(R.id.et_junction_value);
		mLayoutCoalWeight.setVisibility(View.GONE);
		mLayoutOriginJunction.setVisibility(View.GONE);
		mLayoutTotalCarWeight.setVisibility(View.GONE);
		mTvResParamLabel2 = (CustomTextView) findViewById(R.id.tv_res_param_label2);
		mTvResParamLabel3 = (CustomTextView) findViewById(R.id.tv_res_param_label3);
		mBtnLoadOriginCalendar.setBackgroundResource(R.drawable.selected_tab);
		mBtnDestinationCalendar.setBackgroundResource(R.drawable.unselected_tab);
		mLayoutRootView.setVisibility(View.GONE);
		mLayoutLoadOriginCalendarDesc = (LinearLayout) findViewById(R.id.layout_load_origin_calendar_desc);
		mTvLoadOriginCalendarDesc = (CustomTextView) findViewById(R.id.tv_load_origin_calendar_desc);
		mTvMaxNoOfResLabel = (CustomTextView) findViewById(R.id.tv_max_reservation_label);
        CommonUtils.setupUI(this,findViewById(R.id.rootlayoutTop));
	}

	/**
	 * Coal is the commodity code C; this choice drives tons handling, the coal validations and the
	 * second service call.
	 */
	private boolean isCoalCommoditySelected() {
		if (mUserSelectedModel.getCommodityModel().getCommodity()
				.equals("C")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Fills the summary, month and twelve-month average texts and the starting cars and tons
	 * values, template first and last order second. Coal shows the tons box; other commodities
	 * hide it and relabel the remaining box as cars. The load-origin calendar is built here, and
	 * empty cars or tons boxes get 0 so later integer parses see a number.
	 */
	private void setCurrentOrderInfo() {
		mLayoutRootView.setVisibility(View.VISIBLE);
		String destinationName = "";
		if (mUserSelectedModel != null) {
			destinationName = UTMReservationUtils
					.getDestinationNameForUnitTrainCard(mUserSelectedModel
							.getDestinationModel().getLocation333(),
							mUserSelectedModel.getDestinationModel()
									.getLocationCity333(), mUserSelectedModel
									.getDestinationModel().getLocationState());

			UTMReservationUtils.setDestinationText(mTvLoadOriginVal,
					mUserSelectedModel.getDestinationModel());

			// The stored month name has the shape isInSelectedMonth compares against, month,
			// comma, year; the comma is dropped for display.
			String month = mUserSelectedModel.getMonthModel().getMonthName()
					.replace(", ", " ");
			mTvCalendarMonthVal.setText(month);
		}
		// The summary, the car/ton row and the calendar need the response; the 0 fills at the end
		// run even without it.
		if (currentOrderDetailsResponseModel != null) {
			String totalOrders = currentOrderDetailsResponseModel
					.getTotalDestOrders();
			String totalNoOfOrigin = currentOrderDetailsResponseModel
					.getTotalMineNum();
			String totalDestTonnage = UTMReservationUtils
					.formatDecimalNumber(currentOrderDetailsResponseModel
							.getTotalDestTons());
			mTvLoadOriginDesc.setText(UTMReservationUtils
					.getReservationSummaryString(this, destinationName,
							totalOrders, totalNoOfOrigin, totalDestTonnage,
							isCoalCommoditySelected()));
			mTvLoadOriginCalendarDesc.setText(UTMReservationUtils
					.getLoadOriginCalendarDesc(this,
							currentOrderDetailsResponseModel
									.getTotalLoadOriginOrders(),
							currentOrderDetailsResponseModel
									.getTotalLoadOriginTons(),
							isCoalCommoditySelected()));
			// Without average info the three values stay blank, as clearViews left them.
			MonthAvgInfo monthAvgInfo = currentOrderDetailsResponseModel
					.getActivated12MonthAvgInfo();
			if (monthAvgInfo != null) {
				mTvTotalNumberOfOrders.setText(monthAvgInfo
						.getTotalNumberOfOrders());
				mTvPreApprovedForAUtoActivation.setText(monthAvgInfo
						.getPreApprovedForAUtoActivation());
				mTvTwelveMonthAverage.setText(monthAvgInfo
						.getTwelveMonthAverage());
			}
			mTvTotalNumberOfOrderLabel.setText(getString(
					R.string.utm_reservation_unit_train_order_label,
					mUserSelectedModel.getMonthModel().getMonthName()
							.replace(", ", " ")));
			// Text watchers are attached only later, in setListeners, so these programmatic fills
			// do not mark the screen as edited.
			if (mUserSelectedModel.getTemplateModel() != null
					&& mUserSelectedModel.getTemplateModel().getOrder() != null) {
				mEtCarsVal.setText(mUserSelectedModel.getTemplateModel()
						.getOrder().getNoOfCars());
			} else if (currentOrderDetailsResponseModel != null
					&& currentOrderDetailsResponseModel.getLastOrderInfo() != null) {
				mEtCarsVal.setText(currentOrderDetailsResponseModel
						.getLastOrderInfo().getNoOfCars());
			}
			if (isCoalCommoditySelected()) {
				mTvResParamLabel2.setVisibility(View.VISIBLE);
				mTvResParamLabel3.setVisibility(View.VISIBLE);
				mEtCarsVal.setVisibility(View.VISIBLE);
				mEtTonsVal.setVisibility(View.VISIBLE);
				if (mUserSelectedModel.getTemplateModel() != null
						&& mUserSelectedModel.getTemplateModel().getOrder() != null) {
					mEtTonsVal.setText(mUserSelectedModel.getTemplateModel()
							.getOrder().getNoOfTons());
				} else if (currentOrderDetailsResponseModel != null
						&& currentOrderDetailsResponseModel.getLastOrderInfo() != null) {
					mEtTonsVal.setText(currentOrderDetailsResponseModel
							.getLastOrderInfo().getNoOfTons());
				}

			} else {
				mTvResParamLabel2
						.setText(getString(R.string.utm_reservation_cars_label));
				mTvResParamLabel3.setVisibility(View.GONE);
				mEtCarsVal.setVisibility(View.VISIBLE);
				mEtTonsVal.setVisibility(View.GONE);
			}
			mLayoutTotalCarWeight.setVisibility(View.VISIBLE);
			loadOriginCalendarBtnClicked();
		}

		String carVal = mEtCarsVal.getText().toString().trim();
		String tonsVal = mEtTonsVal.getText().toString().trim();

		if (CommonUtils.isAllNullOrEmpty(carVal)) {
			mEtCarsVal.setText("0");
		}

		if (CommonUtils.isAllNullOrEmpty(tonsVal)) {
			mEtTonsVal.setText("0");
		}

		checkStateOfNextButton();
	}

	/**
	 * Applies the coal lists: shows the coal/weight row, puts a hint entry at the head of the coal
	 * class list, wraps weight code strings into models behind a hint entry and caches that list.
	 * When railroads exist and the load origin allows it, the origin/junction row is shown and the
	 * railroad and junction selections are seeded from the off-road and off-junction ids of the
	 * template or last order, falling back to hint placeholders.
	 */
	private void setCoalClassOriginRRInfo() {
		if (coalClassAndOriginRRInfoModel != null) {
			mLayoutCoalWeight.setVisibility(View.VISIBLE);
			mLayoutOriginJunction.setVisibility(View.GONE);
			if (coalClassAndOriginRRInfoModel.getCoalClassList() != null) {
				UTMReservationCoalClassModel coalClassModel = new UTMReservationCoalClassModel();
				coalClassModel.setId(getResources().getString(
						R.string.common_spinner_first_hint_item));
				coalClassModel.setDescription(getResources().getString(
						R.string.common_spinner_first_hint_item));
				// Changes the response's own list, which the coal class dialog later shows.
				coalClassAndOriginRRInfoModel.getCoalClassList().add(0,
						coalClassModel);
				mEtCoalClassVal.setEnabled(true);
			} else {
				mEtCoalClassVal.setEnabled(false);
			}
			if (coalClassAndOriginRRInfoModel.getWeighCodeList() != null) {
				mEtWeightVal.setEnabled(true);

				// Weight codes arrive as plain strings and are wrapped here so the weight chooser
				// gets models.
				List<UTMReservationWeightModel> weightModelList = new ArrayList<UTMReservationWeightModel>();
				for (String weightCode : coalClassAndOriginRRInfoModel
						.getWeighCodeList()) {
					UTMReservationWeightModel weightModel = new UTMReservationWeightModel();
					weightModel.setWeightCode(weightCode);
					weightModelList.add(weightModel);
				}
				UTMReservationWeightModel weightModel = new UTMReservationWeightModel();
				weightModel.setWeightCode(getResources().getString(
						R.string.common_spinner_first_hint_item));
				weightModelList.add(0, weightModel);
				cacheManager
						.putToCache(
								"UTM_RESERVATION_WEIGHT_CODE_LIST_KEY",
								weightModelList);
			}

			// getRrJunctionList may be null here, as setEditTextValues also allows.
			if (coalClassAndOriginRRInfoModel.getRrJunctionList() != null
					&& !coalClassAndOriginRRInfoModel.getRrJunctionList().isEmpty()
					&& isOriginRRJunctionVisible) {
				boolean isOffRoadSet = false;
				boolean isOffJunctionSet = false;
				String offJunctionValue = null;
				String offRoadValue = null;
				mLayoutOriginJunction.setVisibility(View.VISIBLE);
				// Template before last order is decided separately for road and junction, so the
				// two ids may come from different sources.
				if (mSelectedTemplate != null
						&& mSelectedTemplate.getOrder() != null
						&& !CommonUtils.containsNullOrEmpty(mSelectedTemplate
								.getOrder().getOffRoadId())) {
					isOffRoadSet = true;
					offRoadValue = mSelectedTemplate.getOrder().getOffRoadId();
				} else if (currentOrderDetailsResponseModel != null
						&& currentOrderDetailsResponseModel.getLastOrderInfo() != null
						&& !CommonUtils
								.containsNullOrEmpty(currentOrderDetailsResponseModel
										.getLastOrderInfo().getOffRoadId())) {
					isOffRoadSet = true;
					offRoadValue = currentOrderDetailsResponseModel
							.getLastOrderInfo().getOffRoadId();
				}

				if (mSelectedTemplate != null
						&& mSelectedTemplate.getOrder() != null
						&& !CommonUtils.containsNullOrEmpty(mSelectedTemplate
								.getOrder().getOffJunctionId())) {
					isOffJunctionSet = true;
					offJunctionValue = mSelectedTemplate.getOrder()
							.getOffJunctionId();
				} else if (currentOrderDetailsResponseModel != null
						&& currentOrderDetailsResponseModel.getLastOrderInfo() != null
						&& !CommonUtils
								.containsNullOrEmpty(currentOrderDetailsResponseModel
										.getLastOrderInfo().getOffJunctionId())) {
					isOffJunctionSet = true;
					offJunctionValue = currentOrderDetailsResponseModel
							.getLastOrderInfo().getOffJunctionId();
				}

				// Railroad ids match ignoring case; the match is cloned before being checked and
				// cached, so the list entry itself stays unchecked. With no match nothing is
				// written to the railroad key here.
				if (isOffRoadSet) {
					for (UTMReservationRRJunctionModel rrJunctionModel : coalClassAndOriginRRInfoModel
							.getRrJunctionList()) {
						if (rrJunctionModel.getRailRoadId().equalsIgnoreCase(
								offRoadValue)) {
							UTMReservationRRJunctionModel selectedOriginRRModel = new UTMReservationRRJunctionModel();
							selectedOriginRRModel = rrJunctionModel.clone();
							selectedOriginRRModel.setIsChecked(true);
							cacheManager
									.putToCache(
											"UTM_RESERVATION_SELECTED_ORIGIN_RR_KEY",
											selectedOriginRRModel);
							break;
						}
					}
				} else {
					UTMReservationRRJunctionModel rrJunctionModel = new UTMReservationRRJunctionModel();
					rrJunctionModel.setRailRoadDesc(getResources().getString(
							R.string.common_spinner_first_hint_item));
					rrJunctionModel.setRailRoadId(getResources().getString(
							R.string.common_spinner_first_hint_item));
					rrJunctionModel.setIsChecked(true);
					cacheManager
							.putToCache(
									"UTM_RESERVATION_SELECTED_ORIGIN_RR_KEY",
									rrJunctionModel);
				}

				// The junction is cached by name alone, without checking it against the chosen
				// railroad's junction list.
				if (isOffJunctionSet) {
					UTMReservationJunctionModel jnModel = new UTMReservationJunctionModel();
					jnModel.setJunctionName(offJunctionValue);
					jnModel.setIsChecked(true);
					cacheManager.putToCache(
							"UTM_RESERVATION_SELECTED_JUNCTION_KEY",
							jnModel);
				} else {
					UTMReservationJunctionModel jnModel = new UTMReservationJunctionModel();
					jnModel.setJunctionName(getResources().getString(
							R.string.common_spinner_first_hint_item));
					jnModel.setIsChecked(true);
					cacheManager.putToCache(
							"UTM_RESERVATION_SELECTED_JUNCTION_KEY",
							jnModel);
				}
				// The hint railroad is inserted only after the id search, so the search saw only
				// service entries and the chooser lists the hint first.
				UTMReservationRRJunctionModel emptyModel = new UTMReservationRRJunctionModel();
				emptyModel.setRailRoadDesc(getResources().getString(
						R.string.common_spinner_first_hint_item));
				emptyModel.setRailRoadId(getResources().getString(
						R.string.common_spinner_first_hint_item));
				coalClassAndOriginRRInfoModel.getRrJunctionList().add(0,
						emptyModel);
			}
		}
		checkStateOfNextButton();
	}

	/**
	 * Blanks the summary texts before the first service call is made.
	 */
	private void clearViews() {
		mTvLoadOriginVal.setText("");
		mTvLoadOriginDesc.setText("");
		mTvTotalNumberOfOrders.setText("");
		mTvPreApprovedForAUtoActivation.setText("");
		mTvTwelveMonthAverage.setText("");
		mTvTotalNumberOfOrderLabel.setText("");
	}

	/**
	 * Called from the order-details callback after the programmatic fills; taps on the chooser
	 * fields and typing in cars or tons are not handled before then.
	 */
	private void setListeners() {
		mBtnLoadOriginCalendar.setOnClickListener(this);
		mBtnDestinationCalendar.setOnClickListener(this);
		mEtCoalClassVal.setOnClickListener(this);
		mEtWeightVal.setOnClickListener(this);
		mEtOriginRRVal.setOnClickListener(this);
		mEtJunctionVal.setOnClickListener(this);
		mEtTonsVal.addTextChangedListener(this);
		mEtCarsVal.addTextChangedListener(this);
	}

	/**
	 * Checks the cars box, and for coal also the tons box and coal class, before a day's dialog
	 * opens; every failure is gathered into one alert. Example: cars 120 against maxNumberCars 110
	 * with tons 0 gives the cars-over-maximum and invalid-tons messages together. An empty maximum
	 * counts as 0, so any positive value then fails.
	 */
	private boolean validateForRegistrationDialog() {
		boolean isValid = true;
		String carVal = mEtCarsVal.getText().toString().trim();
		int totalNoOfCapacity = 0;
		if (!CommonUtils.isAllNullOrEmpty(currentOrderDetailsResponseModel
				.getMaxNumberCars())) {
			totalNoOfCapacity = Integer
					.parseInt(currentOrderDetailsResponseModel
							.getMaxNumberCars());
		}
		int totalNoOfTons = 0;
		// Tons limit from maxNumberTons, 0 when empty.
		if (!CommonUtils.isAllNullOrEmpty(currentOrderDetailsResponseModel
				.getMaxNumberTons())) {
			totalNoOfTons = Integer.parseInt(currentOrderDetailsResponseModel
					.getMaxNumberTons());
		}
		int carValue = 0;
		if (!CommonUtils.isAllNullOrEmpty(carVal)) {
			carValue = Integer.parseInt(carVal);
		}
		StringBuilder sbErr = new StringBuilder();

		if (carValue == 0) {
			isValid = false;
			sbErr.append(getString(R.string.utm_reservation_invalid_no_of_cars));
			sbErr.append(CommonConstants.NEW_LINE);
			sbErr.append(CommonConstants.NEW_LINE);
		} else if (carValue > totalNoOfCapacity) {
			isValid = false;
			sbErr.append(getString(
					R.string.utm_reservation_invalid_no_of_cars_max_allowed,
					totalNoOfCapacity));
			sbErr.append(CommonConstants.NEW_LINE);
			sbErr.append(CommonConstants.NEW_LINE);
		}

		if (isCoalCommoditySelected()) {
			String tonsVal = mEtTonsVal.getText().toString().trim();
			int tonValue = 0;
			if (!CommonUtils.isAllNullOrEmpty(tonsVal)) {
				tonValue = Integer.parseInt(tonsVal);
			}
			if (tonValue == 0) {
				isValid = false;
				sbErr.append(getString(R.string.utm_reservation_invalid_total_ton));
				sbErr.append(CommonConstants.NEW_LINE);
				sbErr.append(CommonConstants.NEW_LINE);
			} else if (tonValue > totalNoOfTons) {
				isValid = false;
				sbErr.append(getString(
						R.string.utm_reservation_invalid_total_ton_max_allowed,
						totalNoOfTons));
				sbErr.append(CommonConstants.NEW_LINE);
				sbErr.append(CommonConstants.NEW_LINE);
			}

			// Unlike checkStateOfNextButton, which rejects only a null coal class, this also
			// rejects the literal Select One description, ignoring case.
			if (mSelectedCoalClassModel == null
					|| mSelectedCoalClassModel.getDescription()
							.equalsIgnoreCase("Select One")) {
				isValid = false;
				sbErr.append(getString(
						R.string.utm_reservation_invalid_coal_class,
						totalNoOfTons));
				sbErr.append(CommonConstants.NEW_LINE);
				sbErr.append(CommonConstants.NEW_LINE);
			}
		}
		if (!isValid) {
			showAlert(sbErr.toString().trim(), false);
		}

		return isValid;
	}

	/**
	 * Opens the per-day add-request dialog when validation passes and no such dialog is showing.
	 * The day model must carry integer strings for total orders, total cars, new requested orders
	 * and new requested cars. The counter starts at existing plus new orders, and plus and minus
	 * follow four cases: no new requests below the ceiling, no new requests at or above it, new
	 * requests at or above it, and otherwise both enabled.
	 */
	public void invokeAddRequestDialog(
			UTMReservationCalendarInfoModel calendarInfoModel) {
		if (validateForRegistrationDialog()) {

			if (addRequestDialog == null || !addRequestDialog.isShowing()) {
				this.calendarInfoModelDialog = calendarInfoModel;
				// The date text is parsed as dd MMM yyyy only to derive the weekday name.
				Date previouslySelectedDate = DateUtils.getDate(
						calendarInfoModel.getDate(), "dd MMM yyyy");
				String day = getWeekDay(previouslySelectedDate);
				addRequestDialog = new AlertDialog.Builder(mContext).create();
				LayoutInflater factoryAddRequests = LayoutInflater.from(mContext);
				View view = factoryAddRequests.inflate(R.layout.utm_reservation_add_request_dialog, null);
				setDialogView(view);
				setDialogListener();
				mTvDateValue.setText(calendarInfoModel.getDate());
				mTvMaxReservationCountOnDialog.setText(getString(R.string.utm_reservation_add_request_max_reservation_label,MAX_NO_OF_RESERVATION));
				mTvLoadOriginCapacityInfoDialog.setText("");
				mTvLoadOriginCapacityInfoDialog.setVisibility(View.GONE);
				// The capacity line appears only for a positive integer; unparsable text is logged
				// and treated as 0.
				if (!CommonUtils.isAllNullOrEmpty(calendarInfoModel.getLoadOriginCapicity())) {
					int loadOriginCapacity = 0;
					try {
						loadOriginCapacity = Integer.parseInt(calendarInfoModel.getLoadOriginCapicity());
					} catch (Exception e) {
						Log.e(LOG_TAG, e.getMessage());
					}
					if (loadOriginCapacity > 0) {
						mTvLoadOriginCapacityInfoDialog.setText(getString(R.string.utm_reservation_add_request_load_origin_capacity_label,calendarInfoModel.getLoadOriginCapicity()));
						mTvLoadOriginCapacityInfoDialog.setVisibility(View.VISIBLE);
					}
				}
				// These parses need integer strings; capacity-only days carry 0 for each count.
				int newRequestedOrders = Integer.parseInt(calendarInfoModel.getNewRequestedTotalOrders());
				int existingOrders = Integer.parseInt(calendarInfoModel.getTotalOrders());
				int totalOrders = newRequestedOrders + existingOrders;

				// Example with MAX 3: 1 existing and 2 new gives 3, so minus stays on to remove
				// new ones and plus is off; 3 existing and 0 new disables both.
				if (newRequestedOrders == 0 && totalOrders < MAX_NO_OF_RESERVATION) {
					mTvMinus.setEnabled(false);
					mTvPlus.setEnabled(true);
					mTvMinus.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.ic_minus_disable, 0);
					mTvPlus.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.ic_add_blue, 0);
				} else if (newRequestedOrders == 0
						&& totalOrders >= MAX_NO_OF_RESERVATION) {
					mTvMinus.setEnabled(false);
					mTvPlus.setEnabled(false);
					mTvMinus.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.ic_minus_disable, 0);
					mTvPlus.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.ic_add_disable, 0);
				} else if (totalOrders >= MAX_NO_OF_RESERVATION) {
					mTvMinus.setEnabled(true);
					mTvPlus.setEnabled(false);
					mTvPlus.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.ic_add_disable, 0);
					mTvMinus.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.ic_minus_enable, 0);
				} else {
					mTvMinus.setEnabled(true);
					mTvPlus.setEnabled(true);
					mTvPlus.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.ic_add_blue, 0);
					mTvMinus.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.ic_minus_enable, 0);
				}

				String orderValue = String.valueOf(totalOrders);
				String carValue = String.valueOf(Integer.parseInt(calendarInfoModel.getTotalCars())
						+ Integer.parseInt(calendarInfoModel.getNewRequestedTotalCars()));
				// With no orders at all the car figure is shown as 0.
				if (orderValue.equals("0")) {
					carValue = "0";
				}
				String orderAndCarCombinedValue = UTMReservationUtils
						.getOrderAndCarCombinedString(this,
								String.valueOf(orderValue), String.valueOf(carValue));
				mTvReservationCarCount.setText(orderAndCarCombinedValue);
				// This line shows the server's existing orders alone, without the new requests.
				mTvExistingReservationCount.setText(getResources().getString(
						R.string.utm_reservation_add_request_reservation_count,
						calendarInfoModel.getTotalOrders()));
				mTvReservationVal.setText(orderValue);
				mTvDayValue.setText(day);
				addRequestDialog.setView(view, 0, 0, 0, 0);
				// Not cancelable, so only Cancel or Done closes it.
				addRequestDialog.setCancelable(false);
				addRequestDialog.show();
			}
		}
	}

	/**
	 * DateFormatSymbols.getWeekdays is indexed by the Calendar day constants, 1 for Sunday to 7
	 * for Saturday with index 0 unused, so DAY_OF_WEEK picks the locale's name directly.
	 */
	private String getWeekDay(Date date) {
		DateFormatSymbols dfs = new DateFormatSymbols();
		String[] days = dfs.getWeekdays();
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return days[c.get(Calendar.DAY_OF_WEEK)];
	}

	/**
	 * Rebinds the dialog fields to the newly inflated layout; the plus/minus handler reads these
	 * fields, so they refer to the most recently opened dialog.
	 */
	private void setDialogView(View view) {
		mTvDoneCTView = (CustomTextView) view.findViewById(R.id.tv_done);
		mTvCancelCTView = (CustomTextView) view.findViewById(R.id.tv_cancel);
		mTvPlus = (CustomTextView) view
				.findViewById(R.id.tv_dialog_reservation_plus);
		mTvMinus = (CustomTextView) view
				.findViewById(R.id.tv_dialog_reservation_minus);
		mTvReservationVal = (CustomTextView) view
				.findViewById(R.id.tv_dialog_reservation_val);
		mTvDateValue = (CustomTextView) view.findViewById(R.id.tv_dialog_date_val);
		mTvDayValue = (CustomTextView) view.findViewById(R.id.tv_dialog_day_val);
		mTvReservationCarCount = (CustomTextView) view.findViewById(R.id.tv_dialog_cars_count);
		mTvExistingReservationCount = (CustomTextView) view.findViewById(R.id.tv_dialog_reservation_count);
		mTvMaxReservationCountOnDialog = (CustomTextView) view.findViewById(R.id.tv_dialog_max_reservation);
		mTvLoadOriginCapacityInfoDialog = (CustomTextView) view.findViewById(R.id.tv_dialog_load_origin_capacity);
	}

	private void setDialogListener() {
		mTvDoneCTView.setOnClickListener(mOnDialogClickListener);
		mTvCancelCTView.setOnClickListener(mOnDialogClickListener);
		mTvPlus.setOnClickListener(mOnDialogClickListener);
		mTvMinus.setOnClickListener(mOnDialogClickListener);
	}

	/**
	 * Produces the text that setupCalendar parses with the MMM yyyy pattern.
	 */
	private String getMonthYear() {
		return mUserSelectedModel.getMonthModel().getMonthName()
				.replace(", ", " ");
	}

	/**
	 * When the selected month is the current month the grid is positioned at today, otherwise at
	 * the parsed month date; each call hands the day-keyed event map and the tab flag to a new
	 * adapter.
	 */
	private void setupCalendar(
			Map<String, UTMReservationCalendarInfoModel> eventMap,
			boolean isLoadOrigin) {
		Date loadDate = DateUtils.getDate(getMonthYear(), "MMM yyyy");
		Date calendarDate = DateUtils.isDateInCurrentMonth(loadDate) ? new Date()
				: loadDate;
		adapter = new UTMReservationCalendarGridAdapter(this, calendarDate,
				eventMap, isLoadOrigin);
		adapter.notifyDataSetChanged();
		calendarView.setAdapter(adapter);
		
		UTMReservationUtils.setWrapGridViewContent(this,calendarView,true);
	}
	
	
	

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.et_coal_class_value:
			coalClassViewClicked();
			break;

		case R.id.et_weight_value:
			weightViewClicked();
			break;

		case R.id.et_origin_rr_value:
			originRRViewClicked();
			break;

		case R.id.et_junction_value:
			junctionViewClicked();
			break;

		case R.id.btn_load_origin_calendar:
			loadOriginCalendarBtnClicked();
			break;

		case R.id.btn_destination_calendar:
			destinationCalendarBtnClicked();
			break;

		default:
			break;
		}
	}

	/**
	 * Each chooser opens only if its previous dialog is absent or closed, so repeated taps do not
	 * stack dialogs. The coal class field is disabled when the list is missing, and its row stays
	 * hidden for other commodities.
	 */
	private void coalClassViewClicked() {
		if (mCoalClassDialog == null || !mCoalClassDialog.isShowing()) {
			mCoalClassDialog = new AlertDialog.Builder(mContext).create();
			LayoutInflater factoryCoalClass = LayoutInflater.from(mContext);
			View coalClassView = factoryCoalClass.inflate(
					R.layout.utm_reservation_list_dialog, null);
			ListView listView = (ListView) coalClassView
					.findViewById(R.id.lv_list_items);
			UTMReservationCoalClassAdapter adapter = new UTMReservationCoalClassAdapter(
					mContext, coalClassAndOriginRRInfoModel.getCoalClassList(),
					mEtCoalClassVal, mCoalClassDialog);
			listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			listView.setAdapter(adapter);
			mCoalClassDialog.setView(coalClassView, 0, 0, 0, 0);
			mCoalClassDialog.show();
			mCoalClassDialog.setOnDismissListener(dismissListener);
		}
	}

	private void weightViewClicked() {
		if (mWeightDialog == null || !mWeightDialog.isShowing()) {
			mWeightDialog = new AlertDialog.Builder(mContext).create();
			// The list cached by setCoalClassOriginRRInfo, hint entry first.
			List<UTMReservationWeightModel> weightCodes = (List<UTMReservationWeightModel>) cacheManager
					.getFromCache("UTM_RESERVATION_WEIGHT_CODE_LIST_KEY");
			LayoutInflater factoryCoalClass = LayoutInflater.from(mContext);
			View weightDialogView = factoryCoalClass.inflate(
					R.layout.utm_reservation_list_dialog, null);
			ListView listView = (ListView) weightDialogView
					.findViewById(R.id.lv_list_items);
			UTMReservationWeightAdapter adapter = new UTMReservationWeightAdapter(
					mContext, weightCodes, mEtWeightVal, mWeightDialog);
			listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			listView.setAdapter(adapter);
			mWeightDialog.setView(weightDialogView, 0, 0, 0, 0);
			mWeightDialog.show();
			mWeightDialog.setOnDismissListener(dismissListener);
		}
	}

	private void originRRViewClicked() {
		if (mOriginRRDialog == null || !mOriginRRDialog.isShowing()) {
			mOriginRRDialog = new android.app.AlertDialog.Builder(mContext)
					.create();
			LayoutInflater factoryCoalClass = LayoutInflater.from(mContext);
			View originRRDialogView = factoryCoalClass.inflate(
					R.layout.utm_reservation_list_dialog, null);
			ListView listView = (ListView) originRRDialogView
					.findViewById(R.id.lv_list_items);
			// The list starts at a fixed height of 400 pixels.
			listView.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 400));
			UTMReservationOriginRRListAdapter adapter = new UTMReservationOriginRRListAdapter(
					mContext, coalClassAndOriginRRInfoModel.getRrJunctionList(),
					mOriginRRDialog);
			listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			listView.setAdapter(adapter);
			mOriginRRDialog.setView(originRRDialogView, 0, 0, 0, 0);
			mOriginRRDialog.show();
			mOriginRRDialog.setOnDismissListener(dismissListener);
			// Cap the list height at 300dp
			int maxHeight = 300;
			// System display density converts dp to pixels: at density 2.0 the cap is 600 pixels,
			// so a list measuring 900 is set to 600, while one measuring 500 keeps the 400-pixel
			// height set earlier.
			float density = android.content.res.Resources.getSystem().getDisplayMetrics().density;
			int listViewHeightInPixels = (int) (maxHeight * density);
			int hight = UTMReservationUtils.getTotalHeightofListView(listView);
			if (hight > listViewHeightInPixels) {
				listView.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, listViewHeightInPixels));
			}
		}
	}

	/**
	 * Opens only when the cached railroad selection has a non-empty junction list; otherwise a tap
	 * on the junction field does nothing.
	 */
	private void junctionViewClicked() {
		if (isJunctionExistForSelectedOriginRR()) {
			if (mJunctionDialog == null || !mJunctionDialog.isShowing()) {
				mJunctionDialog = new AlertDialog.Builder(mContext).create();
				LayoutInflater factoryCoalClass = LayoutInflater.from(mContext);
				View originRRDialogView = factoryCoalClass.inflate(
						R.layout.utm_reservation_list_dialog, null);
				ListView listView = (ListView) originRRDialogView
						.findViewById(R.id.lv_list_items);
				UTMReservationJunctionAdapter adapter = new UTMReservationJunctionAdapter(
						mContext, mEtJunctionVal, mJunctionDialog);
				listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
				listView.setAdapter(adapter);
				mJunctionDialog.setView(originRRDialogView, 0, 0, 0, 0);
				mJunctionDialog.show();
				mJunctionDialog.setOnDismissListener(dismissListener);
			}
		}
	}

	private boolean isJunctionExistForSelectedOriginRR() {

		UTMReservationRRJunctionModel selectedRRModel = (UTMReservationRRJunctionModel) cacheManager
				.getFromCache("UTM_RESERVATION_SELECTED_ORIGIN_RR_KEY");
		if (selectedRRModel != null && selectedRRModel.getJunctionList() != null
				&& !selectedRRModel.getJunctionList().isEmpty()) {
			return true;
		}
		return false;
	}

	/**
	 * Tab handlers swap the tab backgrounds, rebuild the grid from the matching event map and show
	 * the load-origin description only on the load-origin tab.
	 */
	private void loadOriginCalendarBtnClicked() {
		mBtnLoadOriginCalendar.setBackgroundResource(R.drawable.selected_tab);
		mBtnDestinationCalendar.setBackgroundResource(R.drawable.unselected_tab);
		setupCalendar(findNumberOfEventsForLoadOriginCalendar(), true);
		mLayoutLoadOriginCalendarDesc.setVisibility(View.VISIBLE);
	}

	private void destinationCalendarBtnClicked() {
		mBtnLoadOriginCalendar
				.setBackgroundResource(R.drawable.unselected_tab);
		mBtnDestinationCalendar.setBackgroundResource(R.drawable.selected_tab);
		setupCalendar(findNumberOfEventsForDestinationCalendar(), false);
		mLayoutLoadOriginCalendarDesc.setVisibility(View.GONE);
	}

	/**
	 * Maps day of month, without a leading zero, to that day's existing car and order totals for
	 * destination items in the selected month; a day parsed as 07 becomes key 7. A later item for
	 * the same day replaces an earlier one.
	 */
	private Map<String, UTMReservationCalendarInfoModel> findNumberOfEventsForDestinationCalendar() {
		UTMReservationCalendarInfoModel calendarInfoModel = null;
		String day = null;
		Map<String, UTMReservationCalendarInfoModel> events = new HashMap<String, UTMReservationCalendarInfoModel>();
		if (currentOrderDetailsResponseModel.getDestCalendarInfo() != null
				&& currentOrderDetailsResponseModel.getDestCalendarInfo()
						.getItem() != null
				&& !currentOrderDetailsResponseModel.getDestCalendarInfo()
						.getItem().isEmpty()) {
			for (CarOrderKeyValues keyValue : currentOrderDetailsResponseModel
					.getDestCalendarInfo().getItem()) {
				String parsedDate = CommonUtils.parseTimeZoneDate(keyValue
						.getKey());
				if (isInSelectedMonth(parsedDate)) {
					day = DateUtils
							.convertDateFormatToAnotherDateFormat(parsedDate,
									CommonConstants.DEFAULT_DATE_FORMAT_STRING,
									"dd");
					int dayValue = Integer.parseInt(day);
					calendarInfoModel = new UTMReservationCalendarInfoModel();
					calendarInfoModel.setTotalCars(keyValue.getValue()
							.getTotalCars());
					calendarInfoModel.setTotalOrders(keyValue.getValue()
							.getTotalOrders());
					events.put(String.valueOf(dayValue), calendarInfoModel);
				}
			}
		}
		return events;
	}

	/**
	 * Compares month and year only, by reformatting the date as MMMM, yyyy and matching the stored
	 * month name ignoring case.
	 */
	private boolean isInSelectedMonth(String date) {
		boolean isInMonth = false;
		String commonDate = DateUtils
				.convertDateFormatToAnotherDateFormat(date,
						CommonConstants.DEFAULT_DATE_FORMAT_STRING,
						"MMMM, yyyy");
		if (mUserSelectedModel.getMonthModel().getMonthName()
				.equalsIgnoreCase(commonDate)) {
			isInMonth = true;
		}
		return isInMonth;
	}

	/**
	 * Uses the same day keys as the destination map, but each load-origin day also carries the
	 * requested counts and reservation map, including requests added through Done. A second pass
	 * merges capacity items: a day already present gets its capacity added, and a capacity-only
	 * day gets a model with every count 0 so the add-request dialog can parse them.
	 */
	private Map<String, UTMReservationCalendarInfoModel> findNumberOfEventsForLoadOriginCalendar() {
		UTMReservationCalendarInfoModel calendarInfoModel = null;
		Map<String, UTMReservationCalendarInfoModel> events = new HashMap<String, UTMReservationCalendarInfoModel>();
		String day = null;
		
		if (currentOrderDetailsResponseModel.getLoadOriginCalendarInfo() != null
				&& currentOrderDetailsResponseModel.getLoadOriginCalendarInfo()
						.getItem() != null
				&& !currentOrderDetailsResponseModel.getLoadOriginCalendarInfo()
						.getItem().isEmpty()) {
			for (CarOrderKeyValues keyValue : currentOrderDetailsResponseModel
					.getLoadOriginCalendarInfo().getItem()) {
				String parsedDate = CommonUtils.parseTimeZoneDate(keyValue
						.getKey());
				if (isInSelectedMonth(parsedDate)) {
					day = DateUtils
							.convertDateFormatToAnotherDateFormat(parsedDate,
									CommonConstants.DEFAULT_DATE_FORMAT_STRING,
									"dd");
					int dayValue = Integer.parseInt(day);
					calendarInfoModel = new UTMReservationCalendarInfoModel();
					calendarInfoModel.setTotalCars(keyValue.getValue()
							.getTotalCars());
					calendarInfoModel.setTotalOrders(keyValue.getValue()
							.getTotalOrders());
					calendarInfoModel.setNewRequestedTotalCars(keyValue
							.getValue().getRequestedCar());
					calendarInfoModel.setNewRequestedTotalOrders(keyValue
							.getValue().getRequestedOrder());
					calendarInfoModel.setReservationMap(keyValue.getValue()
							.getReservationRequestMap());
					events.put(String.valueOf(dayValue), calendarInfoModel);
				}
			}
		}
		
		if (currentOrderDetailsResponseModel.getLoadoriginCapacityInfo() != null
				&& currentOrderDetailsResponseModel.getLoadoriginCapacityInfo()
						.getItem() != null
				&& !currentOrderDetailsResponseModel.getLoadoriginCapacityInfo()
						.getItem().isEmpty()) {
			for (CarOrderKeyValues keyValue : currentOrderDetailsResponseModel
					.getLoadoriginCapacityInfo().getItem()) {
				String parsedDate = CommonUtils.parseTimeZoneDate(keyValue
						.getKey());
				if (isInSelectedMonth(parsedDate)) {
					day = DateUtils
							.convertDateFormatToAnotherDateFormat(parsedDate,
									CommonConstants.DEFAULT_DATE_FORMAT_STRING,
									"dd");
					int dayValue = Integer.parseInt(day);
					// Reusing the day's model keeps its order data and only adds the capacity.
					if (events.containsKey(String.valueOf(dayValue))) {
						calendarInfoModel = events.get(String
								.valueOf(dayValue));
					} else {
						calendarInfoModel = new UTMReservationCalendarInfoModel();
						calendarInfoModel.setTotalCars("0");
						calendarInfoModel.setTotalOrders("0");
						calendarInfoModel.setNewRequestedTotalCars("0");
						calendarInfoModel.setNewRequestedTotalOrders("0");
					}
					// Capacity comes from the capacity item's ordersPlaced value.
					calendarInfoModel.setLoadOriginCapicity(keyValue.getValue()
							.getOrdersPlaced());
					events.put(String.valueOf(dayValue), calendarInfoModel);
				}
			}
		}
		
		return events;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Needs commodity, destination, consignee, load origin and month already on the user-selection
	 * model. The loading view shown here is hidden in onGetCoalClassOriginRRResponse for coal,
	 * otherwise at the end of onGetCurrentOrderDetailResponse.
	 */
	private void invokeGetCurrentOrderDetailService() {
		showLoadingView();
		String commodity = mUserSelectedModel.getCommodityModel()
				.getCommodity();
		String destinationId = mUserSelectedModel.getDestinationModel()
				.getProfileId();
		String consigneeId = mUserSelectedModel.getConsigneeModel()
				.getProfileId();
		String loadOriginId = mUserSelectedModel.getLoadOriginModel()
				.getProfileId();
		String monthName = mUserSelectedModel.getMonthModel().getMonthName();
		commonServiceManager.fetchCurrentOrderDetails(commodity,
				destinationId, consigneeId, loadOriginId, monthName);
	}

	/**
	 * Sends the load origin's offline flag in place of a load origin id.
	 */
	private void invokeCoalsAndOriginRRInfoService() {
		String commodity = mUserSelectedModel.getCommodityModel().getCommodity();
		String destinationId = mUserSelectedModel.getDestinationModel().getProfileId();
		String consigneeId = mUserSelectedModel.getConsigneeModel().getProfileId();
		String isOffline = mUserSelectedModel.getLoadOriginModel().getIsOffline();

		commonServiceManager.fetchCoalsAndOriginRRInfo(commodity,
				destinationId, consigneeId, isOffline);
	}

	/**
	 * Every edit of cars or tons re-evaluates the Next button.
	 */
	@Override
	public void afterTextChanged(Editable arg0) {
		checkStateOfNextButton();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	/**
	 * Any keystroke in cars or tons marks the screen as edited for the back prompt.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		isUserActionTaken = true;
	}

	/**
	 * Enables Next only when the cars count is positive, for coal also the tons count is positive
	 * and a coal class is set, and at least one load-origin item is flagged as new with a
	 * requested order count other than 0. The item scan runs only when the field checks pass.
	 */
	private void checkStateOfNextButton() {
		boolean isSelectOneAvailable = false;
		String tonsVal = mEtTonsVal.getText().toString().trim();
		String carVal = mEtCarsVal.getText().toString().trim();

		if (CommonUtils.isAllNullOrEmpty(carVal)
				|| (!CommonUtils.isAllNullOrEmpty(carVal) && Integer
						.parseInt(carVal) == 0)) {
			isSelectOneAvailable = false;
		} else {
			isSelectOneAvailable = true;
		}

		if (isCoalCommoditySelected()) {
			if (CommonUtils.isAllNullOrEmpty(tonsVal)
					|| (!CommonUtils.isAllNullOrEmpty(tonsVal) && Integer
							.parseInt(tonsVal) == 0)) {
				isSelectOneAvailable = false;
			}

			if (mSelectedCoalClassModel == null) {
				isSelectOneAvailable = false;
			}
		}

		boolean isReviewAvailableInLoadOriginReservationResponseItems = false;
		if (currentOrderDetailsResponseModel != null
				&& currentOrderDetailsResponseModel
						.getLoadOriginCalendarInfo() != null
				&& currentOrderDetailsResponseModel
						.getLoadOriginCalendarInfo().getItem() != null) {
			if (isSelectOneAvailable) {
				for (CarOrderKeyValues item : currentOrderDetailsResponseModel
						.getLoadOriginCalendarInfo().getItem()) {
					// Only items written by Done carry the flag; an item whose requested count
					// went back to 0 does not count.
					if (item.isNewRequest()
							&& item.getValue().getRequestedOrder() != null) {
						if (!item.getValue().getRequestedOrder().equals("0")) {
							isReviewAvailableInLoadOriginReservationResponseItems = true;
							break;
						}
						
					}
				}
			}
		}

		if (isReviewAvailableInLoadOriginReservationResponseItems) {
			mTvNext.setEnabled(true);
		} else {
			mTvNext.setEnabled(false);
		}

	}

	/**
	 * Stores and caches the coal response, applies it, then refreshes the text boxes from the
	 * selections it just seeded.
	 */
	@Override
	public void onGetCoalClassOriginRRResponse(
			UTMReservationGetCoalClassAndOriginRRInfoReponseModel model) {
		hideLoadingView();
		coalClassAndOriginRRInfoModel = model;
		cacheManager.putToCache(
				"UTM_RESERVATION_COAL_CLASS_ORIGIN_RR_KEY",
				coalClassAndOriginRRInfoModel);
		setCoalClassOriginRRInfo();
		setEditTextValues();
	}

	/**
	 * Order matters: the maximum is parsed before the label shows it, setCoalClass seeds the cache
	 * and template before setCurrentOrderInfo and setEditTextValues read them, and listeners go on
	 * last. For coal the loading view stays up until the second response.
	 */
	@Override
	public void onGetCurrentOrderDetailResponse(
			UTMReservationGetCurrentOrderDetailsResponseModel model) {
		currentOrderDetailsResponseModel = model;
		// An empty or unparsable value leaves the maximum unchanged, 0 on a first load.
		if (!CommonUtils.isAllNullOrEmpty(model.getMaxNumberOrdersPerDay())) {
			try {
				MAX_NO_OF_RESERVATION = Integer.parseInt(model
						.getMaxNumberOrdersPerDay());
			} catch (Exception e) {
				Log.e(LOG_TAG, e.getMessage());
			}
		}
		mTvMaxNoOfResLabel.setText(getString(
				R.string.utm_reservation_max_no_reservation_label,
				MAX_NO_OF_RESERVATION));
		setCoalClass();
		setCurrentOrderInfo();
		setEditTextValues();
		setListeners();
		if (isCoalCommoditySelected()) {
			invokeCoalsAndOriginRRInfoService();
		} else {
			hideLoadingView();
		}
	}

	/**
	 * Collects optional warnings before the review screen. One is an auto-activation limit
	 * message, added when enforceCustomerLimits is true, the load origin's origination flag is Y
	 * and the typed cars reach the unit train car count. The other is a weigh-location message,
	 * added when a real weight code differs from the last order's weigh agreement indicator. With
	 * warnings, the alert's button continues to review; without, review opens at once.
	 */
	private void showEnforceCustomerLimitPopup() {
		StringBuilder sbErr = new StringBuilder();
		String autoActivationInd = null;
		String weighLocation = null;
		String autoActivationImpactCol = null;
		if (mUserSelectedModel != null
				&& mUserSelectedModel.getLoadOriginModel() != null) {
			autoActivationInd = mUserSelectedModel.getLoadOriginModel()
					.getIsCSXTOriginated();
		}

		if (currentOrderDetailsResponseModel != null
				&& currentOrderDetailsResponseModel.getEnforceCustomerLimits() != null) {
			autoActivationImpactCol = currentOrderDetailsResponseModel
					.getEnforceCustomerLimits();
		}

		boolean isCarLimitReached = false;
		if (currentOrderDetailsResponseModel != null
				&& currentOrderDetailsResponseModel.getUnitTrainCarCount() != null) {

			String maxNoOfCars = currentOrderDetailsResponseModel.getUnitTrainCarCount();
			String totalNoOfCars = mEtCarsVal.getText().toString();
			int noOfCarsLimit = 0;
			int noOfCarsSelected = 0;
			try {
				if (!CommonUtils.isAllNullOrEmpty(maxNoOfCars)) {
					noOfCarsLimit = Integer.parseInt(maxNoOfCars);
				}
				if (!CommonUtils.isAllNullOrEmpty(totalNoOfCars)) {
					noOfCarsSelected = Integer.parseInt(totalNoOfCars);
				}
			} catch (Exception e) {
				Log.e(LOG_TAG, e.getMessage());
			}
			// Parse failures are logged and leave values at 0, so an empty or unreadable limit
			// counts as reached; 100 cars typed against a limit of 100 is also reached.
			if (noOfCarsSelected >= noOfCarsLimit) {
				isCarLimitReached = true;
			}
		}
		if (!CommonUtils.isAllNullOrEmpty(autoActivationImpactCol)
				&& autoActivationImpactCol.equalsIgnoreCase("true")
				&& !CommonUtils.isAllNullOrEmpty(autoActivationInd)
				&& autoActivationInd.equalsIgnoreCase("Y")
				&& isCarLimitReached) {
			sbErr
					.append(getString(R.string.utm_reservation_auto_activation_count_exceeded));
			sbErr.append(CommonConstants.NEW_LINE);
			sbErr.append(CommonConstants.NEW_LINE);
		}

		if (currentOrderDetailsResponseModel != null
				&& currentOrderDetailsResponseModel.getLastOrderInfo() != null
				&& currentOrderDetailsResponseModel.getLastOrderInfo()
						.getWeighAgreementInd() != null) {
			weighLocation = currentOrderDetailsResponseModel
					.getLastOrderInfo().getWeighAgreementInd();
		}

		// Select One, in any case, counts as no weight chosen, so it never triggers the weigh
		// message.
		String selectedWeightCode = null;
		if (mSelectedWeightModel != null
				&& mSelectedWeightModel.getWeightCode() != null
				&& !mSelectedWeightModel.getWeightCode().equalsIgnoreCase(
						"Select One")) {
			selectedWeightCode = mSelectedWeightModel.getWeightCode();
		}
		if (selectedWeightCode != null
				&& weighLocation != null) {
			if (!selectedWeightCode.equalsIgnoreCase(weighLocation)) {
				sbErr
						.append(getString(R.string.utm_reservation_overriding_weigh_location));
				sbErr.append(CommonConstants.NEW_LINE);
			}
		}

		// The messages are joined, and trimming drops the trailing line breaks before display.
		if (sbErr.toString().length() > 0) {
			showAlert(sbErr.toString().trim(), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					invokeNextActivity();
				}
			});
		} else {
			invokeNextActivity();
		}
	}
}
