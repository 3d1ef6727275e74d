/*
 * Collects a company name, an optional city and an optional state, and passes them to the host
 * activity's searchByLocation when the search button is pressed. The company must be at least
 * three characters after trimming; otherwise an error message is shown in place. The city is not
 * typed: tapping the city row opens a city search screen for a result, and the returned city is
 * stored and displayed. The state spinner is filled from ServerConstants.SPR_LOCATION_STATES, and
 * its first position counts as no state. The host must be an SPRViewSummaryLocationActivity,
 * because it is cast to that type when the view is created.
 */
package com.lorrovik.shipcsx.fragment.spr.viewsummary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.spr.viewsummary.SPRViewSummaryCitySearchActivity;
import com.lorrovik.shipcsx.activity.spr.viewsummary.SPRViewSummaryLocationActivity;
import com.lorrovik.shipcsx.adapter.LabelValueAdapter;
import com.lorrovik.shipcsx.constants.ServerConstants;
import com.lorrovik.shipcsx.model.common.LabelValuePairImpl;
import com.lorrovik.shipcsx.util.CommonUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SPRViewSummarySearchByLocationFragment extends Fragment {
	
	/**
	 * Identifies the city search result in onActivityResult; results with any other request code
	 * are handed straight to the superclass.
	 */
	private static final int REQUEST_CODE_CITY_SEARCH = 101;
	
	private EditText etCompany;
	private Spinner stateSpinner;
	private Button btnSearch;
	private TextView mTvValidationError;
	private TextView tvCityName;
	
	/**
	 * Last city returned by the city search. It is kept only in this field and not saved to a
	 * bundle, so it survives a view rebuild but not recreation of the fragment.
	 */
	private String mSelectedCity;
	
	private List<LabelValuePairImpl> statesLabelValuePairs;
	
	private SPRViewSummaryLocationActivity callerActivity;
	
	private final View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            final int id = v.getId();

            switch (id) {
                case R.id.btn_search:
                    final String validationMessage = validateUserInputs();
                    // validateUserInputs returns null when the input passes, so an empty result
                    // means the search can go ahead.
                    if (CommonUtils.isAllNullOrEmpty(validationMessage)) {
                    	// hide error
                    	mTvValidationError.setVisibility(View.GONE);
                    	
                    	// get the selected state value
                    	String state = "";
                    	// Position 0 leaves state as an empty string, so the search is sent
                    	// without a state.
                    	if (stateSpinner.getSelectedItemPosition() > 0) {
                    		state = statesLabelValuePairs.get(stateSpinner.getSelectedItemPosition()).getValue();
                    	}
                    	
                        // The city is still null here if the user never picked one.
                        callerActivity.searchByLocation(etCompany.getText().toString().trim(), mSelectedCity, state);
                    } else {
                        // Passed through Html.fromHtml so the error string can carry markup.
                        mTvValidationError.setText(Html.fromHtml(validationMessage));
                        mTvValidationError.setVisibility(View.VISIBLE);
                        mTvValidationError.requestFocus();
                    }
                    break;
                    
                case R.id.city_view:
                	Intent intent = new Intent(callerActivity, SPRViewSummaryCitySearchActivity.class);
                	// Sends the current choice along so the city screen receives it.
                	intent.putExtra("EXTRA_SELECTED_CITY", mSelectedCity);
                	startActivityForResult(intent, REQUEST_CODE_CITY_SEARCH);
                	break;

                default:
                    break;
            }
        }
    };

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_CODE_CITY_SEARCH) {
			// Only a successful result that carries the city extra changes the selection; a
			// cancelled search keeps the previous city and its label.
			if (resultCode == Activity.RESULT_OK && data.getExtras().containsKey("EXTRA_SELECTED_CITY")) {
				mSelectedCity = data.getStringExtra("EXTRA_SELECTED_CITY");
				tvCityName.setText(mSelectedCity);
			}
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}
    
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        callerActivity = (SPRViewSummaryLocationActivity) getActivity();
        
        View view = inflater.inflate(R.layout.spr_view_summary_search_location_fragment, container, false);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Built before initUI because the state spinner adapter is created from this list.
        statesLabelValuePairs = getStateLabelValuePairs();
        initUI(view);
        
        callerActivity.setListData(false);
        
        return view;
    }
    
    @SuppressWarnings("unchecked")
	private void initUI(View view) {
    	mTvValidationError = (TextView) view.findViewById(R.id.tv_validation_error);
    	
    	// company input maximum length
    	etCompany = (EditText) view.findViewById(R.id.et_company);
    	CommonUtils.setMaxLength(getResources().getInteger(R.integer.edit_text_max_char_limit), etCompany);
    	
    	// city
    	initCityView(view);
    	
    	// state
    	stateSpinner = (Spinner) view.findViewById(R.id.state_spinner);
    	LabelValueAdapter stateAdapter = new LabelValueAdapter(callerActivity, 
    			statesLabelValuePairs, getString(R.string.common_spinner_first_hint_item));
    	stateSpinner.setAdapter(stateAdapter);
    	
    	btnSearch = (Button) view.findViewById(R.id.btn_search);
    	btnSearch.setOnClickListener(mClickListener);
    }
    
    private void initCityView(View view) {
    	View cityView = view.findViewById(R.id.city_view);
    	tvCityName = (TextView) cityView.findViewById(R.id.tv_value);
    	// Restores the shown city from the field when the view is rebuilt; on first creation it is
    	// null.
    	tvCityName.setText(mSelectedCity);
    	TextView label = (TextView) cityView.findViewById(R.id.tv_label);
    	label.setText(R.string.spr_view_summary_select_location_city_label);  
    	
    	cityView.setOnClickListener(mClickListener);
	}

	/**
	 * Returns the error text to show, or null when the input passes. For example, "  ab " trims to
	 * "ab", which has length 2 and fails, while "abc" passes.
	 */
	public String validateUserInputs() {
		String company = etCompany.getText().toString().trim();
		
		// company is required and needs at least 3 characters
		if (CommonUtils.isAllNullOrEmpty(company) || company.length() < 3) {
			return getString(R.string.error_spr_search_company_min_length);
		}
		
		return null;
	}
    
	/**
	 * Each entry is shown as "value-label", and its value stays the code sent to the search. An
	 * entry with value "X" and label "Y" appears as "X-Y" and yields "X".
	 */
	public static List<LabelValuePairImpl> getStateLabelValuePairs() {
    	List<LabelValuePairImpl> labelValuePairs = new ArrayList<LabelValuePairImpl>();
    	
    	for (LabelValuePairImpl state: ServerConstants.SPR_LOCATION_STATES) {
    		// for spinner we show "value-label" and the return code is value
    		labelValuePairs.add(new LabelValuePairImpl(state.getValue() + "-" + state.getLabel(), state.getValue()));
    	}
    	
    	
    	return labelValuePairs;
    }
	
    /**
     * Builds the same "key-value" labels from a map and keeps the key as the value; the list
     * follows the map's iteration order.
     */
    public static List<LabelValuePairImpl> getstateLabelValuePairs(final Map<String, String> map) {
        final List<LabelValuePairImpl> labelValuePairs = new ArrayList<LabelValuePairImpl>();

        final Iterator<Map.Entry<String, String>> it = map.entrySet().iterator();
        while (it.hasNext()) {
            final Map.Entry<String, String> entry = it.next();
            labelValuePairs.add(new LabelValuePairImpl(entry.getKey() + "-" + entry.getValue(), entry.getKey()));
        }
        return labelValuePairs;
    }
}
