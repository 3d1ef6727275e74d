/*
 * Lets the user pick one trucking company (SCAC) from the list cached under FGM_SCACS_LIST,
 * starting from the selection and position cached by the caller. A tap toggles the check flags on
 * the list entries and immediately writes the selection back to the cache. It also sets
 * GoToTerminalLandingPageActivity.isSCACsClicked and closes. Back instead restores the check flags
 * to the position held on entry and closes without writing to the cache. Because the Next button
 * is hidden, a row tap is the only way to commit a choice.
 */
package com.lorrovik.shipcsx.activity.fgm.gototerminal;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.adapter.GoToTerminalSCACListAdapter;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.enums.fgm.FGMEnum;
import com.lorrovik.shipcsx.model.fgm.SCACDetail;
import com.lorrovik.shipcsx.model.fgm.response.SCACResponseModel;
import com.lorrovik.shipcsx.view.CustomTextView;

import java.util.List;

/**
 *Page to show list for SCACs for off gate  
 *
 */

public class GoToTerminalSCACPageActivity extends AbstractBaseActivity implements AdapterView.OnItemClickListener {

	private ListView mListView;
	private CustomTextView mTvEmptyView;
	private GoToTerminalSCACListAdapter mSCACsListAdapter;
	//Hold SCAC list response
	private SCACResponseModel mSCACsResponseModel;
	//Hold selected SCAC details
	private SCACDetail mSelectedSCACsDetail;
	//Hold selected SCAC position
	private int mSelectedSCACsPos,mTempSelectedSCACsPos;
	
	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);
		init();
		initViewHolder();
		setListeners();
		displayData();
		checkAndSetSaveButtonState();
	}
	
	/**
	 * Method to check and set Done button enabled state
	 */
	private void checkAndSetSaveButtonState() {
		// A selected detail is the only condition for enabling Done.
		if (mSelectedSCACsDetail != null) {
			getNextButton().setEnabled(true);
		} else {
			getNextButton().setEnabled(false);
		}
	}

	private void init() {
		setContentView(R.layout.fgm_outgate_terminal);
		setTitle(R.string.fgm_gototerminal_trucking_company);
		mSCACsResponseModel = (SCACResponseModel)CacheManager.getInstance()
		.getFromCache("FGM_SCACS_LIST");
		mSelectedSCACsDetail = (SCACDetail)CacheManager.getInstance()
		.getFromCache("FGM_SCACS_SELECTED");
		// Both positions start from the cached value; the cast unboxes an Integer into the int
		// fields.
		mSelectedSCACsPos= mTempSelectedSCACsPos =(Integer)CacheManager.getInstance()
		.getFromCache("FGM_SCACS_SELECTED_POS");
		setDefaultRoundedBackButton(R.string.cancel);
		setRoundedNextButton(R.string.common_done_action,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						doneButtonClickEvent();
					}
				});
		mSCACsResponseModel = (SCACResponseModel) CacheManager.getInstance()
				.getFromCache("FGM_SCACS_LIST");
		// The Done button stays hidden, so onItemClick commits the selection itself.
		getNextButton().setVisibility(View.INVISIBLE);
	}
	
	/**
	 *Send information/data to caller activity 
	 */
	private void doneButtonClickEvent() {
		// Position and detail are written together so the caller reads a matching pair.
		CacheManager.getInstance().putToCache("FGM_SCACS_SELECTED_POS", mSelectedSCACsPos);
		CacheManager.getInstance().putToCache("FGM_SCACS_SELECTED", mSelectedSCACsDetail);
		// The static flag on the landing page class signals that a choice was just made on this
		// screen.
		GoToTerminalLandingPageActivity.isSCACsClicked = true;
		finish();
	}
	
	@Override
	public void onBackPressed() {
		// The current choice is unchecked first, then the loop rechecks only the entry at the
		// entry-time position. Example: with five companies and entry position 2, entries 0, 1, 3
		// and 4 become false and entry 2 becomes true.
		if (mSelectedSCACsDetail != null) {
			mSelectedSCACsDetail.setIsChecked(FGMEnum.FALSE.getValue());
		}
		// The null check inside the loop condition skips the loop entirely when no SCAC list was
		// cached.
		for (int i = 0; mSCACsResponseModel != null && i < mSCACsResponseModel.getTruckingCompanies()
				.getCompany().size(); i++) {
			if (i == mTempSelectedSCACsPos) {
				mSelectedSCACsPos = i;
				mSCACsResponseModel.getTruckingCompanies().getCompany().get(i).setIsChecked(FGMEnum.TRUE.getValue());
				mSelectedSCACsDetail = mSCACsResponseModel.getTruckingCompanies().getCompany().get(i);
			} else {
				mSCACsResponseModel.getTruckingCompanies().getCompany().get(i).setIsChecked(FGMEnum.FALSE.getValue());
			}
		}
		finish();
	}
	
	/**
	 * Init View
	 */
	private void initViewHolder() {
		mListView = (ListView)findViewById(R.id.lv_terminal);
		mTvEmptyView=(CustomTextView)findViewById(R.id.tv_empty_msg);
	}
	
	/**
	 * Set page listners
	 */
	private void setListeners() {
		mListView.setOnItemClickListener(this);
	}
	
	/**
	 * Method to set SCAC List
	 */
	private void displayData() {
		// With no cached response or an empty company list, no adapter is set and the list shows
		// the empty-message view instead.
		if (mSCACsResponseModel != null
				&& !mSCACsResponseModel.getTruckingCompanies().getCompany()
						.isEmpty()) {
			mSCACsListAdapter = new GoToTerminalSCACListAdapter(
					getBaseActivityDelegate(), mSCACsResponseModel
							.getTruckingCompanies().getCompany());
			mListView.setAdapter(mSCACsListAdapter);
		} else {
			mTvEmptyView
					.setText(getString(R.string.fgm_outgate_empty_terminals));
			mListView.setEmptyView(mTvEmptyView);
		}
	}
	
	/**
	 * Method to get item click.
	 * Only single item check for SCAC  will  be done
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View v, int position, long arg3) {
		List<SCACDetail> scacsList=mSCACsResponseModel.getTruckingCompanies().getCompany();
		SCACDetail scacSeletedDetail=scacsList.get(position);
		
		// Clears any previous choice, and also the entry at the stored position when that position
		// is within the list, so at most one entry stays checked.
		if(mSelectedSCACsDetail!=null){
			mSelectedSCACsDetail.setIsChecked(FGMEnum.FALSE.getValue());
			mSelectedSCACsDetail=null;
			if(scacsList.size()>mSelectedSCACsPos){
				scacsList.get(mSelectedSCACsPos).setIsChecked(FGMEnum.FALSE.getValue());
			}
			mSelectedSCACsPos=-1;
		}
		
		// This check sees the flags after the clearing above. Tapping the row that was already
		// selected therefore finds it unchecked, checks it again, and keeps it as the selection.
		if(scacSeletedDetail.getIsChecked().equals(FGMEnum.TRUE.getValue())){
			scacSeletedDetail.setIsChecked(FGMEnum.FALSE.getValue());
		}else{
			scacSeletedDetail.setIsChecked(FGMEnum.TRUE.getValue());
			mSelectedSCACsDetail = scacSeletedDetail;
			mSelectedSCACsPos = position;
			
		}
		mSCACsListAdapter.notifyDataSetChanged();
		checkAndSetSaveButtonState();
		// Every tap commits straight away and closes the screen.
		doneButtonClickEvent();
	}
}
