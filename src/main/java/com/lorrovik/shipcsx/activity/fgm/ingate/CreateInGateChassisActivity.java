/*
 * Runs the form for entering or editing a chassis-only in-gate visit, either on its own or as one
 * step while a go-to-terminal mission is being built. onCreateOverridden reads one of several
 * cache keys to pick the mode and, when editing, fills the form from the cached visit; in
 * standalone mode initView also fetches the terminal list. Pressing next copies the form into
 * mVisit and starts validation, with mission validation run first when building a mission. The
 * FGMCommonWebServiceManager callbacks then chain into submit or update, flag display, keep/drop
 * and size popups, and finally a confirmation screen or the outgate/review step. Defect selections
 * live in the shared DefectListManager singleton, which clearCache empties.
 */
package com.lorrovik.shipcsx.activity.fgm.ingate;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.common.CommonWebView;
import com.lorrovik.shipcsx.activity.fgm.gototerminal.GoToTerminalAddOutgateActivity;
import com.lorrovik.shipcsx.activity.fgm.gototerminal.GoToTerminalReviewActivity;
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
import com.lorrovik.shipcsx.model.fgm.ReservationModel;
import com.lorrovik.shipcsx.model.fgm.ReturnErrorDetail;
import com.lorrovik.shipcsx.model.fgm.ReturnStatus;
import com.lorrovik.shipcsx.model.fgm.TerminalDetailModel;
import com.lorrovik.shipcsx.model.fgm.VisitModel;
import com.lorrovik.shipcsx.model.fgm.gototerminal.createmission.request.GoToTerminalCreateMissionRequestModel;
import com.lorrovik.shipcsx.model.fgm.gototerminal.validatemission.response.ValidateMissionResponseModel;
import com.lorrovik.shipcsx.model.fgm.ingate.request.TerminalListRequestModel;
import com.lorrovik.shipcsx.model.fgm.ingate.response.CodeModel;
import com.lorrovik.shipcsx.model.fgm.ingate.response.InGateTerminalListModel;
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
import com.lorrovik.shipcsx.view.fgm.ingate.DefectListItemView;
import com.lorrovik.shipcsx.view.fgm.ingate.EquipmentSizeDialog;
import com.lorrovik.shipcsx.view.fgm.ingate.EquipmentSizeDialogListener;
import com.lorrovik.shipcsx.view.fgm.ingate.IDeleteListener;
import com.lorrovik.shipcsx.view.fgm.ingate.IDialogListner;
import com.lorrovik.shipcsx.view.fgm.ingate.InGateCreateDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;

/**
 * Implements the FGMCommonWebServiceManager listener interfaces so that every server answer (visit
 * validated, submitted or updated, mission validated, owner-keep update, size update) comes back
 * into this activity. It uses the inherited fgmCommonWebServiceManager and cacheManager for all
 * requests and all cross-screen data.
 */
public class CreateInGateChassisActivity extends AbstractBaseActivity implements View.OnClickListener, IDeleteListener,
		FGMCommonWebServiceManager.FGMCreateVisitListener, FGMCommonWebServiceManager.FGMValidateMissionListener,
		IDialogListner, FGMCommonWebServiceManager.FGMUpdateOwnerKeepChassisListener,
		FGMCommonWebServiceManager.FGMUpdateEquipmentSizeListener {

	private static final String LOG_TAG = CreateInGateChassisActivity.class.getSimpleName();

	/**
	 * Request codes for the two pickers started with startActivityForResult; onActivityResult
	 * switches on them to tell a terminal result from a defect result.
	 */
	private static final int TERMINAL_SELECTION = 17;
	private static final int CHASSIS_DEFECT_SELECTION = 18;

	private LinearLayout llContainerView;
	private TextView tvSelectTerminal;
	private TextView tvSaveButtton;
	private TextView tvEquiptype;
	/**
	 * The two filled flags, isTerminalSelected and isChassisDefectSelected are the only inputs
	 * enableSaveButton combines; the text watchers, the terminal setters and the defect handlers
	 * keep them current.
	 */
	private boolean isEquipInitialFilled;
	private boolean isEquipInitialNumFilled;
	private boolean isTerminalSelected;
	private boolean isChassisDefectSelected;
	/**
	 * Set by every user edit path; onBackPressed asks for confirmation only while this is true.
	 */
	private boolean isDataChanged;
	/**
	 * True when an existing visit was loaded from cache; it blocks the equipment-type dialog and,
	 * through validateVisit and submitOrUpdateVisit, chooses an update over a new submit.
	 */
	private boolean isEditMode;

	private ScrollView scroll;
	/**
	 * Holds the single favourite found in the terminal list (null when there are zero or several),
	 * or in edit mode the visit's own terminal; setFavTerminalName and TerminalListManager read
	 * it.
	 */
	private TerminalParentModel tmFavrite;
	private RelativeLayout rlTerminals;
	private RelativeLayout rlInGateError;
	private RelativeLayout rlDefects;

	private EditText etEquipmentInitials;
	private EditText etEquipmentNumber;
	private ToggleButton toggleButton;
	private ToggleButton toggleKeepChassis;
	private TextView tvInGateError;
	private TextView tvSelectDefects;
	private DefectListItemView defectListItemView;

	private String userId;
	private UserModel mUser;
	/**
	 * Entered from the mission review screen; leaving, whether by back or by completion,
	 * relaunches GoToTerminalReviewActivity.
	 */
	private boolean isEditFromReview;
	/**
	 * Mission mode: the terminal comes fixed from the cached mission request, no terminal list is
	 * fetched, and next runs validateMission before validateVisit.
	 */
	private boolean isCreatingMission;
	/**
	 * Set after a successful submit in mission mode, so a later next press updates the stored
	 * visit instead of submitting it again, and onResume shows the edit title.
	 */
	private boolean isOnCreateMissionBack;
	private VisitModel mVisit;
	private ReservationModel mReservation;
	private Button mBtnReservationBtn;
	/**
	 * Set when the reservation web page is opened; onResumeOverridden re-runs the next flow on
	 * return and then resets it.
	 */
	private Boolean mReservationBtnPressed;

	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);
		// Listeners are registered before any request can be sent, so every response reaches this
		// activity.
		fgmCommonWebServiceManager.setCreateVisitListener(this);
		fgmCommonWebServiceManager.setValidateMissionListener(this);
		fgmCommonWebServiceManager.setUpdateOwnerKeepChassisListener(this);
		fgmCommonWebServiceManager.setUpdateEquipmentSizeListener(this);
		setContentView(R.layout.fgm_ingate_create_in_gate_chassis_only);

		findViewById(R.id.rl_terminal_chassis_defects).setOnClickListener(this);

		setDefaultBackButton(R.string.back);
		
		
		// The cache keys are checked in a fixed order and the first one present wins; each is
		// removed once read so that a later launch does not reuse it. This branch is a standalone
		// edit with a save button.
		if (cacheManager.getFromCache("FGM_IN_GATE_EDIT_VISIT") != null) {
			mVisit = (VisitModel) cacheManager.getFromCache("FGM_IN_GATE_EDIT_VISIT");
			cacheManager.removeFromCache("FGM_IN_GATE_EDIT_VISIT");
			isEditMode = true;
			setTitle(R.string.fgm_ingate_edit_in_gate_title);
			setNextButton(R.string.save, this);
			
		} else if (cacheManager.getFromCache("FGM_GOTOTERMINAL_INGATELIST_TO_EDIT_VISIT") != null) {
			mVisit = (VisitModel) cacheManager.getFromCache("FGM_GOTOTERMINAL_INGATELIST_TO_EDIT_VISIT");
			cacheManager.removeFromCache("FGM_GOTOTERMINAL_INGATELIST_TO_EDIT_VISIT");
			isEditMode = true;
			isCreatingMission = true;
			setTitle(R.string.fgm_ingate_edit_in_gate_title);
			setNextButton(R.string.common_next_action, this);
			
		} else if (cacheManager.getFromCache("FGM_GOTOTERMINAL_REVIEW_TO_EDIT_VISIT") != null) {
			mVisit = (VisitModel) cacheManager.getFromCache("FGM_GOTOTERMINAL_REVIEW_TO_EDIT_VISIT");
			cacheManager.removeFromCache("FGM_GOTOTERMINAL_REVIEW_TO_EDIT_VISIT");
			isEditMode = true;
			isCreatingMission = true;
			isEditFromReview = true;
			setTitle(R.string.fgm_ingate_edit_in_gate_title);
			setDefaultRoundedBackButton(R.string.cancel);
			setRoundedNextButton(R.string.common_done_action, this);
			
		} else if (cacheManager.getFromCache("FGM_GOTOTERMINAL_INGATE_CREATING_NEW") != null) {
			cacheManager.removeFromCache("FGM_GOTOTERMINAL_INGATE_CREATING_NEW");
			isCreatingMission = true;
			mVisit = new VisitModel();
			updateTerminalView(isCreatingMission);
			setTitle(R.string.fgm_ingate_create_in_gate_title);
			setNextButton(R.string.common_next_action, this);
			
		} else {
			// Plain create: an empty visit whose terminal is picked from the fetched list.
			mVisit = new VisitModel();
			isEditMode = false;
			setTitle(R.string.fgm_ingate_create_in_gate_title);
			setNextButton(R.string.save, this);
		}

		// mUser and userId must be set before initView, because initView calls fetchTerminalList,
		// which reads both.
		mUser = (UserModel) cacheManager.getFromCache("AUTHENTICATED_USER");
		if (null != mUser) {
			userId = mUser.getUserId();
		}
		

		initView();
		// Every branch that sets isEditFromReview also sets isEditMode, so in practice this test
		// depends on isEditMode alone.
		if (isEditFromReview || isEditMode) {
			setViewEditMode();
		}
	}

	private void setViewEditMode() {

		// Expects the visit to hold at least one equipment entry, because the single-entry path
		// reads index 0 directly.
		EquipmentDetailModel detailModel = null;
		List<EquipmentDetailModel> detailModels = mVisit.getEquipments().getEquipment();
		if (detailModels != null && detailModels.size() > 1) {
			detailModel = detailModels.get(0);
			EquipmentDetailModel equipmentDetailModel1 = detailModels.get(1);

			// Keep the first equipment only when it is the container, otherwise take the second one
			if (detailModel == null || !detailModel.getEquipmentType().equals("CONTAINER")) {
				detailModel = equipmentDetailModel1;
			}
		} else {
			detailModel = detailModels.get(0);
		}

		if (detailModel != null) {
			// In mission mode the terminal row becomes a fixed label and any flags on the visit
			// are shown before the fields are filled.
			if (isCreatingMission) {
				updateViewCreateMission();
			}
			// Setting these texts fires the text watchers, which set the filled flags and mark
			// isDataChanged; that flag is reset at the end of this method.
			etEquipmentInitials.setText(detailModel.getEquipmentInitial());

			etEquipmentNumber.setText(detailModel.getEquipmentNumber());

			// Stored defects are copied into the shared DefectListManager, so the defect list
			// screen and setVisitData see the same selection, location included.
			DefectCodeListModel detailModels2 = detailModel.getDefectsCode();
			if (detailModels2 != null) {
				List<DefectCodeDetailModel> detailModels3 = detailModels2.getCode();
				if (!CommonUtils.isCollectionNullOrEmpty(detailModels3)) {

					// The shared list is cleared first so that defects left over from an earlier
					// screen are not merged into this visit's defects.
					DefectListManager.getInstance().clearList();
					List<CodeModel> newList = new ArrayList<CodeModel>();

					for (DefectCodeDetailModel defectCodeDetailModel : detailModels3) {

						CodeModel model = new CodeModel();
						model.setId(defectCodeDetailModel.getId());
						model.setDescription(defectCodeDetailModel.getDescription());
						model.setDefect(defectCodeDetailModel.getDefect());
						model.setLocation(defectCodeDetailModel.getLocation());
						newList.add(model);
					}

					DefectListManager.getInstance().setSelectedDefectList(newList);
					setDefectList();
					// Checking the toggle fires toggleDefectClicked, but launchDefectListActivity
					// opens the picker only when the shared list is empty, and it was just filled,
					// so no picker opens here.
					toggleButton.setChecked(true);
				}
			}

			// The keep-chassis toggle is restored from the stored equipment;
			// toggleKeepChassisClicked only marks the data as changed.
			toggleKeepChassis.setChecked(detailModel.isChassiskeep());
			toggleKeepChassisClicked(detailModel.isChassiskeep());
		}

		enableSaveButton();
		// Reset after all the programmatic fills, each of which set isDataChanged through a
		// watcher or listener, so that pressing back without real edits closes the screen without
		// a prompt.
		isDataChanged = false;
		clearFocus();
	}

	private void clearFocus() {
		etEquipmentInitials.clearFocus();
		etEquipmentNumber.clearFocus();
	}

	private void updateViewCreateMission() {
		// The card is shown unless the flag count is exactly "0"; updateFlagCardView hides it
		// again when the count is empty or not above zero.
		if (!mVisit.getFlagCount().equals("0")) {
			updateFlagCardView();
		}
		updateTerminalView();
	}

	/**
	 * Replaces the tappable terminal row with a fixed label that shows the visit's own terminal;
	 * used when editing inside a mission.
	 */
	private void updateTerminalView() {
		TextView heading = (TextView) findViewById(R.id.tv_terminal_heading_label);
		heading.setVisibility(View.GONE);

		RelativeLayout rLTerminal = (RelativeLayout) findViewById(R.id.rl_terminal);
		rLTerminal.setVisibility(View.GONE);

		TextView textView = (TextView) findViewById(R.id.tv_fix_terminal_name_label);
		textView.setVisibility(View.VISIBLE);

		if (mVisit.getTerminal() != null) {
			textView.setText(mVisit.getTerminal().getTerminalName());
			isTerminalSelected = true;
		}
	}

	/**
	 * Takes the terminal from the cached mission request, stores it on mVisit and shows it as a
	 * fixed label; used for a new visit inside a mission. Requires that request to be in cache.
	 * The boolean parameter is not read.
	 */
	private void updateTerminalView(boolean isCreatingMission2) {
		GoToTerminalCreateMissionRequestModel goToTerminalCreateMissionRequestModel = (GoToTerminalCreateMissionRequestModel) cacheManager
				.getFromCache("FGM_GOTOTERMINAL_CREATE_MISSION_REQUEST_MODEL");
		TerminalDetailModel terminalDetailModel = goToTerminalCreateMissionRequestModel.getTerminalDetailModel();

		mVisit.setTerminal(terminalDetailModel);
		TextView heading = (TextView) findViewById(R.id.tv_terminal_heading_label);
		heading.setVisibility(View.GONE);

		RelativeLayout rLTerminal = (RelativeLayout) findViewById(R.id.rl_terminal);
		rLTerminal.setVisibility(View.GONE);

		TextView textView = (TextView) findViewById(R.id.tv_fix_terminal_name_label);
		textView.setVisibility(View.VISIBLE);

		if (terminalDetailModel != null) {
			textView.setText(mVisit.getTerminal().getTerminalName());
			isTerminalSelected = true;
		}
	}

	/**
	 * Shows the combined flag text when flagCount parses to a number above zero; for example, "2"
	 * keeps the card visible. The reservation button appears only when the reservation has a
	 * non-blank self-service URL.
	 */
	private void updateFlagCardView() {
		rlInGateError.setVisibility(View.VISIBLE);
		mBtnReservationBtn.setVisibility(View.GONE);
		if (!CommonUtils.isAllNullOrEmpty(mVisit.getFlagCount())
				&& Integer.parseInt(mVisit.getFlagCount()) > 0) {
			Spanned s = FGMUtils.getFlagsCombinedString(mVisit.getFlagsMerged());
			tvInGateError.setText(s);
			if (mReservation != null && mReservation.getSelfServiceURL() != null && !(mReservation.getSelfServiceURL().trim().length() == 0)) {
				mBtnReservationBtn.setVisibility(View.VISIBLE);
			}
		} else {
			rlInGateError.setVisibility(View.GONE);

		}
	}

	private void setDeleteKeyListener() {
		 FGMUtils menuUtils = new FGMUtils();
		 menuUtils.setDeleteButtonPressListener(etEquipmentInitials,
				etEquipmentNumber);
	}

	/**
	 * Binds the views and wires their listeners. The save button starts disabled, and only
	 * enableSaveButton turns it on.
	 */
	private void initView() {

		FGMUtils.setupUI(this, findViewById(R.id.rootLayout));

		tvSaveButtton = (TextView) findViewById(R.id.tv_next);
		tvEquiptype = (TextView) findViewById(R.id.tv_in_gate_equptype_value);
		tvSelectTerminal = (TextView) findViewById(R.id.tv_select_terminal);
		tvSelectDefects = (TextView) findViewById(R.id.tv_select_defects);
		scroll = (ScrollView) findViewById(R.id.parent_scroll_view);
		scroll.smoothScrollTo(0, 0);

		rlInGateError = (RelativeLayout) findViewById(R.id.rl_in_gate_flags);
		tvInGateError = (TextView) findViewById(R.id.tv_in_gate_flags);
		rlTerminals = (RelativeLayout) findViewById(R.id.rl_terminal);
		toggleButton = (ToggleButton) findViewById(R.id.btn_notify_update);
		rlDefects = (RelativeLayout) findViewById(R.id.rl_terminal_chassis_defects);
		llContainerView = (LinearLayout) findViewById(R.id.ll_defect_list_container_view);

		toggleKeepChassis = (ToggleButton) findViewById(R.id.tgl_keep_chassis);

		etEquipmentInitials = (EditText) findViewById(R.id.et_equipmement_initial);
		etEquipmentNumber = (EditText) findViewById(R.id.et_equipmement_number);
		etEquipmentNumber.addTextChangedListener(textWatcherEquipmentNumber);
		etEquipmentInitials.addTextChangedListener(textWatcherEquipmentInitials);
		setDeleteKeyListener();
		// The field's maximum length comes from resources, but the initials watcher moves focus
		// only when the length equals MaxLength.EQUIPMENT_INITIAL.
		CommonUtils.setMaxLengthAndAllCaps(etEquipmentInitials, getResources()
				.getInteger(R.integer.fgm_equipment_initial_max_length));
		rlTerminals.setOnClickListener(this);
		rlDefects.setOnClickListener(this);
		tvSaveButtton.setOnClickListener(this);
		toggleButton.setOnCheckedChangeListener(onCheckedChangeListener);
		toggleKeepChassis.setOnCheckedChangeListener(onCheckedChangeListener);

		tvEquiptype.setText(getString(R.string.fgm_ingate_chassis));
		// In mission mode the terminal is already fixed, so the list is fetched only for
		// standalone entry and edit.
		if (!isCreatingMission) {
			fetchTerminalList();
		}
		tvSaveButtton.setEnabled(false);

		mBtnReservationBtn = (Button)findViewById(R.id.btn_reservation_btn);
		mBtnReservationBtn.setOnClickListener(this);
		mBtnReservationBtn.setVisibility(View.GONE);	
		mReservationBtnPressed = false;
	}

	/**
	 * Any non-empty text counts as filled. The format of the equipment id is checked only when
	 * next is pressed, in nextButtonClickEvent.
	 */
	TextWatcher textWatcherEquipmentNumber = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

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
	};

	TextWatcher textWatcherEquipmentInitials = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			if (s.length() == 0) {
				isEquipInitialFilled = false;
			} else {
				isEquipInitialFilled = true;
			}
			// Once the initials reach the enum's maximum length, focus moves on to the number
			// field so that typing can continue without a tap.
			if (s.length() == MaxLength.EQUIPMENT_INITIAL.getValue()) {
				etEquipmentNumber.requestFocus();
			}
			isDataChanged = true;
			enableSaveButton();
		}
	};

	/**
	 * The button is enabled when a terminal is chosen and both id fields hold text; when the
	 * defect toggle is on, at least one defect is also required. For example, with a terminal and
	 * both fields set, the toggle on and no defect picked, the button is disabled; with the toggle
	 * off it is enabled.
	 */
	public void enableSaveButton() {
		if (isTerminalSelected && isEquipInitialFilled && isEquipInitialNumFilled) {
			if (toggleButton.isChecked()) {
				if (isChassisDefectSelected) {
					tvSaveButtton.setEnabled(true);
				} else {
					tvSaveButtton.setEnabled(false);
				}
			} else {
				tvSaveButtton.setEnabled(true);
			}
		} else {
			tvSaveButtton.setEnabled(false);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replaces the stored intent so that later getIntent calls see the newest one.
		setIntent(intent);

	}

	/**
	 * Builds the request from the user id and CDL, with the driver-profile flag off, and sends it
	 * through the private adapter with the cached AWS credentials provider. The loading view shown
	 * here is hidden in TerminalListListener.onResponseParsed.
	 */
	private void fetchTerminalList() {
		showLoadingView();
		TerminalListRequestModel terminalListRequestModel = new TerminalListRequestModel();
		terminalListRequestModel.getGetTerminalListRequest().setUserId(userId);
		terminalListRequestModel.getGetTerminalListRequest().setCdl(mUser.getCdl());
		terminalListRequestModel.getGetTerminalListRequest().setDriverProfileRequest(false);

		// Arrays.asList wraps the single JSON object, so toString yields it inside a one-element
		// bracketed list.
		String encodedJsonRequest = Arrays.asList(JsonUtils.getJsonObject(terminalListRequestModel)).toString();

		PublicServiceManager serviceManager = new PublicServiceManager();
		final StaticCredentialsProvider cognitoProvider = (StaticCredentialsProvider) CacheManager.getInstance()
				.getFromCache("AWS_CREDENTIALS_PROVIDER");
		serviceManager.callPrivateAdapter(
				BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_HTTP_GOS_DRIVER_MOBILE"),
				WebServiceProcedure.FGM_INGATE_GET_TERMINAL_LIST.getValue(),
				BaseApplication.getStringProperty("AWS_STAGE"), encodedJsonRequest, cognitoProvider,
				new TerminalListListener());
	}

	@Override
	protected void onResumeOverridden() {
		super.onResumeOverridden();

		// A missing network only triggers a warning; the rest of resume still runs.
		if (!CommonUtils.isNetworkConnected(getApplicationContext())) {
			
			showErrorAlert(getString(R.string.error_message_network_failure));
		}
		clearFocus();
		// Tapping the equipment type opens the type dialog only for a new visit that has not yet
		// been submitted in this mission; the choice comes back in
		// handleInGateTypePopUpDoneButton.
		tvEquiptype.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!isEditMode && !isOnCreateMissionBack) {
					CommonUtils.hideSoftKeyboard(CreateInGateChassisActivity.this);
					new InGateCreateDialog(CreateInGateChassisActivity.this, R.string.fgm_ingate_in_gate_create_dialog_title)
							.init();
				}
			}
		});

		if (isOnCreateMissionBack) {
			setTitle(R.string.fgm_ingate_edit_in_gate_title);
		}
		
		// Coming back from the reservation web page re-runs the submit flow
		if (mReservationBtnPressed) {
			Log.d(LOG_TAG, "============ Returned from web page - in gate chassis OnResume ============");
			nextButtonClickEvent();
		}
		// Reset after the check so that an ordinary resume does not submit again.
		mReservationBtnPressed = false;

	}

	/**
	 * Null or empty names are ignored and the previous label stays.
	 */
	public void setSelectedTerminalName(final String terminalName) {
		if (!CommonUtils.containsNullOrEmpty(terminalName)) {
			tvSelectTerminal.setText(terminalName);
		}
	}

	/**
	 * Create mode: copies the single preselected favourite into a TerminalDetailModel on mVisit.
	 * Without one it shows the select-one prompt and clears isTerminalSelected.
	 */
	public void setFavTerminalName() {
		if (tmFavrite != null) {
			TerminalModel terminalModel2 = (TerminalModel) tmFavrite;
			TerminalDetailModel terminalDetailModel = new TerminalDetailModel();
			terminalDetailModel.setTerminalId(terminalModel2.getTerminalId());
			terminalDetailModel.setTerminalName(terminalModel2.getTerminalName());
			terminalDetailModel.setIsFavourite(terminalModel2.getIsFavourite());
			terminalDetailModel.setIsDropAllowed(terminalModel2.getIsDropAllowed());
			terminalDetailModel.setIsBareChassisSupport(terminalModel2.getIsBareChassisSupport());
			terminalDetailModel.setIsRevEmptySupported(terminalModel2.getIsRevEmptySupported());

			mVisit.setTerminal(terminalDetailModel);

			String terminalName = terminalModel2.getTerminalName();
			if (terminalName != null) {
				tvSelectTerminal.setText(terminalName);
				isTerminalSelected = true;
			}
		} else {
			tvSelectTerminal.setText(getString(R.string.fgm_ingate_select_one));
			isTerminalSelected = false;
		}

		enableSaveButton();
	}

	/**
	 * Edit mode works in the opposite direction from the create-mode version: it builds a
	 * TerminalModel from the visit's terminal and publishes it as the favourite in
	 * TerminalListManager, so the picker starts on the current terminal. The boolean parameter is
	 * not read.
	 */
	public void setFavTerminalName(boolean isEditMode) {

		if (mVisit.getTerminal() != null) {
			TerminalDetailModel terminalDetailModel = mVisit.getTerminal();

			TerminalModel terminalModel2 = new TerminalModel();
			terminalModel2.setIsFavourite(terminalDetailModel.getIsFavourite());
			terminalModel2.setTerminalId(terminalDetailModel.getTerminalId());
			terminalModel2.setTerminalName(terminalDetailModel.getTerminalName());
			terminalModel2.setIsDropAllowed(terminalDetailModel.getIsDropAllowed());
			terminalModel2.setIsBareChassisSupport(terminalDetailModel.getIsBareChassisSupport());
			terminalModel2.setIsRevEmptySupported(terminalDetailModel.getIsRevEmptySupported());

			tmFavrite = terminalModel2;
			TerminalListManager.getInstance().setFavTerminalModel(tmFavrite);
			String terminalName = terminalDetailModel.getTerminalName();
			if (terminalName != null) {
				tvSelectTerminal.setText(terminalName);
				isTerminalSelected = true;
			}

		} else {
			tvSelectTerminal.setText(getString(R.string.fgm_ingate_select_one));
			isTerminalSelected = false;
		}

		enableSaveButton();
	}

	private class TerminalListListener extends AbstractResponseListener<InGateTerminalListModel> {

		public TerminalListListener() {
			super(WebServiceResponseTag.FGM_INGATE_GET_TERMINAL_LIST_RESPONSE, InGateTerminalListModel.class,
					WebServiceResponseContainerTags.EMPTY);
		}

		@Override
		public void onResponseParsed(final InGateTerminalListModel responseModel) {
			// The response may arrive off the UI thread, so every view update is posted with
			// runOnUiThread.
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					hideLoadingView();
					if (responseModel != null) {
						TerminalListModel terminalListModel = responseModel.getTerminals();
						if (terminalListModel != null) {
							List<TerminalModel> terminalListModels = terminalListModel.getTerminalList();
							if (!CommonUtils.isCollectionNullOrEmpty(terminalListModels)) {
								// getFavritesAndFilterLists sets tmFavrite as a side effect, so it
								// must run before setFavTerminalModel reads that field.
								TerminalListManager.getInstance().setMasterTerminalList(
										getFavritesAndFilterLists(terminalListModels));
								TerminalListManager.getInstance().setFavTerminalModel(tmFavrite);
								if (isEditMode) {
									setFavTerminalName(isEditMode);
								} else {
									setFavTerminalName();
								}
							} else {
								// An empty terminal list shows the inline empty label, while a
								// missing model shows the generic alert.
								showErrorMessageCard(R.string.fgm_ingate_error_terminal_list_is_empty);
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

		/**
		 * Puts favourite terminals first under a "my terminals" header, followed by the others under an
		 * "other terminals" header. The favourite is only preselected when there is exactly one.
		 */
		public List<TerminalParentModel> getFavritesAndFilterLists(List<TerminalModel> responseList) {
			// Example: the input [A fav, B, C fav, D] moves A and C out of the input and leaves
			// tmFavrite null, because asserFlag reaches 2. Appending the rest gives [A, C, B, D],
			// and the favourite header at 0 gives [H1, A, C, B, D]. The walk counts up to 4 at B,
			// the first non-favourite, then steps back to 3, which yields [H1, A, C, H2, B, D].
			// The input list is changed in place. With no favourites, no header is added and the
			// order is kept.
			List<TerminalParentModel> tmLists = new ArrayList<TerminalParentModel>();
			ListIterator<TerminalModel> iterator = responseList.listIterator();
			boolean hasFavorite = false;
			// Reset on each call because the counter is a field that outlives the call.
			asserFlag = 0;
			while (iterator.hasNext()) {
				TerminalModel terminalModel = iterator.next();

				if (terminalModel != null && Boolean.valueOf(terminalModel.getIsFavourite())) {
					asserFlag++;
					tmFavrite = terminalModel;
					if (asserFlag > 1) {
						tmFavrite = null;
					}

					tmLists.add(terminalModel);
					iterator.remove();
					hasFavorite = true;
				}
			}

			iterator = responseList.listIterator();

			while (iterator.hasNext()) {
				tmLists.add(iterator.next());
			}
			int nonFavIndex = 0;
			if (hasFavorite) {
				TerminalHeaderModel favHeader = new TerminalHeaderModel();
				favHeader.setHeaderString(getString(R.string.fgm_ingate_my_terminals));

				TerminalHeaderModel nonFavHeader = new TerminalHeaderModel();
				nonFavHeader.setHeaderString(getString(R.string.fgm_ingate_other_terminals));

				tmLists.add(0, favHeader);
				for (ListIterator<TerminalParentModel> terminalParentModel = tmLists.listIterator(); terminalParentModel
						.hasNext();) {
					TerminalParentModel tmList = terminalParentModel.next();
					if (tmList != null) {
						nonFavIndex++;
						if (!(tmList instanceof TerminalHeaderModel) && tmList instanceof TerminalModel) {
							TerminalModel term = (TerminalModel) tmList;
							if (!Boolean.valueOf(term.getIsFavourite())) {
								nonFavIndex--;
								// After the decrement, nonFavIndex equals the position of the
								// first non-favourite, so the second header goes just before it;
								// when every terminal is a favourite, the second header is never
								// added.
								tmLists.add(nonFavIndex, nonFavHeader);
								return tmLists;
							}
						}
					}

				}
			}
			return tmLists;
		}

		@Override
		public void onFailure(Exception ex) {
			super.onFailure(ex);
			// Network or parse failures go to the base activity's fatal-failure handling.
			onFatalRequestFailure(ex);
		}

		/**
		 * Number of favourites seen by the last getFavritesAndFilterLists call; any count above 1
		 * clears the preselection.
		 */
		int asserFlag = 0;
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case TERMINAL_SELECTION:
				isDataChanged = true;
				// The terminal picker reports its choice through the TerminalListManager singleton
				// rather than through intent extras; a null choice leaves isTerminalSelected
				// false.
				final TerminalModel terminalModel = (TerminalModel) TerminalListManager.getInstance()
						.getFavTerminalModel();
				if (terminalModel == null) {
					isTerminalSelected = false;
				} else {
					isTerminalSelected = true;
					setSelectedTerminalName(terminalModel.getTerminalName());
					TerminalDetailModel terminalDetailModel = new TerminalDetailModel();
					terminalDetailModel.setIsFavourite(terminalModel.getIsFavourite());
					terminalDetailModel.setTerminalId(terminalModel.getTerminalId());
					terminalDetailModel.setTerminalName(terminalModel.getTerminalName());
					terminalDetailModel.setIsDropAllowed(terminalModel.getIsDropAllowed());
					terminalDetailModel.setIsBareChassisSupport(terminalModel.getIsBareChassisSupport());
					terminalDetailModel.setIsRevEmptySupported(terminalModel.getIsRevEmptySupported());
					if (mVisit != null) {
						mVisit.setTerminal(terminalDetailModel);
					}

				}
				enableSaveButton();
				break;
			case CHASSIS_DEFECT_SELECTION:
				isDataChanged = true;
				// The defect picker writes its choice into DefectListManager; setDefectList
				// rebuilds the rows from it, and the screen then scrolls down to show them.
				setDefectList();
				scrollToBottom();
				break;
			default:
				break;
			}
		} else if (resultCode == Activity.RESULT_CANCELED) {
			// A cancelled picker with nothing selected, for example after turning the toggle on
			// and backing out, puts the defect area back to its off state.
			if (CommonUtils.isCollectionNullOrEmpty(DefectListManager.getInstance().getSelectedDefectList())) {
				resetDefectUI();
			}
		}
	}

	private void scrollToBottom() {
		// Posted so that the scroll runs after the new defect rows are laid out.
		scroll.post(new Runnable() {
			@Override
			public void run() {
				scroll.fullScroll(ScrollView.FOCUS_DOWN);
				clearFocus();
			}
		});
	}

	/**
	 * Builds a new DefectListItemView on each call. Only when the shared list is non-empty does it
	 * show the area, update the counter and set isChassisDefectSelected; an empty list leaves
	 * those as they were.
	 */
	private void setDefectList() {
		defectListItemView = new DefectListItemView(this);
		defectListItemView.init();
		defectListItemView.onCreateView(findViewById(R.id.parent_scroll_view));
		if (!CommonUtils.isCollectionNullOrEmpty(DefectListManager.getInstance().getSelectedDefectList())) {
			rlDefects.setVisibility(View.VISIBLE);
			llContainerView.setVisibility(View.VISIBLE);
			selectDefectText(DefectListManager.getInstance().getSelectedDefectList().size());
			isChassisDefectSelected = true;
		}
		enableSaveButton();
	}

	private void toggleKeepChassisClicked(boolean isChecked) {
		isDataChanged = true;
	}

	/**
	 * Turning the toggle on opens the picker (only when nothing is selected yet); turning it off
	 * clears the defect UI.
	 */
	private void toggleDefectClicked(boolean isChecked) {
		isDataChanged = true;
		if (isChecked) {
			launchDefectListActivity();
		} else {
			resetDefectUI();
		}
		CommonUtils.hideSoftKeyboard(this);
		enableSaveButton();
	}

	public void launchDefectListActivity() {
		// Skipped when selections already exist, which is what keeps the programmatic check in
		// setViewEditMode from opening the picker. The cache value tells the defect list which
		// equipment kind it is serving.
		if (CommonUtils.isCollectionNullOrEmpty(DefectListManager.getInstance().getSelectedDefectList())) {
			CacheManager.getInstance().putToCache("CREATE_IN_GATE_TO_DEFECT_LIST", "CHASSIS ONLY");
			Intent intent = new Intent(CreateInGateChassisActivity.this, InGateDefectListActivity.class);
			startActivityForResult(intent, CHASSIS_DEFECT_SELECTION);
		}
	}

	/**
	 * Hides the defect area and clears the counter and rows. Unchecking the toggle fires
	 * toggleDefectClicked(false) again whenever the toggle was on.
	 */
	public void resetDefectUI() {
		rlDefects.setVisibility(View.GONE);
		llContainerView.setVisibility(View.GONE);
		isChassisDefectSelected = false;
		selectDefectText(0);
		if (defectListItemView != null) {
			defectListItemView.deleteAllRow();
		}
		toggleButton.setChecked(false);
	}

	/**
	 * One listener serves both toggles and dispatches on the view id.
	 */
	CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			switch (buttonView.getId()) {
			case R.id.tgl_keep_chassis:
				toggleKeepChassisClicked(isChecked);
				break;
			case R.id.btn_notify_update:
				toggleDefectClicked(isChecked);
				break;
			default:
				break;
			}
		}
	};

	private void submitVisitDetails() {
		fgmCommonWebServiceManager.submitVisit(mVisit);
	}

	private void validateVisit(final boolean isMissionValidated) {
		// The third argument is true when the visit already exists on the server, either because
		// it is being edited or because it was submitted earlier in this mission. The answer
		// arrives in onVisitValidated.
		fgmCommonWebServiceManager.validateVisit(mVisit, isMissionValidated, isEditMode || isOnCreateMissionBack,
				FGMMissionPOCEnum.ACTUAL.getValue());

	}

	/**
	 * Requires the mission request in cache. The finished visit is stored on that request before
	 * the defect state is cleared. From the review screen it returns there; otherwise it moves on
	 * to the outgate step.
	 */
	private void gotoAddOutGate() {

		GoToTerminalCreateMissionRequestModel goToTerminalCreateMissionRequestModel = (GoToTerminalCreateMissionRequestModel) cacheManager
				.getFromCache("FGM_GOTOTERMINAL_CREATE_MISSION_REQUEST_MODEL");
		goToTerminalCreateMissionRequestModel.setInGateVisit(mVisit);
		clearCache();

		if (isEditFromReview) {
			invokeIntent(GoToTerminalReviewActivity.class);
		} else {
			invokeIntent(GoToTerminalAddOutgateActivity.class);
		}

	}

	/**
	 * Shows an error text on the flag card and offers the reservation button only when a non-blank
	 * self-service URL is known.
	 */
	private void showErrorOnCard(String errorMessage) {
		rlInGateError.setVisibility(View.VISIBLE);
		tvInGateError.setText(errorMessage);
		mBtnReservationBtn.setVisibility(View.GONE);
		if (mReservation != null && mReservation.getSelfServiceURL() != null && !(mReservation.getSelfServiceURL().trim().length() == 0)) {
			mBtnReservationBtn.setVisibility(View.VISIBLE);
		}
	}

	private void hideFlagsUI() {
		rlInGateError.setVisibility(View.GONE);
		// Run before each new attempt so that a previous error or flag text does not linger on the
		// card.
		tvInGateError.setText(" ");
		mBtnReservationBtn.setVisibility(View.GONE);
	}

	/**
	 * Uses the separate empty-list label, not the flag card.
	 */
	private void showErrorMessageCard(int locCode) {
		TextView textView = (TextView) findViewById(R.id.tv_list_empty);
		textView.setVisibility(View.VISIBLE);
		textView.setText(locCode);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_terminal:
			Intent intent = new Intent(this, InGateSelectTerminalListActivity.class);
			startActivityForResult(intent, TERMINAL_SELECTION);
			break;
		case R.id.rl_terminal_chassis_defects:
			// Unlike launchDefectListActivity, tapping the defect row always opens the picker, so
			// existing selections can be changed.
			CacheManager.getInstance().putToCache("CREATE_IN_GATE_TO_DEFECT_LIST", "CHASSIS ONLY");
			Intent intent1 = new Intent(this, InGateDefectListActivity.class);
			startActivityForResult(intent1, CHASSIS_DEFECT_SELECTION);
			break;
		case R.id.tv_next:
			nextButtonClickEvent();
			break;
		case R.id.btn_reservation_btn:
			Log.d(LOG_TAG, "============ Reservation button pressed - in gate chassis ============");
			Intent intent3 = new Intent(getApplicationContext(), CommonWebView.class);
			intent3.putExtra("extra_webview_title", getResources().getString(R.string.fgm_reservations_title));
			intent3.putExtra("extra_webview_url", mReservation.getSelfServiceURL().trim());
			intent3.putExtra("extra_webview_back", R.string.fgm_reservations_back);
			startActivity(intent3);
			// Marks the press so that onResumeOverridden resubmits when the user returns from the
			// web page.
			mReservationBtnPressed = true;
			break;
		default:
			break;
		}
	}

	/**
	 * An invalid id stops here, shows an error card built from both fields and scrolls to the top,
	 * without any request. A valid one clears the card, copies the form into mVisit and starts
	 * validation: mission validation first in mission mode, otherwise visit validation directly.
	 */
	private void nextButtonClickEvent() {
		if (com.lorrovik.shipcsx.util.fgm.FGMUtils.isEquipmentInitialValid(FGMEnum.CHASSIS_ONLY.getValue(), etEquipmentInitials)) {
			hideFlagsUI();
			CommonUtils.hideSoftKeyboard(this);
			setVisitData();
			if (isCreatingMission) {
				validateMissionVisit();
			} else {
				validateVisit(false);
			}
			
			// The defect selection is kept until the visit is saved and the screen moves on.
		} else {
			showErrorOnCard(com.lorrovik.shipcsx.util.fgm.FGMUtils.getInvalidEquipmentIdMessage(FGMEnum.CHASSIS_ONLY.getValue(),
					etEquipmentInitials, etEquipmentNumber, null, null));
		
			scrollToTop();
		}
	}

	private void updateVisit() {
		fgmCommonWebServiceManager.updateVisitOnServer(mVisit);
	}

	/**
	 * Converts the shared defect selection into DefectCodeDetailModel entries and writes the form
	 * into the first equipment entry. Defects are stored only when the toggle is on and the list
	 * is non-empty; for example, with the toggle off and two defects selected, null is stored,
	 * though the counter still shows 2.
	 */
	private void setVisitData() {
		List<CodeModel> codeModels = DefectListManager.getInstance().getSelectedDefectList();

		DefectCodeListModel defectCodeListModel = null;
		if (!CommonUtils.isCollectionNullOrEmpty(codeModels)) {
			defectCodeListModel = new DefectCodeListModel();
			int count = codeModels.size();
			String selectText = getString(R.string.select) + " " + "(" + count + ")";
			tvSelectDefects.setText(selectText);

			List<DefectCodeDetailModel> defectCodeDetailModels = new ArrayList<DefectCodeDetailModel>();

			for (CodeModel codeModel : codeModels) {
				DefectCodeDetailModel defectCodeDetailModel = new DefectCodeDetailModel();
				defectCodeDetailModel.setDescription(codeModel.getDescription());
				defectCodeDetailModel.setId(codeModel.getId());
				defectCodeDetailModel.setDefect(codeModel.getDefect());
				defectCodeDetailModel.setDamageCode(codeModel.getDamageCode());
				defectCodeDetailModel.setLocation(codeModel.getLocation());
				defectCodeDetailModels.add(defectCodeDetailModel);
			}
			defectCodeListModel.setCode(defectCodeDetailModels);
		}

		// A new visit has no equipment yet, so one chassis-only entry is created for the form to
		// fill.
		if (mVisit.getEquipments().getEquipment().isEmpty()) {
			EquipmentDetailModel detailModel = new EquipmentDetailModel();
			detailModel.setEquipmentType(FGMEnum.CHASSIS_ONLY.getValue());
			mVisit.getEquipments().getEquipment().add(detailModel);
		}

		// The form values are written only when the first entry's type matches chassis-only,
		// ignoring case; otherwise the equipment entries are left as they are.
		if (!mVisit.getEquipments().getEquipment().isEmpty()
				&& mVisit.getEquipments().getEquipment().get(0).getEquipmentType()
						.equalsIgnoreCase(FGMEnum.CHASSIS_ONLY.getValue())) {
			EquipmentDetailModel equipmentDetailModel = mVisit.getEquipments().getEquipment().get(0);
			equipmentDetailModel.setEquipmentInitial(etEquipmentInitials.getText().toString().trim());
			equipmentDetailModel.setEquipmentNumber(etEquipmentNumber.getText().toString().trim());
			if (defectCodeListModel == null || !toggleButton.isChecked()) {
				equipmentDetailModel.setDefectsCode(null);
			} else {
				equipmentDetailModel.setDefectsCode(defectCodeListModel);
			}
			equipmentDetailModel.setChassiskeep(toggleKeepChassis.isChecked());
		}
		// The visit type is set to in-gate on every save attempt.
		mVisit.setType(FGMEnum.IN_GATE.getValue());
	}

	private void validateMissionVisit() {
		fgmCommonWebServiceManager.validateMission(mVisit);

	}

	/**
	 * Called by the row view after a row is deleted. When the last defect goes, unchecking the
	 * toggle also triggers toggleDefectClicked(false).
	 */
	@Override
	public void notifyDelete() {
		if (!CommonUtils.isCollectionNullOrEmpty(DefectListManager.getInstance().getSelectedDefectList())) {
			selectDefectText(DefectListManager.getInstance().getSelectedDefectList().size());
		} else {
			toggleButton.setChecked(false);
			rlDefects.setVisibility(View.GONE);
			llContainerView.setVisibility(View.GONE);
			selectDefectText(0);
		}
	}

	/**
	 * For example, a count of 3 shows the select label followed by "(3)", while 0 shows the bare
	 * label.
	 */
	private void selectDefectText(int count) {
		if (count > 0) {
			String selectText = getString(R.string.select) + " " + "(" + count + ")";
			tvSelectDefects.setText(selectText);
		} else {
			tvSelectDefects.setText(getString(R.string.select));
		}
	}

	@Override
	public void onBackPressed() {
		CommonUtils.hideSoftKeyboard(this);
		// With unsaved changes, the dialog's positive action discards them; from the review
		// screen, the review screen is relaunched before this one finishes.
		if (isDataChanged) {
			showAlertDialog(getString(R.string.common_data_retantion_lose_alert_title),
					getString(R.string.fgm_gototerminal_retantion_lose_alert_msg),
					getString(R.string.common_negative_action), getString(R.string.common_positive_action), false,
					false, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							
							if (isEditFromReview) {
								invokeIntent(GoToTerminalReviewActivity.class);
							}
							clearCache();
							finish();
						}
					}, null);

		} else {
			if (isEditFromReview) {
				invokeIntent(GoToTerminalReviewActivity.class);
			}
			clearCache();
			finish();
		}
	}
	
	/**
	 * Empties the shared defect selection and drops this screen's cache keys; called whenever the
	 * screen is left or a visit is completed.
	 */
	public void clearCache() {
		DefectListManager.getInstance().clearList();
		cacheManager.removeFromCache("FGM_IN_GATE_EDIT_VISIT");
		cacheManager.removeFromCache("FGM_INGATE_DEFECT_LIST_CHASSIS");
	}

	@Override
	public void onVisitValidated(ValidateVisitResponseModel responseModel) {

		hideLoadingView();
		// The reservation is kept, or cleared, so that later error and flag cards know whether to
		// offer the reservation button.
		if (responseModel != null) {
			if (responseModel != null && responseModel.getReservation() != null) {
				mReservation = responseModel.getReservation();
			} else {
				mReservation = null;
			}
			ReturnStatus returnStatus = responseModel.getReturnStatus();
			
			if (returnStatus != null) {	
				boolean isPositive = (returnStatus.getReturnCode().equals("0")) ? true : false;

				// While creating a mission, return code 0111 is treated as success
				if (isPositive == false && isCreatingMission == true
						&& returnStatus.getReturnCode().equals("0111"))
					isPositive = true;

				if (isPositive) {
					showSuccessUI(responseModel);
				} else {
					handleReturnStatusErrors(returnStatus);
				}
			} else {
				showErrorAlert(getString(R.string.error_message_default));
			}
		} else {
			showErrorAlert(getString(R.string.error_message_default));
		}

	}
	
	private void scrollToTop() {
		scroll.post(new Runnable() {
			@Override
			public void run() {
				scroll.fullScroll(ScrollView.FOCUS_UP);
			}
		});
	}
	
	/**
	 * Reads the drop-allowed value of the mission terminal and compares it, ignoring case, with
	 * the TRUE value; a missing terminal or an empty value means false. Requires the mission
	 * request in cache.
	 */
	private boolean isNonAgreementChassisDropAllowed() {
		GoToTerminalCreateMissionRequestModel goToTerminalCreateMissionRequestModel = (GoToTerminalCreateMissionRequestModel) cacheManager
				.getFromCache("FGM_GOTOTERMINAL_CREATE_MISSION_REQUEST_MODEL");
		TerminalDetailModel terminalDetailModel = goToTerminalCreateMissionRequestModel.getTerminalDetailModel();

		if (terminalDetailModel != null && !CommonUtils.isAllNullOrEmpty(terminalDetailModel.getIsDropAllowed())
				&& terminalDetailModel.getIsDropAllowed().equalsIgnoreCase(FGMEnum.TRUE.getValue())) {
			return true;
		}
		return false;
	}
	
	/**
	 * When drop is allowed, three listeners are passed: the first only dismisses, the second marks
	 * the chassis as kept and calls the owner-keep update, and the third marks it as not kept and
	 * goes straight on to gotoAddOutGate without a server call. Otherwise only the dismiss and
	 * keep listeners are passed.
	 */
	private void showNonAgreementChassisPopup() {
		final EquipmentDetailModel equipmentDetailModel = FGMUtils.getEquipmentForNonAgreementChassis(mVisit.getEquipments());
		// The equipment id built from initial and number is inserted into the dialog message.
		final String equipmentId = CommonUtils.getEquipmentId(equipmentDetailModel.getEquipmentInitial(), equipmentDetailModel.getEquipmentNumber()) ;
		if(isNonAgreementChassisDropAllowed()) {
		showAlertDialog(null,
				getString(R.string.fgm_gototerminal_non_agreement_chassis_dialog_message_keep_drop, equipmentId),
				getString(R.string.fgm_gototerminal_edit), getString(R.string.fgm_gototerminal_keep),
				getString(R.string.fgm_gototerminal_drop), false, false,
				
				new DialogInterface.OnClickListener() {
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
				},new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
				
						equipmentDetailModel.setChassiskeep(false);
				

						invokeUpdateVisitToOwnerKeepChassis(false);

					}
				});
		} else {
			showAlertDialog(null,
					getString(R.string.fgm_gototerminal_non_agreement_chassis_dialog_message_keep, equipmentId),
					getString(R.string.fgm_gototerminal_keep), getString(R.string.fgm_gototerminal_edit),
					false, false,
					
					new DialogInterface.OnClickListener() {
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
	
	private void showSuccessUI(ValidateVisitResponseModel model) {
		
		// mVisit is replaced by the visit the server returned. In mission mode, blocker flags stop
		// the flow with a warning whose button does nothing, so the user has to edit; non-blocker
		// flags are cleared and the visit is saved. In standalone mode the user is asked whether
		// to save despite the flags. A visit without flags is saved directly.
		mVisit = model.getVisit();
		if (mVisit != null){
			if (!CommonUtils.isAllNullOrEmpty(model.getVisit().getFlagCount())
					&& Integer.parseInt(model.getVisit().getFlagCount()) > 0) {
				Spanned s = FGMUtils.getFlagsCombinedString(mVisit.getFlagsMerged());
				scrollToTop();
				updateFlagCardView();
				if (isCreatingMission == true) {

					if (FGMUtils.getFlagsBlockerLength(model.getVisit().getFlagsMerged()) > 0) {
						showAlertDialog(getString(R.string.fgm_gototerminal_flag_warning_message),
								getString(R.string.done), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										
									}
								});
					} else {
						hideFlagsUI();
						submitOrUpdateVisit();
					}
				} else {
					showAlertDialog(s.toString(), getString(R.string.fgm_ingate_do_u_want_to_save_the_visit));
				}

			} else {
				submitOrUpdateVisit();
			}
		}
		else {
			showErrorAlert(getString(R.string.error_message_default));
		}
		
		
	}
	
	private void submitOrUpdateVisit() {
		// A visit that already exists on the server is updated; otherwise it is submitted as new.
		if (isEditMode || isOnCreateMissionBack) {
			updateVisit();
		} else {
			submitVisitDetails();
		}
	}
	
	
	/**
	 * Keep sends the owner-keep update only when the visit has an id, and its answer arrives in
	 * onUpdateOwnerKeepChassisResponse; with no id nothing happens. Drop goes straight to the
	 * outgate step.
	 */
	private void invokeUpdateVisitToOwnerKeepChassis(boolean isKeep) {
		if (isKeep) 
		{
			if (mVisit != null && !CommonUtils.isAllNullOrEmpty(mVisit.getId())) {
				fgmCommonWebServiceManager.updateOwnerKeepChassis(mVisit.getId());
			}
		} else {
			gotoAddOutGate();
		}
	}


	/**
	 * Reached only from standalone mode, where isOnCreateMissionBack stays false, so isEditMode
	 * alone decides between update and submit when yes is chosen.
	 */
	public void showAlertDialog(String flagsText, String message) {
		showAlertDialog(getString(R.string.fgm_outgate_alert_warning_title), getString(R.string.fgm_outgate_create_visit_warning_title_message_for_flag) + FGMUtils.getNewline(2)
						+ flagsText + FGMUtils.getNewline(2) + message, 
				getString(R.string.no), getString(R.string.yes),
				new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(isEditMode) {
							updateVisit();
						}
						else {submitVisitDetails();}
					} 
				}
				);
	}

	@Override
	public void onValidateMissionResponse(ValidateMissionResponseModel responseModel) {

		// Only return code "0" moves on to visit validation with the mission marked as validated;
		// any other code clears the reservation and shows the errors.
		if (responseModel.getReturnStatus().getReturnCode().equals("0")) {
			hideFlagsUI();
			validateVisit(true);
		} else {
			mReservation = null;
			handleReturnStatusErrors(responseModel.getReturnStatus());
		}

	}

	@Override
	public void onVisitUpdated(VisitSubmitResponseModel responseModel, VisitModel visitModel) {

		// Success needs code "0" and a returned visit; the returned visit then replaces mVisit
		// before the shared post-save flow runs.
		if (responseModel != null && responseModel.getReservation() != null) {
			mReservation = responseModel.getReservation();
		} else {
			mReservation = null;
		}	
		if (responseModel.getReturnStatus().getReturnCode().equalsIgnoreCase("0")
				&& responseModel.getVisit() != null) {
			mVisit = responseModel.getVisit();
			checkOnUpdateSubmitResponse(responseModel.getReturnStatus());
		} else {
			handleReturnStatusErrors(responseModel.getReturnStatus());
		}
		
	}
	
	
	/**
	 * Mission mode with flags: blocker flags stop with a warning. Otherwise a non-agreement
	 * chassis not yet kept opens the keep/drop popup; failing that, the size popup opens if
	 * needed, else the flow moves to the outgate step. Mission mode without flags: size popup or
	 * outgate. Standalone: the visit, reservation and status are cached for the confirmation
	 * screen, which is then started, and the state is cleared.
	 */
	private void checkOnUpdateSubmitResponse(ReturnStatus returnStatus) {
		
		if (isCreatingMission && !CommonUtils.isAllNullOrEmpty(mVisit.getFlagCount())
						&& Integer.parseInt(mVisit.getFlagCount()) > 0) {
					scrollToTop();
					updateFlagCardView();
					if (FGMUtils.getFlagsBlockerLength(mVisit.getFlagsMerged()) > 0) {
						showAlertDialog(getString(R.string.fgm_gototerminal_flag_warning_message),
								getString(R.string.done), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										
									}
								});
					} else {
						// Without a non-agreement chassis the flow goes on to the size popup or
						// the outgate step.
						if (FGMUtils.checkNonAgreementChassis(mVisit)) {
							EquipmentDetailModel nonAgreementChassis = FGMUtils
									.getEquipmentForNonAgreementChassis(mVisit
											.getEquipments());
							if (nonAgreementChassis != null
									&& !nonAgreementChassis.isChassiskeep()) {
								showNonAgreementChassisPopup();
							} else {
								if (FGMUtils.isToShowEquipmentSizePopup(mVisit)) {
									showEquipmentSizePopup();
								} else {
									gotoAddOutGate();
								}
							}
						} else if (FGMUtils.isToShowEquipmentSizePopup(mVisit)) {
							showEquipmentSizePopup();
						} else {
							gotoAddOutGate();
						}
					}
				} else {
					
					if (isCreatingMission) {
						if (FGMUtils.isToShowEquipmentSizePopup(mVisit)) {
							showEquipmentSizePopup();
						} else {
							gotoAddOutGate();
						}
					} else {
						// The old values are removed before the new ones are stored so that the
						// confirmation screen always reads this visit.
						cacheManager.removeFromCache("CREATE_INGATE_VISIT_OBJ");
						cacheManager.removeFromCache("CREATE_INGATE_RESERVATION_OBJ");
						cacheManager.putToCache("CREATE_INGATE_VISIT_OBJ", mVisit);
						cacheManager.putToCache("CREATE_INGATE_RESERVATION_OBJ", mReservation);
						cacheManager.putToCache("FGM_IN_GATE_CREATE_VISIT_RESPONSE", returnStatus);
						Intent intent = new Intent(this, InGateCreateVisitConfirmationActivity.class);
						startActivity(intent);
						cacheManager.removeFromCache("FGM_IN_GATE_VISIT_SELECTED");
						clearCache();
						
					}
				}
	}

	
	
	@Override
	public void onVisitSubmitted(VisitSubmitResponseModel responseModel, VisitModel visitModel) {
		if (responseModel != null && responseModel.getReservation() != null) {
			mReservation = responseModel.getReservation();
		} else {
			mReservation = null;
		}	
		if (responseModel.getReturnStatus().getReturnCode().equalsIgnoreCase("0")
				&& responseModel.getVisit() != null) {
			mVisit = responseModel.getVisit();
			// After the first successful submit in mission mode, any later save from this screen
			// becomes an update and not a second visit.
			if (isCreatingMission) {
				isOnCreateMissionBack = true;
			}
			checkOnUpdateSubmitResponse(responseModel.getReturnStatus());
		} else {
			handleReturnStatusErrors(responseModel.getReturnStatus());
		}
	
	}

	private void handleReturnStatusErrors(ReturnStatus returnStatus) {
		// A GOS error is shown as an alert; any other recognised error goes on the card. Every
		// error tagged with the equipment-number field marks both id fields red. A status that is
		// not recognised shows the generic alert.
		if (com.lorrovik.shipcsx.util.fgm.FGMUtils.checkErrorInFGMResponse(returnStatus)) {
			if (FGMUtils.isGosErrorPresent(returnStatus)) {
				showAlert(FGMUtils.getGOSErrorFromFGMResponse(returnStatus), false);
			} else {
				showErrorOnCard(FGMUtils.getErrorFromFGMResponse(returnStatus));
			}
			for (ReturnErrorDetail detail : returnStatus.getReturnErrors().getError()) {
				if (!CommonUtils.containsNullOrEmpty((detail.getErrorField()))
					&& detail.getErrorField().equals(FGMEnum.EQUIPMENT_NO_ERROR.getValue())) {
					etEquipmentInitials.setBackgroundResource(R.drawable.ic_error_field);
					etEquipmentNumber.setBackgroundResource(R.drawable.ic_error_field_half);
				}
			}
			scrollToTop();
		} else {
			showErrorAlert(getString(R.string.error_message_default), false);
		}

	}

	/**
	 * Only container and trailer switch screens; any other value is ignored. The defect selection
	 * is cleared, and the mission flag is passed on through the same cache key this activity reads
	 * in onCreateOverridden. This screen finishes so that only one in-gate form stays open.
	 */
	@Override
	public void handleInGateTypePopUpDoneButton(String itemValue) {
		Intent intent = null;
		if (itemValue.equalsIgnoreCase(FGMEnum.CONTAINER.getValue())) {
			intent = new Intent(this, CreateInGateContainerActivity.class);
		} else if (itemValue.equalsIgnoreCase(FGMEnum.TRAILER.getValue())) {
			intent = new Intent(this, CreateInGateTrailerActivity.class);
		}

		if (intent != null) {
			clearSelectedDefectList();
			if (isCreatingMission) {
				cacheManager.putToCache("FGM_GOTOTERMINAL_INGATE_CREATING_NEW", true);
			}
			intent.putExtra("INGATE_CREATED_FOR", itemValue);
			startActivity(intent);
			finish();
		}
	}

	private void clearSelectedDefectList() {
		if (DefectListManager.getInstance() != null
				&& DefectListManager.getInstance().getSelectedDefectList() != null) {
			// Empties the shared list in place, leaving the manager instance as it is.
			DefectListManager.getInstance().getSelectedDefectList().clear();
		}
	}
	
	
	/**
	 * The dialog is prefilled from the visit. On submit, the chosen size is merged into the visit
	 * and sent as an update, whose answer arrives in onUpdateEquipmentSize.
	 */
	private void showEquipmentSizePopup() {

		EquipmentSizeModel model = FGMUtils.getEquipmentSizeModel(mVisit);

		EquipmentSizeDialog dialog = new EquipmentSizeDialog(this,
				FGMEnum.CHASSIS_ONLY, model);
		dialog.setResponseListener(new EquipmentSizeDialogListener() {

			@Override
			public void onEquipmentSizeSubmit(EquipmentSizeModel model) {

				VisitModel visitModel = FGMUtils.updateEquipmentSizeInVisit(
						mVisit, model);
				fgmCommonWebServiceManager.updateEquipmentSize(visitModel);
			}
		});
		dialog.show();
	}

	@Override
	public void onUpdateOwnerKeepChassisResponse(
			UpdateVisitToOwnerkeepChassisResponseModel responseModel) {
		// On success the returned visit replaces mVisit, and the flow continues to the size popup
		// or to the outgate step, as it does after a save without a non-agreement chassis.
		if (responseModel.getReturnStatus().getReturnCode().equalsIgnoreCase("0")
				&& responseModel.getVisit() != null) {
			mVisit = responseModel.getVisit();
			hideFlagsUI();
			if (FGMUtils.isToShowEquipmentSizePopup(mVisit)) {
				showEquipmentSizePopup();
			} else {
				gotoAddOutGate();
			}
		} else {
			mReservation = null;
			handleReturnStatusErrors(responseModel.getReturnStatus());
		}
		
	}

	@Override
	public void onUpdateEquipmentSize(
			UpdateEquipmentSizeResponseModel responseModel) {

		// Return code "0" goes on to the outgate step with the returned visit; any other code
		// clears the reservation and shows the errors.
		if (responseModel.getReturnStatus().getReturnCode().equalsIgnoreCase("0")) {
			mVisit = responseModel.getVisit();
			gotoAddOutGate();
		} else {
			mReservation = null;
			handleReturnStatusErrors(responseModel.getReturnStatus());
		}
	}
}
