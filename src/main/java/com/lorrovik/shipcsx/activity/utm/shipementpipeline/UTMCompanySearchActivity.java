/*
 * Lets the user search for a company by name and routes the found locations to the next screen. On
 * each edit of the search field, a text watcher upper-cases the input and enables or disables the
 * search button. A search, started from the button or the keyboard's search action, is validated
 * and stored in cacheManager before LocationFetcher fetches it. The result comes back through
 * onCompanyFetched. From there invokeNextActivity uses the module read from the cache in
 * onCreateOverridden and the location's role flags to pick the screen to start.
 */
package com.lorrovik.shipcsx.activity.utm.shipementpipeline;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseCommodityActivity;
import com.lorrovik.shipcsx.activity.utm.UTMDestinationTrainActivity;
import com.lorrovik.shipcsx.activity.utm.UTMLoadOriginTrainActivity;
import com.lorrovik.shipcsx.model.utm.enums.UTMModule;
import com.lorrovik.shipcsx.model.utm.release.UTMPreReleaseLocation;
import com.lorrovik.shipcsx.model.utm.shipment.UTMSLocationCoalCustomerModel;
import com.lorrovik.shipcsx.util.CommonUtils;

import java.util.List;

public class UTMCompanySearchActivity extends AbstractBaseCommodityActivity
        implements AbstractBaseCommodityActivity.OnCommodityChangeListener, LocationFetcher.LocationListener {

    private EditText etCompanySearch;
    private TextView mTvValidationError;
    private Button mBtnSearch;
    private LocationFetcher locationFetcher;
    private UTMModule selectedModule;

    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
        super.onCreateOverridden(savedInstanceState);

        setContentView(R.layout.utm_company_search);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        // The fetcher is created before the UI is wired up, so it already exists by the time
        // searchCompany can be triggered.
        initLocationFetcher();
        initUI();
        List commodities = (List) cacheManager.getFromCache("UTM_COMMODITY_LIST_KEY");
        // The selected module is read once here and used later by invokeNextActivity to decide
        // which screen follows a single result.
        selectedModule = (UTMModule) cacheManager.getFromCache("UTM_SELECTED_MODULE");
        initCommodityPicker(commodities, true);
        setCommodityChangeListener(UTMCompanySearchActivity.this);
        setCommodityPickerListener(new AbstractBaseCommodityActivity.OnCommodityPickerStateListener() {

            @Override
            public void onCommodityClose() {
                // The view is looked up and null-checked first, so focus moves only when the
                // layout has a container_search view.
                if(findViewById(R.id.container_search) != null)
                    findViewById(R.id.container_search).requestFocus();
            }
        });
    }

    private void initUI() {
        setTitle(R.string.search);
        setDefaultBackButton();

        etCompanySearch = (EditText) findViewById(R.id.et_company_name);
        ButtonStateUpdateWatcher buttonStateUpdateWatcher = new ButtonStateUpdateWatcher();
        etCompanySearch.addTextChangedListener(buttonStateUpdateWatcher);

        mBtnSearch = (Button) findViewById(R.id.btn_search);
        mBtnSearch.setText(R.string.common_search_action);
        mBtnSearch.setEnabled(false);
        mBtnSearch.setOnClickListener(mClickListener);

        mTvValidationError = (TextView) findViewById(R.id.tv_validation_error);

        etCompanySearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; returning false for other actions
                // lets the field handle them as usual.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    searchCompany();

                    return true;
                }
                return false;
            }
        });
        etCompanySearch.requestFocus();
    }

    private View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {
            switch (v.getId()) {
                case R.id.btn_search:
                    searchCompany();
                    break;
            }
        }
    };

    public void searchCompany() {
        // The input is trimmed before validation, so leading and trailing spaces do not count
        // towards the three-character minimum.
        String company = etCompanySearch.getText().toString().trim();

        String validationMessage = validateUserInputs(company);

        // validateUserInputs returns an empty string when no rule fails, and that case runs the
        // search.
        if (CommonUtils.containsNullOrEmpty(validationMessage)) {
            // perform search operation
            hideSoftKeyboard(etCompanySearch, 0);
            mTvValidationError.setVisibility(View.GONE);
            // The term is cached before the fetch starts, so it is already stored when the result
            // callback runs.
            cacheManager.putToCache("UTM_COMPANY_SEARCHED_TERM", company);
            // The fetch reports back through onCompanyFetched, because this activity was
            // registered as the fetcher's listener.
            locationFetcher.fetchCompany(company);
        } else {
            // Invalid input exists, show validation message
            mTvValidationError.setText(Html.fromHtml(validationMessage));
            mTvValidationError.setVisibility(View.VISIBLE);
        }
    }

    public String validateUserInputs(String company) {
        StringBuilder validationMessage = new StringBuilder();

        // Empty input adds no message here, so only a non-empty name shorter than three characters
        // fails. For example "AB" fails, while "ABC" and "" pass.
        if (!CommonUtils.isAllNullOrEmpty(company)) {

            if (company.length() < 3) {
                // company name should be min 3 chars long
                validationMessage.append(getString(R.string.utm_error_company_search_validation));
            }
        }

        return validationMessage.toString();
    }

    private boolean isValidCompany() {
        String company = etCompanySearch.getText().toString();
        if (CommonUtils.isAllNullOrEmpty(company) || company.length() < 3)
            return false;
        return true;
    }

    private void initLocationFetcher() {

        // The activity is passed as both the context and the callback target.
        locationFetcher = new LocationFetcher(this, this);
        locationFetcher.setLocationListener(this);

    }

    private void invokeNextActivity(List<UTMSLocationCoalCustomerModel> locations) {
        // onCompanyFetched sends only non-empty lists here, so the else branch handles two or more
        // locations.
        if (locations.size() == 1) {

            // Set the only location to cache
            UTMSLocationCoalCustomerModel utmSLocationCoalCustomerModel = locations.get(0);
            cacheManager.putToCache("UTM_SELECTED_LOCATION_KEY", utmSLocationCoalCustomerModel);

            // The shipment pipeline screen gets a "back" title-bar label, while the release
            // screens below get "search".
            if (selectedModule == UTMModule.SHIPMENT_PIPELINE) {

                Intent intent = new Intent(getApplicationContext(), UTMShipmentPipelineActivity.class);
                intent.putExtra("EXTRA_LEFT_OPTION_TITLE_BAR", getString(R.string.back));
                startActivity(intent);

            } else if (selectedModule == UTMModule.PRE_RELEASE_TRAIN || selectedModule == UTMModule.RELEASE_TRAIN) {
                // The destination flag is checked first, so a location flagged Y for both roles
                // opens the destination screen. If neither flag is Y (case-insensitive), no screen
                // is started.
                if(!CommonUtils.isAllNullOrEmpty(utmSLocationCoalCustomerModel.getDestinationRoleFlag())
                        && utmSLocationCoalCustomerModel.getDestinationRoleFlag().equalsIgnoreCase("Y")){
                    Intent intent = new Intent(getApplicationContext(), UTMDestinationTrainActivity.class);
                    intent.putExtra("EXTRA_LEFT_OPTION_TITLE_BAR", getString(R.string.search));
                    startActivity(intent);
                } else if(!CommonUtils.isAllNullOrEmpty(utmSLocationCoalCustomerModel.getLoadOriginRoleFlag())
                        && utmSLocationCoalCustomerModel.getLoadOriginRoleFlag().equalsIgnoreCase("Y")){
                    Intent intent = new Intent(getApplicationContext(), UTMLoadOriginTrainActivity.class);
                    intent.putExtra("EXTRA_LEFT_OPTION_TITLE_BAR", getString(R.string.search));
                    startActivity(intent);
                }
            }

        } else {
            // The whole list is cached so the selector screen can show every match for the user to
            // choose from.
            cacheManager.putToCache("UTM_LOCATION_KEY", locations);

            Intent intent = new Intent(getApplicationContext(), UTMLocationSelectorActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onCommodityChange(String commodityName) {
        Log.e("CSX", commodityName);
    }

    @Override
    public void onLocationFetched(List<UTMSLocationCoalCustomerModel> locations) {
    }

    @Override
    public void onCompanyFetched(List<UTMSLocationCoalCustomerModel> utmSLocationCoalCustomerModels) {
        hideLoadingView();

        // A null or empty result shows a "no records" alert and stays on this screen.
        if (CommonUtils.isCollectionNullOrEmpty(utmSLocationCoalCustomerModels)) {
            showAlert(getString(R.string.no_records_found), false);
        } else {
            invokeNextActivity(utmSLocationCoalCustomerModels);
        }
    }

    @Override
    public void onPreReleaseLocationFetched(List<UTMPreReleaseLocation> locations) {

    }

    /**
     * update button state according to form valid/invalid state
     */
    private class ButtonStateUpdateWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The button state is updated on every edit, before any case change.
            setSearchButtonState();
            String etCompanySearchNameStr = s.toString();
            // Text that is already upper-case skips the rewrite. That stops the endless loop this
            // watcher would otherwise cause, since setText calls afterTextChanged again.
            if (!etCompanySearchNameStr.equals(etCompanySearchNameStr.toUpperCase())) {
                int cursorPosition = etCompanySearch.getSelectionStart();
                etCompanySearchNameStr = etCompanySearchNameStr.toUpperCase();
                // setText moves the cursor to the start of the field, so the earlier cursor
                // position is restored after the uppercase conversion.
                etCompanySearch.setText(etCompanySearchNameStr);
                // The saved cursor is clamped between 0 and the new text length, because
                // upper-casing can change the length. For example, a cursor at 5 with 4 characters
                // of new text lands at 4, and a cursor at -1 lands at 0.
                etCompanySearch.setSelection(Math.min(Math.max(cursorPosition, 0), etCompanySearchNameStr.length()));
            }
        }

        private void setSearchButtonState() {
            // The button is enabled only when this check on the field fails, so its state follows
            // the field's content after every edit.
            boolean isFormsValid = !CommonUtils.containsNullOrEmpty(etCompanySearch);

            mBtnSearch.setEnabled(isFormsValid);

        }
    }
}
