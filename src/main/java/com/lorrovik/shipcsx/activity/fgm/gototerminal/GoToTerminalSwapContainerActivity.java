/*
 * Drives the edit screen for the container and optional chassis of the out-gate visit inside a
 * go-to-terminal swap mission. onCreateOverridden takes the visit from the cached submit-mission
 * response and fills the fields through setViewEditMode. The text watchers, the Load/Empty tabs,
 * the seal callback and the defect toggle each update boolean fill flags, and enableSaveButton
 * combines those flags to enable the Done button. Pressing Done copies the fields into mVisit in
 * setVisitData and sends a request through fgmCommonWebServiceManager, whose callbacks either show
 * flags or errors on the card or move on to the next swap screen. The DefectListManager and
 * TerminalListManager singletons and several cacheManager keys are shared with the picker and
 * review screens; clearCache drops the defect state before leaving.
 */
package com.lorrovik.shipcsx.activity.fgm.gototerminal;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.common.CommonWebView;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.AbstractResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.fgm.ingate.manager.DefectListManager;
import com.lorrovik.shipcsx.fgm.ingate.manager.TerminalListManager;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.model.enums.MaxLength;
import com.lorrovik.shipcsx.model.enums.WebServiceResponseContainerTags;
import com.lorrovik.shipcsx.model.enums.fgm.FGMEnum;
import com.lorrovik.shipcsx.model.enums.fgm.FGMMissionPOCEnum;
import com.lorrovik.shipcsx.model.fgm.DefectCodeDetailModel;
import com.lorrovik.shipcsx.model.fgm.DefectCodeListModel;
import com.lorrovik.shipcsx.model.fgm.EquipmentDetailModel;
import com.lorrovik.shipcsx.model.fgm.EquipmentSizeModel;
import com.lorrovik.shipcsx.model.fgm.EquipmentsListModel;
import com.lorrovik.shipcsx.model.fgm.ReservationModel;
import com.lorrovik.shipcsx.model.fgm.ReturnStatus;
import com.lorrovik.shipcsx.model.fgm.SealListModel;
import com.lorrovik.shipcsx.model.fgm.TerminalDetailModel;
import com.lorrovik.shipcsx.model.fgm.VisitModel;
import com.lorrovik.shipcsx.model.fgm.gototerminal.createmission.request.GoToTerminalCreateMissionRequestModel;
import com.lorrovik.shipcsx.model.fgm.gototerminal.submitmission.response.SubmitMissionDetailModel;
import com.lorrovik.shipcsx.model.fgm.gototerminal.submitmission.response.SubmitMissionResponseModel;
import com.lorrovik.shipcsx.model.fgm.gototerminal.validatemission.response.ValidateMissionResponseModel;
import com.lorrovik.shipcsx.model.fgm.ingate.request.TerminalListRequestModel;
import com.lorrovik.shipcsx.model.fgm.ingate.response.CodeModel;
import com.lorrovik.shipcsx.model.fgm.ingate.response.InGateTerminalListModel;
import com.lorrovik.shipcsx.model.fgm.ingate.response.Seals;
import com.lorrovik.shipcsx.model.fgm.ingate.response.TerminalHeaderModel;
import com.lorrovik.shipcsx.model.fgm.ingate.response.TerminalListModel;
import com.lorrovik.shipcsx.model.fgm.ingate.response.TerminalModel;
import com.lorrovik.shipcsx.model.fgm.ingate.response.TerminalParentModel;
import com.lorrovik.shipcsx.model.fgm.response.UpdateEquipmentSizeResponseModel;
import com.lorrovik.shipcsx.model.fgm.response.UpdateVisitToOwnerkeepChassisResponseModel;
import com.lorrovik.shipcsx.model.fgm.response.ValidateVisitResponseModel;
import com.lorrovik.shipcsx.model.fgm.response.VisitSubmitResponseModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.JsonUtils;
import com.lorrovik.shipcsx.util.fgm.FGMCommonWebServiceManager;
import com.lorrovik.shipcsx.util.fgm.FGMUtils;
import com.lorrovik.shipcsx.view.CustomEditText;
import com.lorrovik.shipcsx.view.fgm.ingate.DefectListItemView;
import com.lorrovik.shipcsx.view.fgm.ingate.EquipmentSizeDialog;
import com.lorrovik.shipcsx.view.fgm.ingate.EquipmentSizeDialogListener;
import com.lorrovik.shipcsx.view.fgm.ingate.IDeleteListener;
import com.lorrovik.shipcsx.view.fgm.ingate.IDialogListner;
import com.lorrovik.shipcsx.view.fgm.ingate.INotifySealsFilled;
import com.lorrovik.shipcsx.view.fgm.ingate.InGateCreateDialog;
import com.lorrovik.shipcsx.view.fgm.ingate.SealsInputHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * Implements the web-service listener interfaces so that fgmCommonWebServiceManager reports
 * results back to this activity. The listeners are registered at the start of onCreateOverridden,
 * before any request can be sent.
 */
public class GoToTerminalSwapContainerActivity extends AbstractBaseActivity implements View.OnClickListener, IDeleteListener, INotifySealsFilled, FGMCommonWebServiceManager.FGMCreateVisitListener,
		FGMCommonWebServiceManager.FGMValidateMissionListener, IDialogListner, FGMCommonWebServiceManager.FGMUpdateOwnerKeepChassisListener, FGMCommonWebServiceManager.FGMUpdateEquipmentSizeListener {

	private static final String LOG_TAG = GoToTerminalSwapContainerActivity.class.getSimpleName();

	/**
	 * Return code that every response handler here compares against to decide success. Some
	 * compare with equals and others with equalsIgnoreCase.
	 */
	private static final String ERROR_CODE_SUCCESS = "0";

	private TextView tvEquiptype;

	private String userId;
	private UserModel mUser;
	private ScrollView scroll;
	/**
	 * Set by every edit handler and reset at the end of setViewEditMode, so values filled in
	 * programmatically do not count as edits. onBackPressed reads it to decide whether to ask
	 * before discarding changes.
	 */
	private boolean isDataChanged;

	private TextView tvSaveButton;
	private RelativeLayout rlTerminals;
	/**
	 * The single favourite terminal from the terminal list, or null when the list has zero
	 * favourites or more than one.
	 */
	private TerminalParentModel tmFavrite;
	/**
	 * Required by enableSaveButton before any other field is considered. It is set by the terminal
	 * label updates and by the terminal result in onActivityResult.
	 */
	private boolean isTerminalSelected;
	/**
	 * The four fill flags below must all be true for Done to be enabled. The watchers set them
	 * from field length, and enableSaveButton forces the two chassis flags to true when both
	 * chassis fields are empty.
	 */
	private boolean isEquipInitialFilled;
	private boolean isEquipInitialNumFilled;
	private boolean isChassisInitialNumFilled;
	private boolean isChassisNumFilled;

	private TextView tvSelectTerminal;
	private TextView tvSelectDefects;
	private RelativeLayout rlDefects;
	/**
	 * True only after setDefectList finds a non-empty shared defect list, and cleared by
	 * resetDefectUI. checkToggleButtonStatusAndUpdate requires it whenever the defect toggle is
	 * checked.
	 */
	private boolean isChassisDefectSelected;
	private LinearLayout llContainerView;
	private ToggleButton toggelButton;
	private ToggleButton toggleKeepChassis;

	private CustomEditText etChassisInitials;
	private CustomEditText etChassisNumber;

	private TextView tvBtnLoad;
	private TextView tvBtnEmpty;
	private View viewSeals;
	/**
	 * Mirrors the Load/Empty tab. handleLoadEmptyTab sets it, and setVisitData uses it to decide
	 * whether seals are sent.
	 */
	private boolean isLoaded;
	/**
	 * Reported by SealsInputHandler through allSealsFilled. enableSaveButton also forces it to
	 * true for a loaded container outside the create-mission flow.
	 */
	private boolean isAllSealsFiled;
	/**
	 * Set in onVisitSubmitted during mission creation. While it is true, onResumeOverridden keeps
	 * the edit title and the equipment-type dialog stays closed.
	 */
	private boolean isOnCreateMissionBack;

	private RelativeLayout rlInGateError;
	private TextView tvInGateError;

	private CustomEditText etEquipmentInitials;
	private CustomEditText etEquipmentNumber;

	private Button mBtnReservationBtn;
	private ReservationModel mReservation;
	/**
	 * Set when the reservation web page is opened, so that onResumeOverridden can rerun the save
	 * flow once the user comes back.
	 */
	private Boolean mReservationBtnPressed;

	/**
	 * Visit being edited. Each successful server response replaces it with the visit returned by
	 * the server.
	 */
	private VisitModel mVisit;
	private boolean isCreatingMission;
	private DefectListItemView defectListItemView;
	private SubmitMissionDetailModel mSubmitMissionDetailModel;
	private SealsInputHandler mSealsInputHandler;
	private boolean isEditMode;
	private boolean isEditFromReview;

	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult.
	 */
	private static final int REQUEST_SELECT_TERMINAL = 17;
	private static final int REQUEST_SELECT_DEFECTS = 18;

	/**
	 * Tracks whether the container number is non-empty. Every change also marks the form as edited
	 * and re-evaluates the Done button.
	 */
	TextWatcher textWatcherEquipmentNumber = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {
			if (s.length() == 0) {
				isEquipInitialNumFilled = false;
			} else {
				isEquipInitialNumFilled = true;
			}
			isDataChanged = true;
			enableSaveButton();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}
	};

	/**
	 * Tracks whether the container initials are non-empty, using the same edited flag and button
	 * recheck as the number watcher.
	 */
	TextWatcher textWatcherEquipmentInitials = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {
			if (s.length() == 0) {
				isEquipInitialFilled = false;
			} else {
				isEquipInitialFilled = true;
			}
			// move to the number field once the initials are complete
			if (s.length() == MaxLength.EQUIPMENT_INITIAL.getValue()) {
				etEquipmentNumber.requestFocus();
			}
			isDataChanged = true;
			enableSaveButton();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}
	};

	/**
	 * Chassis number counterpart of the container watchers. Its flag can still be overridden by
	 * enableSaveButton when both chassis fields are empty.
	 */
	TextWatcher textWatcherChassisNumber = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {
			if (s.length() == 0) {
				isChassisNumFilled = false;
			} else {
				isChassisNumFilled = true;
			}
			isDataChanged = true;
			enableSaveButton();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}
	};

	/**
	 * Chassis initials counterpart. It jumps focus at the same MaxLength.EQUIPMENT_INITIAL length
	 * as the container initials.
	 */
	TextWatcher textWatcherChassisInitials = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {
			if (s.length() == 0) {
				isChassisInitialNumFilled = false;
			} else {
				isChassisInitialNumFilled = true;
			}
			// move to the number field once the initials are complete
			if (s.length() == MaxLength.EQUIPMENT_INITIAL.getValue()) {
				etChassisNumber.requestFocus();
			}
			isDataChanged = true;
			enableSaveButton();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}
	};

	/**
	 * The order matters here. Listeners are registered first, the layout is inflated before
	 * initView looks up views, and setViewEditMode runs after initView because it writes into
	 * those views and into the seal handler that initView creates.
	 */
	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);

		fgmCommonWebServiceManager.setCreateVisitListener(this);
		fgmCommonWebServiceManager.setValidateMissionListener(this);
		fgmCommonWebServiceManager.setUpdateOwnerKeepChassisListener(this);
		fgmCommonWebServiceManager.setUpdateEquipmentSizeListener(this);

		setContentView(R.layout.fgm_swap_container);

		setDefaultBackButton(R.string.back);
		setNextButton(R.string.save, this);

		isCreatingMission = false;
		// The cast relies on the submit-mission response already being cached by an earlier
		// screen.
		SubmitMissionResponseModel submitMissionResponseModel = (SubmitMissionResponseModel) cacheManager.getFromCache("FGM_GOTOTERMINAL_SUBMIT_MISSION_RESPONSE_MODEL");
		mSubmitMissionDetailModel = submitMissionResponseModel.getMission();

		// Picks the out-gate visit that has a non-empty id. If several visits qualify, the last
		// one in the list wins.
		if (mSubmitMissionDetailModel.getVisits() != null) {
			List<VisitModel> visitList = mSubmitMissionDetailModel.getVisits().getVisit();
			for (VisitModel visit : visitList) {
				if (visit.getType().equals(FGMEnum.OUT_GATE.getValue())) {
					if (!CommonUtils.isAllNullOrEmpty(visit.getId())) {
						mVisit = visit;
					}
				}
			}

		}

		// Both edit flags are set unconditionally. As a result, setViewEditMode runs below and
		// onBackPressed returns to the review screen.
		isEditMode = true;
		isEditFromReview = true;
		setTitle(R.string.fgm_ingate_edit_in_gate_title);

		// Replaces the Back/Save buttons set a few lines above with rounded Cancel/Done buttons.
		setDefaultRoundedBackButton(R.string.cancel);
		setRoundedNextButton(R.string.common_done_action, this);

		// userId is filled only when a user is cached. fetchTerminalList still reads
		// mUser.getCdl() directly.
		mUser = (UserModel) cacheManager.getFromCache("AUTHENTICATED_USER");
		if (mUser != null) {
			userId = mUser.getUserId();
		}

		initView();
		if (isEditFromReview || isEditMode) {
			setViewEditMode();
		}

	}

	/**
	 * Fills the form from mVisit. Setting text fires the watchers, which mark the form as edited,
	 * so isDataChanged is cleared again at the end. Container entries set the initials, number and
	 * load state. Chassis entries set their fields and any defects. The isLoaded string counts as
	 * loaded only when Boolean.valueOf accepts it, which means "true" in any case.
	 */
	private void setViewEditMode() {

		EquipmentsListModel equipmentsListModel = mVisit.getEquipments();
		if (equipmentsListModel != null) {
			List<EquipmentDetailModel> equipmentDetailModelsList = equipmentsListModel.getEquipment();
			for (EquipmentDetailModel equipmentDetailModel : equipmentDetailModelsList) {
				if (equipmentDetailModel.getEquipmentType().equalsIgnoreCase(FGMEnum.CONTAINER.getValue())) { // Equipment-Container
					etEquipmentInitials.setText(equipmentDetailModel.getEquipmentInitial());
					etEquipmentNumber.setText(equipmentDetailModel.getEquipmentNumber());
					isEquipInitialFilled = true;
					isEquipInitialNumFilled = true;
					if (Boolean.valueOf(equipmentDetailModel.getIsLoaded())) { // Loaded
						// The Load tab must be shown before seals are filled, because
						// handleLoadEmptyTab(false) attaches the seal view that
						// fillListAndShowItem writes into.
						handleLoadEmptyTab(false);
						isLoaded = true;
						SealListModel sealListModel = equipmentDetailModel.getSeals();
						if (sealListModel != null) {
							List<String> sealStringsList = sealListModel.getSeal();
							if (!CommonUtils.isCollectionNullOrEmpty(sealStringsList)) {
								// Seal strings are wrapped in Seals objects because the seal
								// handler works with that type.
								List<Seals> sealsList = new ArrayList<Seals>();
								for (String seal : sealStringsList) {
									Seals s = new Seals();
									s.setSeal(seal);
									sealsList.add(s);
								}

								mSealsInputHandler.fillListAndShowItem(sealsList);

								isAllSealsFiled = true;
							}
						}
					}
				} else if (equipmentDetailModel.getEquipmentType().equalsIgnoreCase(FGMEnum.CHASSIS_ONLY.getValue())) { // Equipment-Chassis
					etChassisInitials.setText(equipmentDetailModel.getEquipmentInitial());
					etChassisNumber.setText(equipmentDetailModel.getEquipmentNumber());
					isChassisInitialNumFilled = true;
					isChassisNumFilled = true;

					DefectCodeListModel defectsCode = equipmentDetailModel.getDefectsCode();

					if (defectsCode != null) {
						List<DefectCodeDetailModel> defectCodeLists = defectsCode.getCode();
						if (!CommonUtils.isCollectionNullOrEmpty(defectCodeLists)) {
							// The shared list is cleared first so that defects left from an
							// earlier screen do not mix with this visit's defects.
							DefectListManager.getInstance().clearList();
							// Getting the defects in CodeModel format and setting to defectList
							List<CodeModel> codeModelList = new ArrayList<CodeModel>();
							for (DefectCodeDetailModel defectCodeDetailModel : defectCodeLists) {
								CodeModel cm = new CodeModel();
								cm.setId(defectCodeDetailModel.getId());
								cm.setDescription(defectCodeDetailModel.getDescription());
								cm.setDefect(defectCodeDetailModel.getDefect());
								cm.setLocation(defectCodeDetailModel.getLocation());
								codeModelList.add(cm);
							}
							DefectListManager.getInstance().setSelectedDefectList(codeModelList);
							// set the defects
							setDefectList();

							// Set the flag on toggle button
							toggelButton.setChecked(true);
						}
					}

				}
			}
		}

		// In the create-mission flow, the terminal becomes a fixed label and the validation errors
		// are shown.
		if (isCreatingMission) {
			updateViewCreateMission();
		}

		enableSaveButton();
		isDataChanged = false;
		clearFocus();
	}

	/**
	 * Builds an HTML message joined with <br/>. A missing-seals error is added when
	 * checkSealsForContainerTrailer returns false, and a container-without-chassis error when
	 * checkContainerWithoutChassis returns true. Flag text is appended only if updateFlagCardView
	 * already made the card visible. For example, a loaded container with no seals and no chassis
	 * produces two lines, and the chassis fields are drawn with red backgrounds.
	 */
	private void updateViewCreateMission() {

		// A flag count of exactly "0" skips the flag card. Any other count goes through
		// updateFlagCardView, which parses it.
		if (!mVisit.getFlagCount().equals("0")) {
			updateFlagCardView();
		}

		updateTerminalView();

		String seperator = "<br/>";
		String containerWithOutChasis = getResources().getString(R.string.fgm_container_without_chassis_error) + seperator;
		String loadedContainerWithoutSealsError = getResources().getString(R.string.fgm_equipment_without_seals_error) + seperator;
		String errorNotificationMessage = "";

		boolean equipmentId = FGMUtils.checkSealsForContainerTrailer(mVisit);
		if (!equipmentId) {
			errorNotificationMessage = errorNotificationMessage + loadedContainerWithoutSealsError;
		}
		boolean containerChassis = FGMUtils.checkContainerWithoutChassis(mVisit);
		if (containerChassis) {
			errorNotificationMessage = errorNotificationMessage + containerWithOutChasis;
		}

		if (rlInGateError.getVisibility() == View.VISIBLE) {
			errorNotificationMessage = errorNotificationMessage + FGMUtils.getFlagsCombinedStringNonSpan(mVisit.getFlagsMerged());
		}

		if (errorNotificationMessage.length() > 0) {
			tvInGateError.setText(Html.fromHtml(errorNotificationMessage));
			rlInGateError.setVisibility(View.VISIBLE);

			if (containerChassis) {
				etChassisInitials.setBackgroundResource(R.drawable.ic_error_field_half);
				etChassisNumber.setBackgroundResource(R.drawable.ic_error_field);
			}
		}
	}

	/**
	 * Swaps the terminal picker for a read-only label showing the visit's terminal.
	 * isTerminalSelected is set only when the visit has a terminal.
	 */
	private void updateTerminalView() {

		((TextView) findViewById(R.id.tv_terminal_heading_label)).setVisibility(View.GONE);
		((RelativeLayout) findViewById(R.id.rl_terminal)).setVisibility(View.GONE);

		TextView tvSelectTerminalName = (TextView) findViewById(R.id.tv_fix_terminal_name_label);
		tvSelectTerminalName.setVisibility(View.VISIBLE);
		if (mVisit.getTerminal() != null) {
			tvSelectTerminalName.setText(mVisit.getTerminal().getTerminalName());
			isTerminalSelected = true;
		}
	}

	/**
	 * Copies the terminal from the cached create-mission request into mVisit before showing it as
	 * a fixed label. A null terminal leaves the label empty and the flag unchanged.
	 */
	private void updateTerminalView(boolean isFromTerminal) {

		GoToTerminalCreateMissionRequestModel mGoToTerminalmSubmitMissionRequestModel = (GoToTerminalCreateMissionRequestModel) cacheManager
				.getFromCache("FGM_GOTOTERMINAL_CREATE_MISSION_REQUEST_MODEL");
		TerminalDetailModel terminalDetailModel = mGoToTerminalmSubmitMissionRequestModel.getTerminalDetailModel();

		mVisit.setTerminal(terminalDetailModel);

		((TextView) findViewById(R.id.tv_terminal_heading_label)).setVisibility(View.GONE);
		((RelativeLayout) findViewById(R.id.rl_terminal)).setVisibility(View.GONE);

		TextView tvSelectTerminalName = (TextView) findViewById(R.id.tv_fix_terminal_name_label);
		tvSelectTerminalName.setVisibility(View.VISIBLE);
		if (terminalDetailModel != null) {
			tvSelectTerminalName.setText(mVisit.getTerminal().getTerminalName());
			isTerminalSelected = true;
		}
	}

	/**
	 * Shows the flag card when the parsed flag count is positive and hides it otherwise. The
	 * reservation button is hidden first and shown again only when the reservation has a non-blank
	 * self-service URL.
	 */
	private void updateFlagCardView() {
		rlInGateError.setVisibility(View.VISIBLE);
		mBtnReservationBtn.setVisibility(View.GONE);

		if (!CommonUtils.isAllNullOrEmpty(mVisit.getFlagCount()) && Integer.parseInt(mVisit.getFlagCount()) > 0) {
			Spanned flagsString = FGMUtils.getFlagsCombinedString(mVisit.getFlagsMerged());
			tvInGateError.setText(flagsString, TextView.BufferType.SPANNABLE);

			if (mReservation != null && mReservation.getSelfServiceURL() != null && mReservation.getSelfServiceURL().trim().length() != 0) {
				mBtnReservationBtn.setVisibility(View.VISIBLE);
			}

		} else {
			rlInGateError.setVisibility(View.GONE);
		}
	}

	private void setDeleteKeyListener() {
		// set all the substitute delete listener for the view.
		// if user press delete on empty text then move focus to initials.
		FGMUtils fgmUtil = new FGMUtils();
		// One delete listener is attached per initials/number pair, for the container and for the
		// chassis.
		fgmUtil.setDeleteButtonPressListener(etEquipmentInitials, etEquipmentNumber);
		fgmUtil.setDeleteButtonPressListener(etChassisInitials, etChassisNumber);
	}

	/**
	 * Looks up the views, attaches the watchers and click listeners, and caps both initials fields
	 * to the resource length in capitals. initSealContainer must run before
	 * handleLoadEmptyTab(true), because that call deletes seal rows through mSealsInputHandler.
	 * Done is disabled last, after handleLoadEmptyTab has re-evaluated it.
	 */
	private void initView() {

		FGMUtils.setupUI(this, this.findViewById(R.id.rootLayout));

		tvEquiptype = (TextView) findViewById(R.id.tv_in_gate_equptype_value);
		tvSaveButton = (TextView) findViewById(R.id.tv_next);

		rlTerminals = (RelativeLayout) findViewById(R.id.rl_terminal);
		tvSelectTerminal = (TextView) findViewById(R.id.tv_select_terminal);
		tvSelectDefects = (TextView) findViewById(R.id.tv_select_defects);
		rlDefects = (RelativeLayout) findViewById(R.id.rl_terminal_chassis_defects);
		// Defect Container View reference for displaying defect list
		llContainerView = (LinearLayout) findViewById(R.id.ll_defect_list_container_view);
		toggelButton = (ToggleButton) findViewById(R.id.btn_notify_update);
		scroll = (ScrollView) this.findViewById(R.id.parent_scroll_view);
		// Starts the form scrolled to the top.
		scroll.smoothScrollTo(0, 0);

		tvBtnEmpty = (TextView) findViewById(R.id.tv_btn_empty);
		tvBtnLoad = (TextView) findViewById(R.id.tv_btn_load);
		viewSeals = findViewById(R.id.view_add_and_remove_seal);
		rlInGateError = (RelativeLayout) findViewById(R.id.rl_in_gate_flags);
		tvInGateError = (TextView) findViewById(R.id.tv_in_gate_flags);

		etEquipmentInitials = (CustomEditText) findViewById(R.id.et_equipmement_initial);
		etEquipmentNumber = (CustomEditText) findViewById(R.id.et_equipmement_number);
		etEquipmentNumber.addTextChangedListener(textWatcherEquipmentNumber);
		etEquipmentInitials.addTextChangedListener(textWatcherEquipmentInitials);
		CommonUtils.setMaxLengthAndAllCaps(etEquipmentInitials, getResources().getInteger(R.integer.fgm_equipment_initial_max_length));

		etChassisInitials = (CustomEditText) findViewById(R.id.et_chassis_initial);
		etChassisNumber = (CustomEditText) findViewById(R.id.et_chassis_number);
		etChassisInitials.addTextChangedListener(textWatcherChassisInitials);
		etChassisNumber.addTextChangedListener(textWatcherChassisNumber);

		setDeleteKeyListener();

		CommonUtils.setMaxLengthAndAllCaps(etChassisInitials, getResources().getInteger(R.integer.fgm_equipment_initial_max_length));

		findViewById(R.id.rl_terminal_chassis_defects).setOnClickListener(this);

		toggelButton.setOnCheckedChangeListener(onCheckedChangeListener);
		rlTerminals.setOnClickListener(this);
		tvBtnEmpty.setOnClickListener(this);
		tvBtnLoad.setOnClickListener(this);
		tvSaveButton.setOnClickListener(this);

		// get the container string
		tvEquiptype.setText(getString(R.string.fgm_ingate_container));

		// The terminal list is fetched only outside the create-mission flow; its response fills
		// the terminal label.
		if (!isCreatingMission) { // no need to fetch it in create mission
			fetchTerminalList();
		}

		initSealContainer();
		// Empty is the default tab until setViewEditMode switches to Load for a loaded container.
		handleLoadEmptyTab(true);
		tvSaveButton.setEnabled(false);

		mBtnReservationBtn = (Button) this.findViewById(R.id.btn_reservation_btn);
		mBtnReservationBtn.setOnClickListener(this);
		mBtnReservationBtn.setVisibility(View.GONE);
		// Reset here so the first onResumeOverridden, which follows onCreate, does not resubmit.
		mReservationBtnPressed = false;
	}

	// Create listener to verify when a button is checked or unchecked
	CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			switch (buttonView.getId()) {

			case R.id.btn_notify_update:
				toggleDefectClicked(isChecked);
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Decides whether Done is enabled. A terminal is required first, then all four fill flags,
	 * then seals for a loaded container, then the defect rule in checkToggleButtonStatusAndUpdate.
	 * For example, with a terminal chosen, container initials and number filled, both chassis
	 * fields empty and the Empty tab selected, the chassis flags are forced true and Done is
	 * enabled unless the defect toggle is on without any defects.
	 */
	public void enableSaveButton() {

		if (!isCreatingMission) {
			String chassisInitialText = etChassisInitials.getText().toString().trim();
			String chassisNumberText = etChassisNumber.getText().toString().trim();

			// if both text are null then no need to validate anything for chassis

			if (CommonUtils.isAllNullOrEmpty(chassisInitialText) && CommonUtils.isAllNullOrEmpty(chassisNumberText)) {
				isChassisInitialNumFilled = true;
				isChassisNumFilled = true;
			} else { // you have to fill both texts

				// When only one chassis field has text, the empty one clears its own flag, so Done
				// stays disabled until both are filled or both are cleared.
				if (CommonUtils.isAllNullOrEmpty(chassisInitialText)) {
					isChassisInitialNumFilled = false;
				}

				if (CommonUtils.isAllNullOrEmpty(chassisNumberText)) {
					isChassisNumFilled = false;
				}

			}

			// Outside the create-mission flow, a loaded container does not block Done for missing
			// seals.
			if (isLoaded && !isAllSealsFiled) {
				isAllSealsFiled = true;
			}
		}

		if (isTerminalSelected) {
			if (isEquipInitialFilled && isEquipInitialNumFilled && isChassisInitialNumFilled && isChassisNumFilled) {
				if (isLoaded) {
					if (isAllSealsFiled) {
						checkToggleButtonStatusAndUpdate();
					} else {
						tvSaveButton.setEnabled(false);
					}
				} else {
					checkToggleButtonStatusAndUpdate();
				}
			} else {
				tvSaveButton.setEnabled(false);
			}
		} else {
			tvSaveButton.setEnabled(false);
		}

	}

	/**
	 * An unchecked toggle enables Done regardless of whether any defects are stored.
	 */
	public void checkToggleButtonStatusAndUpdate() {
		// if toggle button checked and defect is selected then only it will update

		if (toggelButton.isChecked()) {
			if (isChassisDefectSelected) {
				tvSaveButton.setEnabled(true);
			} else {
				tvSaveButton.setEnabled(false);
			}
		} else {
			tvSaveButton.setEnabled(true);
		}

	}

	/**
	 * Passed to SealsInputHandler as its text watcher. Its methods are empty, so seal edits reach
	 * the Done button only through the allSealsFilled callback.
	 */
	private class ButtonStateUpdateWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

	}

	/**
	 * The handler gets this activity as its INotifySealsFilled callback. It is initialised and
	 * then attached to the scroll view that holds the seal rows.
	 */
	private void initSealContainer() {
		mSealsInputHandler = new SealsInputHandler(this, new ButtonStateUpdateWatcher(), null, null);
		mSealsInputHandler.init();

		mSealsInputHandler.onCreateView(this.findViewById(R.id.parent_scroll_view));

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that a later getIntent returns the newest one.
		setIntent(intent);

	}

	/**
	 * Requests the driver's terminal list. The request JSON is wrapped in a list whose toString
	 * becomes the body, and the cached credentials provider authorises the call. The loading view
	 * shown here is hidden in TerminalListListener, which handles the reply.
	 */
	private void fetchTerminalList() {
		showLoadingView();
		TerminalListRequestModel terminalListRequestModel = new TerminalListRequestModel();

		terminalListRequestModel.getGetTerminalListRequest().setUserId(userId);
		terminalListRequestModel.getGetTerminalListRequest().setCdl(mUser.getCdl());
		terminalListRequestModel.getGetTerminalListRequest().setDriverProfileRequest(false);

		List<Object> lstRequestBodies = new ArrayList<Object>();
		Object jsonObj = JsonUtils.getJsonObject(terminalListRequestModel);
		lstRequestBodies.add(jsonObj);

		PublicServiceManager psMgr = new PublicServiceManager();

		StaticCredentialsProvider staticCredentialsProvider = (StaticCredentialsProvider) CacheManager.getInstance().getFromCache(
				"AWS_CREDENTIALS_PROVIDER");

		psMgr.callPrivateAdapter(BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_HTTP_GOS_DRIVER_MOBILE"), WebServiceProcedure.FGM_INGATE_GET_TERMINAL_LIST.getValue(),
				BaseApplication.getStringProperty("AWS_STAGE"), lstRequestBodies.toString(), staticCredentialsProvider, new TerminalListListener());
	}

	@Override
	public void onBackPressed() {
		// Hides the keyboard first so that it does not stay over the dialog or the next screen.
		CommonUtils.hideSoftKeyboard(GoToTerminalSwapContainerActivity.this);
		// check if the data in fields changed show popup
		if (isDataChanged) {
			showAlertDialog(getString(R.string.common_data_retantion_lose_alert_title), getString(R.string.fgm_gototerminal_retantion_lose_alert_msg),
					getString(R.string.common_negative_action), getString(R.string.common_positive_action), false, false, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {

							// Confirmed exit: go back to review when editing from review, drop the
							// shared defect state, and close this screen.
							if (isEditFromReview) {
								invokeIntent(GoToTerminalReviewActivity.class);
							}

							clearCache();
							GoToTerminalSwapContainerActivity.this.finish();

						}

					}, null);

		} else {

			// Unchanged data leaves the same way without a prompt.
			if (isEditFromReview) {
				invokeIntent(GoToTerminalReviewActivity.class);
			}

			clearCache();
			GoToTerminalSwapContainerActivity.this.finish();

		}
	}

	/**
	 * Parses the terminal-list reply. onResponseParsed switches to the UI thread because it
	 * updates views.
	 */
	private class TerminalListListener extends AbstractResponseListener<InGateTerminalListModel> {

		public TerminalListListener() {
			super(WebServiceResponseTag.FGM_INGATE_GET_TERMINAL_LIST_RESPONSE, InGateTerminalListModel.class, WebServiceResponseContainerTags.EMPTY);

		}

		@Override
		public void onResponseParsed(final InGateTerminalListModel responseModel) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					hideLoadingView();
					if (responseModel != null) {
						TerminalListModel terminalListModel = responseModel.getTerminals();

						// null check
						if (terminalListModel != null) {

							List<TerminalModel> terminalList = terminalListModel.getTerminalList();

							if (!CommonUtils.isCollectionNullOrEmpty(terminalList)) {

								// The reordered list and the single favourite are stored in
								// TerminalListManager for the terminal picker. In edit mode, the
								// label follows the visit's own terminal instead of the favourite.
								List<TerminalParentModel> tempList = getFavritesAndFilterLists(terminalList);
								TerminalListManager.getInstance().setMasterTerminalList(tempList);
								TerminalListManager.getInstance().setFavTerminalModel(tmFavrite);

								if (isEditMode) {
									setFavTerminalName(isEditMode);

								} else {
									setFavTerminalName();
								}

							} else {
								// An empty terminal list is reported in the tv_list_empty text
								// view, not through an alert.
								showErrorMessageCard(R.string.fgm_ingate_error_defect_list_is_empty);
							}

						} else {
							showErrorAlert(getString(R.string.error_message_default));
						}

					} else {
						showErrorAlert(getString(R.string.error_message_default));
					}
				}
			});

		}

		private void showErrorMessageCard(int errorString) {
			TextView tvListEmply = (TextView) findViewById(R.id.tv_list_empty);
			tvListEmply.setVisibility(View.VISIBLE);
			tvListEmply.setText(errorString);

		}

		// Filtering Favorites items and adding Header
		public List<TerminalParentModel> getFavritesAndFilterLists(List<TerminalModel> terminalList) {

			// Reorders terminals as favourites first, then the rest, and mutates the caller's list
			// by removing favourites from it. When any favourite exists, a My header goes first
			// and an Other header is placed before the first non-favourite. For example, [A fav,
			// B, C fav, D] becomes [My, A, C, Other, B, D], and tmFavrite ends null because two
			// favourites were found. With no favourites, no headers are added.
			List<TerminalParentModel> tempList = new ArrayList<TerminalParentModel>();
			ListIterator<TerminalModel> ite = terminalList.listIterator();
			boolean isZeroFav = false;
			int favCount = 0;
			int index = 0;

			// get all the favorite item
			while (ite.hasNext()) {
				TerminalModel terminalModel = (TerminalModel) ite.next();

				if (terminalModel != null && Boolean.valueOf(terminalModel.getIsFavourite())) {

					favCount++;
					tmFavrite = terminalModel;
					// A second favourite cancels the auto-selection, so only a sole favourite is
					// preselected.
					if (favCount > 1) {
						tmFavrite = null;
					}

					tempList.add(terminalModel);
					// Removing through the iterator keeps the loop valid and leaves only
					// non-favourites for the second pass.
					ite.remove();
					isZeroFav = true;

				}
			}

			// add filter lists
			ListIterator<TerminalModel> iterator = terminalList.listIterator();
			while (iterator.hasNext()) {
				TerminalModel terminalModel = (TerminalModel) iterator.next();
				tempList.add(terminalModel);
			}

			// isZeroFav becomes true as soon as any favourite is found, which is the case that
			// receives headers.
			if (isZeroFav) { // if favorite is there then add MY Terminal header and Other terminal header
				TerminalHeaderModel myTerminal = new TerminalHeaderModel();
				myTerminal.setHeaderString(getString(R.string.fgm_ingate_my_terminals));
				TerminalHeaderModel otherTerminal = new TerminalHeaderModel();
				otherTerminal.setHeaderString(getString(R.string.fgm_ingate_other_terminals));

				tempList.add(0, myTerminal);

				ListIterator<TerminalParentModel> ite1 = tempList.listIterator();

				while (ite1.hasNext()) {
					TerminalParentModel element = ite1.next();
					if (element != null) {
						// index counts non-null elements seen so far, headers included.
						// Decrementing it puts the Other header just before the first
						// non-favourite.
						index++;
						if (!(element instanceof TerminalHeaderModel)) {

							if (element instanceof TerminalModel) {

								if (!Boolean.valueOf(((TerminalModel) element).getIsFavourite())) {
									index--;
									tempList.add(index, otherTerminal);
									return tempList;
								}
							}
						}
					}
				}

				// Reached when every terminal is a favourite, so no Other header is added.
				return tempList;

			} else { // no need to show any header
				return tempList;
			}

		}

		@Override
		public void onFailure(Exception e) {
			super.onFailure(e);
			// After base handling, the failure is escalated through onFatalRequestFailure.
			onFatalRequestFailure(e);
		}


		/**
		 * Copies the favourite terminal into a TerminalDetailModel on the visit and shows its
		 * name. Without a single favourite, the label asks the user to select one and Done stays
		 * disabled.
		 */
		public void setFavTerminalName() {

			if (tmFavrite != null) {

				TerminalModel terminalModel = (TerminalModel) tmFavrite;

				TerminalDetailModel terminalDetailModel = new TerminalDetailModel();
				terminalDetailModel.setTerminalId(terminalModel.getTerminalId());
				terminalDetailModel.setTerminalName(terminalModel.getTerminalName());
				terminalDetailModel.setIsFavourite(terminalModel.getIsFavourite());
				terminalDetailModel.setIsDropAllowed(terminalModel.getIsDropAllowed());
				terminalDetailModel.setIsBareChassisSupport(terminalModel.getIsBareChassisSupport());
				terminalDetailModel.setIsRevEmptySupported(terminalModel.getIsRevEmptySupported());
				mVisit.setTerminal(terminalDetailModel);

				String favTerminalName = terminalModel.getTerminalName();
				if (favTerminalName != null) {
					tvSelectTerminal.setText(favTerminalName);
					isTerminalSelected = true;
				}
			} else {
				tvSelectTerminal.setText(getString(R.string.fgm_ingate_select_one));
				isTerminalSelected = false;
			}

			enableSaveButton();
		}

		/**
		 * Works in the opposite direction to the overload above. The visit's existing terminal
		 * becomes the favourite TerminalModel in TerminalListManager, so the manager and the label
		 * agree with the visit.
		 */
		public void setFavTerminalName(boolean isEditMode) {

			if (mVisit.getTerminal() != null) {

				TerminalDetailModel terminalModel = (TerminalDetailModel) mVisit.getTerminal();

				TerminalModel terminalModel1 = new TerminalModel();
				terminalModel1.setIsFavourite(terminalModel.getIsFavourite());
				terminalModel1.setTerminalId(terminalModel.getTerminalId());
				terminalModel1.setTerminalName(terminalModel.getTerminalName());
				terminalModel1.setIsDropAllowed(terminalModel.getIsDropAllowed());
				terminalModel1.setIsBareChassisSupport(terminalModel.getIsBareChassisSupport());
				terminalModel1.setIsRevEmptySupported(terminalModel.getIsRevEmptySupported());

				tmFavrite = terminalModel1;
				TerminalListManager.getInstance().setFavTerminalModel(tmFavrite);

				String favTerminalName = terminalModel.getTerminalName();
				if (favTerminalName != null) {
					tvSelectTerminal.setText(favTerminalName);
					isTerminalSelected = true;
				}

			} else {
				tvSelectTerminal.setText(getString(R.string.fgm_ingate_select_one));
				isTerminalSelected = false;
			}

			enableSaveButton();
		}

	}

	@Override
	protected void onResumeOverridden() {
		super.onResumeOverridden();

		// A missing network only shows an alert. The rest of the resume work still runs.
		if (!CommonUtils.isNetworkConnected(getApplicationContext())) {
			showErrorAlert(this.getString(R.string.error_message_network_failure));
		}

		if (mSealsInputHandler != null) {
			mSealsInputHandler.removeFocus();
		}

		clearFocus();

		// The equipment-type label opens the type dialog only outside edit mode and outside the
		// create-mission return. Because onCreateOverridden sets isEditMode, the click has no
		// effect on this screen.
		tvEquiptype.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isEditMode && !isOnCreateMissionBack) {
					CommonUtils.hideSoftKeyboard(GoToTerminalSwapContainerActivity.this);
					InGateCreateDialog inGateCreateDialog = new InGateCreateDialog(GoToTerminalSwapContainerActivity.this, R.string.fgm_ingate_in_gate_create_dialog_title);
					inGateCreateDialog.init();
				}
			}

		});

		if (isOnCreateMissionBack) {
			setTitle(R.string.fgm_ingate_edit_in_gate_title);
		}

		// Returning from the reservation web page resubmits automatically. The flag is then
		// cleared so the resubmission happens once.
		if (mReservationBtnPressed) {

			Log.d(LOG_TAG, "============ Returned from web page - in gate container OnResume ============");
			nextButtonClickEvent();
		}

		mReservationBtnPressed = false;
	}

	private void clearFocus() {
		etChassisInitials.clearFocus();
		etChassisNumber.clearFocus();

		etEquipmentInitials.clearFocus();
		etEquipmentNumber.clearFocus();
	}

	/**
	 * Null or empty names are ignored, so the previous label text stays.
	 */
	public void setSelectedTerminalName(String terminalName) {
		if (!CommonUtils.containsNullOrEmpty(terminalName)) {
			tvSelectTerminal.setText(terminalName);
		}
	}

	/**
	 * Builds a new defect view from the shared DefectListManager list on each call. A non-empty
	 * list marks defects as selected, shows the list and the count label. An empty list leaves the
	 * defect flags as they were.
	 */
	private void setDefectList() {

		defectListItemView = new DefectListItemView(this);
		defectListItemView.init();
		defectListItemView.onCreateView(this.findViewById(R.id.parent_scroll_view));
		if (!CommonUtils.isCollectionNullOrEmpty(DefectListManager.getInstance().getSelectedDefectList())) {
			isChassisDefectSelected = true;
			rlDefects.setVisibility(View.VISIBLE);
			llContainerView.setVisibility(View.VISIBLE);
			selectDefectText(DefectListManager.getInstance().getSelectedDefectList().size());
		}
		enableSaveButton();
	}

	private void toggleKeepChassisClicked(boolean isChecked) {
		isDataChanged = true;

	}

	/**
	 * Checking the toggle opens the picker when no defects are stored yet, and unchecking it
	 * clears the defect UI. Calling setChecked(false) from resetDefectUI on an already unchecked
	 * toggle does not notify the listener again, so there is no loop.
	 */
	private void toggleDefectClicked(boolean isChecked) {

		if (isChecked) {
			launchDefectListActivity();
			scroll.fullScroll(View.FOCUS_DOWN);
		} else {
			resetDefectUI();
		}
		isDataChanged = true;
		CommonUtils.hideSoftKeyboard(GoToTerminalSwapContainerActivity.this);
		enableSaveButton();
	}

	public void launchDefectListActivity() {
		// The picker opens only while no defect is selected. The SWAP_DEFECT_LIST
		// cache value tells the defects screen which list to show.
		if (CommonUtils.isCollectionNullOrEmpty(DefectListManager.getInstance().getSelectedDefectList())) { // if the list
																											// is not null
																											// then
																											// dont call
																											// it.
			CacheManager.getInstance().putToCache("SWAP_DEFECT_LIST", "CHASSIS ONLY");
			// The result comes back in onActivityResult under REQUEST_SELECT_DEFECTS.
			startActivityForResult(new Intent(GoToTerminalSwapContainerActivity.this, GoToTerminalSwapDefectsActivity.class), REQUEST_SELECT_DEFECTS);
		}
	}

	/**
	 * Hides the defect views, clears the selected flag and the count, removes the rendered rows
	 * and unchecks the toggle.
	 */
	public void resetDefectUI() {
		rlDefects.setVisibility(View.GONE);
		llContainerView.setVisibility(View.GONE);
		isChassisDefectSelected = false;
		selectDefectText(0);
		if (defectListItemView != null) {
			defectListItemView.deleteAllRow();
		}
		toggelButton.setChecked(false);
	}

	private void submitVisitDetails() {

		// Its response arrives in onVisitSubmitted.
		fgmCommonWebServiceManager.submitVisit(mVisit);
	}

	private void validateVisit(boolean isFromReview) {
		// Sends the same validateMission request as validateMissionFromServer, using the current
		// mVisit.
		fgmCommonWebServiceManager.validateMission(mVisit);
	}

	@Override
	public void onVisitSubmitted(VisitSubmitResponseModel visitSubmitResponseModel, VisitModel visitModel) {

		// The reservation is kept only when the response carries one. Otherwise it is cleared so
		// that stale reservation links are not offered.
		if (visitSubmitResponseModel != null && visitSubmitResponseModel.getReservation() != null) {
			mReservation = visitSubmitResponseModel.getReservation();
		} else {
			mReservation = null;
		}

		// Success needs a return code of "0", compared without case, and a visit in the response.
		// The returned visit then replaces the local one before the next step is chosen.
		if (visitSubmitResponseModel.getReturnStatus().getReturnCode().equalsIgnoreCase(ERROR_CODE_SUCCESS) && visitSubmitResponseModel.getVisit() != null) {
			mVisit = visitSubmitResponseModel.getVisit();

			if (isCreatingMission) {
				isOnCreateMissionBack = true; // true only in creation mission..
			}

			checkOnUpdateSubmitResponse(visitSubmitResponseModel.getReturnStatus());

		} else {
			handleReturnStatusErrors(visitSubmitResponseModel.getReturnStatus());
		}
	}

	/**
	 * Picks one of three displays. A GOS error is shown as an alert, any other recognised FGM
	 * error is shown on the card, and an unrecognised failure shows the default alert. The first
	 * two cases also scroll to the top so the message can be seen.
	 */
	private void handleReturnStatusErrors(ReturnStatus returnStatus) {
		if (FGMUtils.checkErrorInFGMResponse(returnStatus)) {
			if (FGMUtils.isGosErrorPresent(returnStatus)) {
				showAlert(FGMUtils.getGOSErrorFromFGMResponse(returnStatus), false);
			} else {
				showErrorOnCard(FGMUtils.getErrorFromFGMResponse(returnStatus));
			}
			scrollToTop();
		} else {
			showErrorAlert(getString(R.string.error_message_default), false);
		}
	}

	/**
	 * Copies the form into mVisit before validation. Only the id and description of each defect
	 * are copied. Defects are attached only when the toggle is checked. The container and chassis
	 * entries are created when missing, and the chassis entry is removed when both chassis fields
	 * are blank.
	 */
	private void setVisitData() {

		// Adding List of defect
		DefectCodeListModel defectCodeListModel = null;
		List<CodeModel> selectedDefectList = DefectListManager.getInstance().getSelectedDefectList();

		if (!CommonUtils.isCollectionNullOrEmpty(selectedDefectList)) {
			defectCodeListModel = new DefectCodeListModel();

			int size = selectedDefectList.size();

			tvSelectDefects.setText(getString(R.string.select) + " (" + size + ")");

			List<DefectCodeDetailModel> defectCodeDetailModelList = new ArrayList<DefectCodeDetailModel>();

			for (CodeModel cm : selectedDefectList) {
				DefectCodeDetailModel dcm = new DefectCodeDetailModel();
				dcm.setDescription(cm.getDescription());
				dcm.setId(cm.getId());
				defectCodeDetailModelList.add(dcm);
			}
			defectCodeListModel.setCode(defectCodeDetailModelList);
		}

		// Guarantees two entries. An empty list gets a container and a chassis. A single entry
		// gets whichever type it lacks, and any non-container entry is treated as the chassis.
		if (mVisit.getEquipments().getEquipment().isEmpty()) {
			// Setting container
			EquipmentDetailModel containerEquipment = new EquipmentDetailModel();
			containerEquipment.setEquipmentType(FGMEnum.CONTAINER.getValue());

			// Setting chassis
			EquipmentDetailModel chassisEquipment = new EquipmentDetailModel();
			chassisEquipment.setEquipmentType(FGMEnum.CHASSIS_ONLY.getValue());

			mVisit.getEquipments().getEquipment().add(containerEquipment);
			mVisit.getEquipments().getEquipment().add(chassisEquipment);

		} else {
			if (mVisit.getEquipments().getEquipment().size() == 1) {
				if (mVisit.getEquipments().getEquipment().get(0).getEquipmentType().equalsIgnoreCase(FGMEnum.CONTAINER.getValue())) {
					EquipmentDetailModel chassisEquipment = new EquipmentDetailModel();
					chassisEquipment.setEquipmentType(FGMEnum.CHASSIS_ONLY.getValue());
					mVisit.getEquipments().getEquipment().add(chassisEquipment);
				} else {
					// Setting container
					EquipmentDetailModel containerEquipment = new EquipmentDetailModel();
					containerEquipment.setEquipmentType(FGMEnum.CONTAINER.getValue());
					mVisit.getEquipments().getEquipment().add(containerEquipment);
				}
			}
		}

		if (mVisit.getEquipments().getEquipment().size() > 1) {
			EquipmentDetailModel containerEquipment;
			EquipmentDetailModel chassisEquipment;

			// The container is whichever of the first two entries has the container type at index
			// 0. Otherwise index 1 is used. For example, [chassis, container] takes the else
			// branch.
			if (mVisit.getEquipments().getEquipment().get(0).getEquipmentType().equalsIgnoreCase(FGMEnum.CONTAINER.getValue())) {
				containerEquipment = ((EquipmentDetailModel) mVisit.getEquipments().getEquipment().get(0));
				chassisEquipment = ((EquipmentDetailModel) mVisit.getEquipments().getEquipment().get(1));

			} else {
				containerEquipment = ((EquipmentDetailModel) mVisit.getEquipments().getEquipment().get(1));
				chassisEquipment = ((EquipmentDetailModel) mVisit.getEquipments().getEquipment().get(0));

			}

			containerEquipment.setEquipmentInitial(etEquipmentInitials.getText().toString().trim());
			containerEquipment.setEquipmentNumber(etEquipmentNumber.getText().toString().trim());

			String chasisInitial = etChassisInitials.getText().toString().trim();
			String chasisNumber = etChassisNumber.getText().toString().trim();

			chassisEquipment.setEquipmentInitial(chasisInitial);

			chassisEquipment.setEquipmentNumber(chasisNumber);
			if (defectCodeListModel != null && toggelButton.isChecked()) {
				chassisEquipment.setDefectsCode(defectCodeListModel);
			} else {
				chassisEquipment.setDefectsCode(null);
			}

			// Removing chassis if it is null or empty
			if (CommonUtils.isAllNullOrEmpty(chasisInitial) && CommonUtils.isAllNullOrEmpty(chasisNumber)) {
				mVisit.getEquipments().getEquipment().remove(chassisEquipment);
			}

			if (isLoaded) {
				// add seals and isLoaded flag to container
				containerEquipment.setIsLoaded(FGMEnum.TRUE.getValue());

				List<Seals> mSealList = mSealsInputHandler.getSealList();

				// A loaded container is sent with its non-empty seal strings. If the handler
				// returns no seals, the container is sent as not loaded.
				if (!CommonUtils.isCollectionNullOrEmpty(mSealList)) {
					SealListModel sealListModel = new SealListModel();
					List<String> sealsList = new ArrayList<String>();
					for (Seals seal : mSealList) {
						String emptySeal = seal.getSeal();
						if (!emptySeal.isEmpty()) {
							sealsList.add(seal.getSeal());
						}
					}
					sealListModel.setSeal(sealsList);
					containerEquipment.setSeals(sealListModel);

				} else {
					containerEquipment.setIsLoaded(FGMEnum.FALSE.getValue());
					containerEquipment.setSeals(null);
				}

			} else {
				containerEquipment.setIsLoaded(FGMEnum.FALSE.getValue());
				containerEquipment.setSeals(null);
			}

		}

		// Clears the red error backgrounds that updateViewCreateMission may have set on the
		// chassis fields.
		removeChassisIdFieldRedBorder();

	}

	/**
	 * Handles the visit validation result. A null response or status shows the default alert.
	 * Return codes "0" and "0111" continue. When the visit has a positive flag count and at least
	 * one blocker, the flags go on the card and a warning dialog holds the user on this screen;
	 * otherwise the swap completes. For example, a flag count of "2" with no blockers still
	 * completes the swap.
	 */
	@Override
	public void onVisitValidated(ValidateVisitResponseModel visitValidated) {
		if (visitValidated == null || visitValidated.getReturnStatus() == null) {
			showErrorAlert(getString(R.string.error_message_default), false);
		} else {
			ReturnStatus returnStatus = visitValidated.getReturnStatus();
			if (returnStatus.getReturnCode().equals(ERROR_CODE_SUCCESS) || returnStatus.getReturnCode().equals("0111")) {

				StringBuilder newContaintMessage = new StringBuilder();

				boolean isWithErrorFlag = false;
				boolean isWithBlocker = false;
				if (!CommonUtils.isAllNullOrEmpty(visitValidated.getVisit().getFlagCount()) && Integer.parseInt(visitValidated.getVisit().getFlagCount()) > 0) {
					newContaintMessage.append(FGMUtils.getFlagsCombinedString(visitValidated.getVisit().getFlagsMerged())).append(FGMUtils.getNewline(2));
					isWithErrorFlag = true;
				}

				if (FGMUtils.getFlagsBlockerLength(visitValidated.getVisit().getFlagsMerged()) > 0) {
					isWithBlocker = true;
				}

				if (isWithBlocker && isWithErrorFlag) { // if there is blocker then show it otherwise complete the swap

					showErrorOnCard(FGMUtils.getFlagsCombinedStringNonSpan(visitValidated.getVisit().getFlagsMerged()));

					showAlertDialog(getString(R.string.fgm_gototerminal_flag_warning_message), getString(R.string.done), new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface arg0, int arg1) {

						}
					});
				} else {
					completeSwap();
				}

			} else {
				// Any other return code goes through the shared error display.
				handleErrorResponse(returnStatus);
			}
		}
	}

	/**
	 * U/I handling when error response is obtained from FGM
	 *
	 * @param returnStatus Return status object
	 */
	private void handleErrorResponse(final ReturnStatus returnStatus) {
		// Unlike handleReturnStatusErrors, a visit-already-exists GOS error offers an alert whose
		// click clears the defect state and restarts the instruction screen with clear-top.
		if (FGMUtils.checkErrorInFGMResponse(returnStatus)) {
			if (FGMUtils.isGosErrorPresent(returnStatus)) {
				if (FGMUtils.isVisitAlreadyExistError(returnStatus)) {

					showAlert(FGMUtils.getGOSErrorFromFGMResponse(returnStatus), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							clearCache();
							startActivityClearTop(GoToTerminalSwapContainerActivity.this, GoToTerminalInstructionActivity.class);
						}
					});
				} else {
					showAlert(FGMUtils.getGOSErrorFromFGMResponse(returnStatus), false);
				}
			} else {
				showErrorOnCard(FGMUtils.getErrorFromFGMResponse(returnStatus));
			}
		} else {
			showErrorAlert(getString(R.string.error_message_default), false);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On OK, a terminal result copies the chosen favourite into the visit, and a defect result
		// re-renders the shared list. On cancel for any request, an empty shared defect list
		// resets the defect UI. For example, checking the toggle and then backing out of the
		// picker leaves the toggle unchecked.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case REQUEST_SELECT_TERMINAL:
					isDataChanged = true;
					TerminalModel mFavTerminalModel = (TerminalModel) TerminalListManager.getInstance().getFavTerminalModel();
					if (mFavTerminalModel != null) {
						isTerminalSelected = true;
						setSelectedTerminalName(mFavTerminalModel.getTerminalName());

						TerminalDetailModel terminalModel = new TerminalDetailModel();
						terminalModel.setIsFavourite(mFavTerminalModel.getIsFavourite());
						terminalModel.setTerminalId(mFavTerminalModel.getTerminalId());
						terminalModel.setTerminalName(mFavTerminalModel.getTerminalName());
						terminalModel.setIsDropAllowed(mFavTerminalModel.getIsDropAllowed());
						terminalModel.setIsBareChassisSupport(mFavTerminalModel.getIsBareChassisSupport());
						terminalModel.setIsRevEmptySupported(mFavTerminalModel.getIsRevEmptySupported());

						if (mVisit != null) {
							mVisit.setTerminal(terminalModel);
						}
					}
					scroll.fullScroll(View.FOCUS_UP);
					enableSaveButton();
					break;
				case REQUEST_SELECT_DEFECTS:
					isDataChanged = true;
					CommonUtils.hideSoftKeyboard(GoToTerminalSwapContainerActivity.this);
					setDefectList();
					scrollToBottom();
					break;
				default:
					break;
			}
		} else if (resultCode == RESULT_CANCELED) {
			if (CommonUtils.isCollectionNullOrEmpty(DefectListManager.getInstance().getSelectedDefectList())) {
				resetDefectUI();
			}
		}
	}

	private void scrollToBottom() {
		// Posted to the view queue so that the scroll runs after the newly added defect rows are
		// laid out. Focus is then dropped from all fields.
		scroll.post(new Runnable() {

			@Override
			public void run() {
				scroll.fullScroll(View.FOCUS_DOWN);
				if (mSealsInputHandler != null) {
					clearFocus();
					mSealsInputHandler.removeFocus();
				}
			}
		});
	}

	private void scrollToTop() {
		scroll.post(new Runnable() {

			@Override
			public void run() {
				scroll.fullScroll(View.FOCUS_UP);
			}
		});
	}

	/**
	 * Shows plain text on the error card. The reservation button appears only when the current
	 * reservation has a non-blank self-service URL.
	 */
	private void showErrorOnCard(String errorMessage) {
		rlInGateError.setVisibility(View.VISIBLE);
		tvInGateError.setText(errorMessage);

		mBtnReservationBtn.setVisibility(View.GONE);
		if (mReservation != null && mReservation.getSelfServiceURL() != null && mReservation.getSelfServiceURL().trim().length() != 0) {
			mBtnReservationBtn.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Called before each save so that messages from an earlier attempt do not remain.
	 */
	private void hideFlagsUI() {
		rlInGateError.setVisibility(View.GONE);
		tvInGateError.setText(" ");
		mBtnReservationBtn.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

			case R.id.btn_reservation_btn:

				Log.d(LOG_TAG, "============ Reservation button pressed - in gate container ============");

				// Opens the reservation page in CommonWebView. This case is reachable only while
				// the button is visible, which requires mReservation with a URL.
				Intent cdlIntent = new Intent(getApplicationContext(), CommonWebView.class);
				cdlIntent.putExtra("extra_webview_title", getResources().getString(R.string.fgm_reservations_title));
				cdlIntent.putExtra("extra_webview_url", mReservation.getSelfServiceURL().trim());
				cdlIntent.putExtra("extra_webview_back", R.string.fgm_reservations_back);
				startActivity(cdlIntent);
				mReservationBtnPressed = true;
				break;

			// Unlike launchDefectListActivity, tapping the defect row opens the picker even when
			// defects are already stored, so the user can edit them.
			case R.id.rl_terminal_chassis_defects:
				CacheManager.getInstance().putToCache("SWAP_DEFECT_LIST", "CHASSIS ONLY");
				startActivityForResult(new Intent(GoToTerminalSwapContainerActivity.this, GoToTerminalSwapDefectsActivity.class), REQUEST_SELECT_DEFECTS);
				break;

			case R.id.tv_btn_empty:
				// Switching tabs counts as an edit and re-evaluates Done through
				// handleLoadEmptyTab.
				isDataChanged = true;
				handleLoadEmptyTab(true);

				break;

			case R.id.tv_btn_load:
				isDataChanged = true;
				handleLoadEmptyTab(false);

				break;

			case R.id.tv_next:
				nextButtonClickEvent();
				break;

			default:
				break;
		}

	}

	private void updateVisit() {

		// Its response arrives in onVisitUpdated.
		fgmCommonWebServiceManager.updateVisitOnServer(mVisit);

	}

	/**
	 * Checks run in order: the chassis ID is required when defects are set, then both initials
	 * must be valid. Only then are old flags cleared, the form copied into mVisit and the request
	 * sent. Invalid initials produce one message covering all four fields, shown on the card.
	 */
	private void nextButtonClickEvent() {
		CommonUtils.hideSoftKeyboard(GoToTerminalSwapContainerActivity.this);
		if (checkChassisIdAndDefects()) {
			boolean isEqInitialValid = FGMUtils.isEquipmentInitialValid(FGMEnum.CONTAINER.getValue(), etEquipmentInitials);

			boolean isChassisInitialValid = FGMUtils.isEquipmentInitialValid(FGMEnum.CHASSIS_ONLY.getValue(), etChassisInitials);
			if (isEqInitialValid && isChassisInitialValid) {
				hideFlagsUI();
				setVisitData();
				if (isCreatingMission) {
					validateMissionFromServer();
				} else {
					validateVisit(false);
				}
				// The shared defect list is kept until the swap completes, so a retry after a
				// refused request still sends the selected defects.
			} else {
				String errorNofication = FGMUtils.getInvalidEquipmentIdMessage(FGMEnum.CONTAINER.getValue(), etEquipmentInitials, etEquipmentNumber, etChassisInitials, etChassisNumber);

				showErrorOnCard(errorNofication);
				scrollToTop();
			}
		}
	}

	/**
	 * To check and display chassis id should not be blank if chassis defect is select.
	 *
	 * @return false if defects are selected but the chassis id is blank
	 */
	private boolean checkChassisIdAndDefects() {
		// All three conditions must hold to block the save. Defects with the toggle unchecked, or
		// any chassis text, pass.
		String chasisInitial = etChassisInitials.getText().toString().trim();
		String chasisNumber = etChassisNumber.getText().toString().trim();
		if (!CommonUtils.isCollectionNullOrEmpty(DefectListManager.getInstance().getSelectedDefectList())
				&& CommonUtils.isAllNullOrEmpty(chasisInitial) && CommonUtils.isAllNullOrEmpty(chasisNumber)
				&& toggelButton.isChecked()) {
			showErrorOnCard(getString(R.string.fgm_ingate_chassis_id_required_error));
			scrollToTop();
			return false;
		} else {
			return true;
		}

	}

	private void validateMissionFromServer() {
		fgmCommonWebServiceManager.validateMission(mVisit);
	}

	@Override
	public void onValidateMissionResponse(ValidateMissionResponseModel validateMissionResponseModel) {
		// Unlike the visit callbacks, this compares the success code with case-sensitive equals.
		// On success the visit validation follows.
		if (validateMissionResponseModel.getReturnStatus().getReturnCode().equals(ERROR_CODE_SUCCESS)) {
			validateVisitFromServer();
		} else {
			handleErrorResponse(validateMissionResponseModel.getReturnStatus());
		}
	}

	private void validateVisitFromServer() {
		// Validates the visit with both boolean options true and the ACTUAL point-of-contact
		// value.
		fgmCommonWebServiceManager.validateVisit(mVisit, true, true, FGMMissionPOCEnum.ACTUAL.getValue());
	}

	private void gotoAddOutGate() {
		// Stores the edited visit as the in-gate visit on the cached create-mission request,
		// changing that cached object in place. The flow then goes to review when editing from
		// review, or to the add-out-gate screen otherwise.
		GoToTerminalCreateMissionRequestModel mGoToTerminalmSubmitMissionRequestModel =
				(GoToTerminalCreateMissionRequestModel) cacheManager.getFromCache("FGM_GOTOTERMINAL_CREATE_MISSION_REQUEST_MODEL");

		mGoToTerminalmSubmitMissionRequestModel.setInGateVisit(mVisit);

		if (isEditFromReview) {
			invokeIntent(GoToTerminalReviewActivity.class);
		} else {
			invokeIntent(GoToTerminalAddOutgateActivity.class);
		}

	}

	/**
	 * Empty hides the seal area, deletes every seal row and clears both seal flags. Load shows the
	 * seal area, reattaches the handler and sets isLoaded but leaves isAllSealsFiled as it was.
	 * Both paths hide the keyboard and re-evaluate Done.
	 */
	private void handleLoadEmptyTab(boolean isfromEmpty) {
		if (isfromEmpty) {
			tvBtnLoad.setBackgroundResource(R.drawable.unselected_tab);
			tvBtnEmpty.setBackgroundResource(R.drawable.selected_tab);
			viewSeals.setVisibility(View.GONE);
			mSealsInputHandler.deleteAllRow();
			isLoaded = false;
			isAllSealsFiled = false;

		} else {
			tvBtnEmpty.setBackgroundResource(R.drawable.unselected_tab);
			tvBtnLoad.setBackgroundResource(R.drawable.selected_tab);
			viewSeals.setVisibility(View.VISIBLE);
			mSealsInputHandler.onCreateView(this.findViewById(R.id.parent_scroll_view));

			isLoaded = true;
		}
		CommonUtils.hideSoftKeyboard(GoToTerminalSwapContainerActivity.this);
		enableSaveButton();
	}

	/**
	 * Called when a defect row is deleted. Remaining defects update the count. When none remain,
	 * the toggle is unchecked, which clears the defect flag through toggleDefectClicked if it was
	 * checked, and the defect views are hidden.
	 */
	@Override
	public void notifyDelete() {
		if (!CommonUtils.isCollectionNullOrEmpty(DefectListManager.getInstance().getSelectedDefectList())) {
			int size = DefectListManager.getInstance().getSelectedDefectList().size();
			selectDefectText(size);
		} else {
			toggelButton.setChecked(false);
			rlDefects.setVisibility(View.GONE);
			llContainerView.setVisibility(View.GONE);
			selectDefectText(0);
		}
		scroll.fullScroll(View.FOCUS_DOWN);
	}

	/**
	 * A count above zero is appended in parentheses, for example 3 gives the select text followed
	 * by " (3)". Zero or less shows the plain select text.
	 */
	private void selectDefectText(int defectNum) {
		if (defectNum > 0) {
			tvSelectDefects.setText(getString(R.string.select) + " (" + defectNum + ")");
		} else {
			tvSelectDefects.setText(getString(R.string.select));
		}
	}

	@Override
	public void allSealsFilled(boolean isValid) {
		// Called by SealsInputHandler whenever seal validity changes.
		isAllSealsFiled = isValid;
		isDataChanged = true;
		enableSaveButton();
	}

	/**
	 * Clears the shared selected defects and two cache keys. It runs on exit, on completing the
	 * swap, and on the visit-already-exists error.
	 */
	public void clearCache() {
		DefectListManager.getInstance().clearList();

		cacheManager.removeFromCache("FGM_IN_GATE_EDIT_VISIT");
		cacheManager.removeFromCache("FGM_INGATE_DEFECT_LIST_CONTAINER");

	}

	@SuppressWarnings("deprecation")
	private void removeChassisIdFieldRedBorder() {
		// Reset the chassis fields to the default background.
		etChassisInitials.setBackgroundResource(android.R.drawable.edit_text);
		etChassisNumber.setBackgroundResource(android.R.drawable.edit_text);

	}

	/**
	 * True only when the cached create-mission terminal exists and its isDropAllowed text equals
	 * the TRUE value, compared without case.
	 */
	private boolean isNonAgreementChassisDropAllowed() {
		GoToTerminalCreateMissionRequestModel mGoToTerminalmSubmitMissionRequestModel = (GoToTerminalCreateMissionRequestModel) cacheManager
				.getFromCache("FGM_GOTOTERMINAL_CREATE_MISSION_REQUEST_MODEL");
		TerminalDetailModel terminalDetailModel = mGoToTerminalmSubmitMissionRequestModel.getTerminalDetailModel();
		if (terminalDetailModel != null && !CommonUtils.isAllNullOrEmpty(terminalDetailModel.getIsDropAllowed())
				&& terminalDetailModel.getIsDropAllowed().equalsIgnoreCase(FGMEnum.TRUE.getValue())) {
			return true;
		}

		return false;
	}

	/**
	 * Show keep chassis pop up for non-agreement chassis.
	 */
	private void showNonAgreementChassisPopup() {
		// Finds the non-agreement chassis entry and formats its ID into the dialog text. When the
		// terminal allows drops, the dialog offers Edit, Keep and Drop; otherwise it offers Keep
		// and Edit. Edit just dismisses so the user can change the form.
		final EquipmentDetailModel equipmentDetailModel = FGMUtils.getEquipmentForNonAgreementChassis(mVisit.getEquipments());

		String equipmentId = CommonUtils.getEquipmentId(equipmentDetailModel.getEquipmentInitial(), equipmentDetailModel.getEquipmentNumber());

		if (isNonAgreementChassisDropAllowed()) {
			// show drop/keep alert.
			showAlertDialog(null, getString(R.string.fgm_gototerminal_non_agreement_chassis_dialog_message_keep_drop, equipmentId),
					getString(R.string.fgm_gototerminal_edit), getString(R.string.fgm_gototerminal_keep), getString(R.string.fgm_gototerminal_drop),
					false, false, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Edit Button pressed
							dialog.dismiss();
						}
					}, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Keep button pressed
							dialog.dismiss();
							// Keep marks the chassis as kept and asks the server to record it.
							equipmentDetailModel.setChassiskeep(true);
							invokeUpdateVisitToOwnerKeepChassis(true);
						}
					}, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Drop button pressed
							dialog.dismiss();
							// Drop marks the chassis as not kept and goes straight to the out-gate
							// step without a server call.
							equipmentDetailModel.setChassiskeep(false);
							invokeUpdateVisitToOwnerKeepChassis(false);

						}
					});
		} else {
			// Show keep chassis alert.
			showAlertDialog(null, getString(R.string.fgm_gototerminal_non_agreement_chassis_dialog_message_keep, equipmentId),
					getString(R.string.fgm_gototerminal_keep), getString(R.string.fgm_gototerminal_edit), false, false, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							equipmentDetailModel.setChassiskeep(true);
							invokeUpdateVisitToOwnerKeepChassis(true);
						}
					});
		}
	}

	private void completeSwap() {

		// The visit is cached under its own key before clearCache, which removes other keys. This
		// screen stays in the back stack when the instruction screen opens.
		cacheManager.putToCache("SWAP_VISIT_MODEL", mVisit);
		clearCache();

		Intent intent = new Intent(this, GoToTerminalInstructionActivity.class);
		startActivity(intent);

	}

	private void invokeUpdateVisitToOwnerKeepChassis(boolean isChassisKeep) {

		// Keeping needs a visit with a non-empty id. Without one, nothing is sent. Dropping skips
		// the server and moves on.
		if (isChassisKeep) {
			if (mVisit != null && !CommonUtils.isAllNullOrEmpty(mVisit.getId())) {
				fgmCommonWebServiceManager.updateOwnerKeepChassis(mVisit.getId());
			}
		} else {
			gotoAddOutGate();
		}
	}

	/**
	 * Builds a warning made of a fixed intro and the two messages, separated by blank lines. Yes
	 * updates the visit in edit mode and submits it otherwise.
	 */
	public void showAlertDialog(String message, String message2) {
		showAlertDialog(getString(R.string.fgm_outgate_alert_warning_title),
				getString(R.string.fgm_outgate_create_visit_warning_title_message_for_flag) + FGMUtils.getNewline(2) + message + FGMUtils.getNewline(2) + message2,
				getString(R.string.no), getString(R.string.yes), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						if (isEditMode) {
							updateVisit();
						} else {
							submitVisitDetails();
						}

					}
				});
	}

	@Override
	public void onVisitUpdated(VisitSubmitResponseModel visitUpdateResponseModel, VisitModel visitModel) {

		// Same handling as onVisitSubmitted, but it does not set isOnCreateMissionBack.
		if (visitUpdateResponseModel != null && visitUpdateResponseModel.getReservation() != null) {
			mReservation = visitUpdateResponseModel.getReservation();
		} else {
			mReservation = null;
		}

		if (visitUpdateResponseModel.getReturnStatus().getReturnCode().equalsIgnoreCase(ERROR_CODE_SUCCESS) && visitUpdateResponseModel.getVisit() != null) {
			mVisit = visitUpdateResponseModel.getVisit();
			checkOnUpdateSubmitResponse(visitUpdateResponseModel.getReturnStatus());
		} else {
			handleReturnStatusErrors(visitUpdateResponseModel.getReturnStatus());
		}
	}

	/**
	 * Picks the next step after a successful submit or update. In mission creation with flags, the
	 * card is shown; a blocker stops with a warning, and a non-agreement chassis that is not kept
	 * asks keep or drop. The flow then shows the size popup or goes to the out-gate. In mission
	 * creation without flags, it goes to the size popup or the out-gate. Outside mission creation,
	 * the visit, reservation and status are cached and the instruction screen opens.
	 */
	private void checkOnUpdateSubmitResponse(ReturnStatus returnStatus) {
		if (isCreatingMission && !CommonUtils.isAllNullOrEmpty(mVisit.getFlagCount()) && Integer.parseInt(mVisit.getFlagCount()) > 0) {
			scrollToTop();
			updateFlagCardView();

			if (FGMUtils.getFlagsBlockerLength(mVisit.getFlagsMerged()) > 0) {

				showAlertDialog(getString(R.string.fgm_gototerminal_flag_warning_message), getString(R.string.done), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {

					}
				});
			} else {
				boolean isNonAgreementChassis = FGMUtils.checkNonAgreementChassis(mVisit);

				// When the flags include no non-agreement chassis, nothing further happens here
				// and the flags stay on the card.
				if (isNonAgreementChassis) {

					EquipmentDetailModel nonAgreementEquipment = FGMUtils.getEquipmentForNonAgreementChassis(mVisit.getEquipments());

					if (nonAgreementEquipment != null && !nonAgreementEquipment.isChassiskeep()) { // if chassis is drop
																									// then show popup.

						showNonAgreementChassisPopup();

					} else if (FGMUtils.isToShowEquipmentSizePopup(mVisit)) {
						showEquipmentSizePopup();
					} else {
						gotoAddOutGate();
					}

				}
			}

		} else if (isCreatingMission) {

			if (FGMUtils.isToShowEquipmentSizePopup(mVisit)) {
				showEquipmentSizePopup();
			} else {
				gotoAddOutGate();
			}

		} else {
			// Old entries are removed before the new ones are put, so the instruction screen reads
			// this response.
			cacheManager.removeFromCache("CREATE_INGATE_VISIT_OBJ");
			cacheManager.removeFromCache("CREATE_INGATE_RESERVATION_OBJ");

			cacheManager.putToCache("CREATE_INGATE_VISIT_OBJ", mVisit);
			cacheManager.putToCache("CREATE_INGATE_RESERVATION_OBJ", mReservation);
			cacheManager.putToCache("FGM_IN_GATE_CREATE_VISIT_RESPONSE", returnStatus);

			Intent intent = new Intent(this, GoToTerminalInstructionActivity.class);
			startActivity(intent);
			cacheManager.removeFromCache("FGM_IN_GATE_VISIT_SELECTED");
		}
	}

	@Override
	public void handleInGateTypePopUpDoneButton(String equipmentType) {
		if (equipmentType.equalsIgnoreCase(FGMEnum.CHASSIS_ONLY.getValue())) {

		} else if (equipmentType.equalsIgnoreCase(FGMEnum.TRAILER.getValue())) {

		}
	}

	private void clearSelectedDefectList() {
		// Empties the shared selected-defect list in place when both the manager and its list
		// exist.
		if (DefectListManager.getInstance() != null && DefectListManager.getInstance().getSelectedDefectList() != null) {
			DefectListManager.getInstance().getSelectedDefectList().clear();

		}
	}

	@Override
	public void onUpdateOwnerKeepChassisResponse(UpdateVisitToOwnerkeepChassisResponseModel updateVisitToOwnerkeepChassisResponseModel) {

		// On success, the returned visit replaces the local one, the flags are cleared, and the
		// flow continues to the size popup or the out-gate. On failure, the reservation is cleared
		// so the error card hides the reservation button.
		if (updateVisitToOwnerkeepChassisResponseModel.getReturnStatus().getReturnCode().equalsIgnoreCase(ERROR_CODE_SUCCESS) && updateVisitToOwnerkeepChassisResponseModel.getVisit() != null) {
			mVisit = updateVisitToOwnerkeepChassisResponseModel.getVisit();
			hideFlagsUI();
			if (FGMUtils.isToShowEquipmentSizePopup(mVisit)) {
				showEquipmentSizePopup();
			} else {
				gotoAddOutGate();
			}

		} else {
			mReservation = null;
			handleReturnStatusErrors(updateVisitToOwnerkeepChassisResponseModel.getReturnStatus());
		}

	}

	private void showEquipmentSizePopup() {

		// The dialog starts from the sizes derived from the visit. On submit, FGMUtils merges the
		// chosen sizes into the visit and the manager sends the update, whose reply arrives in
		// onUpdateEquipmentSize.
		EquipmentSizeModel esm = FGMUtils.getEquipmentSizeModel(mVisit);
		EquipmentSizeDialog equipmentSizeDialog = new EquipmentSizeDialog(GoToTerminalSwapContainerActivity.this, FGMEnum.CONTAINER, esm);
		equipmentSizeDialog.setResponseListener(new EquipmentSizeDialogListener() {

			@Override
			public void onEquipmentSizeSubmit(EquipmentSizeModel esm) {
				VisitModel visitToUpdate = FGMUtils.updateEquipmentSizeInVisit(mVisit, esm);
				fgmCommonWebServiceManager.updateEquipmentSize(visitToUpdate);
			}
		});
		equipmentSizeDialog.show();

	}

	@Override
	public void onUpdateEquipmentSize(UpdateEquipmentSizeResponseModel updateEquipmentSizeResponseModel) {
		// Success replaces the visit and moves to the out-gate step. Failure clears the
		// reservation before showing the error, so that no reservation button appears.
		if (updateEquipmentSizeResponseModel.getReturnStatus().getReturnCode().equalsIgnoreCase(ERROR_CODE_SUCCESS)) {
			mVisit = updateEquipmentSizeResponseModel.getVisit();
			gotoAddOutGate();
		} else {
			mReservation = null;
			handleReturnStatusErrors(updateEquipmentSizeResponseModel.getReturnStatus());
		}

	}

}
