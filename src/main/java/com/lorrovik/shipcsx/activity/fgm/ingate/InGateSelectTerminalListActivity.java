/*
 * Shows the terminal list from TerminalListManager as a ListView of heading rows and terminal
 * rows. The list is read once in onCreateOverridden and kept in mTerminalList, which both the
 * adapter and onItemClick index by position. Each terminal row is checked by comparing its id with
 * the manager's current pick. A tap on a terminal writes that terminal back to the manager before
 * the screen closes.
 */
package com.lorrovik.shipcsx.activity.fgm.ingate;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.fgm.ingate.manager.TerminalListManager;
import com.lorrovik.shipcsx.model.fgm.ingate.response.TerminalHeaderModel;
import com.lorrovik.shipcsx.model.fgm.ingate.response.TerminalModel;
import com.lorrovik.shipcsx.model.fgm.ingate.response.TerminalParentModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.view.CustomTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Terminal picker of the in-gate create screens. It lists the terminals the create screen put in
 * {@link TerminalListManager} (with their "My terminals" / "Other terminals" headings) and checks
 * the one picked so far. Tapping a terminal stores it as the manager's picked terminal and
 * returns RESULT_OK; the caller reads it from the manager.
 */
public class InGateSelectTerminalListActivity extends AbstractBaseActivity implements AdapterView.OnItemClickListener {

	private ListView mListView;
	private CustomTextView mTvEmptyView;
	private List<TerminalParentModel> mTerminalList;

	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);
		setContentView(R.layout.fgm_outgate_terminal);
		setTitle(R.string.fgm_select_terminal);
		setDefaultRoundedBackButton(R.string.cancel);
		mListView = (ListView) findViewById(R.id.lv_terminal);
		mTvEmptyView = (CustomTextView) findViewById(R.id.tv_empty_msg);

		// A null list is replaced by an empty one, so getCount and onItemClick never touch null
		// and the empty view shows instead.
		mTerminalList = TerminalListManager.getInstance().getMasterTerminalList();
		if (mTerminalList == null) {
			mTerminalList = new ArrayList<TerminalParentModel>();
		}
		mTvEmptyView.setText(getString(R.string.fgm_outgate_empty_terminals));
		mListView.setEmptyView(mTvEmptyView);
		mListView.setAdapter(new TerminalListAdapter());
		mListView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions map straight onto mTerminalList because the list view has no header views and
		// the adapter serves this same list.
		TerminalParentModel item = mTerminalList.get(position);
		// Headings are not terminals and cannot be picked.
		if (item instanceof TerminalModel) {
			TerminalListManager.getInstance().setFavTerminalModel(item);
			setResult(RESULT_OK);
			finish();
		}
	}

	private class TerminalListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mTerminalList.size();
		}

		@Override
		public Object getItem(int position) {
			return mTerminalList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is only the position, so it is not stable if the list changes.
			return position;
		}

		@Override
		public boolean isEnabled(int position) {
			// Disabling heading rows makes them unclickable, so onItemClick normally only receives
			// terminals; the instanceof check there is a second guard.
			return mTerminalList.get(position) instanceof TerminalModel;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled across both kinds, so each branch below sets the visibility of all
			// three views; otherwise a reused heading row could keep a hidden name.
			if (convertView == null) {
				convertView = LayoutInflater.from(InGateSelectTerminalListActivity.this).inflate(
						R.layout.fgm_outgate_terminal_list_row, parent, false);
			}
			CustomTextView tvHeading = (CustomTextView) convertView.findViewById(R.id.tv_heading);
			CustomTextView tvName = (CustomTextView) convertView.findViewById(R.id.tv_name);
			ImageView imgCheck = (ImageView) convertView.findViewById(R.id.iv_check);

			TerminalParentModel item = mTerminalList.get(position);
			if (item instanceof TerminalHeaderModel) {
				tvHeading.setVisibility(View.VISIBLE);
				tvHeading.setText(((TerminalHeaderModel) item).getHeaderString());
				tvName.setVisibility(View.GONE);
				imgCheck.setVisibility(View.GONE);
			} else {
				TerminalModel terminal = (TerminalModel) item;
				tvHeading.setVisibility(View.GONE);
				tvName.setVisibility(View.VISIBLE);
				tvName.setText(CommonUtils.toUpperCase(terminal.getTerminalName()));
				TerminalParentModel picked = TerminalListManager.getInstance().getFavTerminalModel();
				// The match is by terminal id, not by object. A terminal with a null id is never
				// checked, and a pick that is null or a heading checks nothing; a pick with id
				// "T1" checks only rows whose id is "T1".
				boolean isPicked = picked instanceof TerminalModel && terminal.getTerminalId() != null
						&& terminal.getTerminalId().equals(((TerminalModel) picked).getTerminalId());
				// INVISIBLE rather than GONE keeps the check mark's space, so unchecked rows keep
				// the same layout.
				imgCheck.setVisibility(isPicked ? View.VISIBLE : View.INVISIBLE);
			}
			return convertView;
		}
	}
}
