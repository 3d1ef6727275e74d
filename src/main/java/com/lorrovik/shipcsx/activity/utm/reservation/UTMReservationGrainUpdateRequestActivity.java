/*
 * Drives a screen that edits or duplicates an existing grain unit-train order. It first snapshots
 * part of the shared cache and the shared user-selection model, then seeds them from the saved
 * order and chains service calls: destinations with car units, then origin gateways, then target
 * load dates, before showing the data. Sub-screens and list dialogs write choices into the cache,
 * and each onResumeOverridden rereads the selection model, then redraws, locks and validates the
 * form. Save sends one order detail, either as a new submission in the duplicate flow or as an
 * update. Back (confirmed when values changed), update and submit responses clear this screen's
 * keys and restore the snapshot.
 */
package com.lorrovik.shipcsx.activity.utm.reservation;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.utm.prerelease.UTMDateTimePickerDialog;
import com.lorrovik.shipcsx.activity.utm.reservation.adapter.UTMReservationOriginGateWayAdapter;
import com.lorrovik.shipcsx.activity.utm.reservation.adapter.UTMReservationSizeListAdapter;
import com.lorrovik.shipcsx.activity.utm.reservation.utils.UTMReservationCommonServiceManager;
import com.lorrovik.shipcsx.activity.utm.reservation.utils.UTMReservationUtils;
import com.lorrovik.shipcsx.model.utm.enums.OrderStatusType;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationCarUnitModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationDestinationModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationGetAssociatedConsigneesResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationGetDestinationResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationGetLoadOriginResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationGetOriginGatewayResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationGetSetIdResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationGetTemplateResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationLoadDateModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationLoadDateResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationLoadOriginModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationLoadOriginParentModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationLoadOriginParentResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationOriginGatewayModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationPreferredSetIdModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationQuantityModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationReservationDetailModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationSubmitRequestModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationSubmitUnitTrainOrderResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationUpdateRequestModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationUserSelectedModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationViewDetailModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.DateUtils;
import com.lorrovik.shipcsx.view.CustomDatePicker;
import com.lorrovik.shipcsx.view.CustomEditText;
import com.lorrovik.shipcsx.view.CustomTextView;
import com.lorrovik.shipcsx.view.CustomTimePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * This does the work related to Update request
 */
public class UTMReservationGrainUpdateRequestActivity extends AbstractBaseActivity implements View.OnClickListener,
		UTMReservationCommonServiceManager.UTMReservationUpdateReservationListener,
		UTMReservationCommonServiceManager.UTMReservationSubmitUnitTrainOrderListener, TextWatcher,
		UTMReservationCommonServiceManager.UTMReservationGetOriginGateWayListener,
		UTMReservationCommonServiceManager.UTMReservationDestinationForConsListener,
		UTMReservationCommonServiceManager.UTMReservationLoadOriginParentListener,
		UTMReservationCommonServiceManager.UTMReservationGetSetIdListener,
		UTMReservationCommonServiceManager.UTMReservationTempDestConsigneeOriginListener,
		UTMReservationCommonServiceManager.UTMReservationTargetLoadDateListener {
	private final String LOG_TAG = UTMReservationGrainUpdateRequestActivity.class.getName();
	/**
	 * Label views come in pairs: each *AddEdit view toggles between add, edit and disabled states,
	 * and the matching *Val view shows the current choice or a prompt string.
	 */
	private CustomTextView mTvShortForm, mTvReqResNo, mTvDestAddEdit, mTvOriginParentAddEdit, mTvPrefSetIdAddEdit,
			mTvLoadOriginTargetDateAddEdit, mTVCommentVal, mTvDeliveryDateEdit, mTvTotalValueSize, mTvAddComment,
			mTvConsigneeLabel;
	private CustomTextView mTvDestVal, mTvOriginParentVal, mTvLoadOriginTargetDateVal, mTvPrefSetIdVal,
			mTvDeliveryDateVal, mTvConsigneeVal;
	/**
	 * Cars is typed in and watched by this activity's TextWatcher; size and origin gateway are
	 * click targets that open list dialogs instead of taking typed input.
	 */
	private CustomEditText mEtCars, mEtSizeVal, mEtOriginGateWay;
	private AlertDialog mSizeDialog, mOriginGateWayDialog;
	private UTMReservationSizeListAdapter mSizeAdapter;
	/**
	 * Size choices for the size dialog, rebuilt by setQuantityList from the car-unit list; index 0
	 * is always the hint entry.
	 */
	private List<UTMReservationQuantityModel> mQuantityList;
	/**
	 * Gateway list from the last origin-gateway response, after addOriginGateWaySelectLabel has
	 * put a "Select One" entry at index 0.
	 */
	private List<UTMReservationOriginGatewayModel> mOriginGateWayList;
	/**
	 * Static snapshot of cache entries taken by retrievePreviousCacheInTemp and written back by
	 * putPreviousCacheBack; being static, it is shared by every instance of this activity.
	 */
	public static Map<String, Object> tempCache;
	/**
	 * Saved order as read from the cache; it is the baseline for isValueChanged and the source of
	 * the default selections and of several submit fields.
	 */
	private UTMReservationViewDetailModel viewDetailModel;
	/**
	 * Shared selection model kept in the cache under the user-selected key; populateValueOnUI
	 * rereads it on every redraw so changes made by other screens show up.
	 */
	private UTMReservationUserSelectedModel mUserSelectedModel;
	/**
	 * Extra order detail: customer comments, contract, route, junction, owner and third-party ids
	 * that the submit model copies.
	 */
	private UTMReservationReservationDetailModel resDetailModel;
	private UTMReservationCommonServiceManager mCommonServiceManager;
	private LinearLayout mLayoutContainer;
	private Context mContext;
	/**
	 * isDuplicateRequest comes from the intent and switches title, Save rules and submit path; the
	 * second flag routes the next target-load-date response in onTargetLoadDateListener.
	 */
	private boolean isDuplicateRequest,isTargetLoadDateForExistingLoadOrigin;
	/**
	 * Static holder for the selection sub-models the caller had before this screen cleared them,
	 * restored by putPreviousCacheBack.
	 */
	public static UTMReservationUserSelectedModel mTempUserSelectedModel;

	/**
	 * Order matters: listeners are registered before any fetch; getDataFromCache precedes the
	 * snapshot because the snapshot reads mUserSelectedModel; setContentView in initUI must run
	 * before initViewHolder finds views; saveDefaultValuesInCache runs after the snapshot because
	 * the snapshot nulls the selections it then re-seeds; the destination fetch starts the load
	 * chain last.
	 */
	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);
		initCommonServiceManager();
		getDataFromBundle();
		getDataFromCache();
		retrievePreviousCacheInTemp();
		initUI();
		initViewHolder();
		setListeners();
		saveDefaultValuesInCache();
		invokeDestinationListService();
	}

	@Override
	public void onBackPressed() {
		// A confirmation dialog only appears when isValueChanged finds an edit; the confirmed path
		// and the plain path do the same teardown.
		if (isUserActionTaken()) {
			showDataRetentionLoseAlert(new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// clearCache must precede putPreviousCacheBack: it removes this screen's keys,
					// and the restore then writes the caller's values back over them.
					clearCache();
					putPreviousCacheBack();
					finish();
				}
			});

		}else{
			clearCache();
			putPreviousCacheBack();
			finish();
		}
	}


	/**
	 * Compares the cached destination's trimmed facility name with the text on screen, returning
	 * true only when a destination with a non-null name exists and differs. It is called before
	 * populateValueOnUI overwrites that text, so it detects a destination chosen on another screen
	 * since the last redraw.
	 */
	private boolean checkForDestinationChange(){
		String destString = mTvDestVal.getText().toString().trim();
		if(mUserSelectedModel.getDestinationModel()!=null &&mUserSelectedModel.getDestinationModel().getFacilityName()!=null &&!mUserSelectedModel.getDestinationModel().getFacilityName().trim().equals(destString)){
			return true;

		}
		return false;
	}
	/**
	 * Redraw comes first, then locking, then Save state: populateValueOnUI sets the add/edit
	 * labels visible again, so disableNonUpdatableViewsForStatus must run after it to hide them
	 * for scheduled orders.
	 */
	@Override
	protected void onResumeOverridden() {
		super.onResumeOverridden();
		populateValueOnUI();
		disableNonUpdatableViewsForStatus();
		checkNextButtonState();

	}

	/**
	 * Enables each picker according to what is already chosen: the origin parent needs a real
	 * gateway, the load origin needs both a gateway and a parent, and a missing destination
	 * disables the load origin. Later checks overwrite earlier ones, so the parent-and-gateway
	 * test decides the load-origin label even after the gateway branch disabled it.
	 */
	private void populateValueOnUI() {
		StringBuilder loadOriginString;
		boolean isDestChange=false;
		mUserSelectedModel = (UTMReservationUserSelectedModel) cacheManager
				.getFromCache("UTM_RESERVATION_USER_SELECTED_VALUES_KEY");
	if(mUserSelectedModel.getDestinationModel() != null){
		// Must run before the destination text is replaced below, otherwise the comparison would
		// always see the new name.
		isDestChange= checkForDestinationChange();
			enableEditTextView(mTvDestAddEdit);
			mTvDestVal.setText(mUserSelectedModel.getDestinationModel().getFacilityName());
		}else{
			enableAddTextView(mTvDestAddEdit);
			mTvDestVal.setText(R.string.utm_reservation_select_destination_label);
			disableAddTextView(mTvLoadOriginTargetDateAddEdit);
			mTvLoadOriginTargetDateVal.setText(R.string.utm_reservation_select_load_origin_label);
		}
		if (mUserSelectedModel.getOriginGateWayModel() != null) {
			// "Select One" is the placeholder entry inserted by addOriginGateWaySelectLabel, so
			// picking it leaves the parent and load-origin actions disabled.
			if (mUserSelectedModel.getOriginGateWayModel().getDistrictCode().equalsIgnoreCase("Select One")) {
				mEtOriginGateWay.setText(mUserSelectedModel.getOriginGateWayModel().getDistrictName());
				disableAddTextView(mTvOriginParentAddEdit);
				mTvOriginParentVal.setText(R.string.utm_reservation_select_origin_parent_label);
				disableAddTextView(mTvLoadOriginTargetDateAddEdit);
				mTvLoadOriginTargetDateVal.setText(R.string.utm_reservation_select_load_origin_label);
			} else {
				mEtOriginGateWay.setText(mUserSelectedModel.getOriginGateWayModel().getDistrictName());
				enableAddTextView(mTvOriginParentAddEdit);
				mTvOriginParentVal.setText(R.string.utm_reservation_select_origin_parent_label);
			}
		} else {
			disableAddTextView(mTvOriginParentAddEdit);
			mTvOriginParentVal.setText(R.string.utm_reservation_select_origin_parent_label);
			disableAddTextView(mTvLoadOriginTargetDateAddEdit);
			mTvLoadOriginTargetDateVal.setText(R.string.utm_reservation_select_load_origin_label);
		}
		if (mUserSelectedModel.getOriginParentModel() != null) {
			enableEditTextView(mTvOriginParentAddEdit);
			mTvOriginParentVal.setText(mUserSelectedModel.getOriginParentModel().getFacilityName());
		}
		if (mUserSelectedModel.getOriginParentModel() != null && mUserSelectedModel.getOriginGateWayModel() != null) {
			enableAddTextView(mTvLoadOriginTargetDateAddEdit);
			mTvLoadOriginTargetDateVal.setText(R.string.utm_reservation_select_load_origin_label);
		}else{
			disableAddTextView(mTvLoadOriginTargetDateAddEdit);
			mTvLoadOriginTargetDateVal.setText(R.string.utm_reservation_select_load_origin_label);
		}
		// Shows "facility | MM/dd/yyyy" when a target load date is known, converting it from the
		// yyyy-MM-dd form the model holds; without a date only the facility name appears.
		if (mUserSelectedModel.getLoadOriginModel() != null) {
			enableEditTextView(mTvLoadOriginTargetDateAddEdit);
			loadOriginString = new StringBuilder();
			loadOriginString.append(mUserSelectedModel.getLoadOriginModel().getFacilityName());
			if (!CommonUtils.isAllNullOrEmpty(mUserSelectedModel.getLoadOriginModel().getTargetLoadDate())) {
				loadOriginString.append(" | ");
				loadOriginString.append(DateUtils.convertDateFormatToAnotherDateFormat(
						mUserSelectedModel.getLoadOriginModel().getTargetLoadDate(), "yyyy-MM-dd", "MM/dd/yyyy"));
			}
			mTvLoadOriginTargetDateVal.setText(loadOriginString.toString());
		}
		if ((mUserSelectedModel.getPreferredSetIdModel() != null)
				&& (!CommonUtils.isAllNullOrEmpty(mUserSelectedModel.getPreferredSetIdModel().getSetId()))) {
			enableEditTextView(mTvPrefSetIdAddEdit);
			mTvPrefSetIdVal.setText(mUserSelectedModel.getPreferredSetIdModel().getSetId());
		} else {
			enableAddTextView(mTvPrefSetIdAddEdit);
			mTvPrefSetIdVal.setText(R.string.utm_reservation_select_set_id_label);
		}
		// Size and total are recomputed from the selected quantity and the cars field on every
		// redraw.
		if (mUserSelectedModel.getQuantityMode() != null) {
			setQuantityInfo(mUserSelectedModel.getQuantityMode().getNoOfTons());
		}
		if (!CommonUtils.isAllNullOrEmpty(mUserSelectedModel.getUserComment())) {
			mTVCommentVal.setText(mUserSelectedModel.getUserComment());
			UTMReservationUtils.enableEditTextView(this, mTvAddComment);
		} else {
			UTMReservationUtils.enableAddTextView(this, mTvAddComment);
			mTVCommentVal.setText(getString(R.string.utm_reservation_please_add_comment));
		}

		// A new destination changes load dates, so with a load origin and a delivery date present
		// the target date is fetched again. The response calls onResumeOverridden, and by then the
		// shown destination matches, so the refetch does not repeat.
		String deliveryDate = mTvDeliveryDateVal.getText().toString().trim();
		if (isDestChange && mUserSelectedModel.getLoadOriginModel() != null && !CommonUtils.isAllNullOrEmpty(deliveryDate)) {
		getTargetLoadDateForSelectedLoadOrigin();
        }

	}


	/**
	 * Shows the per-car size and the total, both with the selected unit's description. Example:
	 * noOfTons "100" and cars "5" give size 100 and total 500 (after
	 * UTMReservationUtils.formatDecimalNumber). Non-numeric tons shows "Select One" and hides the
	 * total; non-numeric or empty cars leaves the total at 0.
	 */
	private void setQuantityInfo(String noOfTons) {
		boolean isSuccess = false;
		int tons = 0, totalBushels = 0;
		try {
			tons = Integer.parseInt(noOfTons);
			isSuccess = true;
		} catch (Exception e) {
			Log.e(LOG_TAG, e.getMessage());
		}

		if (!isSuccess) {
			mEtSizeVal.setText("Select One");
			mTvTotalValueSize.setVisibility(View.GONE);
		} else {
			String strCars = mEtCars.getText().toString();
			int cars = 0;

			try {
				cars = Integer.parseInt(strCars);
				totalBushels = tons * cars;
			} catch (Exception e) {
				Log.e(LOG_TAG, e.getMessage());
			}

			mEtSizeVal
					.setText(getResources().getString(R.string.utm_reservation_bushels,
							UTMReservationUtils.formatDecimalNumber(String.valueOf(tons)),
							mUserSelectedModel.getQuantityMode().getUnitDesc()));
			mTvTotalValueSize.setVisibility(View.VISIBLE);
			mTvTotalValueSize.setText(getResources().getString(R.string.utm_reservation_bushels,
					UTMReservationUtils.formatDecimalNumber(String.valueOf(totalBushels)),
					mUserSelectedModel.getQuantityMode().getUnitDesc()));
		}
	}



	public boolean isZero(String count) {
		try {
			return Integer.parseInt(count) == 0;
		} catch (NumberFormatException ignored) {
			return false;
		}
	}

	private boolean isUserActionTaken() {
		return isValueChanged();
	}

	/**
	 * This method checks if any change has been made on the screen as compare
	 * to intial values
	 * 
	 * @return true if change otherwise false
	 */
	private boolean isValueChanged() {
		// For each field, a change means either the saved value is non-empty and a current
		// selection exists and differs, or the saved value is empty and the current one is not. A
		// null current selection never counts as a change. Example: ORD_CARS_Q "10" with "12"
		// typed is a change; both empty is not.
		boolean isValueChanged = false;
		String hintValue = getResources().getString(R.string.common_spinner_first_hint_item);
		String tempCars = mEtCars.getText().toString().trim();
		if ((!CommonUtils.isAllNullOrEmpty(viewDetailModel.getORD_CARS_Q())&&!tempCars.equals(viewDetailModel.getORD_CARS_Q().trim())) || (CommonUtils.isAllNullOrEmpty(viewDetailModel.getORD_CARS_Q())&&!CommonUtils.isAllNullOrEmpty(tempCars))) {
				isValueChanged = true;
			}

		if((!CommonUtils.isAllNullOrEmpty(viewDetailModel.getORD_TONS_Q()) && mUserSelectedModel.getQuantityMode()!=null &&!CommonUtils.isAllNullOrEmpty(mUserSelectedModel.getQuantityMode().getNoOfTons()) && !mUserSelectedModel.getQuantityMode().getNoOfTons().trim().equals(viewDetailModel.getORD_TONS_Q().trim()))|| (CommonUtils.isAllNullOrEmpty(viewDetailModel.getORD_TONS_Q())&& mUserSelectedModel.getQuantityMode()!=null && !CommonUtils.isAllNullOrEmpty(mUserSelectedModel.getQuantityMode().getNoOfTons()))){
			isValueChanged = true;
		}
		// When the saved district is empty, choosing the hint item is not treated as a change, so
		// merely opening the gateway list does not enable Save.
		if((!CommonUtils.isAllNullOrEmpty(viewDetailModel.getORD_DISTRICT_C()) && mUserSelectedModel.getOriginGateWayModel()!=null &&!CommonUtils.isAllNullOrEmpty(mUserSelectedModel.getOriginGateWayModel().getDistrictCode()) && !mUserSelectedModel.getOriginGateWayModel().getDistrictCode().trim().equals(viewDetailModel.getORD_DISTRICT_C().trim())) || (CommonUtils.isAllNullOrEmpty(viewDetailModel.getORD_DISTRICT_C())&& mUserSelectedModel.getOriginGateWayModel() !=null && !CommonUtils.isAllNullOrEmpty(mUserSelectedModel.getOriginGateWayModel().getDistrictCode())&& !mUserSelectedModel.getOriginGateWayModel().getDistrictCode().trim().equals(hintValue)) ){
			isValueChanged = true;
		}
		// Profile ids are compared case-insensitively and untrimmed, unlike the cars and tons
		// checks, which trim both sides.
		if((!CommonUtils.isAllNullOrEmpty(viewDetailModel.getORD_DEST_PROFILE_I()) && mUserSelectedModel.getDestinationModel()!=null && !mUserSelectedModel.getDestinationModel().getProfileId().equalsIgnoreCase(viewDetailModel.getORD_DEST_PROFILE_I())) || (CommonUtils.isAllNullOrEmpty(viewDetailModel.getORD_DEST_PROFILE_I())&& mUserSelectedModel.getDestinationModel()!=null && !CommonUtils.isAllNullOrEmpty(mUserSelectedModel.getDestinationModel().getProfileId()))){
			isValueChanged = true;
		}
		if((!CommonUtils.isAllNullOrEmpty(viewDetailModel.getORD_LDPR_PROFILE_I()) && mUserSelectedModel.getOriginParentModel()!=null && !mUserSelectedModel.getOriginParentModel().getProfileId().equalsIgnoreCase(viewDetailModel.getORD_LDPR_PROFILE_I())) || (CommonUtils.isAllNullOrEmpty(viewDetailModel.getORD_LDPR_PROFILE_I())&& mUserSelectedModel.getOriginParentModel()!=null && !CommonUtils.isAllNullOrEmpty(mUserSelectedModel.getOriginParentModel().getProfileId()))){
			isValueChanged = true;
		}
		if((!CommonUtils.isAllNullOrEmpty(viewDetailModel.getORD_PREF_SET_I()) && mUserSelectedModel.getPreferredSetIdModel()!=null && !mUserSelectedModel.getPreferredSetIdModel().getSetId().equalsIgnoreCase(viewDetailModel.getORD_PREF_SET_I()) ) || (CommonUtils.isAllNullOrEmpty(viewDetailModel.getORD_PREF_SET_I())&& mUserSelectedModel.getPreferredSetIdModel()!=null && !CommonUtils.isAllNullOrEmpty(mUserSelectedModel.getPreferredSetIdModel().getSetId()))){
			isValueChanged = true;
		}
		if((!CommonUtils.isAllNullOrEmpty(viewDetailModel.getORD_LDOR_PROFILE_I()) && mUserSelectedModel.getLoadOriginModel()!=null && !mUserSelectedModel.getLoadOriginModel().getProfileId().equalsIgnoreCase(viewDetailModel.getORD_LDOR_PROFILE_I())) || (CommonUtils.isAllNullOrEmpty(viewDetailModel.getORD_LDOR_PROFILE_I())&& mUserSelectedModel.getLoadOriginModel()!=null && !CommonUtils.isAllNullOrEmpty(mUserSelectedModel.getLoadOriginModel().getProfileId()))){
			isValueChanged = true;
		}
		// The saved delivery date is converted to MM/dd/yyyy so it can be compared as text with
		// what the date picker writes into the label.
		String strDeliveryDate = DateUtils.convertDateFormatToAnotherDateFormat(viewDetailModel.getORD_EST_DELV_DATE(),
				"yyyy-MM-dd", "MM/dd/yyyy");
		String tempDate = mTvDeliveryDateVal.getText().toString().trim();
		if (!strDeliveryDate.equals(tempDate)) {
			isValueChanged = true;
		}
		// The comment is compared with CUST_COMMENTS from the reservation detail, not with the
		// view-detail model, and is skipped when the comment is null, as clearCache leaves it.
		if(mUserSelectedModel.getUserComment() != null){
			String comment = mUserSelectedModel.getUserComment().trim();
			if(!CommonUtils.isAllNullOrEmpty(resDetailModel.getCUST_COMMENTS())&&!resDetailModel.getCUST_COMMENTS().trim().equals(comment) || (CommonUtils.isAllNullOrEmpty(resDetailModel.getCUST_COMMENTS())&&!CommonUtils.isAllNullOrEmpty(comment))){
				isValueChanged=true;
			}
		}
		return isValueChanged;

	}

	/**
	 * Removes every list and selected-model key this screen seeds or fetches; with the lists gone,
	 * the click handlers fetch them again on the next visit.
	 */
	private void clearCacheOfUpdateScreen() {
		cacheManager
				.removeFromCache("UTM_RESERVATION_ORIGIN_GATEWAY_LIST");
		cacheManager.removeFromCache(
				"UTM_RESERVATION_GET_DESTINATION_FOR_SELECTED_CONSIGNEE");
		cacheManager.removeFromCache("UTM_RESERVATION_QUANTITY_STRING_LIST");
		cacheManager.removeFromCache("UTM_RESERVATION_DESTINATION_LIST_KEY");
		cacheManager
				.removeFromCache("UTM_RESERVATION_LOAD_ORIGIN_PARENT_LIST_KEY");
		cacheManager.removeFromCache("UTM_RESERVATION_SET_ID_STRING_LIST_KEY");
		cacheManager.removeFromCache("UTM_RESERVATION_LOAD_ORIGIN_LIST_KEY");
		cacheManager.removeFromCache("UTM_RESERVATION_SELECTED_QUANTITY");
		cacheManager.removeFromCache("UTM_RESERVATION_SELECTED_ORIGIN_GATEWAY");
		cacheManager.removeFromCache("UTM_RESERVATION_SELECTED_DESTINATION_KEY");
		cacheManager.removeFromCache("UTM_RESERVATION_SELECTED_ORIGIN_PARENT");
		cacheManager.removeFromCache(
				"UTM_RESERVATION_SELECTED_SET_ID_MODEL_KEY");
		cacheManager.removeFromCache("UTM_RESERVATION_SELECTED_LOAD_ORIGIN_KEY");
	}

	/**
	 * Also drops the two saved-order keys read by getDataFromCache and nulls the comment on the
	 * shared model, so they do not leak into the caller.
	 */
	private void clearCache() {
		mUserSelectedModel.setUserComment(null);
		cacheManager.removeFromCache("UTM_RESERVATION_SELCTED_RESERVATION_KEY");
		cacheManager
				.removeFromCache("UTM_RESERVATION_SELECTED_RESERVATION_DETAIL_KEY");
		clearCacheOfUpdateScreen();
	}

    /**
     * The manager reports every service result back through these interface methods, so all
     * listeners are set before the first fetch in onCreateOverridden.
     */
    private void initCommonServiceManager() {
        mCommonServiceManager=new UTMReservationCommonServiceManager(this);
        mCommonServiceManager.setUTMReservationSubmitUnitTrainOrderListener(this);
        mCommonServiceManager.setUTMReservationUpdateReservationListener(this);
        mCommonServiceManager.setUTMReservationDestinationForConsListener(this);
        mCommonServiceManager.setUTMReservationOriginGatewayListener(this);
        mCommonServiceManager.setUTMReservationLoadOriginParentListener(this);
        mCommonServiceManager.setUTMReservationGetSetIdResponseListener(this);
        mCommonServiceManager.setUTMReservationDestConsigneeOriginListenerResponseListener(this);
		mCommonServiceManager.setUTMReservationTargetLoadDateListener(this);
    }

	/**
	 * The duplicate flag stays false when the intent has no extras or no flag key.
	 */
	private void getDataFromBundle() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("IS_DUPLICATE_REQUEST_FLOW")) {
				isDuplicateRequest = bundle
						.getBoolean("IS_DUPLICATE_REQUEST_FLOW");
			}
		}
	}

	/**
	 * viewDetailModel and resDetailModel are dereferenced without null checks in later steps, so
	 * the calling screen must have cached both keys.
	 */
	private void getDataFromCache() {
		viewDetailModel = (UTMReservationViewDetailModel) cacheManager
				.getFromCache("UTM_RESERVATION_SELCTED_RESERVATION_KEY");
		resDetailModel = (UTMReservationReservationDetailModel) cacheManager
				.getFromCache("UTM_RESERVATION_SELECTED_RESERVATION_DETAIL_KEY");
		mUserSelectedModel = (UTMReservationUserSelectedModel) cacheManager
				.getFromCache("UTM_RESERVATION_USER_SELECTED_VALUES_KEY");
	}

	/**
	 * In the duplicate flow Save starts enabled, since an unchanged copy is a valid submission;
	 * for an update it starts disabled until checkNextButtonState finds a change.
	 */
	private void initUI() {
		setContentView(R.layout.utm_reservation_grain_update_view);
		mContext = this;
		setTitle();
		setDefaultRoundedBackButton(R.string.common_cancel_action);
		setRoundedNextButton(R.string.common_save_action, this);
		if (isDuplicateRequest) {
			getNextButton().setEnabled(true);
		} else {
			getNextButton().setEnabled(false);
		}
	}

	/**
	 * Picks one of four titles: request or reservation according to the order status, each in a
	 * duplicate or update variant.
	 */
	private void setTitle() {
		if(UTMReservationUtils.isReservationTypeRequest(viewDetailModel.getORD_STATUS_C())){
			if (isDuplicateRequest) {
				setTitle(R.string.utm_reservation_duplicate_request_screen_title);
			} else {
				setTitle(R.string.utm_reservation_update_request_screen_title);
			}
		}else{
			if (isDuplicateRequest) {
				setTitle(R.string.utm_reservation_duplicate_reservation_screen_title);
			} else {
				setTitle(R.string.utm_reservation_update_reservation_screen_title);
			}
		}
	}

	private void initViewHolder() {
		mTvShortForm = (CustomTextView) findViewById(R.id.tv_short_form);
		mTvReqResNo = (CustomTextView) findViewById(R.id.tv_req_no_val);
		mEtCars = (CustomEditText) findViewById(R.id.et_car_value);
		mEtSizeVal = (CustomEditText) findViewById(R.id.et_size_value);
		mTvTotalValueSize = (CustomTextView) findViewById(R.id.tv_total_bushels_val);
		mEtOriginGateWay = (CustomEditText) findViewById(R.id.et_origin_gateway_value);
		mTvDestVal = (CustomTextView) findViewById(R.id.tv_destination_val);
		mTvDestAddEdit = (CustomTextView) findViewById(R.id.tv_destination);
		mTvOriginParentVal = (CustomTextView) findViewById(R.id.tv_origin_parent_val);
		mTvOriginParentAddEdit = (CustomTextView) findViewById(R.id.tv_origin_parent);
		mTvLoadOriginTargetDateVal = (CustomTextView) findViewById(R.id.tv_load_origin_val);
		mTvLoadOriginTargetDateAddEdit = (CustomTextView) findViewById(R.id.tv_load_origin);
		mTvPrefSetIdVal = (CustomTextView) findViewById(R.id.tv_preferred_set_id_val);
		mTvPrefSetIdAddEdit = (CustomTextView) findViewById(R.id.tv_preferred_set_id);
		mTvAddComment = (CustomTextView) findViewById(R.id.tv_comment_add_label);
		mTVCommentVal = (CustomTextView) findViewById(R.id.tv_comment_val);
		mTvDeliveryDateVal = (CustomTextView) findViewById(R.id.tv_delivery_date_val);
		mTvDeliveryDateEdit = (CustomTextView) findViewById(R.id.tv_edit_delivery_date);
		mTvConsigneeLabel = (CustomTextView) findViewById(R.id.tv_consignee_label);
		mTvConsigneeVal = (CustomTextView) findViewById(R.id.tv_consignee_val);
		mLayoutContainer = (LinearLayout) findViewById(R.id.layout_container);
		// The consignee label gets a red asterisk through an HTML font tag rendered by
		// Html.fromHtml.
		String consigneelabel=getString(R.string.utm_reservation_consignee_label);
		String colorCode = "<font color='red'>*</font>";
		consigneelabel=consigneelabel.concat(colorCode);
		mTvConsigneeLabel.setText(Html.fromHtml(consigneelabel));
		// The content stays hidden until displayData runs after the origin-gateway response.
		mLayoutContainer.setVisibility(View.GONE);
		CommonUtils.setupUI(this, findViewById(R.id.root_layout));
		// The comment is reset here; displayData later fills it from CUST_COMMENTS, and
		// isValueChanged uses it as the current comment.
		mUserSelectedModel.setUserComment("");
		mEtCars.clearFocus();
	}

	/**
	 * The Save button's id tv_next reaches onClick because setRoundedNextButton was given this
	 * activity as its listener in initUI.
	 */
	private void setListeners() {
		mTvDestAddEdit.setOnClickListener(this);
		mTvOriginParentAddEdit.setOnClickListener(this);
		mTvLoadOriginTargetDateAddEdit.setOnClickListener(this);
		mTvPrefSetIdAddEdit.setOnClickListener(this);
		mEtCars.addTextChangedListener(this);
		mTvDeliveryDateEdit.setOnClickListener(this);
		mEtOriginGateWay.setOnClickListener(this);
		mEtSizeVal.setOnClickListener(this);
		mTvAddComment.setOnClickListener(this);
	}

	/**
	 * The three label helpers set the same properties: edit state (enabled, edit icon), add state
	 * (enabled, add icon), and disabled add state (still visible, grey icon and text).
	 */
	private void enableEditTextView(CustomTextView view){
		view.setVisibility(View.VISIBLE);
		view.setEnabled(true);
		view.setText(getResources().getString(R.string.utm_reservation_edit_label));
		view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_edit, 0, 0, 0);
		view.setTextColor(getResources().getColor(R.color.text_clickable));
	}

	private void enableAddTextView(CustomTextView view){
		view.setVisibility(View.VISIBLE);
		view.setEnabled(true);
		view.setText(getResources().getString(R.string.utm_reservation_add_label));
		view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_blue, 0, 0, 0);
		view.setTextColor(getResources().getColor(R.color.text_clickable));
	}

	private void disableAddTextView(CustomTextView view){
		view.setVisibility(View.VISIBLE);
		view.setEnabled(false);
		view.setText(getResources().getString(R.string.utm_reservation_add_label));
		view.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_disable, 0, 0, 0);
		view.setTextColor(getResources().getColor(R.color.reservation_text_disable));
	}

	/**
	 * Rebuilds the destination, origin parent, set ID and load-origin selections from the saved
	 * order, marks each as checked, and stores it both in its cache key and on the shared model.
	 * Profile ids that are empty or "0" count as no selection.
	 */
	private void saveDefaultValuesInCache() {
		if(!CommonUtils.isAllNullOrEmpty(viewDetailModel.getORD_DEST_PROFILE_I())&& !viewDetailModel.getORD_DEST_PROFILE_I().equals("0")) {
			UTMReservationDestinationModel model = new UTMReservationDestinationModel();
			model.setProfileId(viewDetailModel.getORD_DEST_PROFILE_I());
			model.setFacilityName(viewDetailModel.getDEST_FACILITY_N());
			model.setLocationCity333(viewDetailModel.getDEST_CITY_333_N());
			model.setLocationFullCity(viewDetailModel.getDEST_CITY_FULL_N());
			model.setLocationFullName(viewDetailModel.getDEST_CUST_FULL_N());
			model.setLocationState(viewDetailModel.getDEST_STATE_N());
			model.setIsChecked(true);
			cacheManager.putToCache("UTM_RESERVATION_SELECTED_DESTINATION_KEY", model);
			mUserSelectedModel.setDestinationModel(model);
		}

		if(!CommonUtils.isAllNullOrEmpty(viewDetailModel.getORD_LDPR_PROFILE_I())&& !viewDetailModel.getORD_LDPR_PROFILE_I().equals("0")) {
			UTMReservationLoadOriginParentModel originParentModel = new UTMReservationLoadOriginParentModel();
			originParentModel.setProfileId(viewDetailModel.getORD_LDPR_PROFILE_I());
			originParentModel.setLoadOrigParentCity333Name(viewDetailModel.getLDPR_CITY_333_N());
			originParentModel.setLoadOrigParentFullName(viewDetailModel.getLDPR_CUST_FULL_N());
			originParentModel.setLoadOrigParentFullCityName(viewDetailModel.getLDPR_CITY_FULL_N());
			originParentModel.setLoadOrigParentState(viewDetailModel.getLDPR_STATE_N());
			// The origin parent's facility name prefers LDPR_CUST_N from the reservation detail
			// and falls back to LDPR_FACILITY_N from the view detail.
			if(!CommonUtils.isAllNullOrEmpty(resDetailModel.getLDPR_CUST_N()))
			originParentModel.setFacilityName(resDetailModel.getLDPR_CUST_N());
			else
			originParentModel.setFacilityName(viewDetailModel.getLDPR_FACILITY_N());

			originParentModel.setLoadOrigParent333Name(viewDetailModel.getLDPR_CUST_333_N());
			originParentModel.setIsChecked(true);
			cacheManager.putToCache("UTM_RESERVATION_SELECTED_ORIGIN_PARENT",originParentModel);
			mUserSelectedModel.setOriginParentModel(originParentModel);
		}
			// Unlike the profile ids, the set ID has no "0" check; any non-empty value is used.
			if(!CommonUtils.isAllNullOrEmpty(viewDetailModel.getORD_PREF_SET_I())){
				UTMReservationPreferredSetIdModel model1=new UTMReservationPreferredSetIdModel();
				model1.setSetId(viewDetailModel.getORD_PREF_SET_I());
				model1.setChecked(true);
				cacheManager.putToCache("UTM_RESERVATION_SELECTED_SET_ID_MODEL_KEY",model1);
				mUserSelectedModel.setPreferredSetIdModel(model1);
			}
		if(!CommonUtils.isAllNullOrEmpty(viewDetailModel.getORD_LDOR_PROFILE_I())&& !viewDetailModel.getORD_LDOR_PROFILE_I().equals("0")) {
			UTMReservationLoadOriginModel model2 = new UTMReservationLoadOriginModel();
			model2.setProfileId(viewDetailModel.getORD_LDOR_PROFILE_I());
			model2.setLocationFullName(viewDetailModel.getLDOR_CUST_FULL_N());
			model2.setLoadOriginCity333Name(viewDetailModel.getLDOR_CITY_333_N());
			model2.setLocationState(viewDetailModel.getLDOR_STATE_N());
			model2.setFacilityName(viewDetailModel.getLDOR_FACILITY_N());
			model2.setLocationFullCity(viewDetailModel.getLDOR_CITY_FULL_N());
			model2.setIsChecked(true);
			cacheManager.putToCache("UTM_RESERVATION_SELECTED_LOAD_ORIGIN_KEY", model2);
			mUserSelectedModel.setLoadOriginModel(model2);
		}
	}

	/**
	 * Input is valid only when cars is a non-zero number, the size text is not the hint item and
	 * the chosen gateway is not the "Select One" entry. Example: cars "0" gives false; cars "3"
	 * with a real size and gateway gives true. No gateway selection at all does not fail this
	 * check.
	 */
	private boolean checkFromInputValues() {
		String tempCars = mEtCars.getText().toString().trim();
		String tempSize = mEtSizeVal.getText().toString().trim();
		boolean strInputStatus = false;
		if (CommonUtils.isAllNullOrEmpty(tempCars) || Integer.parseInt(tempCars) == 0) {
			strInputStatus = false;
		}else{
			strInputStatus=true;
		}
		if (tempSize.equalsIgnoreCase(getString(R.string.common_spinner_first_hint_item))) {
			strInputStatus = false;
		}
		if (mUserSelectedModel.getOriginGateWayModel()!=null) {
			if (mUserSelectedModel.getOriginGateWayModel().getDistrictCode()
					.equalsIgnoreCase("Select One")) {
				strInputStatus = false;
			}
		}
		return strInputStatus;
	}

	/**
	 * Runs after each redraw and after every edit of the cars field. Example: valid input with
	 * nothing changed outside the duplicate flow leaves Save disabled.
	 */
	private void checkNextButtonState() {
		boolean inputStatus = checkFromInputValues();
		// Valid input only enables saving when something changed or in the duplicate flow
		if (!isValueChanged() && inputStatus && !isDuplicateRequest) {
			inputStatus = false;
		}
		if (inputStatus) {
			getNextButton().setEnabled(true);
		} else {
			getNextButton().setEnabled(false);
		}
	}

	/**
	 * Runs once the gateway list has arrived and shows the content area. The number shown is the
	 * request number for request-type statuses and the reservation number otherwise.
	 */
	private void displayData() {
		String deliveryDate;
		String consigneeString;
		StringBuilder reqNo;
		mLayoutContainer.setVisibility(View.VISIBLE);
		UTMReservationUtils.setShortImageOfRequestType(this, viewDetailModel.getORD_STATUS_C(), mTvShortForm, null);
		reqNo = new StringBuilder();
		if (UTMReservationUtils.isReservationTypeRequest(viewDetailModel.getORD_STATUS_C())) {
			reqNo.append(viewDetailModel.getORD_REQUEST_N());
		} else {
			reqNo.append(viewDetailModel.getORD_RESERVATION_N());
		}
		mTvReqResNo.setText(reqNo.toString());
		deliveryDate = DateUtils.convertDateFormatToAnotherDateFormat(viewDetailModel.getORD_EST_DELV_DATE(),
				"yyyy-MM-dd", "MM/dd/yyyy");
		mTvDeliveryDateVal.setText(deliveryDate);
		consigneeString = UTMReservationUtils.getDisplayNameFormatted(viewDetailModel.getCONS_CUST_FULL_N(),
				viewDetailModel.getCONS_FACILITY_N(), viewDetailModel.getCONS_CITY_333_N(),
				viewDetailModel.getCONS_STATE_N());
		mTvConsigneeVal.setText(consigneeString);
		// Setting the cars text fires the TextWatcher; afterTextChanged then re-evaluates Save,
		// while onTextChanged only recalculates when the field has focus.
		mEtCars.setText(viewDetailModel.getORD_CARS_Q());
		// Raw saved tons are shown first; populateValueOnUI replaces them with the formatted size
		// once a quantity selection exists.
		mEtSizeVal.setText(viewDetailModel.getORD_TONS_Q());
		mTvTotalValueSize.setText("");
		if (!CommonUtils.isAllNullOrEmpty(resDetailModel.getCUST_COMMENTS())) {
			mUserSelectedModel.setUserComment(resDetailModel.getCUST_COMMENTS());
			mTVCommentVal.setText(resDetailModel.getCUST_COMMENTS());
			UTMReservationUtils.enableEditTextView(this, mTvAddComment);
		} else {
			UTMReservationUtils.enableAddTextView(this, mTvAddComment);
			mTVCommentVal.setText(getString(R.string.utm_reservation_please_add_comment));
		}
		if(mUserSelectedModel.getOriginGateWayModel()!=null)
		mEtOriginGateWay.setText(mUserSelectedModel.getOriginGateWayModel().getDistrictName());
	}

	/**
	 * Unlike the other pickers, there is no cache check here; the destination list is cached when
	 * the screen loads in onDestinationForConsListener.
	 */
	private void addDestinationClickEvent() {
		Class<?> className = UTMReservationSelectDestinationActivity.class;
		invokeIntent(className);
	}

	/**
	 * Fetches the origin-parent list only when it is not cached; onLoadOriginParentResponse caches
	 * it and opens the same screen, so later clicks open it directly.
	 */
	private void addOriginParentClickEvent() {
		List<UTMReservationLoadOriginParentModel> originParentList = (List<UTMReservationLoadOriginParentModel>) cacheManager
				.getFromCache("UTM_RESERVATION_LOAD_ORIGIN_PARENT_LIST_KEY");
		if (originParentList == null) {
			invokeLoadOriginParentService();
		} else {
			Class<?> className = UTMReservationOriginParentActivity.class;
			invokeIntent(className);
		}
	}

	/**
	 * Needs commodity, origin-parent and gateway models. populateValueOnUI enables this label only
	 * when parent and gateway are both set; an uncached list goes through onLoadOriginListResponse
	 * before the screen opens.
	 */
	private void addLoadOriginClickEvent() {
		String commodity = mUserSelectedModel.getCommodityModel().getCommodity();
		List<UTMReservationLoadOriginModel> originParentList = (List<UTMReservationLoadOriginModel>) cacheManager
				.getFromCache("UTM_RESERVATION_LOAD_ORIGIN_LIST_KEY");
		if (originParentList == null) {
			mCommonServiceManager.fetchLoadOriginListForLDPR(commodity,mUserSelectedModel.getOriginParentModel().getProfileId(),mUserSelectedModel.getOriginGateWayModel().getDistrictCode());
		} else {
			Class<?> className = UTMReservationGrainLoadOriginActivity.class;
			invokeIntent(className);
		}
	}

	/**
	 * Same lazy pattern as the origin parent: fetch the set-ID list when absent, otherwise open
	 * the picker; onGetSetIdResponse caches the list and opens the picker.
	 */
	private void addPreferredSetIdClickEvent() {
		List<?> setIdList = (List<?>) cacheManager
				.getFromCache("UTM_RESERVATION_SET_ID_STRING_LIST_KEY");
		if (setIdList == null) {
			invokePrefSetIdService();
		} else {
			Class<?> className = UTMReservationPreferredSetIdActivity.class;
			invokeIntent(className);
		}
	}

	private void editDeliveryDateClicked() {
		Calendar today = Calendar.getInstance();
		Calendar activeDate = Calendar.getInstance();
		// The largest representable Date is set, and its millis are passed as the last picker
		// argument beside the millis computed from today.
		activeDate.setTime(new Date(Long.MAX_VALUE));
		/*Set minimum and maximum date to select in custom calendar */
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);
		if (!user.isInternal()) {
			today.add(Calendar.HOUR_OF_DAY, 0);
			today.set(Calendar.MINUTE, 0);
			today.set(Calendar.DAY_OF_MONTH, 5);
		} else {
			today.add(Calendar.HOUR_OF_DAY, 0);
			today.set(Calendar.MINUTE, 0);
			today.set(Calendar.DAY_OF_MONTH, 0);
		}
		UTMDateTimePickerDialog datePickerDialog = new UTMDateTimePickerDialog(this, onDateTimeSetListener,
				today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DATE),
				today.get(Calendar.HOUR_OF_DAY), 0, false, today.getTimeInMillis(), activeDate.getTimeInMillis());
		datePickerDialog.hideTimePicker();
		// The shown delivery date is parsed as MM/dd/yyyy; the picker is preset to it only when
		// DateUtils.housDiff between the computed calendar and that date is non-negative.
		Date javaDate = DateUtils.getDate(mTvDeliveryDateVal.getText().toString().trim(), "MM/dd/yyyy");
		if (DateUtils.housDiff(today.getTime(), javaDate) >= 0) {
			Calendar orderDateCalendar = Calendar.getInstance();
			orderDateCalendar.setTime(javaDate);
			datePickerDialog.setDateInDatePicker(orderDateCalendar.get(Calendar.YEAR),
					orderDateCalendar.get(Calendar.MONTH), orderDateCalendar.get(Calendar.DATE));
		}

	}

	/**
	 * Builds the chosen day at 00:00 and writes it as MM/dd/yyyy. It then redraws so Save reflects
	 * the new date and requests a target load date for the selected load origin.
	 */
	UTMDateTimePickerDialog.OnDateTimeSetListener onDateTimeSetListener = new UTMDateTimePickerDialog.OnDateTimeSetListener() {
		@Override
		public void onDateTimeSet(CustomDatePicker view, int year, int monthOfYear, int dayOfMonth,
				CustomTimePicker timeView, int hourOfDay, int minute) {
			Calendar cal = Calendar.getInstance();
			cal.set(year, monthOfYear, dayOfMonth, 0, 0);
			Date date = cal.getTime();
			final String dateString = DateUtils.getFormattedDateFromDateObj(date, "MM/dd/yyyy");
			mTvDeliveryDateVal.setText(dateString);
			onResumeOverridden();
			getTargetLoadDateForSelectedLoadOrigin();
		}
	};

	/**
	 * All clickable views route here by id; the size and gateway fields open in-screen dialogs,
	 * while the other labels open sub-screens or fetch their lists first.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_destination:
			addDestinationClickEvent();
			break;
		case R.id.tv_origin_parent:
			addOriginParentClickEvent();
			break;
		case R.id.tv_load_origin:
			addLoadOriginClickEvent();
			break;
		case R.id.tv_preferred_set_id:
			addPreferredSetIdClickEvent();
			break;
		case R.id.et_size_value:
			invokeSizePopup();
			break;
		case R.id.et_origin_gateway_value:
			invokeOriginGateWayDialog();
			break;
		case R.id.tv_edit_delivery_date:
			editDeliveryDateClicked();
			break;
		case R.id.tv_comment_add_label:
			addCommentClicked();
			break;
		case R.id.tv_next:
			nextButtonClickEvent();
			break;

		default:
			break;
		}
	}

	/**
	 * Shared by the size and gateway dialogs: their adapters receive the dialog, and when it
	 * closes the screen redraws from the shared selection model.
	 */
	DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
		@Override
		public void onDismiss(DialogInterface dialog) {
			onResumeOverridden();
		}
	};

	private void addCommentClicked() {
		Class<?> className = UTMReservationAddCommentActivity.class;
		invokeIntent(className);
	}

	private void invokeSizePopup() {
		// A new dialog is built only when none is showing, so repeated taps do not stack dialogs;
		// it uses mQuantityList as built by setQuantityList.
		if (mSizeDialog == null || !mSizeDialog.isShowing()) {
			mSizeDialog = new AlertDialog.Builder(mContext).create();
			View mLayout = LayoutInflater.from(mContext).inflate(R.layout.utm_reservation_list_dialog, null);
			ListView mListView = (ListView) mLayout.findViewById(R.id.lv_list_items);
			mSizeAdapter = new UTMReservationSizeListAdapter(mContext, mQuantityList, mSizeDialog);
			mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			mListView.setAdapter(mSizeAdapter);

			mSizeDialog.setView(mLayout, 0, 0, 0, 0);
			mSizeDialog.show();
			mSizeDialog.setOnDismissListener(dismissListener);

		}

	}

	/**
	 * Puts the hint entry at index 0, then one entry per car unit. The unit whose size equals
	 * strTons (compared with equals, so strTons must be non-null) is cloned, given the saved car
	 * count, marked checked, cached and set as the selected quantity. Without a match the
	 * selection stays null.
	 */
	private void setQuantityList(List<UTMReservationCarUnitModel> carUnitList, String strTons) {
		UTMReservationQuantityModel quantityHintModel;
		UTMReservationQuantityModel quantityModel;
		UTMReservationQuantityModel selectedModel;
		mQuantityList = new ArrayList<UTMReservationQuantityModel>();

		quantityHintModel = new UTMReservationQuantityModel();
		quantityHintModel.setNoOfTons(getString(R.string.common_spinner_first_hint_item));
		quantityHintModel.setUnitCode("");
		quantityHintModel.setUnitDesc("");
		mQuantityList.add(quantityHintModel);

		for (UTMReservationCarUnitModel model : carUnitList) {
			quantityModel = new UTMReservationQuantityModel();
			quantityModel.setNoOfTons(model.getSize());
			quantityModel.setUnitCode(model.getUnitCode());
			quantityModel.setUnitDesc(model.getUnitDesc());
			if(strTons.equals(model.getSize())) {
				selectedModel = quantityModel.clone();
				selectedModel.setNoOfCars(viewDetailModel.getORD_CARS_Q());
				selectedModel.setTotalBushels();
				selectedModel.setIsChecked(true);
				cacheManager.putToCache("UTM_RESERVATION_SELECTED_QUANTITY", selectedModel);
				mUserSelectedModel.setQuantityMode(selectedModel);
			}
			mQuantityList.add(quantityModel);
		}
	}

	/**
	 * Selects a clone of the first gateway whose district code equals the saved one, so the list
	 * entry itself stays unchecked; null entries are skipped, and without a match no gateway is
	 * selected.
	 */
	private void saveDefaultOriginGatewayInCache(List<UTMReservationOriginGatewayModel> originGateWayList,String districtCode) {
		for (UTMReservationOriginGatewayModel model : originGateWayList) {
			if ((model != null) && (model.getDistrictCode().equals(districtCode))){
				UTMReservationOriginGatewayModel selectedModel = model.clone();
				selectedModel.setIsChecked(true);
				mUserSelectedModel.setOriginGateWayModel(selectedModel);
				cacheManager.putToCache("UTM_RESERVATION_SELECTED_ORIGIN_GATEWAY",selectedModel);
				break;
			}
		}
	}

	/**
	 * First call of the load chain: the response lands in onDestinationForConsListener, which
	 * requests the origin gateways next.
	 */
	private void invokeDestinationListService() {
		String commodity = mUserSelectedModel.getCommodityModel().getCommodity();
        String consigneeProfileId=mUserSelectedModel.getConsigneeModel().getProfileId();
        mCommonServiceManager.fetchDestinationsListForSelectedCons(commodity,consigneeProfileId);
    }

	private void invokeOriginGateWaysList() {
		String commodity = mUserSelectedModel.getCommodityModel().getCommodity();
		mCommonServiceManager.fetchOriginGateways(commodity);
	}

	/**
	 * Built the same way as the size dialog, but the list view starts at a fixed 400-pixel height
	 * and is then limited again after showing.
	 */
	private void invokeOriginGateWayDialog() {
		if (mOriginGateWayDialog == null || !mOriginGateWayDialog.isShowing()) {
			mOriginGateWayDialog = new AlertDialog.Builder(mContext).create();
			View mLayout = LayoutInflater.from(mContext).inflate(R.layout.utm_reservation_list_dialog, null);
			ListView mListView = (ListView) mLayout.findViewById(R.id.lv_list_items);
			mListView.setLayoutParams(new LinearLayout.LayoutParams
					(LinearLayout.LayoutParams.MATCH_PARENT,400));
			UTMReservationOriginGateWayAdapter mGateWayAdapter = new UTMReservationOriginGateWayAdapter(mContext,
					mOriginGateWayList, mOriginGateWayDialog);

			mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			mListView.setAdapter(mGateWayAdapter);
			mOriginGateWayDialog.setView(mLayout, 0, 0, 0, 0);
			mOriginGateWayDialog.show();
			mOriginGateWayDialog.setOnDismissListener(dismissListener);

			// The cap is 300 density-independent pixels; for example, density 2.0 gives 600
			// pixels, applied only when the list's total height exceeds it.
			int max_height=(int) (300*Resources.getSystem().getDisplayMetrics().density);
			if(UTMReservationUtils.getTotalHeightofListView(mListView)>max_height) {
				mListView.setLayoutParams(new LinearLayout.LayoutParams
						(LinearLayout.LayoutParams.MATCH_PARENT,max_height));
			}


		}
	}

	private void invokePrefSetIdService() {
		String commodity = mUserSelectedModel.getCommodityModel().getCommodity();
        String consigneeProfile=mUserSelectedModel.getConsigneeModel().getProfileId();
		mCommonServiceManager.fetchGetSetIds(commodity,consigneeProfile);
	}

	/**
	 * Needs a selected gateway; the origin-parent label is only enabled in populateValueOnUI when
	 * one exists.
	 */
	private void invokeLoadOriginParentService() {
		String commodity = mUserSelectedModel.getCommodityModel().getCommodity();
		String districtCode = mUserSelectedModel.getOriginGateWayModel().getDistrictCode();
		mCommonServiceManager.fetchLoadOriginParentsList(commodity, districtCode);
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Only recalculates while the cars field has focus, so text set by code while another view
		// holds focus does not recompute the total here.
		if(mEtCars.hasFocus()){
			if(mUserSelectedModel.getQuantityMode()!=null)
			setQuantityInfo(mUserSelectedModel.getQuantityMode().getNoOfTons());
		}

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Save state is re-evaluated after every edit of the cars field.
		checkNextButtonState();
	}

	/**
	 * A successful update ends the screen with the same teardown as back: clear this screen's
	 * keys, restore the caller's cache, finish.
	 */
	@Override
	public void onUpdateReservationResponse(UTMReservationSubmitUnitTrainOrderResponseModel response) {
		clearCache();
		putPreviousCacheBack();
		finish();
	}
	@Override
	public void onSubmitUnitTrainResponse(UTMReservationSubmitUnitTrainOrderResponseModel response) {
		clearCache();
		putPreviousCacheBack();
		finish();
	}

	/**
	 * Caches the whole response plus its car-unit and destination lists, builds the size choices
	 * around the saved tons, then continues the chain with the origin-gateway fetch.
	 */
	@Override
	public void onDestinationForConsListener(UTMReservationGetDestinationResponseModel response) {
		cacheManager.putToCache("UTM_RESERVATION_GET_DESTINATION_FOR_SELECTED_CONSIGNEE",response);
		cacheManager.putToCache("UTM_RESERVATION_QUANTITY_STRING_LIST",response.getCarUnitList());
		cacheManager.putToCache("UTM_RESERVATION_DESTINATION_LIST_KEY",response.getDestinationList());
		setQuantityList(response.getCarUnitList(),viewDetailModel.getORD_TONS_Q());
		invokeOriginGateWaysList();
	}

	@Override
	public void onDestinationListResponse(UTMReservationGetDestinationResponseModel response) {
	}

	/**
	 * The placeholder is inserted before the list is kept and before the saved gateway is matched;
	 * displayData then shows the order, and the target-load-date request ends the initial load.
	 */
	@Override
	public void onOriginGateWayResponse(UTMReservationGetOriginGatewayResponseModel response) {
		cacheManager.putToCache("UTM_RESERVATION_ORIGIN_GATEWAY_LIST",
				response.getOriginGatewayList());
        addOriginGateWaySelectLabel(response.getOriginGatewayList());
		mOriginGateWayList = response.getOriginGatewayList();
		// ORD_DISTRICT_C is trimmed before matching and must be non-null here.
		saveDefaultOriginGatewayInCache(response.getOriginGatewayList(),viewDetailModel.getORD_DISTRICT_C().trim());
		displayData();
		getTargetLoadDateForSelectedLoadOrigin();
	}


	/**
	 * Inserts a "Select One" entry at index 0 of the given list itself; populateValueOnUI and
	 * checkFromInputValues test for this district code.
	 */
	private void addOriginGateWaySelectLabel(List<UTMReservationOriginGatewayModel> originGatewayList) {
		UTMReservationOriginGatewayModel temp=new UTMReservationOriginGatewayModel();
		temp.setDistrictCode("Select One");
		temp.setDistrictName("Select One");
		temp.setFacilityName("Select One");
		originGatewayList.add(0,temp);

	}


	/**
	 * Caches the fetched list first, so the opened screen and later clicks find it.
	 */
	@Override
	public void onLoadOriginParentResponse(UTMReservationLoadOriginParentResponseModel response) {
		cacheManager.putToCache("UTM_RESERVATION_LOAD_ORIGIN_PARENT_LIST_KEY",
				response.getOriginParentList());
		Class<?> className = UTMReservationOriginParentActivity.class;
		invokeIntent(className);
	}

    @Override
    public void onGetSetIdResponse(UTMReservationGetSetIdResponseModel response) {
        cacheManager.putToCache("UTM_RESERVATION_SET_ID_STRING_LIST_KEY",
                response.getSetIdList());
        Class<?> className = UTMReservationPreferredSetIdActivity.class;
        invokeIntent(className);
    }

    /**
     * Caches the load-origin list. Without a destination or delivery date no load dates can be
     * asked for, so the picker opens at once. Otherwise target dates for the whole list are
     * fetched, and onTargetLoadDateListener opens the picker after filling them in.
     */
    @Override
	public void onLoadOriginListResponse(UTMReservationGetLoadOriginResponseModel response) {
		List<UTMReservationLoadOriginModel> loadOriginModelList;
		cacheManager.putToCache("UTM_RESERVATION_LOAD_ORIGIN_LIST_KEY",
				response.getLoadOriginList());
		String strDestProfileId = null;
		if(mUserSelectedModel.getDestinationModel()!=null)
		strDestProfileId = mUserSelectedModel.getDestinationModel().getProfileId();

		String strDeliveryDate = mTvDeliveryDateVal.getText().toString().trim();
		strDeliveryDate = DateUtils.convertDateFormatToAnotherDateFormat(strDeliveryDate, "MM/dd/yyyy",
				"yyyy-MM-dd");
		if ((CommonUtils.isAllNullOrEmpty(strDestProfileId))
				|| (CommonUtils.isAllNullOrEmpty(strDeliveryDate))) {
			Class<?> className = UTMReservationGrainLoadOriginActivity.class;
			invokeIntent(className);
		} else {
			loadOriginModelList = response.getLoadOriginList();
			fetchTargetLoadDate(loadOriginModelList);
		}
	}

	private void nextButtonClickEvent() {
		invokeSubmitUpdateUnitTrain();
	}

	/**
	 * Collects the form into one order detail. Empty cars or tons become "0", an empty destination
	 * id becomes "0" with blank destination fields, and the gateway model must not be null. Coal
	 * class, weigh indicator and status come from the saved order; contract, route and junction
	 * ids from the reservation detail.
	 */
	private void invokeSubmitUpdateUnitTrain() {
		String carUnitDesc = "";
		if (mUserSelectedModel.getQuantityMode() != null)
			carUnitDesc = mUserSelectedModel.getQuantityMode().getUnitDesc();
		String carString = mEtCars.getText().toString();
		if (CommonUtils.isAllNullOrEmpty(carString)) {
			carString = "0";
		}
		String noOfTons = "";
		if (mUserSelectedModel.getQuantityMode() != null)
			noOfTons = mUserSelectedModel.getQuantityMode().getNoOfTons();
		if (CommonUtils.isAllNullOrEmpty(noOfTons)) {
			noOfTons = "0";
		}
		String strPrefSetId = "";
		String districtCode = mUserSelectedModel.getOriginGateWayModel().getDistrictCode();
		if (mUserSelectedModel.getPreferredSetIdModel() != null)
			strPrefSetId = mUserSelectedModel.getPreferredSetIdModel().getSetId();
		String strUserComment = "";
		if (!CommonUtils.isAllNullOrEmpty(mUserSelectedModel.getUserComment())) {
			strUserComment = mUserSelectedModel.getUserComment().trim();
		}
		UTMReservationSubmitRequestModel.SubmitOrderDetail model = new UTMReservationSubmitRequestModel.SubmitOrderDetail();
		model.setCommodity(mUserSelectedModel.getCommodityModel().getCommodity());

		if(mUserSelectedModel.getDestinationModel()!=null) {
			model.setDestCity333Name(mUserSelectedModel.getDestinationModel().getLocationCity333());
			model.setDestFacilityName(mUserSelectedModel.getDestinationModel().getFacilityName());
			model.setDestFullCityName(mUserSelectedModel.getDestinationModel().getLocationFullCity());
			model.setDestprofileId(mUserSelectedModel.getDestinationModel().getProfileId());
			model.setDestState(mUserSelectedModel.getDestinationModel().getLocationState());
		}
		if(mUserSelectedModel.getLoadOriginModel()!=null) {
			model.setLoadOriginFacilityName(mUserSelectedModel.getLoadOriginModel().getFacilityName());
			if(!CommonUtils.isAllNullOrEmpty(mUserSelectedModel.getLoadOriginModel().getLocationFullCity()))
			model.setLoadOriginFullCityName(mUserSelectedModel.getLoadOriginModel().getLocationFullCity());
			else
			model.setLoadOriginFullCityName("");
			model.setLoadOriginState(mUserSelectedModel.getLoadOriginModel().getLocationState());
			model.setLoadOrigProfileId(mUserSelectedModel.getLoadOriginModel().getProfileId());
		}if(mUserSelectedModel.getOriginParentModel()!=null)
				model.setLoadOrigParentProfileId(mUserSelectedModel.getOriginParentModel().getProfileId());

			// An absent origin parent is sent as "0", in line with the saved order treating "0" as
			// no selection.
			if (CommonUtils.isAllNullOrEmpty(model.getLoadOrigParentProfileId())) {
				model.setLoadOrigParentProfileId("0");
			}


			if (CommonUtils.isAllNullOrEmpty(model.getLoadOrigProfileId())) {
                model.setLoadOrigProfileId("0");
                model.setLoadOriginFacilityName("");
                model.setLoadOriginFullCityName("");
                model.setLoadOriginState("");
                model.setLoadOrigProfileId("");

            }

        if (CommonUtils.isAllNullOrEmpty(model.getDestprofileId())) {
            model.setDestprofileId("0");
            model.setDestCity333Name("");
            model.setDestFacilityName("");
            model.setDestFullCityName("");
            model.setDestState("");

        }
		if(mUserSelectedModel.getConsigneeModel()!=null)
		model.setConsigneeProfileId(mUserSelectedModel.getConsigneeModel().getProfileId());
		model.setRequestedUserId(user.getUserId());
		// The MM/dd/yyyy label is sent in yyyy-MM-dd'T'HH:mm:ss.SSSSS form; the submission date,
		// when present, is converted from yyyy-MM-dd into the same pattern.
		String strDeliveryDate = mTvDeliveryDateVal.getText().toString();
		strDeliveryDate = DateUtils.convertDateFormatToAnotherDateFormat(strDeliveryDate, "MM/dd/yyyy",
				"yyyy-MM-dd'T'HH:mm:ss.SSSSS");
		model.setRequestedLoadDate("");
		model.setDeliverydate(strDeliveryDate);
		model.setNoOfCars(carString);
		model.setNoOfTons(noOfTons);
		model.getCoalClass().setDescription("");
		model.getCoalClass().setId(viewDetailModel.getORD_COAL_CLASS_I());
		model.setWeighInd(viewDetailModel.getORD_WEIGH_IND_C());
		model.setCarUnitType(carUnitDesc);
		model.setOperationType("");
		model.setOrderStatus(viewDetailModel.getORD_STATUS_C());
		model.setOrderSubmissionDate("");
		if (!CommonUtils.isAllNullOrEmpty(viewDetailModel.getORD_SUBMIT_DATE())) {
			String orderSubmissionDate = DateUtils
					.convertDateFormatToAnotherDateFormat(viewDetailModel.getORD_SUBMIT_DATE(), "yyyy-MM-dd",
							"yyyy-MM-dd'T'HH:mm:ss.SSSSS");
			model.setOrderSubmissionDate(orderSubmissionDate);
		}
		model.setOriginGateway(districtCode);
		model.setOwnerCode(resDetailModel.getOWNER_CODE_I());
		model.setPreferredCarType("");
		model.setSetId(strPrefSetId);
		model.setSize(noOfTons);
		model.setWeighAgreementInd("");
		model.setThrdPartyProfileId(resDetailModel.getTHRD_PROFILE_I());
		model.getRoute().setRouteId(resDetailModel.getROUTE());
		model.getRoute().setRouteJunctionId(resDetailModel.getJUNCT());
        model.setOffRoadId(resDetailModel.getOFF_ROAD_I());
        model.setOffJunctionId(resDetailModel.getOFF_JUNCTION_I());
        model.setOnJunctionId(resDetailModel.getON_JUNCTION_I());
        model.setOnRoadId(resDetailModel.getON_ROAD_I());
		// The full contract name joins CONTRACT_C and CONTRACT_I with no separator, skipping empty
		// parts; for example "AB" and "123" give "AB123".
		StringBuilder contract_I_Combination = new StringBuilder();
		if (!CommonUtils.isAllNullOrEmpty(resDetailModel.getCONTRACT_C())) {
			contract_I_Combination.append(resDetailModel.getCONTRACT_C());
		}

		if (!CommonUtils.isAllNullOrEmpty(resDetailModel.getCONTRACT_I())) {
			contract_I_Combination.append(resDetailModel.getCONTRACT_I());
		}
		model.getContract().setFullContractName(contract_I_Combination.toString());
		model.getContract().setContractName(resDetailModel.getCONTRACT_C());
		model.getContract().setContractNumber(resDetailModel.getCONTRACT_I());
		model.getContract().setContractGK(resDetailModel.getCONTRACT_GK());
		model.getContract().setEffectiveDate("");
		model.getContract().setExpiryDate("");
		model.getContract().setFreightPayerList(null);
		model.getContract().setFreightPayerName("");
		model.getContract().setLeat("");
		model.getContract().setPaymentMethod(resDetailModel.getPAYMENT_METHOD());
		model.getContract().setStccCode(resDetailModel.getSTCC());
		model.getContract().setStccDesc("");
		model.setComments(strUserComment);
		// A duplicate clears the request and reservation ids and goes out as a new submission
		// holding this single order; an update keeps the saved ids and uses the update call. Each
		// response path ends the screen.
		if (isDuplicateRequest) {
			model.setRequestId("");
			model.setReservationId("");
			UTMReservationSubmitRequestModel reqModel = new UTMReservationSubmitRequestModel();
			List<UTMReservationSubmitRequestModel.SubmitOrderDetail> orderList = reqModel.getOrders();
			if(mUserSelectedModel.getTemplateModel()!=null)
			reqModel.setTemplateId(mUserSelectedModel.getTemplateModel().getTemplateId());
			else
			reqModel.setTemplateId("");
			reqModel.setIsInternalUser(user.isInternal() ? "Y" : "N");
			reqModel.setUserId(user.getUserId());
			reqModel.setError(null);
			orderList.add(model);
			reqModel.setOrders(orderList);
			mCommonServiceManager.submitUnitTrainOrder(reqModel);
		} else {
			model.setRequestId(viewDetailModel.getORD_REQUEST_N());
			model.setReservationId(viewDetailModel.getORD_RESERVATION_N());
			UTMReservationUpdateRequestModel reqModel = new UTMReservationUpdateRequestModel();
			reqModel.setIsInternalUser(user.isInternal() ? "Y" : "N");
			reqModel.setUserId(user.getUserId());
			reqModel.setOrder(model);
			mCommonServiceManager.updateReservation(reqModel);
		}
	}

	/**
	 * For a scheduled order outside the duplicate flow, the delivery date, cars, size, gateway,
	 * origin parent, load origin and set ID cannot be edited; destination and comment stay
	 * editable.
	 */
	private void disableNonUpdatableViewsForStatus(){
		String status=viewDetailModel.getORD_STATUS_C();
			if(!isDuplicateRequest &&status.equals(OrderStatusType.SCHEDULED.getKey())){
				mTvDeliveryDateEdit.setVisibility(View.INVISIBLE);
				mEtCars.setEnabled(false);
				mEtSizeVal.setEnabled(false);
				mEtOriginGateWay.setEnabled(false);
				mTvOriginParentAddEdit.setVisibility(View.INVISIBLE);
				mTvLoadOriginTargetDateAddEdit.setVisibility(View.INVISIBLE);
				mTvPrefSetIdAddEdit.setVisibility(View.INVISIBLE);
				mEtCars.clearFocus();
			}
	}
	
	/**
	 * With a load origin and a delivery date, the flag is set so the response updates only that
	 * origin's target date; otherwise the screen just redraws.
	 */
	private void getTargetLoadDateForSelectedLoadOrigin(){
		String strDeliveryDate = mTvDeliveryDateVal.getText().toString().trim();

		if((mUserSelectedModel.getLoadOriginModel()!=null)&&!CommonUtils.isAllNullOrEmpty(strDeliveryDate)){
			isTargetLoadDateForExistingLoadOrigin=true;
			List<UTMReservationLoadOriginModel> loadOriginList=new ArrayList<>();
			loadOriginList.add(mUserSelectedModel.getLoadOriginModel());
			fetchTargetLoadDate(loadOriginList);

		}else{
			onResumeOverridden();
		}
	}
	
	/**
	 * Formats the delivery date as yyyy-MM-dd and joins each load origin's numeric profile id,
	 * padded via CommonUtils.appendLeadingZero to width 5, with no separator. A non-numeric id is
	 * logged and skipped. No request is sent without a destination profile id or a date.
	 */
	private void fetchTargetLoadDate(List<UTMReservationLoadOriginModel> loadOriginList){
		/*Pick the data from User Selected Model */
		String strCmdCode = mUserSelectedModel.getCommodityModel().getCommodity();
		String strDestProfileId = null;
		if(mUserSelectedModel.getDestinationModel()!=null)
		strDestProfileId = mUserSelectedModel.getDestinationModel().getProfileId();

		String strLoadDate = mTvDeliveryDateVal.getText().toString().trim();
		strLoadDate = DateUtils.convertDateFormatToAnotherDateFormat(strLoadDate, "MM/dd/yyyy", "yyyy-MM-dd");
		StringBuilder strLDOProfileId = new StringBuilder();
		for (UTMReservationLoadOriginModel model : loadOriginList) {
			try{
				int formattedLdorInt=Integer.parseInt(model.getProfileId());
				String loadOrigProfileI=CommonUtils.appendLeadingZero(formattedLdorInt, 5);
				strLDOProfileId.append(loadOrigProfileI);
			}catch (Exception e) {
				Log.e(LOG_TAG,e.getMessage());
			}

		}
		if ((!CommonUtils.isAllNullOrEmpty(strDestProfileId)) && (!CommonUtils.isAllNullOrEmpty(strLoadDate))) {
			mCommonServiceManager.fetchLoadDates("INQU", strCmdCode, strDestProfileId, strLoadDate,
					strLDOProfileId.toString());
		}
	
		
	}

	/**
	 * The flag tells the two callers apart: for the existing load origin, the matching result's
	 * date is stored on the selected model and the screen redraws; otherwise dates go onto the
	 * cached list and the load-origin picker opens.
	 */
	@Override
	public void onTargetLoadDateListener(UTMReservationLoadDateResponseModel response) {
		if(isTargetLoadDateForExistingLoadOrigin){
			// Reset before processing, so the next response, such as one for the full list, takes
			// the other branch.
			isTargetLoadDateForExistingLoadOrigin=false;
			String strLoadDate;
			for(UTMReservationLoadDateModel model:response.getResultset()){
				String ldorProfileId=model.getLDOR_PROFILE_I();
				if(!CommonUtils.isAllNullOrEmpty(ldorProfileId)){
					if(ldorProfileId.equalsIgnoreCase(mUserSelectedModel.getLoadOriginModel().getProfileId()))
					{
						strLoadDate = model.getLOAD_DATE();
						mUserSelectedModel.getLoadOriginModel().setTargetLoadDate(strLoadDate);
					}
				}
			}
			onResumeOverridden();
		}else{
			// Each result's date goes to the first cached load origin with the same profile id,
			// compared case-insensitively; results with empty ids are skipped.
			List<UTMReservationLoadOriginModel> loadOriginList = (List<UTMReservationLoadOriginModel>) cacheManager
					.getFromCache("UTM_RESERVATION_LOAD_ORIGIN_LIST_KEY");
			String strLoadDate;
			for(UTMReservationLoadDateModel model:response.getResultset()){
				String ldorProfileId=model.getLDOR_PROFILE_I();
				if(!CommonUtils.isAllNullOrEmpty(ldorProfileId)){
				for(UTMReservationLoadOriginModel temp:loadOriginList){
					

					if(!CommonUtils.isAllNullOrEmpty(temp.getProfileId())){
						if(ldorProfileId.equalsIgnoreCase(temp.getProfileId()))
						{
							strLoadDate = model.getLOAD_DATE();
							temp.setTargetLoadDate(strLoadDate);
							break;
						}
						}
					}
				}
			}

			Class<?> className = UTMReservationGrainLoadOriginActivity.class;
			invokeIntent(className);
		}
	}

	/**
	 * Saves the caller's values for this screen's keys and both consignee keys, and copies the
	 * caller's selection sub-models aside. It then nulls those selections on the shared model and
	 * removes this screen's keys, so the edit starts empty before being seeded from the saved
	 * order.
	 */
	private void retrievePreviousCacheInTemp(){
        tempCache=new LinkedHashMap<>();
        tempCache.put("UTM_RESERVATION_ORIGIN_GATEWAY_LIST",cacheManager
                .getFromCache("UTM_RESERVATION_ORIGIN_GATEWAY_LIST"));
        tempCache.put("UTM_RESERVATION_GET_DESTINATION_FOR_SELECTED_CONSIGNEE",cacheManager
                .getFromCache("UTM_RESERVATION_GET_DESTINATION_FOR_SELECTED_CONSIGNEE"));
        tempCache.put("UTM_RESERVATION_QUANTITY_STRING_LIST",cacheManager
                .getFromCache("UTM_RESERVATION_QUANTITY_STRING_LIST"));
        tempCache.put("UTM_RESERVATION_DESTINATION_LIST_KEY",cacheManager
                .getFromCache("UTM_RESERVATION_DESTINATION_LIST_KEY"));
        tempCache.put("UTM_RESERVATION_LOAD_ORIGIN_PARENT_LIST_KEY",cacheManager
                .getFromCache("UTM_RESERVATION_LOAD_ORIGIN_PARENT_LIST_KEY"));
        tempCache.put("UTM_RESERVATION_SET_ID_STRING_LIST_KEY",cacheManager
                .getFromCache("UTM_RESERVATION_SET_ID_STRING_LIST_KEY"));
        tempCache.put("UTM_RESERVATION_LOAD_ORIGIN_LIST_KEY",cacheManager
                .getFromCache("UTM_RESERVATION_LOAD_ORIGIN_LIST_KEY"));
        tempCache.put("UTM_RESERVATION_SELECTED_QUANTITY",cacheManager
                .getFromCache("UTM_RESERVATION_SELECTED_QUANTITY"));
        tempCache.put("UTM_RESERVATION_SELECTED_ORIGIN_GATEWAY",cacheManager
                .getFromCache("UTM_RESERVATION_SELECTED_ORIGIN_GATEWAY"));
        tempCache.put("UTM_RESERVATION_SELECTED_DESTINATION_KEY",cacheManager
                .getFromCache("UTM_RESERVATION_SELECTED_DESTINATION_KEY"));
        tempCache.put("UTM_RESERVATION_SELECTED_ORIGIN_PARENT",cacheManager
                .getFromCache("UTM_RESERVATION_SELECTED_ORIGIN_PARENT"));
        tempCache.put("UTM_RESERVATION_SELECTED_SET_ID_MODEL_KEY",cacheManager
                .getFromCache("UTM_RESERVATION_SELECTED_SET_ID_MODEL_KEY"));
        tempCache.put("UTM_RESERVATION_SELECTED_LOAD_ORIGIN_KEY",cacheManager
                .getFromCache("UTM_RESERVATION_SELECTED_LOAD_ORIGIN_KEY"));
		tempCache.put("UTM_RESERVATION_SELECTED_CONSIGNEES_KEY",cacheManager
				.getFromCache("UTM_RESERVATION_SELECTED_CONSIGNEES_KEY"));
		tempCache.put("UTM_RESERVATION_ASSOCIATED_CONSIGNEES_LIST_KEY",cacheManager
				.getFromCache("UTM_RESERVATION_ASSOCIATED_CONSIGNEES_LIST_KEY"));
        mTempUserSelectedModel=new UTMReservationUserSelectedModel();
        mTempUserSelectedModel.setDestinationModel(mUserSelectedModel.getDestinationModel());
        mTempUserSelectedModel.setLoadOriginModel(mUserSelectedModel.getLoadOriginModel());
        mTempUserSelectedModel.setQuantityMode(mUserSelectedModel.getQuantityMode());
        mTempUserSelectedModel.setOriginParentModel(mUserSelectedModel.getOriginParentModel());
        mTempUserSelectedModel.setOriginGateWayModel(mUserSelectedModel.getOriginGateWayModel());
        mTempUserSelectedModel.setPreferredSetIdModel(mUserSelectedModel.getPreferredSetIdModel());
        // The consignee is copied aside but not cleared, since the destination and set-ID fetches
        // read it from the shared model.
        mTempUserSelectedModel.setConsigneeModel(mUserSelectedModel.getConsigneeModel());
        mUserSelectedModel.setDestinationModel(null);
        mUserSelectedModel.setLoadOriginModel(null);
        mUserSelectedModel.setQuantityMode(null);
        mUserSelectedModel.setOriginGateWayModel(null);
        mUserSelectedModel.setPreferredSetIdModel(null);
        mUserSelectedModel.setOriginParentModel(null);
        clearCacheOfUpdateScreen();
    }

    /**
     * Writes every saved entry back under its key, including entries that were null, then restores
     * the caller's selection sub-models onto the shared model and clears both holders.
     */
    private void putPreviousCacheBack(){
    	for(String key:tempCache.keySet()){
    		cacheManager.putToCache(key,tempCache.get(key));
		}
		tempCache.clear();
    	UTMReservationUserSelectedModel tempUserSelectedModel=(UTMReservationUserSelectedModel)cacheManager.getFromCache("UTM_RESERVATION_USER_SELECTED_VALUES_KEY");
    	tempUserSelectedModel.setDestinationModel(mTempUserSelectedModel.getDestinationModel());
    	tempUserSelectedModel.setLoadOriginModel(mTempUserSelectedModel.getLoadOriginModel());
    	tempUserSelectedModel.setQuantityMode(mTempUserSelectedModel.getQuantityMode());
    	tempUserSelectedModel.setOriginParentModel(mTempUserSelectedModel.getOriginParentModel());
    	tempUserSelectedModel.setOriginGateWayModel(mTempUserSelectedModel.getOriginGateWayModel());
    	tempUserSelectedModel.setPreferredSetIdModel(mTempUserSelectedModel.getPreferredSetIdModel());
    	tempUserSelectedModel.setConsigneeModel(mTempUserSelectedModel.getConsigneeModel());
    	cacheManager.putToCache("UTM_RESERVATION_USER_SELECTED_VALUES_KEY",tempUserSelectedModel);
    	mTempUserSelectedModel=null;
	}

	@Override
	public void onTemplateListResponse(UTMReservationGetTemplateResponseModel response) {

	}

	@Override
	public void onAssociatedConsigneeListResponse(UTMReservationGetAssociatedConsigneesResponseModel response) {

	}
}
