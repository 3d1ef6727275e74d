/*
 * Lets the user pick one company location from a server search and then moves on into the chosen
 * pricing-docs module. Pressing search or Enter with at least three characters in the all-caps
 * field calls invokeCompanyLocations. That method sends the text plus three fixed strings to a
 * private adapter using cached AWS credentials. GetCompaniesListener then switches to the UI
 * thread, clears the selection, and shows one of three things: a de-duplicated sorted list, the
 * empty message, or an error alert. Tapping a row sets mSelectedLocation, which the adapter reads
 * to draw the check mark, and enables Done. Done caches the location, returns RESULT_OK, opens the
 * first activity for the cached module and finishes.
 */
package com.lorrovik.shipcsx.activity.pricingdocs;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.AbstractResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.FaultModel;
import com.lorrovik.shipcsx.model.enums.pricingdocs.PricingDocsModule;
import com.lorrovik.shipcsx.model.pricingdocs.GetCompaniesResponseModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.pricingdocs.PricingDocsUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PricingDocsSelectCompanyActivity extends AbstractBaseActivity {

	private EditText mEtSearch;
    private TextView mNextButton;
    private LocationListAdapter mLocationListAdapter;
    private ListView lvLocation;
    /**
     * Holds the text of the chosen row, or null when nothing is chosen. It is cleared on every
     * server reply, and the adapter compares each row against it when drawing.
     */
    private String mSelectedLocation;
    private TextView tvListEmpty;

    boolean firstInvocation = true;

    private final TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // When true, a non-blank edit sets it false; when false, the next edit sets it true
            // whatever the content. Example: typing "a" then "b" leaves it false, then true.
            if (firstInvocation) {
                if(!"".equals(CommonUtils.toUpperCase(CommonUtils.getTrimmedText(s.toString())))) {
                    firstInvocation = false;
                }
            } else {
                firstInvocation = true;
            }
        }
    };

    private final TextView.OnEditorActionListener mOnEditorActionListner = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // A null event passes both tests for any actionId. With a real event, only key-down
            // counts, and only for the search action or the Enter key; a key-up returns false.
            if ((event == null || event.getAction() == KeyEvent.ACTION_DOWN)
                    && (actionId == EditorInfo.IME_ACTION_SEARCH || event == null || event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                String searchText = CommonUtils.toUpperCase(v.getText().toString().trim());

                //search only once at least 3 characters have been entered
                if(!CommonUtils.containsNullOrEmpty(searchText) && searchText.length() >= 3 ) {
                    invokeCompanyLocations(searchText);
                    hideSoftKeyboard(mEtSearch, 0);
                }
                // Returns true whether or not a search ran, so a too-short entry still consumes
                // the key or editor action.
                return true;
            }
            return false;
        }
    };

    private final AdapterView.OnItemClickListener mOnLocationItemClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // The position indexes the adapter's own sorted list, which is the order the rows are
            // shown in.
            List<String> locationList = mLocationListAdapter.getLocationList();
            mSelectedLocation = locationList.get(position);
            // Redrawing makes every visible row recheck mSelectedLocation, so only the newly
            // picked row shows the check image.
            mLocationListAdapter.notifyDataSetChanged();
            mNextButton.setEnabled(true);
        }
    };

    private final View.OnClickListener mOnClickListener = new View.OnClickListener(){

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                // Clears the text and hides both the list and the empty message, leaving the
                // screen as it was before any search.
                case R.id.btn_cancel_search:
                    mEtSearch.setText("");
                    hideSoftKeyboard(mEtSearch, 0);
                    lvLocation.setVisibility(View.GONE);
                    tvListEmpty.setVisibility(View.GONE);
                    break;
                case R.id.tv_next:
                    // Cached under a key so the next screen can read it. finish() then drops this
                    // picker from the back stack after the module's first screen is started.
                    CacheManager.getInstance().putToCache("PRICING_DOCS_SELECTED_LOCATION", mSelectedLocation);
                    setResult(Activity.RESULT_OK);
                    PricingDocsModule selectedModule = (PricingDocsModule)cacheManager.getFromCache("PRICING_DOCS_SELECTED_MODULE");
                    invokeIntent(PricingDocsUtil.getFirstActivity(selectedModule));
                    finish();
                    break;
                default:
                    break;
            }

        }
    };


    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
        super.onCreateOverridden(savedInstanceState);
		setContentView(R.layout.common_search_main_view);
        initUI();
		// Set after initUI has already asked for the keyboard, so this window mode is the last
		// setting applied.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    private void initUI() {
        setTitle(R.string.pricing_docs_select_company_screen_title);
        setRoundedNextButton(R.string.common_done_action, mOnClickListener);
        tvListEmpty = (TextView) findViewById(R.id.tv_list_empty);
        mNextButton = getNextButton();
        mNextButton.setEnabled(false);
        lvLocation = (ListView) findViewById(R.id.lv_location_list);
        setDefaultRoundedBackButton(R.string.cancel);
        Button cancelButton = (Button) findViewById(R.id.btn_cancel_search);
        cancelButton.setOnClickListener(mOnClickListener);

        mEtSearch = (EditText) findViewById(R.id.et_search);
        mEtSearch.setHint(R.string.pricing_docs_select_company_screen_hint);
        mEtSearch.addTextChangedListener(mTextWatcher);
        mEtSearch.setOnEditorActionListener(mOnEditorActionListner);
        CommonUtils.setAllCaps(mEtSearch);

        tvListEmpty.setText(R.string.pricing_docs_select_company_empty);

        InputMethodManager imm = (InputMethodManager) this.getBaseActivityDelegate().getActivity()
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEtSearch, 0);
    }

    public void invokeCompanyLocations(String searchText) {
        showLoadingView();

        String languageCode = "A";
        String connection = "B";
        String activeCompaniesOnly = "YYNNYYYY";

        // Order is fixed: the search text first, then the three constant values.
        Object[] params = {searchText, languageCode, connection, activeCompaniesOnly};
        String paramArrayStr = Arrays.asList(params).toString();

        PublicServiceManager psm = new PublicServiceManager();
        StaticCredentialsProvider awsCredential = (StaticCredentialsProvider) CacheManager.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
        // The params array is formatted by the service manager itself before it is passed to the
        // adapter.
        psm.callPrivateAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_CRV_SQL_SX_TWSN"),
                WebServiceProcedure.PRICING_DOCS_GET_COMPANIES.getValue(), BaseApplication.getStringProperty("AWS_STAGE"),
                psm.formatParamArrayToString(params), awsCredential, new GetCompaniesListener());
    }

    private class GetCompaniesListener extends AbstractResponseListener<GetCompaniesResponseModel> {
		public GetCompaniesListener() {
			// Configured with the RESULT tag, the model class, no container tag, and the procedure
			// this listener answers.
			super(WebServiceResponseTag.RESULT, GetCompaniesResponseModel.class, null,
                    WebServiceProcedure.PRICING_DOCS_GET_COMPANIES);
		}

		@Override
        public void onResponseParsed(final GetCompaniesResponseModel companiesListResponse) {
			// The UI work is posted to the UI thread, since loading views, lists and alerts must
			// be changed there.
			getBaseActivityDelegate().getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
                    hideLoadingView();
                    // Cleared because positions from the previous list no longer match any new
                    // list.
                    mSelectedLocation = null;

                    // A null response only hides the loading view; no list or alert is shown.
                    if (companiesListResponse != null) {
                        if(companiesListResponse.getCompanies() != null) {
                            handleCompaniesList(companiesListResponse.getCompanies());
                        } else if(companiesListResponse.getError() != null ) {
                            String errorMessage = companiesListResponse.getError().getErrorMessage();
                            // This error text, matched ignoring case, is treated as an empty
                            // result, so the user sees the empty message instead of an alert.
                            if((errorMessage != null) && (CommonUtils.containsIgnoreCase(errorMessage, "No locations are assigned")) ) {
                                handleCompaniesList(null);
                            } else {
                                showErrorAlert(errorMessage, false);
                            }
                        } else {
                            // Neither companies nor an error in the reply falls back to the
                            // default error text.
                            showErrorAlert(getBaseActivityDelegate().getActivity().getString(R.string.error_message_default), false);
                        }
                    }
				}
			});
		}

        @Override
        public void onFailure(Exception ex) {
            super.onFailure(ex);
            // After base handling, failures and faults go to the delegate's fatal handler; for a
            // fault, its detail is passed.
            getBaseActivityDelegate().onFatalRequestFailure(ex, false);
        }

        @Override
        public void onFault(FaultModel fault) {
            super.onFault(fault);
            getBaseActivityDelegate().onFatalRequestFailure(fault.getDetail(), false);
        }
    }

    private void handleCompaniesList(String[] companiesList) {
        // Done is turned off for every new result until the user taps a row again.
        mNextButton.setEnabled(false);
        if(companiesList == null || companiesList.length == 0) {
            lvLocation.setVisibility(View.GONE);
            tvListEmpty.setVisibility(View.VISIBLE);
        } else {
            // A HashSet removes duplicates, then sorting restores a stable order. Example:
            // {"B","A","B"} becomes ["A","B"].
            Set<String> ref = new HashSet<>();
            for(String s : companiesList) {
                ref.add(s);
            }

            List<String> list = new ArrayList<>(ref);
            Collections.sort(list);
            companiesList = list.toArray(new String[0]);

            // A fresh adapter is built for each reply, replacing the previous list entirely.
            mLocationListAdapter = new LocationListAdapter(PricingDocsSelectCompanyActivity.this);
            mLocationListAdapter.setLocationList(companiesList);
            lvLocation.setVisibility(View.VISIBLE);
            lvLocation.setAdapter(mLocationListAdapter);
            lvLocation.setOnItemClickListener(mOnLocationItemClick);
            mLocationListAdapter.notifyDataSetChanged();
        }

        hideLoadingView();
    }

    private class LocationListAdapter extends BaseAdapter {

        private List<String> mLocationList;
        private final LayoutInflater mInflater;

        public LocationListAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        /**
         * Copies the array into a new list, so the adapter holds its own list rather than the
         * caller's array.
         */
        public void setLocationList(String[] companiesList) {
            mLocationList = new ArrayList<>();
            for(String s: companiesList) {
                mLocationList.add(s);
            }
        }

        public List<String> getLocationList() {
            return mLocationList;
        }

        @Override
        public int getCount() {
            // Before setLocationList has run the list is null, and this reports zero rows.
            return (mLocationList != null) ? mLocationList.size() : 0;
        }

        @Override
        public String getItem(int pos) {
            return mLocationList.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            return 0;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            String location = mLocationList.get(position);

            // Row views are recycled, so setLocationListItemData must set both the text and the
            // check visibility every time. Otherwise a reused row could keep an old check mark.
            if (null == convertView) {
                convertView = mInflater.inflate(R.layout.pricing_docs_select_location_item, null);
            }
            setLocationListItemData(convertView, location);

            return convertView;
        }

        @Override
        public void notifyDataSetChanged() {
            // Also keeps the empty message in step with the list; this requires mLocationList to
            // be set, as it is before every call here.
            if(mLocationList.isEmpty()) {
                tvListEmpty.setVisibility(View.VISIBLE);
            } else {
                tvListEmpty.setVisibility(View.GONE);
            }

            super.notifyDataSetChanged();
        }

        private void setLocationListItemData(final View view, final String location) {
            final TextView tvLocationName = (TextView) view.findViewById(R.id.tv_location_name);
            tvLocationName.setText(location);

            ImageView imvSelected = (ImageView) view.findViewById(R.id.img_selected);
            // INVISIBLE rather than GONE keeps the image's space, so checked and unchecked rows
            // share the same layout.
            if ((mSelectedLocation != null) && (location.equals(mSelectedLocation))) {
                imvSelected.setVisibility(View.VISIBLE);
            } else {
                imvSelected.setVisibility(View.INVISIBLE);
            }
        }
    }
}
