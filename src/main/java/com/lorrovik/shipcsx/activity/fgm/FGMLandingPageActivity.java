/*
 * Landing screen for the gate module with two menu states on one activity. The main menu has
 * future moves, go-to-terminal and other tools; the sub menu has in-gate and out-gate. On every
 * resume it redraws labels and badges from cached in-gate and out-gate visit counts, then asks a
 * private adapter for fresh counts. The reply stores both entries in the cache and redraws without
 * requesting again. Another screen can open it straight into the sub menu through a one-shot cache
 * flag. Before navigating, the module chosen for the next screen is written under the shared key
 * FGM_SELECTED_MODULE.
 */
package com.lorrovik.shipcsx.activity.fgm;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.fgm.gototerminal.GoToTerminalLandingPageActivity;
import com.lorrovik.shipcsx.activity.fgm.ingate.InGateListActivity;
import com.lorrovik.shipcsx.activity.fgm.othertools.OtherToolsLandingPageActivity;
import com.lorrovik.shipcsx.activity.fgm.outgate.OutGateListVisitPageActivity;
import com.lorrovik.shipcsx.activity.settings.SettingsActivity;
import com.lorrovik.shipcsx.activity.tools.ToolsActivity;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.AbstractResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.exception.GenericRuntimeException;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.FaultModel;
import com.lorrovik.shipcsx.model.enums.WebServiceResponseContainerTags;
import com.lorrovik.shipcsx.model.enums.fgm.FGMModule;
import com.lorrovik.shipcsx.model.fgm.request.ApprovedVisitCountRequestModel;
import com.lorrovik.shipcsx.model.fgm.response.ApprovedVisitCountType;
import com.lorrovik.shipcsx.model.fgm.response.ApprovedVisitsCountResponseModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.JsonUtils;
import com.lorrovik.shipcsx.util.fgm.FGMUtils;
import com.lorrovik.shipcsx.util.fgm.location.FGMLocationUtils;
import com.lorrovik.shipcsx.view.CustomTextView;

import java.util.Arrays;

public class FGMLandingPageActivity extends AbstractBaseActivity implements View.OnClickListener {

    private CustomTextView mTvInGate;
    private CustomTextView mTvOutGate;
    private CustomTextView mTvGoToTerminal;
    private CustomTextView mTvOtherTools;
    private CustomTextView mTvFutureCount;
    private RelativeLayout mLayoutIngate;
    private RelativeLayout mLayoutOutgate;
    private RelativeLayout mLayoutGTT;
    private RelativeLayout mLayoutFutureMove;
    private RelativeLayout mLayoutOtherTools;
    public static final String EXTRA_DATA = "EXTRA_DATA";
    public static final String EXTRA_IS_EDIT = "EXTRA_IS_EDIT";
    public static final String EXTRA_IS_SWAP = "EXTRA_IS_SWAP";
    public static final String EXTRA_IS_CREATE_NEW = "EXTRA_IS_CREATE_NEW";
    public static final String EXTRA_FROM_REVIEW = "EXTRA_FROM_REVIEW";
    /**
     * True shows the in-gate and out-gate rows; false shows the main menu. It is set from the
     * cache on create or by tapping future moves, and cleared by back.
     */
    private boolean isSubMenuView;
    private final String LOG_TAG = FGMLandingPageActivity.class.getName();
    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
        super.onCreateOverridden(savedInstanceState);
        // Must come first, because it sets the content view that initViewHolder searches.
        init();
        checkForSubMenuVisible();
        initViewHolder();
        setListeners();
	}

    private void showMenusList(){
        if(isSubMenuView){
            mLayoutFutureMove.setVisibility(View.GONE);
            mLayoutIngate.setVisibility(View.VISIBLE);
            mLayoutOutgate.setVisibility(View.VISIBLE);
            mLayoutGTT.setVisibility(View.GONE);
            mLayoutOtherTools.setVisibility(View.GONE);
            setDefaultBackButton(R.string.back);
        }else{
            mLayoutFutureMove.setVisibility(View.VISIBLE);
            mLayoutIngate.setVisibility(View.GONE);
            mLayoutOutgate.setVisibility(View.GONE);
            mLayoutGTT.setVisibility(View.VISIBLE);
            mLayoutOtherTools.setVisibility(View.VISIBLE);
            if(!FGMUtils.isDriverUser()) {
                setDefaultBackButton(R.string.tools);
            } else {
                // INVISIBLE keeps the button's layout space, unlike GONE.
                getBackButton().setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void onResumeOverridden() {
        super.onResumeOverridden();
        // Header and title first, then counts (cached values, then a network fetch), then location
        // tracking, then row visibility.
        setSettingsButtonVisibility();
        displayData(true);
        // Tracking restarts on every resume. In the shown code it is stopped only when a
        // non-driver user presses back from the main menu.
        FGMLocationUtils.getInstance(this).startTracking(null);
        showMenusList();
    }
    private void init(){
        setContentView(R.layout.fgm_landing_page);
        setTitleImageView(R.drawable.ic_xgate_logo_title);
        if(!FGMUtils.isDriverUser()) {
            setDefaultBackButton(R.string.tools);
        }
    }
    private void setSettingsButtonVisibility(){
        // The settings icon appears only for driver users on the main menu; otherwise the next
        // image is hidden. The sub menu shows a text title instead of the logo.
        if(!isSubMenuView && FGMUtils.isDriverUser()) {
            setNextImageView(R.drawable.ic_settings, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    invokeIntent(SettingsActivity.class);
                }
            });
        }else{
            getNextImageView().setVisibility(View.GONE);
        }

        if(isSubMenuView){
            setTitle(R.string.fgm_planning);
            hideTitleImageView();
        }else{
            setTitleImageView(R.drawable.ic_xgate_logo_title);
            hideTitle();
        }
    }

    @Override
    public void onBackPressed() {
        // In the sub menu, back only returns to the main menu. From the main menu it clears cached
        // counts, then leaves to tools (non-driver) or moves the task to the background (driver).
        if(!isSubMenuView) {
            clearCache();
            if(!FGMUtils.isDriverUser()) {
                FGMLocationUtils.getInstance(this).stopTracking();
                FGMUtils.startActivityClearTop(FGMLandingPageActivity.this, ToolsActivity.class);
            } else {
                moveTaskToBack(true);
            }
        }else{
            isSubMenuView = false;
            showMenusList();
            setSettingsButtonVisibility();
        }
    }

    private void clearCache(){
        // After this, the next visit shows plain labels until the fetch answers.
        cacheManager.removeFromCache("FGM_IN_GATE_APPROVED_VISITS");
        cacheManager.removeFromCache("FGM_OUT_GATE_APPROVED_VISITS");
    }

    private void initViewHolder() {
        mTvInGate = (CustomTextView) findViewById(R.id.tv_in_gate);
        mTvOutGate = (CustomTextView) findViewById(R.id.tv_out_gate);
        mTvGoToTerminal = (CustomTextView) findViewById(R.id.tv_go_to_terminal);
        mTvOtherTools = (CustomTextView) findViewById(R.id.tv_other_tools);
        mTvFutureCount = (CustomTextView) findViewById(R.id.tv_future_move);
        mLayoutIngate = (RelativeLayout) findViewById(R.id.rl_in_gate);
        mLayoutOutgate = (RelativeLayout) findViewById(R.id.rl_out_gate);
        mLayoutGTT = (RelativeLayout) findViewById(R.id.rl_gtt);
        mLayoutFutureMove = (RelativeLayout) findViewById(R.id.rl_future_move);
        mLayoutOtherTools = (RelativeLayout) findViewById(R.id.rl_other_tools);
    }

    private void setListeners() {
        mTvInGate.setOnClickListener(this);
        mTvOutGate.setOnClickListener(this);
        mTvGoToTerminal.setOnClickListener(this);
        mTvOtherTools.setOnClickListener(this);
        mTvFutureCount.setOnClickListener(this);
    }
    private void checkForSubMenuVisible(){
        // The cached value must be a Boolean or null for the cast. The key is removed in all
        // cases, so the flag affects a single creation.
        Object isSubMenuVisibleobj = cacheManager.getFromCache("FGM_LANDING_PAGE_SUB_MENU_VISIBLE_KEY");
        if(isSubMenuVisibleobj!=null && (Boolean)isSubMenuVisibleobj)
            isSubMenuView = true;
        cacheManager.removeFromCache("FGM_LANDING_PAGE_SUB_MENU_VISIBLE_KEY");
    }

    /**
     * Counts are drawn only when both cache entries exist; otherwise both strings stay empty and
     * the later checks show plain labels. loadFromService decides whether a fetch follows.
     */
    private void displayData(boolean loadFromService){
        ApprovedVisitCountType visitCountTypeIngate = (ApprovedVisitCountType)cacheManager.getFromCache("FGM_IN_GATE_APPROVED_VISITS");
        ApprovedVisitCountType visitCountTypeOutgate = (ApprovedVisitCountType)cacheManager.getFromCache("FGM_OUT_GATE_APPROVED_VISITS");
        String inGateVisitCount = "" , outGateVisitCount = "";
        if (visitCountTypeIngate != null && visitCountTypeOutgate != null) {
            inGateVisitCount = visitCountTypeIngate.getCount();
            outGateVisitCount = visitCountTypeOutgate.getCount();

            mTvInGate.setText(getString(R.string.fgm_ingate_label_with_count, inGateVisitCount));
            mTvOutGate.setText(getString(R.string.fgm_outgate_label_with_count, outGateVisitCount));
            mTvFutureCount.setText((getString(R.string.fgm_plan_future_moves_without_no)));

            // A non-numeric count makes parseInt throw. The exception is logged, and the
            // future-moves label keeps the text without a number set just above.
            try{
                int futureCount = 0;
                if(!CommonUtils.isAllNullOrEmpty(inGateVisitCount))
                    futureCount+=Integer.parseInt(inGateVisitCount.trim());
                if(!CommonUtils.isAllNullOrEmpty(outGateVisitCount))
                    futureCount+=Integer.parseInt(outGateVisitCount.trim());
                // Example: in-gate "3" and out-gate "0" give a sum of 3, so the label gets 3.
                if(futureCount>0)
                    mTvFutureCount.setText(getString(R.string.fgm_plan_future_moves,String.valueOf(futureCount)));
            }catch(Exception ex){
                Log.e(LOG_TAG,ex.getMessage());
            }


            // A separate sum of notification counts that drives only the badges. Example: in-gate
            // 2 and out-gate 0 show badge "2" on in-gate, hide the out-gate badge, and show "2" on
            // future moves.
            int futureCount = 0;
            TextView tvMessageCount = (TextView)findViewById(R.id.tv_ingate_count);
            if(visitCountTypeIngate.getNotificationCount()>0) {
                tvMessageCount.setVisibility(View.VISIBLE);
                tvMessageCount.setText(String.valueOf(visitCountTypeIngate.getNotificationCount()));
                futureCount+=visitCountTypeIngate.getNotificationCount();
            }else{
                tvMessageCount.setVisibility(View.GONE);
            }

            tvMessageCount = (TextView)findViewById(R.id.tv_outgate_count);
            if(visitCountTypeOutgate.getNotificationCount()>0) {
                tvMessageCount.setVisibility(View.VISIBLE);
                tvMessageCount.setText(String.valueOf(visitCountTypeOutgate.getNotificationCount()));
                futureCount+=visitCountTypeOutgate.getNotificationCount();
            }else{
                tvMessageCount.setVisibility(View.GONE);
            }

            CustomTextView messageCount = (CustomTextView)findViewById(R.id.tv_future_move_count);
            if(futureCount>0) {
                messageCount.setVisibility(View.VISIBLE);
                messageCount.setText(String.valueOf(futureCount));
            }else{
                messageCount.setVisibility(View.GONE);
            }
        }
        // Runs with or without cached data. An empty count or "0" replaces the counted label with
        // the plain one, so "0" never appears.
        if(CommonUtils.isAllNullOrEmpty(inGateVisitCount) || inGateVisitCount.equalsIgnoreCase("0"))
            mTvInGate.setText(getString(R.string.fgm_ingate_label));
        if(CommonUtils.isAllNullOrEmpty(outGateVisitCount) || outGateVisitCount.equalsIgnoreCase("0"))
            mTvOutGate.setText(getString(R.string.fgm_outgate_label));

        // The response listener passes false, so redrawing after a reply does not start another
        // fetch.
        if (loadFromService) {
            fetchApprovedVisitCounts();
        }
    }


    private void inGateClicked() {
        Intent intent = new Intent(this, InGateListActivity.class);
        // The extra carries a string resource id as an int, not the text itself.
        intent.putExtra("screen_title",R.string.fgm_ingate_visit_list_title);
        startActivity(intent);
    }

    private void outGateClicked() {
        cacheManager.putToCache("FGM_SELECTED_MODULE",FGMModule.OUT_GATE);
        invokeIntent(OutGateListVisitPageActivity.class);
    }

    private void goToTerminalClicked() {
        // The clear removes FGM_SELECTED_MODULE, so it must run before the module is stored below.
        // The two static flags on the target class are reset as well.
        clearCacheRelatedToGoToTerminal();
        GoToTerminalLandingPageActivity.isSCACsClicked = false;
        GoToTerminalLandingPageActivity.isTerminalClicked = false;
        cacheManager.putToCache("FGM_SELECTED_MODULE",FGMModule.GO_TO_TERMINAL);
        invokeIntent(GoToTerminalLandingPageActivity.class);
    }
    private void clearCacheRelatedToGoToTerminal(){
        cacheManager.removeFromCache("FGM_OUT_GATE_TERMINAL_SELECTED_POS");
        cacheManager.removeFromCache("FGM_OUT_GATE_TERMINAL_SELECTED");
        cacheManager.removeFromCache("FGM_OUT_GATE_TERMINAL_LIST");

        cacheManager.removeFromCache("FGM_SCACS_SELECTED_POS");
        cacheManager.removeFromCache("FGM_SCACS_SELECTED");
        cacheManager.removeFromCache("FGM_SCACS_LIST");

        cacheManager.removeFromCache("FGM_SELECTED_MODULE");

        cacheManager.removeFromCache("FGM_GOTOTERMINAL_CREATE_MISSION_REQUEST_MODEL");
    }

    private void otherToolsClicked() {
        cacheManager.putToCache("FGM_SELECTED_MODULE",FGMModule.OTHER_TOOLS);
        invokeIntent(OtherToolsLandingPageActivity.class);
    }

    private void futureMoveClicked(){
        // Switches menus in place with no navigation; back undoes it.
        isSubMenuView = true;
        setSettingsButtonVisibility();
        showMenusList();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_in_gate:
                inGateClicked();
                break;
            case R.id.tv_out_gate:
                outGateClicked();
                break;
            case R.id.tv_go_to_terminal:
                goToTerminalClicked();
                break;
            case R.id.tv_other_tools:
                otherToolsClicked();
                break;
            case R.id.tv_future_move:
                futureMoveClicked();
                break;
        }
    }

    /**
     * Sends the user id and CDL through the private adapter. The cached credentials provider must
     * be a StaticCredentialsProvider or null for the cast.
     */
    private void fetchApprovedVisitCounts() {
        showLoadingView();
        ApprovedVisitCountRequestModel approvedVisitCountRequestModel = new ApprovedVisitCountRequestModel();
        approvedVisitCountRequestModel.getGetApprovedVisitsCountRequest().setUserId(user.getUserId());
        approvedVisitCountRequestModel.getGetApprovedVisitsCountRequest().setCdl(user.getCdl());
        String reqString = Arrays.asList(JsonUtils.getJsonObject(approvedVisitCountRequestModel)).toString();
        PublicServiceManager publicServiceManager = new PublicServiceManager();
        StaticCredentialsProvider awsCredentialsProvider = (StaticCredentialsProvider)
                CacheManager.getInstance().getFromCache("AWS_CREDENTIALS_PROVIDER");
        publicServiceManager.callPrivateAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_HTTP_GOS_DRIVER_MOBILE"),
                WebServiceProcedure.FGM_OUTGATE_GET_APPROVED_VISITS_COUNT.getValue(),
                BaseApplication.getStringProperty("AWS_STAGE"), reqString, awsCredentialsProvider, new ApprovedVisitsCountListener());
    }

    private class ApprovedVisitsCountListener extends AbstractResponseListener<ApprovedVisitsCountResponseModel> {
        public ApprovedVisitsCountListener() {
            super(WebServiceResponseTag.FGM_OUTGATE_GET_APPROVED_VISITS_COUNT_RESPONSE, ApprovedVisitsCountResponseModel.class, WebServiceResponseContainerTags.EMPTY);
        }

        @Override
        public void onResponseParsed(final ApprovedVisitsCountResponseModel responseModel) {
            FGMLandingPageActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideLoadingView();
                    // Exactly two visit entries are required: index 0 is stored as in-gate and
                    // index 1 as out-gate. Any other size leaves the cache unchanged and reports
                    // the default error.
                    if (responseModel != null && responseModel.getVisits() != null && responseModel.getVisits().getVisit().size() == 2) {
                        cacheManager.putToCache("FGM_IN_GATE_APPROVED_VISITS", responseModel.getVisits().getVisit().get(0));
                        cacheManager.putToCache("FGM_OUT_GATE_APPROVED_VISITS", responseModel.getVisits().getVisit().get(1));
                        displayData(false);
                    } else {
                        onFailure(new GenericRuntimeException(getString(R.string.error_message_default)));
                    }
                }
            });
        }

        @Override
        public void onFailure(Exception exception) {
            super.onFailure(exception);
            // Only the exception's message text is passed to the fatal-request handler.
            onFatalRequestFailure(exception.getMessage(), false);
        }

        @Override
        public void onFault(FaultModel fault) {
            super.onFault(fault);
            // The fault's content is not used; the user sees the default error message.
            onFailure(new GenericRuntimeException(getString(R.string.error_message_default)));
        }
    }
}
