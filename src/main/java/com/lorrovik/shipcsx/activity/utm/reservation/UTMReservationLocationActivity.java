/*
 * Runs the location step of creating a reservation, where the user fills in commodity, template,
 * month, destination, consignee and load origin before moving on. Selections live in the shared
 * cache manager under string keys, and sibling selection screens report fresh picks through static
 * flags, so every resume reloads the fields from the cache and repaints the labels. Choices form a
 * chain: a destination triggers a consignee fetch, a consignee triggers a load-origin fetch, and
 * any list with exactly one entry is picked automatically. Next first fetches the number of days,
 * then opens either the contract route step or the calendar step.
 */
package com.lorrovik.shipcsx.activity.utm.reservation;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.utm.reservation.utils.UTMReservationCommonServiceManager;
import com.lorrovik.shipcsx.activity.utm.reservation.utils.UTMReservationUtils;
import com.lorrovik.shipcsx.constants.ServerConstants;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationCommodityModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationConsigneeModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationDestinationModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationGetAssociatedConsigneesResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationGetContractRouteInfoResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationGetDestinationResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationGetLoadOriginResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationGetTemplateResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationLoadOriginModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationMonthModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationNoOfDaysResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationTemplateModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationUserSelectedModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationValidateContractResponseModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.view.CustomTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Implements three listener interfaces of the common service manager, so every server reply
 * arrives back in one of the on...Response callbacks below rather than as a return value.
 */
public class UTMReservationLocationActivity extends AbstractBaseActivity implements UTMReservationCommonServiceManager.UTMReservationTempDestConsigneeOriginListener,
        UTMReservationCommonServiceManager.UTMReservationContractRouteInfoListener, UTMReservationCommonServiceManager.UTMReservationGetNoOfDaysListener {

    private final String LOG_TAG = UTMReservationLocationActivity.class.getName();
    /**
     * Assigned to the running instance in onCreateOverridden, so other code can reach this screen
     * statically.
     */
    public static UTMReservationLocationActivity activityInstance;
    /**
     * Built in initCommonServiceManager with this activity registered for all three callback
     * kinds; every fetch in this class goes through it.
     */
    private UTMReservationCommonServiceManager commonServiceManager;
    /**
     * The mSelected* fields mirror cache entries and are overwritten from the cache on every
     * resume by populateDataFromCache, so a value set here without caching it does not survive a
     * trip to another screen.
     */
    private UTMReservationDestinationModel mSelectedDestination;
    private UTMReservationLoadOriginModel mSelectedLoadOrigin;
    private UTMReservationConsigneeModel mSelectedConsignee;
    private UTMReservationMonthModel mSelectedMonth;
    private UTMReservationCommodityModel mSelectedCommodity;
    private UTMReservationTemplateModel mSelectedTemplate;
    /**
     * Keeps the whole load-origin reply: both the all and the applicable lists, plus the
     * eReservation flag checked when Next is pressed.
     */
    private UTMReservationGetLoadOriginResponseModel mLoadOriginResponse;

    /**
     * The mTV* links without Val are the add or edit actions for each field; the matching *Val
     * views show the chosen value or a prompt.
     */
    private CustomTextView mTVCommodity;
    private CustomTextView mTVTemplate;
    private CustomTextView mTVDestination;
    private CustomTextView mTVMonth;
    private CustomTextView mTVConsignee;
    private CustomTextView mTVLoadOrigin;
    private CustomTextView mTVCommodityVal;
    private CustomTextView mTVTemplateVal;
    private CustomTextView mTVDestinationVal;
    private CustomTextView mTVLoadOriginVal;
    private CustomTextView mTVMonthVal;
    private CustomTextView mTVConsigneeVal;
    private CustomTextView mTvNext;
    /**
     * Set to true only when a user tap has to fetch a list that was not cached; the matching
     * response then opens the picker screen. Each response callback sets it back to false, so a
     * background fetch never opens a picker.
     */
    private boolean isToOpenActivity;
    /**
     * Read once in initUI; a length of exactly 1 is what setDefaultCommodity treats as a single
     * commodity.
     */
    private String selectedCommodityString;
    private List<UTMReservationMonthModel> mNonCoalMonthList;
    private List<UTMReservationMonthModel> mCoalMonthList;
    private List<UTMReservationDestinationModel> mDestinationList;
    private List<UTMReservationConsigneeModel> mConsigneeList;
    /**
     * When true the commodity link is invisible and invokeCommodityActivity ignores taps.
     */
    private Boolean isSingleCommodity = false;

    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
        super.onCreateOverridden(savedInstanceState);
        // Publish the instance before anything else runs.
        UTMReservationLocationActivity.activityInstance = this;
        // Clears every cached selection and list except the commodity keys, which survive because
        // setDefaultCommodity, setDefaultMonth and every fetch read the selected commodity.
        clearCacheWhenStart();
        // Builds the layout, the service manager and the month lists; the labels themselves are
        // filled later in onResumeOverridden.
        initUI();
    }


    @Override
    public void onBackPressed() {
        // Any pending selection or commodity change asks for confirmation first; confirming wipes
        // all keys, commodity included, before finishing. With nothing changed the normal back
        // handling runs and the cache is left alone.
        if (isValueChanged()) {
            showDataRetentionLoseAlert(new DialogInterface.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    clearCache();
                    finish();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Removes the two commodity keys and then everything clearCacheWhenStart removes, leaving no
     * reservation state behind.
     */
    private void clearCache() {
        cacheManager.removeFromCache("UTM_RESERVATION_SELECTED_COMMODITY_KEY");
        cacheManager.removeFromCache("UTM_RESERVATION_COMMODITY_LIST_KEY");
        clearCacheWhenStart();
    }

    /**
     * Covers every key this screen or its pickers write, except the two commodity keys.
     */
    private void clearCacheWhenStart() {
        cacheManager.removeFromCache("UTM_RESERVATION_SELECTED_CONSIGNEES_KEY");
        cacheManager.removeFromCache("UTM_RESERVATION_ASSOCIATED_CONSIGNEES_LIST_KEY");
        cacheManager.removeFromCache("UTM_RESERVATION_SELECTED_DESTINATION_KEY");
        cacheManager.removeFromCache("UTM_RESERVATION_DESTINATION_LIST_KEY");
        cacheManager.removeFromCache("UTM_RESERVATION_SELECTED_LOAD_ORIGIN_KEY");
        cacheManager.removeFromCache("UTM_RESERVATION_LOAD_ORIGIN_LIST_KEY");
        cacheManager.removeFromCache("UTM_RESERVATION_TEMPLATE_RESPONSE_KEY");
        cacheManager.removeFromCache("UTM_RESERVATION_SELECTED_TEMPLATE_KEY");
        cacheManager.removeFromCache("UTM_RESERVATION_TEMPLATE_LIST_KEY");
        cacheManager.removeFromCache("UTM_RESERVATION_SELECTED_MONTH_KEY");
        cacheManager.removeFromCache("UTM_RESERVATION_MONTH_LIST_KEY");
        cacheManager.removeFromCache("UTM_RESERVATION_CONTRACT_ROUTE_INFO_KEY");
        cacheManager.removeFromCache("UTM_RESERVATION_USER_SELECTED_VALUES_KEY");
    }

    /**
     * Reading the commodity-change flag also resets it, so a second back press with no other
     * selection made returns false and leaves without the dialog.
     */
    private boolean isValueChanged() {
        if (mSelectedDestination != null || mSelectedConsignee != null || mSelectedLoadOrigin != null || mSelectedTemplate != null) return true;

        if(UTMReservationSelectCommodityActivity.isCommodityChanged) {
            UTMReservationSelectCommodityActivity.isCommodityChanged = false;
            return true;
        }

        return false;
    }

    @Override
    protected void onResumeOverridden() {
        super.onResumeOverridden();
        // Fields must come from the cache first because every later step reads them; the Next
        // state is computed last, after all fields are final.
        populateDataFromCache();
        setDefaultCommodity();
        setDefaultMonth();
        populateValuesOnUI();
        changeNextButtonState();
    }

    /**
     * Reconciles labels with the cached selections and starts the next fetch of the chain when a
     * picker reports a fresh choice through its static flag. Each flag is cleared once handled so
     * a later resume does not fetch again.
     */
    private void populateValuesOnUI() {
        // initUI sets this flag, so the first resume after creation always runs this block.
        if (UTMReservationSelectCommodityActivity.isCommodityClicked) {
            if (!user.isInternal()) {
                // External users get a destination list; the reply lands in
                // onDestinationListResponse, which may auto-select a single destination.
                commonServiceManager.fetchDestinationsList(mSelectedCommodity.getCommodity());
            } else {
                // Internal users pick a destination through the search screen, so only the add
                // link is shown here.
                enableAddTextView(mTVDestination);
                setDefaultText(mTVDestinationVal, R.string.utm_reservation_select_destination_label);
            }

            UTMReservationSelectCommodityActivity.isCommodityClicked = false;
        }

        // Template is optional; without a name the add link and prompt are shown.
        if (mSelectedTemplate != null && mSelectedTemplate.getTemplateName() != null) {
            mTVTemplateVal.setText(CommonUtils.toUpperCase(mSelectedTemplate.getTemplateName()));
            enableEditTextView(mTVTemplate);
        } else {
            enableAddTextView(mTVTemplate);
            setDefaultText(mTVTemplateVal, R.string.utm_reservation_select_template_label);
        }

        // A newly picked destination invalidates the consignee step, so consignees are fetched for
        // this commodity and destination profile id.
        if (UTMReservationSelectDestinationActivity.isDestinationClicked && mSelectedDestination != null) {
            UTMReservationUtils.setDestinationText(mTVDestinationVal, mSelectedDestination);
            enableEditTextView(mTVDestination);
            commonServiceManager.fetchAssociatedConsigneeList(mSelectedCommodity.getCommodity(), mSelectedDestination.getProfileId());
            UTMReservationSelectDestinationActivity.isDestinationClicked = false;
        }
        // A newly picked consignee leads to a load-origin fetch keyed by commodity, consignee
        // profile id and destination profile id.
        if (UTMReservationSelectConsigneeActivity.isConsigneeSelected && mSelectedConsignee != null) {
            UTMReservationUtils.setConsigneeText(mTVConsigneeVal, mSelectedConsignee);
            enableEditTextView(mTVConsignee);
            commonServiceManager.fetchLoadOriginList(mSelectedCommodity.getCommodity(), mSelectedConsignee.getProfileId(), mSelectedDestination.getProfileId());
            UTMReservationSelectConsigneeActivity.isConsigneeSelected = false;
        }
        if (UTMReservationSelectLoadOriginActivity.isLoadOriginSelected && mSelectedLoadOrigin != null) {
            UTMReservationUtils.setLoadOriginFacilityName(mTVLoadOriginVal, mSelectedLoadOrigin);
            enableEditTextView(mTVLoadOrigin);
            UTMReservationSelectLoadOriginActivity.isLoadOriginSelected = false;
        }

        // This second pass paints from the current selections regardless of flags. A destination
        // list of exactly one entry hides the edit link, since there is nothing else to choose.
        if (mSelectedDestination != null) {
            UTMReservationUtils.setDestinationText(mTVDestinationVal, mSelectedDestination);
            if (mDestinationList!= null && mDestinationList.size()== 1){
                mTVDestination.setVisibility(View.GONE);
            } else {
                enableEditTextView(mTVDestination);
            }

        } else {
            // Without a destination the consignee step cannot be used yet, so its link is shown
            // but disabled.
            disableAddTextView(mTVConsignee);
            setDefaultText(mTVConsigneeVal, R.string.utm_reservation_select_consignee_label);
        }
        // Same rule one step down: a single consignee hides the edit link, and with no consignee
        // the load-origin link is disabled.
        if (mSelectedConsignee != null) {
            UTMReservationUtils.setConsigneeText(mTVConsigneeVal, mSelectedConsignee);
            if (mConsigneeList != null && mConsigneeList.size() == 1) {
                mTVConsignee.setVisibility(View.GONE);
            } else {
                enableEditTextView(mTVConsignee);
            }

        } else {
            disableAddTextView(mTVLoadOrigin);
            setDefaultText(mTVLoadOriginVal, R.string.utm_reservation_select_load_origin_label);
        }

        // Picks the load-origin link state from the cached reply, using the two single-entry
        // checks below.
        if (mSelectedLoadOrigin != null) {
            UTMReservationUtils.setLoadOriginFacilityName(mTVLoadOriginVal, mSelectedLoadOrigin);

            // Single Load Origin
            if (isSingleAllLoadOriginList()) {
                mTVLoadOrigin.setVisibility(View.VISIBLE);
            } else if (isSingleApplicableList()) {
                // Editable to change Load Origin
                enableEditTextView(mTVLoadOrigin);
            } else {
                enableEditTextView(mTVLoadOrigin);
            }
        } else if(mSelectedConsignee != null) {
            enableAddTextView(mTVLoadOrigin);
            setDefaultText(mTVLoadOriginVal, R.string.utm_reservation_select_load_origin_label);
        } else {
            disableAddTextView(mTVLoadOrigin);
            setDefaultText(mTVLoadOriginVal, R.string.utm_reservation_select_load_origin_label);
        }

    }

    /**
     * Any key that is absent yields null for its field. The list casts are unchecked, so they hold
     * only if the pickers cache lists of the matching model types.
     */
    private void populateDataFromCache() {
        mSelectedCommodity = (UTMReservationCommodityModel)cacheManager.getFromCache("UTM_RESERVATION_SELECTED_COMMODITY_KEY");
        mSelectedDestination = (UTMReservationDestinationModel)cacheManager.getFromCache("UTM_RESERVATION_SELECTED_DESTINATION_KEY");
        mSelectedConsignee = (UTMReservationConsigneeModel)cacheManager.getFromCache("UTM_RESERVATION_SELECTED_CONSIGNEES_KEY");
        mSelectedLoadOrigin = (UTMReservationLoadOriginModel)cacheManager.getFromCache("UTM_RESERVATION_SELECTED_LOAD_ORIGIN_KEY");
        mSelectedMonth = (UTMReservationMonthModel)cacheManager.getFromCache("UTM_RESERVATION_SELECTED_MONTH_KEY");
        mSelectedTemplate = (UTMReservationTemplateModel)cacheManager.getFromCache("UTM_RESERVATION_SELECTED_TEMPLATE_KEY");
        mLoadOriginResponse = (UTMReservationGetLoadOriginResponseModel)cacheManager.getFromCache("UTM_RESERVATION_LOAD_ORIGIN_LIST_KEY");
        mConsigneeList = (List<UTMReservationConsigneeModel>)cacheManager.getFromCache("UTM_RESERVATION_ASSOCIATED_CONSIGNEES_LIST_KEY");
        mDestinationList = (List<UTMReservationDestinationModel>)cacheManager.getFromCache("UTM_RESERVATION_DESTINATION_LIST_KEY");
    }

    /**
     * Nothing changes when no commodity is cached. INVISIBLE rather than GONE keeps the link's
     * space in the layout.
     */
    private void setDefaultCommodity() {
        if (mSelectedCommodity != null) {
            mTVCommodityVal.setText(CommonUtils.toCamelCase(mSelectedCommodity.getCommodityName()));

                if(selectedCommodityString.length() == 1){
                    mTVCommodity.setVisibility(View.INVISIBLE);
                    isSingleCommodity = true;
                }else{
                    mTVCommodity.setVisibility(View.VISIBLE);
                    isSingleCommodity = false;
                }
        }
    }

    /**
     * With a cached month its name is shown. Otherwise both lists are rebuilt, which also caches
     * the current month as the selection through setMonthList, and the first entry of the list
     * matching the commodity is shown.
     */
    private void setDefaultMonth() {
        if (mSelectedMonth != null && mSelectedMonth.getMonthName() != null) {
            mTVMonthVal.setText(CommonUtils.toCamelCase(mSelectedMonth.getMonthName()));
        } else {
            setCoalMonthList();
            setNonCoalMonthList();

            // Commodity code "C", compared without case, selects the coal month rules; every other
            // code uses the non-coal list.
            if(mSelectedCommodity.getCommodity().equalsIgnoreCase("C")){
                cacheManager.putToCache("UTM_RESERVATION_MONTH_LIST_KEY", mCoalMonthList);
                mTVMonthVal.setText(mCoalMonthList.get(0).getMonthName());
            }else {
                cacheManager.putToCache("UTM_RESERVATION_MONTH_LIST_KEY", mNonCoalMonthList);
                mTVMonthVal.setText(mNonCoalMonthList.get(0).getMonthName());
            }
        }
        // A coal list of one entry, as built before the boundary day, leaves no other month to
        // pick, so the month link is removed.
        if(mSelectedCommodity.getCommodity().equalsIgnoreCase("C")){
            if(mCoalMonthList.size()==1)
                mTVMonth.setVisibility(View.GONE);
            else
                mTVMonth.setVisibility(View.VISIBLE);
        }else
            mTVMonth.setVisibility(View.VISIBLE);
    }

    private void initUI() {
        // Next starts disabled; changeNextButtonState on resume decides whether to enable it.
        setContentView(R.layout.utm_reservation_location);
        setTitle(R.string.utm_reservation_location_title);
        setDefaultBackButton(R.string.back);
        setNextButton(R.string.common_next_action, mOnClickListener);
        mTvNext = (CustomTextView)getNextButton();
        mTvNext.setEnabled(false);
        // Marks the flow as a create for the screens that follow.
        cacheManager.putToCache("UTM_RESERVATION_SELCTED_MODULE", "CREATE");
        selectedCommodityString = (String) cacheManager.getFromCache("UTM_RESERVATION_SELECTED_STRING_COMMODITY_SORTED_KEY");
        initCommonServiceManager();
        initViewHolder();
        setListener();
        // Both builds cache their first entry as the selected month, and the coal build runs last,
        // so its entry is the one kept; both first entries carry the same current month and year.
        setNonCoalMonthList();
        setCoalMonthList();
        // Forces populateValuesOnUI to start the destination step on the first resume; the other
        // two flags are reset so earlier runs of the flow cannot leak into this one.
        UTMReservationSelectCommodityActivity.isCommodityClicked = true;
        UTMReservationSelectTemplateActivity.isLoadOriginFromTemplate = false;
        UTMReservationSelectCommodityActivity.isCommodityChanged= false;
    }



    private void initCommonServiceManager() {
        commonServiceManager = new UTMReservationCommonServiceManager(this);
        // Registers all three listeners before any fetch is issued, so no reply can arrive without
        // a receiver.
        commonServiceManager.setLoadingVisibility(true);
        commonServiceManager.setUTMReservationDestConsigneeOriginListenerResponseListener(this);
        commonServiceManager.setUTMReservationContractRouteInfoListener(this);
        commonServiceManager.setUTMReservationGetNoOfDaysListener(this);
    }

    /**
     * Next is enabled only when commodity, destination, month, consignee and load origin are all
     * set; a template is not required.
     */
    private void changeNextButtonState() {
        if(mSelectedTemplate!= null){
            if (mSelectedCommodity != null && mSelectedDestination != null && mSelectedMonth!=null && mSelectedConsignee != null && mSelectedLoadOrigin != null) {
                mTvNext.setEnabled(true);
            }else{
                mTvNext.setEnabled(false);
            }
        }else {
            if (mSelectedCommodity != null && mSelectedDestination != null && mSelectedMonth!=null && mSelectedConsignee != null && mSelectedLoadOrigin != null) {
                mTvNext.setEnabled(true);
            }else {
                mTvNext.setEnabled(false);
            }
        }
    }

    /**
     * Calendar.MONTH is zero-based. As an example, with month index 10 and a limit resource of 3,
     * maxLimit is 13 and setMonthList builds four entries, indices 10 through 13.
     */
    private void setNonCoalMonthList(){
        mNonCoalMonthList = new ArrayList<UTMReservationMonthModel>();
        Calendar calendar = Calendar.getInstance();

        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        int numOfMonths = getResources().getInteger(R.integer.reservation_non_coal_month_max_limit);
        int maxLimit = currentMonth + numOfMonths;

        setMonthList(currentMonth, maxLimit, currentYear, mNonCoalMonthList);
    }

    /**
     * Before the boundary day maxLimit equals the current month, so the list has one entry; on or
     * after that day it grows by the coal limit resource, inclusive.
     */
    private void setCoalMonthList(){
        mCoalMonthList = new ArrayList<UTMReservationMonthModel>();
        Calendar calendar = Calendar.getInstance();

        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);

        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        int maxLimit;

        if (currentDay >= getResources().getInteger(R.integer.reservation_coal_boundary)) {
            int numOfMonths = getResources().getInteger(R.integer.reservation_coal_month_max_limit);
            maxLimit = currentMonth + numOfMonths;
        } else {
            maxLimit = currentMonth;
        }

        setMonthList(currentMonth, maxLimit, currentYear, mCoalMonthList);
    }

    /**
     * The range is inclusive, giving maxLimit - currentMonth + 1 entries. Indices 12 to 23 wrap to
     * months 0 to 11 with the year advanced by one, so index 13 becomes month 1 of the next year.
     */
    private void setMonthList(int currentMonth, int maxLimit,int currentYear, List<UTMReservationMonthModel> mMonthList){
        for (int i = currentMonth; i <= maxLimit; i++) {

            int iModulo = i;
            int newCurrentYear = currentYear;
            if (i > 11) {
                iModulo = i % 12;
                newCurrentYear = currentYear + 1;
            }

            // The month name is looked up by the wrapped index as a string key.
            String monthString = ServerConstants.UTM_RESERVATION_MONTH.get(String.valueOf(iModulo));
            monthString = CommonUtils.toCamelCase(monthString);
            UTMReservationMonthModel model = new UTMReservationMonthModel();
            // Produces the month name, a comma and space, and the four-digit year.
            monthString = CommonUtils.concatenateNonEmptyStringsWithSeparator(", ", monthString.trim(), String.valueOf(newCurrentYear));
            model.setMonthName(monthString);

            // Only the first entry, the current month, is checked and cached as the selection;
            // each call overwrites the cached selection.
            if (i == currentMonth) {
                model.setIsChecked(true);
                cacheManager.putToCache("UTM_RESERVATION_SELECTED_MONTH_KEY", model);
            }

            mMonthList.add(model);
        }
    }

    private void initViewHolder() {
        mTVCommodity = (CustomTextView) findViewById(R.id.tv_edit_commodity);
        mTVTemplate = (CustomTextView) findViewById(R.id.tv_add_template);
        mTVDestination = (CustomTextView) findViewById(R.id.tv_add_destination);
        mTVMonth = (CustomTextView) findViewById(R.id.tv_edit_month);
        mTVConsignee = (CustomTextView) findViewById(R.id.tv_add_consignee);
        mTVLoadOrigin = (CustomTextView) findViewById(R.id.tv_add_load_origin);

        mTVCommodityVal = (CustomTextView) findViewById(R.id.tv_commodity_val);
        mTVTemplateVal = (CustomTextView) findViewById(R.id.tv_template_val);
        mTVDestinationVal = (CustomTextView) findViewById(R.id.tv_destination_val);
        mTVMonthVal = (CustomTextView) findViewById(R.id.tv_month_val);
        mTVConsigneeVal = (CustomTextView) findViewById(R.id.tv_consignee_val);
        mTVLoadOriginVal = (CustomTextView) findViewById(R.id.tv_load_origin_val);
    }

    /**
     * The four link helpers differ only in label (add or edit), icon and colour, and whether taps
     * are accepted. Each forces VISIBLE, so calling one undoes an earlier GONE.
     */
    private void disableAddTextView(CustomTextView tvAdd) {
        tvAdd.setVisibility(View.VISIBLE);
        tvAdd.setEnabled(false);
        tvAdd.setText(getResources().getString(R.string.utm_reservation_add_label));
        tvAdd.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_disable, 0, 0, 0);
        tvAdd.setTextColor(getResources().getColor(R.color.reservation_text_disable));
    }

    private void enableAddTextView(CustomTextView tvAdd) {
        tvAdd.setVisibility(View.VISIBLE);
        tvAdd.setEnabled(true);
        tvAdd.setText(getResources().getString(R.string.utm_reservation_add_label));
        tvAdd.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_blue, 0, 0, 0);
        tvAdd.setTextColor(getResources().getColor(R.color.text_clickable));
    }

    private void disableEditTextView(CustomTextView tvEdit) {
        tvEdit.setVisibility(View.VISIBLE);
        tvEdit.setEnabled(false);
        tvEdit.setText(getResources().getString(R.string.utm_reservation_edit_label));
        tvEdit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_edit_disable, 0, 0, 0);
        tvEdit.setTextColor(getResources().getColor(R.color.reservation_text_disable));
    }

    private void enableEditTextView(CustomTextView tvEdit) {
        tvEdit.setVisibility(View.VISIBLE);
        tvEdit.setEnabled(true);
        tvEdit.setText(getResources().getString(R.string.utm_reservation_edit_label));
        tvEdit.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_edit, 0, 0, 0);
        tvEdit.setTextColor(getResources().getColor(R.color.text_clickable));
    }

    private void setDefaultText(CustomTextView tvVal, int stringResId) {
        tvVal.setText(getResources().getString(stringResId));
    }

    /**
     * The Next button gets the same listener through setNextButton in initUI.
     */
    private void setListener() {
        mTVCommodity.setOnClickListener(mOnClickListener);
        mTVTemplate.setOnClickListener(mOnClickListener);
        mTVDestination.setOnClickListener(mOnClickListener);
        mTVMonth.setOnClickListener(mOnClickListener);
        mTVConsignee.setOnClickListener(mOnClickListener);
        mTVLoadOrigin.setOnClickListener(mOnClickListener);
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches on the view id; unknown ids do nothing.
            switch (v.getId()) {
                case R.id.tv_add_template:
                    invokeGetTemplate();
                    break;
                case R.id.tv_edit_commodity:
                    invokeCommodityActivity();
                    break;
                case R.id.tv_edit_month:
                    invokeMonthActivity();
                    break;
                case R.id.tv_add_consignee:
                    invokeGetAssociatedConsignee();
                    break;
                case R.id.tv_add_load_origin:
                    invokeGetLoadOrigin();
                    break;
                case R.id.tv_add_destination:
                    // Internal users search for a destination; external users choose from the
                    // fetched list.
                    if (user.isInternal()) {
                        invokeDestinationSearchActivity();
                    } else {
                        invokeGetDestinationService();
                    }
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
     * The search screen serves both destination and consignee search; the boolean extra tells it
     * which one.
     */
    private void invokeDestinationSearchActivity() {
        Intent intent = new Intent(this, UTMReservationDestinationSearchActivity.class);
        intent.putExtra("EXTRA_DATA_IS_CONSIGNEE_SEARCH", false);
        startActivity(intent);
    }

    private void invokeConsigneeSearchActivity() {
        Intent intent = new Intent(this, UTMReservationDestinationSearchActivity.class);
        intent.putExtra("EXTRA_DATA_IS_CONSIGNEE_SEARCH", true);
        startActivity(intent);
    }

    private void nextButtonClickEvent() {
        // Next does not navigate directly; the flow continues in onNoOfDaysResponse once the day
        // count is known.
        commonServiceManager.fetchNumberOfDaysForUsers(mSelectedCommodity.getCommodity());
    }

    /**
     * Resets the later screens' flags so they start fresh, snapshots all selections into the
     * cache, then routes. When both the load origin's billable flag and the reply's eReservation
     * flag are "Y", the contract route info is fetched; otherwise the calendar opens. Nothing
     * happens without a load origin and its reply.
     */
    private void onGetNoOfDaysResponse() {
        UTMReservationCNRInfoActivity.isUserActionTaken= false;
        UTMReservationCNRInfoActivity.isSTCCValueSelected = false;
        UTMReservationCalendarActivity.isUserActionTaken = false;
        saveAllCacheVal();

        if(mSelectedLoadOrigin!= null && mLoadOriginResponse!= null){
            if (mSelectedLoadOrigin.getIsCSXBillable().equalsIgnoreCase("Y") && mLoadOriginResponse.geteReservationFlag().equalsIgnoreCase("Y")) {
                invokeGetContractRouteInfo();
            } else {
                invokeIntent(UTMReservationCalendarActivity.class);
            }
        }

    }

    /**
     * Builds a new model each time holding only the selections that are set, and stores it under
     * the user-selected key for the screens that follow.
     */
    protected void saveAllCacheVal() {
        UTMReservationUserSelectedModel utmReservationUserSelectedModel = new UTMReservationUserSelectedModel();

        if(mSelectedCommodity!= null){
            utmReservationUserSelectedModel.setCommodityModel(mSelectedCommodity);
        }

        if(mSelectedDestination!= null){
            utmReservationUserSelectedModel.setDestinationModel(mSelectedDestination);
        }

        if(mSelectedMonth!= null){
            utmReservationUserSelectedModel.setMonthModel(mSelectedMonth);
        }

        if(mSelectedConsignee!= null){
            utmReservationUserSelectedModel.setConsigneeModel(mSelectedConsignee);
        }

        if(mSelectedLoadOrigin!= null){
            utmReservationUserSelectedModel.setLoadOriginModel(mSelectedLoadOrigin);
        }

        if(mLoadOriginResponse!= null){
            utmReservationUserSelectedModel.setLoadOriginEReservationFlag(mLoadOriginResponse.geteReservationFlag());
        }

        if(mSelectedTemplate!= null){
            utmReservationUserSelectedModel.setTemplateModel(mSelectedTemplate);
        }

        cacheManager.putToCache("UTM_RESERVATION_USER_SELECTED_VALUES_KEY", utmReservationUserSelectedModel);
    }

    /**
     * A cached list opens the picker at once; otherwise the list is fetched with isToOpenActivity
     * set so the reply opens the picker.
     */
    protected void invokeGetAssociatedConsignee() {
        List<UTMReservationConsigneeModel> consigneeModels = (List<UTMReservationConsigneeModel>) cacheManager.getFromCache("UTM_RESERVATION_ASSOCIATED_CONSIGNEES_LIST_KEY");
        if(consigneeModels == null) {
            isToOpenActivity = true;
            commonServiceManager.fetchAssociatedConsigneeList(mSelectedCommodity.getCommodity(), mSelectedDestination.getProfileId());
        } else {
            invokeIntent(UTMReservationSelectConsigneeActivity.class);
        }
    }

    /**
     * Same cache-or-fetch pattern for destinations; the reply goes to onDestinationListResponse.
     */
    protected void invokeGetDestinationService() {
        List<UTMReservationDestinationModel> destinationsModels = (List<UTMReservationDestinationModel>) cacheManager
                .getFromCache("UTM_RESERVATION_DESTINATION_LIST_KEY");
        if(destinationsModels == null) {
            isToOpenActivity = true;
            commonServiceManager.fetchDestinationsList(mSelectedCommodity.getCommodity());
        } else {
            invokeIntent(UTMReservationSelectDestinationActivity.class);
        }
    }

    /**
     * Same pattern for load origins; the fetch needs commodity, consignee and destination profile
     * ids.
     */
    protected void invokeGetLoadOrigin() {
        UTMReservationGetLoadOriginResponseModel loadOriginResponseModel = (UTMReservationGetLoadOriginResponseModel)cacheManager.getFromCache("UTM_RESERVATION_LOAD_ORIGIN_LIST_KEY");
        if(loadOriginResponseModel == null) {
            isToOpenActivity = true;
            commonServiceManager.fetchLoadOriginList(mSelectedCommodity.getCommodity(), mSelectedConsignee.getProfileId(), mSelectedDestination.getProfileId());
        } else {
            invokeIntent(UTMReservationSelectLoadOriginActivity.class);
        }
    }

    /**
     * The month picker reads the month list from the cache, so the list matching the current
     * commodity is stored before it opens.
     */
    protected void invokeMonthActivity() {
        if(mSelectedCommodity.getCommodity().equalsIgnoreCase("C"))
            cacheManager.putToCache("UTM_RESERVATION_MONTH_LIST_KEY", mCoalMonthList);
        else
            cacheManager.putToCache("UTM_RESERVATION_MONTH_LIST_KEY", mNonCoalMonthList);
        invokeIntent(UTMReservationSelectMonthActivity.class);
    }

    /**
     * Taps are ignored when there is only one commodity.
     */
    protected void invokeCommodityActivity() {
        if(!isSingleCommodity)
        invokeIntent(UTMReservationSelectCommodityActivity.class);
    }

    /**
     * Collects the route keys in the order fetchContractRouteInfo takes them; the reply arrives in
     * onGetCNRInfoResponse.
     */
    protected void invokeGetContractRouteInfo() {
       String commodity = mSelectedCommodity.getCommodity();
       String destinationProfileId = mSelectedDestination.getProfileId();
       String consigneeProfileId = mSelectedConsignee.getProfileId();
       String destinationStateCode = mSelectedDestination.getLocationFullCity();
       String destinationStateName = mSelectedDestination.getLocationState();
       String loadOriginStateCode = mSelectedLoadOrigin.getLocationFullCity();
       String loadOriginStateName = mSelectedLoadOrigin.getLocationState();
        commonServiceManager.fetchContractRouteInfo(commodity, destinationProfileId, consigneeProfileId, destinationStateCode, destinationStateName, loadOriginStateCode, loadOriginStateName);

    }

    /**
     * With no template chosen yet the list is fetched and its reply opens the picker; once a
     * template exists the picker opens from the already cached list.
     */
    protected void invokeGetTemplate() {
        if (mSelectedTemplate == null) {
            commonServiceManager.fetchTemplateList(mSelectedCommodity.getCommodity());
        } else {
            invokeIntent(UTMReservationSelectTemplateActivity.class);
        }
    }

    @Override
    public void onAssociatedConsigneeListResponse(UTMReservationGetAssociatedConsigneesResponseModel response) {
        // A null list keeps the consignee step open for adding.
        if (response.getConsigneeList() != null) {
            mConsigneeList = response.getConsigneeList();
            cacheManager.putToCache("UTM_RESERVATION_ASSOCIATED_CONSIGNEES_LIST_KEY", mConsigneeList);
            // Exactly one consignee is selected automatically, its link hidden, and the chain
            // moves on to load origins; clearing the picker flag stops populateValuesOnUI from
            // fetching again on the next resume.
            if (mConsigneeList != null && mConsigneeList.size() == 1) {
                mSelectedConsignee = mConsigneeList.get(0);
                cacheManager.putToCache("UTM_RESERVATION_SELECTED_CONSIGNEES_KEY", mSelectedConsignee);
                UTMReservationUtils.setConsigneeText(mTVConsigneeVal, mSelectedConsignee);
                mTVConsignee.setVisibility(View.GONE);
                commonServiceManager.fetchLoadOriginList(mSelectedCommodity.getCommodity(), mSelectedConsignee.getProfileId(), mSelectedDestination.getProfileId());
                UTMReservationSelectConsigneeActivity.isConsigneeSelected = false;
            } else {
                if (mSelectedConsignee != null) {
                    UTMReservationUtils.setConsigneeText(mTVConsigneeVal, mSelectedConsignee);
                    enableEditTextView(mTVConsignee);
                } else {
                    enableAddTextView(mTVConsignee);
                    setDefaultText(mTVConsigneeVal, R.string.utm_reservation_select_consignee_label);
                }
                // Only a user tap that triggered this fetch opens the picker.
                if (isToOpenActivity) {
                    invokeIntent(UTMReservationSelectConsigneeActivity.class);
                }
            }
        } else {
            enableAddTextView(mTVConsignee);
            setDefaultText(mTVConsigneeVal, R.string.utm_reservation_select_consignee_label);
        }

        // Reset on every path so the next fetch starts without a pending picker request.
        isToOpenActivity = false;
    }

    @Override
    public void onLoadOriginListResponse(UTMReservationGetLoadOriginResponseModel response) {
        // A null reply leaves the load-origin step open for adding.
        if (response != null) {
            mLoadOriginResponse = response;
            cacheManager.putToCache("UTM_RESERVATION_LOAD_ORIGIN_LIST_KEY", response);

            // Single Load Origin
            if (isSingleAllLoadOriginList()) {
                mSelectedLoadOrigin = (UTMReservationLoadOriginModel) response.getmAllLoadOriginList().get(0);
                cacheManager.putToCache("UTM_RESERVATION_SELECTED_LOAD_ORIGIN_KEY", mSelectedLoadOrigin);
                UTMReservationUtils.setLoadOriginFacilityName(mTVLoadOriginVal, mSelectedLoadOrigin);
                mTVLoadOrigin.setVisibility(View.GONE);
                // An auto-selected origin must not also open the picker.
                isToOpenActivity = false;
            } else if(!UTMReservationSelectTemplateActivity.isLoadOriginFromTemplate && isSingleApplicableList()){
                mSelectedLoadOrigin = (UTMReservationLoadOriginModel) response.getmApplicableLoadOriginList().get(0);
                cacheManager.putToCache("UTM_RESERVATION_SELECTED_LOAD_ORIGIN_KEY", mSelectedLoadOrigin);
                UTMReservationUtils.setLoadOriginFacilityName(mTVLoadOriginVal, mSelectedLoadOrigin);
                enableEditTextView(mTVLoadOrigin);

            }else {
                if (mSelectedLoadOrigin != null) {
                    UTMReservationUtils.setLoadOriginFacilityName(mTVLoadOriginVal, mSelectedLoadOrigin);
                    enableEditTextView(mTVLoadOrigin);
                } else {
                    enableAddTextView(mTVLoadOrigin);
                    setDefaultText(mTVLoadOriginVal, R.string.utm_reservation_select_load_origin_label);
                }
            }

            // A selection may have been made here without a resume, so the Next state is
            // recomputed.
            changeNextButtonState();
            if (isToOpenActivity) {
                invokeIntent(UTMReservationSelectLoadOriginActivity.class);
            }
        } else {
            enableAddTextView(mTVLoadOrigin);
            setDefaultText(mTVLoadOriginVal, R.string.utm_reservation_select_load_origin_label);
        }
        isToOpenActivity = false;
    }

    /**
     * True only when the applicable list exists and holds exactly one entry.
     */
    private boolean isSingleApplicableList() {
        return mLoadOriginResponse != null && mLoadOriginResponse.getmApplicableLoadOriginList() != null
                && mLoadOriginResponse.getmApplicableLoadOriginList().size() == 1;
    }

    /**
     * True only when the all list holds exactly one entry and the applicable list is null or
     * empty, which keeps the two checks apart.
     */
    private boolean isSingleAllLoadOriginList() {
        return mLoadOriginResponse != null && mLoadOriginResponse.getmAllLoadOriginList() != null
                && mLoadOriginResponse.getmAllLoadOriginList().size() == 1 && (mLoadOriginResponse.getmApplicableLoadOriginList() == null || mLoadOriginResponse.getmApplicableLoadOriginList().isEmpty());
    }

    @Override
    public void onDestinationListResponse(UTMReservationGetDestinationResponseModel destinationModel) {
        // A null reply keeps the destination step open for adding.
        if (destinationModel != null) {
            mDestinationList = destinationModel.getDestinationList();
            cacheManager.putToCache("UTM_RESERVATION_DESTINATION_LIST_KEY", mDestinationList);
            // Exactly one destination is selected automatically and the consignee fetch for it
            // starts at once; the picker flag is cleared so a resume does not fetch twice.
            if (mDestinationList != null && mDestinationList.size() == 1) {
                mSelectedDestination = mDestinationList.get(0);
                cacheManager.putToCache("UTM_RESERVATION_SELECTED_DESTINATION_KEY", mSelectedDestination);
                UTMReservationUtils.setDestinationText(mTVDestinationVal, mSelectedDestination);
                mTVDestination.setVisibility(View.GONE);
                commonServiceManager.fetchAssociatedConsigneeList(mSelectedCommodity.getCommodity(), mDestinationList.get(0).getProfileId());
                UTMReservationSelectDestinationActivity.isDestinationClicked = false;
            } else {
                enableAddTextView(mTVDestination);
                setDefaultText(mTVDestinationVal, R.string.utm_reservation_select_destination_label);
                // Opens the picker only for a tap-triggered fetch.
                if (isToOpenActivity) {
                    invokeIntent(UTMReservationSelectDestinationActivity.class);
                }
            }
        } else {
            enableAddTextView(mTVDestination);
            setDefaultText(mTVDestinationVal, R.string.utm_reservation_select_destination_label);
        }

        isToOpenActivity = false;
    }

    @Override
    public void onTemplateListResponse(UTMReservationGetTemplateResponseModel templateResponseModel) {
        // Both the full reply and its template list are cached before opening the picker, which
        // reads them; a null reply shows the default error.
        if (templateResponseModel != null) {
            cacheManager.putToCache("UTM_RESERVATION_TEMPLATE_RESPONSE_KEY", templateResponseModel);
            cacheManager.putToCache("UTM_RESERVATION_TEMPLATE_LIST_KEY", templateResponseModel.getTemplateList());
            invokeIntent(UTMReservationSelectTemplateActivity.class);
        } else {
            showErrorAlert(getResources().getString(R.string.error_message_default), false);
        }
    }

    @Override
    public void onGetCNRInfoResponse(UTMReservationGetContractRouteInfoResponseModel response) {
        // Proceeds only when both the payment method list and the STCC list are non-empty;
        // otherwise the default error is shown and the flow stops here.
        if (response != null && response.getPaymentMethodList() != null && !response.getPaymentMethodList().isEmpty()
                && response.getStccList() != null && !response.getStccList().isEmpty()) {
            cacheManager.putToCache("UTM_RESERVATION_CONTRACT_ROUTE_INFO_KEY", response);
            invokeIntent(UTMReservationCNRInfoActivity.class);
        } else {
            showErrorAlert(getString(R.string.error_message_default), false);
        }
    }

    @Override
    public void onValidateContractResponse(UTMReservationValidateContractResponseModel validateContractResponseModel) {

    }

    @Override
    public void onNoOfDaysResponse(UTMReservationNoOfDaysResponseModel responseModel) {
        try {
            // The reply gives whole days as a string, converted to hours; for example "3" gives
            // 72. A null or non-numeric value throws and lands in the catch block below.
            int noOfHours = Integer.parseInt(responseModel.getNumberOfDays()) * 24;

            // Stores the period in the static field for the matching user kind before routing
            // onward.
            if(user.isInternal()){
                UTMReservationUtils.INT_USER_CREATE_NON_GRAIN_RESERVATION_TIME_PERIOD = noOfHours;
            }else{
                UTMReservationUtils.EXT_USER_CREATE_NON_GRAIN_RESERVATION_TIME_PERIOD = noOfHours;
            }
            onGetNoOfDaysResponse();

        } catch (Exception e) {
            // Any failure is logged and alerted, and the flow does not move past this screen.
            Log.e(LOG_TAG, e.getMessage());
            showAlert(getString(R.string.error_message_default), false);
        }
    }
}
