/*
 * Fills a grain reservation detail screen from four models that earlier screens leave in the
 * shared cache, then lists that reservation's audit history below it. onCreateOverridden reads the
 * cache, sets the layout, looks up the views and wires clicks, fills every field, and builds at
 * most three audit rows. It appends a "view all" row only when more rows exist. The comment area
 * is driven by the cached user-selected model: displayReservationDetail seeds it and
 * showCommentVal re-reads it on every resume. Going back clears both comments and removes three of
 * the four cache entries; the user-selected values entry stays.
 */
package com.lorrovik.shipcsx.activity.utm.reservation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.utm.reservation.utils.UTMReservationUtils;
import com.lorrovik.shipcsx.constants.CommonConstants;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationAuditHistoryModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationAuditHistoryResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationReservationDetailModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationUserSelectedModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationViewDetailModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.DateUtils;
import com.lorrovik.shipcsx.view.CustomTextView;

/**
 * Shows one reservation in read-only form; the only actions are opening the add-comment screen and
 * expanding the audit list.
 */
public class UTMReservationGrainReservationDetailActivity extends AbstractBaseActivity implements View.OnClickListener {

	// Member Variables
	private UTMReservationUserSelectedModel mUserSelectedModel;
	/**
	 * Supplies the header, status and party names; like the other cached models it is dereferenced
	 * without a null check, so it must be cached before this screen starts.
	 */
	private UTMReservationViewDetailModel mViewDetailModel;
	/**
	 * Supplies train, movement, crew, date, car and customer comment values.
	 */
	private UTMReservationReservationDetailModel mReservationDetailModel;
	/**
	 * Its result set feeds the audit rows and decides whether the "view all" row is added.
	 */
	private UTMReservationAuditHistoryResponseModel mAuditHistoryResponseModel;

	// View Holders
	private LinearLayout mLayoutAuditList;

	/**
	 * Shows the reservation number; mTvReqNoRight shows the request number with a "Req # " prefix.
	 */
	private CustomTextView mTvResNoLeft;
	private CustomTextView mTvStatus;
	private CustomTextView mTvReqNoRight;
	/**
	 * Status short and full form, both set by the same helper near the end of
	 * displayReservationDetail.
	 */
	private CustomTextView mTvStatusShortForm1;
	private CustomTextView mTvStatusFullForm1;

	private CustomTextView mTvLoadOriginParent;
	private CustomTextView mTvLoadOrigin;
	private CustomTextView mTvConsignee;
	private CustomTextView mTvDestination;
	private CustomTextView mTvThirdParty;
	private CustomTextView mTvCommentsVal;
	private CustomTextView mTvCommentAdd;
	private CustomTextView mTvCurTrain;
	private CustomTextView mTvLastCoalTrain;
	private CustomTextView mTvLastMoveLocation;
	private CustomTextView mTvLastSource;
	private CustomTextView mTvDateTime;
	private CustomTextView mTvCrewCalled;
	private CustomTextView mTvCrewCalledFrom;
	private CustomTextView mTvCrewCalledTo;
	private CustomTextView mTvCrewTrain;
	private CustomTextView mTvRequestedLoadDate;
	private CustomTextView mTvAcceptedLoadDate;
	private CustomTextView mTvLoadDate;
	private CustomTextView mTvWayBillDate;
	private CustomTextView mTvReleaseDate;
	private CustomTextView mTvSetId;
	private CustomTextView mTvTraceCar;
	private CustomTextView mTvEquipmentType;

	/**
	 * Inflated once in initViewHolder and reused as the trailing "view all" row of the audit list;
	 * mTvViewAll is the clickable label inside it.
	 */
	private View mViewAll;
	private CustomTextView mTvViewAll;

	/**
	 * Date short-form labels, hidden (INVISIBLE, so they keep their space) when their matching
	 * date is empty.
	 */
	private CustomTextView mTvLoadDateShortForm;
	private CustomTextView mTvRequestedLoadDateShortForm;
	private CustomTextView mTvAcceptedLoadDateShortForm;

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.lorrovik.shipcsx.activity.common.AbstractBaseActivity#onCreateOverridden
	 * (android.os.Bundle)
	 */
	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		// Order matters: the models must be read before anything is shown, and the audit rows must
		// be added before the "view all" row so it lands at the bottom.
		super.onCreateOverridden(savedInstanceState);
		getDataFromCache();
		init();
		initViewHolder();
		setListeners();
		displayReservationDetail();
		displayAuditLogs(false);
		addViewAllLAyout();

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.lorrovik.shipcsx.activity.common.AbstractBaseActivity#onResumeOverridden()
	 */
	@Override
	protected void onResumeOverridden() {
		super.onResumeOverridden();
		// Rebuilds the comment text from the shared model each time the screen comes back, so
		// values stored there while another screen was on top appear here.
		showCommentVal();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		// Clears the cached state before the base class finishes the back navigation.
		clearCache();
		super.onBackPressed();
	}

	/**
	 * Nulls both comments on the user-selected model but leaves that model cached; the three
	 * removed keys are the same strings read in getDataFromCache.
	 */
	private void clearCache() {
		mUserSelectedModel.setUserComment(null);
		mUserSelectedModel.setSystemGeneratedComment(null);
		cacheManager
				.removeFromCache("UTM_RESERVATION_SELCTED_RESERVATION_KEY");
		cacheManager
				.removeFromCache("UTM_RESERVATION_SELECTED_AUDIT_HISTORY_KEY");
		cacheManager
				.removeFromCache("UTM_RESERVATION_SELECTED_RESERVATION_DETAIL_KEY");
	}

	/**
	 * Each entry is cast straight to its model type, so a value of another type under one of these
	 * keys fails with a ClassCastException here.
	 */
	private void getDataFromCache() {
		mUserSelectedModel = (UTMReservationUserSelectedModel) cacheManager
				.getFromCache("UTM_RESERVATION_USER_SELECTED_VALUES_KEY");
		mViewDetailModel = (UTMReservationViewDetailModel) cacheManager
				.getFromCache("UTM_RESERVATION_SELCTED_RESERVATION_KEY");
		mAuditHistoryResponseModel = (UTMReservationAuditHistoryResponseModel) cacheManager
				.getFromCache("UTM_RESERVATION_SELECTED_AUDIT_HISTORY_KEY");
		mReservationDetailModel = (UTMReservationReservationDetailModel) cacheManager
				.getFromCache("UTM_RESERVATION_SELECTED_RESERVATION_DETAIL_KEY");
	}

	private void init() {
		// The content view must be set before initViewHolder, because every findViewById call
		// depends on it.
		setContentView(R.layout.utm_reservation_grain_reservation_detail_layout);
		setTitle(R.string.utm_reservation_reservation_detail_screen_title);
		setDefaultBackButton(R.string.back);
	}

	private void initViewHolder() {
		mLayoutAuditList = (LinearLayout) findViewById(R.id.layout_audit_logs_list);
		mTvResNoLeft = (CustomTextView) findViewById(R.id.tv_label1);
		mTvStatus = (CustomTextView) findViewById(R.id.tv_short_form);
		mTvReqNoRight = (CustomTextView) findViewById(R.id.tv_res_no);

		mTvLoadOriginParent = (CustomTextView) findViewById(R.id.tv_load_origin_parent_value);
		mTvLoadOrigin = (CustomTextView) findViewById(R.id.tv_load_origin_value);
		mTvConsignee = (CustomTextView) findViewById(R.id.tv_consignee_value);
		mTvDestination = (CustomTextView) findViewById(R.id.tv_destination_value);
		mTvThirdParty = (CustomTextView) findViewById(R.id.tv_third_party_value);
		mTvCurTrain = (CustomTextView) findViewById(R.id.tv_current_train_value);
		mTvLastCoalTrain = (CustomTextView) findViewById(R.id.tv_last_coal_train_value);
		mTvLastMoveLocation = (CustomTextView) findViewById(R.id.tv_last_move_location_value);
		mTvLastSource = (CustomTextView) findViewById(R.id.tv_last_source_value);
		mTvDateTime = (CustomTextView) findViewById(R.id.tv_date_time_value);
		mTvCrewCalled = (CustomTextView) findViewById(R.id.tv_crew_called_value);
		mTvCrewCalledFrom = (CustomTextView) findViewById(R.id.tv_crew_called_from_value);
		mTvCrewCalledTo = (CustomTextView) findViewById(R.id.tv_crew_called_to_value);
		mTvCrewTrain = (CustomTextView) findViewById(R.id.tv_crew_train_value);
		mTvStatusShortForm1 = (CustomTextView) findViewById(R.id.tv_status_short_form_1);
		mTvStatusFullForm1 = (CustomTextView) findViewById(R.id.tv_status_fulll_form_1);
		mTvRequestedLoadDate = (CustomTextView) findViewById(R.id.tv_requested_load_date_value);
		mTvAcceptedLoadDate = (CustomTextView) findViewById(R.id.tv_accepted_load_date_value);
		mTvLoadDate = (CustomTextView) findViewById(R.id.tv_load_date_value);
		mTvWayBillDate = (CustomTextView) findViewById(R.id.tv_way_bill_date_value);
		mTvReleaseDate = (CustomTextView) findViewById(R.id.tv_release_date_value);
		mTvSetId = (CustomTextView) findViewById(R.id.tv_set_id_value);
		mTvTraceCar = (CustomTextView) findViewById(R.id.tv_trace_car_value);
		mTvEquipmentType = (CustomTextView) findViewById(R.id.tv_equipment_type_value);
		mTvCommentsVal = (CustomTextView) findViewById(R.id.tv_comment_val);
		mTvCommentAdd = (CustomTextView) findViewById(R.id.tv_comment_add_label);

		mTvLoadDateShortForm = (CustomTextView) findViewById(R.id.tv_load_date_short_form);
		mTvRequestedLoadDateShortForm = (CustomTextView) findViewById(R.id.tv_requested_load_date_short_form);
		mTvAcceptedLoadDateShortForm = (CustomTextView) findViewById(R.id.tv_accepted_load_date_short_form);

		// Inflated with a null parent and not attached; it joins the audit list only through
		// addViewAllLAyout.
		mViewAll = getLayoutInflater().inflate(R.layout.utm_reservation_view_all_view, null, false);
		mTvViewAll = (CustomTextView) mViewAll.findViewById(R.id.tv_list_view_all);
	}

	private void setListeners() {
		mTvCommentAdd.setOnClickListener(this);
		mTvViewAll.setOnClickListener(this);
	}

	private void displayReservationDetail() {
		mTvResNoLeft.setText(mViewDetailModel.getORD_RESERVATION_N());
		String reqNo = mViewDetailModel.getORD_REQUEST_N();
		mTvReqNoRight.setText("Req # " + reqNo);
		// Passes null for the full-form view, so only the header short-form status is set here.
		UTMReservationUtils.setShortImageOfRequestType(this, mViewDetailModel.getORD_STATUS_C(), mTvStatus, null);

		// Each party name is built from customer, facility, city and state parts by the same
		// formatter.
		String dest = UTMReservationUtils.getDisplayNameFormatted(mViewDetailModel.getDEST_CUST_FULL_N(),
				mViewDetailModel.getDEST_FACILITY_N(), mViewDetailModel.getDEST_CITY_333_N(),
				mViewDetailModel.getDEST_STATE_N());

		String cons = UTMReservationUtils.getDisplayNameFormatted(mViewDetailModel.getCONS_CUST_FULL_N(),
				mViewDetailModel.getCONS_FACILITY_N(), mViewDetailModel.getCONS_CITY_333_N(),
				mViewDetailModel.getCONS_STATE_N());
		String lodOrg = UTMReservationUtils.getDisplayNameFormatted(mViewDetailModel.getLDOR_CUST_FULL_N(),
				mViewDetailModel.getLDOR_FACILITY_N(), mViewDetailModel.getLDOR_CITY_333_N(),
				mViewDetailModel.getLDOR_STATE_N());
		String lodOrgParent = UTMReservationUtils.getDisplayNameFormatted(mViewDetailModel.getLDPR_CUST_FULL_N(),
				mViewDetailModel.getLDPR_FACILITY_N(), mViewDetailModel.getLDPR_CITY_333_N(),
				mViewDetailModel.getLDPR_STATE_N());
		String thirdParty = UTMReservationUtils.getDisplayNameFormatted(mViewDetailModel.getTHRD_CUST_FULL_N(),
				mViewDetailModel.getTHRD_FACILITY_N(), mViewDetailModel.getTHRD_CITY_333_N(),
				mViewDetailModel.getTHRD_STATE_N());

		mTvDestination.setText(dest);
		mTvConsignee.setText(cons);
		StringBuilder sb = new StringBuilder();
		// The load origin text gets an ETA line only when both the origin and the ETA are
		// non-empty and the ETA converts to a non-empty string.
		sb.append(lodOrg);
		if (!CommonUtils.isAllNullOrEmpty(lodOrg) && !CommonUtils.isAllNullOrEmpty(mReservationDetailModel.getLO_ETA())) {

			// Converts a timestamp such as hour 14, minute 05, second 30 with microseconds from
			// "yyyy-MM-dd-HH.mm.ss.SSSSSS" into "MM/dd/yyyy 14:05", dropping the seconds.
			String etaTime = DateUtils.convertDateFormatToAnotherDateFormat(mReservationDetailModel.getLO_ETA(),
					"yyyy-MM-dd-HH.mm.ss.SSSSSS", "MM/dd/yyyy HH:mm");
			if (!CommonUtils.isAllNullOrEmpty(etaTime)) {
				sb.append(CommonConstants.NEW_LINE);
				sb.append("ETA: ");
				sb.append(etaTime);
			}
		}

		// The trim removes stray edge whitespace from the formatted origin; when no ETA line was
		// added the text is just the origin.
		mTvLoadOrigin.setText(sb.toString().trim());
		mTvLoadOriginParent.setText(lodOrgParent);
		mTvThirdParty.setText(thirdParty);
		mTvCurTrain.setText(mReservationDetailModel.getCURR_TRAIN());
		mTvLastCoalTrain.setText(mReservationDetailModel.getLAST_TRAIN());
		mTvLastMoveLocation.setText(UTMReservationUtils.getLastMoveLocationGrain(mReservationDetailModel.getLAST_CITY(),
				mReservationDetailModel.getLAST_ST()));
		mTvLastSource.setText(mReservationDetailModel.getLAST_SOURCE());
		mTvDateTime.setText(UTMReservationUtils.getDateTimeOfResGrain(mReservationDetailModel.getLAST_DATE(),
				mReservationDetailModel.getLAST_TIME()));
		// Stays empty when no crew-called time exists; otherwise "yyyyMMddHHmm" with hour 14 and
		// minute 05 becomes "MM-dd 14:05", dropping the year.
		String crewCalled = "";
		if (!CommonUtils.isAllNullOrEmpty(mReservationDetailModel.getCREW_CALLED_DTTM())) {
			crewCalled = DateUtils.convertDateFormatToAnotherDateFormat(mReservationDetailModel.getCREW_CALLED_DTTM(),
					"yyyyMMddHHmm", "MM-dd HH:mm");

		}

		mTvCrewCalled.setText(crewCalled);
		mTvCrewCalledFrom.setText(mReservationDetailModel.getCREW_FROM_MNEMONIC());
		mTvCrewCalledTo.setText(mReservationDetailModel.getCREW_TO_MNEMONIC());
		mTvCrewTrain.setText(mReservationDetailModel.getCREW_TRAIN());

		// All five dates default to an empty string and are converted from "yyyy-MM-dd" to
		// "MM/dd/yyyy" only when a source value exists.
		String requestedLoadDate = "";
		String acceptedLoadDate = "";
		String loadDate = "";
		String wayBillDate = "";
		String releaseDate = "";

		if (!CommonUtils.isAllNullOrEmpty(mReservationDetailModel.getREQ_LOAD_D())) {
			requestedLoadDate = DateUtils.convertDateFormatToAnotherDateFormat(mReservationDetailModel.getREQ_LOAD_D(),
					"yyyy-MM-dd", "MM/dd/yyyy");
		}
		if (!CommonUtils.isAllNullOrEmpty(mReservationDetailModel.getACTIVATED_LOAD_D())) {
			acceptedLoadDate = DateUtils.convertDateFormatToAnotherDateFormat(mReservationDetailModel.getACTIVATED_LOAD_D(),
					"yyyy-MM-dd", "MM/dd/yyyy");
		} else {
			// Hides the accepted short form as soon as the source date is missing; the check after
			// the conversions hides it again in that case.
			mTvAcceptedLoadDateShortForm.setVisibility(View.INVISIBLE);
		}
		if (!CommonUtils.isAllNullOrEmpty(mReservationDetailModel.getLOAD_D())) {
			loadDate = DateUtils.convertDateFormatToAnotherDateFormat(mReservationDetailModel.getLOAD_D(),
					"yyyy-MM-dd", "MM/dd/yyyy");
		} else {
			mTvLoadDateShortForm.setVisibility(View.INVISIBLE);
		}
		if (!CommonUtils.isAllNullOrEmpty(mReservationDetailModel.getWB_DATE_D())) {
			wayBillDate = DateUtils.convertDateFormatToAnotherDateFormat(mReservationDetailModel.getWB_DATE_D(),
					"yyyy-MM-dd", "MM/dd/yyyy");
		}
		if (!CommonUtils.isAllNullOrEmpty(mReservationDetailModel.getACTUAL_DUMP_D())) {
			releaseDate = DateUtils.convertDateFormatToAnotherDateFormat(mReservationDetailModel.getACTUAL_DUMP_D(),
					"yyyy-MM-dd", "MM/dd/yyyy");
		}

		// These checks test the converted strings, so a short form is also hidden when a non-empty
		// source date converts to null or empty; way bill and release dates have no short form.
		if (CommonUtils.isAllNullOrEmpty(requestedLoadDate)) {
			mTvRequestedLoadDateShortForm.setVisibility(View.INVISIBLE);
		}
		if (CommonUtils.isAllNullOrEmpty(acceptedLoadDate)) {
			mTvAcceptedLoadDateShortForm.setVisibility(View.INVISIBLE);
		}
		if (CommonUtils.isAllNullOrEmpty(loadDate)) {
			mTvLoadDateShortForm.setVisibility(View.INVISIBLE);
		}

		mTvRequestedLoadDate.setText(requestedLoadDate);
		mTvAcceptedLoadDate.setText(acceptedLoadDate);
		mTvLoadDate.setText(loadDate);
		mTvWayBillDate.setText(wayBillDate);
		mTvReleaseDate.setText(releaseDate);

		mTvSetId.setText(mReservationDetailModel.getSET_I());

		// Car initial and number are joined with no separator, so "AB" and "12" show as "AB12",
		// and a missing part is simply skipped.
		StringBuilder sbTrace = new StringBuilder();
		if (!CommonUtils.isAllNullOrEmpty(mReservationDetailModel.getCAR_INITIAL_I())) {
			sbTrace.append(mReservationDetailModel.getCAR_INITIAL_I());
		}
		if (!CommonUtils.isAllNullOrEmpty(mReservationDetailModel.getCAR_NUMBER_I())) {
			sbTrace.append(mReservationDetailModel.getCAR_NUMBER_I());
		}
		mTvTraceCar.setText(sbTrace.toString());
		mTvEquipmentType.setText(mReservationDetailModel.getEQUIP_TYPE_I());

		// Fills both the short and the full status form in the detail section.
		UTMReservationUtils.setShortImageOfRequestType(this, mViewDetailModel.getORD_STATUS_C(), mTvStatusShortForm1,
				mTvStatusFullForm1);

		// Seeds the shared comment model: the system comment starts empty and a null customer
		// comment becomes "", because showCommentVal calls trim on both values.
		mUserSelectedModel.setSystemGeneratedComment("");
		mUserSelectedModel.setUserComment(mReservationDetailModel.getCUST_COMMENTS() == null ? ""
				: mReservationDetailModel.getCUST_COMMENTS());
		showCommentVal();

	}

	/**
	 * Joins the system comment, a newline and the user comment, then trims the result; an empty
	 * system comment and a user comment of "Late" give "\nLate", which trims to "Late".
	 */
	private void showCommentVal() {
		StringBuilder sb = new StringBuilder();
		sb.append(mUserSelectedModel.getSystemGeneratedComment().trim());
		sb.append(CommonConstants.NEW_LINE);
		sb.append(mUserSelectedModel.getUserComment().trim());
		// If both comments are blank, the placeholder text is shown and the label is put in its
		// add state; otherwise the text is shown and the label is put in its edit state.
		if (sb.toString().trim().length() > 0) {
			mTvCommentsVal.setText(sb.toString().trim());
			UTMReservationUtils.enableEditTextView(this, mTvCommentAdd);
		} else {
			UTMReservationUtils.enableAddTextView(this, mTvCommentAdd);
			mTvCommentsVal.setText(getString(R.string.utm_reservation_please_add_comment));
		}
	}

	@Override
	public void onClick(View v) {

		// Dispatches on view id; only the comment label and the "view all" label have this
		// listener.
		switch (v.getId()) {
		case R.id.tv_comment_add_label:
			addCommentClicked();
			break;
		case R.id.tv_list_view_all:
			viewAllClicked();
			break;
		default:
			break;
		}
	}

	private void viewAllClicked() {
		// Rebuilds the list with every row; removeAllViews also detaches mViewAll, so the "view
		// all" row is not shown after it is used.
		displayAuditLogs(true);
	}

	private void addCommentClicked() {
		Intent i = new Intent(this, UTMReservationAddCommentActivity.class);
		// Launches the add-comment screen with a true boolean extra under this key; no result is
		// awaited, and the comment text refreshes through onResumeOverridden.
		i.putExtra("EXTRA_DATA_ADD_COMMENT_FROM_GRAIN", true);
		startActivity(i);
	}

	private void displayAuditLogs(boolean isViewAll) {
		// Clears the list first so a call with all rows does not duplicate the rows already shown.
		mLayoutAuditList.removeAllViews();
		// Only the first 3 rows are shown unless all rows were requested
		for (int i = 0; i < mAuditHistoryResponseModel.getResultset().size()
				&& (isViewAll || i < 3); i++) {
			// Rows are built one by one in result-set order with no view recycling.
			View view = getView((UTMReservationAuditHistoryModel) mAuditHistoryResponseModel.getResultset().get(i));
			mLayoutAuditList.addView(view);

			// The bottom divider is hidden only on the last row of the whole result set; with five
			// rows collapsed, index 4 is never reached, so the third row keeps its divider above
			// the "view all" row.
			if (i == mAuditHistoryResponseModel.getResultset().size() - 1) {
				// Last Item, so need to hide the bottom divider
				view.findViewById(R.id.div_bottom).setVisibility(View.GONE);
			}

		}
	}

	private void addViewAllLAyout() {
		// Uses the same limit of three as displayAuditLogs, so the row appears only when some rows
		// are hidden; with exactly three rows it is not added.
		if (mAuditHistoryResponseModel.getResultset().size() > 3) {
			mLayoutAuditList.addView(mViewAll);
		}
	}

	/**
	 * View for Audit log history
	 * 
	 * @param model
	 * @return
	 */
	public View getView(UTMReservationAuditHistoryModel model) {

		// Inflates a new row for each entry; the holder is only used while binding and is not kept
		// or attached as a tag.
		AuditHistoryViewHolder tempAcceptedLoad = new AuditHistoryViewHolder();
		View view = getLayoutInflater().inflate(R.layout.utm_reservation_audit_log_row, null, false);
		initViewHolderWithId(tempAcceptedLoad, view);
		bindDataInViewHolder(tempAcceptedLoad, model);
		return view;
	}

	/**
	 * Finds the six row views inside the given inflated row and stores them in the holder it was
	 * passed; getView ignores the return value, which is that same holder.
	 */
	private AuditHistoryViewHolder initViewHolderWithId(AuditHistoryViewHolder tempAcceptedLoad, View view) {
		tempAcceptedLoad.tvField = (CustomTextView) view.findViewById(R.id.tv_field_value);
		tempAcceptedLoad.tvFrom = (CustomTextView) view.findViewById(R.id.tv_from_value);
		tempAcceptedLoad.tvTo = (CustomTextView) view.findViewById(R.id.tv_to_value);
		tempAcceptedLoad.tvExplanation = (CustomTextView) view.findViewById(R.id.tv_explanation_value);
		tempAcceptedLoad.tvDateTimeVal = (CustomTextView) view.findViewById(R.id.tv_date_time_value);
		tempAcceptedLoad.tvBy = (CustomTextView) view.findViewById(R.id.tv_by_value);
		return tempAcceptedLoad;
	}

	/**
	 * Method to bind data to ui elements
	 * 
	 * @param tempAcceptedLoad
	 * @param model
	 */
	private void bindDataInViewHolder(AuditHistoryViewHolder tempAcceptedLoad, UTMReservationAuditHistoryModel model) {

		tempAcceptedLoad.tvField.setText(model.getFIELD_N());
		tempAcceptedLoad.tvExplanation.setText(model.getNOTES_X());
		tempAcceptedLoad.tvFrom.setText(model.getOLD_VALUE_N());
		tempAcceptedLoad.tvTo.setText(model.getNEW_VALUE_N());

		// The creation timestamp uses the same source and target formats as the load origin ETA.
		String date = DateUtils.convertDateFormatToAnotherDateFormat(model.getCREATION_TS(),
				"yyyy-MM-dd-HH.mm.ss.SSSSSS", "MM/dd/yyyy HH:mm");

		tempAcceptedLoad.tvDateTimeVal.setText(date);
		tempAcceptedLoad.tvBy.setText(model.getCREATION_USER_I());

	}

	/**
	 * View Holder for Audit Log History
	 */
	public class AuditHistoryViewHolder {
		/**
		 * Package-private references filled by initViewHolderWithId and read by
		 * bindDataInViewHolder for one row.
		 */
		CustomTextView tvField;
		CustomTextView tvFrom;
		CustomTextView tvTo;
		CustomTextView tvExplanation;
		CustomTextView tvDateTimeVal;
		CustomTextView tvBy;
	}
}
