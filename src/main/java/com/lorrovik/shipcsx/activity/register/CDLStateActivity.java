/*
 * Lets the user pick one CDL state from the list cached under "FGM_CDL_STATE_LIST" and shows it in
 * a single-choice ListView. displayData checks the row of the first model already flagged as
 * selected. listViewItemClicked remembers the checked row. On Done, every model in the list is
 * unflagged, the remembered row is flagged, and the activity finishes, so the selection is carried
 * by the models themselves. If Back is pressed after a row was picked, the user is asked to
 * confirm before the choice is dropped.
 */
package com.lorrovik.shipcsx.activity.register;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.adapter.CDLStateAdapter;
import com.lorrovik.shipcsx.model.fgm.response.CDLStateDetailModel;

import java.util.List;

public class CDLStateActivity extends AbstractBaseActivity {

    private ListView mLvCdlState;
    private TextView mTvNext;
    private CDLStateAdapter mCdlStateAdapter;
    private List<CDLStateDetailModel> mCDLStateList;
    /**
     * Row that Done will flag; it stays 0 when no model starts selected and no row is clicked, so
     * in that case Done flags the first model.
     */
    private int mSetCheckedPostion;
    private Boolean mValueChange = false;
    /**
     * Starts at -1 so the first increment in displayData yields index 0.
     */
    private int mGetCheckedPostion = -1;

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.tv_next) {
                // Clearing every flag before setting one keeps exactly one model selected;
                // reversing these calls would leave the list with no selection.
                resetCDLStateList();
                makeChangeInCDLStateList();
                finish();
            }
        }
    };

    public void listViewItemClicked( int rowPostion) {
        // Records the row only when the ListView reports it as checked, then redraws the rows.
        if (mLvCdlState.isItemChecked(rowPostion)) {
            mValueChange = true;
            mSetCheckedPostion = rowPostion;
        }
        mCdlStateAdapter.notifyDataSetChanged();
    }

    public CDLStateActivity() {
        // Registration runs before sign-in.
        setSessionSanityRequired(false);
    }

    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
        initUI();
        super.onCreateOverridden(savedInstanceState);
    }

    protected void resetCDLStateList() {
        for (CDLStateDetailModel cdlStateDetailModel : mCDLStateList) {
            cdlStateDetailModel.setSelected(false);
        }
    }

    protected void makeChangeInCDLStateList() {
        mCDLStateList.get(mSetCheckedPostion).setSelected(true);
        mLvCdlState.setItemChecked(mSetCheckedPostion, true);
    }

    @Override
    public void onBackPressed() {
        if (mValueChange) {
            showDataRetentionLoseAlert(R.string.fgm_gototerminal_retantion_lose_alert_msg, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Initialize the UI, Handle User Interactions
     */
    private void initUI() {
        // The list must already be in the cache, because displayData calls isEmpty on it.
        mCDLStateList = (List<CDLStateDetailModel>) cacheManager.getFromCache("FGM_CDL_STATE_LIST");
        setContentView(R.layout.list_layout_common);
        setTitle(R.string.fgm_cdl_state_title);
        setDefaultRoundedBackButton(R.string.cancel);
        setRoundedNextButton(R.string.done, mOnClickListener);
        mTvNext = getNextButton();
        // Done starts disabled; the same view is handed to the adapter in displayData.
        mTvNext.setEnabled(false);
        initViewHolder();
        displayData();
    }

    private void initViewHolder() {
        mLvCdlState = (ListView) findViewById(R.id.list_view);

    }

    private void displayData() {
        if (!mCDLStateList.isEmpty()) {
            mCdlStateAdapter = new CDLStateAdapter(getBaseActivityDelegate(), mLvCdlState, mCDLStateList, mTvNext);
            mLvCdlState.setAdapter(mCdlStateAdapter);
            mLvCdlState.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);

            // The counter follows the loop index, so if the third model is selected it reaches 2
            // and row 2 is checked; break stops at the first selected model.
            for (final CDLStateDetailModel loopSettingDetailModel : mCDLStateList) {
                mGetCheckedPostion++;
                if (loopSettingDetailModel.isSelected()) {
                    mSetCheckedPostion = mGetCheckedPostion;
                    mLvCdlState.setItemChecked(mSetCheckedPostion, true);
                    break;
                }
            }
        }
    }

}
