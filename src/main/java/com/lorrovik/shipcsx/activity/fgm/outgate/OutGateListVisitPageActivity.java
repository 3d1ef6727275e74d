/*
 * Shows the approved out-gate visits for the module chosen earlier and sends a tapped visit on to
 * the next screen. On every resume it requests the list through the shared
 * fgmCommonWebServiceManager, and the results arrive in the listener methods registered in
 * onCreateOverridden. The search box filters the adapter as the text changes. In the out-gate
 * module a tap caches the visit and opens its detail page. In the go-to-terminal module a tap
 * starts a chain of server calls (validate mission, validate visit, fetch visit details) in which
 * each callback starts the next and all of them read mSelectedVisit, until the visit is stored in
 * the cached mission request and the edit or review screen opens.
 */
package com.lorrovik.shipcsx.activity.fgm.outgate;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.fgm.gototerminal.GoToTerminalReviewActivity;
import com.lorrovik.shipcsx.adapter.OutGateVisitListAdapter;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.enums.fgm.FGMEnum;
import com.lorrovik.shipcsx.model.enums.fgm.FGMMissionPOCEnum;
import com.lorrovik.shipcsx.model.enums.fgm.FGMModule;
import com.lorrovik.shipcsx.model.fgm.EquipmentDetailModel;
import com.lorrovik.shipcsx.model.fgm.VisitModel;
import com.lorrovik.shipcsx.model.fgm.gototerminal.createmission.request.GoToTerminalCreateMissionRequestModel;
import com.lorrovik.shipcsx.model.fgm.gototerminal.validatemission.response.ValidateMissionResponseModel;
import com.lorrovik.shipcsx.model.fgm.response.ApprovedVisitResponseModel;
import com.lorrovik.shipcsx.model.fgm.response.ValidateVisitResponseModel;
import com.lorrovik.shipcsx.model.fgm.response.VisitDetailResponseModel;
import com.lorrovik.shipcsx.model.fgm.response.VisitSubmitResponseModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.fgm.FGMCommonWebServiceManager;
import com.lorrovik.shipcsx.util.fgm.FGMUtils;
import com.lorrovik.shipcsx.view.CustomTextView;
import com.lorrovik.shipcsx.view.fgm.ingate.IDialogListner;
import com.lorrovik.shipcsx.view.fgm.ingate.InGateCreateDialog;

import java.util.List;

public class OutGateListVisitPageActivity extends AbstractBaseActivity implements View.OnClickListener, TextView.OnEditorActionListener,
		AdapterView.OnItemClickListener, FGMCommonWebServiceManager.FGMApprovedVisitsListener,
		FGMCommonWebServiceManager.FGMVisitDetailListener, FGMCommonWebServiceManager.FGMValidateMissionListener, IDialogListner,
		FGMCommonWebServiceManager.FGMCreateVisitListener {

	/**
	 * Read from the cache in init and used only in the go-to-terminal module; it may be null in
	 * the out-gate module.
	 */
	private GoToTerminalCreateMissionRequestModel mGoToTerminalCreateMissionRequestModel;
	private ListView mListVisits;
	private EditText mEtSearchBox;
	private CustomTextView mEmptyView, mTvCreateNew, mTvErrorCard;
	private Button mBtnCancel;
	/**
	 * The visit tapped last, kept across the asynchronous validation chain; when another visit is
	 * tapped, this one's checked flag is cleared.
	 */
	private VisitModel mSelectedVisit;
	private OutGateVisitListAdapter mOutGateVisitListAdapter;
	private FGMModule mSelectedModule;
	/**
	 * True only in the go-to-terminal module when FGMUtils finds a non-agreement chassis keep on
	 * the in-gate visit; chassis or trailer visits are then refused and the adapter is told.
	 */
	private boolean mIsGotoTerimanlChassisKeep;

	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		// Listeners are registered before any request is made, so every response lands in this
		// activity's callbacks.
		super.onCreateOverridden(savedInstanceState);
		fgmCommonWebServiceManager.setApprovedVisitsListener(this);
		fgmCommonWebServiceManager.setVisitDetailListener(this);
		fgmCommonWebServiceManager.setValidateMissionListener(this);
		fgmCommonWebServiceManager.setCreateVisitListener(this);
		setContentView(R.layout.fgm_outgate_landing_page);
		// Views must be found first, because init hides mTvCreateNew and setListeners attaches
		// handlers to the found views.
		initViewHolder();
		init();
		setListeners();
	}

	@Override
	protected void onResumeOverridden() {
		super.onResumeOverridden();
		// Fetching on each resume refreshes the list after the user comes back from the create,
		// detail or review screens.
		fetchApprovedVisitList();
	}

	private void fetchApprovedVisitList() {
		// Outside the go-to-terminal module the request goes out with a null terminal id.
		String terminalId = null;
		if (mSelectedModule.equals(FGMModule.GO_TO_TERMINAL)) {
			terminalId = mGoToTerminalCreateMissionRequestModel.getTerminalDetailModel().getTerminalId();
		}
		fgmCommonWebServiceManager.fetchApprovedVisitList(terminalId, FGMEnum.OUT_GATE.getValue());
	}

	private void setListeners() {
		mTvCreateNew.setOnClickListener(this);
		mListVisits.setOnItemClickListener(this);
		mBtnCancel.setOnClickListener(this);
		mEtSearchBox.setOnEditorActionListener(this);
		mEtSearchBox.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The cancel button is enabled only for non-blank text; for example "  " trims to
				// an empty string and disables it.
				if (s.toString().trim().length() > 0) {
					mBtnCancel.setEnabled(true);
				} else {
					mBtnCancel.setEnabled(false);
				}
				// The adapter is null until the first list arrives, so text typed earlier only
				// toggles the button and filters nothing.
				if (mOutGateVisitListAdapter != null) {
					mOutGateVisitListAdapter.getFilter().filter(s.toString().trim());
				}

			}
		});
	}

	public void showEmptyView(int emptyMsgResId) {
		mListVisits.setVisibility(View.GONE);
		mEmptyView.setText(emptyMsgResId);
		mEmptyView.setVisibility(View.VISIBLE);
	}

	public void hideEmptyView() {
		mListVisits.setVisibility(View.VISIBLE);
		mEmptyView.setVisibility(View.GONE);
		// Returns the list to its first row after new data is shown.
		mListVisits.setSelectionAfterHeaderView();
	}

	private void cancelSearchClicked() {
		// Clearing the text fires afterTextChanged, which resets the filter and disables the
		// cancel button.
		mEtSearchBox.setText("");
		CommonUtils.hideSoftKeyboard(this);
		mEtSearchBox.clearFocus();
	}

	private void nextButtonForMissionClickEvent() {
		CommonUtils.hideSoftKeyboard(this);
		validateMissionFromServer();
	}

	private void addNewButtonClickEvent() {
		// The equipment type picked in the dialog comes back through
		// handleInGateTypePopUpDoneButton.
		InGateCreateDialog inGateCreateDialog = new InGateCreateDialog(this, R.string.fgm_outgate_create_dialog_title);
		inGateCreateDialog.init();

	}

	private void initViewHolder() {
		mTvErrorCard = (CustomTextView) findViewById(R.id.tv_error_msg);
		mTvErrorCard.setVisibility(View.GONE);
		mListVisits = (ListView) findViewById(R.id.lv_visits);
		mEtSearchBox = (EditText) findViewById(R.id.et_search);
		mEmptyView = (CustomTextView) findViewById(R.id.tv_empty_msg);
		mEmptyView.setText(getString(R.string.fgm_no_records_found));
		mBtnCancel = (Button) findViewById(R.id.btn_cancel_search);
		mEtSearchBox.setHint(R.string.fgm_outgate_landing_search_hint);
		mTvCreateNew = (CustomTextView) findViewById(R.id.tv_create_new);
		CommonUtils.setAllCaps(mEtSearchBox);
		mBtnCancel.setEnabled(false);
	}

	private void init() {
		// The cache must hold FGM_SELECTED_MODULE, because equals is called on it below; the
		// go-to-terminal module also needs the mission request model.
		mGoToTerminalCreateMissionRequestModel = (GoToTerminalCreateMissionRequestModel) cacheManager
				.getFromCache("FGM_GOTOTERMINAL_CREATE_MISSION_REQUEST_MODEL");
		mSelectedModule = (FGMModule) cacheManager.getFromCache("FGM_SELECTED_MODULE");
		setDefaultBackButton();
		setTitle(R.string.fgm_outgate_landing_screen_title);
		if (mSelectedModule.equals(FGMModule.GO_TO_TERMINAL)) {
			// Creating a new visit is offered only outside the go-to-terminal module.
			mTvCreateNew.setVisibility(View.GONE);
			mIsGotoTerimanlChassisKeep = FGMUtils.checkNonAgreementChassisKeep(mGoToTerminalCreateMissionRequestModel.getInGateVisit());
		} else {
			mIsGotoTerimanlChassisKeep = false;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_create_new:
			addNewButtonClickEvent();
			break;
		case R.id.btn_cancel_search:
			cancelSearchClicked();
			break;
		}

	}

	@Override
	public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		// The search action only hides the keyboard and consumes the event by returning true,
		// because filtering already happens as the user types.
		if (view.getId() == R.id.et_search) {
			switch (actionId) {
			case EditorInfo.IME_ACTION_SEARCH:
				CommonUtils.hideSoftKeyboard(this);
				return true;
			}
		}
		return false;
	}

	private void fetchVisitDetails(String visitId) {
		fgmCommonWebServiceManager.fetchVisitDetails(visitId, FGMEnum.OUT_GATE.getValue());
	}

	private void showErrorOnCard(String errorMsg) {
		mTvErrorCard.setText(errorMsg);
		mTvErrorCard.setVisibility(View.VISIBLE);
	}

	private void hideErrorCard() {
		mTvErrorCard.setVisibility(View.GONE);
	}

	private void displayData(List<VisitModel> visitList) {
		// A new adapter is built for each fetch, and the chassis-keep flag is set before
		// setAdapter so the rows are drawn with it.
		mOutGateVisitListAdapter = new OutGateVisitListAdapter(getBaseActivityDelegate(), visitList);
		if (mIsGotoTerimanlChassisKeep) {
			mOutGateVisitListAdapter.setGotoTerminalChassisKeep();
		}
		mListVisits.setAdapter(mOutGateVisitListAdapter);

	}

	@Override
	public void onApprovedVisitsFetched(ApprovedVisitResponseModel fgmApprovedVisitResponseModel) {
		// Shows the empty view when either the visits wrapper is null or its list is null or
		// empty.
		if (null == fgmApprovedVisitResponseModel.getVisits()
				|| CommonUtils.isCollectionNullOrEmpty(fgmApprovedVisitResponseModel.getVisits().getVisit())) {
			showEmptyView(R.string.fgm_no_records_found);
		} else {
			displayData(fgmApprovedVisitResponseModel.getVisits().getVisit());
			hideEmptyView();
		}

	}

	@Override
	public void onVisitDetailsFetched(VisitDetailResponseModel fgmVisitDetailModel) {
		GoToTerminalCreateMissionRequestModel goToTerminalCreateMissionRequestModel = (GoToTerminalCreateMissionRequestModel) cacheManager
				.getFromCache("FGM_GOTOTERMINAL_CREATE_MISSION_REQUEST_MODEL");
		goToTerminalCreateMissionRequestModel.setOutGateVisit(fgmVisitDetailModel.getVisit());
		EquipmentDetailModel equipmentDetailModel = null;
		if (fgmVisitDetailModel.getVisit().getEquipments() != null
				&& fgmVisitDetailModel.getVisit().getEquipments().getEquipment() != null) {
			equipmentDetailModel = FGMUtils.getEquipmentDetailObject(fgmVisitDetailModel.getVisit().getEquipments().getEquipment());
		}
		// If no equipment detail could be derived from the visit, no screen is opened.
		if (equipmentDetailModel != null) {
			// Flagged visits go to the edit screen, others straight to review
			if (!CommonUtils.isAllNullOrEmpty(fgmVisitDetailModel.getVisit().getFlagCount())
					&& Integer.parseInt(fgmVisitDetailModel.getVisit().getFlagCount()) > 0) {
				// Flagged visits reopen the create screen in edit mode, passing the equipment type
				// of the derived detail.
				Intent intent = new Intent(this, OutGateCreateVisitActivity.class);
				intent.putExtra("INGATE_CREATED_FOR", equipmentDetailModel.getEquipmentType());
				intent.putExtra("EXTRA_DATA", "EXTRA_IS_EDIT");
				startActivity(intent);
			} else {
				invokeIntent(GoToTerminalReviewActivity.class);
			}
		}

	}

	// Listener Implementations

	// Listener to handle the click listener for list page data
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is taken from the adapter, so a position in a filtered list maps to the
		// filtered row.
		VisitModel selectedVisit = (VisitModel) mOutGateVisitListAdapter.getItem(position);
		if (mSelectedModule.equals(FGMModule.GO_TO_TERMINAL)) {
			// Refused path: the first equipment's type is shown as an error on the card and the
			// visit is marked red; no server call is made.
			if (mIsGotoTerimanlChassisKeep && FGMUtils.checkForChassisOrTrailer(selectedVisit)) {
				EquipmentDetailModel detailModel = selectedVisit.getEquipments().getEquipment().get(0);
				isErrorOnEquipmentTypeSelection(detailModel.getEquipmentType());
				// The previous selection is unchecked; its red mark is cleared only when it is a
				// different visit from the one just tapped.
				if (mSelectedVisit != null) {
					mSelectedVisit.setChecked(false);
					if (!selectedVisit.getId().equals(mSelectedVisit.getId())) {
						mSelectedVisit.setRedBackGround(false);
					}
				}
				selectedVisit.setChecked(true);
				mSelectedVisit = selectedVisit;
				mSelectedVisit.setRedBackGround(true);
				mOutGateVisitListAdapter.notifyDataSetChanged();

			} else {
				// Normal path: clears any error, makes this visit the only checked one and starts
				// mission validation.
				hideErrorCard();
				if (mSelectedVisit != null) {
					mSelectedVisit.setChecked(false);
					if (!selectedVisit.getId().equals(mSelectedVisit.getId())) {
						mSelectedVisit.setRedBackGround(false);
					}
				}
				selectedVisit.setChecked(true);
				mSelectedVisit = selectedVisit;
				mOutGateVisitListAdapter.notifyDataSetChanged();
				nextButtonForMissionClickEvent();
			}
		} else if (mSelectedModule.equals(FGMModule.OUT_GATE)) {
			// The out-gate detail page reads the chosen visit from this cache key.
			CacheManager.getInstance().putToCache("FGM_OUT_GATE_VISIT_SELECTED", selectedVisit);
			invokeIntent(OutGateDetailPageActivity.class);
		}

	}

	// validate API Server Response
	@Override
	public void onValidateMissionResponse(ValidateMissionResponseModel validateMissionResponseModel) {
		// Return code "0" counts as success and moves on to visit validation; any other code ends
		// the chain here.
		if (validateMissionResponseModel.getReturnStatus().getReturnCode().equals("0")) {
			validateVisitFromServer();
		} else {
			// A GOS error is shown as an alert, any other FGM error is shown on the card, and a
			// response with neither gets the default error alert.
			if (FGMUtils.checkErrorInFGMResponse(validateMissionResponseModel.getReturnStatus())) {
				if (FGMUtils.isGosErrorPresent(validateMissionResponseModel.getReturnStatus())) {
					showAlert(FGMUtils.getGOSErrorFromFGMResponse(validateMissionResponseModel.getReturnStatus()), false);
				} else {
					String errorMsg = FGMUtils.getErrorFromFGMResponse(validateMissionResponseModel.getReturnStatus());
					showErrorOnCard(errorMsg);
				}
			} else {
				showErrorAlert(getString(R.string.error_message_default), false);
			}
			// Marks the failed visit red so the user can see which row was refused.
			mSelectedVisit.setRedBackGround(true);
		}

	}

	private boolean isErrorOnEquipmentTypeSelection(String equipmnetType) {
		hideErrorCard();
		// Returns true only when chassis keep applies and the type is trailer or chassis-only; a
		// null or empty type returns false. The card is cleared first so an old error never stays.
		// In the out-gate module the flag is false, so this is always false.
		if (!CommonUtils.isAllNullOrEmpty(equipmnetType) && mIsGotoTerimanlChassisKeep) {
			if (equipmnetType.equalsIgnoreCase(FGMEnum.TRAILER.getValue())) {
				showErrorOnCard(getString(R.string.fgm_mission_invalid_flow_trailer_msg));
				return true;
			} else if (equipmnetType.equalsIgnoreCase(FGMEnum.CHASSIS_ONLY.getValue())) {
				showErrorOnCard(getString(R.string.fgm_mission_invalid_flow_bare_chassis_only_msg));
				return true;
			}
		}
		return false;
	}

	/**
	 * Handle the Flow for the Equipments for in gate Create New Screen
	 */
	@Override
	public void handleInGateTypePopUpDoneButton(String equipmentType) {
		// The create screen opens only when the chosen type is not refused; otherwise the error
		// card stays visible.
		if (!isErrorOnEquipmentTypeSelection(equipmentType)) {
			hideErrorCard();
			Intent intent = new Intent(this, OutGateCreateVisitActivity.class);
			intent.putExtra("EXTRA_DATA", "EXTRA_IS_CREATE_NEW");
			intent.putExtra("INGATE_CREATED_FOR", equipmentType);
			startActivity(intent);
		}
	}

	private boolean isDATVisitCreateModule() {
		return null != mGoToTerminalCreateMissionRequestModel && mGoToTerminalCreateMissionRequestModel.isSecondMission();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	private void validateMissionFromServer() {
		fgmCommonWebServiceManager.validateMission(mSelectedVisit);
	}

	private void validateVisitFromServer() {
		// A successful response arrives in onVisitValidated.
		fgmCommonWebServiceManager.validateVisit(mSelectedVisit, true, true, FGMMissionPOCEnum.SELECT_MISSION_VISIT.getValue());
	}

	@Override
	public void onVisitValidated(ValidateVisitResponseModel visitResponseModel) {
		// Last step of the chain: requests the details of the visit that started it, which arrive
		// in onVisitDetailsFetched.
		fetchVisitDetails(mSelectedVisit.getId());

	}

	@Override
	public void onVisitUpdated(VisitSubmitResponseModel visitResponseModel, VisitModel submittedModel) {
		// Do Nothing

	}

	@Override
	public void onVisitSubmitted(VisitSubmitResponseModel visitSubmitResponseModel, VisitModel submittedModel) {
		// Not used Here

	}

}
