/*
 * Shows the pricing-docs entry menu of four options and sends the user on to the module they pick.
 * On creation it starts a user-information request, which keeps the loading view up until the
 * response sets the user's title. For non-internal users it also requests the count of documents
 * awaiting approval; that count arrives asynchronously and replaces the list adapter so the
 * approve row gets a badge. A tap stores the chosen module in the shared cache under
 * PRICING_DOCS_SELECTED_MODULE, which the review screen reads. It then opens company selection for
 * internal users outside search, or the module's first screen otherwise.
 */
package com.lorrovik.shipcsx.activity.pricingdocs;

import android.Manifest;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.AbstractResponseListener;
import com.lorrovik.shipcsx.common.CommonResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.enums.WebServiceResponseContainerTags;
import com.lorrovik.shipcsx.model.enums.pricingdocs.PricingDocsModule;
import com.lorrovik.shipcsx.model.pricingdocs.PricingDocsBaseRequestModel;
import com.lorrovik.shipcsx.model.pricingdocs.PricingDocsCountResponseModel;
import com.lorrovik.shipcsx.model.spr.SXUserInformationResponseModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.JsonUtils;
import com.lorrovik.shipcsx.util.pricingdocs.PricingDocsUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PricingDocsLandingActivity extends PricingDocsBaseActivity {
	
	private ListView      lvOptions;
	/**
	 * Option labels in display order; click positions index into this list, and the count adapter
	 * is rebuilt over the same list.
	 */
	private List<String>     mOptions;
	/**
	 * Last module chosen from the list; it keeps its previous value if a label matches none of the
	 * four options.
	 */
	private PricingDocsModule selectedModule;
	/**
	 * True from the moment a count request is sent until its response is applied, so a resume does
	 * not start a second request while one is pending.
	 */
	private boolean loading =false; 
	
	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);
		setContentView(R.layout.list_layout_common_title_big);
		init();
		
		getBaseActivityDelegate().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 1005);
	}

	private void init() {
		setTitle(R.string.princing_docs_landing_screen_title);
		setDefaultBackButton(R.string.tools);
		mOptions = getOptions(getResources());
		lvOptions = (ListView) findViewById(R.id.list_view);
		lvOptions.setOnItemClickListener(mListItemClickListener);
		
		// The first adapter gets a count of zero, so no badge shows until the count response
		// replaces it.
		lvOptions.setAdapter(new OptionsListAdapter(mOptions, 0));
		
		fetchSXUserInformation();
		
		// Internal users get no count request, so their list is never rebuilt with a badge.
		if(!user.isInternal()){
		 fetchApprovalDocCount();
		}
		
	}

	@Override
	protected void onResumeOverridden() {
		super.onResumeOverridden();
		// If onResumeOverridden runs while the request begun in init is still pending, loading is
		// true and a duplicate is skipped; later resumes refresh the badge.
		if(!loading && !user.isInternal()){
			fetchApprovalDocCount();
		}
	}

	private void fetchApprovalDocCount() {
	  loading=true;	
	  PricingDocsBaseRequestModel parameters = new PricingDocsBaseRequestModel(user);
	  // The request model becomes a JSON object wrapped in a one-element list, so the parameter
	  // string has the list's bracketed form.
	  String params = Arrays.asList(JsonUtils.getJsonObject(parameters)).toString();
	  // Both service calls reuse the credentials provider kept in the shared cache under
	  // AWS_CREDENTIALS_PROVIDER.
	  StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
	  new PublicServiceManager().callPrivateAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_PRICING_DOCS"), WebServiceProcedure.PRICING_DOCS_COUNT.getValue(), BaseApplication.getStringProperty("AWS_STAGE"), params, credentialsProvider, new ApprovalDocCountListener());	
	}

	private void saveSelectedModule(int itemPosition) {
		String option = mOptions.get(itemPosition);
		// Matches by the displayed label rather than by position, so reordering getOptions keeps
		// the mapping intact.
		if(getString(R.string.pricing_docs_option_approve).equals(option)){
			selectedModule = PricingDocsModule.APROVE;
		}else if(getString(R.string.pricing_docs_option_current_contracts).equals(option)){
			selectedModule = PricingDocsModule.CURRENT_CONTRACTS;
		}else if(getString(R.string.pricing_docs_option_search).equals(option)){
			selectedModule = PricingDocsModule.SEARCH;
		}else if(getString(R.string.pricing_docs_option_signature_history).equals(option)){
			selectedModule = PricingDocsModule.SIGNATURE_HISTORY;
		}
		// The review screen reads the selected module from this cache entry rather than from an
		// intent extra.
		cacheManager.putToCache("PRICING_DOCS_SELECTED_MODULE", selectedModule );
	}

	private static List<String> getOptions(Resources resources) {
		List<String> options = new ArrayList<String>();
		options.add(resources.getString(R.string.pricing_docs_option_approve));
		options.add(resources.getString(R.string.pricing_docs_option_current_contracts));
		options.add(resources.getString(R.string.pricing_docs_option_search));
		options.add(resources.getString(R.string.pricing_docs_option_signature_history));
		return options;
	}

	private void fetchSXUserInformation() {
		// The loading view shown here is hidden by the success callback; on failure
		// onFatalRequestFailure handles the screen instead.
		showLoadingView();
		// The procedure takes a single argument, the user id, formatted by the service manager.
		Object[] params     		 = new Object[] { user.getUserId() };
		String paramsString        = Arrays.asList(params).toString();    
		PublicServiceManager serviceManager = new PublicServiceManager();
		StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
		serviceManager.callPrivateAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_SQL_SX_DB2_USER_MGMT"),
				WebServiceProcedure.GET_SX_USER_INFORMATION.getValue(),BaseApplication.getStringProperty("AWS_STAGE"),
				serviceManager.formatParamArrayToString(params), credentialsProvider, new SXUserInformationListener());
	}
	
	
	
	private final AdapterView.OnItemClickListener mListItemClickListener = new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
			// Any location cached from an earlier pass is dropped before the new module starts.
			cacheManager.removeFromCache("PRICING_DOCS_SELECTED_LOCATION");
			saveSelectedModule(position);
			// Internal users pick a company first for every module except search; external users,
			// and internal users choosing search, go straight to the module's first screen.
			if(user.isInternal() && selectedModule != PricingDocsModule.SEARCH){
				 Intent intent = new Intent(getBaseActivityDelegate().getActivity(), PricingDocsSelectCompanyActivity.class);
				getBaseActivityDelegate().getActivity().startActivity(intent);
			}else{
				invokeIntent(PricingDocsUtil.getFirstActivity(selectedModule));
			}
		}
	};
	
	private class SXUserInformationListener extends AbstractResponseListener<SXUserInformationResponseModel> {
		
		public SXUserInformationListener() {
			super(WebServiceResponseTag.EMPTY, SXUserInformationResponseModel.class, WebServiceResponseContainerTags.EMPTY);
		}

		@Override
		public void onFailure(final Exception exception) {
			super.onFailure(exception);
			// The failure callback may arrive off the main thread, so the fatal-failure handling
			// is posted to the UI thread.
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					onFatalRequestFailure(exception);
				}
			});
		}

		@Override
		public void onResponseParsed(SXUserInformationResponseModel response) {
			// Stores the fetched title on the user object before the loading view is hidden.
			user.setTitle(response.getTitle());
			hideLoadingView();
			
		}
	}
	
	/**
	 * Renders each option label and, on the approve row only, a badge with the pending-approval
	 * count when it is above zero; a count of 3 shows 3 beside the approve label, while 0 leaves
	 * the badge untouched.
	 */
	private class OptionsListAdapter extends BaseAdapter {

		private final List<String> options;
		private final LayoutInflater inflater;
		private final int needApprovalCount;

		public OptionsListAdapter(List<String> options, int needApprovalCount) {
			this.options = options;
			this.needApprovalCount = needApprovalCount;
			this.inflater = getLayoutInflater();
		}

		@Override
		public int getCount() {

			return options.size();
		}

		@Override
		public Object getItem(int position) {

			return null;
		}

		@Override
		public long getItemId(int position) {

			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// A fresh row is inflated on every call, so a badge made visible on one row cannot
			// carry over to another through a recycled view.
			View view = inflater.inflate(R.layout.pricing_docs_landing_list_item, null);
			TextView tvListItem = (TextView) view.findViewById(R.id.tv_list_item);
			final String option = options.get(position);

			tvListItem.setText(option);
			if (option.equals(getString(R.string.pricing_docs_option_approve)) && needApprovalCount > 0) {
				TextView tvCount = ((TextView) view.findViewById(R.id.tv_count));
				tvCount.setVisibility(View.VISIBLE);
				tvCount.setText(String.valueOf(needApprovalCount));
			}
			return view;
		}

	}
	
	private class ApprovalDocCountListener extends CommonResponseListener<PricingDocsCountResponseModel> {

		ApprovalDocCountListener() {
			super(getBaseActivityDelegate(), WebServiceResponseTag.PRICING_DOCS_COUNTS_CONTRACTS,
					PricingDocsCountResponseModel.class, WebServiceResponseContainerTags.ENVELOPE_BODY, "getUserDocsCountResponse");
		}

		@Override
		public void onResponseParsedUI(final PricingDocsCountResponseModel returnObj) {
			// A new adapter carrying the count replaces the old one and redraws every row; loading
			// is cleared only after the badge is applied.
			lvOptions.setAdapter(new OptionsListAdapter(mOptions, returnObj.getDocumentsCountQuantity()));
			loading=false;
		}
	}
}
