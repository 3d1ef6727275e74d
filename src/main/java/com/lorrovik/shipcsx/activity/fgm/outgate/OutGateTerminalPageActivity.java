/*
 * Lets the user pick one terminal from a list held in the cache and returns the choice through the
 * cache. init loads the list, the current terminal and its position, and keeps a copy of that
 * position in mTempSelectedTerminalPos. The Done button stays hidden because tapping a row commits
 * the choice at once. doneButtonClickEvent writes the position and terminal back and sets
 * GoToTerminalLandingPageActivity.isTerminalClicked, while back restores the checked flags to the
 * entry position and leaves the cache unchanged.
 */
package com.lorrovik.shipcsx.activity.fgm.outgate;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.fgm.gototerminal.GoToTerminalLandingPageActivity;
import com.lorrovik.shipcsx.adapter.OutGateTerminalListAdapter;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.enums.fgm.FGMEnum;
import com.lorrovik.shipcsx.model.fgm.TerminalDetailModel;
import com.lorrovik.shipcsx.model.fgm.response.TerminalResponseModel;
import com.lorrovik.shipcsx.view.CustomTextView;

import java.util.List;

public class OutGateTerminalPageActivity extends AbstractBaseActivity implements AdapterView.OnItemClickListener {
	private TerminalResponseModel mOutGateTerminalResponseModel;
	private OutGateTerminalListAdapter mOutGateTerminalListAdapter;
	private ListView mListView;
	private TerminalDetailModel mSelectedTerminal;
	private CustomTextView mTvEmptyView;
	/**
	 * mSelectedTerminalPos follows the current choice and is -1 when none is chosen;
	 * mTempSelectedTerminalPos keeps the value from entry so back can restore it.
	 */
	private int mSelectedTerminalPos, mTempSelectedTerminalPos;

	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);
		// init runs first because it sets the content view that initViewHolder searches.
		init();
		initViewHolder();
		setListeners();
		displayData();
		checkAndSetSaveButtonState();
	}

	private void init() {
		setContentView(R.layout.fgm_outgate_terminal);
		setTitle(R.string.fgm_select_terminal);
		mOutGateTerminalResponseModel = (TerminalResponseModel) CacheManager.getInstance().getFromCache(
				"FGM_OUT_GATE_TERMINAL_LIST");
		mSelectedTerminal = (TerminalDetailModel) CacheManager.getInstance().getFromCache(
				"FGM_OUT_GATE_TERMINAL_SELECTED");
		// Unboxing needs the cache to hold an Integer under this key; a missing value would throw.
		mTempSelectedTerminalPos = mSelectedTerminalPos = (Integer) CacheManager.getInstance().getFromCache(
				"FGM_OUT_GATE_TERMINAL_SELECTED_POS");
		setDefaultRoundedBackButton(R.string.cancel);
		setRoundedNextButton(R.string.common_done_action, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				doneButtonClickEvent();

			}
		});
		mOutGateTerminalResponseModel = (TerminalResponseModel) CacheManager.getInstance().getFromCache(
				"FGM_OUT_GATE_TERMINAL_LIST");
		// Hidden because onItemClick commits the choice itself.
		getNextButton().setVisibility(View.INVISIBLE);
	}

	private void doneButtonClickEvent() {
		CacheManager.getInstance().putToCache("FGM_OUT_GATE_TERMINAL_SELECTED_POS", mSelectedTerminalPos);
		CacheManager.getInstance().putToCache("FGM_OUT_GATE_TERMINAL_SELECTED", mSelectedTerminal);
		// Static flag that tells the landing page a terminal was chosen.
		GoToTerminalLandingPageActivity.isTerminalClicked = true;
		finish();
	}

	@Override
	public void onBackPressed() {
		// Restores the checked flags from the entry position. For example, with entry position 1,
		// item 1 is set TRUE and every other item FALSE; with -1 or an out-of-range value, every
		// item is unchecked.
		for (int i = 0; null != mOutGateTerminalResponseModel && i < mOutGateTerminalResponseModel.getTerminals().getTerminal().size(); i++) {

			if (i == mTempSelectedTerminalPos) {
				mSelectedTerminalPos = i;
				((TerminalDetailModel) mOutGateTerminalResponseModel.getTerminals().getTerminal().get(i)).setIsChecked(FGMEnum.TRUE.getValue());
				mSelectedTerminal = mOutGateTerminalResponseModel.getTerminals().getTerminal().get(i);

			} else {
				((TerminalDetailModel) mOutGateTerminalResponseModel.getTerminals().getTerminal().get(i)).setIsChecked(FGMEnum.FALSE.getValue());
			}

		}
		// Finishes without calling super and without writing to the cache, so the earlier choice
		// stays in effect.
		finish();
	}

	private void initViewHolder() {
		mListView = (ListView) findViewById(R.id.lv_terminal);
		mTvEmptyView = (CustomTextView) findViewById(R.id.tv_empty_msg);

	}

	private void setListeners() {
		mListView.setOnItemClickListener(this);
	}

	private void checkAndSetSaveButtonState() {
		// Done is enabled only when a terminal is chosen.
		if (null != mSelectedTerminal) {
			getNextButton().setEnabled(true);
		} else {
			getNextButton().setEnabled(false);
		}
	}

	private void displayData() {
		// A null model or an empty terminal list shows the empty message instead of the adapter.
		if (null != mOutGateTerminalResponseModel && !mOutGateTerminalResponseModel.getTerminals().getTerminal().isEmpty()) {
			mOutGateTerminalListAdapter = new OutGateTerminalListAdapter(getBaseActivityDelegate(),
					mOutGateTerminalResponseModel.getTerminals().getTerminal());
			mListView.setAdapter(mOutGateTerminalListAdapter);
		} else {
			mTvEmptyView.setText(getString(R.string.fgm_outgate_empty_terminals));
			mListView.setEmptyView(mTvEmptyView);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		List<TerminalDetailModel> outGateTerminalListItems = mOutGateTerminalResponseModel.getTerminals().getTerminal();
		TerminalDetailModel outGateTerminalItem = outGateTerminalListItems.get(position);
		// This means a TerminalDetailModel has already been selected.
		if (null != mSelectedTerminal) {
			// Unchecked last selected TerminalDetailModel
			mSelectedTerminal.setIsChecked(FGMEnum.FALSE.getValue());
			mSelectedTerminal = null;
			// Uncheck the item at the previously selected position
			if (outGateTerminalListItems.size() > mSelectedTerminalPos) {
				// The bounds check skips a position that no longer fits the list.
				outGateTerminalListItems.get(mSelectedTerminalPos).setIsChecked(FGMEnum.FALSE.getValue());
			}
			mSelectedTerminalPos = -1;
		}
		// Mark Currently selected TerminalDetailModel
		if (outGateTerminalItem.getIsChecked().equals(FGMEnum.TRUE.getValue())) {
			// Retapping the chosen row does not land here: the block above has already unchecked
			// it, so the else branch checks it again. This branch runs only for a row that is
			// checked but is not mSelectedTerminal.
			outGateTerminalItem.setIsChecked(FGMEnum.FALSE.getValue());

		} else {
			outGateTerminalItem.setIsChecked(FGMEnum.TRUE.getValue());
			mSelectedTerminal = outGateTerminalItem;
			mSelectedTerminalPos = position;
		}

		mOutGateTerminalListAdapter.notifyDataSetChanged();
		checkAndSetSaveButtonState();
		// Commits and closes right away, even when the toggle-off branch has left no terminal
		// chosen.
		doneButtonClickEvent();
	}

}
