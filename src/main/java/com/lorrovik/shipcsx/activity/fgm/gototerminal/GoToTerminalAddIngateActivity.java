/*
 * Lets the driver choose how the in-gate leg of a go-to-terminal mission is filled: create a new
 * visit through a dialog, go bobtail, or pick a pre-planned visit from a list. The mission request
 * model is read once from the shared cache in init, and later steps change that same cached
 * object. The bobtail path clears its in-gate visit and moves straight on to the out-gate screen.
 * The create dialog is given this activity, which implements the dialog listener, and the chosen
 * equipment type comes back through handleInGateTypePopUpDoneButton. That method routes to the
 * matching create screen.
 */
package com.lorrovik.shipcsx.activity.fgm.gototerminal;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.fgm.ingate.CreateInGateChassisActivity;
import com.lorrovik.shipcsx.activity.fgm.ingate.CreateInGateContainerActivity;
import com.lorrovik.shipcsx.activity.fgm.ingate.CreateInGateTrailerActivity;
import com.lorrovik.shipcsx.activity.fgm.ingate.InGateListActivity;
import com.lorrovik.shipcsx.model.enums.fgm.FGMEnum;
import com.lorrovik.shipcsx.model.fgm.gototerminal.createmission.request.GoToTerminalCreateMissionRequestModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.view.CustomTextView;
import com.lorrovik.shipcsx.view.fgm.ingate.IDialogListner;
import com.lorrovik.shipcsx.view.fgm.ingate.InGateCreateDialog;

public class GoToTerminalAddIngateActivity extends AbstractBaseActivity implements View.OnClickListener, IDialogListner {
    /**
     * mTvError is the inline error text; the other three are the clickable choice cards wired in
     * setListeners.
     */
    private CustomTextView mTvError, mTvCreateNew, mTvBobtail, mTvPrePlannedVisit;
    /**
     * Shared with the other go-to-terminal screens through the cache, so changes made here are
     * seen by the later steps.
     */
    private GoToTerminalCreateMissionRequestModel mCreateMissionRequestModel;

    @Override
    protected void onCreateOverridden(Bundle savedInstanceState) {
        super.onCreateOverridden(savedInstanceState);
        // init must run first, because setContentView has to inflate the layout before
        // initViewHolder can find the views, and listeners can only be set on views that were
        // found.
        init();
        initViewHolder();
        setListeners();
    }

    private void init() {
        setContentView(R.layout.fgm_gototerminal_add_ingate);
        setTitle(R.string.fgm_gototerminal_add_in_gate_title);
        setDefaultBackButton();
        CommonUtils.setupUI(this, findViewById(R.id.layout_root));
        // The cast assumes an earlier screen stored a go-to-terminal request model under this key;
        // if none was stored, the bobtail path will fail when it dereferences the model.
        mCreateMissionRequestModel = (GoToTerminalCreateMissionRequestModel) cacheManager.getFromCache("FGM_GOTOTERMINAL_CREATE_MISSION_REQUEST_MODEL");

    }

    private void initViewHolder() {
        mTvError = (CustomTextView) findViewById(R.id.tv_error);
        mTvCreateNew = (CustomTextView) findViewById(R.id.tv_create_new);
        mTvBobtail = (CustomTextView) findViewById(R.id.tv_bobtail);
        mTvPrePlannedVisit = (CustomTextView) findViewById(R.id.tv_pre_planned_visit);
        // Starts with the error text empty and hidden.
        setupErrorCard(false,null);
    }

    private void setListeners(){
        mTvCreateNew.setOnClickListener(this);
        mTvBobtail.setOnClickListener(this);
        mTvPrePlannedVisit.setOnClickListener(this);
    }

    private void setupErrorCard(boolean isError, String message) {
        // The text is set even when hiding, so passing null clears any stale message.
        mTvError.setText(message);
        if(isError){
            mTvError.setVisibility(View.VISIBLE);
        }else{
            mTvError.setVisibility(View.GONE);
        }
    }

    private void createNewCardClickEvent() {
        setupErrorCard(false,null);
        CommonUtils.hideSoftKeyboard(this);
        // The dialog is given the bobtail option, so picking bobtail there leads to the same path
        // as the bobtail card.
        InGateCreateDialog dialog = new InGateCreateDialog(this, R.string.fgm_ingate_in_gate_create_dialog_title);
        dialog.showBobtailView();
        dialog.init();
    }

    private void bobtailCardClickEvent() {
        // Clearing the in-gate visit is how bobtail is recorded: the mission then carries no
        // in-gate equipment.
        mCreateMissionRequestModel.setInGateVisit(null);
        invokeIntent(GoToTerminalAddOutgateActivity.class);
    }

    private void prePlannedVisitCardClickEvent() {
        Intent intent = new Intent(this,InGateListActivity.class);
        // The title is passed as a string resource id (an int), not as resolved text.
        intent.putExtra("screen_title", R.string.fgm_gototerminal_add_in_gate_title);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_create_new:
                createNewCardClickEvent();
                break;
            case R.id.tv_bobtail:
                bobtailCardClickEvent();
                break;
            case R.id.tv_pre_planned_visit:
                prePlannedVisitCardClickEvent();
                break;
        }
    }

    @Override
    public void handleInGateTypePopUpDoneButton(String type) {
        // Bobtail from the dialog reuses the card's path rather than opening a create screen.
        if (type.equalsIgnoreCase(FGMEnum.BOBTAIL.getValue())) {
            bobtailCardClickEvent();
        } else {
            Intent intent = null;
            if (type.equalsIgnoreCase(FGMEnum.CHASSIS_ONLY.getValue())) {
                intent = new Intent(this, CreateInGateChassisActivity.class);
            } else if (type.equalsIgnoreCase(FGMEnum.CONTAINER.getValue())) {
                intent = new Intent(this, CreateInGateContainerActivity.class);
            } else if (type.equalsIgnoreCase(FGMEnum.TRAILER.getValue())) {
                intent = new Intent(this, CreateInGateTrailerActivity.class);
            }
            // The creating-new flag is cached for every non-bobtail type, while a screen opens
            // only for the three types matched above.
            cacheManager.putToCache("FGM_GOTOTERMINAL_INGATE_CREATING_NEW", true);
            if(intent!=null){
                intent.putExtra("INGATE_CREATED_FOR",type);
                startActivity(intent);
            }
        }
    }
}
