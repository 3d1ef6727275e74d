/*
 * Runs the Loss and Damage Reporting start screen, which lists saved drafts and searches shipments
 * by equipment initial and number. Every server call goes through LDRCommonServiceManager, and its
 * answers come back through the three listener callbacks this activity implements. Drafts and
 * search results share one list container. The isDraftEditClick flag decides whether a waybill
 * answer belongs to a draft being edited or to a user search. A search with no results switches
 * the screen into an advanced search state that adds a month and a year. advanceSearchRetryCount,
 * firstCarInit/firstCarNo and requestModel carry that state until back is pressed.
 */
package com.lorrovik.shipcsx.activity.claims.ldr;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.model.claims.ldr.CommonInformation;
import com.lorrovik.shipcsx.model.claims.ldr.DescriptionModel;
import com.lorrovik.shipcsx.model.claims.ldr.GetDraftDetailResponseDetailModel;
import com.lorrovik.shipcsx.model.claims.ldr.GetDraftDetailResponseModel;
import com.lorrovik.shipcsx.model.claims.ldr.GetDraftSummaryDetailModel;
import com.lorrovik.shipcsx.model.claims.ldr.GetDraftSummaryResponseModel;
import com.lorrovik.shipcsx.model.claims.ldr.GetWayBillByEquipmentRequest;
import com.lorrovik.shipcsx.model.claims.ldr.GetWayBillByEquipmentResponse;
import com.lorrovik.shipcsx.model.claims.ldr.GetWayBillByEquipmentResponseDetails;
import com.lorrovik.shipcsx.model.claims.ldr.LDRPopupDataModel;
import com.lorrovik.shipcsx.model.claims.ldr.LineItemDetailModel;
import com.lorrovik.shipcsx.model.claims.ldr.ParticipantDetails;
import com.lorrovik.shipcsx.model.claims.ldr.ReportLossDamageCache;
import com.lorrovik.shipcsx.model.claims.ldr.WayBillDetailResponse;
import com.lorrovik.shipcsx.model.claims.ldr.WayBillInfo;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.DateUtils;
import com.lorrovik.shipcsx.util.claims.ldr.LDRCommonServiceManager;
import com.lorrovik.shipcsx.util.claims.ldr.LDRUtils;
import com.lorrovik.shipcsx.view.CustomButton;
import com.lorrovik.shipcsx.view.CustomEditText;
import com.lorrovik.shipcsx.view.CustomTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * This activity is the home activity of Loss and Damage Reporting. It shows the saved drafts and
 * lets the user search shipments by equipment initial and number.
 * <p>
 * A draft can be opened for editing; its way bill details are looked up before the reporter
 * info screen is shown.
 * </p>
 * <p>
 * When a search finds no shipment, advanced search is offered, where the user picks a month and
 * a year in addition to the car initial and number.
 * </p>
 */
public class LDRHomeActivity extends AbstractBaseActivity implements
        View.OnClickListener, TextWatcher, LDRCommonServiceManager.DraftSummaryListener,
        LDRCommonServiceManager.GetDraftDetailListener,
        LDRCommonServiceManager.GetWayBillByEquipmentListener{

    /**
     * Created before any view work, because setupDataList(false) at the end of onCreateOverridden
     * already calls the draft summary service through it.
     */
    private LDRCommonServiceManager mServiceManager;
    /**
     * Null until a month dialog is dismissed with a checked entry. It is reset to null when back
     * leaves the advanced state, and validateInputs treats null or the hint text as no month
     * chosen.
     */
    private LDRPopupDataModel mSelectedMonth;
    /**
     * Same life cycle as mSelectedMonth, but for the year dialog.
     */
    private LDRPopupDataModel mSelectedYear;

    /**
     * Outer card around the list. It is hidden at start and shown only once there are drafts or
     * shipment results to display.
     */
    private LinearLayout mDraftContainer;
    private CustomTextView mTvDraftCount;
    /**
     * Holds draft rows or shipment result rows, never both at once, because each display path
     * calls removeAllViews before adding its rows.
     */
    private LinearLayout mDraftListContainer;
    /**
     * The equipment initial field gets a max length and all caps in initViewHolder, and focus
     * jumps to mEtEquipmentNo once it is full (see checkForEquipmentIdView).
     */
    private CustomEditText mEtEquipmentInit;
    private CustomEditText mEtEquipmentNo;
    private CustomButton mBtnShipmentInfo;
    private LinearLayout mLayoutAdvancedSearch;
    private AlertDialog mMonthDialog;
    private CustomEditText mEtMonth;
    private CustomEditText mEtYear;
    private AlertDialog mYearDialog;
    private CustomTextView mTvEnterEquipmentIdLabel;
    private View div1;
    private RelativeLayout mLayoutAdvanceSearchHeading;
    private View mDivAdvanceSearch;
    private CustomTextView mTvExpand;
    private RelativeLayout mLayoutEquipmentId;
    private LinearLayout mLayoutErrorCard;
    private CustomTextView mTvErrorCardMsg1;
    private CustomTextView mTvErrorCardMsg2;
    /**
     * Request from the latest search. openReporterInfoActivity reads the car initial and number
     * from it, and setupDataList(true) uses it to refill the fields. It is set to null when back
     * leaves the advanced state.
     */
    private GetWayBillByEquipmentRequest requestModel;
    /** Keep track of number of time advance search is invoked
     *  If advanceSearchRetryCount is greater than 0 it represents that this screen is in advance search state 
     */
    private int advanceSearchRetryCount;
    /** firstCarInit and firstCarNo keep the car initial and number of the first (non advanced) search*/
    private String firstCarInit;
    /**
     * Written only by a non-advanced search, so that back from the advanced state restores what
     * the user first typed.
     */
    private String firstCarNo;
    /**
     * Prompt offering advanced search. It is visible after a first search, whether or not that
     * search found anything, and hidden during an advanced search.
     */
    private LinearLayout mLayoutAdvanceSearchMsg;
    /** List of draft summary*/
    private List<GetDraftSummaryDetailModel> listDraftSummary;
    /** True while a draft opened for editing is waiting for its way bill details*/
    private boolean isDraftEditClick;

    /**
     * Order matters here: the service manager must exist before the draft fetch, the content view
     * must be set before the findViewById calls, and the views must be found before listeners are
     * attached.
     */
    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
        super.onCreateOverridden(savedInstanceState);
        initServiceManager();
        init();
        initViewHolder();
        setListeners();
        // Keeps the draft card hidden until onDraftSummaryResponse has something to show.
        setVisibilityOfDraftList(false);
        setupDataList(false);
    }

    /**
     * With false, it leaves the advanced state and requests the draft summary. With true, it shows
     * the month/year section, refills the equipment fields from the last request and re-checks the
     * find button. Clearing focus after setText stops the focus jump in checkForEquipmentIdView
     * from firing on restored text.
     */
    private void setupDataList(boolean isAdvanceSearch) {
        setVisibilityOfAdvancedSearch(isAdvanceSearch);
        if (isAdvanceSearch) {
            if (requestModel != null && requestModel.getCaridentifier() != null && requestModel.getCarinitcode() != null) {
                mEtEquipmentInit.setText(requestModel.getCarinitcode());
                mEtEquipmentNo.setText(requestModel.getCaridentifier());
                mEtEquipmentInit.clearFocus();
                mEtEquipmentNo.clearFocus();
            }
            checkShipmentButtonState();
        } else {
            fetchDraftData();
        }
    }

    /**
     * Sets the layout, title and back button. It resets the advanced search counter to 0, meaning
     * the screen starts in the plain search state.
     */
    private void init() {
        setContentView(R.layout.activity_ldr_home);
        setTitle(R.string.shipment_information);
        setDefaultBackButton(R.string.back);
        CommonUtils.setupUI(this, findViewById(R.id.root_layout));
        advanceSearchRetryCount = 0;
    }

    /**
     * Registers this activity for all three callbacks. All waybill answers, whether from a draft
     * edit or a search, arrive in onGetWayBillByEquipmentResponse.
     */
    private void initServiceManager() {
        mServiceManager = new LDRCommonServiceManager(this);
        mServiceManager.setDraftSumaryListener(this);
        mServiceManager.setGetDraftDetailListener(this);
        mServiceManager.setGetWayBillByEquipmentListener(this);
    }

    private void initViewHolder() {
        mDraftContainer = (LinearLayout) findViewById(R.id.layout_drafts_container);
        mTvDraftCount = (CustomTextView) findViewById(R.id.tv_saved_drafts_label);
        mDraftListContainer = (LinearLayout) findViewById(R.id.layout_drafts_list);
        mEtEquipmentInit = (CustomEditText) findViewById(R.id.et_equipmement_initial);
        mEtEquipmentNo = (CustomEditText) findViewById(R.id.et_equipmement_number);
        mBtnShipmentInfo = (CustomButton) findViewById(R.id.btn_find_my_shipment);
        mLayoutAdvancedSearch = (LinearLayout) findViewById(R.id.layoutAdvancedSearch);
        mEtMonth = (CustomEditText) findViewById(R.id.et_month_value);
        mEtYear = (CustomEditText) findViewById(R.id.et_year_value);
        mTvEnterEquipmentIdLabel = (CustomTextView) findViewById(R.id.tv_enter_equipment_id_label);
        div1 = (View) findViewById(R.id.div1);
        mLayoutAdvanceSearchHeading = (RelativeLayout) findViewById(R.id.layout_advance_search_heading);
        mDivAdvanceSearch = (View) findViewById(R.id.div_advance_search);
        mLayoutErrorCard = (LinearLayout) findViewById(R.id.layout_error);
        mTvErrorCardMsg1 = (CustomTextView) findViewById(R.id.tv_error_msg_1);
        mTvErrorCardMsg2 = (CustomTextView) findViewById(R.id.tv_error_msg_2);
        mLayoutEquipmentId = (RelativeLayout) findViewById(R.id.rl_equipment_id_info);
        mTvExpand = (CustomTextView) findViewById(R.id.tv_expand);
        // Starts disabled, and checkShipmentButtonState turns it on only when validateInputs
        // passes.
        mBtnShipmentInfo.setEnabled(false);
        mLayoutAdvanceSearchMsg = (LinearLayout) findViewById(R.id.layout_adv_search_message);
        // The max length comes from R.integer.fgm_equipment_initial_max_length. The focus jump in
        // checkForEquipmentIdView reads R.integer.equipment_initial_max_length.
        CommonUtils.setMaxLengthAndAllCaps(mEtEquipmentInit,
                getResources().getInteger(R.integer.fgm_equipment_initial_max_length));
    }

    /**
     * Switches between two layouts. The advanced one shows the heading, its divider and the
     * month/year block, and gives the equipment card a bottom-only background. The plain one hides
     * all of that, hides the error card and the advanced prompt, and restores div1.
     */
    private void setVisibilityOfAdvancedSearch(boolean isAdvanceSearch) {
        if(isAdvanceSearch){
            mLayoutAdvanceSearchHeading.setVisibility(View.VISIBLE);
            mDivAdvanceSearch.setVisibility(View.VISIBLE);
            mLayoutEquipmentId.setBackgroundResource(R.drawable.bg_card_list_bottom);
            mLayoutAdvancedSearch.setVisibility(View.VISIBLE);
            div1.setVisibility(View.GONE);
        }else{
            mLayoutAdvancedSearch.setVisibility(View.GONE);
            mLayoutAdvanceSearchHeading.setVisibility(View.GONE);
            mLayoutAdvanceSearchMsg.setVisibility(View.GONE);
            mDivAdvanceSearch.setVisibility(View.GONE);
            mLayoutEquipmentId.setBackgroundResource(R.drawable.bg_card);
            hideErrorCard();
            div1.setVisibility(View.VISIBLE);
        }
    }

    private void setVisibilityOfDraftList(boolean isVisible) {
        if (isVisible) {
            mDraftContainer.setVisibility(View.VISIBLE);
        } else {
            mDraftContainer.setVisibility(View.GONE);
        }
    }

    /**
     * One text watcher serves both equipment fields, so typing in either runs afterTextChanged.
     * The month and year fields open dialogs on click instead of taking typed text.
     */
    private void setListeners() {
        mBtnShipmentInfo.setOnClickListener(this);
        mEtEquipmentInit.addTextChangedListener(this);
        mEtEquipmentNo.addTextChangedListener(this);
        mEtMonth.setOnClickListener(this);
        mEtYear.setOnClickListener(this);
        mLayoutAdvanceSearchHeading.setOnClickListener(this);
        mTvErrorCardMsg2.setOnClickListener(this);
    }

    /**
     * Invoking service to get draft summary data
     */
    private void fetchDraftData() {
        // The answer arrives later in onDraftSummaryResponse, which fills listDraftSummary and
        // renders it.
        mServiceManager.invokeDraftSummaryService();
    }

    /**
     * Does nothing when there are no drafts, so an empty or failed summary leaves the card hidden.
     * Otherwise it sets the count label, clears old rows and adds one row per draft in list order.
     */
    private void displayDraftData() {
        if (listDraftSummary != null && !listDraftSummary.isEmpty()) {
            mTvDraftCount.setText(getString(R.string.saved_drafts, listDraftSummary.size()));
            mDraftListContainer.removeAllViews();
            for (GetDraftSummaryDetailModel draftModel : listDraftSummary) {
                View draftViewHolder = getDraftView(draftModel);
                mDraftListContainer.addView(draftViewHolder);
            }
            setVisibilityOfDraftList(true);
        }
    }

    /**
     * Returns false as soon as either trimmed equipment field is empty. When the month/year block
     * is visible, it also needs a selected month and year whose names differ from the hint text.
     * For example, initial and number filled with the month still on the hint gives false.
     */
    private boolean validateInputs() {
        String carInit = mEtEquipmentInit.getText().toString().trim();
        String carNo = mEtEquipmentNo.getText().toString().trim();
        boolean isValidData = false;
        if (carInit.length() > 0 && carNo.length() > 0) {
            isValidData = true;
        }else{
            return isValidData;
        }

        if (mLayoutAdvancedSearch.getVisibility() == View.VISIBLE) {
            if(mSelectedMonth == null
                || (mSelectedMonth!=null && mSelectedMonth.getName().equalsIgnoreCase(getString(R.string.common_spinner_first_hint_item)))){
                isValidData = false;
                return isValidData;
            }
            if(mSelectedYear == null
                    || (mSelectedYear!=null && mSelectedYear.getName().equalsIgnoreCase(getString(R.string.common_spinner_first_hint_item)))){
                isValidData = false;
                return isValidData;
            }
        }
        return isValidData;
    }

    /**
     * Clears the draft edit flag first, so the waybill answer to this request is handled as a user
     * search and not matched against a cached draft.
     */
    private void searchShipment() {
        isDraftEditClick = false;
        if (validateInputs()) {
            String initial = mEtEquipmentInit.getText().toString().trim();
            String number = mEtEquipmentNo.getText().toString().trim();
            requestModel = new GetWayBillByEquipmentRequest();
            String endDate = null;
            String startDate = null;
            Date tempEndDate = null;
            Date tempStartDate = null;
            
            // The visible month/year block decides the search mode. Each advanced search raises
            // advanceSearchRetryCount, which later picks the error message text in showErrorCard.
            if (mLayoutAdvancedSearch.getVisibility() == View.VISIBLE) {
                advanceSearchRetryCount++;
                
                // Builds a start date string of "01" followed by the chosen month name and year.
                // It must parse with the ddMMMyyyy pattern, so the search always starts on day 1
                // of the picked month.
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("01");
                stringBuilder.append(mSelectedMonth.getName());
                stringBuilder.append(mSelectedYear.getName());

                tempStartDate = DateUtils.getDate(stringBuilder.toString(),
                        "ddMMMyyyy");
                // The start calendar is copied forward to become the end date, and the start date
                // itself is kept in tempStartDate.
                Calendar tempStartDateCalendar = Calendar.getInstance();
                Calendar currentCalendar = Calendar.getInstance();
                tempStartDateCalendar.setTime(tempStartDate);
                
                // The search ends today for the current month, otherwise on the last day of the month
                if (currentCalendar.get(Calendar.MONTH) == tempStartDateCalendar
                        .get(Calendar.MONTH)
                        && currentCalendar.get(Calendar.YEAR) == tempStartDateCalendar
                                .get(Calendar.YEAR)) {
                    // If the picked month is the current month and today is the 17th, the search
                    // ends on the 17th. For any other month it ends on that month's last day, such
                    // as 30 or 31, or 29 for a leap-year February.
                    tempStartDateCalendar.set(Calendar.DATE,
                            currentCalendar.get(Calendar.DATE));
                } else {
                    tempStartDateCalendar.set(Calendar.DATE,
                            tempStartDateCalendar.getActualMaximum(Calendar.DATE));
                }
                tempEndDate = tempStartDateCalendar.getTime();
                requestModel.setAdvanceSearch(true);
            } else {
                // A plain search records the typed initial and number so that back from the
                // advanced state can put them back. The window ends today, and its start comes
                // from DateUtils.getDateFromToday(31).
                firstCarInit = initial;
                firstCarNo = number;
                tempEndDate = DateUtils.getTodayDate("yyyy-MM-dd");
                tempStartDate = DateUtils.getDateFromToday(31);
                requestModel.setAdvanceSearch(false);
            }
            // Both dates are sent as MM/dd/yyyy strings, whichever branch produced them.
            startDate = DateUtils.getFormattedDateFromDateObj(tempStartDate,
                    "MM/dd/yyyy");
            endDate = DateUtils.getFormattedDateFromDateObj(tempEndDate,
                    "MM/dd/yyyy");
            requestModel.setRacfid(user.getUserId());
            requestModel.setCaridentifier(number);
            requestModel.setCarinitcode(initial);
            requestModel.setStartdate(startDate);
            requestModel.setEnddate(endDate);
            requestModel.setRacfid(user.getUserId());
            // Old rows and any error card are cleared before the request goes out, so a slow
            // answer never shows next to stale results.
            hideDraftData();
            hideErrorCard();
            mLayoutAdvanceSearchMsg.setVisibility(View.GONE);
            mServiceManager.invokeGetWayBillByEquipmentService(requestModel);
        }
    }

    /**
     * Asks for confirmation only when isUserActionTaken reports typed data. Both the dialog's
     * confirm button and the no-data path go through handleBackButtonAction.
     */
    @Override
    public void onBackPressed() {
        if (isUserActionTaken()){
            showAlertDialog(getString(R.string.common_data_retantion_lose_alert_title),
                    getString(R.string.ldr_retention_message),
                    getString(R.string.common_negative_action),
                    getString(R.string.common_positive_action), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handleBackButtonAction();
                }
            }, null);
        }else{
            handleBackButtonAction();
        }
    }
    
    /**
     * In the advanced or results state, marked by a visible heading, back does not leave the
     * screen. It redraws the drafts, resets the counter and month/year, and restores the first
     * typed equipment values. Only in the plain state does it clear the module cache and finish.
     */
    private void handleBackButtonAction() {
        if (mLayoutAdvanceSearchHeading.getVisibility() == View.VISIBLE) {
            mTvDraftCount.setText("");
            mDraftListContainer.removeAllViews();
            // Redraws from the listDraftSummary kept in memory, with no new service call. With no
            // drafts the container just stays empty.
            displayDraftData();
            advanceSearchRetryCount = 0;
            setEquipmentIdTextBoxVisibility(true);
            setVisibilityOfAdvancedSearch(false);
            mSelectedMonth = null;
            mSelectedYear = null;
            mEtMonth.setText(getString(R.string.common_spinner_first_hint_item));
            mEtYear.setText(getString(R.string.common_spinner_first_hint_item));
            // Setting the text fires afterTextChanged, which re-evaluates the find button for the
            // restored values.
            mEtEquipmentInit.setText(firstCarInit);
            mEtEquipmentNo.setText(firstCarNo);
            firstCarInit = null;
            firstCarNo = null;
            mTvEnterEquipmentIdLabel.setVisibility(View.VISIBLE);
            // Dropping the request means a later setupDataList(true) will not refill the fields
            // until a new search builds another request.
            requestModel = null;
        } else {
            clearCache();
            super.onBackPressed();
        }
    }
    
    /**
     * Reports whether leaving would discard input. It is false in the advanced or results state,
     * because back then only returns to the plain state. Otherwise it is true when either
     * equipment field has text.
     */
    private boolean isUserActionTaken() {
        if (mLayoutAdvanceSearchHeading.getVisibility() == View.VISIBLE) {
            return false;
        }
        
        String initNo = mEtEquipmentInit.getText().toString().trim();
        String equipmentNo = mEtEquipmentNo.getText().toString().trim();
        boolean isDataModified = false;
        if (initNo.length() > 0 || equipmentNo.length() > 0){
            isDataModified = true;
        }
        // With the month/year block visible, fields equal to the last request's initial and number
        // count as unchanged input.
        if (isDataModified){
            if (requestModel != null && !CommonUtils.isAllNullOrEmpty(requestModel.getCarinitcode())
                    && !CommonUtils.isAllNullOrEmpty(requestModel.getCaridentifier())) {
                if(mLayoutAdvancedSearch.getVisibility() == View.VISIBLE){
                    if(initNo.equals(requestModel.getCarinitcode()) && equipmentNo.equals(requestModel.getCaridentifier())){
                        isDataModified = false;
                    }
                }
            }
        }
        // If the equipment text counts as unchanged, a month or year choice other than the hint
        // still counts as user input.
        if (!isDataModified) {
            if (mLayoutAdvancedSearch.getVisibility() == View.VISIBLE) {
                if(mSelectedMonth!=null && !mSelectedMonth.getName().equalsIgnoreCase(getString(R.string.common_spinner_first_hint_item))){
                    isDataModified = true;
                }else if(mSelectedYear!=null && !mSelectedYear.getName().equalsIgnoreCase(getString(R.string.common_spinner_first_hint_item))){
                    isDataModified = true;
                }
            }
        }
        return isDataModified;
    }
    
    /**
     * Runs only when the activity really closes, removing the selected claims module from the
     * shared cache.
     */
    private void clearCache() {
        cacheManager.removeFromCache("CLAIMS_MANAGEMENT_SELECTED_MODULE");
    }

    /**
     * Single click handler for the find button, both dialog fields, the advanced heading and the
     * error email line, told apart by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_find_my_shipment:
            searchShipment();
            break;
        case R.id.et_month_value:
            monthClicked();
            break;
        case R.id.et_year_value:
            yearClicked();
            break;
        case R.id.layout_advance_search_heading:
            advanceSearchHeadingClicked();
            break;
        // The second error line is visible and filled with the email address only after a failed
        // advanced search (see showErrorCard).
        case R.id.tv_error_msg_2:
            exceptionEmailClickEvent();
            break;
        default:
            break;
        }
    }

    /**
     * Opens an email to the address in R.string.ldr_exception_email with an empty subject and
     * body.
     */
    private void exceptionEmailClickEvent() {
        sendEmail(new String[] { getString(R.string.ldr_exception_email) }, "", "");
    }

    /**
     * Toggles the equipment input block. Expanding it goes through
     * setEquipmentIdTextBoxVisibility(true), which also shows the month/year section.
     */
    private void advanceSearchHeadingClicked() {
        if (mLayoutEquipmentId.getVisibility() == View.VISIBLE) {
            setEquipmentIdTextBoxVisibility(false);
        } else {
            setEquipmentIdTextBoxVisibility(true);
        }
    }

    /**
     * Expanding shows the button and inputs, points the arrow up, switches to the advanced layout
     * and re-checks the button. Collapsing hides them, points the arrow down and restores the
     * plain card background and div1, but leaves the heading visible so it can be tapped again.
     */
    private void setEquipmentIdTextBoxVisibility(boolean isVisible) {
        if (isVisible) {
            mBtnShipmentInfo.setVisibility(View.VISIBLE);
            mLayoutEquipmentId.setVisibility(View.VISIBLE);
            mTvExpand.setCompoundDrawablesWithIntrinsicBounds(0, 0,R.drawable.ic_arrow_up, 0);
            setVisibilityOfAdvancedSearch(isVisible);
            checkShipmentButtonState();
        } else {
            // Hiding the button together with the inputs stops a search from being started while
            // the fields are collapsed.
            mBtnShipmentInfo.setVisibility(View.GONE);
            mLayoutEquipmentId.setVisibility(View.GONE);
            mTvExpand.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_down, 0);
            mDivAdvanceSearch.setVisibility(View.GONE);
            mLayoutEquipmentId.setBackgroundResource(R.drawable.bg_card);
            div1.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Construct view for draft
     * 
     * @param draftModel draft summary data object.
     */
    public View getDraftView(final GetDraftSummaryDetailModel draftModel) {
        // A fresh holder and row are inflated for every draft, since rows are added straight to a
        // LinearLayout with no recycling.
        WayBillViewHolder wayBillViewHolder = new WayBillViewHolder();
        View rowView = getLayoutInflater().inflate(R.layout.layout_ldr_draft_list_row, null, false);
        initViewHolderWithId(wayBillViewHolder, rowView);
        bindDataInViewHolder(wayBillViewHolder, draftModel);
        return rowView;
    }

    /**
     * Looks up each text view of the draft row once and stores it on the holder for
     * bindDataInViewHolder.
     */
    private WayBillViewHolder initViewHolderWithId(WayBillViewHolder wayBillViewHolder, View rowView) {
        wayBillViewHolder.tvEquipmentId = (CustomTextView) rowView.findViewById(R.id.tv_equipment_id);
        wayBillViewHolder.tvEdit = (CustomTextView) rowView.findViewById(R.id.tv_way_bill_edit);
        wayBillViewHolder.tvShipmentDate = (CustomTextView) rowView.findViewById(R.id.tv_shipment_date_value);
        wayBillViewHolder.tvCommodity = (CustomTextView) rowView.findViewById(R.id.tv_commodity_value);
        wayBillViewHolder.tvClaimsAmount = (CustomTextView) rowView.findViewById(R.id.tv_claim_amount_value);
        wayBillViewHolder.tvExpirationDate = (CustomTextView) rowView.findViewById(R.id.tv_expiration_date_value);
        wayBillViewHolder.layoutRoot = (RelativeLayout) rowView.findViewById(R.id.layout_root);
        return wayBillViewHolder;
    }

    /**
     * Copies the draft summary fields into the row. The claim amount goes through String.valueOf
     * before setText.
     */
    private void bindDataInViewHolder(WayBillViewHolder wayBillViewHolder, final GetDraftSummaryDetailModel draftModel) {
        wayBillViewHolder.tvEquipmentId.setText(draftModel.getEQUIPMENTNUMBER());
        wayBillViewHolder.tvShipmentDate.setText(draftModel.getSHIPMENTDATE());
        wayBillViewHolder.tvCommodity.setText(draftModel.getCOMMODITY());
        wayBillViewHolder.tvClaimsAmount.setText(String.valueOf(draftModel.getCLAIMAMOUNT()));
        wayBillViewHolder.tvExpirationDate.setText(draftModel.getDELETEDATE());
        // Edit sets isDraftEditClick before the detail request, so the later waybill answer is
        // routed to the draft matching path.
        wayBillViewHolder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isDraftEditClick = true;
                mServiceManager.invokeDraftDetailService(draftModel.getREPORTNUMBER());
            }
        });
    }

    /**
     * Runs for both equipment fields: it first moves focus once the initial is long enough, then
     * updates the find button.
     */
    @Override
    public void afterTextChanged(Editable s) {
        checkForEquipmentIdView();
        checkShipmentButtonState();
    }

    /**
     * When the focused initial field reaches R.integer.equipment_initial_max_length characters,
     * focus moves to the number field. Editing the number field never moves focus back.
     */
    private void checkForEquipmentIdView() {
        String initNo = mEtEquipmentInit.getText().toString().trim();
        if (mEtEquipmentInit.hasFocus() && initNo.length() >= getResources().getInteger(R.integer.equipment_initial_max_length)) {
            mEtEquipmentNo.requestFocus();
        } 
    }

    /**
     * Keeps the find button's enabled state in line with validateInputs. It is called after
     * typing, dialog choices and every layout change.
     */
    private void checkShipmentButtonState() {
        if (validateInputs()) {
            mBtnShipmentInfo.setEnabled(true);
        } else {
            mBtnShipmentInfo.setEnabled(false);
        }
    }

    /**
     * Hides the keyboard and builds a new month dialog each time, unless one is already showing,
     * so repeated taps never stack dialogs.
     */
    private void monthClicked() {
        CommonUtils.hideSoftKeyboard(LDRHomeActivity.this);
        if (mMonthDialog == null || !mMonthDialog.isShowing()) {
            mMonthDialog = new AlertDialog.Builder(this).create();
            View rootView = LayoutInflater.from(this).inflate(R.layout.layout_ldr_list_dialog, null);
            ListView lvItems = (ListView) rootView.findViewById(R.id.lv_list_items);
            // A fresh month list each time means checked flags start clean, and the adapter sets
            // them again from mSelectedMonth.
            final List<LDRPopupDataModel> listMonths = LDRUtils.getMonthsList(LDRHomeActivity.this);
            ListAdapter adapter = new ListAdapter(listMonths, mSelectedMonth, mMonthDialog);
            lvItems.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            lvItems.setAdapter(adapter);
            mMonthDialog.setView(rootView, 0, 0, 0, 0);
            mMonthDialog.show();
            // Any dismissal reads the first checked entry back into the field and mSelectedMonth.
            // With nothing picked before, the adapter pre-checks position 0, so dismissing without
            // a tap picks that entry. If it carries the hint text, validateInputs still treats the
            // month as unset.
            mMonthDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    for (LDRPopupDataModel month : listMonths) {
                        if(month.isChecked()){
                            mEtMonth.setText(month.getName());
                            mSelectedMonth = month;
                            checkShipmentButtonState();
                            break;
                        }
                    }
                }
            });
        }
    }

    /**
     * Same flow as monthClicked, but for years: the dialog is rebuilt unless showing, preselected
     * from mSelectedYear, and read back on dismiss.
     */
    private void yearClicked() {
        CommonUtils.hideSoftKeyboard(LDRHomeActivity.this);
        if (mYearDialog == null || !mYearDialog.isShowing()) {
            mYearDialog = new AlertDialog.Builder(this).create();
            View rootView = LayoutInflater.from(this).inflate(R.layout.layout_ldr_list_dialog, null);
            ListView lvItems = (ListView) rootView.findViewById(R.id.lv_list_items);
            final List<LDRPopupDataModel> listYears = LDRUtils.getYearsList(LDRHomeActivity.this);
            ListAdapter adapter = new ListAdapter(listYears, mSelectedYear, mYearDialog);
            lvItems.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            lvItems.setAdapter(adapter);
            mYearDialog.setView(rootView, 0, 0, 0, 0);
            mYearDialog.show();
            mYearDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface arg0) {
                    for (LDRPopupDataModel year : listYears) {
                        if(year.isChecked()){
                            mEtYear.setText(year.getName());
                            mSelectedYear = year;
                            checkShipmentButtonState();
                            break;
                        }
                    }
                }
            });
        }
    }

    /**
     * Empty because only the final text matters; afterTextChanged does the work.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * This class is used for loading list data into popup
     */
    private class ListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

        /**
         * The entry to show as checked when the dialog opens, or null to pre-check the first row.
         */
        private LDRPopupDataModel mSelectedItem;
        private List<LDRPopupDataModel> mList;
        /**
         * The adapter closes this dialog after a tap, which fires the activity's dismiss listener
         * that reads the choice.
         */
        private AlertDialog mDialog;

        public ListAdapter(List<LDRPopupDataModel> list, LDRPopupDataModel selectedItem,
                AlertDialog dialog) {
            mList = list;
            mSelectedItem = selectedItem;
            mDialog = dialog;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the item id
            return position;
        }

        /**
         * Uses the view holder pattern: a new row is inflated only when no recycled view is given,
         * and the holder travels in the view tag.
         */
        @Override
        public View getView(int position, View v, ViewGroup parent) {
            ViewHolder holder;

            LayoutInflater lif = getLayoutInflater();

            if (v == null) {
                // New View
                v = lif.inflate(R.layout.utm_pre_release_common_dialog_card, parent, false);
                // Assumes the parent is the dialog's ListView and registers this adapter as its
                // item click listener while creating the first row.
                ListView listview = (ListView) parent;
                listview.setOnItemClickListener(ListAdapter.this);
                holder = new ViewHolder();
                holder.checkedTextView = (TextView) v.findViewById(android.R.id.text1);
                holder.containerView = listview;
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }

            // Bind Data
            LDRPopupDataModel popupDataModel = mList.get(position);
            holder.checkedTextView.setText(popupDataModel.getName());
            // Three cases: with no prior choice, position 0 is checked. Otherwise a row is checked
            // when its trimmed name equals the prior choice's name ignoring case, e.g. " mar "
            // matches "MAR". Every other row, including ones with empty names, is cleared in both
            // the model and the ListView.
            if (mSelectedItem == null && position == 0){
                popupDataModel.setChecked(true);
                holder.containerView.setItemChecked(position, true);
            }else if (mSelectedItem != null && !CommonUtils.isAllNullOrEmpty(popupDataModel.getName()) && popupDataModel.getName().trim().equalsIgnoreCase(mSelectedItem.getName().trim())) {
                    popupDataModel.setChecked(true);
                    holder.containerView.setItemChecked(position, true);
            } else {
                popupDataModel.setChecked(false);
                holder.containerView.setItemChecked(position, false);
            }

            return v;
        }

        /**
         * Clears every flag, checks only the tapped entry and redraws. It then dismisses, so the
         * dismiss listener finds exactly this entry as checked.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            LDRPopupDataModel item = mList.get(position);
            for(LDRPopupDataModel popupDataModel : mList){
                popupDataModel.setChecked(false);
            }
            item.setChecked(true);
            notifyDataSetChanged();
            mDialog.dismiss();
        }

        /**
         * Holds the text view and the owning ListView, which getView needs in order to set the
         * checked state.
         */
        private class ViewHolder {
            TextView checkedTextView;
            ListView containerView;
        }
    }

    /**
     * Rebuilds the draft list from the response map's values, in the map's iteration order. A null
     * or empty result leaves an empty list, so displayDraftData shows nothing.
     */
    @Override
    public void onDraftSummaryResponse(GetDraftSummaryResponseModel responseModel) {
         listDraftSummary = new ArrayList<GetDraftSummaryDetailModel>();
        if (responseModel != null && responseModel.getResult()!=null && !responseModel.getResult().isEmpty()) {
            Set<String> keySet = responseModel.getResult().keySet();
            for (Iterator<String> iterator = keySet.iterator(); iterator.hasNext();) {
                String key = (String) iterator.next();
                GetDraftSummaryDetailModel summaryDetailModel = responseModel.getResult().get(key);
                listDraftSummary.add(summaryDetailModel);
            }
        }
        displayDraftData();
    }
    
    /**
     * Draft detail is received in this response.
     * The draft is cached and its way bill is looked up before the reporter info screen opens
     */
    @Override
    public void onGetDraftDetailResponse(GetDraftDetailResponseModel responseModel) {
        // Turns a draft detail into a ReportLossDamageCache and stores it. It then looks up the
        // draft's waybill, and the reporter screen opens only from
        // onGetWayBillByEquipmentResponse. A null response, a missing draft entry or missing dates
        // end in the default error alert.
        if (responseModel != null) {
            String reportNo = null;
            // Collects line items whose key is not null, in map order. They are sorted by sequence
            // number further down.
            List<LineItemDetailModel> lineItemDetailModelList = new ArrayList<LineItemDetailModel>();
            GetDraftDetailResponseDetailModel draftDetailResponseDetailModel = null;
            // Only the first entry of the draft details map is used, together with its key, which
            // becomes the report number.
            if (responseModel.getDraftdetails() != null && !responseModel.getDraftdetails().isEmpty()) {
                Set<String> reportNos = responseModel.getDraftdetails().keySet();
                for (Iterator<String> iterator = reportNos.iterator(); iterator.hasNext();) {
                    reportNo = (String) iterator.next();
                    draftDetailResponseDetailModel = responseModel.getDraftdetails().get(reportNo);
                    break;
                }
            }

            if (responseModel.getLineitems() != null && !responseModel.getLineitems().isEmpty()) {
                Set<String> lineItemKeys = responseModel.getLineitems().keySet();
                for (Iterator<String> iterator = lineItemKeys.iterator(); iterator.hasNext();) {
                    String lineItemKey = (String) iterator.next();
                    if (lineItemKey != null)
                        lineItemDetailModelList.add(responseModel.getLineitems().get(lineItemKey));
                }
            }

            if (draftDetailResponseDetailModel != null && reportNo != null) {
                ReportLossDamageCache reportLossDamageCache = new ReportLossDamageCache();
                reportLossDamageCache.setReportNumber(reportNo);
                // The cache keeps the waybill date as "yyyy-MM-dd", as a searched shipment gives it;
                // drafts hold it as "MM/dd/yyyy".
                reportLossDamageCache.setWayBillDate(DateUtils.convertDateFormatToAnotherDateFormat(
                        draftDetailResponseDetailModel.getWAYBILLDATE(), "MM/dd/yyyy", "yyyy-MM-dd"));
                // Builds a placeholder waybill from the draft fields. It is later compared with
                // the server's waybills and replaced by the matching full one.
                WayBillInfo wayBillInfo = saveWayBillInfoFromDraftData(draftDetailResponseDetailModel);
                reportLossDamageCache.setWayBillInfo(wayBillInfo);
                reportLossDamageCache.setCarInit(draftDetailResponseDetailModel.getEQUIPINITIAL());
                reportLossDamageCache.setCarNumber(draftDetailResponseDetailModel.getEQUIPNUMBER());
                reportLossDamageCache.setSelectedReasonForReport(LDRUtils.createPopUpModelForDraft(draftDetailResponseDetailModel.getREASON()));
                reportLossDamageCache.setSelectedLocationOfDamage(LDRUtils.createPopUpModelForDraft(draftDetailResponseDetailModel.getDAMAGLOC()));
                reportLossDamageCache.setSelectedCauseOfDamage(LDRUtils.createPopUpModelForDraft(draftDetailResponseDetailModel.getDAMCAUSE()));
                reportLossDamageCache.setSelectedBracingMethod(LDRUtils.createPopUpModelForDraft(draftDetailResponseDetailModel.getBRACMETHOD()));
                // Product condition codes are written with two digits: 7 becomes "07", and 12
                // stays "12".
                if (draftDetailResponseDetailModel.getPROCOND() < 10) {
                    reportLossDamageCache.setSelectedProductCondition(LDRUtils.createPopUpModelForDraft("0" + String.valueOf(draftDetailResponseDetailModel.getPROCOND())));
                } else {
                    reportLossDamageCache.setSelectedProductCondition(LDRUtils.createPopUpModelForDraft(String.valueOf(draftDetailResponseDetailModel.getPROCOND())));
                }
                reportLossDamageCache.setIsRailCarNeedRepair(draftDetailResponseDetailModel.getDAMVISIBLE());
                reportLossDamageCache.setCanUnloadEquipment(draftDetailResponseDetailModel.getUNLOADPOSSIBLE());
                reportLossDamageCache.setIsUnloadingProcessExceed24Hours(draftDetailResponseDetailModel.getUNLOADHOURS());
                reportLossDamageCache.setPickupLocation(draftDetailResponseDetailModel.getPICADDRESS());
                reportLossDamageCache.setContactName(draftDetailResponseDetailModel.getPICNAME());
                reportLossDamageCache.setEstimatedValue(String.valueOf(draftDetailResponseDetailModel.getAMOUNT()));
                reportLossDamageCache.setEstimatedValueComments(draftDetailResponseDetailModel.getCOMMENTS());
                // Sorts line items by ascending sequence number, so items numbered 3, 1, 2 become
                // descriptions in the order 1, 2, 3.
                Collections.sort(lineItemDetailModelList, new Comparator<LineItemDetailModel>(){
                    public int compare(LineItemDetailModel obj1, LineItemDetailModel obj2) {
                        // Ascending order
                        return obj1.getSEQNUM() - obj2.getSEQNUM();
                    }
                });
                // Each line item becomes an expanded description entry with its quantity, text and
                // disposition. No description list is set when there are no items.
                if (!lineItemDetailModelList.isEmpty()) {
                    List<DescriptionModel> descriptionModelList = new ArrayList<DescriptionModel>();
                    for (LineItemDetailModel lineItemDetailModel : lineItemDetailModelList) {
                        DescriptionModel descriptionModel = new DescriptionModel();
                        descriptionModel.setQuantity(lineItemDetailModel.getQUANTITY());
                        descriptionModel.setDescription(lineItemDetailModel.getDESCR());
                        descriptionModel.setDispositionCommodity(lineItemDetailModel.getDISP());
                        descriptionModel.setExpanded(true);
                        descriptionModelList.add(descriptionModel);
                    }
                    reportLossDamageCache.setDescriptionList(descriptionModelList);
                }
                // Marks the cache as coming from a draft and keeps the raw draft detail for the
                // screens that follow.
                reportLossDamageCache.setDraftFLow(true);
                reportLossDamageCache.setDraftDetailModel(draftDetailResponseDetailModel);
                cacheManager.putToCache("LDR_SELECTED_REPORT_LOSS_DAMAGE", reportLossDamageCache);
                reportLossDamageCache.setDraftResponseModel(responseModel);
                // The waybill lookup needs these dates, so when CommonUtils.isAllNullOrEmpty
                // reports both as missing, it stops with an error instead of calling the service.
                if (CommonUtils.isAllNullOrEmpty(draftDetailResponseDetailModel.getWAYBILLDATE(), draftDetailResponseDetailModel.getSHIPMENTDATE())) {
                    showErrorAlert(getString(R.string.error_message_default), false);
                }else{
                    getWayBillByInfoDetails(draftDetailResponseDetailModel);
                }
            }else{
                showErrorAlert(getString(R.string.error_message_default), false);
            }
        }else{
            showErrorAlert(getString(R.string.error_message_default), false);
        }
    }

    /**
     * Copies the STCC, origin and destination, the waybill date and the waybill number from the
     * draft into a new WayBillInfo. The date is converted from MM/dd/yyyy to yyyy-MM-dd, the form
     * search results carry, and the number becomes text through String.valueOf.
     */
    private WayBillInfo saveWayBillInfoFromDraftData(
            GetDraftDetailResponseDetailModel draftDetailResponseDetailModel) {

        WayBillInfo wayBillInfo = new WayBillInfo();

        WayBillDetailResponse wayBillDetailResponse = new WayBillDetailResponse();

        CommonInformation commonInformation = new CommonInformation();

        commonInformation.setWaybillSTCC(draftDetailResponseDetailModel.getSTCC());

        commonInformation.setActualOriginCityName(draftDetailResponseDetailModel.getORIGCITY());

        commonInformation.setActualOriginStateCode(draftDetailResponseDetailModel.getORIGSTATE());

        commonInformation.setDestinationCityName(draftDetailResponseDetailModel.getDESTCITY());

        commonInformation.setDestinationStateCode(draftDetailResponseDetailModel.getDESTSTATE());

        String convertedWayBillDate = DateUtils.convertDateFormatToAnotherDateFormat(
                draftDetailResponseDetailModel.getWAYBILLDATE(), "MM/dd/yyyy",
                "yyyy-MM-dd");

        commonInformation.setWaybillDateOfTypeDate(convertedWayBillDate);

        commonInformation.setWaybillNumberIdentifier(String.valueOf(draftDetailResponseDetailModel
                .getWAYBILLNUMBER()));

        wayBillDetailResponse.setCommonInformation(commonInformation);

        wayBillInfo.setGetWayBillDetailsResponse(wayBillDetailResponse);

        return wayBillInfo;
    }

    /**
     * getWayBillByInfoDetails is invoked using this request for draft edit button click
     * @param draftDetailResponseDetailModel details of the draft being edited
     */
    private void getWayBillByInfoDetails(GetDraftDetailResponseDetailModel draftDetailResponseDetailModel) {

        // Asks for waybills of the draft's equipment, using the draft's waybill date as both start
        // and end, so the window is that single day. The advanced search flag is not set on this
        // request.
        if (draftDetailResponseDetailModel != null) {
            GetWayBillByEquipmentRequest getWayBillByEquipmentRequest = new GetWayBillByEquipmentRequest();
            getWayBillByEquipmentRequest.setCaridentifier(draftDetailResponseDetailModel
                    .getEQUIPNUMBER());
            getWayBillByEquipmentRequest.setCarinitcode(draftDetailResponseDetailModel
                    .getEQUIPINITIAL());
            getWayBillByEquipmentRequest.setRacfid(user.getUserId());
            // Input and output patterns are both MM/dd/yyyy here, so the string passes through
            // DateUtils in the same form.
            String forStartDate = DateUtils.convertDateFormatToAnotherDateFormat(
                    draftDetailResponseDetailModel.getWAYBILLDATE(), "MM/dd/yyyy",
                    "MM/dd/yyyy");
            getWayBillByEquipmentRequest.setStartdate(forStartDate);
            getWayBillByEquipmentRequest.setEnddate(forStartDate);
            mServiceManager.invokeGetWayBillByEquipmentService(getWayBillByEquipmentRequest);
        }
    }

    /**
     * Starts the reporter info screen. It is used by the draft path, which has already stored its
     * cache.
     */
    private void openReporterInfoScreen() {
        invokeIntent(LDRReporterInfoActivity.class);

    }

    /**
     * One callback serves two flows, told apart by isDraftEditClick. In the draft path, the first
     * waybill that LDRUtils.isWayBillInfoMatched pairs with the cached placeholder replaces it,
     * and the reporter screen opens. With no match, or an empty or null answer, it shows the
     * default error.
     */
    @Override
    public void onGetWayBillByEquipmentResponse(GetWayBillByEquipmentResponse response) {
        if (isDraftEditClick) {
            ReportLossDamageCache reportLossDamageCache = (ReportLossDamageCache) cacheManager.getFromCache("LDR_SELECTED_REPORT_LOSS_DAMAGE");
            boolean isWayBillInfoMatched = false;
            if (response != null
                    && response.getGetWaybillByEquipmentResponseDetails() != null
                    && response.getGetWaybillByEquipmentResponseDetails().getWaybillList() != null
                    && response.getGetWaybillByEquipmentResponseDetails().getWaybillList()
                            .getWaybillInfo() != null
                    && !response.getGetWaybillByEquipmentResponseDetails().getWaybillList()
                            .getWaybillInfo().isEmpty()) {
                // The labelled break stops at the first match, so later matching waybills are
                // ignored.
                loop1: for (Iterator<WayBillInfo> iterator = response
                        .getGetWaybillByEquipmentResponseDetails().getWaybillList().getWaybillInfo()
                        .iterator(); iterator.hasNext();) {
                    WayBillInfo wayBillInfo = iterator.next();
                    if (wayBillInfo != null) {
                        if (reportLossDamageCache != null && reportLossDamageCache.getWayBillInfo() != null) {
                            if (LDRUtils.isWayBillInfoMatched(wayBillInfo, reportLossDamageCache.getWayBillInfo())) {
                                isWayBillInfoMatched = true;
                                reportLossDamageCache.setWayBillInfo(wayBillInfo);
                                break loop1;
                            }
                        }
                    }
                }
            }
            if (isWayBillInfoMatched) {
                openReporterInfoScreen();
            } else {
                showErrorAlert(getString(R.string.error_message_default), false);
            }
        } else {
            // In the search path, a null response, missing details or an empty waybill list all
            // count as no shipment found.
            if (response == null || response.getGetWaybillByEquipmentResponseDetails() == null) {
                onNoShipmentResultFound();
                return;
            }

            GetWayBillByEquipmentResponseDetails responseDetails = response
                    .getGetWaybillByEquipmentResponseDetails();

            if ((responseDetails.getWaybillList() != null)
                    && (responseDetails.getWaybillList().getWaybillInfo() != null)
                    && (responseDetails.getWaybillList().getWaybillInfo().size() > 0)) {
                displayShipmentInfoData(responseDetails.getWaybillList().getWaybillInfo());
            } else {
                onNoShipmentResultFound();
            }
        }
    }

    /**
     * Clears both the count label and the rows. The card's own visibility is not changed.
     */
    private void hideDraftData() {
        mTvDraftCount.setText("");
        mDraftListContainer.removeAllViews();
    }
    
    /**
     * Shows the no-result card and switches to the advanced layout with the last request's values
     * refilled. setVisibilityOfAdvancedSearch(true) does not hide the error card, so the card
     * shown first stays visible.
     */
    private void onNoShipmentResultFound() {
        showErrorCard();
        setupDataList(true);
        setEquipmentIdTextBoxVisibility(true);
        checkShipmentButtonState();
        mTvEnterEquipmentIdLabel.setVisibility(View.GONE);
    }

    /**
     * Picks the message from the counter. At 0 it is the first search: the plain message plus the
     * advanced search prompt. After one or more advanced searches it is the advanced message plus
     * the tappable email line, with the prompt hidden.
     */
    private void showErrorCard() {
        if (advanceSearchRetryCount <= 0) {
            mTvErrorCardMsg1.setText(getString(R.string.ldr_shipment_info_first_search_no_data_msg));
            mTvErrorCardMsg2.setText("");
            mTvErrorCardMsg2.setVisibility(View.GONE);
            mLayoutAdvanceSearchMsg.setVisibility(View.VISIBLE);
        } else {
            mTvErrorCardMsg1.setText(getString(R.string.ldr_shipment_info_adv_search_no_data_msg));
            mTvErrorCardMsg2.setText(getString(R.string.ldr_exception_email));
            mTvErrorCardMsg2.setVisibility(View.VISIBLE);
            mLayoutAdvanceSearchMsg.setVisibility(View.GONE);
        }
        mLayoutErrorCard.setVisibility(View.VISIBLE);
    }

    private void hideErrorCard() {
        mLayoutErrorCard.setVisibility(View.GONE);
    }

    /**
     * Shows shipment results in the draft container, with a count label and one row each. After a
     * plain search it collapses the inputs and leaves the heading to expand them. After an
     * advanced search it keeps the inputs open and hides the prompt.
     */
    private void displayShipmentInfoData(List<WayBillInfo> listShipment) {
        mTvDraftCount.setText(getString(R.string.shipment_results_count, listShipment.size()));
        mDraftListContainer.removeAllViews();
        for (WayBillInfo wayBillInfo : listShipment) {
            View shipmentResultViewHolder = getShipmentResultView(wayBillInfo);
            mDraftListContainer.addView(shipmentResultViewHolder);
        }
        setVisibilityOfDraftList(true);
        if (advanceSearchRetryCount > 0) {
            setupDataList(true);
            setEquipmentIdTextBoxVisibility(true);
            mLayoutAdvanceSearchMsg.setVisibility(View.GONE);
        } else {
            // Collapsing hides the find button and inputs, and the heading made visible next is
            // what lets back return to the plain state.
            setEquipmentIdTextBoxVisibility(false);
            mLayoutAdvanceSearchHeading.setVisibility(View.VISIBLE);
            mDivAdvanceSearch.setVisibility(View.GONE);
            mLayoutAdvanceSearchMsg.setVisibility(View.VISIBLE);
        }
        mTvEnterEquipmentIdLabel.setVisibility(View.GONE);
        checkShipmentButtonState();
    }

    /**
     * Inflates and fills one shipment row. Tapping the row opens the reporter flow for that
     * waybill.
     */
    public View getShipmentResultView(final WayBillInfo wayBillInfo) {
        ShipmentInfoViewHolder wayBillViewHolder = new ShipmentInfoViewHolder();
        View rowView = getLayoutInflater().inflate(R.layout.layout_ldr_shipment_info_row, null, false);
        initViewShipmentResultHolderWithId(wayBillViewHolder, rowView);
        bindShipmentResultDataInViewHolder(wayBillViewHolder, wayBillInfo);
        return rowView;
    }

    /**
     * Looks up each text view of the result row once and stores it on the holder for binding.
     */
    private void initViewShipmentResultHolderWithId(ShipmentInfoViewHolder wayBillViewHolder, View rowView) {
        wayBillViewHolder.tvDate = (CustomTextView) rowView.findViewById(R.id.tv_date);
        wayBillViewHolder.tvShippedBy = (CustomTextView) rowView.findViewById(R.id.tv_ship_by_value);
        wayBillViewHolder.tvOrigin = (CustomTextView) rowView.findViewById(R.id.tv_origin_value);
        wayBillViewHolder.tvShippedTo = (CustomTextView) rowView.findViewById(R.id.tv_ship_to_value);
        wayBillViewHolder.tvDestination = (CustomTextView) rowView.findViewById(R.id.tv_destination_value);
        wayBillViewHolder.tvWayBillControl = (CustomTextView) rowView.findViewById(R.id.tv_way_bill_control_value);
        wayBillViewHolder.layoutRoot = (RelativeLayout) rowView.findViewById(R.id.layout_root);
    }

    /**
     * Every field starts null and stays null if its source is missing, and TextView shows a null
     * text as empty.
     */
    private void bindShipmentResultDataInViewHolder(ShipmentInfoViewHolder wayBillViewHolder, final WayBillInfo wayBillInfo) {
        String date = null;
        String origin = null;
        String shippedBy = null;
        String shippedTo = null;
        String destination = null;
        if (wayBillInfo.getGetWayBillDetailsResponse() != null
                && wayBillInfo.getGetWayBillDetailsResponse().getCommonInformation() != null) {
            CommonInformation commonInformation = wayBillInfo.getGetWayBillDetailsResponse()
                    .getCommonInformation();
            // The waybill date comes in as yyyy-MM-dd and is shown as MM/dd/yyyy, and only when it
            // is not empty.
            if (!CommonUtils.isAllNullOrEmpty(commonInformation.getWaybillDateOfTypeDate())) {
                date = DateUtils.convertDateFormatToAnotherDateFormat(
                        commonInformation.getWaybillDateOfTypeDate(), "yyyy-MM-dd",
                        "MM/dd/yyyy");
            }
            origin = LDRUtils.getOriginName(commonInformation);
            destination = LDRUtils.getDestinationName(commonInformation);
        }

        if (wayBillInfo.getGetWayBillDetailsResponse() != null
                && wayBillInfo.getGetWayBillDetailsResponse().getParticipantDetails() != null) {
            List<ParticipantDetails> participantDetails = wayBillInfo
                    .getGetWayBillDetailsResponse().getParticipantDetails();
            // Participants with type "SH" fill shipped by and those with "CN" fill shipped to,
            // with trimmed names. If several share a type, the last one in the list wins. Entries
            // with an empty type or name are skipped.
            for (ParticipantDetails participantDetail : participantDetails) {
                if (participantDetail != null && !CommonUtils.isAllNullOrEmpty(participantDetail.getPatronType())
                        && !CommonUtils.isAllNullOrEmpty(participantDetail.getPatronName())) {
                    if (participantDetail.getPatronType().equalsIgnoreCase("SH")) {
                        shippedBy = participantDetail.getPatronName().trim();
                    } else if (participantDetail.getPatronType().equalsIgnoreCase("CN")) {
                        shippedTo = participantDetail.getPatronName().trim();
                    }
                }
            }
        }

        wayBillViewHolder.tvDate.setText(date);
        wayBillViewHolder.tvShippedBy.setText(shippedBy);
        wayBillViewHolder.tvOrigin.setText(origin);
        wayBillViewHolder.tvShippedTo.setText(shippedTo);
        wayBillViewHolder.tvDestination.setText(destination);
        wayBillViewHolder.tvWayBillControl.setText(wayBillInfo.getWaybillControlNumberIdentifier());
        // The click handler keeps this row's waybill, so each row opens its own shipment.
        wayBillViewHolder.layoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openReporterInfoActivity(wayBillInfo);
            }
        });
    }

    /**
     * Starts a new, non-draft cache holding the tapped waybill and its yyyy-MM-dd date, which is
     * the same form the draft path converts to. It stores the cache under the key the reporter
     * screen flow reads, then opens that screen.
     */
    private void openReporterInfoActivity(WayBillInfo wayBillInfo) {
        ReportLossDamageCache reportLossDamageCache = new ReportLossDamageCache();
        reportLossDamageCache.setWayBillInfo(wayBillInfo);
        if (wayBillInfo != null && wayBillInfo.getGetWayBillDetailsResponse() != null
                && wayBillInfo.getGetWayBillDetailsResponse().getCommonInformation() != null) {
            reportLossDamageCache.setWayBillDate(wayBillInfo.getGetWayBillDetailsResponse().getCommonInformation().getWaybillDateOfTypeDate());
        }
        // The car initial and number come from the search request that produced these rows, not
        // from the current field text.
        reportLossDamageCache.setCarInit(requestModel.getCarinitcode());
        reportLossDamageCache.setCarNumber(requestModel.getCaridentifier());
        cacheManager.putToCache("LDR_SELECTED_REPORT_LOSS_DAMAGE", reportLossDamageCache);
        invokeIntent(LDRReporterInfoActivity.class);
    }

    /**
     * Holds the views of one shipment result row, filled once by
     * initViewShipmentResultHolderWithId.
     */
    private class ShipmentInfoViewHolder {
        CustomTextView tvDate;
        CustomTextView tvShippedBy;
        CustomTextView tvOrigin;
        CustomTextView tvShippedTo;
        CustomTextView tvDestination;
        CustomTextView tvWayBillControl;
        RelativeLayout layoutRoot;
    }

    /**
     * Holds the views of one saved draft row, filled by initViewHolderWithId and bound by
     * bindDataInViewHolder.
     */
    public class WayBillViewHolder {
        CustomTextView tvEquipmentId;
        CustomTextView tvEdit;
        CustomTextView tvCommodity;
        CustomTextView tvShipmentDate;
        CustomTextView tvClaimsAmount;
        CustomTextView tvExpirationDate;
        RelativeLayout layoutRoot;
    }
}
