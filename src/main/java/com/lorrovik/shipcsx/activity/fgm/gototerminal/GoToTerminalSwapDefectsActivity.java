/*
 * An Android screen where the driver toggles defect codes for either a container or a chassis,
 * chosen by the "SWAP_DEFECT_LIST" cache entry. On start it copies DefectListManager's shared
 * selected list into a working selection. It then fills the ListView from a cached code list for
 * that equipment type or, when none is cached, requests the codes from a remote procedure and
 * caches the sorted reply. Each row tap flips one code in or out of the selection, and Done writes
 * the sorted selection back to the manager before returning RESULT_OK.
 */
package com.lorrovik.shipcsx.activity.fgm.gototerminal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.AbstractResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.fgm.ingate.manager.DefectListManager;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.model.enums.WebServiceResponseContainerTags;
import com.lorrovik.shipcsx.model.enums.fgm.FGMEnum;
import com.lorrovik.shipcsx.model.fgm.ingate.response.CodeModel;
import com.lorrovik.shipcsx.model.fgm.ingate.response.DefectCodesListModel;
import com.lorrovik.shipcsx.model.fgm.ingate.response.InGateDefectListDefectCodeModel;
import com.lorrovik.shipcsx.model.fgm.request.DefectCodesRequestModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.JsonUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class GoToTerminalSwapDefectsActivity extends AbstractBaseActivity {


    /**
     * Built in initUI before any list is set; it shows no rows until setVisitList receives
     * defectList.
     */
    private InGateDefectListAdapter mInGateListAdapter = null;
    /**
     * The adapter holds this same reference, so a tap position indexes both the visible rows and
     * this list.
     */
    private List<CodeModel> defectList;
    private ListView lvGateList;
    private TextView tvDoneButton;
    private String userId;
    /**
     * Holds "CONTAINER" for container codes and cache key; any other value selects the chassis
     * ones. It must be non-null because equals is called on it.
     */
    private String equiptype;
    private UserModel mUser;
    /**
     * The working selection, matched by getId rather than by object identity; it only reaches
     * DefectListManager when Done is pressed.
     */
    private List<CodeModel> selectedDefectList = new LinkedList<>();

    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
        super.onCreateOverridden(savedInstanceState);
        setContentView(R.layout.fgm_ingate_defect_list_activity);
        initUI();
    }

    private void initUI() {
        setTitle(R.string.fgm_ingate_select_defects);

        // Initialized back button
        setDefaultRoundedBackButton(R.string.cancel);

        // Initialized next button
        setRoundedNextButton(R.string.common_done_action, mOnClickListener);
        tvDoneButton = getNextButton();
        tvDoneButton.setEnabled(false);
        // If no user is cached, userId stays null.
        mUser = (UserModel) cacheManager.getFromCache("AUTHENTICATED_USER");
        if (mUser != null) {
            userId = mUser.getUserId();
        }

        List<CodeModel> filteredList = DefectListManager.getInstance().getSelectedDefectList();
        if (!CommonUtils.isCollectionNullOrEmpty(filteredList)) {
            // The elements are copied into this separate list, so toggling rows does not change
            // the manager's list until Done.
            selectedDefectList.addAll(filteredList);
        } else {
            selectedDefectList = new LinkedList<>();
        }
        //Renders list view
        mInGateListAdapter = new InGateDefectListAdapter(this);
        lvGateList = (ListView) findViewById(R.id.lv_in_gate_defect_list);
        lvGateList.setAdapter(mInGateListAdapter);
        lvGateList.setOnItemClickListener(mItemClickListener);
        equiptype = (String) cacheManager.getFromCache("SWAP_DEFECT_LIST");

        List<CodeModel> savedDefectList;

        if (equiptype.equals("CONTAINER")) {
            savedDefectList = (List<CodeModel>) cacheManager.getFromCache("FGM_INGATE_DEFECT_LIST_CONTAINER");
        } else {
            savedDefectList = (List<CodeModel>) cacheManager.getFromCache("FGM_INGATE_DEFECT_LIST_CHASSIS");
        }
        // A null or empty cached list both fall through to a network fetch, so an empty cache
        // entry never blanks the screen on its own.
        if (savedDefectList instanceof List<?> && !CommonUtils.isCollectionNullOrEmpty(savedDefectList)) {
            defectList = savedDefectList;
            refreshList();

        } else {

            // Make a API call to populate ListView and show loading indicator
            fetchDefectList();

        }
    }

    /**
     * Posts to the UI thread; the adapter gets the current defectList and the list view replaces
     * any error card.
     */
    public void refreshList() {
        runOnUiThread(new Runnable() {
            public void run() {
                mInGateListAdapter.setVisitList(defectList);
                mInGateListAdapter.notifyDataSetChanged();

                hideErrorMessageCard();
            }
        });
    }

    private void nextButtonClicked() {
        Intent intent = getIntent();
        if (!selectedDefectList.isEmpty()) {
            // Sorts by CodeModel's natural order, so a selection toggled as B then A is stored as
            // A, B.
            Collections.sort(selectedDefectList);
           // The manager's list may be null after clearList, so a fresh list is set before the
           // selection is added to it.
           DefectListManager.getInstance().clearList();
            if(DefectListManager.getInstance().getSelectedDefectList() == null) {
                DefectListManager.getInstance().setSelectedDefectList(new LinkedList<CodeModel>());
            }
            DefectListManager.getInstance().getSelectedDefectList().addAll(selectedDefectList);
        }
        setResult(Activity.RESULT_OK,intent);
        // Both initUI and fetchDefectList read this entry, so it must be cached again before this
        // screen is next opened.
        cacheManager.removeFromCache("SWAP_DEFECT_LIST");
        finish();
    }

    @Override
    public void onBackPressed() {
        // The manager's selected list is left untouched on this path.
        super.onBackPressed();
        Intent intent = getIntent();
        setResult(Activity.RESULT_CANCELED,intent);

    }

    private void fetchDefectList() {
        showLoadingView();
        DefectCodesRequestModel mDefectCodesRequestModel = null;

            mDefectCodesRequestModel = new DefectCodesRequestModel();
            // The equipment type is read again from the cache rather than taken from the field.
            equiptype = (String) cacheManager.getFromCache("SWAP_DEFECT_LIST");
            mDefectCodesRequestModel.getDefectCodesRequest().setUserId(userId);
            // Container codes for a container, chassis codes otherwise: the same choice as the key
            // the response is cached under.
            mDefectCodesRequestModel.getDefectCodesRequest().setEquipmentType(equiptype.equals("CONTAINER")
                    ? FGMEnum.CONTAINER.getValue() : FGMEnum.CHASSIS_ONLY.getValue());
            // Reads the CDL from mUser.
            mDefectCodesRequestModel.getDefectCodesRequest().setCdl(mUser.getCdl());


        // The request body is a one-element list, whose toString wraps the JSON object's string
        // form in square brackets.
        String mFGMInGatedefectListRequest = Arrays.asList(JsonUtils.getJsonObject(mDefectCodesRequestModel)).toString();
        PublicServiceManager publicServiceManager = new PublicServiceManager();
        StaticCredentialsProvider staticCredentialsProvider = (StaticCredentialsProvider) CacheManager.getInstance()
                .getFromCache("AWS_CREDENTIALS_PROVIDER");
        // The reply or failure arrives on DefectListListener, which hides the loading view shown
        // above.
        publicServiceManager.callPrivateAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_HTTP_GOS_DRIVER_MOBILE"),
                WebServiceProcedure.FGM_GET_DEFECTS_CODES.getValue(), BaseApplication.getStringProperty("AWS_STAGE"),
                mFGMInGatedefectListRequest, staticCredentialsProvider, new GoToTerminalSwapDefectsActivity.DefectListListener());
    }





    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the Done view, with id tv_next, triggers submission.
            if (v.getId() == R.id.tv_next) {
                nextButtonClicked();
            }
        }
    };

    private final AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The toggle runs first, so the Done state below reflects the selection after this
            // tap.
            GoToTerminalSwapDefectsActivity.this.fillSelectedTerminalList(view, position);

            if (selectedDefectList.isEmpty()) {
                tvDoneButton.setEnabled(false);
            } else {
                tvDoneButton.setEnabled(true);
            }
        }
    };

    /**
     * Besides changing the icon, this changes the selection through isVisitInSelectedList. A code
     * already selected is removed and its box shown off; an unselected one is added and shown on.
     */
    public void fillSelectedTerminalList(View view, int position) {
        CodeModel mCodeModel = defectList.get(position);

        ImageView checkBox = (ImageView) view.findViewById(R.id.iv_check_box_selection);

        if (isVisitInSelectedList(mCodeModel)) {

            checkBox.setBackgroundResource(R.drawable.ic_check_box_off);

        } else {
            checkBox.setBackgroundResource(R.drawable.ic_check_box_on);
        }
    }

    /**
     * This check also has side effects: a match is removed and true is returned, otherwise the
     * code is added and false is returned. Removing inside the for-each is followed by an
     * immediate return, so iteration does not continue over the modified list.
     */
    public boolean isVisitInSelectedList(CodeModel mCodeModel) {
        for (CodeModel mTempModel : selectedDefectList) {
            if (mTempModel.getId().equals(mCodeModel.getId())) {
                selectedDefectList.remove(mTempModel);
                return true;
            }
        }
        selectedDefectList.add(mCodeModel);
        return false;
    }

    /**
     * ListAdapter for In Gate lists
     */
    class InGateDefectListAdapter extends BaseAdapter {

        private final LayoutInflater mInflater;
        private List<CodeModel> mVisitList = null;

        public InGateDefectListAdapter(Context mContext) {
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            // Zero rows until setVisitList is called with a list.
            return mVisitList != null ? mVisitList.size() : 0;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so clicks are resolved by position, not id.
            return 0;
        }

        @Override
        public CodeModel getItem(int position) {
            return mVisitList != null ? mVisitList.get(position) : null;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            final DefectListViewHolder mHolder;

            if (convertView == null) {
                // Inflated without a parent; a new view holder is cached in the tag so recycled
                // rows skip the findViewById lookups.
                convertView = mInflater.inflate(R.layout.fgm_ingate_defect_list_item, null);
                mHolder = new DefectListViewHolder();
                mHolder.tvDefectStr = (TextView) convertView.findViewById(R.id.tv_defect_str);
                mHolder.ivCheck = (ImageView) convertView.findViewById(R.id.iv_check_box_selection);
                convertView.setTag(mHolder);
            } else {
                mHolder = (DefectListViewHolder) convertView.getTag();
            }

            CodeModel mCurrentCodeModel = getItem(position);

            mHolder.tvDefectStr.setText(mCurrentCodeModel.getDescription());
            // Row state is redrawn from selectedDefectList on every bind, so recycled views never
            // keep a stale check mark.
            if(!CommonUtils.isCollectionNullOrEmpty(selectedDefectList)) {
                if (isPresentInSelectedList(mCurrentCodeModel)) {
                    mHolder.ivCheck.setBackgroundResource(R.drawable.ic_check_box_on);
                    // Enables Done when a selected row is drawn, which covers a selection
                    // preloaded from the manager before any tap.
                    tvDoneButton.setEnabled(true);
                } else {
                    mHolder.ivCheck.setBackgroundResource(R.drawable.ic_check_box_off);
                }
            }
            else {
                mHolder.ivCheck.setBackgroundResource(R.drawable.ic_check_box_off);
            }

            return convertView;
        }

        /**
         * A read-only lookup by getId, unlike isVisitInSelectedList, which also changes the
         * selection.
         */
        public boolean isPresentInSelectedList(CodeModel currentModel) {
            for (CodeModel mCodeModel : selectedDefectList) {
                if (mCodeModel.getId().equals(currentModel.getId())) {
                    return true;
                }
            }
            return false;
        }

        public void setVisitList(List<CodeModel> mVisitList) {
            this.mVisitList = mVisitList;
        }

        public class DefectListViewHolder {

            private TextView tvDefectStr;
            private ImageView ivCheck;
        }
    }

    /**
     * Parses FGM_INGATE_GET_DEFECT_CODES_RESPONSE into InGateDefectListDefectCodeModel with no
     * container tag.
     */
    private class DefectListListener extends AbstractResponseListener<InGateDefectListDefectCodeModel> {


        public DefectListListener() {
            super(WebServiceResponseTag.FGM_INGATE_GET_DEFECT_CODES_RESPONSE, InGateDefectListDefectCodeModel.class,
                    WebServiceResponseContainerTags.EMPTY);
        }

        @Override
        public void onResponseParsed(final InGateDefectListDefectCodeModel responseModel) {

            // The reply can arrive off the main thread, so all view changes are posted to the UI
            // thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    hideLoadingView();
                    if (responseModel != null) {
                        DefectCodesListModel mDefectCodesListModel = responseModel.getDefectCodes();
                        if (mDefectCodesListModel != null) {
                            defectList = mDefectCodesListModel.getCodeList();

                            if (!CommonUtils.isCollectionNullOrEmpty(defectList)) {
                                // The list is sorted before caching, so later openings that read
                                // the cache show the same order without a fetch.
                                Collections.sort(defectList);
                                // Uses the equiptype field, read in initUI and again in
                                // fetchDefectList, to choose the cache key.
                                if (equiptype.equals("CONTAINER")) {
                                    cacheManager.putToCache("FGM_INGATE_DEFECT_LIST_CONTAINER", defectList);
                                } else {
                                    cacheManager.putToCache("FGM_INGATE_DEFECT_LIST_CHASSIS", defectList);
                                }
                                mInGateListAdapter.setVisitList(defectList);
                                mInGateListAdapter.notifyDataSetChanged();
                                hideErrorMessageCard();

                            } else {
                                // An empty code list hides the ListView and shows the empty-list
                                // message instead.
                                showErrorMessageCard(R.string.fgm_ingate_error_defect_list_is_empty);
                            }

                        } else {
                            // A reply without a defect codes element gets the generic error alert.
                            showErrorAlert(getString(R.string.error_message_default));
                        }
                    } else {
                        showErrorAlert(getString(R.string.error_message_default));
                    }
                }
            });
        }




        @Override
        public void onFailure(Exception error) {
            super.onFailure(error);
            // After the base listener's handling, the failure is passed to the activity's
            // fatal-request handling.
            onFatalRequestFailure(error);
        }
    }
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so getIntent in nextButtonClicked and onBackPressed returns it
        // with the result.
        setIntent(intent);
    }
    @Override
    protected void onResumeOverridden() {
        super.onResumeOverridden();
        // Two inventory cache entries are dropped on every resume of this screen.
        CacheManager.getInstance().removeFromCache("INVENTORY_SHIPPER_LOCATION");
        CacheManager.getInstance().removeFromCache("INVENTORY_EQUIPMENT");
    }

    /**
     * Hides the list and shows the given message in its place; hideErrorMessageCard reverses both
     * visibility changes.
     */
    private void showErrorMessageCard(int errorMessageText) {

        TextView tvErrorTitle = (TextView) findViewById(R.id.tv_list_empty);
        lvGateList.setVisibility(View.GONE);
        tvErrorTitle.setVisibility(View.VISIBLE);
        tvErrorTitle.setText(errorMessageText);
    }

    private void hideErrorMessageCard() {

        TextView tvErrorTitle = (TextView) findViewById(R.id.tv_list_empty);
        lvGateList.setVisibility(View.VISIBLE);
        tvErrorTitle.setVisibility(View.GONE);
    }
}
