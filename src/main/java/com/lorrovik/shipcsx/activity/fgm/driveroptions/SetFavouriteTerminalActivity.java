/*
 * Shows a list of terminals fetched through the shared FGM web service manager and lets the driver
 * mark up to three of them as favourites. When the list arrives, the favourite flags are counted,
 * the list is sorted and heading rows are assigned, and then the list is handed to
 * SetFavouriteTerminalAdapter. Each tap flips a terminal's favourite flag and rebuilds the
 * headings on the same model objects the adapter draws from. Done sends every terminal flagged as
 * favourite to a private adapter procedure, and the screen closes only when the reply's return
 * code is "0".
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
import com.lorrovik.shipcsx.model.fgm.TerminalDetailModel;
import com.lorrovik.shipcsx.model.fgm.driveroptions.request.SetFavouriteTerminalRequestDetail;
import com.lorrovik.shipcsx.model.fgm.driveroptions.request.SetFavouriteTerminalRequestModel;
import com.lorrovik.shipcsx.model.fgm.driveroptions.response.SetFavoriteTerminalsResponseModel;
import com.lorrovik.shipcsx.model.fgm.response.TerminalResponseModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.JsonUtils;
import com.lorrovik.shipcsx.util.fgm.FGMCommonWebServiceManager;
import com.lorrovik.shipcsx.view.CustomTextView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Terminal list activity. User can mark up to three terminals from this list
 * as favourite and save them.
 * 
 */
public class SetFavouriteTerminalActivity extends AbstractBaseActivity
		implements FGMCommonWebServiceManager.FGMTerminalListListener {

	/** Variable to check whether user action is taken or not */
	private boolean isUserActionTaken;

	/** Variable to list view of terminals */
	private ListView mListView;

	/** OnClickListener to handle click on bottom navigation buttons */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Only the Done button is wired to this listener, so every other id falls through and
			// does nothing.
			switch (view.getId()) {
			case R.id.tv_next:
				invokeSetFavouriteTerminalsService();
				break;
			default:
				break;
			}
		}
	};

	/** List of terminals */
	private List<TerminalDetailModel> mTerminalList;

	/** CustomTextView for empty view */
	private CustomTextView mTvEmptyView;

	/** TerminalResponseModel */
	private TerminalResponseModel mOutGateTerminalResponseModel;

	/** SetFavouriteTerminalAdapter */
	private SetFavouriteTerminalAdapter mSetFavoriteTerminalAdapter;

	/** TextView done */
	private TextView mTvDone;

	/** Number of favourites terminals is initialized with zero */
	private int mFavouriteCount = 0;
	
	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);
		// The listener must be registered before initUI, because initUI starts the fetch whose
		// callback is onTerminalListFetched on this activity.
		fgmCommonWebServiceManager.setTerminalListListener(this);
		initUI();
	}

	private void initUI() {
		setContentView(R.layout.fgm_outgate_terminal);
		setTitle(R.string.fgm_outgate_terminal);
		setRoundedNextButton(R.string.done, mOnClickListener);
		mTvDone = getNextButton();
		// Done stays disabled until the first tap that changes a favourite flag, so an untouched
		// list cannot be resubmitted.
		mTvDone.setEnabled(false);
		setDefaultRoundedBackButton(R.string.cancel);

		mListView = (ListView) findViewById(R.id.lv_terminal);
		mTvEmptyView = (CustomTextView) findViewById(R.id.tv_empty_msg);
		mListView.setOnItemClickListener(mOnItemClickListener);
		getTerminalList();
	}

	/**
	 * Set terminal heading according to whether is there any terminal set as favourite or not.
	 */
	protected void setTerminalHeading() {
		// An empty list returns here, so the get(0) calls below are never reached.
		if (mTerminalList.isEmpty()) {
			return;
		}
		int count = 0;
		// The sort uses the model's own ordering, and the lines below treat element 0 as the first
		// row of the favourites section.
		Collections.sort(mTerminalList);

		// A favourite in position 0 gets a visible heading for the favourites section, and count
		// records that this heading exists.
		if (mTerminalList.get(0).getIsFavourite()
				.equals(FGMEnum.TRUE.getValue())) {
			mTerminalList.get(0).setIsToShowHeading(FGMEnum.TRUE.getValue());
			mTerminalList
					.get(0)
					.setHeadingText(
							getApplicationContext().getString(
									R.string.fgm_driver_option_my_terminal));
			count++;
		}
		// Only the first non-favourite gets the other-terminals heading, and the break stops the
		// search there.
		for (TerminalDetailModel terminalDetailModel : mTerminalList) {
			if (terminalDetailModel.getIsFavourite().equals(
					FGMEnum.FALSE.getValue())) {
				terminalDetailModel
						.setIsToShowHeading(FGMEnum.TRUE.getValue());
				terminalDetailModel
						.setHeadingText(getApplicationContext().getString(
								R.string.fgm_outgate_other_terminals));
				break;
			}
		}
		// With no favourites, element 0 is a non-favourite whose heading the loop has just set to
		// other terminals. Its text is therefore overwritten with the my-terminal text, while its
		// visibility flag stays as the loop left it.
		if (count == 0) {
			mTerminalList
					.get(0)
					.setHeadingText(
							getApplicationContext().getString(
									R.string.fgm_driver_option_my_terminal));
		}
	}

	/**
	 * Reset Terminal Heading to initial value.
	 */
	protected void resetTerminalHeading() {
		// Clears exactly the two headings that setTerminalHeading sets. It must run before a
		// favourite flag changes, because it finds the other-terminals row by the current flags.
		mTerminalList.get(0).setIsToShowHeading(FGMEnum.FALSE.getValue());
		mTerminalList.get(0).setHeadingText(null);
		for (TerminalDetailModel terminalDetailModel : mTerminalList) {
			if (terminalDetailModel.getIsFavourite().equals(
					FGMEnum.FALSE.getValue())) {
				terminalDetailModel.setIsToShowHeading(FGMEnum.FALSE.getValue());
				terminalDetailModel.setHeadingText(null);
				break;
			}
		}
	}

	/**
	 * Display terminal list, or an empty view if there are no terminals.
	 */
	private void displayData() {
		// Display an empty view in case of no terminals list.
		if (mOutGateTerminalResponseModel == null || mTerminalList.isEmpty()) {
			// Both a missing response and an empty terminal list lead to the empty message, and no
			// adapter is created in either case.
			mTvEmptyView.setText(getString(R.string.fgm_outgate_empty_terminals));
			mListView.setEmptyView(mTvEmptyView);
		} else {
			mSetFavoriteTerminalAdapter = new SetFavouriteTerminalAdapter(getBaseActivityDelegate(), mTerminalList);
			mListView.setAdapter(mSetFavoriteTerminalAdapter);
		}
	}

	/**
	 * invoke the terminal set favourites service
	 */
	protected void invokeSetFavouriteTerminalsService() {
		showLoadingView();
		SetFavouriteTerminalRequestDetail requestDetail = new SetFavouriteTerminalRequestDetail();
		// The request carries the user's CDL and user id along with the terminals, but only those
		// whose favourite flag is TRUE.
		requestDetail.setCdl(user.getCdl());
		requestDetail.setUserId(user.getUserId());
		
		/** Collect favourite terminals into the request */
		List<TerminalDetailModel> terminalDetailModelCheckedList = requestDetail
				.getTerminals().getTerminal();
		for (TerminalDetailModel terminalDetailModelToAdd : mTerminalList) {
			if (terminalDetailModelToAdd.getIsFavourite().equals(
					FGMEnum.TRUE.getValue())) {
				terminalDetailModelCheckedList.add(terminalDetailModelToAdd);
			} 
		}
		SetFavouriteTerminalRequestModel requestModel = new SetFavouriteTerminalRequestModel();
		requestModel.setSetFavoriteTerminalRequest(requestDetail);
		// The request model is turned into a JSON object and wrapped in a one-element list. The
		// list's toString puts that object's text between square brackets, so the request body is
		// an array with one entry.
		String request = Arrays.asList(JsonUtils.getJsonObject(requestModel))
				.toString();
		PublicServiceManager publicServiceManager = new PublicServiceManager();
		// The credentials provider is read from the cache under a fixed key. The adapter name and
		// stage come from application properties.
		StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager
				.getInstance()
				.getFromCache("AWS_CREDENTIALS_PROVIDER");
		String adapter = BaseApplication
				.getStringProperty("WORKLIGHT_ADAPTER_HTTP_GOS_DRIVER_MOBILE");
		String procedure = WebServiceProcedure.FGM_OTHER_TOOL_DRIVER_OPTION_SET_TERMINAL_LIST
				.getValue();
		String stage = BaseApplication
				.getStringProperty("AWS_STAGE");
		publicServiceManager.callPrivateAdapter(adapter, procedure, stage,
				request, credentialsProvider, new SetTerminalListListener());
	}
	
	/**
	 * To get terminal list
	 */
	private void getTerminalList() {
		fgmCommonWebServiceManager.fetchTerminalList(true);
	}
	
	/** OnItemClickListener of outgate terminal list items */
	private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Reads the model at the tapped position from the fetched response. The flag change
			// below is then seen by the adapter and by the heading methods.
			TerminalDetailModel terminalDetailModel = mOutGateTerminalResponseModel
					.getTerminals().getTerminal().get(position);
			
			// A favourite is always unflagged. A non-favourite is flagged only while fewer than
			// three are set. When three are already set, a tap on a non-favourite changes nothing,
			// and Done keeps its current state.
			if(terminalDetailModel.getIsFavourite().equals(FGMEnum.TRUE.getValue())) {
				resetTerminalHeading();
				terminalDetailModel.setIsFavourite(FGMEnum.FALSE.getValue());
				mFavouriteCount--;
				mTvDone.setEnabled(true);
				setTerminalHeading();
				isUserActionTaken = true;
			} else if (mFavouriteCount < 3) {
				resetTerminalHeading();
				mFavouriteCount++;
				mTvDone.setEnabled(true);
				terminalDetailModel.setIsFavourite(FGMEnum.TRUE.getValue());
				setTerminalHeading();
				isUserActionTaken = true;
			} 
			// Once the last favourite is removed, element 0 is forced to show the my-terminal
			// heading text, overriding what setTerminalHeading assigned.
			if(mFavouriteCount == 0) {
				mTerminalList.get(0).setIsToShowHeading(FGMEnum.TRUE.getValue());
				mTerminalList.get(0).setHeadingText(getApplicationContext().getString(R.string.fgm_driver_option_my_terminal));
			}
			mSetFavoriteTerminalAdapter.notifyDataSetChanged();
			// After the first real change, every later tap also scrolls back to the top, because
			// isUserActionTaken is never reset to false.
			if (isUserActionTaken) {
				mListView.setSelection(0);
			}
		}
	};
	
	/**
	 * Called when the terminal list is fetched; prepares and displays it.
	 */
	@Override
	public void onTerminalListFetched(
			TerminalResponseModel terminalListResponseModel) {
		mOutGateTerminalResponseModel = terminalListResponseModel;
		mTerminalList = mOutGateTerminalResponseModel.getTerminals().getTerminal();
		// Each fetched terminal starts unchecked and without a heading. Its favourite flag is kept
		// and counted, so a list with two favourites starts at mFavouriteCount 2 and allows only
		// one more.
		for(TerminalDetailModel terminalDetailModel : mTerminalList) {
			terminalDetailModel.setIsChecked(FGMEnum.FALSE.getValue());
			terminalDetailModel.setIsToShowHeading(FGMEnum.FALSE.getValue());
			terminalDetailModel.setHeadingText(null);
			if(terminalDetailModel.getIsFavourite().equals(FGMEnum.TRUE.getValue())){
				mFavouriteCount++;	// initialized number of favourite terminals
			}
		}
		// set heading for terminals
		setTerminalHeading();
		displayData();
	}
	
	/**
	 * Response listener of the set favourite terminals service
	 */
	private class SetTerminalListListener extends
			AbstractResponseListener<SetFavoriteTerminalsResponseModel> {

		/**
		 * Super method is called with required parameters
		 */
		public SetTerminalListListener() {
			// Ties this listener to the set-favourite-terminals response tag and response model
			// class, with an empty container tag.
			super(WebServiceResponseTag.FGM_OTHER_TOOL_DRIVER_OPTION_SET_FAVOURITE_TERMINALS_RESPONSE,
					SetFavoriteTerminalsResponseModel.class,
					WebServiceResponseContainerTags.EMPTY);
		}

		/**
		 * On response parsed the screen is closed if the call succeeded
		 */
		@Override
		public void onResponseParsed(
				SetFavoriteTerminalsResponseModel setTermListResponseModel) {
			
			hideLoadingView();
			// Any return code other than "0" hides the loading view but leaves the screen open
			// with the user's selections unchanged.
			if(setTermListResponseModel.getReturnStatus().getReturnCode().equals("0")) {
				finish();
			}
		}

		/**
		 * On failure of service call
		 */
		@Override
		public void onFailure(Exception exception) {
			super.onFailure(exception);
			// Failures are passed on to the activity's fatal request failure handling with false
			// as the second argument.
			onFatalRequestFailure(exception, false);
		}

		/**
		 * On fault response of service call
		 */
		@Override
		public void onFault(FaultModel fault) {
			super.onFault(fault);
			// A fault is turned into an exception built from its detail and sent through
			// onFailure, so faults and failures end in the same handling.
			onFailure(new GenericRuntimeException(fault.getDetail()));
		}
	}
}
