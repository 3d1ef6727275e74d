/*
 * Manages the list of containers on which defects can be marked during a go-to-terminal mission,
 * working directly on the mark-defect list of the submit-mission response held in the cache. Each
 * resume reloads that response, rebuilds the adapter and re-evaluates whether Done is enabled, so
 * edits made on the defect view screen show up on return. Tapping a row caches that container's
 * entry and opens GoToTerminalMarkDefectsViewActivity. Done clears the temporary flag on defects
 * so they are kept, while Back drops every defect still flagged temporary. Both paths empty each
 * container's removed-defect list before closing.
 */
package com.lorrovik.shipcsx.activity.fgm.gototerminal;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.adapter.GoToTerminalMarkDefectsListAdapter;
import com.lorrovik.shipcsx.model.fgm.gototerminal.markdefects.GoToTerminalMarkDefectModel;
import com.lorrovik.shipcsx.model.fgm.gototerminal.submitmission.response.SubmitMissionResponseModel;
import com.lorrovik.shipcsx.model.fgm.ingate.response.CodeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: Activity for showing list of mark defects
 */

public class GoToTerminalMarkDefectsListActivity extends AbstractBaseActivity
        implements AdapterView.OnItemClickListener {

    private ListView mListView;

    private GoToTerminalMarkDefectsListAdapter mAdapter;

    /**
     * Shared submit-mission response from the cache; every method below reads and changes its
     * mark-defect list in place.
     */
    private SubmitMissionResponseModel mSubmitMissionResponseModel;

    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
        super.onCreateOverridden(savedInstanceState);
        init();
        initViewHolder();
        setListeners();
    }

    @Override
    protected void onResumeOverridden() {
        super.onResumeOverridden();
        // Reloaded on every resume rather than once in onCreate, so the list reflects the cached
        // model after returning from the defect view screen.
        getValueFromCache();
        displayData();
        changeNextButtonState();
    }

    private void getValueFromCache() {
        mSubmitMissionResponseModel = (SubmitMissionResponseModel) cacheManager
                .getFromCache("FGM_GOTOTERMINAL_SUBMIT_MISSION_RESPONSE_MODEL");
    }

    private void init() {
        setContentView(R.layout.fgm_gototerminal_mark_defects_list);
        setTitle(R.string.fgm_gototerminal_mark_defects);
        setDefaultRoundedBackButton(R.string.cancel);
        setRoundedNextButton(R.string.done, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                addTemporaryDefects();
                clearRemovedMarkList();
                finish();
            }
        });
    }

    private void changeNextButtonState() {

        // Done is enabled only when there is something to commit, as computed by
        // isDefectAddedOrRemoved.
        if (isDefectAddedOrRemoved()) {
            getNextButton().setEnabled(true);
        } else {
            getNextButton().setEnabled(false);
        }
    }

    /**
     * Returns true when any container has at least one defect in its list, or when any removed
     * entry is not flagged as temporary. Example: one container with an empty defect list and a
     * removed list holding a single code whose temporary flag is false gives true. The same
     * container with an empty removed list gives false.
     */
    private boolean isDefectAddedOrRemoved() {
        boolean isDefectAdded = false;
        for (GoToTerminalMarkDefectModel goToTerminalMarkDefectModel : mSubmitMissionResponseModel
                .getMarkDefectList()) {
            if (!goToTerminalMarkDefectModel.getListDefects().isEmpty()) {
                isDefectAdded = true;
                break;
            }
        }
        // The removed lists are only checked when no container has a defect. The inner break
        // leaves only the inner loop, but the result cannot change back to false.
        if (!isDefectAdded) {

            for (GoToTerminalMarkDefectModel goToTerminalMarkDefectModel : mSubmitMissionResponseModel
                    .getMarkDefectList()) {

                for (CodeModel codeModel : goToTerminalMarkDefectModel
                        .getListDefectsRemoved()) {
                    if (!codeModel.isTemporaryAdded()) {
                        isDefectAdded = true;
                        break;
                    }
                }

            }
        }
        return isDefectAdded;
    }

    /**
     * Called on both Done and Back, so removed-defect bookkeeping never carries over into the next
     * visit.
     */
    private void clearRemovedMarkList() {

        for (GoToTerminalMarkDefectModel goToTerminalMarkDefectModel : mSubmitMissionResponseModel
                .getMarkDefectList()) {
            goToTerminalMarkDefectModel.getListDefectsRemoved().clear();
        }

    }

    /**
     * Used on Back. Each container's list is rebuilt to keep only non-temporary codes, discarding
     * defects added in this session. Example: codes A (temporary) and B (not temporary) leave only
     * B.
     */
    private void removeTemporaryDefects() {

        for (GoToTerminalMarkDefectModel goToTerminalMarkDefectModel : mSubmitMissionResponseModel
                .getMarkDefectList()) {

            List<CodeModel> markDefectPositionList = new ArrayList<CodeModel>();
            for (int i = 0; i < goToTerminalMarkDefectModel.getListDefects()
                    .size(); i++) {

                if (!goToTerminalMarkDefectModel.getListDefects().get(i)
                        .isTemporaryAdded()) {
                    markDefectPositionList.add(goToTerminalMarkDefectModel
                            .getListDefects().get(i));
                }
            }
            goToTerminalMarkDefectModel
                    .setListDefects(markDefectPositionList);
        }

    }

    /**
     * Used on Done. Clears the temporary flag on every defect so that a later Back no longer
     * removes them.
     */
    private void addTemporaryDefects() {

        for (GoToTerminalMarkDefectModel goToTerminalMarkDefectModel : mSubmitMissionResponseModel
                .getMarkDefectList()) {

            for (int i = 0; i < goToTerminalMarkDefectModel.getListDefects()
                    .size(); i++) {

                if (goToTerminalMarkDefectModel.getListDefects().get(i)
                        .isTemporaryAdded()) {

                    goToTerminalMarkDefectModel.getListDefects().get(i)
                            .setTemporaryAdded(false);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Temporary additions must be dropped before the removed lists are cleared and the screen
        // closes.
        removeTemporaryDefects();
        clearRemovedMarkList();
        super.onBackPressed();
    }

    private void initViewHolder() {
        mListView = (ListView) findViewById(R.id.listview_defects_position);

    }

    private void setListeners() {
        mListView.setOnItemClickListener(this);

    }

    private void displayData() {

        // A new adapter is built on each resume over the current cached list instead of reusing
        // the old one.
        mAdapter = new GoToTerminalMarkDefectsListAdapter(
                getBaseActivityDelegate(),
                mSubmitMissionResponseModel.getMarkDefectList());

        mListView.setAdapter(mAdapter);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The row position indexes the same list the adapter was built from.
        GoToTerminalMarkDefectModel goToTerminalMarkDefectModel = mSubmitMissionResponseModel
                .getMarkDefectList().get(position);

        // Passes the chosen container to the view screen through the cache rather than the intent.
        cacheManager.putToCache(
                "FGM_GOTOTERMINAL_SELECTED_CONTAINER_DEFECT",
                goToTerminalMarkDefectModel);

        Class<?> markDefViewClass = GoToTerminalMarkDefectsViewActivity.class;
        invokeIntent(markDefViewClass);
    }

}
