/*
 * Shows a screen where the user picks a QuickShip template and then moves on to the references
 * screen. initUI builds a ListView with three header views (a search field, a shipper location
 * card and a section title), then fetches recently used templates unless the user is internal.
 * Searching by destination city, destination state or STCC code re-queries the service; a city
 * search first looks up matching city names. fetchTemplates sends one request per business unit
 * code, and the listeners share the static counter sResponseRecieved, so the list is drawn only
 * when the last of those calls returns. Picking a template caches it; confirming back navigation
 * clears the QuickShip cache keys.
 */
package com.lorrovik.shipcsx.activity.quickship;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.AbstractResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.FaultModel;
import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.model.enums.MaxLength;
import com.lorrovik.shipcsx.model.enums.UserBusinessUnit;
import com.lorrovik.shipcsx.model.plantswitch.LocationModel;
import com.lorrovik.shipcsx.model.quickship.CityNamesResponseModel;
import com.lorrovik.shipcsx.model.quickship.ShipperLocationModel;
import com.lorrovik.shipcsx.model.quickship.TemplateListResponseModel;
import com.lorrovik.shipcsx.model.quickship.TemplateModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.view.ListTitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class QuickShipSelectTemplateActivity extends AbstractBaseActivity {

    /**
     * Lower bound checked in isValidSearchText for the city filter. For example, "AT" (length 2)
     * is rejected and "ATL" (length 3) is sent to the city lookup.
     */
    private static final int CITY_MINIMUM_SEARCH_TEXT_LENGTH = 3;

    private ListView mLvTemplate;
    private View mViewTemplateSearch;
    private EditText mEtSearchTemplate;
    private ListTitleView mViewListTitle;
    private RadioGroup mRadioGrpTemplate;
    private TemplateListAdapter mTemplateListAdapter;
    private View mViewListSearchTemplate;
    private EditText mEtListSearchTemplate;

    private UserModel mUser;

    /**
     * Both lists gather results across all per-business-unit responses of one fetch.
     * fetchTemplates clears them at its start, and the adapter only ever receives a copy.
     */
    private final List<TemplateModel> mRecentlyTemplateList = new ArrayList<>();
    private final List<TemplateModel> mSearchedTemplateList = new ArrayList<>();
    private final CacheManager mCacheManager = CacheManager.getInstance();
    /**
     * Counts completed template requests (parsed, failed or faulted) against the listener's total.
     * It is reset to 0 in fetchTemplates. Being static, it is shared by every instance of this
     * activity, not only this one.
     */
    private static int sResponseRecieved;
    /**
     * Set by getLocationInfoView and sent as a request parameter by fetchTemplates. initUI calls
     * getLocationInfoView before the first fetch, so the id is in place by then.
     */
    private String mSelectedLocationId;

    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
        super.onCreateOverridden(savedInstanceState);
        setContentView(R.layout.quick_ship_select_template_main_view);
        initUI();
    }

    private void initUI() {

        setTitle(R.string.select_template);

        // Title of the back button comes from the launching intent, falling back to the location
        // string.
        int firstButtonTitleId = getIntent().getIntExtra("left_button_title", R.string.location);
        setDefaultBackButton(firstButtonTitleId);
        // The cached authenticated user is used right away (isInternal, and later its business
        // unit codes and ids), so the cache must hold it before this screen opens.
        mUser = (UserModel) mCacheManager.getFromCache("AUTHENTICATED_USER");
        mLvTemplate = (ListView) findViewById(R.id.lv_template_list);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // Headers are added in display order: list search field, then location card, then section
        // title. All of them go in before setAdapter, because ListView on older Android versions
        // rejects addHeaderView once an adapter is set. Passing false for isSelectable keeps
        // header taps out of onTemplateClickListener.
        setListSearchView(layoutInflater);
        mLvTemplate.addHeaderView(mViewListSearchTemplate, null, false);
        // Unlike the list header, this search panel lives in the activity layout itself. It stays
        // hidden until the header search field is tapped.
        setUpSearchView();
        View inflatedView = getLocationInfoView(layoutInflater);
        mLvTemplate.addHeaderView(inflatedView, null, false);

        mViewListTitle = new ListTitleView(this,
                R.string.select_template_recently_used_templates, true);
        mLvTemplate.addHeaderView(mViewListTitle, null, false);
        mTemplateListAdapter = new TemplateListAdapter(this);
        mLvTemplate.setAdapter(mTemplateListAdapter);
        // The section title stays hidden until a response listener finishes the whole batch of
        // calls.
        mViewListTitle.setVisibility(View.GONE);
        // Internal users get no automatic fetch; they see only the list with its search header and
        // must search to load templates.
        if (!mUser.isInternal()) {
            fetchTemplates(true);
        } else {
            mLvTemplate.setVisibility(View.VISIBLE); // to show filter list search
        }
        mLvTemplate.setOnItemClickListener(onTemplateClickListener);
    }

    private void setUpSearchView() {
        mViewTemplateSearch = findViewById(R.id.view_template_search);

        mEtSearchTemplate = (EditText) mViewTemplateSearch
                .findViewById(R.id.et_template_search);

        Button btnCancelSearch = (Button) mViewTemplateSearch
                .findViewById(R.id.btn_cancel_search);
        btnCancelSearch.setOnClickListener(mOnClickListener);

        mRadioGrpTemplate = (RadioGroup) mViewTemplateSearch
                .findViewById(R.id.view_template_filter_buttons);

        // The city limit is set at start because the city filter is the one checked whenever the
        // panel opens (see hideTemplateSearchFilter).
        CommonUtils.setMaxLength(mEtSearchTemplate, MaxLength.CITY_NAME.getValue());
        mEtSearchTemplate.setOnEditorActionListener(mOnSearchAction);
        mRadioGrpTemplate.setOnCheckedChangeListener(mOnTemplateFilterChange);
    }

    /**
     * The header search field works as a button: it is not focusable and ignores long clicks, so a
     * tap only reaches mOnClickListener, which opens the real search panel.
     */
    private void setListSearchView(LayoutInflater inflater) {
        mViewListSearchTemplate = inflater.inflate(R.layout.select_template_list_search_view, null);
        mEtListSearchTemplate = (EditText) mViewListSearchTemplate.findViewById(R.id.et_template_list_search);
        mEtListSearchTemplate.setOnClickListener(mOnClickListener);
        mEtListSearchTemplate.setFocusable(false);
        mEtListSearchTemplate.setLongClickable(false);
    }

    /**
     * Fills the location card from the cache. An inventory shipper location takes priority;
     * otherwise the QuickShip shipper location is read without a null check, so one of the two
     * keys must be cached. The second line of the card is the city and state code joined with ",
     * ".
     */
    private View getLocationInfoView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.percentage_meter_card, null);
        TextView tvName = (TextView) view.findViewById(R.id.tv_title);
        TextView tvAddress1 = (TextView) view.findViewById(R.id.tv_subtitle_1);
        TextView tvAddress2 = (TextView) view.findViewById(R.id.tv_subtitle_2);
        ImageView ivPercentage = (ImageView) view.findViewById(R.id.img_percentage_meter);
        String name;
        String address1;
        String address2;
        LocationModel inventoryShipperLocation = (LocationModel) mCacheManager
                .getFromCache("INVENTORY_SHIPPER_LOCATION");
        if (inventoryShipperLocation != null) {
            name = inventoryShipperLocation.getCompanyName();
            address1 = inventoryShipperLocation.getCompanyAddressText();
            address2 = CommonUtils.concatenateNonEmptyStringsWithSeparator(", ",
                    inventoryShipperLocation.getCompanyCityName(), inventoryShipperLocation.getCompanyStateCode());
            // Whichever source is used also supplies the location id that every template request
            // sends.
            mSelectedLocationId = inventoryShipperLocation.getShipperLocationId();
        } else {
            ShipperLocationModel quickShipShipperLocation = (ShipperLocationModel) mCacheManager
                    .getFromCache("QUICKSHIP_SHIPPER_LOCATION");
            name = quickShipShipperLocation.getShipperName();
            address1 = quickShipShipperLocation.getFormattedAddress1();
            address2 = quickShipShipperLocation.getFormattedAddress2();
            mSelectedLocationId = quickShipShipperLocation.getShipperLocationIdentifier();
        }

        tvName.setText(name);
        tvAddress1.setText(address1);
        tvAddress2.setVisibility(View.VISIBLE);
        tvAddress2.setText(address2);
        ivPercentage.setImageResource(R.drawable.ic_progress_percentage_17);
        return view;
    }

    /**
     * Recent-template fetch: destination city, state and commodity are all sent as empty strings.
     */
    private void fetchTemplates(boolean isRecentTemplate) {
        fetchTemplates(isRecentTemplate, "", "", "");
    }

    /**
     * Sends one template-list request per business unit code of the user. For a user with two
     * codes, totalCalls is 2: the first reply moves the counter to 1 and only stores its
     * templates, and the second moves it to 2 and draws the list. The filter flag is "R" for
     * recent templates; for a search it is "M" for internal and "A" for external users. Parameters
     * are positional: user id, "Y", business code, internal id, filter, two empty strings,
     * destination city, state, location id, commodity.
     */
    private void fetchTemplates(boolean isRecentTemplate, String destCityName, String destState, String commodityID) {

        // Clearing and resetting happen before any request goes out, so replies from this batch
        // never mix with older results or an old count.
        showLoadingView();
        mRecentlyTemplateList.clear();
        mSearchedTemplateList.clear();
        sResponseRecieved = 0;
        final int totalCalls = mUser.getQSBusinessUnitCode().getCodes().length;
        for (final String userBusinessCode : mUser.getQSBusinessUnitCode().getCodes()) {
            String savedFilter;
            AbstractResponseListener<TemplateListResponseModel> responseListener;
            if (isRecentTemplate) {
                responseListener = new RecentTemplateListResponseListener(
                        WebServiceResponseTag.GET_QUICKSHIP_TEMPLATE_LIST_RESPONSE, userBusinessCode, totalCalls);
                savedFilter = "R";
            } else {
                // Search filter flag depends on whether the user is internal
                savedFilter = mUser.isInternal() ? "M" : "A";
                responseListener = new SearchedTemplateListResponseListener(
                        WebServiceResponseTag.GET_QUICKSHIP_TEMPLATE_LIST_RESPONSE, userBusinessCode, totalCalls);
            }
            final Object[] paramArray = new Object[]{mUser.getUserId(), "Y",
                    userBusinessCode, mUser.getInternalUserIdentifier(), savedFilter, "",
                    "", destCityName,
                    destState, mSelectedLocationId, commodityID};

            Arrays.asList(paramArray).toString();
            PublicServiceManager publicServiceManager = new PublicServiceManager();
            // The credentials provider is read from the cache on each loop pass and cast to
            // StaticCredentialsProvider, so the cached object must be of that type.
            StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager.getInstance()
                    .getFromCache("AWS_CREDENTIALS_PROVIDER");
            // Adapter name and stage come from application properties; the matching listener gets
            // the reply asynchronously.
            publicServiceManager.callPrivateAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_QUICK_SHIP"),
                    WebServiceProcedure.GET_QUICKSHIP_TEMPLATE_LIST_REQUEST.getValue(),
                    BaseApplication.getStringProperty("AWS_STAGE"),
                    publicServiceManager.formatParamArrayToString(paramArray), credentialsProvider,
                    responseListener);
        }
    }

    /**
     * Compares the previously cached template with the one just tapped, ignoring case in the
     * identifiers. A different id clears all cached QuickShip data so details from the earlier
     * template do not carry over. A same id, or no cached template, leaves the cache as it is.
     */
    protected void handleCachedData(String templateIdentifier) {
        TemplateModel quickShipTemplate = (TemplateModel) mCacheManager
                .getFromCache("QUICKSHIP_TEMPLATE");

        if (quickShipTemplate != null) {
            if (!quickShipTemplate.getTemplateIdentifier().equalsIgnoreCase(templateIdentifier)) {
                clearCache();
            }
        }
    }

    /**
     * Passing true shows the header search field and hides the search panel. Passing false does
     * the opposite: it resets the filter to destination city, empties the text, focuses the field
     * and asks for the soft keyboard.
     */
    public void hideTemplateSearchFilter(boolean isTemplateSearchFilterHiden) {

        mEtListSearchTemplate.setVisibility((isTemplateSearchFilterHiden ? View.VISIBLE : View.GONE));
        if (!isTemplateSearchFilterHiden) {
            // Checking the city button fires mOnTemplateFilterChange when the selection changes,
            // which also resets input type and length.
            mRadioGrpTemplate.check(R.id.radio_btn_destination_city);
            mEtSearchTemplate.setText("");
            mEtSearchTemplate.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(mEtSearchTemplate, InputMethodManager.SHOW_IMPLICIT);
        }
        mViewTemplateSearch.setVisibility((isTemplateSearchFilterHiden ? View.GONE : View.VISIBLE));
    }

    /**
     * OnClickListener object for this view
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.btn_cancel_search:
                    // Cancel only closes the panel; the list keeps whatever it last showed.
                    hideTemplateSearchFilter(true);
                    // keyboard gets stay when
                    // btncancelSearch is clicked So we hide that too
                    hideSoftKeyboard(mEtSearchTemplate, 0);
                    break;
                case R.id.et_template_list_search:
                    hideTemplateSearchFilter(false);
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * The tapped row's tag, set in setTemplateView, holds its TemplateModel. The order matters:
     * handleCachedData must compare against the old cached template before the new one is stored.
     * Otherwise the ids would always match, or the clear would remove the template just put in.
     */
    private final AdapterView.OnItemClickListener onTemplateClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            Intent intent = new Intent(QuickShipSelectTemplateActivity.this,
                    QuickShipReferencesActivity.class);
            TemplateModel quickShipTemplate = (TemplateModel) view.getTag();
            String templateIdentifier = quickShipTemplate.getTemplateIdentifier();
            handleCachedData(templateIdentifier);
            mCacheManager.putToCache("QUICKSHIP_TEMPLATE", quickShipTemplate);
            startActivity(intent);
        }
    };

    /**
     * Handles one business unit's recent-template reply. Carload results are inserted at the front
     * and other units are appended, so carload templates come first however the replies are
     * ordered. When the shared counter reaches the total, it shows the recent-templates title and
     * empty message and hands the adapter a copy.
     */
    private class RecentTemplateListResponseListener extends AbstractResponseListener<TemplateListResponseModel> {
        private final String mUserBussinessCode;
        private final int mTotalCalls;

        public RecentTemplateListResponseListener(WebServiceResponseTag responseTag, String userBusinessCode, int totalCalls) {
            super(responseTag, TemplateListResponseModel.class);
            this.mUserBussinessCode = userBusinessCode;
            this.mTotalCalls = totalCalls;
        }

        @Override
        public void onResponseParsed(
                final TemplateListResponseModel templateListResponse) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The count and list updates run inside the UI-thread runnable, in step with
                    // the drawing code that reads them.
                    sResponseRecieved++;
                    List<TemplateModel> templateList = (templateListResponse != null && templateListResponse.getTemplateList() != null) ? templateListResponse.getTemplateList().getTemplate() : null;
                    if (!CommonUtils.isCollectionNullOrEmpty(templateList)) {
                        // Carload is recognised by comparing with the first code of the CARLOAD
                        // unit only.
                        if (mUserBussinessCode.equals(UserBusinessUnit.CARLOAD.getCodes()[0])) {
                            mRecentlyTemplateList.addAll(0, templateList);
                        } else {
                            mRecentlyTemplateList.addAll(templateList);
                        }
                    }
                    if (mTotalCalls == sResponseRecieved) {
                        hideLoadingView();
                        mViewListTitle.setVisibility(View.VISIBLE);
                        mViewListTitle.setTitle(R.string.select_template_recently_used_templates);
                        // A copy is passed so that the next fetchTemplates, which clears
                        // mRecentlyTemplateList, does not empty the adapter's data before new
                        // results arrive.
                        List<TemplateModel> list = new ArrayList<>(mRecentlyTemplateList.size());
                        list.addAll(mRecentlyTemplateList);
                        mTemplateListAdapter
                                .setTemplateList(list);
                        mViewListTitle
                                .setListEmptyMsg(R.string.recently_used_templates_empty_message);
                        mTemplateListAdapter.notifyDataSetChanged();
                        mLvTemplate.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        @Override
        public void onFailure(Exception exception) {
            super.onFailure(exception);
            // A failure still counts as a completed call. Only when it is the last one to complete
            // is onFatalRequestFailure run, and the templates gathered from earlier replies are
            // then not drawn.
            sResponseRecieved++;
            if (mTotalCalls == sResponseRecieved) {
                onFatalRequestFailure(exception);
            }
        }

        @Override
        public void onFault(FaultModel faultModel) {
            super.onFault(faultModel);
            sResponseRecieved++;
            if (mTotalCalls == sResponseRecieved) {
                // A fault is counted the same way; the fault's detail is what is passed on when it
                // completes the batch.
                onFatalRequestFailure(faultModel.getDetail());
            }
        }
    }

    /**
     * Counterpart of the recent listener for search results. It fills mSearchedTemplateList with
     * the same carload-first ordering. On the last reply it closes the search panel and shows the
     * "templates" title and empty message. Its failure paths pass false as the second argument of
     * onFatalRequestFailure.
     */
    private class SearchedTemplateListResponseListener extends AbstractResponseListener<TemplateListResponseModel> {

        private final String mUserBussinessCode;
        private final int mTotalCalls;

        public SearchedTemplateListResponseListener(WebServiceResponseTag responseTag, String userBusinessCode, int totalCalls) {
            super(responseTag, TemplateListResponseModel.class);
            this.mUserBussinessCode = userBusinessCode;
            this.mTotalCalls = totalCalls;
        }

        @Override
        public void onResponseParsed(
                final TemplateListResponseModel templateListResponse) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sResponseRecieved++;
                    List<TemplateModel> templateList = (templateListResponse != null && templateListResponse.getTemplateList() != null) ? templateListResponse.getTemplateList().getTemplate() : null;
                    if (!CommonUtils.isCollectionNullOrEmpty(templateList)) {
                        if (mUserBussinessCode.equals(UserBusinessUnit.CARLOAD.getCodes()[0])) {
                            mSearchedTemplateList.addAll(0, templateList);
                        } else {
                            mSearchedTemplateList.addAll(templateList);
                        }
                    }
                    if (mTotalCalls == sResponseRecieved) {
                        hideLoadingView();
                        mViewListTitle.setVisibility(View.VISIBLE);
                        // Closing the panel here brings back the header search field above the new
                        // results.
                        hideTemplateSearchFilter(true);
                        mViewListTitle.setTitle(R.string.select_template_templates);
                        List<TemplateModel> templateModelList = new ArrayList<TemplateModel>(mSearchedTemplateList.size());
                        templateModelList.addAll(mSearchedTemplateList);
                        mTemplateListAdapter
                                .setTemplateList(templateModelList);
                        mViewListTitle
                                .setListEmptyMsg(R.string.templates_empty_message);
                        mTemplateListAdapter.notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public void onFailure(Exception exception) {
            super.onFailure(exception);
            sResponseRecieved++;
            if (mTotalCalls == sResponseRecieved) {
                onFatalRequestFailure(exception, false);
            }
        }

        @Override
        public void onFault(FaultModel faultModel) {
            super.onFault(faultModel);
            sResponseRecieved++;
            if (mTotalCalls == sResponseRecieved) {
                onFatalRequestFailure(faultModel.getDetail(), false);
            }
        }
    }

    /**
     * Adapter over whichever list setTemplateList last received. A null list counts as empty.
     */
    private class TemplateListAdapter extends BaseAdapter {
        private final LayoutInflater mInflater;
        private List<TemplateModel> mTemplateList = null;

        public TemplateListAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return (mTemplateList != null) ? mTemplateList.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Positions past the end give null; setTemplateView then leaves the row untouched.
            return mTemplateList != null && mTemplateList.size() > position ? mTemplateList.get(position)
                    : null;
        }

        @Override
        public long getItemId(int position) {
            // Every row gets id 0; clicks identify the template through the view tag instead.
            return 0;
        }

        /**
         * After each data change, the title view's empty-list message is shown exactly when the
         * adapter has no rows.
         */
        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            mViewListTitle.setListEmptyMsgVisibility(getCount() == 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused; setTemplateView overwrites every field and the tag, so no
            // stale template remains on a filled row.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.template_list_item, null);
            }
            setTemplateView(convertView, (TemplateModel) getItem(position));
            return convertView;
        }

        private void setTemplateView(View convertView,
                                     TemplateModel quickShipTemplate) {
            if (quickShipTemplate != null) {
                TextView tvTemplateName = (TextView) convertView
                        .findViewById(R.id.tv_template_name);
                TextView tvOriginToDestination = (TextView) convertView
                        .findViewById(R.id.tv_origin_to_destination);
                TextView tvCommodity = (TextView) convertView
                        .findViewById(R.id.tv_commodity);

                tvTemplateName.setText(quickShipTemplate.getTemplateName());
                String originText = CommonUtils.concatenateNonEmptyStringsWithSeparator(", ", quickShipTemplate.getOriginCityName(), quickShipTemplate.getOriginStateCode());

                String destinationText = CommonUtils.concatenateNonEmptyStringsWithSeparator(", ", quickShipTemplate.getDestinationCityName(), quickShipTemplate.getDestinationStateCode());

                // The route line is the to_format string filled with "origin city, state" and
                // "destination city, state".
                tvOriginToDestination.setText(String.format(getString(R.string.to_format),
                        originText, destinationText));
                // The commodity line joins the STCC code and its description with ":".
                tvCommodity.setText(CommonUtils.concatenateNonEmptyStringsWithSeparator(":", quickShipTemplate.getStccCode(), quickShipTemplate.getStccDescriptionText()));
                // The tag is what onTemplateClickListener reads to know which template was tapped.
                convertView.setTag(quickShipTemplate);
            }

        }

        public void setTemplateList(List<TemplateModel> templateList) {
            this.mTemplateList = templateList;
        }
    }

    /**
     * search text OnEditorActionListener object
     */
    private final TextView.OnEditorActionListener mOnSearchAction = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

            boolean handled = false;

            if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                String searchText = CommonUtils
                        .getTrimmedText(mEtSearchTemplate);
                if (isValidSearchText(searchText)) {
                    hideSoftKeyboard(mEtSearchTemplate, 0);
                    updateTemplateList(searchText);
                    handled = true;
                }
            }
            return handled;
        }
    };

    /**
     * onCheckedChangeListener object for this view
     */
    private final RadioGroup.OnCheckedChangeListener mOnTemplateFilterChange = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            switch (checkedId) {
                case R.id.radio_btn_destination_city:
                    mEtSearchTemplate.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                    CommonUtils.setMaxLength(mEtSearchTemplate,
                            MaxLength.CITY_NAME.getValue());
                    break;
                case R.id.radio_btn_destination_state:
                    mEtSearchTemplate.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                    CommonUtils.setMaxLengthAndOnlyLetters(
                            mEtSearchTemplate,
                            MaxLength.STATE_CODE.getValue());
                    break;
                case R.id.radio_btn_stcc_code:
                    mEtSearchTemplate.setInputType(InputType.TYPE_CLASS_NUMBER);
                    CommonUtils.setMaxLength(mEtSearchTemplate,
                            MaxLength.STCC_CODE.getValue());
                    break;
                default:
                    break;
            }
            mEtSearchTemplate.setText(null);
        }
    };

    /**
     * Empty text always fails. City text needs at least CITY_MINIMUM_SEARCH_TEXT_LENGTH
     * characters. State text must be exactly the state code length. STCC text passes at any
     * non-empty length, since its limit is already enforced by the field.
     */
    protected boolean isValidSearchText(String searchText) {

        boolean isValid = true;
        if ((CommonUtils.containsNullOrEmpty(searchText))) {
            isValid = false;

        } else {
            int length = searchText.length();
            int checkedId = mRadioGrpTemplate.getCheckedRadioButtonId();
            if (checkedId == R.id.radio_btn_destination_city
                    && length < CITY_MINIMUM_SEARCH_TEXT_LENGTH) {
                isValid = false;
            } else if (checkedId == R.id.radio_btn_destination_state
                    && length != MaxLength.STATE_CODE.getValue()) {
                isValid = false;
            }
        }
        return isValid;
    }

    private void updateTemplateList(String searchText) {
        // Text is upper-cased before any request. A city search goes through the city-name lookup
        // first, while state and STCC text go straight into the template request as the
        // destination-state or commodity parameter.
        searchText = CommonUtils.toUpperCase(searchText);

        int checkedId = mRadioGrpTemplate.getCheckedRadioButtonId();
        switch (checkedId) {
            case R.id.radio_btn_destination_city:
                fetchCityNames(searchText);
                break;

            case R.id.radio_btn_destination_state:
                fetchTemplates(false, "", searchText, "");
                break;

            case R.id.radio_btn_stcc_code:
                fetchTemplates(false, "", "", searchText);
                break;
            default:
                break;
        }
    }

    /**
     * A single city-name request, not part of the counted batch; its listener decides whether to
     * fetch templates directly or ask the user to choose.
     */
    private void fetchCityNames(String cityName) {
        showLoadingView();
        final Object[] paramArray = new Object[]{cityName};
        Arrays.asList(paramArray).toString();
        PublicServiceManager publicServiceManager = new PublicServiceManager();
        StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager.getInstance()
                .getFromCache("AWS_CREDENTIALS_PROVIDER");
        publicServiceManager.callPrivateAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_QUICK_SHIP"),
                WebServiceProcedure.GET_QUICKSHIP_CITY_NAMES_REQUEST.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"),
                publicServiceManager.formatParamArrayToString(paramArray), credentialsProvider,
                new CityNamesResponseListener(WebServiceResponseTag.GET_QUICKSHIP_CITY_NAMES_RESPONSE));
    }

    /**
     * Hides the loading view, then shows the returned cities or a "no city found" alert when the
     * response, its list or the city array is missing or empty. Failures go straight to
     * onFatalRequestFailure, since there is no batch to count.
     */
    private class CityNamesResponseListener extends
            AbstractResponseListener<CityNamesResponseModel> {

        public CityNamesResponseListener(final WebServiceResponseTag webSVResponseTag) {
            super(webSVResponseTag, CityNamesResponseModel.class);
        }

        @Override
        public void onResponseParsed(final CityNamesResponseModel cityNamesResponse) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoadingView();
                    if (cityNamesResponse != null
                            && cityNamesResponse.getCityNamesList() != null
                            && !CommonUtils.isArrayNullOrEmpty(cityNamesResponse.getCityNamesList()
                            .getCity())) {
                        showCityList(cityNamesResponse.getCityNamesList().getCity());
                    } else {
                        showErrorAlert(getString(R.string.quick_switch_no_city_found), false);
                    }
                }
            });
        }

        @Override
        public void onFailure(Exception exception) {
            super.onFailure(exception);
            onFatalRequestFailure(exception, false);
        }

        @Override
        public void onFault(FaultModel faultModel) {
            super.onFault(faultModel);
            onFatalRequestFailure(faultModel.getDetail(), false);
        }
    }

    /**
     * The listener only calls this with a non-empty array. One match is searched at once; several
     * open a dialog, and the tapped name is searched.
     */
    protected void showCityList(final String[] cityNames) {
        if (cityNames.length == 1) {
            fetchTemplates(cityNames[0]);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setItems(cityNames, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    fetchTemplates(cityNames[which]);
                }
            });
            builder.create().show();
        }
    }

    /**
     * Writes the chosen city into the search field so it shows the exact name being searched, then
     * runs a search with only the destination city set.
     */
    protected void fetchTemplates(String cityName) {
        mEtSearchTemplate.setText(cityName);
        fetchTemplates(false, cityName, "", "");
    }

    /**
     * While the loading view is showing, back goes through with no prompt and no cache clear.
     * Otherwise a confirmation dialog appears; confirming navigates back and then clears the
     * cached QuickShip data.
     */
    @Override
    public void onBackPressed() {
        if (!isShowingLoadingView()) {
            showAlertDialog(getString(R.string.common_data_retantion_lose_alert_title),
                    getString(R.string.common_data_retantion_lose_alert_msg),
                    getString(R.string.common_negative_action),
                    getString(R.string.common_positive_action),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            QuickShipSelectTemplateActivity.super.onBackPressed();
                            clearCache();
                        }
                    });
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Removes every QuickShip data key listed here. It runs both when leaving with confirmation
     * and when a different template is picked. The shipper location and user keys are left in the
     * cache.
     */
    private void clearCache() {
        mCacheManager.removeFromCache("QUICKSHIP_TEMPLATE");
        mCacheManager.removeFromCache("QUICKSHIP_TEMPLATE_DATA");
        mCacheManager.removeFromCache("QUICKSHIP_BOL_NUMBER");
        mCacheManager.removeFromCache("QUICKSHIP_REFERENCES");
        mCacheManager.removeFromCache("quickship_notify_on_arrival_name");
        mCacheManager.removeFromCache("quickship_notify_on_arrival_fax_id");
        mCacheManager.removeFromCache("QUICKSHIP_FRA_APPROVAL_ID");
        mCacheManager.removeFromCache("quickship_intermodal_equipment");
        mCacheManager.removeFromCache("quickship_equipment_inventory_list");
        mCacheManager.removeFromCache("quickship_selected_equipment_positions");
        mCacheManager.removeFromCache("QUICKSHIP_HAZARDOUS_DETAILS");
        mCacheManager.removeFromCache("QUICKSHIP_EQUIPMENTS");
        mCacheManager.removeFromCache("QUICKSHIP_REVIEW_PAGE_RESPONSE");
    }
}
