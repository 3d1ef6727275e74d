/*
 * Shows the driver a list of trucking companies, lets them mark at most one as favourite, and
 * sends that choice to the server. The list is fetched through fgmCommonWebServiceManager and
 * comes back in onTruckingCompanyListFetched. There the favourite flags are counted, section
 * headings are set on the sorted list, and the list is handed to
 * SetFavoriteTruckingCompanyAdapter. The adapter and this activity share one list object, so each
 * tap edits the list in place and then calls notifyDataSetChanged. Done builds a request holding
 * the favourite company and closes the screen only when the return code is "0".
 */
package com.lorrovik.shipcsx.activity.fgm.driveroptions;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.AbstractResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.exception.GenericRuntimeException;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.FaultModel;
import com.lorrovik.shipcsx.model.enums.WebServiceResponseContainerTags;
import com.lorrovik.shipcsx.model.enums.fgm.FGMEnum;
import com.lorrovik.shipcsx.model.fgm.SCACDetail;
import com.lorrovik.shipcsx.model.fgm.driveroptions.request.SetFavouriteTruckingCompanyRequestDetail;
import com.lorrovik.shipcsx.model.fgm.driveroptions.request.SetFavouriteTruckingCompanyRequestModel;
import com.lorrovik.shipcsx.model.fgm.driveroptions.response.SetFavouriteTruckingCompanyResponseModel;
import com.lorrovik.shipcsx.model.fgm.response.SCACResponseModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.JsonUtils;
import com.lorrovik.shipcsx.util.fgm.FGMCommonWebServiceManager;
import com.lorrovik.shipcsx.view.CustomTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Activity which displays the list of trucking companies where Driver can set his favorite trucking company
 * User can select only one company at a time
 */
public class SetFavoriteTruckingCompanyActivity extends AbstractBaseActivity implements FGMCommonWebServiceManager.FGMTruckingCompanyListListener {

	private ListView mListView;
	private CustomTextView mTvEmptyView;

	private TextView mTvDone;

	/**
	 * Kept so that displayData can tell a missing response apart from a response with no
	 * companies.
	 */
	private SCACResponseModel mSCACsResponseModel;
	/**
	 * The same list object is passed to the adapter and sorted in place, so list positions always
	 * match adapter positions.
	 */
	private List<SCACDetail> mTruckingCompanyList;
	private SetFavoriteTruckingCompanyAdapter mFavoriteTruckingCompanySCACAdapter;

	/**
	 * Seeded from the fetched flags and then kept at 0 or 1 by the click handler, which only
	 * allows a new favourite when this is below 1.
	 */
	private int mFavouriteCount = 0;

	/**
	 * Set by the first tap that changes a favourite and never reset here, so every later tap also
	 * scrolls the list to the top.
	 */
	private boolean isUserActionTaken;

	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);
		// Registered before initUI, because initUI starts the fetch whose result arrives through
		// onTruckingCompanyListFetched.
		fgmCommonWebServiceManager.setTruckingCompanyListener(this);
		initUI();
	}

	private void displayData() {
		// Both the no-response case and the empty-list case show the same empty message instead of
		// an adapter.
		if (mSCACsResponseModel == null || mTruckingCompanyList.isEmpty()) {
			mTvEmptyView.setText(getString(R.string.fgm_outgate_empty_terminals));
			mListView.setEmptyView(mTvEmptyView);
		} else {
			mFavoriteTruckingCompanySCACAdapter = new SetFavoriteTruckingCompanyAdapter(getBaseActivityDelegate(), mTruckingCompanyList);
			mListView.setAdapter(mFavoriteTruckingCompanySCACAdapter);
		}
	}

	private void initUI() {
		setContentView(R.layout.fgm_outgate_terminal);
		setTitle(R.string.fgm_driver_option_trucking_company);
		setRoundedNextButton(R.string.done, mOnClickListener);
		mTvDone = getNextButton();
		// Stays disabled until a tap changes the favourite, so the unchanged fetched state is
		// never sent.
		mTvDone.setEnabled(false);
		setDefaultRoundedBackButton(R.string.cancel);
		mListView = (ListView) findViewById(R.id.lv_terminal);
		mTvEmptyView = (CustomTextView) findViewById(R.id.tv_empty_msg);
		mListView.setOnItemClickListener(mOnItemClickListener);
		// service call to get valid SCAC list
		invokeGetValidSCACService();
	}

	/**
	 * set heading for sorted my trucking companies.
	 */
	protected void setTruckingHeading() {
		// sorting the list
		Collections.sort(mTruckingCompanyList);

		// Assumption is applied here : first list of SCAC details will have favorite company at first position, if favorite company exists.
		int index = 0;
		if (mTruckingCompanyList.get(index).getIsFavourite().equals(FGMEnum.TRUE.getValue())) {
			mTruckingCompanyList.get(index).setIsToShowHeading(FGMEnum.TRUE.getValue());
			mTruckingCompanyList.get(index).setHeadingText(getApplicationContext().getString(R.string.fgm_driver_option_my_trucking_company_select1));
			index++;
		}
		
		// The first non-favorite company starts the "other companies" section.
		for (SCACDetail company : mTruckingCompanyList)
			if (company.getIsFavourite().equals(FGMEnum.FALSE.getValue())) {
				company.setIsToShowHeading(FGMEnum.TRUE.getValue());
				company.setHeadingText(getApplicationContext().getString(R.string.fgm_driver_option_other_companies));
				break;
			}
		
		// if no favorite company exists
		if (index == 0) {
			// With no favourite, the loop above has already marked row 0 to show the "other
			// companies" heading, and this line swaps its text for the select prompt. For sorted
			// rows [A=false, B=false], A shows the select heading and B shows none.
			mTruckingCompanyList.get(0).setHeadingText(getApplicationContext().getString(R.string.fgm_driver_option_my_trucking_company_select1));
		}
		// With a single company, taps are turned off. Setting the flag to "" makes the adapter
		// hide the star, and the Done request then finds no favourite.
		if (mTruckingCompanyList.size() == 1) {
			mTruckingCompanyList.get(0).setHeadingText(getApplicationContext().getString(R.string.fgm_driver_option_my_trucking_company));
			mListView.setOnItemClickListener(null);
			mTruckingCompanyList.get(0).setIsFavourite("");
		}
	}

	/**
	 * Reset the company heading name to NULL
	 */
	protected void resetTruckingHeading() {
		// Clears the headings that setTruckingHeading placed. It must run before a favourite flag
		// changes, because it finds the old "other companies" row by the current flags.
		mTruckingCompanyList.get(0).setIsToShowHeading(FGMEnum.FALSE.getValue());
		mTruckingCompanyList.get(0).setHeadingText(null);
		for (SCACDetail company : mTruckingCompanyList) {
			if (company.getIsFavourite().equals(FGMEnum.FALSE.getValue())) {
				company.setIsToShowHeading(FGMEnum.FALSE.getValue());
				company.setHeadingText(null);
				break;
			}
		}
	}

	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.tv_next:
					invokeSetFavouriteTruckingCompanyService();
					break;
			}
		}
	};

	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Position indexes the shared list directly, since the adapter shows that list in the
			// same order.
			SCACDetail company = mTruckingCompanyList.get(position);

			if (company.getIsFavourite().equals(FGMEnum.TRUE.getValue())) {
				resetTruckingHeading();
				company.setIsFavourite(FGMEnum.FALSE.getValue());
				mFavouriteCount--;
				mTvDone.setEnabled(true);
				setTruckingHeading();
				isUserActionTaken = true;
			} else if (mFavouriteCount < 1) {
				resetTruckingHeading();
				mFavouriteCount++;
				mTvDone.setEnabled(true);
				company.setIsFavourite(FGMEnum.TRUE.getValue());
				setTruckingHeading();
				isUserActionTaken = true;
			}

			// Once the only favourite is removed, row 0 is forced to show the select prompt, even
			// if setTruckingHeading left its heading hidden.
			if (mFavouriteCount == 0) {
				mTruckingCompanyList.get(0).setIsToShowHeading(FGMEnum.TRUE.getValue());
				mTruckingCompanyList.get(0).setHeadingText(getApplicationContext().getString(R.string.fgm_driver_option_my_trucking_company_select1));
			}

			// The sort and the heading changes reorder the shared list, so the whole list view is
			// redrawn.
			mFavoriteTruckingCompanySCACAdapter.notifyDataSetChanged();
			// Scroll the list view on top only when user selects the item
			if (isUserActionTaken) {
				mListView.setSelection(0);
			}
		}
	};

	class CompanyNameComparator implements Comparator<SCACDetail> {
		@Override
		public int compare(SCACDetail a, SCACDetail b) {
			return a.getCompanyName().compareTo(b.getCompanyName());
		}
	}

	private void invokeGetValidSCACService() {
		fgmCommonWebServiceManager.fetchTruckingCompanies();
	}

	private void invokeSetFavouriteTruckingCompanyService() {
		showLoadingView();
		SetFavouriteTruckingCompanyRequestDetail requestDetail = new SetFavouriteTruckingCompanyRequestDetail();
		requestDetail.setUserId(user.getUserId());
		requestDetail.setCdl(user.getCdl());

		// Only the first company marked favourite is sent. If none is marked, the request carries
		// no company.
		for (SCACDetail company : mTruckingCompanyList) {
			if (company.getIsFavourite().equals(FGMEnum.TRUE.getValue())) {
				requestDetail.setCompany(company);
				break;
			}
		}

		SetFavouriteTruckingCompanyRequestModel requestModel = new SetFavouriteTruckingCompanyRequestModel();
		requestModel.setSetFavouriteTruckingCompanyRequest(requestDetail);

		// Arrays.asList(x).toString() wraps the JSON text in square brackets, giving "[{...}]" as
		// the parameter string.
		String parameters = Arrays.asList(JsonUtils.getJsonObject(requestModel)).toString();

		PublicServiceManager serviceManager = new PublicServiceManager();
		// The credentials provider is read from the cache under a fixed key and cast. The call
		// below depends on it already being stored there.
		StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");

		serviceManager.callPrivateAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_HTTP_GOS_DRIVER_MOBILE"),
		        WebServiceProcedure.FGM_DRIVER_OPTION_SET_FAVOURITE_TRUCKING_COMPANY.getValue(), BaseApplication.getStringProperty("AWS_STAGE"), parameters, credentialsProvider,
		        new SetTruckingCompanyListener());

	}

	@Override
	public void onTruckingCompanyListFetched(SCACResponseModel truckingCompaniesResponse) {
		mSCACsResponseModel = truckingCompaniesResponse;
		// The cast requires the response to hold an ArrayList. The sort and the adapter both work
		// on this same list instance.
		mTruckingCompanyList = (ArrayList<SCACDetail>) truckingCompaniesResponse.getTruckingCompanies().getCompany();

		for (SCACDetail companyDetail : mTruckingCompanyList) {
			// Every display flag is reset, so only setTruckingHeading decides which rows show
			// headings.
			companyDetail.setIsChecked(FGMEnum.FALSE.getValue());
			companyDetail.setIsToShowHeading(FGMEnum.FALSE.getValue());
			companyDetail.setHeadingText(null);

			// The count adds onto the field's current value rather than resetting it first.
			if (companyDetail.getIsFavourite().equals(FGMEnum.TRUE.getValue()))
				mFavouriteCount++;
		}

		// setTruckingHeading reads element 0, so it runs only when the list has at least one
		// company.
		if (!mTruckingCompanyList.isEmpty()) {
			setTruckingHeading();
		}
		displayData();
	}

	/**
	 * Customized response listener specific to this task.
	 */
	private class SetTruckingCompanyListener extends AbstractResponseListener<SetFavouriteTruckingCompanyResponseModel> {

		public SetTruckingCompanyListener() {
			super(WebServiceResponseTag.FGM_DRIVER_OPTIONS_SET_FAVOURITE_TRUCKING_COMPANY_RESPONSE, SetFavouriteTruckingCompanyResponseModel.class, WebServiceResponseContainerTags.EMPTY);
		}

		@Override
		public void onResponseParsed(SetFavouriteTruckingCompanyResponseModel response) {
			hideLoadingView();

			// Any other return code hides the loading view but leaves the screen open, and no
			// message is shown here.
			if (response.getReturnStatus().getReturnCode().equals("0")) {
				// successfully set the favourite trucking company, so finish and return.
				finish();
			}
		}

		@Override
		public void onFailure(Exception e) {
			super.onFailure(e);

			// The false argument is passed through unchanged to the shared failure handling.
			onFatalRequestFailure(e, false);
		}

		@Override
		public void onFault(FaultModel fault) {
			super.onFault(fault);

			// A server fault is wrapped as an exception and sent through onFailure, so it gets the
			// same handling as a transport failure.
			onFailure(new GenericRuntimeException(fault.getDetail()));
		}
	}

}
