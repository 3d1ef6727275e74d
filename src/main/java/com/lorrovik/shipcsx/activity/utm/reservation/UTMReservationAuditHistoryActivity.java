/*
 * Displays the audit history of one UTM reservation or request: a header with its number and
 * status, original-versus-current values for five parties, and a list of audit log rows. The four
 * input models are read from the shared cacheManager by string keys when the screen is created,
 * and the same four keys are removed when the user presses back. onCreateOverridden sets the
 * order: read the cache, inflate the layout, look up views, attach the listener, format the ten
 * name strings, then render. The log list first shows at most three rows, plus a "view all" footer
 * when more exist, and tapping the footer rebuilds the list with every row.
 */
package com.lorrovik.shipcsx.activity.utm.reservation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.utm.reservation.utils.UTMReservationUtils;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationAuditHistoryModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationAuditHistoryResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationRequestDetailModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationReservationDetailModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationViewDetailModel;
import com.lorrovik.shipcsx.util.DateUtils;
import com.lorrovik.shipcsx.view.CustomTextView;

public class UTMReservationAuditHistoryActivity extends AbstractBaseActivity implements View.OnClickListener {

	/**
	 * Container that displayAuditLogs empties and refills on every call.
	 */
	private LinearLayout mLayoutAuditList;
	/**
	 * Footer inflated on its own, outside the content layout; it appears only while displayData
	 * has appended it to mLayoutAuditList.
	 */
	private View mViewAll;
	private CustomTextView mTvResReqNo;
	private CustomTextView mTvStatusFullName;
	private CustomTextView tvShortForm;
	private CustomTextView tvLOPOriginal;
	private CustomTextView tvLOPCurrent;
	private CustomTextView tvLOOriginal;
	private CustomTextView tvLOCurrent;
	private CustomTextView tvDestinationOriginal;
	private CustomTextView tvDestinationCurrent;
	private CustomTextView tvConsigneeOriginal;
	private CustomTextView tvConsigneeCurrent;
	private CustomTextView tvTPOriginal;
	private CustomTextView tvTPCurrent;
	private UTMReservationAuditHistoryResponseModel mAuditHistoryResponseModel;
	private UTMReservationViewDetailModel mReservationViewDetailModel;
	/**
	 * Holds the values before any change, while the current values mostly come from
	 * mReservationViewDetailModel.
	 */
	private UTMReservationRequestDetailModel originalValuesModel;
	/**
	 * Only used for the current city of the consignee and of the load-origin parent.
	 */
	private UTMReservationReservationDetailModel reservationDetailModel;
	private CustomTextView mTvViewAll;

	/**
	 * These ten strings are filled by setOriginalCurrentValues and only copied into text views by
	 * displayData.
	 */
	private String destNameOriginal;
	private String destNameCurrent;
	private String consigneeNameOrignal;
	private String consigneeNameCurrent;
	private String loadOriginNameOriginal;
	private String loadOriginNameCurrent;
	private String loadOriginParentOriginal;
	private String loadOriginParentCurrent;
	private String thirdPartyNameOriginal;
	private String thirdPartyNameCurrent;

	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);
		// All four cache entries must be present before this activity starts, because later steps
		// call methods on the models without null checks.
		getDataFromCache();
		init();
		// Must follow init, since findViewById only finds these views after setContentView has
		// inflated the layout.
		initViewHolder();
		setListeners();
		// Must run before displayData, which only copies the strings computed here.
		setOriginalCurrentValues();
		displayData();

	}

	@Override
	public void onBackPressed() {
		// The cached models are removed only on the back button, so other ways of leaving the
		// screen leave them in the cache.
		clearCache();
		super.onBackPressed();
	}

	private void clearCache() {
		// The key spelling must match exactly the one used in getDataFromCache and by whatever
		// stored the entry.
		cacheManager.removeFromCache("UTM_RESERVATION_SELCTED_RESERVATION_KEY");
		cacheManager.removeFromCache("UTM_RESERVATION_SELECTED_AUDIT_HISTORY_KEY");
		cacheManager.removeFromCache("UTM_RESERVATION_SELECTED_ORIGINAL_AUDIT_HISTORY_KEY");
		cacheManager.removeFromCache("UTM_RESERVATION_SELECTED_RESERVATION_DETAIL_KEY");
	}

	private void getDataFromCache() {
		mAuditHistoryResponseModel = (UTMReservationAuditHistoryResponseModel) cacheManager
				.getFromCache("UTM_RESERVATION_SELECTED_AUDIT_HISTORY_KEY");
		mReservationViewDetailModel = (UTMReservationViewDetailModel) cacheManager
				.getFromCache("UTM_RESERVATION_SELCTED_RESERVATION_KEY");
		originalValuesModel = (UTMReservationRequestDetailModel) cacheManager
				.getFromCache("UTM_RESERVATION_SELECTED_ORIGINAL_AUDIT_HISTORY_KEY");
		reservationDetailModel = (UTMReservationReservationDetailModel) cacheManager
				.getFromCache("UTM_RESERVATION_SELECTED_RESERVATION_DETAIL_KEY");

	}

	private void init() {
		setContentView(R.layout.utm_reservation_audit_history_layout);
		setTitle(R.string.utm_reservation_audit_history_screen_title);
		setDefaultBackButton(R.string.back);
	}

	private void initViewHolder() {
		mLayoutAuditList = (LinearLayout) findViewById(R.id.layout_audit_logs_list);
		mTvResReqNo = (CustomTextView) findViewById(R.id.tv_res_no);
		mTvStatusFullName = (CustomTextView) findViewById(R.id.tv_status_full_form);
		tvShortForm = (CustomTextView) findViewById(R.id.tv_short_form);
		tvLOPOriginal = (CustomTextView) findViewById(R.id.tv_lop_original_value);
		tvLOPCurrent = (CustomTextView) findViewById(R.id.tv_lop_current_value);
		tvLOOriginal = (CustomTextView) findViewById(R.id.tv_lo_original_value);
		tvLOCurrent = (CustomTextView) findViewById(R.id.tv_lo_current_value);
		tvDestinationOriginal = (CustomTextView) findViewById(R.id.tv_destination_original_value);
		tvDestinationCurrent = (CustomTextView) findViewById(R.id.tv_destination_current_value);
		tvConsigneeOriginal = (CustomTextView) findViewById(R.id.tv_consignee_original_value);
		tvConsigneeCurrent = (CustomTextView) findViewById(R.id.tv_consignee_current_value);
		tvTPOriginal = (CustomTextView) findViewById(R.id.tv_third_party_original_value);
		tvTPCurrent = (CustomTextView) findViewById(R.id.tv_third_party_current_value);
		// Inflated with no parent, so the footer stays detached until displayData adds it; the
		// same instance is kept across list rebuilds.
		mViewAll = (View) getLayoutInflater().inflate(R.layout.utm_reservation_view_all_view, null, false);
		mTvViewAll = (CustomTextView) mViewAll.findViewById(R.id.tv_list_view_all);
	}

	private void setListeners() {
		mTvViewAll.setOnClickListener(this);
	}

	private void displayData() {
		UTMReservationUtils.setShortImageOfRequestType(this, mReservationViewDetailModel.getORD_STATUS_C(),
				tvShortForm, mTvStatusFullName);
		// A request-type status shows the request number, and any other status shows the
		// reservation number.
		if (UTMReservationUtils.isReservationTypeRequest(mReservationViewDetailModel.getORD_STATUS_C())) {
			mTvResReqNo.setText(mReservationViewDetailModel.getORD_REQUEST_N());
		} else {
			mTvResReqNo.setText(mReservationViewDetailModel.getORD_RESERVATION_N());
		}
		tvLOPOriginal.setText(loadOriginParentOriginal);
		tvLOPCurrent.setText(loadOriginParentCurrent);
		tvLOOriginal.setText(loadOriginNameOriginal);
		tvLOCurrent.setText(loadOriginNameCurrent);
		tvDestinationOriginal.setText(destNameOriginal);
		tvDestinationCurrent.setText(destNameCurrent);
		tvConsigneeOriginal.setText(consigneeNameOrignal);
		tvConsigneeCurrent.setText(consigneeNameCurrent);
		tvTPOriginal.setText(thirdPartyNameOriginal);
		tvTPCurrent.setText(thirdPartyNameCurrent);
		displayAuditLogs(false);
		// The footer is added only when entries are hidden. With 5 entries, rows 0 to 2 plus the
		// footer are shown; with exactly 3, three rows and no footer.
		if (mAuditHistoryResponseModel.getResultset().size() > 3) {
			mLayoutAuditList.addView(mViewAll);
		}

	}

	// Shows only the first three entries unless showAll is set
	private void displayAuditLogs(boolean showAll) {
		// Also removes the footer, so after "view all" the full list is shown with no footer.
		mLayoutAuditList.removeAllViews();
		for (int i = 0; i < mAuditHistoryResponseModel.getResultset().size(); i++) {
			if (showAll || i < 3) {
				View view = getView(mAuditHistoryResponseModel.getResultset().get(i));
				mLayoutAuditList.addView(view);
				// Compares against the last index of the whole resultset, not the last row shown.
				// Collapsed with 5 entries, row 2 keeps its divider above the footer; with 3
				// entries, row 2 hides it.
				if (i == (mAuditHistoryResponseModel.getResultset().size() - 1)) {
					view.findViewById(R.id.div_bottom).setVisibility(View.GONE);
				}
			}
		}
	}

	private void setOriginalCurrentValues() {
		// Destination and the current load origin and third party pass a facility name, while the
		// consignee, load-origin parent and original third party pass null in that position.
		destNameOriginal = UTMReservationUtils.getDisplayNameFormattedCamelCase(originalValuesModel.getDestFullN(),
				originalValuesModel.getDestFacilityN(), originalValuesModel.getDestFullCityN(),
				originalValuesModel.getDesSt());
		destNameCurrent = UTMReservationUtils.getDisplayNameFormattedCamelCase(
				mReservationViewDetailModel.getDEST_CUST_FULL_N(), mReservationViewDetailModel.getDEST_FACILITY_N(),
				mReservationViewDetailModel.getDEST_CITY_333_N(), mReservationViewDetailModel.getDEST_STATE_N());
		consigneeNameOrignal = UTMReservationUtils.getDisplayNameFormattedCamelCase(originalValuesModel.getConsFullN(),
				null, originalValuesModel.getConsFullCityN(), originalValuesModel.getConsCustStateN());
		// The consignee city comes from reservationDetailModel, while its name and state come from
		// the view detail model.
		consigneeNameCurrent = UTMReservationUtils.getDisplayNameFormattedCamelCase(
				mReservationViewDetailModel.getCONS_CUST_FULL_N(), null, reservationDetailModel.getCONS_FULL_CITY_N(),
				mReservationViewDetailModel.getCONS_STATE_N());
		loadOriginNameOriginal = UTMReservationUtils.getDisplayNameFormattedCamelCase(
				originalValuesModel.getLdorFullN(), null, originalValuesModel.getLdorFullCityN(),
				originalValuesModel.getLdorCustStateN());
		loadOriginNameCurrent = UTMReservationUtils.getDisplayNameFormattedCamelCase(
				mReservationViewDetailModel.getLDOR_CUST_FULL_N(), mReservationViewDetailModel.getLDOR_FACILITY_N(),
				mReservationViewDetailModel.getLDOR_CITY_333_N(), mReservationViewDetailModel.getLDOR_STATE_N());
		loadOriginParentOriginal = UTMReservationUtils.getDisplayNameFormattedCamelCase(
				originalValuesModel.getLdprFullN(), null, originalValuesModel.getLdprFullCityN(),
				originalValuesModel.getLdprCustStateN());
		// Like the consignee, the current load-origin parent takes its city from
		// reservationDetailModel.
		loadOriginParentCurrent = UTMReservationUtils.getDisplayNameFormattedCamelCase(
				mReservationViewDetailModel.getLDPR_CUST_FULL_N(), null, reservationDetailModel.getLDPR_FULL_CITY_N(),
				mReservationViewDetailModel.getLDPR_STATE_N());
		thirdPartyNameOriginal = UTMReservationUtils.getDisplayNameFormattedCamelCase(
				originalValuesModel.getThrdFullN(), null, originalValuesModel.getThrdFullCityN(),
				originalValuesModel.getThrdCustStateN());
		thirdPartyNameCurrent = UTMReservationUtils.getDisplayNameFormattedCamelCase(
				mReservationViewDetailModel.getTHRD_CUST_FULL_N(), mReservationViewDetailModel.getTHRD_FACILITY_N(),
				mReservationViewDetailModel.getTHRD_CITY_333_N(), mReservationViewDetailModel.getTHRD_STATE_N());
	}

	/**
	 * A new holder is created for each row in getView and is used only while binding that row;
	 * rows are not recycled.
	 */
	public class AuditHistoryViewHolder {
		CustomTextView tvField;
		CustomTextView tvFrom;
		CustomTextView tvTo;
		CustomTextView tvExplanation;
		CustomTextView tvDateTimeVal;
		CustomTextView tvBy;
	}

	@Override
	public void onClick(View v) {
		// Only the footer text is registered with this listener, so other view ids are ignored.
		if (v.getId() == R.id.tv_list_view_all) {
			viewAllClicked();
		}
	}

	private void viewAllClicked() {
		displayAuditLogs(true);
	}

	public View getView(UTMReservationAuditHistoryModel mRowModel) {
		AuditHistoryViewHolder mAuditHistoryViewHolder = new AuditHistoryViewHolder();
		LayoutInflater layoutInflater = getLayoutInflater();
		// Inflating with a null root means the row's own layout_ attributes are not applied until
		// mLayoutAuditList adds it with its default parameters.
		View row = layoutInflater.inflate(R.layout.utm_reservation_audit_log_row, null, false);
		initViewHolderWithId(mAuditHistoryViewHolder, row);
		bindDataInViewHolder(mAuditHistoryViewHolder, mRowModel);
		return row;
	}

	/**
	 * Fills and returns the same holder it was given, and getView ignores the return value.
	 */
	private AuditHistoryViewHolder initViewHolderWithId(AuditHistoryViewHolder mAuditHistoryViewHolder, View row) {

		mAuditHistoryViewHolder.tvField = (CustomTextView) row.findViewById(R.id.tv_field_value);
		mAuditHistoryViewHolder.tvFrom = (CustomTextView) row.findViewById(R.id.tv_from_value);
		mAuditHistoryViewHolder.tvTo = (CustomTextView) row.findViewById(R.id.tv_to_value);
		mAuditHistoryViewHolder.tvExplanation = (CustomTextView) row.findViewById(R.id.tv_explanation_value);
		mAuditHistoryViewHolder.tvDateTimeVal = (CustomTextView) row.findViewById(R.id.tv_date_time_value);
		mAuditHistoryViewHolder.tvBy = (CustomTextView) row.findViewById(R.id.tv_by_value);

		return mAuditHistoryViewHolder;
	}

	private void bindDataInViewHolder(AuditHistoryViewHolder mHolder, UTMReservationAuditHistoryModel mAuditDataModel) {

		mHolder.tvField.setText(mAuditDataModel.getFIELD_N());
		mHolder.tvExplanation.setText(mAuditDataModel.getNOTES_X());
		mHolder.tvFrom.setText(mAuditDataModel.getOLD_VALUE_N());
		mHolder.tvTo.setText(mAuditDataModel.getNEW_VALUE_N());
		// Parses the dash-and-dot timestamp with six fractional digits and reformats it as
		// month/day/year and 24-hour time to the minute, which drops the seconds and fractions.
		String datetime = DateUtils.convertDateFormatToAnotherDateFormat(mAuditDataModel.getCREATION_TS(),
				"yyyy-MM-dd-HH.mm.ss.SSSSSS", "MM/dd/yyyy HH:mm");
		mHolder.tvDateTimeVal.setText(datetime);
		mHolder.tvBy.setText(mAuditDataModel.getCREATION_USER_I());

	}

}
