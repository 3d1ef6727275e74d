/*
 * Runs the contract search screen. The user types a contract number, and the Search button is
 * enabled only while the trimmed text has at least two characters. A click builds a request from
 * the user, a fixed 0, the contract id and a public-docs flag, and sends it as JSON through the
 * service manager using cached AWS credentials. SearchDocsListener handles the reply. If the reply
 * has a document list, it caches the documents, user info and request, then opens
 * PricingDocsContractsListActivity. Otherwise it shows a no-record alert.
 */
package com.lorrovik.shipcsx.activity.pricingdocs;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.CommonResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.enums.WebServiceResponseContainerTags;
import com.lorrovik.shipcsx.model.pricingdocs.search.PricingDocsSearchContractsReqModel;
import com.lorrovik.shipcsx.model.pricingdocs.search.PricingDocsSearchResponseModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.JsonUtils;

import java.util.Arrays;

/**
 * Search page for contracts
 */
public class PricingDocsSearchContractsActivity extends PricingDocsBaseActivity {

	private EditText etContractId;
	private Button mBtnSearch;
	private TextView tvSearchContractMsg;
	/**
	 * Assigned only for internal users, so it stays null for external users; searchDocs reads it
	 * only under the same isInternal check.
	 */
	private ToggleButton tglIncludePublicDoc;

	/**
	 * Initializes the activity screen.
	 */
	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);

		// Set screen content from a layout resource.
		setContentView(R.layout.pricing_docs_search_contracts_landing);

		init();
	}

	private void init() {
		setTitle(R.string.pricing_docs_search_contract_screen_title);
		setDefaultBackButton(R.string.pricing_docs_approve_back_label);

		etContractId = (EditText) findViewById(R.id.et_contract_number);
		// The watcher runs the length check after every edit, so the button state always follows
		// the current trimmed text.
		etContractId.addTextChangedListener(new ButtonStateUpdateWatcher());
		CommonUtils.setMaxLength(getResources().getInteger(R.integer.max_length_default), new EditText[]{etContractId});
		etContractId.clearFocus();

		mBtnSearch = (Button) findViewById(R.id.btn_search);
		mBtnSearch.setText(R.string.common_search_action);
		// Starts disabled because the field is empty, and the watcher enables it once two
		// characters are typed.
		mBtnSearch.setEnabled(false);
		mBtnSearch.setOnClickListener(mClickListener);

		tvSearchContractMsg = (TextView) findViewById(R.id.tv_search_contract_msg);

		// Internal users get the on-behalf layout with the public-docs toggle; external users get
		// only a different message.
		if (user.isInternal()) {
			findViewById(R.id.on_behalf_layout).setVisibility(View.VISIBLE);
			tglIncludePublicDoc = (ToggleButton) findViewById(R.id.tgl_include_public_doc);
			tvSearchContractMsg.setText(R.string.pricing_docs_search_contract_internal_message);

		} else {
			tvSearchContractMsg.setText(R.string.pricing_docs_search_contract_external_message);
		}
	}


	/**
	 * Performs search of docs based on the values entered by user
	 * populates the response to next page for display
	 */
	private void searchDocs(String contractId) {
		// Hiding keypad on clicking search button
		CommonUtils.hideSoftKeyboard(this);

		showLoadingView();
		// Stays false for external users, so their searches never ask for public documents.
		boolean includePublicDocs = false;

		// Include public docs if checked for internal users..
		if(user.isInternal()) {
			includePublicDocs = tglIncludePublicDoc.isChecked();
		}

		// The second argument is a fixed 0, the same value the listener later passes to
		// hasMoreRecords.
		PricingDocsSearchContractsReqModel searchDocsReq = new PricingDocsSearchContractsReqModel(user,
				0, contractId, includePublicDocs);

		// The request becomes one JSON object wrapped in a single-element list, so the string has
		// the form "[{...}]".
		String paramArrayStr = Arrays.asList(new Object[]{JsonUtils.getJsonObject(searchDocsReq)}).toString();

		PublicServiceManager psm = new PublicServiceManager();
		// Read from the shared cache by key and cast, so the cached value must be a
		// StaticCredentialsProvider or null.
		StaticCredentialsProvider awsCredential = (StaticCredentialsProvider) CacheManager.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
		psm.callPrivateAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_PRICING_DOCS"),
				WebServiceProcedure.PRICING_DOCS_SEARCH_DOCS.getValue(), BaseApplication.getStringProperty("AWS_STAGE"),
				paramArrayStr, awsCredential, new SearchDocsListener(searchDocsReq));
	}

	/**
	 * Keeps the request it was created with so that, on success, the request can be cached for the
	 * results screen.
	 */
	private class SearchDocsListener extends CommonResponseListener<PricingDocsSearchResponseModel> {

		final PricingDocsSearchContractsReqModel searchContractsReq;

		SearchDocsListener(PricingDocsSearchContractsReqModel searchDocsReq) {
			// Configures the base listener with the response tag, the target model class, the
			// envelope-body container and the getSearchDocsListResponse element name.
			super(getBaseActivityDelegate(), WebServiceResponseTag.PRICING_DOCS_SEARCH_DOCS, PricingDocsSearchResponseModel.class, WebServiceResponseContainerTags.ENVELOPE_BODY, false, new String[]{"getSearchDocsListResponse"});
			this.searchContractsReq = searchDocsReq;
		}

		@Override
		public void onResponseParsedUI(PricingDocsSearchResponseModel response) {
			// A null document list is treated as no matches. On success, all three cache entries
			// are written before startActivity, so they are already present when the list screen
			// opens.
			if (response.getSearchDocumentsList() != null) {
				cacheManager.putToCache("PRICING_DOCS_SELECTED_DOCS", response.getSearchDocumentsList().getSearchDocumentInfo());
				cacheManager.putToCache("PRICING_DOCS_SEARCH_USER_INFO", response.getUserInfoList());
				cacheManager.putToCache("PRICING_DOCS_SEARCH_REQUEST", searchContractsReq);
				Intent i = new Intent(PricingDocsSearchContractsActivity.this, PricingDocsContractsListActivity.class);
				i.putExtra("EXTRA_HAS_MORE_RECORDS", response.hasMoreRecords(0));
				startActivity(i);
			} else {
				showNoRecordAlert();
			}
		}
	}
	
	/**
	 * Shows no record alert in-case no record found.
	 */
	private void showNoRecordAlert() {
		showAlert(getString(R.string.pricing_docs_search_no_contract_msg), false);
	}

	/**
	 * On click of search button.
	 */
	private View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Only the Search button's id triggers a search; clicks from any other view are
			// ignored.
			if (R.id.btn_search == v.getId()) {
				// Trimmed the same way the watcher trims, so the text sent is exactly what passed
				// the two-character check.
				String contractId = etContractId.getText().toString().trim();
				searchDocs(contractId);
			}
		}
	};

	private class ButtonStateUpdateWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
			setSearchButtonState();
		}

		private void setSearchButtonState() {
			// Search needs at least 2 characters
			boolean isSearchButtonEnable = etContractId.getText().toString().trim().length()
					>= 2;
			mBtnSearch.setEnabled(isSearchButtonEnable);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
	}
}
