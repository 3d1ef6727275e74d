/*
 * Shows a checkable list of defect codes for a gate entry and passes the chosen codes back through
 * the DefectListManager selection. On start it copies any earlier selection into a working list.
 * It then shows the codes cached for the equipment type the caller put in the cache, or, when none
 * are cached, requests them from the web service and caches the sorted reply. Each tap toggles a
 * code in the working list, and after a tap the Done button is enabled only if that list is
 * non-empty. Done sorts the working list, hands it to the manager and finishes with RESULT_OK.
 */
package com.lorrovik.shipcsx.activity.fgm.ingate;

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

public class InGateDefectListActivity extends AbstractBaseActivity {

    private TextView tvDoneButton;
    private ListView lvGateList;
    private InGateDefectListAdapter mInGateListAdapter = null;
    /**
     * Working copy of the user's choices; the manager's selection is only changed when Done is
     * pressed with this list non-empty.
     */
    private List<CodeModel> selectedDefectList = new LinkedList<CodeModel>();
    private String equiptype;
    private String userId;
    /**
     * Codes currently shown, indexed by list position; item clicks read from this field, so it
     * must match the adapter's list.
     */
    private List<CodeModel> defectList;
    private UserModel mUser;

    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
        super.onCreateOverridden(savedInstanceState);

        setContentView(R.layout.fgm_ingate_defect_list_activity);
        initUI();
    }

    private void initUI() {
        setTitle(R.string.fgm_ingate_select_defects);
        setDefaultRoundedBackButton(R.string.cancel);
        setRoundedNextButton(R.string.common_done_action, mOnClickListener);
        tvDoneButton = getNextButton();
        // Disabled until a tap leaves the selection non-empty or getView draws a code that is
        // already selected.
        tvDoneButton.setEnabled(false);
        mUser = (UserModel) cacheManager.getFromCache("AUTHENTICATED_USER");
        if (mUser != null) {
            userId = mUser.getUserId();
        }

        // Copying rather than keeping the manager's list means a cancel leaves the earlier
        // selection as it was.
        List<CodeModel> selectedDefects = DefectListManager.getInstance().getSelectedDefectList();
        if (!CommonUtils.isCollectionNullOrEmpty(selectedDefects)) {
            selectedDefectList.addAll(selectedDefects);
        } else
            selectedDefectList = new LinkedList<CodeModel>();

        mInGateListAdapter = new InGateDefectListAdapter(this);
        lvGateList = (ListView) findViewById(R.id.lv_in_gate_defect_list);
        lvGateList.setAdapter(mInGateListAdapter);
        lvGateList.setOnItemClickListener(mItemClickListener);

        // Precondition: the caller must have cached the equipment type under this key before
        // starting the activity, since equals is called on it directly. "CONTAINER" picks the
        // container list; any other value picks the chassis list.
        equiptype = (String) cacheManager.getFromCache("CREATE_IN_GATE_TO_DEFECT_LIST");
        // This local shadows the field; the field is only set when the cached list is usable.
        List<CodeModel> defectList;
        if (equiptype.equals("CONTAINER")) {
            defectList = (List<CodeModel>) cacheManager.getFromCache("FGM_INGATE_DEFECT_LIST_CONTAINER");
        } else {
            defectList = (List<CodeModel>) cacheManager.getFromCache("FGM_INGATE_DEFECT_LIST_CHASSIS");
        }

        // The instanceof test is also false for null, so a missing cache entry falls through to
        // the network fetch.
        if (defectList instanceof List<?> && !CommonUtils.isCollectionNullOrEmpty(defectList)) {
            this.defectList = defectList;
            refreshList();
        } else {
            fetchDefectList();
        }

    }

    /**
     * Public and posted to the UI thread so the adapter is only touched there, whichever thread
     * calls it.
     */
    public void refreshList() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mInGateListAdapter.setVisitList(defectList);
                mInGateListAdapter.notifyDataSetChanged();
                hideErrorMessageCard();
            }
        });

    }

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.tv_next) {
                nextButtonClicked();
            }
        }
    };

    private void nextButtonClicked() {
        Intent i = getIntent();
        if (!selectedDefectList.isEmpty()) {
            // Sorting uses CodeModel's natural ordering, so the caller receives the codes in the
            // same order as the displayed list.
            Collections.sort(selectedDefectList);
            DefectListManager.getInstance().clearList();
            // Guards against the manager holding no list after clearList, so addAll below always
            // has a target.
            if (DefectListManager.getInstance().getSelectedDefectList() == null)
                DefectListManager.getInstance().setSelectedDefectList(new LinkedList<CodeModel>());
            DefectListManager.getInstance().getSelectedDefectList().addAll(selectedDefectList);
        }
        // RESULT_OK is returned even when nothing was selected; in that case the manager's earlier
        // selection is left unchanged.
        setResult(Activity.RESULT_OK, i);
        // The equipment type is consumed here, so the next launch needs the caller to cache it
        // again.
        cacheManager.removeFromCache("CREATE_IN_GATE_TO_DEFECT_LIST");
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(Activity.RESULT_CANCELED, getIntent());
    }

    private void fetchDefectList() {

        showLoadingView();
        DefectCodesRequestModel mDefectCodesRequestModel = new DefectCodesRequestModel();
        // Re-reads the equipment type so the request matches the key the response listener will
        // cache under.
        equiptype = (String)cacheManager.getFromCache("CREATE_IN_GATE_TO_DEFECT_LIST");
        mDefectCodesRequestModel.getDefectCodesRequest().setUserId(userId);
        // Container codes for a container, chassis codes otherwise: the same choice as the key
        // the response is cached under.
        mDefectCodesRequestModel.getDefectCodesRequest().setEquipmentType(equiptype.equals("CONTAINER")
                ? FGMEnum.CONTAINER.getValue() : FGMEnum.CHASSIS_ONLY.getValue());
        // Relies on mUser being non-null; initUI only guards the userId read.
        mDefectCodesRequestModel.getDefectCodesRequest().setCdl(mUser.getCdl());
        // List.toString wraps the serialized request in square brackets, sending it as a
        // one-element array.
        String requestData = Arrays.asList(JsonUtils.getJsonObject(mDefectCodesRequestModel)).toString();
        PublicServiceManager publicServiceManager = new PublicServiceManager();
        // Credentials are whatever provider an earlier step stored in the cache; the call passes
        // it through unchanged.
        StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider)
                CacheManager.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
        // The call is asynchronous; results arrive in DefectListListener, which hides the loading
        // view shown above.
        publicServiceManager.callPrivateAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_HTTP_GOS_DRIVER_MOBILE"),
                WebServiceProcedure.FGM_GET_DEFECTS_CODES.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"),
                requestData, credentialsProvider,
                new DefectListListener());
    }

    /**
     * Called on each item click. Toggles the code at this position and redraws only the tapped
     * row's check box, so no full list refresh is needed.
     */
    public void fillSelectedTerminalList(View view, int position) {
        CodeModel selectedDefect = defectList.get(position);
        ImageView ivCheck = ((ImageView) view.findViewById(R.id.iv_check_box_selection));
        // A true result means the code was just removed, so the box is turned off; false means it
        // was just added.
        if (isVisitInSelectedList(selectedDefect))
            ivCheck.setBackgroundResource(R.drawable.ic_check_box_off);
        else
            ivCheck.setBackgroundResource(R.drawable.ic_check_box_on);
    }

    /**
     * Toggles membership by id rather than by object identity. For example, with selected ids [A,
     * B], passing B removes it and returns true; passing C appends it and returns false. Returning
     * right after the remove keeps the loop from iterating over the modified list.
     */
    public boolean isVisitInSelectedList(CodeModel vendordetails) {
        for (CodeModel visList : selectedDefectList) {
            if (visList.getId().equals(vendordetails.getId())) {
                selectedDefectList.remove(visList);
                return true;
            }
        }
        selectedDefectList.add(vendordetails);

        return false;
    }

    private final AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {

            fillSelectedTerminalList(view, arg2);
            // Runs after the toggle, so the button reflects the selection as it is after this tap.
            if (selectedDefectList.isEmpty()) {
                tvDoneButton.setEnabled(false);
            } else {
                tvDoneButton.setEnabled(true);
            }
        }

    };

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so the result in nextButtonClicked is built from the latest
        // launch.
        setIntent(intent);
    }

    @Override
    protected void onResumeOverridden() {
        super.onResumeOverridden();
        // These two inventory entries are dropped on every resume, including the first one.
        CacheManager.getInstance().removeFromCache("INVENTORY_SHIPPER_LOCATION");
        CacheManager.getInstance().removeFromCache("INVENTORY_EQUIPMENT");
    }

    /**
     * @param messageResourceId Resource id of the message which need to be displayed in message card view.
     */
    private void showErrorMessageCard(final int messageResourceId) {
        // Hides the list and shows the message in its place; hideErrorMessageCard reverses both
        // changes.
        TextView emptyView = (TextView) findViewById(R.id.tv_list_empty);
        lvGateList.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setText(messageResourceId);
    }

    /**
     * Method used to hide the empty message card view.
     */
    private void hideErrorMessageCard() {
        TextView emptyView = (TextView) findViewById(R.id.tv_list_empty);
        lvGateList.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    class InGateDefectListAdapter extends BaseAdapter {
        private List<CodeModel> mVisitList = null;

        private final LayoutInflater mInflater;

        public InGateDefectListAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the ListView can be attached before any codes
            // arrive.
            return mVisitList != null ? mVisitList.size() : 0;
        }

        @Override
        public CodeModel getItem(int position) {
            return mVisitList != null ? mVisitList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: the holder is created once per inflated view and reused through
            // the view tag.
            DefectListViewHolder holder = null;

            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.fgm_ingate_defect_list_item, null);
                holder = new DefectListViewHolder();
                holder.tvDefectStr = (TextView) convertView.findViewById(R.id.tv_defect_str);
                holder.ivCheck = (ImageView) convertView.findViewById(R.id.iv_check_box_selection);
                convertView.setTag(holder);
            } else {
                holder = (DefectListViewHolder) convertView.getTag();
            }

            CodeModel item = getItem(position);
            holder.tvDefectStr.setText(item.getDescription());
            // Skips the id scan when nothing is selected.
            if (!CommonUtils.isCollectionNullOrEmpty(selectedDefectList)) {
                if (isPresentInSelectedList(item)) {
                    holder.ivCheck.setBackgroundResource(R.drawable.ic_check_box_on);
                    // Drawing a code that is already selected enables Done, which covers
                    // selections carried over from an earlier visit.
                    tvDoneButton.setEnabled(true);
                } else
                    holder.ivCheck.setBackgroundResource(R.drawable.ic_check_box_off);

            } else {
                holder.ivCheck.setBackgroundResource(R.drawable.ic_check_box_off);
            }
            return convertView;
        }

        /**
         * Read-only id check used while drawing; unlike isVisitInSelectedList it never changes the
         * selection.
         */
        public boolean isPresentInSelectedList(CodeModel defectDetails) {
            for (CodeModel defList : selectedDefectList) {
                if (defList.getId().equals(defectDetails.getId())) {
                    return Boolean.TRUE;
                }
            }

            return Boolean.FALSE;
        }

        /**
         * Method sets the list of defect codes shown by the adapter.
         *
         * @param inGateListResponseModel list of defect codes.
         */
        public void setVisitList(List<CodeModel> inGateListResponseModel) {
            mVisitList = inGateListResponseModel;
        }

        public class DefectListViewHolder {
            private TextView tvDefectStr;
            private ImageView ivCheck;
        }
    }

    private class DefectListListener extends AbstractResponseListener<InGateDefectListDefectCodeModel> {

        public DefectListListener() {
            // Binds the parse to the defect-codes response tag and model class, with no container
            // tag.
            super(WebServiceResponseTag.FGM_INGATE_GET_DEFECT_CODES_RESPONSE, InGateDefectListDefectCodeModel.class, WebServiceResponseContainerTags.EMPTY);
        }

        @Override
        public void onResponseParsed(final InGateDefectListDefectCodeModel responseModel) {
            InGateDefectListActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Runs on the UI thread because the callback may arrive on another thread and
                    // every branch below changes views.
                    hideLoadingView();
                    if (responseModel != null) {
                        DefectCodesListModel defectCodesListModel = responseModel.getDefectCodes();
                        if (defectCodesListModel != null) {
                            // Replaces the field, so later clicks index into the same list the
                            // adapter shows.
                            defectList = defectCodesListModel.getCodeList();
                            if (!CommonUtils.isCollectionNullOrEmpty(defectList)) {
                                // Sorted before caching, so later visits that load from the cache
                                // show the same order without sorting again.
                                Collections.sort(defectList);
                                // The cache key follows the same container-or-chassis choice used
                                // when reading the cache in initUI.
                                if (equiptype.equals("CONTAINER"))
                                    cacheManager.putToCache("FGM_INGATE_DEFECT_LIST_CONTAINER", defectList);
                                else
                                    cacheManager.putToCache("FGM_INGATE_DEFECT_LIST_CHASSIS", defectList);
                                mInGateListAdapter.setVisitList(defectList);
                                mInGateListAdapter.notifyDataSetChanged();
                                hideErrorMessageCard();
                            } else {
                                // A well-formed but empty reply shows an in-place message instead
                                // of an alert, and nothing is cached, so the next visit fetches
                                // again.
                                showErrorMessageCard(R.string.fgm_ingate_error_defect_list_is_empty);
                            }
                        } else
                            showErrorAlert(getString(R.string.error_message_default));

                    } else
                        showErrorAlert(getString(R.string.error_message_default));
                }
            });
        }

        @Override
        public void onFailure(Exception ex) {
            super.onFailure(ex);
            // After the base class handles the failure, the activity's own fatal-failure handling
            // runs.
            onFatalRequestFailure(ex);
        }

    }

}
