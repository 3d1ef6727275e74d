/*
 * Builds or edits an in-gate visit for a trailer. The user enters the equipment initials and
 * number, picks Empty or Load (Load shows seal rows) and picks a terminal. onCreateOverridden
 * picks the mode from whichever cache key is present: edit keys seed mVisit and refill the form,
 * and the mission keys fix the terminal from the cached mission request. The next button copies
 * the form into mVisit and starts a chain of server callbacks: mission validation (mission flow
 * only), then visit validation, then submit or update, then a confirmation, add-outgate or review
 * screen. The boolean flags are shared state that enableSaveButton turns into the save button's
 * enabled state.
 */
package com.lorrovik.shipcsx.activity.fgm.ingate;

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
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.amazonaws.internal.StaticCredentialsProvider;
import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.common.CommonWebView;
import com.lorrovik.shipcsx.activity.fgm.gototerminal.GoToTerminalAddOutgateActivity;
import com.lorrovik.shipcsx.activity.fgm.gototerminal.GoToTerminalReviewActivity;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.common.AbstractResponseListener;
import com.lorrovik.shipcsx.common.PublicServiceManager;
import com.lorrovik.shipcsx.fgm.ingate.manager.TerminalListManager;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.model.enums.MaxLength;
import com.lorrovik.shipcsx.model.enums.WebServiceResponseContainerTags;
import com.lorrovik.shipcsx.model.enums.fgm.FGMEnum;
import com.lorrovik.shipcsx.model.enums.fgm.FGMMissionPOCEnum;
import com.lorrovik.shipcsx.model.fgm.EquipmentDetailModel;
import com.lorrovik.shipcsx.model.fgm.ReservationModel;
import com.lorrovik.shipcsx.model.fgm.ReturnStatus;
import com.lorrovik.shipcsx.model.fgm.SealListModel;
import com.lorrovik.shipcsx.model.fgm.TerminalDetailModel;
import com.lorrovik.shipcsx.model.fgm.VisitModel;
import com.lorrovik.shipcsx.model.fgm.gototerminal.createmission.request.GoToTerminalCreateMissionRequestModel;
import com.lorrovik.shipcsx.model.fgm.gototerminal.validatemission.response.ValidateMissionResponseModel;
import com.lorrovik.shipcsx.model.fgm.ingate.request.TerminalListRequestModel;
import com.lorrovik.shipcsx.model.fgm.ingate.response.InGateTerminalListModel;
import com.lorrovik.shipcsx.model.fgm.ingate.response.Seals;
import com.lorrovik.shipcsx.model.fgm.ingate.response.TerminalHeaderModel;
import com.lorrovik.shipcsx.model.fgm.ingate.response.TerminalListModel;
import com.lorrovik.shipcsx.model.fgm.ingate.response.TerminalModel;
import com.lorrovik.shipcsx.model.fgm.ingate.response.TerminalParentModel;
import com.lorrovik.shipcsx.model.fgm.response.ValidateVisitResponseModel;
import com.lorrovik.shipcsx.model.fgm.response.VisitSubmitResponseModel;
import com.lorrovik.shipcsx.service.client.WebServiceProcedure;
import com.lorrovik.shipcsx.service.client.WebServiceResponseTag;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.JsonUtils;
import com.lorrovik.shipcsx.util.fgm.FGMCommonWebServiceManager;
import com.lorrovik.shipcsx.util.fgm.FGMUtils;
import com.lorrovik.shipcsx.view.fgm.ingate.IDialogListner;
import com.lorrovik.shipcsx.view.fgm.ingate.INotifySealsFilled;
import com.lorrovik.shipcsx.view.fgm.ingate.InGateCreateDialog;
import com.lorrovik.shipcsx.view.fgm.ingate.SealsInputHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;

/**
 * Registers itself as the listener for visit create/update/validate results, mission validation,
 * seal completeness and the equipment-type dialog.
 */
public class CreateInGateTrailerActivity extends AbstractBaseActivity implements View.OnClickListener, INotifySealsFilled,
		FGMCommonWebServiceManager.FGMCreateVisitListener, FGMCommonWebServiceManager.FGMValidateMissionListener,
		IDialogListner {
	private final static String LOG_TAG = CreateInGateTrailerActivity.class.getSimpleName();
	/**
	 * Request code for the terminal picker; onActivityResult acts only on this code with
	 * RESULT_OK.
	 */
	private static final int SELECT_TERMINAL_REQUEST_CODE = 17;
	private ScrollView scroll;
	private RelativeLayout rlTerminals;
	private RelativeLayout rlInGateError;
	private TextView tvSelectTerminal;
	private TextView tvBtnEmpty;
	private TextView tvBtnLoad;
	private TextView tvSaveButtton;
	private TextView tvInGateError;
	private View viewSeals;
	/**
	 * True while the Load tab is selected; set only by handleLoadEmptyTab.
	 */
	private boolean isLoaded;
	/**
	 * Reported by the seals handler through allSealsFilled; outside the mission flow
	 * enableSaveButton forces it true whenever the load is set.
	 */
	private boolean isAllSealsFiled;
	/**
	 * Set by any user edit; makes onBackPressed ask before discarding. setViewEditMode resets it
	 * after refilling the form, because its setText calls fire the text watchers.
	 */
	private boolean isDataChanged;
	private VisitModel mVisit;
	private boolean isEditMode;
	private boolean isEditFromReview;
	/**
	 * Gates the save button together with the two equipment flags; set from the cached mission
	 * terminal, the favourite terminal, the edit visit's terminal or the picker result.
	 */
	private boolean isTerminalSelected;
	private boolean isEquipInitialFilled;
	private boolean isEquipInitialNumFilled;
	private SealsInputHandler mSealsInputHandler;
	private String userId;
	private UserModel mUser;
	/**
	 * Mission flow: the terminal is fixed, next validates the mission first, return code "0111"
	 * counts as success, and success moves on to the outgate or review screen.
	 */
	private boolean isCreatingMission;
	/**
	 * Set after a successful submit in the mission flow. Later presses then update the visit
	 * instead of submitting it again, and the type dialog stays blocked.
	 */
	private boolean isOnCreateMissionBack;
	/**
	 * Boxed, but initView sets it to false before onResumeOverridden first unboxes it; true only
	 * between opening the reservation page and the next resume.
	 */
	private Boolean mReservationBtnPressed;
	/**
	 * Reservation from the latest validate, submit or update response; the reservation button
	 * shows only when its self-service URL is non-blank.
	 */
	private ReservationModel mReservation;

	private EditText etEquipmentInitials, etEquipmentNumber;
	private TextView tvEquiptype;
	private Button mBtnReservationBtn;
	/**
	 * The only favourite terminal in the fetched list, or the edit visit's terminal; null when the
	 * list holds two or more favourites.
	 */
	private TerminalParentModel tmFavrite;

	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		// Listeners are registered before any request can be sent from this screen.
		super.onCreateOverridden(savedInstanceState);
		fgmCommonWebServiceManager.setCreateVisitListener(this);
		fgmCommonWebServiceManager.setValidateMissionListener(this);

		setContentView(R.layout.fgm_ingate_create_in_gate_trailer);
		setDefaultBackButton(R.string.back);

		// The first cache key found picks the mode. Each key is removed once read, so a later
		// launch does not reuse a stale visit. This branch edits from the in-gate list and saves
		// directly.
		isCreatingMission = false;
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
			setTitle(R.string.fgm_ingate_edit_in_gate_title);
			isCreatingMission = true;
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
			mVisit = new VisitModel();
			isEditMode = false;
			setTitle(R.string.fgm_ingate_create_in_gate_title);
			setNextButton(R.string.save, this);
		}

		// userId stays null if no authenticated user is cached; fetchTerminalList reads both
		// userId and mUser.
		mUser = (UserModel) cacheManager.getFromCache("AUTHENTICATED_USER");
		if (mUser != null) {
			userId = mUser.getUserId();
		}

		// initView must come first, because setViewEditMode writes into the views and the seals
		// handler it creates.
		initView();
		if (isEditFromReview || isEditMode) {
			setViewEditMode();
		}
	}

	private void setViewEditMode() {
		// Expects the visit to carry at least one equipment; the first entry is treated as the
		// trailer.
		EquipmentDetailModel edModel = mVisit.getEquipments().getEquipment().get(0);
		if (edModel != null) {
			etEquipmentInitials.setText(edModel.getEquipmentInitial());
			etEquipmentNumber.setText(edModel.getEquipmentNumber());
			// Set directly, because the watchers' flags depend on the text just set.
			isEquipInitialFilled = true;
			isEquipInitialNumFilled = true;

			// Boolean.valueOf on the string is true only for "true" in any case, so null or other
			// text leaves the Empty tab selected.
			if (Boolean.valueOf(edModel.getIsLoaded())) {
				handleLoadEmptyTab(false);
				isLoaded = true;
				final SealListModel sealListModel = edModel.getSeals();
				if (sealListModel != null) {
					final List<String> list = sealListModel.getSeal();
					if (!CommonUtils.isCollectionNullOrEmpty(list)) {
						// Seals are stored as plain strings on the visit but as Seals objects in
						// the input handler, so each one is wrapped.
						List<Seals> sealsList = new ArrayList<Seals>();
						for (String seal : list) {
							Seals seals = new Seals();
							seals.setSeal(seal);
							sealsList.add(seals);
						}
						mSealsInputHandler.fillListAndShowItem(sealsList);
						isAllSealsFiled = true;
					}
				}
			}
		}

		// In the mission flow the terminal is fixed, and flags or seal errors from the earlier
		// server round trip are shown again.
		if (isCreatingMission) {
			updateViewCreateMission();
		}

		enableSaveButton();
		isDataChanged = false;
		clearFocus();
	}

	/**
	 * Order matters: updateFlagCardView runs first, so the visibility check below knows whether
	 * flag text is already on the card.
	 */
	private void updateViewCreateMission() {
		// Any count other than "0" goes to updateFlagCardView, which hides the card again unless
		// the count parses above zero.
		if (!mVisit.getFlagCount().equals("0")) {
			updateFlagCardView();
		}

		updateTerminalView();

		// When the seal check fails, the seal error leads the card text, and the flag list is
		// appended as plain HTML after a line break.
		if (!FGMUtils.checkSealsForContainerTrailer(mVisit)) {
			String validationMsg = getResources().getString(R.string.fgm_equipment_without_seals_error) + "<br/>";
			if (rlInGateError.getVisibility() == View.VISIBLE) {
				String flagDetails = FGMUtils.getFlagsCombinedStringNonSpan(mVisit.getFlagsMerged());
				validationMsg = validationMsg + flagDetails;
			}
			rlInGateError.setVisibility(View.VISIBLE);
			tvInGateError.setText(Html.fromHtml(validationMsg));
		}
	}

	/**
	 * Hides the terminal picker row and shows a fixed name label; the terminal counts as selected
	 * only if the visit already has one.
	 */
	private void updateTerminalView() {
		TextView tvSectionLabel = (TextView) findViewById(R.id.tv_terminal_heading_label);
		tvSectionLabel.setVisibility(View.GONE);
		RelativeLayout rlTerminal = (RelativeLayout) findViewById(R.id.rl_terminal);
		rlTerminal.setVisibility(View.GONE);
		TextView tvFixTerminalName = (TextView) findViewById(R.id.tv_fix_terminal_name_label);
		tvFixTerminalName.setVisibility(View.VISIBLE);
		if (mVisit.getTerminal() != null) {
			tvFixTerminalName.setText(mVisit.getTerminal().getTerminalName());
			isTerminalSelected = true;
		}
	}

	/**
	 * Only the favourite flag, id and name are copied from the cached mission request. The list
	 * and picker paths also copy the drop, bare-chassis and reverse-empty flags.
	 */
	private void updateTerminalView(boolean isCreatingMission) {
		GoToTerminalCreateMissionRequestModel cmModel = (GoToTerminalCreateMissionRequestModel) cacheManager
				.getFromCache("FGM_GOTOTERMINAL_CREATE_MISSION_REQUEST_MODEL");
		TerminalDetailModel oldTModel = cmModel.getTerminalDetailModel();
		TerminalDetailModel nTModel = new TerminalDetailModel();
		nTModel.setIsFavourite(oldTModel.getIsFavourite());
		nTModel.setTerminalId(oldTModel.getTerminalId());
		nTModel.setTerminalName(oldTModel.getTerminalName());

		mVisit.setTerminal(nTModel);

		TextView rlTerminalHeading = (TextView) findViewById(R.id.tv_terminal_heading_label);
		rlTerminalHeading.setVisibility(View.GONE);
		RelativeLayout rlTerminal = (RelativeLayout) findViewById(R.id.rl_terminal);
		rlTerminal.setVisibility(View.GONE);
		TextView tvFixTerminalName = (TextView) findViewById(R.id.tv_fix_terminal_name_label);
		tvFixTerminalName.setVisibility(View.VISIBLE);
		tvFixTerminalName.setText(mVisit.getTerminal().getTerminalName());
		isTerminalSelected = true;
	}

	/**
	 * Example: count "2" shows the merged flags, plus the reservation button if the URL is
	 * non-blank; count "0" or blank hides the card.
	 */
	private void updateFlagCardView() {
		rlInGateError.setVisibility(View.VISIBLE);
		mBtnReservationBtn.setVisibility(View.GONE);
		if (!CommonUtils.isAllNullOrEmpty(mVisit.getFlagCount()) && Integer.parseInt(mVisit.getFlagCount()) > 0) {
			Spanned flagDetails = FGMUtils.getFlagsCombinedString(mVisit.getFlagsMerged());
			tvInGateError.setText(flagDetails);
			if (mReservation != null && mReservation.getSelfServiceURL() != null
					&& mReservation.getSelfServiceURL().trim().length() != 0) {
				mBtnReservationBtn.setVisibility(View.VISIBLE);
			}
		} else {
			rlInGateError.setVisibility(View.GONE);
		}
	}

	/**
	 * Hands both equipment fields to FGMUtils, which wires their delete-key handling.
	 */
	private void setDeleteKeyListener() {
		FGMUtils fGMUtils = new FGMUtils();
		fGMUtils.setDeleteButtonPressListener(etEquipmentInitials, etEquipmentNumber);
	}

	/**
	 * Order matters: the seal container is built before handleLoadEmptyTab, which deletes its
	 * rows, and the terminal list is fetched only outside the mission flow, where the terminal
	 * comes from the cache.
	 */
	private void initView() {
		FGMUtils.setupUI(this, (View) findViewById(R.id.rootLayout));
		tvEquiptype = (TextView) findViewById(R.id.tv_in_gate_equptype_value);
		tvSaveButtton = (TextView) findViewById(R.id.tv_next);
		tvBtnEmpty = (TextView) findViewById(R.id.tv_btn_empty);
		tvBtnLoad = (TextView) findViewById(R.id.tv_btn_load);
		viewSeals = findViewById(R.id.view_add_and_remove_seal);
		rlTerminals = (RelativeLayout) findViewById(R.id.rl_terminal);
		tvSelectTerminal = (TextView) findViewById(R.id.tv_select_terminal);
		rlInGateError = (RelativeLayout) findViewById(R.id.rl_in_gate_flags);
		tvInGateError = (TextView) findViewById(R.id.tv_in_gate_flags);
		scroll = (ScrollView) findViewById(R.id.parent_scroll_view);
		scroll.smoothScrollTo(0, 0);
		rlTerminals.setOnClickListener(this);
		tvBtnEmpty.setOnClickListener(this);
		tvBtnLoad.setOnClickListener(this);
		tvSaveButtton.setOnClickListener(this);
		etEquipmentInitials = (EditText) findViewById(R.id.et_equipmement_initial);
		etEquipmentNumber = (EditText) findViewById(R.id.et_equipmement_number);
		etEquipmentNumber.addTextChangedListener(textWatcherEquipmentNumber);
		etEquipmentInitials.addTextChangedListener(textWatcherEquipmentInitials);
		setDeleteKeyListener();
		// Limits the initials to the equipment-initial maximum and upper-cases them; the initials
		// watcher moves focus to the number field at that same length.
		CommonUtils.setMaxLengthAndAllCaps(etEquipmentInitials, MaxLength.EQUIPMENT_INITIAL.getValue());
		tvEquiptype.setText(getString(R.string.fgm_ingate_trailer));
		if (!isCreatingMission) {
			fetchTerminalList();
		}

		initSealContainer();
		handleLoadEmptyTab(true);
		// The form starts disabled; enableSaveButton enables it once terminal, initials, number
		// and, where needed, seals are set.
		tvSaveButtton.setEnabled(false);
		mBtnReservationBtn = (Button) findViewById(R.id.btn_reservation_btn);
		mBtnReservationBtn.setOnClickListener(this);
		mBtnReservationBtn.setVisibility(View.GONE);
		// Set here so the boxed flag is non-null before onResumeOverridden unboxes it.
		mReservationBtnPressed = false;
	}

	/**
	 * The button is enabled only when a terminal, initials and a number are all present; a loaded
	 * trailer also needs all seals filled. Example: mission flow, loaded, one seal row blank → the
	 * handler reports false → disabled.
	 */
	public void enableSaveButton() {
		// Outside the mission flow seals never block saving, because a loaded trailer is treated
		// as fully sealed here.
		if (!isCreatingMission && isLoaded && !isAllSealsFiled) {
			isAllSealsFiled = true;
		}

		if (isTerminalSelected && isEquipInitialFilled && isEquipInitialNumFilled) {
			if (isLoaded) {
				if (isAllSealsFiled) {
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

	/**
	 * Shows the loading view, which TerminalListListener hides when the response is parsed.
	 */
	private void fetchTerminalList() {
		showLoadingView();
		TerminalListRequestModel termListRequestModel = new TerminalListRequestModel();
		termListRequestModel.getGetTerminalListRequest().setUserId(userId);
		termListRequestModel.getGetTerminalListRequest().setCdl(mUser.getCdl());
		termListRequestModel.getGetTerminalListRequest().setDriverProfileRequest(false);
		// The request JSON is wrapped in a one-element list, and List.toString gives the bracketed
		// parameter string the adapter call takes.
		String params = Arrays.asList(new Object[] { JsonUtils.getJsonObject(termListRequestModel) }).toString();
		PublicServiceManager publicServiceManager = new PublicServiceManager();
		// AWS credentials are read from the shared cache singleton; the response goes to
		// TerminalListListener.
		StaticCredentialsProvider credentialsProvider = (StaticCredentialsProvider) CacheManager.getInstance()
				.getFromCache("AWS_CREDENTIALS_PROVIDER");
		publicServiceManager.callPrivateAdapter(
				BaseApplication.getStringProperty("WORKLIGHT_ADAPTER_HTTP_GOS_DRIVER_MOBILE"),
				WebServiceProcedure.FGM_INGATE_GET_TERMINAL_LIST.getValue(),
				BaseApplication.getStringProperty("AWS_STAGE"), params, credentialsProvider,
				new TerminalListListener());
	}

	/**
	 * The watcher given to the handler does nothing. Seal completeness reaches this screen through
	 * the handler's reference to this activity, which implements INotifySealsFilled.
	 */
	private void initSealContainer() {
		mSealsInputHandler = new SealsInputHandler(this, new ButtonStateUpdateWatcher(), null, null);
		mSealsInputHandler.init();
		mSealsInputHandler.onCreateView(findViewById(R.id.parent_scroll_view));
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
	}

	/**
	 * true selects the Empty tab: it hides and clears the seal rows and resets isLoaded and
	 * isAllSealsFiled. false selects the Load tab: it shows the seal view again and sets isLoaded.
	 */
	private void handleLoadEmptyTab(boolean isLoad) {
		if (isLoad) {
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
			mSealsInputHandler.onCreateView(findViewById(R.id.parent_scroll_view));
			isLoaded = true;
		}
		// Each tab change closes the keyboard and re-checks the save button.
		CommonUtils.hideSoftKeyboard(CreateInGateTrailerActivity.this);
		enableSaveButton();
	}

	@Override
	protected void onResumeOverridden() {
		super.onResumeOverridden();
		// Only warns when offline; the form stays usable.
		if (!CommonUtils.isNetworkConnected(getApplicationContext())) {
			showErrorAlert(getString(R.string.error_message_network_failure));
		}
		if (mSealsInputHandler != null) {
			mSealsInputHandler.removeFocus();
		}
		clearFocus();

		// Tapping the equipment type opens the type dialog to switch to chassis or container,
		// except when editing or after the mission visit was submitted. A choice comes back
		// through handleInGateTypePopUpDoneButton.
		tvEquiptype.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!(isEditMode || isOnCreateMissionBack)) {
					CommonUtils.hideSoftKeyboard(CreateInGateTrailerActivity.this);
					InGateCreateDialog createDialog = new InGateCreateDialog(CreateInGateTrailerActivity.this,
							R.string.fgm_ingate_in_gate_create_dialog_title);
					createDialog.init();
				}
			}
		});

		if (isOnCreateMissionBack) {
			setTitle(R.string.fgm_ingate_edit_in_gate_title);
		}

		// Returning from the reservation web page runs next again, so the visit is revalidated
		// against the reservation just made.
		if (mReservationBtnPressed) {
			Log.d(LOG_TAG, "============ Returned from web page - in gate trailer OnResume ============");
			nextButtonClickEvent();
		}
		// Cleared on every resume, so the resubmission happens at most once per page visit.
		mReservationBtnPressed = false;
	}

	private void clearFocus() {
		etEquipmentInitials.clearFocus();
		etEquipmentNumber.clearFocus();
	}

	/**
	 * Null or empty names are ignored, keeping the current label.
	 */
	public void setSelectedTerminalName(String terminalName) {
		if (CommonUtils.containsNullOrEmpty(terminalName)) {
			return;
		}
		tvSelectTerminal.setText(terminalName);
	}

	private void submitVisitDetails() {
		fgmCommonWebServiceManager.submitVisit(mVisit);
	}

	/**
	 * The third argument is true when the visit already exists on the server: in edit mode, or
	 * after it was submitted in the mission flow.
	 */
	private void validateVisit(boolean isMission) {
		fgmCommonWebServiceManager.validateVisit(mVisit, isMission, isEditMode || isOnCreateMissionBack,
				FGMMissionPOCEnum.ACTUAL.getValue());
	}

	/**
	 * Yes updates in edit mode and submits otherwise; No just closes the dialog.
	 */
	public void showalertDialog(String flags) {
		showAlertDialog(getString(R.string.fgm_ingate_warning),
				FGMUtils.getFlagMessge(CreateInGateTrailerActivity.this, flags), getString(R.string.no),
				getString(R.string.yes), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (isEditMode) {
							updateVisit();
						} else {
							submitVisitDetails();
						}
					}
				});
	}

	/**
	 * The cached mission request is modified in place, so the next screen reads this visit from
	 * the same cache entry.
	 */
	private void gotoAddOutGate() {
		GoToTerminalCreateMissionRequestModel cmModel = (GoToTerminalCreateMissionRequestModel) cacheManager
				.getFromCache("FGM_GOTOTERMINAL_CREATE_MISSION_REQUEST_MODEL");
		cmModel.setInGateVisit(mVisit);
		if (isEditFromReview) {
			invokeIntent(GoToTerminalReviewActivity.class);
		} else {
			invokeIntent(GoToTerminalAddOutgateActivity.class);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case SELECT_TERMINAL_REQUEST_CODE:
				isDataChanged = true;
				TerminalListManager manager = TerminalListManager.getInstance();
				TerminalModel model = (TerminalModel) manager.getFavTerminalModel();
				if (model != null) {
					isTerminalSelected = true;
					setSelectedTerminalName(model.getTerminalName());

					TerminalDetailModel nTModel = new TerminalDetailModel();
					nTModel.setIsFavourite(model.getIsFavourite());
					nTModel.setTerminalId(model.getTerminalId());
					nTModel.setTerminalName(model.getTerminalName());
					nTModel.setIsDropAllowed(model.getIsDropAllowed());
					nTModel.setIsBareChassisSupport(model.getIsBareChassisSupport());
					nTModel.setIsRevEmptySupported(model.getIsRevEmptySupported());
					if (mVisit != null) {
						mVisit.setTerminal(nTModel);
					}
				}

				// Scrolls back to the top so the chosen terminal name is in view.
				scroll.fullScroll(ScrollView.FOCUS_UP);
				enableSaveButton();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Shows the message on the flag card; the reservation button appears only when the current
	 * reservation has a non-blank self-service URL.
	 */
	private void showErrorOnCard(String occuredInfo) {
		rlInGateError.setVisibility(View.VISIBLE);
		tvInGateError.setText(occuredInfo);
		mBtnReservationBtn.setVisibility(View.GONE);
		if (mReservation != null && mReservation.getSelfServiceURL() != null
				&& mReservation.getSelfServiceURL().trim().length() != 0) {
			mBtnReservationBtn.setVisibility(View.VISIBLE);
		}
	}

	private void hideFlagsUI() {
		rlInGateError.setVisibility(View.GONE);
		// A space, not empty text, is left in the card.
		tvInGateError.setText(" ");
		mBtnReservationBtn.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_reservation_btn:
			Log.d(LOG_TAG, "============ Reservation button pressed - in gate trailer ============");
			Intent intent = new Intent(getApplicationContext(), CommonWebView.class);
			intent.putExtra("extra_webview_title",
					getResources().getString(R.string.fgm_reservations_title));
			intent.putExtra("extra_webview_url",
					mReservation.getSelfServiceURL().trim());
			intent.putExtra("extra_webview_back", R.string.fgm_reservations_back);
			startActivity(intent);
			mReservationBtnPressed = true;
			break;
		case R.id.rl_terminal:
			Intent terminalIntent = new Intent(this, InGateSelectTerminalListActivity.class);
			startActivityForResult(terminalIntent, SELECT_TERMINAL_REQUEST_CODE);
			break;
		case R.id.tv_btn_empty:
			// Switching tabs counts as a change for the back-press prompt.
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

	/**
	 * Initials are checked locally before anything is sent. Valid input clears old flags, copies
	 * the form into mVisit, then starts mission validation (mission flow) or visit validation.
	 * Invalid input shows the error on the card and scrolls to it.
	 */
	private void nextButtonClickEvent() {
		CommonUtils.hideSoftKeyboard(CreateInGateTrailerActivity.this);
		if (FGMUtils.isEquipmentInitialValid(FGMEnum.TRAILER.getValue(), etEquipmentInitials)) {
			hideFlagsUI();
			setVisitData();
			if (isCreatingMission) {
				validateMissionFromServer();
			} else {
				validateVisit(isCreatingMission);
			}
			// Drops the edit-visit cache entry once a request is under way.
			clearCache();
		} else {
			showErrorOnCard(FGMUtils.getInvalidEquipmentIdMessage(FGMEnum.TRAILER.getValue(), etEquipmentInitials,
					etEquipmentNumber, null, null));
			scrollToTop();
		}
	}

	private void updateVisit() {
		fgmCommonWebServiceManager.updateVisitOnServer(mVisit);
	}

	/**
	 * A visit without equipment gets a new trailer entry. The first entry is then filled only if
	 * its type is trailer, and the visit type is always set to in-gate.
	 */
	private void setVisitData() {
		if (mVisit.getEquipments().getEquipment().isEmpty()) {
			EquipmentDetailModel equipModel = new EquipmentDetailModel();
			equipModel.setEquipmentType(FGMEnum.TRAILER.getValue());
			mVisit.getEquipments().getEquipment().add(equipModel);
		}

		if (!mVisit.getEquipments().getEquipment().isEmpty()) {
			if (mVisit.getEquipments().getEquipment().get(0).getEquipmentType()
					.equalsIgnoreCase(FGMEnum.TRAILER.getValue())) {
				EquipmentDetailModel equipTrailer = mVisit.getEquipments().getEquipment().get(0);
				equipTrailer.setEquipmentInitial(etEquipmentInitials.getText().toString().trim());
				equipTrailer.setEquipmentNumber(etEquipmentNumber.getText().toString().trim());
				// Loaded with seal rows: blank seals are dropped, e.g. rows "A1" and "" give
				// ["A1"]. Loaded with no rows at all is sent as not loaded with no seals.
				if (isLoaded) {
					equipTrailer.setIsLoaded(FGMEnum.TRUE.getValue());
					List<Seals> slist = mSealsInputHandler.getSealList();
					if (!CommonUtils.isCollectionNullOrEmpty(slist)) {
						SealListModel sealListModel = new SealListModel();
						List<String> sealStr = new ArrayList<String>();
						for (Seals seals : slist) {
							if (!seals.getSeal().isEmpty()) {
								sealStr.add(seals.getSeal());
							}
						}
						sealListModel.setSeal(sealStr);
						equipTrailer.setSeals(sealListModel);
					} else {
						equipTrailer.setIsLoaded(FGMEnum.FALSE.getValue());
						equipTrailer.setSeals(null);
					}
				} else {
					equipTrailer.setIsLoaded(FGMEnum.FALSE.getValue());
					equipTrailer.setSeals(null);
				}
			}
		}
		mVisit.setType(FGMEnum.IN_GATE.getValue());
	}

	/**
	 * The server answer arrives in onValidateMissionResponse.
	 */
	private void validateMissionFromServer() {
		fgmCommonWebServiceManager.validateMission(mVisit);
	}

	@Override
	public void onBackPressed() {
		clearCache();
		CommonUtils.hideSoftKeyboard(CreateInGateTrailerActivity.this);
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

	@Override
	public void allSealsFilled(final boolean isAllSealsFiled) {
		this.isAllSealsFiled = isAllSealsFiled;
		isDataChanged = true;
		enableSaveButton();
	}

	/**
	 * Passed to the seals handler; all three callbacks are empty, so the save button follows seal
	 * edits only through allSealsFilled.
	 */
	private class ButtonStateUpdateWatcher implements TextWatcher {
		@Override
		public void afterTextChanged(final Editable s) {

		}

		@Override
		public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

		}

		@Override
		public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

		}
	}

	/**
	 * Only the in-gate edit key is removed here; onCreateOverridden removes the go-to-terminal
	 * keys.
	 */
	public void clearCache() {
		cacheManager.removeFromCache("FGM_IN_GATE_EDIT_VISIT");
	}

	@Override
	public void onVisitValidated(ValidateVisitResponseModel response) {
		if (response != null && response.getReservation() != null) {
			mReservation = response.getReservation();
		} else {
			mReservation = null;
		}
		if (response != null && response.getReturnStatus() != null) {
			ReturnStatus rs = response.getReturnStatus();
			if (rs.getReturnCode().equals("0")
					|| (isCreatingMission && rs.getReturnCode().equals("0111"))) {
				showSuccessUI(response);
			} else {
				handleReturnStatusErrors(rs);
			}
		} else {
			showErrorAlert(getString(R.string.error_message_default), false);
		}
	}

	/**
	 * Posted so the scroll runs after the layout changes just made, such as a newly shown error
	 * card.
	 */
	private void scrollToTop() {
		scroll.post(new Runnable() {
			@Override
			public void run() {
				scroll.fullScroll(View.FOCUS_UP);
			}
		});
	}

	/**
	 * mVisit is replaced by the server's visit, including its flags. With flags, non-mission saves
	 * need a yes in a dialog, while mission visits go on only if none of the flags is a blocker.
	 * Without flags the visit is saved at once.
	 */
	private void showSuccessUI(ValidateVisitResponseModel response) {
		mVisit = response.getVisit();

		if (mVisit != null) {
			if (!CommonUtils.isAllNullOrEmpty(response.getVisit().getFlagCount())
					&& Integer.parseInt(response.getVisit().getFlagCount()) > 0) {
				Spanned flagDetails = FGMUtils.getFlagsCombinedString(mVisit.getFlagsMerged());
				scrollToTop();
				updateFlagCardView();
				if (isCreatingMission) {
					// Any blocker stops the mission flow with an informational dialog whose button
					// only closes it.
					int blockerCount = FGMUtils.getFlagsBlockerLength(response.getVisit().getFlagsMerged());
					if (blockerCount > 0) {
						showAlertDialog(getString(R.string.fgm_gototerminal_flag_warning_message),
								getString(R.string.done), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {

									}
								});
					} else {
						submitOrUpdateVisit();
					}
				} else {
					showAlertDialog(flagDetails.toString(),
							getString(R.string.fgm_ingate_do_u_want_to_save_the_visit));
				}
			} else {
				submitOrUpdateVisit();
			}
		} else {
			showErrorAlert(getString(R.string.error_message_default));
		}
	}

	/**
	 * Update when the visit already exists on the server, in edit mode or after a mission submit;
	 * otherwise submit.
	 */
	private void submitOrUpdateVisit() {
		if (isEditMode || isOnCreateMissionBack) {
			updateVisit();
		} else {
			submitVisitDetails();
		}
	}

	/**
	 * Message is the flag intro, two newlines, the flag details, two newlines and the save
	 * question. Yes updates in edit mode and submits otherwise.
	 */
	public void showAlertDialog(String flagDetails, String saveVisit) {
		showAlertDialog(getString(R.string.fgm_outgate_alert_warning_title),
				getString(R.string.fgm_outgate_create_visit_warning_title_message_for_flag) + FGMUtils.getNewline(2)
						+ flagDetails + FGMUtils.getNewline(2) + saveVisit,
				getString(R.string.no), getString(R.string.yes), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (isEditMode) {
							updateVisit();
						} else {
							submitVisitDetails();
						}
					}
				});
	}

	@Override
	public void onValidateMissionResponse(ValidateMissionResponseModel response) {
		if (response.getReturnStatus().getReturnCode().equals("0")) {
			hideFlagsUI();
			validateVisit(true);
		} else {
			mReservation = null;
			handleReturnStatusErrors(response.getReturnStatus());
		}
	}

	@Override
	public void onVisitUpdated(VisitSubmitResponseModel response, VisitModel invokingVisit) {
		if (response != null && response.getReservation() != null) {
			mReservation = response.getReservation();
		} else {
			mReservation = null;
		}
		if (response.getReturnStatus().getReturnCode().equalsIgnoreCase("0") && response.getVisit() != null) {
			mVisit = response.getVisit();
			checkOnUpdateSubmitResponse(response.getReturnStatus());
		} else {
			handleReturnStatusErrors(response.getReturnStatus());
		}
	}

	/**
	 * Mission flow with flags shows them on the card and, when a blocker is present, a dialog.
	 * Mission flow without flags moves on to the outgate or review screen. Outside the mission
	 * flow the visit, reservation and status are cached for the confirmation screen.
	 */
	private void checkOnUpdateSubmitResponse(ReturnStatus returnStatus) {
		if (isCreatingMission && !CommonUtils.isAllNullOrEmpty(mVisit.getFlagCount())
				&& Integer.parseInt(mVisit.getFlagCount()) > 0) {
			scrollToTop();
			updateFlagCardView();
			int blockerCount = FGMUtils.getFlagsBlockerLength(mVisit.getFlagsMerged());
			if (blockerCount > 0) {
				showAlertDialog(getString(R.string.fgm_gototerminal_flag_warning_message), getString(R.string.done),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {

							}
						});
			}
		} else if (isCreatingMission) {
			gotoAddOutGate();
		} else {
			// Old entries are removed before the new ones are put, so the confirmation screen
			// reads this visit's data.
			cacheManager.removeFromCache("CREATE_INGATE_VISIT_OBJ");
			cacheManager.removeFromCache("CREATE_INGATE_RESERVATION_OBJ");
			cacheManager.putToCache("CREATE_INGATE_VISIT_OBJ", mVisit);
			cacheManager.putToCache("CREATE_INGATE_RESERVATION_OBJ", mReservation);
			cacheManager.putToCache("FGM_IN_GATE_CREATE_VISIT_RESPONSE", returnStatus);

			startActivity(new Intent(this, InGateCreateVisitConfirmationActivity.class));
			cacheManager.removeFromCache("FGM_IN_GATE_VISIT_SELECTED");
		}
	}

	@Override
	public void onVisitSubmitted(VisitSubmitResponseModel response, VisitModel invokingVisit) {
		if (response != null && response.getReservation() != null) {
			mReservation = response.getReservation();
		} else {
			mReservation = null;
		}
		if (response.getReturnStatus().getReturnCode().equalsIgnoreCase("0") && response.getVisit() != null) {
			mVisit = response.getVisit();
			if (isCreatingMission) {
				isOnCreateMissionBack = true;
			}

			checkOnUpdateSubmitResponse(response.getReturnStatus());
		} else {
			handleReturnStatusErrors(response.getReturnStatus());
		}
	}

	/**
	 * A recognised error shows as an alert when FGMUtils finds a GOS error, and on the flag card
	 * otherwise. An unrecognised status gets the default error alert.
	 */
	private void handleReturnStatusErrors(ReturnStatus rs) {
		if (FGMUtils.checkErrorInFGMResponse(rs)) {
			if (FGMUtils.isGosErrorPresent(rs)) {
				String occurredInfo = FGMUtils.getGOSErrorFromFGMResponse(rs);
				showAlert(occurredInfo, false);
			} else {
				String occurredInfo = FGMUtils.getErrorFromFGMResponse(rs);
				showErrorOnCard(occurredInfo);
			}
			scrollToTop();
		} else {
			showErrorAlert(getString(R.string.error_message_default), false);
		}
	}

	@Override
	public void handleInGateTypePopUpDoneButton(String selectedType) {
		Intent intent = null;
		if (selectedType.equalsIgnoreCase(FGMEnum.CHASSIS_ONLY.getValue())) {
			intent = new Intent(CreateInGateTrailerActivity.this, CreateInGateChassisActivity.class);
		} else if (selectedType.equalsIgnoreCase(FGMEnum.CONTAINER.getValue())) {
			intent = new Intent(CreateInGateTrailerActivity.this, CreateInGateContainerActivity.class);
		}

		if (intent != null) {
			if (isCreatingMission) {
				cacheManager.putToCache("FGM_GOTOTERMINAL_INGATE_CREATING_NEW", true);
			}
			intent.putExtra("INGATE_CREATED_FOR", selectedType);
			startActivity(intent);
			finish();
		}
	}

	/** Handle logic to show default terminal from favourite **/
	private class TerminalListListener extends AbstractResponseListener<InGateTerminalListModel> {
		/**
		 * Parses the terminal-list response tag into InGateTerminalListModel with no container
		 * tag.
		 */
		public TerminalListListener() {
			super(WebServiceResponseTag.FGM_INGATE_GET_TERMINAL_LIST_RESPONSE, InGateTerminalListModel.class,
					WebServiceResponseContainerTags.EMPTY);
		}

		@Override
		public void onResponseParsed(final InGateTerminalListModel responseModel) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					hideLoadingView();

					if (responseModel != null) {
						final TerminalListModel terminals = responseModel.getTerminals();
						if (terminals != null) {
							final List<TerminalModel> defList = terminals.getTerminalList();

							if (!CommonUtils.isCollectionNullOrEmpty(defList)) {
								TerminalListManager.getInstance().setMasterTerminalList(getFavritesAndFilterLists(defList));
								TerminalListManager.getInstance().setFavTerminalModel(tmFavrite);
								if (isEditMode) {
									setFavTerminalName(isEditMode);
								} else {
									setFavTerminalName();
								}
							} else {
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

		/**
		 * Favourites are moved to the front, removing them from the caller's list, and the rest
		 * are appended. Header rows are then added only if a favourite exists. Example: [A, B*, C]
		 * becomes [My terminals, B, Other terminals, A, C].
		 */
		public List<TerminalParentModel> getFavritesAndFilterLists(final List<TerminalModel> unfiltredList) {
			final List<TerminalParentModel> filteredList = new ArrayList<TerminalParentModel>();
			boolean isFavritePresent = false;

			int countToHidePlaceholderHeader = 0;
			int countToHidePlaceholderHeaderNoFav = 0;
			// adding the Favrite terminal list
			final ListIterator<TerminalModel> iterator = unfiltredList.listIterator();
			while (iterator.hasNext()) {
				final TerminalParentModel model = iterator.next();
				if (model != null) {
					if (Boolean.valueOf(((TerminalModel) model).getIsFavourite())) {
						countToHidePlaceholderHeader++;
						// Keeps the favourite only when it is the first one; from the second
						// favourite on it stays null.
						tmFavrite = (TerminalModel) model;
						if (countToHidePlaceholderHeader > 1) {
							tmFavrite = null;
						}
						filteredList.add(model);
						iterator.remove();
						isFavritePresent = true;
					}
				}
			}

			// copying the remaining item
			final ListIterator<TerminalModel> remainingIterator = unfiltredList.listIterator();
			while (remainingIterator.hasNext()) {
				final TerminalModel model = remainingIterator.next();
				filteredList.add(model);
			}

			// With no favourites the list gets no header rows at all.
			if (isFavritePresent) {
				final TerminalHeaderModel favritePlaceholder = new TerminalHeaderModel();
				favritePlaceholder.setHeaderString(getString(R.string.fgm_ingate_my_terminals));
				final TerminalHeaderModel nonFavritePlaceholder = new TerminalHeaderModel();
				nonFavritePlaceholder.setHeaderString(getString(R.string.fgm_ingate_other_terminals));
				filteredList.add(0, favritePlaceholder);
				final ListIterator<TerminalParentModel> filterIterator = filteredList.listIterator();
				while (filterIterator.hasNext()) {
					final TerminalParentModel model = filterIterator.next();
					if (model != null) {
						// The counter tracks the position after the current row. At the first
						// non-favourite it steps back to that row's index, so the Other header
						// lands just before it. Example: [H, B*, A] → A is at index 2 → insert at
						// 2.
						++countToHidePlaceholderHeaderNoFav;
						if (!(model instanceof TerminalHeaderModel)) {
							if (model instanceof TerminalModel) {
								if (!Boolean.valueOf(((TerminalModel) model).getIsFavourite())) {
									--countToHidePlaceholderHeaderNoFav;
									filteredList.add(countToHidePlaceholderHeaderNoFav, nonFavritePlaceholder);
									// The list is changed outside its iterator, so iteration must
									// stop right after the insert.
									break;
								}
							}
						}
					}
				}
			}
			return filteredList;
		}

		@Override
		public void onFailure(final Exception e) {
			super.onFailure(e);
			onFatalRequestFailure(e);
		}

		/**
		 * Create mode: the sole favourite becomes the visit's terminal and label; otherwise the
		 * label shows the select-one prompt and the terminal counts as unselected.
		 */
		public void setFavTerminalName() {
			if (tmFavrite != null) {
				TerminalModel model = (TerminalModel) tmFavrite;
				TerminalDetailModel nTModel = new TerminalDetailModel();
				nTModel.setTerminalId(model.getTerminalId());
				nTModel.setTerminalName(model.getTerminalName());
				nTModel.setIsFavourite(model.getIsFavourite());
				nTModel.setIsDropAllowed(model.getIsDropAllowed());
				nTModel.setIsBareChassisSupport(model.getIsBareChassisSupport());
				nTModel.setIsRevEmptySupported(model.getIsRevEmptySupported());
				mVisit.setTerminal(nTModel);
				String teminalName = model.getTerminalName();
				if (teminalName != null) {
					tvSelectTerminal.setText(teminalName);
					isTerminalSelected = true;
				}
			} else {
				tvSelectTerminal.setText(getString(R.string.fgm_ingate_select_one));
				isTerminalSelected = false;
			}
			enableSaveButton();
		}

		/**
		 * Edit mode: the visit's terminal is copied into a TerminalModel and stored as the
		 * favourite model, the same model onActivityResult reads after picking.
		 */
		public void setFavTerminalName(boolean isEditMode) {
			if (mVisit.getTerminal() != null) {
				TerminalDetailModel terminal = mVisit.getTerminal();
				TerminalModel model = new TerminalModel();
				model.setIsFavourite(terminal.getIsFavourite());
				model.setTerminalId(terminal.getTerminalId());
				model.setTerminalName(terminal.getTerminalName());
				model.setIsDropAllowed(terminal.getIsDropAllowed());
				model.setIsBareChassisSupport(terminal.getIsBareChassisSupport());
				model.setIsRevEmptySupported(terminal.getIsRevEmptySupported());
				tmFavrite = model;
				TerminalListManager.getInstance().setFavTerminalModel(tmFavrite);
				String teminalName = terminal.getTerminalName();
				if (teminalName != null) {
					tvSelectTerminal.setText(teminalName);
					isTerminalSelected = true;
				}
			} else {
				tvSelectTerminal.setText(getString(R.string.fgm_ingate_select_one));
				isTerminalSelected = false;
			}
			enableSaveButton();
		}

		/**
		 * Shown when the server returns an empty terminal list.
		 */
		private void showErrorMessageCard(final int msg) {
			final TextView tvListEmpty = (TextView) findViewById(R.id.tv_list_empty);
			tvListEmpty.setVisibility(View.VISIBLE);
			tvListEmpty.setText(msg);
		}
	}

	/**
	 * Field initializers run at construction, so both watchers exist before initView attaches
	 * them. An empty number field clears its flag, and every change, including setText in
	 * setViewEditMode, counts as a user edit.
	 */
	TextWatcher textWatcherEquipmentNumber = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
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

	/**
	 * Same as the number watcher for the initials. Reaching the maximum initial length, e.g. the
	 * last allowed letter, moves focus on to the number field.
	 */
	TextWatcher textWatcherEquipmentInitials = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (s.length() == 0) {
				isEquipInitialFilled = false;
			} else {
				isEquipInitialFilled = true;
			}

			if (s.length() == MaxLength.EQUIPMENT_INITIAL.getValue()) {
				etEquipmentNumber.requestFocus();
			}
			isDataChanged = true;
			enableSaveButton();
		}
	};
}
