/*
 * Shows the cached reservation templates, lets the user search and pick one, and copies the picked
 * template's order details into cache entries that sibling reservation screens read. initUI reads
 * the template list, the selected template and the selected commodity from the cache, builds the
 * adapter and wires the listeners. Search text drives the adapter's filter, and a row click sets
 * mSelectedTemplate. On Done, a commodity coded "G" has its selections written straight to the
 * cache and the screen closes. Any other commodity writes provisional selections, then chains
 * destination, associated consignee and load origin fetches through the listener callbacks,
 * closing only when each fetched list contains the template's profile id.
 */
package com.lorrovik.shipcsx.activity.utm.reservation;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.utm.reservation.utils.UTMReservationCommonServiceManager;
import com.lorrovik.shipcsx.activity.utm.reservation.utils.UTMReservationUtils;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationCommodityModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationConsigneeModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationDestinationModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationGetAssociatedConsigneesResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationGetDestinationResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationGetLoadOriginResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationGetTemplateResponseModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationLoadOriginModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationLoadOriginParentModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationOriginGatewayModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationPreferredSetIdModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationQuantityModel;
import com.lorrovik.shipcsx.model.utm.reservation.UTMReservationTemplateModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.view.CustomTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Select Template Activity
 *
 */
public class UTMReservationSelectTemplateActivity extends AbstractBaseActivity implements UTMReservationCommonServiceManager.UTMReservationTempDestConsigneeOriginListener {

    private ListView mLvTemplate;

    private EditText mEtSearch;
    private Button mBtnSearchCancel;

    /**
     * Message view placed alongside the list; showEmptyView and hideEmptyView only toggle its
     * visibility and text and leave the list view itself unchanged.
     */
    private CustomTextView mEmptyView;

    //list which contains templates
    private List<UTMReservationTemplateModel> mTemplateList;

    //model which has details of selected item in list
    private UTMReservationTemplateModel mSelectedTemplate;

    private TemplateListAdapter mTemplateListAdapter;
    private TextView mTvNext;

    /**
     * Read from the cache in getTemplateList. nextButtonClicked calls getCommodity() on it without
     * a null check, so a commodity must already be cached before Done is pressed.
     */
    private UTMReservationCommodityModel mSelectedCommodity;

    /**
     * Index in the cached template list of the template that was checked when the screen opened,
     * or -1 if none was; backBUttonClicked uses it to re-mark that entry on cancel.
     */
    private int mPreviousPosition = 0;

    //common service manager
    private UTMReservationCommonServiceManager commonServiceManager;

    //flag for clicking template from select template
    public static boolean isTemplateClicked = false, isLoadOriginFromTemplate = false;

    /**
     * One listener serves the back (cancel), cancel-search and Done buttons; the view id picks the
     * handler, and unknown ids are ignored.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_back:
                    backBUttonClicked();
                    break;

                case R.id.btn_cancel_search:
                    cancelSearchButtonClicked();
                    break;

                case R.id.tv_next:
                    nextButtonClicked();
                    break;

                default:
                    break;
            }
        }
    };

    //list click listener
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Hiding the keyboard first keeps it from covering the list while the selection
            // redraws.
            UTMReservationSelectTemplateActivity.this.hideSoftKeyboard(view, 0);

            // clean all checked before check itself
            clearAllChecked();

            // Done starts disabled and is enabled only when the clicked template's id differs from
            // the current selection. For example, if the template already selected from the cache
            // is clicked again, Done stays disabled; a different template enables it.
            if (!isClickedItemSameAsBefore(position)) {
                //enable next button
                mTvNext.setEnabled(true);
            }

            // The position indexes the adapter's filtered list, so the correct model is picked
            // even while a search is active. The tick mark follows mSelectedTemplate rather than
            // the isChecked flag, which clearAllChecked has just reset on every model.
            mSelectedTemplate = mTemplateListAdapter.getItem(position);

            //refresh the list adapter
            mTemplateListAdapter.notifyDataSetChanged();

        }
    };

    /**
     * Resets the flag on every template in the full list, filtered-out ones included;
     * mTemplateList must be non-null here.
     */
    protected void clearAllChecked() {
        for (UTMReservationTemplateModel model : mTemplateList) {
            model.setIsChecked(false);
        }

    }


    /**
     * called when back button clicked
     */
    protected void backBUttonClicked() {
        //restore the previously checked template in cache
        if (mSelectedTemplate != null && mPreviousPosition != -1) {
            // Reads the template list back from the cache and re-marks the entry that was checked
            // on entry, storing it again as the selected template together with mTemplateList.
            // This is skipped when nothing is selected or when no entry was checked on entry (-1).
            SaveSelectedInCache((UTMReservationTemplateModel) ((List) cacheManager.getFromCache("UTM_RESERVATION_TEMPLATE_LIST_KEY")).get(mPreviousPosition), mTemplateList);
        }
        finish();
    }

    /**
     * called to delete cache
     */
    protected void clearAllCache() {
        // Removes the selected destination, consignee, load origin and template, plus the three
        // fetched lists and the template list, so no part of a failed template lookup stays
        // behind. The quantity, origin gateway, origin parent and set id entries are not among the
        // keys removed.
        cacheManager.removeFromCache("UTM_RESERVATION_SELECTED_DESTINATION_KEY");
        cacheManager.removeFromCache("UTM_RESERVATION_SELECTED_CONSIGNEES_KEY");
        cacheManager.removeFromCache("UTM_RESERVATION_SELECTED_LOAD_ORIGIN_KEY");
        cacheManager.removeFromCache("UTM_RESERVATION_SELECTED_TEMPLATE_KEY");
        cacheManager.removeFromCache("UTM_RESERVATION_DESTINATION_LIST_KEY");
        cacheManager.removeFromCache("UTM_RESERVATION_LOAD_ORIGIN_LIST_KEY");
        cacheManager.removeFromCache("UTM_RESERVATION_ASSOCIATED_CONSIGNEES_LIST_KEY");
        cacheManager.removeFromCache("UTM_RESERVATION_TEMPLATE_LIST_KEY");
    }

    /**
     * called every time text changed in source search
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The text is re-read and trimmed on every edit, including when
            // cancelSearchButtonClicked clears it. Input is upper-cased by the AllCaps filter,
            // while performFiltering lower-cases both sides, so matching ignores case.
            String text = mEtSearch.getText().toString()
                    .trim();
            filterTemplate(text);
        }
    };

    /**
     * called to cancel search
     */
    private void cancelSearchButtonClicked() {
        // clear all the filter data
        mEtSearch.setText("");
        // clear the adapter
        filterTemplate("");
        // After the search is cleared, the keyboard is hidden and focus dropped, so the field does
        // not reopen the keyboard.
        hideSoftKeyboard(mEtSearch, 0);
        mEtSearch.clearFocus();
    }

    /**
     * called when next button of template is clicked
     */
    protected void nextButtonClicked() {
        // Both static flags are set before either branch runs and stay set after this activity
        // finishes, where other screens can read them.
        isTemplateClicked = true;
        isLoadOriginFromTemplate = true;
        // The commodity code is compared with "G", ignoring case. That branch fills every
        // selection from the template's order fields and finishes at once with no network call.
        // mSelectedTemplate is non-null here because Done is enabled only after a row click sets
        // it.
        if (mSelectedCommodity.getCommodity().equalsIgnoreCase(
            "G")) {
            // The clicked template comes from the adapter, whose lists hold the same objects as
            // mTemplateList, so clearing first and then saving leaves exactly one checked template
            // in the cached list.
            clearAllChecked();
            SaveSelectedInCache(mSelectedTemplate, mTemplateList);
            saveSelectedConsignee();
            saveSelectedQuantity();
            saveOriginGateWay();
            saveSelectedDestination();
            saveOriginParent();
            saveLoadOrigin();
            savePreferredSetId();
            finish();
        } else {
            // This branch writes provisional selections and starts the remote chain. The loading
            // view stays up until a callback hides it, either on failure or at the final load
            // origin step.
            clearAllChecked();
            SaveSelectedInCache(mSelectedTemplate, mTemplateList);
            showLoadingView();
            saveSelectedDataInCache();
        }

    }

    /**
     * Copies the order's load origin parent fields into a new checked model and resets the origin
     * parent screen's click flag. It also stores null under the origin gateway list key, which
     * saveOriginGateWay does too.
     */
    private void saveOriginParent() {

        UTMReservationLoadOriginParentModel mOriginParentModel = new UTMReservationLoadOriginParentModel();
        mOriginParentModel.setProfileId(mSelectedTemplate
                .getOrder().getLoadOrigParentProfileId());
        mOriginParentModel
                .setLoadOrigParentCity333Name(mSelectedTemplate
                        .getOrder().getLoadOrigParentCity333Name());
        mOriginParentModel
                .setLoadOrigParentFullName(mSelectedTemplate
                        .getOrder().getLoadOrigParentFullName());
        mOriginParentModel
                .setLoadOrigParentFullCityName(mSelectedTemplate
                        .getOrder().getLoadOrigParentFullCityName());
        mOriginParentModel.setLoadOrigParentState(mSelectedTemplate
                .getOrder().getLoadOrigParentState());
        mOriginParentModel
                .setFacilityName(mSelectedTemplate.getOrder()
                        .getLoadOrigParentFacilityName());
        mOriginParentModel
                .setLoadOrigParent333Name(mSelectedTemplate.getOrder()
                        .getLoadOrigParent333Name());
        mOriginParentModel.setIsChecked(true);
        UTMReservationOriginParentActivity.isOriginParentClicked = false;
        cacheManager.putToCache(
            "UTM_RESERVATION_ORIGIN_GATEWAY_LIST",
            null);
        cacheManager
                .putToCache(
                    "UTM_RESERVATION_SELECTED_ORIGIN_PARENT",
                    mOriginParentModel);
    }

    /**
     * Wraps the order's set id in a checked model and resets the set id screen's selected flag
     * before caching it.
     */
    private void savePreferredSetId() {
        UTMReservationPreferredSetIdModel mPreferredSetIdModel =
            new UTMReservationPreferredSetIdModel();
        mPreferredSetIdModel.setSetId(mSelectedTemplate
            .getOrder().getSetId());
        mPreferredSetIdModel.setChecked(true);
        UTMReservationPreferredSetIdActivity.isSetIdSelected = false;
        cacheManager
            .putToCache(
                "UTM_RESERVATION_SELECTED_SET_ID_MODEL_KEY",
                mPreferredSetIdModel);
    }


    /**
     * The district code and name come from the order's origin gateway code and description; the
     * gateway list entry is set to null before the selection is cached.
     */
    private void saveOriginGateWay() {
        UTMReservationOriginGatewayModel mOriginGateWayModel = new UTMReservationOriginGatewayModel();
        mOriginGateWayModel.setDistrictCode(mSelectedTemplate.getOrder().getOriginGateway());
        mOriginGateWayModel.setDistrictName(mSelectedTemplate.getOrder().getOriginGateWayDesc());
        mOriginGateWayModel.setIsChecked(true);
        UTMReservationOriginGateWayActivity.isOriginGateWayClicked = false;
        cacheManager.putToCache("UTM_RESERVATION_ORIGIN_GATEWAY_LIST", null);
        cacheManager.putToCache("UTM_RESERVATION_SELECTED_ORIGIN_GATEWAY", mOriginGateWayModel);
    }

    private void saveSelectedQuantity() {
        UTMReservationQuantityModel mQuantityModel = new UTMReservationQuantityModel();
        // When the order exists and both car count and tons are reported null or empty by
        // CommonUtils.containsNullOrEmpty, only the tons field is set, to the spinner's first hint
        // text, and cars and unit stay unset. Every other case takes the else branch.
        if (mSelectedTemplate.getOrder() != null && CommonUtils.containsNullOrEmpty(mSelectedTemplate.getOrder().getNoOfCars()) &&
            CommonUtils.containsNullOrEmpty(mSelectedTemplate.getOrder().getNoOfTons())) {
            mQuantityModel.setNoOfTons(getString(R.string.common_spinner_first_hint_item));
        } else {
            mQuantityModel.setNoOfCars(mSelectedTemplate
                    .getOrder().getNoOfCars());
            mQuantityModel.setNoOfTons(mSelectedTemplate
                    .getOrder().getNoOfTons());
            mQuantityModel.setUnitCode(mSelectedTemplate
                    .getOrder().getCarUnitType());
            // The unit code and the unit description are both filled from the order's car unit
            // type.
            mQuantityModel.setUnitDesc(mSelectedTemplate
                    .getOrder().getCarUnitType());
            // setTotalBushels takes no argument and is called only after the cars, tons and unit
            // fields have been assigned.
            mQuantityModel.setTotalBushels();
        }

        mQuantityModel.setIsChecked(true);
        UTMReservationQuantityActivity.isQuantityClicked = false;
        cacheManager.putToCache("UTM_RESERVATION_SELECTED_QUANTITY", mQuantityModel);

    }

    /**
     * Builds the consignee selection from the order fields, empties the associated consignee list
     * entry, and sets the consignee screen's flag to false. The non-"G" path sets that same flag
     * to true.
     */
    private void saveSelectedConsignee() {
        UTMReservationConsigneeModel mConsigneeModel = new UTMReservationConsigneeModel();

        mConsigneeModel.setProfileId(mSelectedTemplate
            .getOrder().getConsigneeProfileId());
        mConsigneeModel.setLocationState(mSelectedTemplate
            .getOrder().getConsigneeState());
        mConsigneeModel.setLocationFullCity(mSelectedTemplate
            .getOrder().getConsigneeFullCityName());
        mConsigneeModel.setLocationFullName(mSelectedTemplate
            .getOrder().getConsigneeFullName());
        mConsigneeModel.setLocation333(mSelectedTemplate
            .getOrder().getConsignee333Name());
        mConsigneeModel.setLocationCity333(mSelectedTemplate
            .getOrder().getConsigneeCity333Name());
        
        mConsigneeModel.setFacilityName(mSelectedTemplate.getOrder()
            .getConsigneeFacilityName());
        mConsigneeModel.setIsChecked(true);
        cacheManager
            .putToCache(
                "UTM_RESERVATION_SELECTED_CONSIGNEES_KEY",
                mConsigneeModel);
        cacheManager
            .putToCache(
                "UTM_RESERVATION_ASSOCIATED_CONSIGNEES_LIST_KEY",
                null);
        UTMReservationSelectConsigneeActivity.isConsigneeSelected = false;
    }

    /**
     * Unlike saveSelectedDataInCache, this leaves
     * UTMReservationSelectDestinationActivity.isDestinationClicked unchanged.
     */
    private void saveSelectedDestination() {
        UTMReservationDestinationModel mDestinationModel = new UTMReservationDestinationModel();
        mDestinationModel.setProfileId(mSelectedTemplate
            .getOrder().getDestprofileId());
        mDestinationModel.setFacilityName(mSelectedTemplate.getOrder()
            .getDestFacilityName());
        mDestinationModel.setLocationCity333(mSelectedTemplate
            .getOrder().getDestCity333Name());
        mDestinationModel.setLocationFullCity(mSelectedTemplate
            .getOrder().getDestFullCityName());
        mDestinationModel.setLocationFullName(mSelectedTemplate
            .getOrder().getDestFullName());
        mDestinationModel.setLocationState(mSelectedTemplate.getOrder()
            .getDestState());
        mDestinationModel.setIsChecked(true);
        cacheManager.putToCache(
            "UTM_RESERVATION_SELECTED_DESTINATION_KEY",
            mDestinationModel);
    }

    /**
     * Unlike the non-"G" path, no billable flag is copied, and isLoadOriginSelected is left
     * unchanged.
     */
    private void saveLoadOrigin() {
        UTMReservationLoadOriginModel mLoadOrigin = new UTMReservationLoadOriginModel();
        mLoadOrigin.setProfileId(mSelectedTemplate.getOrder()
                .getLoadOrigProfileId());
        mLoadOrigin.setLocationFullName(mSelectedTemplate
                .getOrder().getLoadOriginFullName());
        mLoadOrigin.setLoadOriginCity333Name(mSelectedTemplate
                .getOrder().getLoadOriginCity333Name());

        mLoadOrigin.setLocationState(mSelectedTemplate.getOrder()
                .getLoadOriginState());
        mLoadOrigin.setFacilityName(mSelectedTemplate
                .getOrder().getLoadOriginFacilityName());
        mLoadOrigin.setLocationFullCity(mSelectedTemplate
                .getOrder().getLoadOriginFullCityName());

        mLoadOrigin.setIsChecked(true);
        cacheManager
                .putToCache(
                        "UTM_RESERVATION_SELECTED_LOAD_ORIGIN_KEY",
                        mLoadOrigin);


    }

    /**
     * called to save all data from template model in cache for further
     * activities
     */
    protected void saveSelectedDataInCache() {
        //save destination
        UTMReservationDestinationModel mDestinationModel = new UTMReservationDestinationModel();
        // These entries are provisional: each callback in the chain replaces the selected entry
        // with the matching model from the freshly fetched list.
        mDestinationModel.setProfileId(mSelectedTemplate
                .getOrder().getDestprofileId());
        mDestinationModel.setLocationState(mSelectedTemplate
                .getOrder().getDestState());
        mDestinationModel.setLocationFullName(mSelectedTemplate
                .getOrder().getDestFullName());
        mDestinationModel.setFacilityName(mSelectedTemplate
                .getOrder().getDestFacilityName());
        mDestinationModel.setLocationFullCity(mSelectedTemplate
                .getOrder().getDestFullCityName());

        mDestinationModel.setLocationCity333(mSelectedTemplate
                .getOrder().getDestCity333Name());
        mDestinationModel.setIsChecked(true);
        cacheManager
                .putToCache(
                        "UTM_RESERVATION_SELECTED_DESTINATION_KEY",
                        mDestinationModel);
        // In this path the sibling screens' flags are set to true, while the "G" path sets the
        // consignee flag to false.
        UTMReservationSelectDestinationActivity.isDestinationClicked = true;
        //save consignee
        UTMReservationConsigneeModel mConsigneeModel = new UTMReservationConsigneeModel();
        mConsigneeModel.setProfileId(mSelectedTemplate
                .getOrder().getConsigneeProfileId());
        mConsigneeModel.setLocationFullCity(mSelectedTemplate
                .getOrder().getConsigneeFullCityName());
        mConsigneeModel.setLocationFullName(mSelectedTemplate
                .getOrder().getConsigneeFullName());
        mConsigneeModel.setLocation333(mSelectedTemplate
                .getOrder().getConsignee333Name());
        mConsigneeModel.setLocationCity333(mSelectedTemplate
                .getOrder().getConsigneeCity333Name());
        mConsigneeModel.setFacilityName(mSelectedTemplate.getOrder()
                .getConsigneeFacilityName());
        mConsigneeModel.setLocationState(mSelectedTemplate
                .getOrder().getConsigneeState());
        mConsigneeModel.setIsChecked(true);
        cacheManager
                .putToCache(
                        "UTM_RESERVATION_SELECTED_CONSIGNEES_KEY",
                        mConsigneeModel);

        UTMReservationSelectConsigneeActivity.isConsigneeSelected = true;
        UTMReservationLoadOriginModel mLoadOrigin = new UTMReservationLoadOriginModel();

        //save load Origin
        mLoadOrigin.setProfileId(mSelectedTemplate.getOrder()
                .getLoadOrigProfileId());
        mLoadOrigin.setLocationFullCity(mSelectedTemplate
                .getOrder().getLoadOriginFullCityName());
        mLoadOrigin.setLocationFullName(mSelectedTemplate
                .getOrder().getLoadOriginFullName());
        mLoadOrigin.setLocationState(mSelectedTemplate.getOrder()
                .getLoadOriginState());
        mLoadOrigin.setFacilityName(mSelectedTemplate
                .getOrder().getLoadOriginFacilityName());
        mLoadOrigin.setLoadOriginCity333Name(mSelectedTemplate
                .getOrder().getLoadOriginCity333Name());
        // Only this path copies the load origin billable flag from the order.
        mLoadOrigin.setIsCSXBillable
                (mSelectedTemplate.getOrder().getIsCsxBillableloadOrigin());

        mLoadOrigin.setIsChecked(true);
        cacheManager
                .putToCache(
                        "UTM_RESERVATION_SELECTED_LOAD_ORIGIN_KEY",
                        mLoadOrigin);


        UTMReservationSelectLoadOriginActivity.isLoadOriginSelected = true;
        // Starts the onDestinationListResponse, onAssociatedConsigneeListResponse and
        // onLoadOriginListResponse chain below; the screen closes when that chain succeeds.
        invokeGetDestination();
    }

    /**
     * called to save the selected template and the template list in cache
     */
    protected void SaveSelectedInCache(UTMReservationTemplateModel model, List<UTMReservationTemplateModel> mTemplateList) {
        // Marks the model checked, then caches both it and the list. nextButtonClicked clears
        // every flag before calling this; backBUttonClicked does not.
        model.setIsChecked(true);
        cacheManager.putToCache(
                "UTM_RESERVATION_SELECTED_TEMPLATE_KEY",
                model);
        cacheManager.putToCache(
                "UTM_RESERVATION_TEMPLATE_LIST_KEY",
                mTemplateList);
    }

    /**
     * called to invoke get destination details
     */
    protected void invokeGetDestination() {
        // Fetches destinations for the order's commodity; the result arrives in
        // onDestinationListResponse.
        commonServiceManager.fetchDestinationsList(mSelectedTemplate
                .getOrder().getCommodity());
    }

    /**
     * Called only after the template's destination is found; it passes the commodity and the
     * destination profile id, and the result comes back through onAssociatedConsigneeListResponse.
     */
    protected void invokeGetAssociatedConsignee() {
        //invokes fetch Associated consignee list
        commonServiceManager.fetchAssociatedConsigneeList(mSelectedTemplate
                .getOrder().getCommodity(), mSelectedTemplate.getOrder()
                .getDestprofileId());
    }

    /**
     * Called only after the template's consignee is found; it passes the commodity, consignee and
     * destination profile ids, and the result arrives in onLoadOriginListResponse.
     */
    protected void invokeGetLoadOrigin() {
        //invoke fetch load origin list
        commonServiceManager.fetchLoadOriginList(mSelectedTemplate
                        .getOrder().getCommodity(), mSelectedTemplate.getOrder()
                        .getConsigneeProfileId(),
                mSelectedTemplate.getOrder().getDestprofileId());
    }

    /**
     * returns true if clicked item is same as before
     *
     * @param position position of clicked item
     * @return true or false
     */
    private boolean isClickedItemSameAsBefore(int position) {

        // Returns false when nothing is selected. Otherwise it compares template ids with equals,
        // so the selected template's id must be non-null.
        return ((mSelectedTemplate != null) && (mSelectedTemplate
                .getTemplateId().equals(mTemplateListAdapter.getItem(
                        position).getTemplateId())));
    }

    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
        super.onCreateOverridden(savedInstanceState);
        initUI();
    }

    private void initUI() {
        // The order matters: the cache must be read before savePreviousCheckedItem and adapter
        // creation, which both use mTemplateList. setView must run before populateTemplateList,
        // which takes the list view and empty view. Listeners come last because the text watcher
        // needs the adapter.
        setContentView(R.layout.utm_reservation_list_layout);

        // set title
        setTitle(R.string.utm_reservation_template_label);
        // The back button is labelled as cancel and goes through mOnClickListener, so
        // backBUttonClicked restores the earlier selection.
        setDefaultRoundedBackButton(R.string.common_cancel_action);
        setBackButton(getResources().getString(R.string.cancel),
                mOnClickListener);
        setRoundedNextButton(R.string.common_done_action, mOnClickListener);

        mTvNext = this.getNextButton();
        // Done stays disabled until onItemClick sees a click on a template different from the
        // current selection.
        mTvNext.setEnabled(false);

        initCommonServiceManager();

        //get all data from cache
        getTemplateList();


        //set template position which is previously selected
        savePreviousCheckedItem();

        // to set the views
        setView();

        //populate list with fetched data
        populateTemplateList();

        //initialise all listener
        setListener();
    }

    /**
     * called to initialise common service manager
     */
    private void initCommonServiceManager() {
        commonServiceManager = new UTMReservationCommonServiceManager(this);
        // The manager's own loading display is turned off; this activity shows and hides its
        // loading view around the fetch chain itself.
        commonServiceManager.setLoadingVisibility(false);
        commonServiceManager.setUTMReservationDestConsigneeOriginListenerResponseListener(this);
    }

    /**
     * called to get list from cache
     */
    private void getTemplateList() {
        // The casts are unchecked; all three values are read once here and reused for the life of
        // the screen.
        mTemplateList = (List<UTMReservationTemplateModel>) cacheManager
                .getFromCache("UTM_RESERVATION_TEMPLATE_LIST_KEY");
        mSelectedTemplate = (UTMReservationTemplateModel) cacheManager
                .getFromCache("UTM_RESERVATION_SELECTED_TEMPLATE_KEY");
        mSelectedCommodity = (UTMReservationCommodityModel) cacheManager
                .getFromCache("UTM_RESERVATION_SELECTED_COMMODITY_KEY");

    }

    /**
     * called to find the position of the previously checked template,
     * -1 if none is checked
     */
    protected void savePreviousCheckedItem() {
        // Counts the entries before the first checked one. For example, with four templates and
        // index 2 checked, the loop increments at 0 and 1 and breaks at 2, giving 2. With none
        // checked, the count reaches 4, equals the size and becomes -1. An empty list also gives
        // -1, and a null list leaves 0.
        mPreviousPosition=0;
        if (mTemplateList != null) {
            for (UTMReservationTemplateModel selectedTemplate : mTemplateList) {
                if (selectedTemplate.getIsChecked()) {
                    break;
                }
                mPreviousPosition++;
            }
            if (mTemplateList.size() == mPreviousPosition) {
                mPreviousPosition = -1;
            }

        }

    }

    /**
     * called to initiate views
     */
    private void setView() {
        mEmptyView = (CustomTextView) findViewById(R.id.tv_empty_msg);
        mLvTemplate = (ListView) findViewById(R.id.list_view);
        mEtSearch = (EditText) findViewById(R.id.et_search);
        mBtnSearchCancel = (Button) findViewById(R.id.btn_cancel_search);

        // setup UI for hiding soft keyboard on touching outside edittext field
        CommonUtils.setupUI(this, findViewById(R.id.root_layout));

        // source filter
        mEtSearch
                .setFilters(new InputFilter[]{UTMReservationUtils.specialCharacterFilter,
                        new InputFilter.AllCaps()});

        mEtSearch.clearFocus();
    }

    /**
     * called to initiate listeners
     */
    private void setListener() {
        // Listeners are attached only after the adapter exists, because the text watcher calls
        // filterTemplate, which uses the adapter.
        mEtSearch.addTextChangedListener(mTextWatcher);
        mBtnSearchCancel.setOnClickListener(mOnClickListener);
        mLvTemplate.setOnItemClickListener(mOnItemClickListener);

    }

    /**
     * called to populate list with data
     */
    private void populateTemplateList() {
        // The adapter copies mTemplateList's elements into its filtered list, so mTemplateList
        // must be non-null here.
        mTemplateListAdapter = new TemplateListAdapter(mTemplateList, this,
                mLvTemplate,     //for filter
                mEmptyView);    //empty view when data not found
        mLvTemplate.setAdapter(mTemplateListAdapter);
        //customise empty view for list
        if ((mTemplateList != null) && (mTemplateList.isEmpty())) {
            showEmptyView(mLvTemplate, mEmptyView,
                    getString(R.string.utm_reservation_no_data));
        }

    }

    /**
     * called on search
     *
     * @param text string to find
     */
    protected void filterTemplate(final String text) {
        // Both branches run the same filter. Non-empty text hides the empty view first, and
        // publishResults shows it again if nothing matches. The filter runs asynchronously, so the
        // list updates after this returns.
        if (CommonUtils.isAllNullOrEmpty(text)) {
            mTemplateListAdapter.getFilter().filter(text);
        } else {
            hideEmptyView(mLvTemplate, mEmptyView);
            mTemplateListAdapter.getFilter().filter(text);
        }
    }

    /**
     * holder class for list item of template
     */
    private static class TemplateViewHolder {
        /**
         * Caches the two child views of a recycled row so getView skips findViewById after the
         * first inflate.
         */
        CustomTextView tvTemplateName;
        ImageView imgSelectedLocation;
    }

    /**
     * listener for associated consignee, destination and load origin
     */
    @Override
    public void onDestinationListResponse(
            UTMReservationGetDestinationResponseModel destinationResponseModel) {
        // Caches the fetched destinations, swaps the provisional selected destination for the
        // fetched model whose profile id equals the order's, and moves on to consignees. A null
        // response, a null list or no match hides loading, clears the reservation cache and shows
        // an error, leaving the screen open.
        boolean isSelectedRelatedDataNotFound = true;
        if (destinationResponseModel != null && null != destinationResponseModel.getDestinationList()) {
            cacheManager.putToCache(
                    "UTM_RESERVATION_DESTINATION_LIST_KEY",
                    destinationResponseModel.getDestinationList());
            for (UTMReservationDestinationModel destinationModel : destinationResponseModel.getDestinationList()) {
                // Each fetched destination's profile id must be non-null for this equals call.
                if (destinationModel.getProfileId().equals(
                        mSelectedTemplate.getOrder().getDestprofileId())) {
                    isSelectedRelatedDataNotFound = false;
                    cacheManager
                            .putToCache(
                                    "UTM_RESERVATION_SELECTED_DESTINATION_KEY",
                                    destinationModel);
                    break;
                }
            }

            if (!isSelectedRelatedDataNotFound) {
                //invoke consignee search for earlier selected source
                invokeGetAssociatedConsignee();
            }
        }

        //hide loading if response is null or selected destination is not found
        if (isSelectedRelatedDataNotFound) {
            hideLoadingView();
            //selected source is not found in response
            // clear all cache
            clearAllCache();
            //show error dialog
            showErrorAlert(getString(R.string.error_message_default));
        }
    }

    /**
     * As the last step of the chain, this hides loading first in every case. It caches the whole
     * response model under the load origin list key, whereas the other callbacks cache only the
     * list.
     */
    @Override
    public void onLoadOriginListResponse(
            UTMReservationGetLoadOriginResponseModel originResponseModel) {
        //hide loading
        hideLoadingView();
        //add list of origin list to the cache model
        boolean isSelectedRelatedDataNotFound = true;
        if (null != originResponseModel && null != originResponseModel.getmAllLoadOriginList()) {
            cacheManager.putToCache(
                    "UTM_RESERVATION_LOAD_ORIGIN_LIST_KEY",
                    originResponseModel);
            for (UTMReservationLoadOriginModel originModel : originResponseModel.getmAllLoadOriginList()) {
                if (originModel.getProfileId().equals(
                        mSelectedTemplate.getOrder().getLoadOrigProfileId())) {
                    isSelectedRelatedDataNotFound = false;
                    cacheManager
                            .putToCache(
                                    "UTM_RESERVATION_SELECTED_LOAD_ORIGIN_KEY",
                                    originModel);
                    break;
                }
            }
        }

        //if selected load origin not found after search
        if (isSelectedRelatedDataNotFound) {
            //selected source is not found in response
            // clear all cache
            clearAllCache();
            //show error dialog
            showErrorAlert(getString(R.string.error_message_default));
        }//else it is fine
        else {
            // The screen closes only when the template's load origin is found, after all three
            // lookups have succeeded.
            finish();
        }

    }

    /**
     * sets filter on list
     */
    private class TemplateListAdapter extends BaseAdapter {

        /**
         * mTemplateList is the full source list, and mFilteredList is the subset currently shown;
         * both hold the same model objects.
         */
        private List<UTMReservationTemplateModel> mTemplateList;
        private final LayoutInflater mInflater;
        private List<UTMReservationTemplateModel> mFilteredList;
        private SelectTemplateFilter filter;
        //view declaration for filter
        private ListView mListView;
        private CustomTextView mEmptyView;

        public TemplateListAdapter(
                List<UTMReservationTemplateModel> templateList, Context context,
                ListView listView, CustomTextView emptyView) {
            mTemplateList = templateList;
            //to handle filter
            mEmptyView = emptyView;
            mListView = listView;
            mInflater = LayoutInflater.from(context);
            mFilteredList = new ArrayList<UTMReservationTemplateModel>();
            // Starts with every template visible; a filter result later replaces this list.
            mFilteredList.addAll(mTemplateList);
        }

        @Override
        public int getCount() {
            // Returns 0 when publishResults has not yet produced a list, so the list view draws no
            // rows.
            int size = 0;
            if (mFilteredList != null) {
                size = mFilteredList.size();
            }
            return size;
        }

        @Override
        public UTMReservationTemplateModel getItem(int position) {
            // Indexes the filtered list, so positions always refer to what is currently displayed.
            return mFilteredList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position, not the template id, so it changes as the filter
            // changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TemplateViewHolder templateViewHolder;
            // handling search
            UTMReservationTemplateModel mTemplateItem = mFilteredList.get(position);
            // for every line
            if (convertView == null) {
                // A row is inflated only when no recycled view is offered; otherwise the holder
                // stored in the tag is reused.
                convertView = mInflater.inflate(
                        R.layout.utm_reservation_list_item, null);
                templateViewHolder = new TemplateViewHolder();
                templateViewHolder.tvTemplateName = (CustomTextView) convertView
                        .findViewById(R.id.tv_name);
                templateViewHolder.imgSelectedLocation = (ImageView) convertView
                        .findViewById(R.id.img_selected);
                convertView.setTag(templateViewHolder);

            } else {
                templateViewHolder = (TemplateViewHolder) convertView.getTag();
            }

            // fill data in view holder
            setTemplateListItemData(templateViewHolder, mTemplateItem);

            return convertView;

        }

        /**
         * Any row whose model is checked becomes mSelectedTemplate, so on first draw the template
         * checked in the cache becomes the selection. The tick is then shown on every row whose
         * model isObjectSame as the selection and hidden on the others.
         */
        private void setTemplateListItemData(TemplateViewHolder viewHolder,
                                             UTMReservationTemplateModel mTemplateItem) {

            if (mTemplateItem != null) {
                viewHolder.tvTemplateName.setText(mTemplateItem
                        .getTemplateName());

                if ((mTemplateItem != null)
                        && (mTemplateItem.getIsChecked())) {
                    mSelectedTemplate = mTemplateItem;
                }

                if (mSelectedTemplate != null && mTemplateItem.isObjectSame(mSelectedTemplate)) {
                    viewHolder.imgSelectedLocation.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.imgSelectedLocation.setVisibility(View.INVISIBLE);
                }
            }

        }

        /***
         * to return custom filter to override publish and performing filtering
         * methods
         */
        public Filter getFilter() {
            // Created lazily once, so every search reuses the same filter instance.
            if (filter == null) {
                filter = new SelectTemplateFilter();
            }
            return filter;
        }

        /**
         * class which perform filtering on data set
         */
        private class SelectTemplateFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // This runs on a worker thread. The constraint is lower-cased before matching; for
                // example, typed "COAL" becomes "coal" and matches a template named "Coal Export".
                constraint = constraint.toString().toLowerCase();
                FilterResults result = new FilterResults();
                // check for perform filter
                if (constraint != null
                        && constraint.toString().length() > 0) {
                    // perform search operation
                    ArrayList<UTMReservationTemplateModel> filteredItems = new ArrayList<UTMReservationTemplateModel>();
                    // Scans the full list, not the current filtered one, so each search starts
                    // from all templates, using a substring match on the lower-cased name.
                    for (int i = 0, l = mTemplateList.size(); i < l; i++) {
                        UTMReservationTemplateModel destinationModel = mTemplateList.get(i);
                        if (destinationModel.getTemplateName().toLowerCase()
                                .contains(constraint)) {
                            filteredItems.add(destinationModel);
                        }
                    }
                    // add to filter result
                    result.count = filteredItems.size();
                    result.values = filteredItems;
                } else {
                    // set original list to filter result
                    synchronized (this) {
                        // For empty text the full list object itself is returned as the result.
                        result.values = mTemplateList;
                        result.count = mTemplateList.size();
                    }
                }
                // return result
                return result;
            }

            /**
             * Runs on the UI thread. A null or empty result becomes a new empty list and shows the
             * no-records message; otherwise the empty view is hidden. The list then redraws.
             */
            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                // check for null or empty value in filter result
                mFilteredList = (List<UTMReservationTemplateModel>) results.values;
                if (CommonUtils.isCollectionNullOrEmpty(mFilteredList)) {
                    // show message as no result found
                    mFilteredList = new ArrayList<UTMReservationTemplateModel>();
                    UTMReservationSelectTemplateActivity.this
                            .showEmptyView(mListView, mEmptyView,
                                    UTMReservationSelectTemplateActivity.this
                                            .getString(R.string.no_records_found));

                } else {
                    UTMReservationSelectTemplateActivity.this.hideEmptyView(
                            mListView, mEmptyView);
                }

                // refresh the list
                notifyDataSetChanged();
            }
        }
    }

    /**
     * customize empty view
     */
    private void showEmptyView(ListView emptyListView, CustomTextView emptyView,
                               String emptyMsg) {

        // set visibility
        emptyView.setVisibility(View.VISIBLE);

        // set text message
        if (null != emptyMsg) {
            // A null message leaves the view's current text unchanged and only makes it visible.
            emptyView.setText(emptyMsg);
        }

    }

    /**
     * customize empty view : hide Empty view
     */
    private void hideEmptyView(ListView mListView, CustomTextView emptyView) {
        emptyView.setVisibility(View.GONE);

    }

    /**
     * Template list responses are ignored; this class reads templates from the cache and makes no
     * template fetch.
     */
    @Override
    public void onTemplateListResponse(
            UTMReservationGetTemplateResponseModel model) {

    }

    /**
     * Caches the consignee list, replaces the provisional selected consignee with the fetched
     * model whose profile id matches the order's, and moves on to load origins. A null response, a
     * null list or no match hides loading, clears the reservation cache and shows the default
     * error.
     */
    @Override
    public void onAssociatedConsigneeListResponse(UTMReservationGetAssociatedConsigneesResponseModel associatedConsigneeResModel) {
        boolean isSelectedRelatedDataNotFound = true;
        if (associatedConsigneeResModel != null && null != associatedConsigneeResModel.getConsigneeList()) {
            List<UTMReservationConsigneeModel> consignees = associatedConsigneeResModel.getConsigneeList();
            cacheManager.putToCache(
                    "UTM_RESERVATION_ASSOCIATED_CONSIGNEES_LIST_KEY",
                    consignees);
            for (UTMReservationConsigneeModel consigneeModel : associatedConsigneeResModel.getConsigneeList()) {
                if (consigneeModel.getProfileId().equals(
                        mSelectedTemplate.getOrder().getConsigneeProfileId())) {
                    isSelectedRelatedDataNotFound = false;
                    cacheManager
                            .putToCache(
                                    "UTM_RESERVATION_SELECTED_CONSIGNEES_KEY",
                                    consigneeModel);
                    break;
                }
            }

            if (!isSelectedRelatedDataNotFound) {
                //invoke load origin search for earlier selected consignee
                invokeGetLoadOrigin();
            }
        }
        //hide loading if response is null or selected consignee is not found
        if (isSelectedRelatedDataNotFound) {
            hideLoadingView();
            //selected source is not found in response
            // clear all cache
            clearAllCache();
            //show error dialog
            showErrorAlert(getString(R.string.error_message_default));
        }
    }
}
