/*
 * Collects a company name and, when a search is requested, either shows a validation message or
 * asks the host location activity to search by the trimmed name. onCreateView wires the views
 * through initUI and then calls setListData(false) on the activity.
 */
package com.lorrovik.shipcsx.fragment.spr.viewsummary;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.spr.viewsummary.SPRViewSummaryLocationActivity;
import com.lorrovik.shipcsx.util.CommonUtils;

public class SPRViewSummarySearchByCompanyFragment extends Fragment {

	private SPRViewSummaryLocationActivity callerActivity;

	// views
	private EditText etCompany;
	private TextView mTvValidationError;

	private Button btnSearch;

	/**
	 * The message is rendered as HTML and focused, so it is visible to the user; a valid entry
	 * hides it and passes the trimmed text on.
	 */
	private final View.OnClickListener mClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {

			switch (view.getId()) {
				case R.id.btn_search:

					String validationError = validateUserInputs();
					if (!CommonUtils.isAllNullOrEmpty(validationError)) {

						mTvValidationError.setText(Html.fromHtml(validationError));
						mTvValidationError.setVisibility(View.VISIBLE);
						mTvValidationError.requestFocus();
					} else {
						mTvValidationError.setVisibility(View.GONE);

						// Make search request
						callerActivity.searchByCompany(etCompany.getText()
								.toString().trim());
					}
					break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		callerActivity = (SPRViewSummaryLocationActivity) getActivity();

		// inflating the content view
		View view = inflater.inflate(R.layout.spr_view_summary_search_company_fragment, container,
				false);
		initUI(view);
		callerActivity.setListData(false);
		return view;
	}

	private void initUI(View view) {

		etCompany = (EditText) view.findViewById(R.id.et_company);
		// The length cap comes from an integer resource, so typing stops at that limit.
		CommonUtils.setMaxLength(getResources().getInteger(R.integer.edit_text_max_char_limit),
				etCompany);

		mTvValidationError = (TextView) view.findViewById(R.id.tv_validation_error);

		btnSearch = (Button) view.findViewById(R.id.btn_search);

		btnSearch.setOnClickListener(mClickListener);
	}

	/**
	 * Returns null when the input is valid and the message otherwise; for example, "ab " trims to
	 * "ab", which is 2 characters and fails the three-character minimum.
	 */
	public String validateUserInputs() {
		String company = etCompany.getText().toString().trim();
		if (CommonUtils.isAllNullOrEmpty(company) || company.length() < 3) {
			return getString(R.string.error_spr_search_company_min_length);
		}

		return null;
	}
}
