/*
 * Runs a two-stage gate screen for a terminal mission. It first lists the in-gate instructions,
 * then switches the same layout to an out-gate stage where the driver confirms or changes the
 * equipment they leave with before the mission state is sent to the server. Mission data comes
 * from the submit-mission response in the cache and is grouped by visit type in
 * setInstructionData. displayInstruction(true or false) then toggles every shared view between the
 * two stages, and the next button runs nextButtonClickEvent. The out-gate equipments are copied by
 * reference into listSwapEquipments, and readyToExitClicked writes the edited ids into those
 * shared models before updateMidMission sends the list. Server replies come back through the web
 * service callbacks registered in onCreateOverridden, which either cache the returned mission and
 * open the next screen, or show an error and roll back the swap fields.
 */
package com.lorrovik.shipcsx.activity.fgm.gototerminal;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.constants.CommonConstants;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.enums.fgm.FGMEnum;
import com.lorrovik.shipcsx.model.enums.fgm.FGMMissionPOCEnum;
import com.lorrovik.shipcsx.model.enums.fgm.FGMMissionStateEnum;
import com.lorrovik.shipcsx.model.enums.fgm.FGMMissionTypeEnum;
import com.lorrovik.shipcsx.model.enums.fgm.FGMModule;
import com.lorrovik.shipcsx.model.fgm.EquipmentDetailModel;
import com.lorrovik.shipcsx.model.fgm.EquipmentsListModel;
import com.lorrovik.shipcsx.model.fgm.InstructionDetailModel;
import com.lorrovik.shipcsx.model.fgm.VisitModel;
import com.lorrovik.shipcsx.model.fgm.gototerminal.getmission.response.GetMissionResponseDetailModel;
import com.lorrovik.shipcsx.model.fgm.gototerminal.getmission.response.GetMissionResponseModel;
import com.lorrovik.shipcsx.model.fgm.gototerminal.submitmission.response.SubmitMissionDetailModel;
import com.lorrovik.shipcsx.model.fgm.gototerminal.submitmission.response.SubmitMissionResponseModel;
import com.lorrovik.shipcsx.model.fgm.notification.response.MqttNotificationResponseModel;
import com.lorrovik.shipcsx.model.fgm.response.MissionScanResponseModel;
import com.lorrovik.shipcsx.model.fgm.response.UpdateMidMissionResponseModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.fgm.FGMCommonWebServiceManager;
import com.lorrovik.shipcsx.util.fgm.FGMUtils;
import com.lorrovik.shipcsx.util.fgm.location.FGMLocationUtils;
import com.lorrovik.shipcsx.view.CustomEditText;
import com.lorrovik.shipcsx.view.CustomTextView;
import com.lorrovik.shipcsx.view.fgm.ingate.IDialogListner;
import com.lorrovik.shipcsx.view.fgm.ingate.InGateCreateDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The activity is its own click listener, text watcher, web service listener and dialog listener.
 * Every edit in the four id fields and the pickup field therefore re-runs the exit button check,
 * and the three server callbacks reach this instance once onCreateOverridden registers them.
 */
public class GoToTerminalInstructionActivity extends AbstractBaseActivity implements View.OnClickListener,
		TextWatcher,
		FGMCommonWebServiceManager.FGMUpdateMidMissionListener,
		FGMCommonWebServiceManager.FGMMissionOutGateScanListener, FGMCommonWebServiceManager.FGMMissionDetailsListener,
		IDialogListner {

	private static final String LOG_TAG = GoToTerminalInstructionActivity.class.getSimpleName();

	private LinearLayout mLayoutInstructionsText;

	private CustomTextView mTvErrorCard, mTvEquipmentNameLabel1, mTvEquipmentNameLabel2, mTvPickUpNoLabel,
	mTvBareChassisInstruction;

	/**
	 * Instructions grouped by their visit type value, in server order. HashMap accepts a null key,
	 * so instructions without a visit type are grouped under null. The in-gate entry is removed
	 * for second missions and for bare chassis error statuses.
	 */
	private HashMap<String, List<InstructionDetailModel>> mInstructionsMap;

	/**
	 * For each visit type, the last visit with a non-empty id found in the mission. mOutGateVisit
	 * is set to null when the driver chooses bobtail, which moves updateMidMission and
	 * onUpdateMidMission onto their no-out-gate branches. mSwapVisit is only used to choose the
	 * starting stage.
	 */
	private VisitModel mInGateVisit, mOutGateVisit, mSwapVisit;

	/**
	 * isOutgateInstructionScreen and isReadyToExit are always set together by displayInstruction:
	 * both false on the in-gate stage and both true on the out-gate stage.
	 * exitingWithOnlyKeptChassis is set by the type dialog and selects the state that
	 * updateMidMission sends.
	 */
	private boolean isOutgateInstructionScreen, isReadyToExit, exitingWithOnlyKeptChassis;

	/**
	 * hasOutgateEquipment becomes true when any out-gate visit equipment or out-gate instruction
	 * has both an initial and a number. isRevEmptyContainer is only computed when the out-gate
	 * stage is displayed.
	 */
	private boolean hasOutgateEquipment, isBareChassisFlow, isKeepChassis, isRevEmptyContainer;

	/**
	 * The prevSwap values hold the swap ids and the swap pickup number as they were before
	 * readyToExitClicked overwrote them, so resetSwapInfoOnError can restore them after a failed
	 * update. ogEquipmentType is the out-gate type that confirmSwap uses to build its list of
	 * choices.
	 */
	private String prevSwapInfoInit1, prevSwapInfoNo1, prevSwapInfoInit2, prevSwapInfoNo2, prevSwapPickUpNo,
			ogEquipmentType;

	private LinearLayout mLayoutEquipmentSubstitute, mLayoutEquipmentId, mLayoutEquipmentInitNumber1,
	mLayoutEquipmentInitNumber2;

	private CustomEditText mEtEquipmentInitial1, mEtEquipmentNumber1, mEtEquipmentInitial2, mEtEquipmentNumber2,
	mEtPickUpNoVal;

	private RelativeLayout mLayoutSwapOptions;

	private Button mConfirmSwapBtn, mDeconfirmSwapBtn;

	/**
	 * Sizes of the in-gate and out-gate instruction lists after setInstructionData. A zero in-gate
	 * count skips the in-gate stage and hides the back button on the out-gate stage.
	 */
	private int mInGateTotalCount = 0, mOutGateTotalCount = 0;

	/**
	 * The current mission. It is first taken from the cached submit response, then replaced by the
	 * mission returned from a successful mid-mission update.
	 */
	private SubmitMissionDetailModel mSubmitMissionDetailModel;

	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);
		// Listeners are registered before any request can be made, so the replies to
		// scanOutGateMission and updateMidMission reach this activity.
		fgmCommonWebServiceManager.setUpdateMidMissionListener(this);
		fgmCommonWebServiceManager.setOutGateScanListener(this);
		fgmCommonWebServiceManager.setMissionDetailsListener(this);
		// init must run first: it sets the content view that the findViewById calls need, and it
		// loads the mission and instruction map that every later step reads.
		init();
		initViewHolder();
		setListeners();
		setDeleteKeyListener();
		// listSwapEquipments must be filled before displayInstruction, because the bare chassis
		// branch of the out-gate stage reads its first element.
		addEquipmentsFromInstructions();
		// Opens the out-gate stage directly when there are no in-gate instructions, when a bare
		// chassis mission has a validation or scan error status, or when a swap visit is cached.
		// Example: two in-gate instructions, a status that is not a bare chassis error and no
		// cached swap visit lead to displayInstruction(true).
		if (mInGateTotalCount == 0 || (isBareChassisFlow && isBareChassisUpdateMissionError()) ||
		mSwapVisit != null) {
			displayInstruction(false);
		} else {
			displayInstruction(true);
		}
	}

	/**
	 * This method is called in oncreate method.
	 */
	private void init() {
		// The submit-mission response must already be cached under this key before the activity
		// starts; the mission inside it feeds every later step.
		mSubmitMissionDetailModel = ((SubmitMissionResponseModel) cacheManager.getFromCache(
				"FGM_GOTOTERMINAL_SUBMIT_MISSION_RESPONSE_MODEL")).getMission();

		setContentView(R.layout.fgm_gototerminal_instructions);

		setTitle(R.string.fgm_gototerminal_ingate_mission);

		// The toolbar back button calls onBackPressed, so it and the system back key share the
		// same visibility check and dialog.
		setBackButton(getString(R.string.back), new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBackPressed();
			}
		});

		// The same next button does different things depending on which stage is showing;
		// nextButtonClickEvent checks isReadyToExit to decide.
		setNextButton(R.string.common_next_action, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				nextButtonClickEvent();
			}
		});
		// Read here only to choose the starting stage in onCreateOverridden; a non-null value
		// sends the user straight to the out-gate stage.
		mSwapVisit = (VisitModel) cacheManager.getFromCache("SWAP_VISIT_MODEL");
		setInstructionData();
	}

	/**
	 * This method parse instructions details from mission object
	 */

	private void setInstructionData() {
		// Taken from the mission first; the code below forces it to false if any out-gate
		// equipment id is found.
		isBareChassisFlow = FGMUtils.isBareChassisFlowExist(mSubmitMissionDetailModel);
		hasOutgateEquipment = false;
		if (mSubmitMissionDetailModel.getVisits() != null) {
			// Each visit is classified by its type, and visits with an empty id are skipped. When
			// several visits share a type, the later one replaces the earlier.
			for (VisitModel visitModel : mSubmitMissionDetailModel.getVisits().getVisit()) {
				if (visitModel.getType().equals(FGMEnum.OUT_GATE.getValue()) && (!CommonUtils.isAllNullOrEmpty
						(visitModel.getId()))) {
					mOutGateVisit = visitModel;
					if (mOutGateVisit.getEquipments() != null && mOutGateVisit.getEquipments().getEquipment() !=
							null) {
						for (EquipmentDetailModel equipmentDetailModel : mOutGateVisit.getEquipments()
								.getEquipment()) {
							// One equipment with both an initial and a number is enough to mark
							// the out gate as carrying identified equipment.
							if (!CommonUtils.isAllNullOrEmpty(equipmentDetailModel.getEquipmentNumber()) && !
									CommonUtils.isAllNullOrEmpty(equipmentDetailModel.getEquipmentInitial())) {
								hasOutgateEquipment = true;
							}
						}
					}
				} else if (visitModel.getType().equals(FGMEnum.IN_GATE.getValue()) && (!CommonUtils
						.isAllNullOrEmpty(visitModel.getId()))) {
					mInGateVisit = visitModel;
				}
			}
		}
		// The map is rebuilt from scratch, so no groups from an earlier mission remain.
		mInstructionsMap = new HashMap<>();
		// mInGateVisit may still be null at this point if no in-gate visit had an id.
		isKeepChassis = FGMUtils.isKeepChassis(mInGateVisit);
		if (mSubmitMissionDetailModel.getInstructions() != null) {
			List<InstructionDetailModel> list;
			for (InstructionDetailModel instructionsModel : mSubmitMissionDetailModel.getInstructions()
					.getInstruction()) {
				// Appends to the list for this instruction's visit type, creating the list the
				// first time that type appears. The put call stores the same list object again.
				if (mInstructionsMap.containsKey(instructionsModel.getVisitType())) {
					list = mInstructionsMap.get(instructionsModel.getVisitType());
				} else {
					list = new ArrayList<>();
				}
				list.add(instructionsModel);
				mInstructionsMap.put(instructionsModel.getVisitType(), list);
				if (instructionsModel.getVisitType() != null && instructionsModel.getVisitType().equals
						(FGMEnum.OUT_GATE.getValue())) {
					if (!CommonUtils.isAllNullOrEmpty(instructionsModel.getEquipmentInitNumber()) &&
							!CommonUtils.isAllNullOrEmpty(instructionsModel.getEquipmentNumber())) {
						hasOutgateEquipment = true;
					}
					//This is done to find most preferable(not null) equipment type
					if (ogEquipmentType == null || !ogEquipmentType.equals(FGMEnum.CONTAINER.getValue())) {
						ogEquipmentType = instructionsModel.getEquipmentType();
					}
				} else if (instructionsModel.getVisitType() != null && instructionsModel.getVisitType().equals
						(FGMEnum.IN_GATE.getValue())) {
				}
			}
			// An out-gate equipment id means the driver leaves with identified equipment, so the
			// bare chassis screen is not used.
			if (hasOutgateEquipment) {
				isBareChassisFlow = false;
			}
			// For a second mission or a bare chassis error status the in-gate instructions are
			// dropped. mInGateTotalCount then stays 0, so onCreateOverridden opens the out-gate
			// stage and its back button stays hidden.
			if (isSecondMission() || (isBareChassisFlow && isBareChassisUpdateMissionError())) {
				if (mInstructionsMap.containsKey(FGMEnum.IN_GATE.getValue())) {
					mInstructionsMap.remove(FGMEnum.IN_GATE.getValue());
				}
			}
			if (mInstructionsMap.containsKey(FGMEnum.IN_GATE.getValue())) {
				mInGateTotalCount = mInstructionsMap.get(FGMEnum.IN_GATE.getValue()).size();
			}
			if (mInstructionsMap.containsKey(FGMEnum.OUT_GATE.getValue())) {
				mOutGateTotalCount = mInstructionsMap.get(FGMEnum.OUT_GATE.getValue()).size();
			}
		}
		// Falls back to the out gate visit equipments when no instruction gives an equipment type
		if (ogEquipmentType == null && mOutGateVisit != null && mOutGateVisit.getEquipments() != null) {
			// Uses the same keep-the-container rule as the instruction loop above, this time over
			// the visit's equipments.
			for (EquipmentDetailModel equipmentDetailModel : mOutGateVisit.getEquipments().getEquipment()) {
				if (ogEquipmentType == null || !ogEquipmentType.equals(FGMEnum.CONTAINER.getValue())) {
					ogEquipmentType = equipmentDetailModel.getEquipmentType();
				}
			}
		}
	}

	/**
	 * This method handle next button click action for ready to exit and
	 * continue action the instruction screen
	 */

	private void nextButtonClickEvent() {
		// isReadyToExit is true only on the out-gate stage, where the click validates and submits
		// the entered equipment through readyToExitClicked.
		if (isReadyToExit) {
			if (isDATVisitExist() && !isOutgateInstructionScreen) {
				showDATVisitContinueDialog();
			} else {
				readyToExitClicked();
			}
		} else { // On click next button.
			// On the in-gate stage, a mission that is not DAT moves to the out-gate stage and
			// starts location tracking. A DAT mission instead asks for confirmation and then
			// requests an out-gate scan.
			hideErrorCard();
			if (!isDATVisitExist()) {
				displayInstruction(false);
				FGMLocationUtils.getInstance(GoToTerminalInstructionActivity.this).startTracking(null);
			} else {
				showDATVisitContinueDialog();
			}
		}
	}

	/**
	 * This method returns true if DAT visit is exist.
	 */

	private boolean isDATVisitExist() {
		// The mission type is compared ignoring case. A mission whose status passes
		// isSecondMission is excluded, so the DAT confirmation is not offered again for it.
		return (mSubmitMissionDetailModel != null) && (mSubmitMissionDetailModel.getType() != null) &&
				mSubmitMissionDetailModel.getType().equalsIgnoreCase(FGMMissionTypeEnum.DAT
						.getValue()) && !isSecondMission();
	}

	/**
	 * This method shows this dialog if DAT visit is exist
	 */
	private void showDATVisitContinueDialog() {
		// One listener only dismisses the dialog. The other dismisses it and starts the out-gate
		// scan, whose result arrives in onOutGateScanSuccess or onOutGateScanFailure.
		showAlertDialog(null, getString(R.string.fgm_continue_if_complete_ingate),
				getString(R.string.fgm_continue), getString(R.string.common_cancel_action), false,
				false, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						scanOutGateMissionForDAT();
					}
				});
	}

	/**
	 * scan outgate mission for DAT and handle response
	 */
	private void scanOutGateMissionForDAT() {
		// Sends the whole cached submit response, not just mSubmitMissionDetailModel.
		// onUpdateMidMission keeps that cached copy in step with the latest mission.
		SubmitMissionResponseModel submitMissionResponseModel = (SubmitMissionResponseModel) cacheManager
				.getFromCache("FGM_GOTOTERMINAL_SUBMIT_MISSION_RESPONSE_MODEL");
		fgmCommonWebServiceManager.scanOutGateMission(submitMissionResponseModel, FGMMissionPOCEnum.DAT
				.getValue());
	}

	/**
	 * This method handles the  alert box for data loose during in gate instructions screen and back
	 * button pressed.
	 */
	@Override
	public void onBackPressed() {
		// Back does nothing while the back button is hidden. displayInstruction hides it on the
		// in-gate stage and on an out-gate stage that has no in-gate instructions.
		if (getBackButton().getVisibility() == View.VISIBLE) {
			if (isUserActionTakenOnOutGateInstruction()) { //check any data entered for instruction ro not
				// Confirming the data-loss dialog returns to the in-gate stage. The typed ids stay
				// in the fields.
				showAlertDialog(getString(R.string.common_data_retantion_lose_alert_title),
						getString(R.string.fgm_gototerminal_retantion_lose_alert_msg),
						getString(R.string.common_negative_action), getString(R.string.common_positive_action),
						false, false, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						displayInstruction(true);
					}
				}, null);
			} else if (mOutGateVisit == null) {
				displayInstruction(false);
			} else {
				displayInstruction(true);
			}
		}
	}

	/**
	 * Handles the Back Button Action for GPS Disable
	 */
	public void onBackButtonActionForGPSDisable() {
		if (getBackButton().getVisibility() == View.VISIBLE) {
			displayInstruction(true);
		}else {
			displayInstruction(true);
		}
	}

	/**
	 * A swap counts as recorded when a swappable equipment already has both a swap initial and a
	 * swap number. displayInstruction uses this to keep the id block visible alongside the swap
	 * buttons.
	 */
	private boolean isSwapDoneAlready() {
		boolean bSwapDoneForEquipment1 = ((equipment1 != null) && equipment1.isSwappable()
				&& !CommonUtils.isAllNullOrEmpty(equipment1.getSwapEquipmentInit()) &&
				!CommonUtils.isAllNullOrEmpty(equipment1.getSwapEquipmentNumber()));
		boolean bSwapDoneForEquipment2 = ((equipment2 != null) && equipment2.isSwappable()
				&& !CommonUtils.isAllNullOrEmpty(equipment2.getSwapEquipmentInit()) &&
				!CommonUtils.isAllNullOrEmpty(equipment2.getSwapEquipmentNumber()));
		return bSwapDoneForEquipment1 || bSwapDoneForEquipment2;
	}

	/**
	 * This method Validate data entered for in gate instruction or not
	 */

	private boolean isUserActionTakenOnOutGateInstruction() {
		String eqpInit1, eqpNo1, eqpInit2, eqpNo2;
		eqpInit1 = mEtEquipmentInitial1.getText().toString().trim();
		eqpNo1 = mEtEquipmentNumber1.getText().toString().trim();
		eqpInit2 = mEtEquipmentInitial2.getText().toString().trim();
		eqpNo2 = mEtEquipmentNumber2.getText().toString().trim();
		if ((equipment1 != null) && equipment1.isSwappable() && (!(isEquipmentIdMatched(eqpInit1, eqpNo1,
				equipment1.getEquipmentInitial(), equipment1.getEquipmentNumber())
		) && ((equipment1.getSwapEquipmentInit() == null) || !(equipment1.getSwapEquipmentInit()
				.equalsIgnoreCase(eqpInit1)) || !(equipment1.getSwapEquipmentNumber()
				.equalsIgnoreCase(eqpNo1))))) {
			return true;
		} else if ((equipment2 != null) && equipment2.isSwappable() && (!(isEquipmentIdMatched(eqpInit2,
				eqpNo2, equipment2.getEquipmentInitial(), equipment2.getEquipmentNumber())
		) && ((equipment2.getSwapEquipmentInit() == null) || !(equipment2.getSwapEquipmentInit()
				.equalsIgnoreCase(eqpInit2)) || !(equipment2.getSwapEquipmentNumber()
				.equalsIgnoreCase(eqpNo2))))) {
			return true;
		} else return true;
	}

	/**
	 * This method fetch all instructions UI elements
	 */

	private void initViewHolder() {
		mTvErrorCard = (CustomTextView) findViewById(R.id.tv_error_msg);
		mLayoutInstructionsText = (LinearLayout) findViewById(R.id.layout_instructions_text);
		mLayoutEquipmentSubstitute = (LinearLayout) findViewById(R.id.layoutsubstitute_equipment);
		mLayoutEquipmentId = (LinearLayout) findViewById(R.id.layoutEquipmentId);
		mEtEquipmentInitial1 = (CustomEditText) findViewById(R.id.et_equipmement_initial_1);
		mEtEquipmentNumber1 = (CustomEditText) findViewById(R.id.et_equipmement_number_1);
		mEtEquipmentInitial2 = (CustomEditText) findViewById(R.id.et_equipmement_initial_2);
		mEtEquipmentNumber2 = (CustomEditText) findViewById(R.id.et_equipmement_number_2);
		mLayoutEquipmentInitNumber1 = (LinearLayout) findViewById(R.id
				.layoutEquipmentInitialAndNumber_1);
		mLayoutEquipmentInitNumber2 = (LinearLayout) findViewById(R.id
				.layoutEquipmentInitialAndNumber_2);
		mTvEquipmentNameLabel1 = (CustomTextView) findViewById(R.id.tv_equipment_id_label_1);
		mTvEquipmentNameLabel2 = (CustomTextView) findViewById(R.id.tv_equipment_id_label_2);
		mTvBareChassisInstruction = (CustomTextView) findViewById(R.id.tv_bare_chassis_instruction_text);
		// Every optional block starts hidden; displayInstruction decides what each stage shows.
		mTvBareChassisInstruction.setVisibility(View.GONE);
		mTvPickUpNoLabel = (CustomTextView) findViewById(R.id.tv_pick_up_no_label);
		mEtPickUpNoVal = (CustomEditText) findViewById(R.id.et_pickup_no);
		mTvPickUpNoLabel.setVisibility(View.GONE);
		mEtPickUpNoVal.setVisibility(View.GONE);
		mLayoutEquipmentSubstitute.setVisibility(View.GONE);
		mLayoutEquipmentId.setVisibility(View.GONE);
		mLayoutEquipmentInitNumber1.setVisibility(View.GONE);
		mLayoutEquipmentInitNumber2.setVisibility(View.GONE);
		mTvEquipmentNameLabel1.setVisibility(View.GONE);
		mTvEquipmentNameLabel2.setVisibility(View.GONE);
		mLayoutSwapOptions = (RelativeLayout) findViewById(R.id.swap_options);
		mLayoutSwapOptions.setVisibility(View.GONE);
		mConfirmSwapBtn = (Button) findViewById(R.id.confirm_swap_btn);
		mDeconfirmSwapBtn = (Button) findViewById(R.id.deconfirm_swap_btn);
		// The initial fields get a length cap and upper casing. The same max length resource
		// drives the auto-advance in onTextChanged.
		CommonUtils.setMaxLengthAndAllCaps(mEtEquipmentInitial1, getResources().getInteger(R.integer
				.equipment_initial_max_length));
		CommonUtils.setMaxLengthAndAllCaps(mEtEquipmentInitial2, getResources().getInteger(R.integer
				.equipment_initial_max_length));
		// setFilters replaces any filters already on the field, so upper casing and the length cap
		// are supplied together in one array.
		mEtPickUpNoVal.setFilters(new InputFilter[]{new InputFilter.AllCaps(), new InputFilter
				.LengthFilter(getResources().getInteger(R.integer.fgm_pickup_no_max_length))});

		FGMUtils.setupUI(GoToTerminalInstructionActivity.this, findViewById(R.id.rootLayout));

	}

	/**
	 * This method shows the booking number or pick up number field for the bare chassis and reverse
	 * empty flows
	 */
	private void setUpBareChassisRevEmptyView() {
		// The field is hidden unless the bare chassis or reverse empty flow applies. In the bare
		// chassis flow, the first chassis-only equipment's booking number is shown read-only. In
		// the reverse empty flow, the first container's swap pickup number is shown editable, or
		// its pickup number when no swap value exists. The loop stops at the first match.
		if (!(isBareChassisFlow) && !isRevEmptyContainer) {
			mTvPickUpNoLabel.setVisibility(View.GONE);
			mEtPickUpNoVal.setVisibility(View.GONE);
		} else {
			String bookingNo = null;
			if (mOutGateVisit != null && mOutGateVisit.getEquipments() != null && mOutGateVisit
					.getEquipments().getEquipment() != null) {
				for (EquipmentDetailModel equipmentDetailModel : mOutGateVisit.getEquipments()
						.getEquipment()) {
					if (isBareChassisFlow && !CommonUtils.isAllNullOrEmpty(equipmentDetailModel
							.getEquipmentType()) && equipmentDetailModel.getEquipmentType()
							.equalsIgnoreCase(FGMEnum.CHASSIS_ONLY.getValue())) {
						bookingNo = equipmentDetailModel.getBookingNumber();
						mEtPickUpNoVal.setEnabled(false);
						break;
					} else if (isRevEmptyContainer && !CommonUtils.isAllNullOrEmpty
							(equipmentDetailModel.getEquipmentType()) && equipmentDetailModel
							.getEquipmentType().equalsIgnoreCase(FGMEnum.CONTAINER.getValue())) {
						bookingNo = !CommonUtils.isAllNullOrEmpty(equipmentDetailModel
								.getSwapPickupNumber()) ? equipmentDetailModel.getSwapPickupNumber() :
								equipmentDetailModel.getPickupNumber();
						mEtPickUpNoVal.setEnabled(true);
						break;
					}
				}
			}
			mTvPickUpNoLabel.setVisibility(View.VISIBLE);
			mEtPickUpNoVal.setVisibility(View.VISIBLE);
			// With no matching equipment, bookingNo stays null and the field shows empty text. An
			// editable empty field then blocks exit in changeReadyToExitButtonState.
			mEtPickUpNoVal.setText(bookingNo);
			// When both flags are set, the bare chassis label wins.
			if (isBareChassisFlow) {
				mTvPickUpNoLabel.setText(getString(R.string.fgm_outgate_booking_no));
			} else if (isRevEmptyContainer) {
				mTvPickUpNoLabel.setText(getString(R.string.fgm_outgate_pick_up));
			}
		}
	}

	/**
	 * This method is used for handling Ingate ans Outgate Instructions
	 *
	 * @param instructionsModelList * is used to show instruction in html text
	 */

	private void showInstructions(List<InstructionDetailModel> instructionsModelList) {
		// The instruction list is cleared and rebuilt on every call, so switching stages never
		// stacks rows.
		mLayoutInstructionsText.setVisibility(View.VISIBLE);
		mLayoutInstructionsText.removeAllViews();
		if (instructionsModelList != null) {
			int rowCount = 0;
			for (InstructionDetailModel instructionsModel : instructionsModelList) {
				rowCount++;
				View view = getLayoutInflater().inflate(R.layout.fgm_gototerminal_instruction_row, null,
						false);
				CustomTextView tvInstructionText = (CustomTextView) view.findViewById(R.id
						.tv_instruction_text);
				View divider = view.findViewById(R.id.divider);
				// Builds the row from the description, then wraps in bold tags each occurrence of
				// the action, the location and both forms of the equipment id. Example:
				// description "Pick up ABCD 123 at Row 5" with initial ABCD, number 123 and
				// location "Row 5" becomes "Pick up <b>ABCD 123</b> at <b>Row 5</b>".
				String action = "";
				if (!CommonUtils.isAllNullOrEmpty(instructionsModel.getDescription())) {
					action += instructionsModel.getDescription();
				}

				if (!CommonUtils.isAllNullOrEmpty(instructionsModel.getAction())) {
					String replacementText = "<b>" + instructionsModel.getAction() + "</b>";
					action = action.replace(instructionsModel.getAction(), replacementText);
				}

				if (!CommonUtils.isAllNullOrEmpty(instructionsModel.getLocation())) {
					String replacementText = "<b>" + instructionsModel.getLocation() + "</b>";
					action = action.replace(instructionsModel.getLocation(), replacementText);
				}
				// The id is tried both with a space between initial and number and without one.
				// Only the forms that actually appear in the text get bold tags.
				StringBuilder germanTextEquipment = new StringBuilder();
				StringBuilder eqpmntNums = new StringBuilder();
				if (instructionsModel.getEquipmentInitNumber() != null) {
					germanTextEquipment.append(instructionsModel.getEquipmentInitNumber()).append(" ");
					eqpmntNums.append(instructionsModel.getEquipmentInitNumber());
				}
				if (instructionsModel.getEquipmentNumber() != null) {
					germanTextEquipment.append(instructionsModel.getEquipmentNumber());
					eqpmntNums.append(instructionsModel.getEquipmentNumber());
				}
				if (germanTextEquipment.toString().length() > 0) {
					String replacementText = "<b>" + germanTextEquipment.toString() + "</b>";
					action = action.replace(germanTextEquipment.toString(), replacementText);
				}
				if (eqpmntNums.toString().length() > 0) {
					String replacementText = "<b>" + eqpmntNums.toString() + "</b>";
					action = action.replace(eqpmntNums.toString(), replacementText);
				}
				// Html.fromHtml renders the added bold tags, and it also interprets any markup
				// already in the server text.
				tvInstructionText.setText(Html.fromHtml(action));
				mLayoutInstructionsText.addView(view);

				// To Avoid showing Divider on top of first element
				if (rowCount == 1) {
					divider.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	 * Each visit equipment becomes one row, "<visit type> WITH <equipment type>
	 * <initial><number>", using the swap id parts when they are non-null and the original ones
	 * otherwise. A null visit, or a visit without equipments, shows the single bobtail row
	 * instead.
	 */
	private void showInstructionsFromVisit(VisitModel visitModel) {
		mLayoutInstructionsText.setVisibility(View.VISIBLE);
		mLayoutInstructionsText.removeAllViews();
		if (visitModel == null || visitModel.getEquipments() == null) {
			setBobtailInstructions();
			return;
		}
		int rowCount = 0;
		for (EquipmentDetailModel equipmentDetailModel : visitModel.getEquipments().getEquipment()) {
			rowCount++;
			View view = getLayoutInflater().inflate(R.layout.fgm_gototerminal_instruction_row, null,
					false);
			CustomTextView tvInstructionText = (CustomTextView) view.findViewById(R.id
					.tv_instruction_text);
			View divider = view.findViewById(R.id.divider);
			String equipmentInit = equipmentDetailModel.getSwapEquipmentInit() != null ?
					equipmentDetailModel.getSwapEquipmentInit() : equipmentDetailModel
							.getEquipmentInitial();
			String eqpNum = equipmentDetailModel.getSwapEquipmentNumber() != null ?
					equipmentDetailModel.getSwapEquipmentNumber() : equipmentDetailModel
							.getEquipmentNumber();
			// Example: visit type OutGate, equipment type Container, swap initial XYZU and swap
			// number 456789 render "OutGate WITH Container XYZU456789", with the visit type and
			// the id in bold.
			tvInstructionText.setText(Html.fromHtml("<b>" + visitModel.getType() + " WITH </b> " +
					equipmentDetailModel.getEquipmentType() + " <b>" + equipmentInit + eqpNum + "</b>"));
			mLayoutInstructionsText.addView(view);

			// To Avoid showing Divider on top of first element
			if (rowCount == 1) {
				divider.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * This method sets the delete key handling between the equipment initial and number fields
	 */

	private void setDeleteKeyListener() {
		// Links each initial field with the number field beside it through FGMUtils.
		final FGMUtils fgmUtils = new FGMUtils();
		fgmUtils.setDeleteButtonPressListener(mEtEquipmentInitial1, mEtEquipmentNumber1);
		fgmUtils.setDeleteButtonPressListener(mEtEquipmentInitial2, mEtEquipmentNumber2);
	}

	/**
	 * This method is used to perform action on listeners of view components
	 */

	private void setListeners() {
		// The activity watches all five fields, so any edit calls afterTextChanged and re-checks
		// the exit button. onTextChanged only acts on the two initial fields.
		mConfirmSwapBtn.setOnClickListener(this);
		mDeconfirmSwapBtn.setOnClickListener(this);
		mEtEquipmentInitial1.addTextChangedListener(this);
		mEtEquipmentNumber1.addTextChangedListener(this);
		mEtEquipmentInitial2.addTextChangedListener(this);
		mEtEquipmentNumber2.addTextChangedListener(this);
		mEtPickUpNoVal.addTextChangedListener(this);
	}

	/**
	 * Holds the same EquipmentDetailModel objects as the out-gate visit, added by reference.
	 * Changes made through equipment1 or the mark methods are therefore what updateMidMission
	 * sends.
	 */
	private List<EquipmentDetailModel> listSwapEquipments = new ArrayList<>();

	/**
	 * This method adds the equipments of the out gate visit to the swap equipment list
	 */

	private void addEquipmentsFromInstructions() {
		// Runs once from onCreateOverridden; a second call would add every equipment twice.
		if (mOutGateVisit != null && mOutGateVisit.getEquipments() != null && mOutGateVisit
				.getEquipments().getEquipment() != null) {
			listSwapEquipments.addAll(mOutGateVisit.getEquipments().getEquipment());
		}
	}

	/**
	 * This method is for setting Edit text values with initial and number and disable them if NOT
	 * Swappable
	 */
	private void fillEquipmentInfoInEditText(EquipmentDetailModel equipmentDetailModel,
			CustomEditText et_equipment, CustomEditText et_number) {
		if (!CommonUtils.isAllNullOrEmpty(equipmentDetailModel.getSwapEquipmentInit()) && !CommonUtils
				.isAllNullOrEmpty(equipmentDetailModel.getSwapEquipmentNumber())) {
			et_equipment.setText(equipmentDetailModel.getSwapEquipmentInit());
			et_number.setText(equipmentDetailModel.getSwapEquipmentNumber());
		} else {
			et_equipment.setText(equipmentDetailModel.getEquipmentInitial());
			et_number.setText(equipmentDetailModel.getEquipmentNumber());
		}
		if (equipmentDetailModel.isSwappable()) {
			et_equipment.setEnabled(true);
			et_number.setEnabled(true);
		} else {
			et_equipment.setEnabled(false);
			et_number.setEnabled(false);
		}
		et_equipment.clearFocus();
		et_number.clearFocus();
	}

	/**
	 * This method is used to display instructions of ready for module and handle required action on next
	 * button.
	 */

	private void displayInstruction(boolean isInGate) {
		// Each call first clears the error card and the bare chassis text, so nothing from the
		// previous stage remains before the new stage's views are set.
		hideErrorCard();
		mTvBareChassisInstruction.setVisibility(View.GONE);
		if (isInGate) {
			// In-gate stage: next is enabled and visible, back is hidden, the equipment blocks and
			// swap buttons are hidden, and the in-gate instructions are listed.
			getNextButton().setEnabled(true);
			getNextButton().setVisibility(View.VISIBLE);
			isOutgateInstructionScreen = false;
			setTitle(R.string.fgm_gototerminal_ingate_mission);
			getBackButton().setVisibility(View.GONE);
			mLayoutEquipmentSubstitute.setVisibility(View.GONE);
			mLayoutEquipmentId.setVisibility(View.GONE);
			showInstructions(mInstructionsMap.get(FGMEnum.IN_GATE.getValue()));
			isReadyToExit = false;
			mLayoutSwapOptions.setVisibility(View.GONE);
		} else {
			// Out-gate stage: the next button is disabled and hidden, and the swap buttons take
			// its place. deconfirmSwap reuses nextButtonClickEvent, which now sees isReadyToExit
			// as true.
			getNextButton().setEnabled(false);
			isOutgateInstructionScreen = true;
			setTitle(R.string.fgm_gototerminal_outgate_mission);
			isReadyToExit = true;
			//handle back button for outgate.
			if (mInGateTotalCount != 0) {
				// The back button is shown only when there is an in-gate stage to go back to.
				getBackButton().setVisibility(View.VISIBLE);
			} else {
				getBackButton().setVisibility(View.GONE);
			}
			getNextButton().setVisibility(View.GONE);
			mLayoutSwapOptions.setVisibility(View.VISIBLE);
			mLayoutEquipmentSubstitute.setVisibility(View.VISIBLE);
			boolean showSwapOptions = false;
			// Bare chassis: instead of instruction rows, the mission name text and one editable id
			// field are shown. The field is pre-filled from the first out-gate equipment, which
			// becomes equipment1.
			if (isBareChassisFlow) {
				mLayoutEquipmentId.setVisibility(View.VISIBLE);
				mLayoutInstructionsText.setVisibility(View.GONE);
				mTvBareChassisInstruction.setVisibility(View.VISIBLE);
				mTvBareChassisInstruction.setText(getBareChassisInstruction());
				mLayoutEquipmentInitNumber1.setVisibility(View.VISIBLE);
				mLayoutEquipmentInitNumber2.setVisibility(View.GONE);
				mTvEquipmentNameLabel1.setVisibility(View.VISIBLE);
				mTvEquipmentNameLabel2.setVisibility(View.GONE);
				mEtEquipmentInitial1.setEnabled(true);
				mEtEquipmentNumber1.setEnabled(true);
				if (listSwapEquipments.size() > 0) {
					equipment1 = listSwapEquipments.get(0);
					mEtEquipmentInitial1.setText(equipment1.getEquipmentInitial());
					mEtEquipmentNumber1.setText(equipment1.getEquipmentNumber());
					setLabelForEquipmentId(equipment1, mTvEquipmentNameLabel1);
				} else {
					// equipment1 stays null here, so readyToExitClicked sends nothing in the bare
					// chassis flow.
					mEtEquipmentInitial1.setText(" ");
					mEtEquipmentNumber1.setText(" ");
				}
			} else {
				// Other flows use instruction rows only when every out-gate instruction has both
				// id parts and no visit equipment has a swap value. Otherwise the rows are built
				// from the visit, as they are when there is no out-gate instruction list.
				List<InstructionDetailModel> listInstructionDetailsModel = mInstructionsMap.get
						(FGMEnum.OUT_GATE.getValue());
				if (listInstructionDetailsModel != null) {
					// true when the instructions lack equipment ids or a swap is already recorded on the visit
					boolean showFromInstruction = false;
					if (mOutGateVisit != null && mOutGateVisit.getEquipments() != null &&
							mOutGateVisit.getEquipments().getEquipment() != null) {
						for (EquipmentDetailModel equipmentDetailModel : mOutGateVisit.getEquipments()
								.getEquipment()) {
							if (equipmentDetailModel.getSwapEquipmentInit() != null || equipmentDetailModel
									.getSwapEquipmentNumber() != null) {
								showFromInstruction = true;
							}
						}
					}
					for (InstructionDetailModel instructionsModel : listInstructionDetailsModel) {
						if (instructionsModel.getEquipmentNumber() == null || instructionsModel
								.getEquipmentInitNumber() == null) {
							showFromInstruction = true;
						}
					}
					if (showFromInstruction == false) {
						showInstructions(listInstructionDetailsModel);
						// The swap buttons appear if any instruction is swappable, or is marked
						// not swappable but lists a mounted chassis with both an initial and a
						// number. Example: not swappable with mounted chassis ABCZ/123456 shows
						// them; not swappable with no mounted chassis does not.
						for (InstructionDetailModel instructionsModel : listInstructionDetailsModel) {
							if (!CommonUtils.isAllNullOrEmpty(instructionsModel.getIsSwappable()) &&
									(instructionsModel.getIsSwappable().equalsIgnoreCase(FGMEnum.TRUE.getValue
											()) || (instructionsModel.getIsSwappable().equalsIgnoreCase
											(FGMEnum.FALSE.getValue()) && !CommonUtils.isAllNullOrEmpty
											(instructionsModel.getMountedChassisInitNumber()) &&
											!CommonUtils
													.isAllNullOrEmpty(instructionsModel.getMountedChassisNumber())))) {
								showSwapOptions = true;
								break;
							}
						}
					} else {
						showInstructionsFromVisit(mOutGateVisit);
					}
				} else {
					showInstructionsFromVisit(mOutGateVisit);
				}
			}
			// Computed on every switch to the out-gate stage, because
			// setUpBareChassisRevEmptyView, readyToExitClicked and resetSwapInfoOnError all read
			// it afterwards.
			isRevEmptyContainer = FGMUtils.isRevEmptyFlowExist(mSubmitMissionDetailModel);
			setUpBareChassisRevEmptyView();
			// When the swap buttons are shown, the id fields collapse. The id block stays visible
			// only when isSwapDoneAlready reports a recorded swap.
			if (showSwapOptions) {
				mLayoutEquipmentSubstitute.setVisibility(View.VISIBLE);
				mLayoutSwapOptions.setVisibility(View.VISIBLE);
				mLayoutEquipmentInitNumber1.setVisibility(View.GONE);
				mLayoutEquipmentInitNumber2.setVisibility(View.GONE);
				mTvEquipmentNameLabel1.setVisibility(View.GONE);
				mTvEquipmentNameLabel2.setVisibility(View.GONE);
				if (isSwapDoneAlready()) {
					mLayoutEquipmentId.setVisibility(View.VISIBLE);
				} else {
					mLayoutEquipmentId.setVisibility(View.GONE);
				}
			}
			// With no out-gate visit, whether after a bobtail choice or because the mission has
			// none, the single bobtail row replaces the list and the id fields stay hidden while
			// the swap buttons remain.
			if (mOutGateVisit == null) {
				setBobtailInstructions();
				mLayoutEquipmentSubstitute.setVisibility(View.VISIBLE);
				mLayoutSwapOptions.setVisibility(View.VISIBLE);
				mLayoutEquipmentInitNumber1.setVisibility(View.GONE);
				mLayoutEquipmentInitNumber2.setVisibility(View.GONE);
				mTvEquipmentNameLabel1.setVisibility(View.GONE);
				mTvEquipmentNameLabel2.setVisibility(View.GONE);
			}
			// These run last. A loaded container's id fields stay hidden whatever the branches
			// above made visible, and the button state is then computed from the final visibility.
			hideLoadedContainerView();
			changeReadyToExitButtonState();
		}
	}

	/**
	 * This method hides the equipment id fields of a loaded out gate container
	 */

	private void hideLoadedContainerView() {
		// Only one pair of fields is hidden: equipment2 is checked only when equipment1 is not a
		// loaded container.
		if (isOutGateContainerLoaded(equipment1)) {
			mTvEquipmentNameLabel1.setVisibility(View.GONE);
			mLayoutEquipmentInitNumber1.setVisibility(View.GONE);
		} else if (isOutGateContainerLoaded(equipment2)) {
			mTvEquipmentNameLabel2.setVisibility(View.GONE);
			mLayoutEquipmentInitNumber2.setVisibility(View.GONE);
		}
	}

	/**
	 * This method returns true if the equipment model is loaded or not
	 *
	 * @param equipmentDetailModel *
	 * @return true if the equipment is a loaded container
	 */
	private boolean isOutGateContainerLoaded(EquipmentDetailModel equipmentDetailModel) {
		// Only containers can count as loaded. With no swap pickup number and an incomplete swap
		// id, the original isLoaded flag decides; otherwise the swap equipment's loaded flag
		// decides. Example: swap pickup number set and isSwapEquipmentLoaded null gives false.
		boolean isContainerLoaded = false;
		if (equipmentDetailModel != null && !CommonUtils.isAllNullOrEmpty(equipmentDetailModel
				.getEquipmentType())) {
			if (equipmentDetailModel.getEquipmentType().equalsIgnoreCase(FGMEnum.CONTAINER.getValue())) {
				if (CommonUtils.isAllNullOrEmpty(equipmentDetailModel.getSwapPickupNumber()) && (CommonUtils
						.isAllNullOrEmpty(equipmentDetailModel.getSwapEquipmentInit()) || CommonUtils
						.isAllNullOrEmpty(equipmentDetailModel.getSwapEquipmentNumber()))) {
					if (!CommonUtils.isAllNullOrEmpty(equipmentDetailModel.getIsLoaded()) &&
							equipmentDetailModel.getIsLoaded().equalsIgnoreCase(FGMEnum.TRUE.getValue())) {
						isContainerLoaded = true;
					}
				} else {
					if (!CommonUtils.isAllNullOrEmpty(equipmentDetailModel.getIsSwapEquipmentLoaded()) &&
							equipmentDetailModel.getIsSwapEquipmentLoaded().equalsIgnoreCase(FGMEnum.TRUE
									.getValue())) {
						isContainerLoaded = true;
					}
				}
			}
		}
		return isContainerLoaded;
	}

	/**
	 * This method is used to show label on equipment id in swap option
	 */
	private void setLabelForEquipmentId(EquipmentDetailModel equipmentDetailModel,
			CustomTextView textView) {
		// The type is matched ignoring case to pick the label. A null or unknown type gets the
		// generic equipment label, and the label is made visible in every case.
		if (equipmentDetailModel.getEquipmentType() != null && equipmentDetailModel.getEquipmentType()
				.equalsIgnoreCase(FGMEnum.CONTAINER.getValue())) {
			textView.setText(getString(R.string.fgm_ingate_container_id));
		} else if (equipmentDetailModel.getEquipmentType() != null &&
				equipmentDetailModel.getEquipmentType().equalsIgnoreCase(FGMEnum.CHASSIS_ONLY
						.getValue())) {
			textView.setText(getString(R.string.fgm_ingate_chassis_id));
		} else if (equipmentDetailModel.getEquipmentType() != null &&
				equipmentDetailModel.getEquipmentType().equalsIgnoreCase(FGMEnum.TRAILER
						.getValue())) {
			textView.setText(getString(R.string.fgm_ingate_trailer_id));
		} else {
			textView.setText(getString(R.string.fgm_ingate_equipment_id));
		}
		textView.setVisibility(View.VISIBLE);
	}

	/**
	 * This method used to clear edit text field data for enter swap equipments
	 */

	private void equipmentSubstituteToggleClicked() {
		if (isSwapDoneAlready()) {
			if (equipment1 != null) {
				equipment1.setSwapEquipmentInit(null);
				equipment1.setSwapEquipmentNumber(null);
				equipment1.setSwapSeals(null);
				equipment1.setIsSwapEquipmentLoaded(null);
			}
			if (equipment2 != null) {
				equipment2.setSwapEquipmentInit(null);
				equipment2.setSwapEquipmentNumber(null);
				equipment2.setSwapSeals(null);
				equipment2.setIsSwapEquipmentLoaded(null);
			}
			if (isRevEmptyContainer) {
				EquipmentDetailModel mEquipmentDetailModel = getRevEmptyEquipment();
				if (mEquipmentDetailModel != null) {
					mEquipmentDetailModel.setSwapPickupNumber(null);
				}
			}
		}
		displayInstruction(false);
	}

	/**
	 * This method reset swap data if any error occurred in update mid mission service.
	 */

	private void resetSwapInfoOnError() {
		// Restores the snapshot taken in readyToExitClicked. The pickup number is restored only in
		// the reverse empty flow, and only on the container returned by getRevEmptyEquipment.
		if (equipment1 != null) {
			equipment1.setSwapEquipmentInit(prevSwapInfoInit1);
			equipment1.setSwapEquipmentNumber(prevSwapInfoNo1);
		}
		if (equipment2 != null) {
			equipment2.setSwapEquipmentInit(prevSwapInfoInit2);
			equipment2.setSwapEquipmentNumber(prevSwapInfoNo2);
		}
		if (isRevEmptyContainer) {
			EquipmentDetailModel mEquipmentDetailModel = getRevEmptyEquipment();
			if (mEquipmentDetailModel != null) {
				mEquipmentDetailModel.setSwapPickupNumber(prevSwapPickUpNo);
			}
		}
	}

	/**
	 * equipment1 is assigned only in the bare chassis branch of displayInstruction, where it
	 * points at the first element of listSwapEquipments.
	 */
	private EquipmentDetailModel equipment2 = null, equipment1 = null;

	/**
	 * This method used to verify equipment details for bare chassis ,rev empty and out gate instruction
	 * and if all the data is validated then it will go update mid mission api or not.
	 */

	private void readyToExitClicked() {
		hideErrorCard();
		boolean isEquipementValid = true;
		// Initial validation runs only on the out-gate stage and only when at least one equipment
		// is known. equipment1 must have a type and an initial that FGMUtils accepts, and
		// equipment2, when present with a type, must pass the same check.
		if (isOutgateInstructionScreen && (equipment1 != null || equipment2 != null)) {
			isEquipementValid = equipment1 != null && !CommonUtils.isAllNullOrEmpty(equipment1.getEquipmentType
					()) && FGMUtils.isEquipmentInitialValid(equipment1.getEquipmentType(),
					mEtEquipmentInitial1) ? true : false;
			if (isEquipementValid && equipment2 != null && !CommonUtils.isAllNullOrEmpty(equipment2
					.getEquipmentType())) {
				isEquipementValid = FGMUtils.isEquipmentInitialValid(equipment2.getEquipmentType
						(), mEtEquipmentInitial2);
			}
		}
		if (isEquipementValid) {
			String equipmentInit1, equipmentNum1, equipmentInit2, equipmentNum2, pickUpNo;
			equipmentInit1 = mEtEquipmentInitial1.getText().toString().trim();
			equipmentNum1 = mEtEquipmentNumber1.getText().toString().trim();
			equipmentInit2 = mEtEquipmentInitial2.getText().toString().trim();
			equipmentNum2 = mEtEquipmentNumber2.getText().toString().trim();
			pickUpNo = mEtPickUpNoVal.getText().toString().trim();

			// Bare chassis: the typed id replaces the equipment's own initial and number, not its
			// swap fields, and updateMidMission then chooses the state from the flow flags.
			if (isBareChassisFlow) {
				if (equipment1 != null) {
					equipment1.setEquipmentInitial(equipmentInit1);
					equipment1.setEquipmentNumber(equipmentNum1);
					updateMidMission(true);
				}
			} else {
				// Snapshot of the current swap values, taken before they are overwritten, for
				// resetSwapInfoOnError.
				if (equipment1 != null) {
					prevSwapInfoInit1 = equipment1.getSwapEquipmentInit();
					prevSwapInfoNo1 = equipment1.getSwapEquipmentNumber();
				}
				if (equipment2 != null) {
					prevSwapInfoInit2 = equipment2.getSwapEquipmentInit();
					prevSwapInfoNo2 = equipment2.getSwapEquipmentNumber();
				}
				// A typed id becomes a swap only for a swappable equipment whose text differs,
				// ignoring case, from its original id. Typing the original id back leaves any
				// earlier swap values as they are.
				if ((equipment1 != null) && equipment1.isSwappable() && !(isEquipmentIdMatched
						(equipmentInit1, equipmentNum1, equipment1.getEquipmentInitial(), equipment1
								.getEquipmentNumber()))) {
					equipment1.setSwapEquipmentInit(equipmentInit1);
					equipment1.setSwapEquipmentNumber(equipmentNum1);
				}
				if ((equipment2 != null) && equipment2.isSwappable() && !(isEquipmentIdMatched
						(equipmentInit2, equipmentNum2, equipment2.getEquipmentInitial(), equipment2
								.getEquipmentNumber()))) {
					equipment2.setSwapEquipmentInit(equipmentInit2);
					equipment2.setSwapEquipmentNumber(equipmentNum2);
				}
				if (isRevEmptyContainer) {
					EquipmentDetailModel mEquipmentDetailModel = getRevEmptyEquipment();
					if (mEquipmentDetailModel != null) {
						// The typed pickup number is stored as a swap value when it differs from a
						// non-empty original or from a non-empty existing swap value. Example:
						// original P100, no swap value, typed p100 leaves everything unchanged;
						// typed P200 stores P200 as the swap pickup number.
						if ((!CommonUtils.isAllNullOrEmpty(mEquipmentDetailModel.getPickupNumber()) &&
								!(mEquipmentDetailModel.getPickupNumber().trim().equalsIgnoreCase(pickUpNo))) ||
								(!CommonUtils.isAllNullOrEmpty(mEquipmentDetailModel
										.getSwapPickupNumber()) && !(mEquipmentDetailModel.getSwapPickupNumber()
										.trim().equalsIgnoreCase(pickUpNo)))) {
							prevSwapPickUpNo = mEquipmentDetailModel.getSwapPickupNumber();
							mEquipmentDetailModel.setSwapPickupNumber(pickUpNo);
						}
					}
				}
				// Sent even when no field changed.
				updateMidMission(true);
			}
		} else {
			// On invalid input, the per-equipment messages from FGMUtils are joined with a line
			// break and shown in the error card, and nothing is sent.
			StringBuilder errorMessage = new StringBuilder();
			if (equipment1 != null && !CommonUtils.isAllNullOrEmpty(equipment1.getEquipmentType()))
				errorMessage.append(FGMUtils.getInvalidEquipmentIdMessage(equipment1
						.getEquipmentType(), mEtEquipmentInitial1, mEtEquipmentNumber1, null, null));
			if (equipment2 != null && !CommonUtils.isAllNullOrEmpty(equipment2.getEquipmentType())) {
				String equipmentErrorMessage = FGMUtils.getInvalidEquipmentIdMessage(equipment2
						.getEquipmentType(), mEtEquipmentInitial2, mEtEquipmentNumber2, null, null);
				if (errorMessage.toString().trim().length() > 0) {
					errorMessage.append(CommonConstants.NEW_LINE);
				}
				errorMessage.append(equipmentErrorMessage);
			}
			showErrorCard(errorMessage.toString());
		}
	}

	/**
	 * This method returns equipment detail if any equipment of type contain or it returns null.
	 */

	private EquipmentDetailModel getRevEmptyEquipment() {
		// When both equipments are containers, equipment1 wins.
		if (equipment1 != null && !CommonUtils.isAllNullOrEmpty(equipment1.getEquipmentType()) &&
				equipment1.getEquipmentType().equalsIgnoreCase(FGMEnum.CONTAINER.getValue())) {
			return equipment1;
		} else if (equipment2 != null && !CommonUtils.isAllNullOrEmpty(equipment2.getEquipmentType()) &&
				equipment2.getEquipmentType().equalsIgnoreCase(FGMEnum.CONTAINER.getValue())) {
			return equipment2;
		}
		return null;
	}

	/**
	 * This method is used for checking all Edit Text Values are matched or not
	 *
	 * @param equipmentInit >>Equipment Initial value set by the user
	 * @param equipmentNum  >>Equipment Number value set by the user
	 * @param initValue     >>Equipment Initial value get from the response
	 * @param equipNumber   >>Equipment Number value get from the response
	 * @return >> returns true if all values are equal
	 */

	private boolean isEquipmentIdMatched(String equipmentInit, String equipmentNum, String
			initValue, String equipNumber) {
		// Null server values are treated as empty strings, so an empty field matches a missing id.
		// The typed values come from trimmed field texts and are never null.
		if (equipNumber == null) {
			equipNumber = "";
		}
		if (initValue == null) {
			initValue = "";
		}
		return (equipmentInit.equalsIgnoreCase(initValue)) && (equipmentNum.equalsIgnoreCase
				(equipNumber));
	}

	/**
	 * This method is used to perform on Click Actions for Confirm Swap and DeConfirm Swap buttons
	 */

	@Override
	public void onClick(View v) {
		// Only the two swap buttons are registered with this listener in setListeners; any other
		// id does nothing.
		switch (v.getId()) {

			case R.id.confirm_swap_btn:
				confirmSwap();
				break;

			case R.id.deconfirm_swap_btn:
				deconfirmSwap();
				break;
		}
	}

	/**
	 * Override methods used for checking Text Change in View element of component
	 */

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Moves focus to the number field as soon as the trimmed initial reaches the configured
		// max length. Example: with a max of 4, typing the fourth letter of the initial moves the
		// cursor to the number field.
		if (mEtEquipmentInitial1.hasFocus()) {
			if (mEtEquipmentInitial1.getText().toString().trim().length() ==
					(getResources().getInteger(R.integer.equipment_initial_max_length))) {
				mEtEquipmentNumber1.requestFocus();
			}
		} else if (mEtEquipmentInitial2.hasFocus()) {
			if (mEtEquipmentInitial2.getText().toString().trim().length() ==
					(getResources().getInteger(R.integer.equipment_initial_max_length))) {
				mEtEquipmentNumber2.requestFocus();
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Every edit in a watched field re-checks whether the exit buttons may be enabled.
		changeReadyToExitButtonState();
	}

	/**
	 * This method used to call update mid mission webservice and handle its response in onUpdateMidMission
	 * listener
	 */

	private void updateMidMission(boolean isSwap) {
		// The list is wrapped by reference, so the action and id changes made on its elements are
		// what the server receives.
		EquipmentsListModel equipmentsListModel = getEquipmentListModel(listSwapEquipments);
		// With no out-gate visit, a swap sends OUTGATE_CHECK_COMPLETED with the equipment list.
		// With an out-gate visit, bare chassis sends READY_TO_EXIT with the list, a kept-chassis
		// exit sends OUTGATE_CHECK_COMPLETED with the list, and any other case sends READY_TO_EXIT
		// without equipments.
		if (mOutGateVisit == null) {
			if (isSwap) {
				fgmCommonWebServiceManager.updateMidMission(mSubmitMissionDetailModel.getId(),
						FGMMissionStateEnum.OUTGATE_CHECK_COMPLETED.getValue(), equipmentsListModel, false);
			} else {
				fgmCommonWebServiceManager.updateMidMission(mSubmitMissionDetailModel.getId(),
						FGMMissionStateEnum.READY_TO_EXIT.getValue(), null, false);
			}
		} else if (isSwap) {
			if (isBareChassisFlow) {
				fgmCommonWebServiceManager.updateMidMission(mSubmitMissionDetailModel.getId(),
						FGMMissionStateEnum.READY_TO_EXIT.getValue(), equipmentsListModel, false);
			} else if (exitingWithOnlyKeptChassis) {
				fgmCommonWebServiceManager.updateMidMission(mSubmitMissionDetailModel.getId(),
						FGMMissionStateEnum.OUTGATE_CHECK_COMPLETED.getValue(), equipmentsListModel, false);
			} else {
				fgmCommonWebServiceManager.updateMidMission(mSubmitMissionDetailModel.getId(),
						FGMMissionStateEnum.READY_TO_EXIT.getValue(), null, false);
			}
		}
	}

	/**
	 * This Method wraps the given equipments in an EquipmentsListModel object
	 *
	 * @return EquipmentsListModel object
	 */
	private EquipmentsListModel getEquipmentListModel(List<EquipmentDetailModel> listSwapEquipments) {
		EquipmentsListModel equipmentList = new EquipmentsListModel();
		equipmentList.setEquipment(listSwapEquipments);
		return equipmentList;
	}

	/**
	 * This method is used to handle on update mid mission webservice response
	 */

	@Override
	public void onUpdateMidMission(UpdateMidMissionResponseModel updateMidMissionResponseModel) {
		try {
			if (updateMidMissionResponseModel != null && updateMidMissionResponseModel.getReturnStatus() !=
					null) {
				// On return code "0" with a mission, the returned mission replaces the local one
				// and is written back into the cached submit response before navigating. Later
				// reads of that cache key then see the updated mission.
				if (updateMidMissionResponseModel.getReturnStatus().getReturnCode().equals
						("0") && updateMidMissionResponseModel.getMissions()
						!= null && updateMidMissionResponseModel
								.getMissions().getMission() != null) {
					mSubmitMissionDetailModel = updateMidMissionResponseModel.getMissions().getMission();
					SubmitMissionResponseModel submitMissionResponseModel = (SubmitMissionResponseModel)
							cacheManager.getFromCache("FGM_GOTOTERMINAL_SUBMIT_MISSION_RESPONSE_MODEL");
					submitMissionResponseModel.setMission(mSubmitMissionDetailModel);
					cacheManager.putToCache("FGM_GOTOTERMINAL_SUBMIT_MISSION_RESPONSE_MODEL",
							submitMissionResponseModel);
					// With no out-gate visit the user goes to the fast gate pass screen. Bare
					// chassis rebuilds the cache and goes to the ready-for-outgate screen.
					// Otherwise the returned status chooses between the ready-for-outgate and fast
					// gate pass screens, and any other status stays on this screen.
					if (mOutGateVisit == null) {
						invokeIntent(GoToTerminalFastGatePassActivity.class);
					} else if (isBareChassisFlow) {
						handleBareChassisUpdateMidMissionResponse(updateMidMissionResponseModel);
					} else if (mSubmitMissionDetailModel.getStatus().equals(FGMMissionStateEnum
							.READY_TO_EXIT.getValue())) {
						invokeIntent(GoToTerminalReadyForOutGateActivity.class);
					} else if (mSubmitMissionDetailModel.getStatus().equals(FGMMissionStateEnum
							.OUTGATE_CHECK_COMPLETED.getValue())) {
						invokeIntent(GoToTerminalFastGatePassActivity.class);
					}
				} else {
					// Known errors go to an alert or to the error card, and unknown ones show the
					// default message. Every failure restores the swap values that
					// readyToExitClicked wrote.
					if (FGMUtils.checkErrorInFGMResponse(updateMidMissionResponseModel.getReturnStatus())) {
						if (FGMUtils.isGosErrorPresent(updateMidMissionResponseModel.getReturnStatus())) {
							showAlert(FGMUtils.getGOSErrorFromFGMResponse(updateMidMissionResponseModel
									.getReturnStatus()), false);
						} else {
							showErrorCard(FGMUtils.getErrorFromFGMResponse(updateMidMissionResponseModel
									.getReturnStatus()));
						}
					} else {
						showErrorAlert(getString(R.string.error_message_default), false);
					}
					resetSwapInfoOnError();
				}
			} else {
				resetSwapInfoOnError();
				showErrorAlert(getString(R.string.error_message_default), false);
			}
		} catch (Exception e) {
			// Any exception while handling the reply is only logged; no message is shown.
			Log.e(LOG_TAG, e.getMessage());
		}
	}

	/**
	 * This method used to change ready to exit and continue label button.
	 */

	private void changeReadyToExitButtonState() {
		// While the id block is visible, exit requires both parts of each visible id field and, if
		// the pickup field is shown and editable, a pickup number. The result enables or disables
		// both the next button and the deconfirm swap button. Example: id field 1 visible with an
		// initial but an empty number disables both.
		if (mLayoutEquipmentId.getVisibility() == View.VISIBLE) {
			boolean readyToExitState = true;
			if (mLayoutEquipmentInitNumber1.getVisibility() == View.VISIBLE && (mEtEquipmentInitial1
					.getText().toString().trim().length() == 0 || mEtEquipmentNumber1.getText().toString()
					.trim().length() == 0)) {
				readyToExitState = false;
			}
			if (mLayoutEquipmentInitNumber2.getVisibility() == View.VISIBLE && (mEtEquipmentInitial2
					.getText().toString().trim().length() == 0 || mEtEquipmentNumber2.getText().toString()
					.trim().length() == 0)) {
				readyToExitState = false;
			}
			if (mEtPickUpNoVal.getVisibility() == View.VISIBLE && mEtPickUpNoVal.isEnabled() &&
					mEtPickUpNoVal.getText().toString().trim().length() == 0) {
				readyToExitState = false;
			}
			getNextButton().setEnabled(readyToExitState);
			mDeconfirmSwapBtn.setEnabled(readyToExitState);
		} else {
			// With the id block hidden there is nothing to fill in, so both buttons are enabled.
			getNextButton().setEnabled(true);
			mDeconfirmSwapBtn.setEnabled(true);
		}
	}

	private void showErrorCard(String errorMessage) {
		mTvErrorCard.setText(errorMessage);
		mTvErrorCard.setVisibility(View.VISIBLE);
	}

	private void hideErrorCard() {
		mTvErrorCard.setVisibility(View.GONE);
	}

	/**
	 * Uses the same visibility check as onBackPressed.
	 */
	public boolean isInstructionBackButtonVisible() {
		return getBackButton().getVisibility() == View.VISIBLE;
	}

	/**
	 * This method is used to handle onOutGateScanSuccess response for add out gate equipment details
	 */
	@Override
	public void onOutGateScanSuccess(MissionScanResponseModel missionScanResponseModel) {
		try {
			if (missionScanResponseModel != null && missionScanResponseModel.getReturnStatus() != null) {
				// Return code "0" hands the cached submit response to FGMUtils, which opens the
				// DAT out-gate screen; any other code goes to onOutGateScanError.
				if (missionScanResponseModel.getReturnStatus().getReturnCode().equals("0")) {
					SubmitMissionResponseModel submitMissionResponseModel = (SubmitMissionResponseModel)
							cacheManager.getFromCache("FGM_GOTOTERMINAL_SUBMIT_MISSION_RESPONSE_MODEL");
					FGMUtils.showAddOutgateScreenForDAT(this, submitMissionResponseModel);
				} else {
					onOutGateScanError(missionScanResponseModel);
				}
			} else {
				showErrorAlert(getString(R.string.error_message_default), false);
			}
		} catch (Exception e) {
			Log.e(LOG_TAG, e.getMessage());
		}
	}

	/**
	 * This method is used to handle onOutGateScanFailure response for add out gate equipment details
	 */
	@Override
	public void onOutGateScanFailure(String errorMessage) {
		// Shows the message passed by the web service manager in an alert.
		showAlert(errorMessage, false);
	}

	/**
	 * This method is used display error pop up on DAT
	 */
	private void onOutGateScanError(MissionScanResponseModel missionOutGateError) {
		// GOS errors get an alert. Other known errors are turned into a notification model, cached
		// under FGM_GOTOTERMINAL_SCAN_RESPONSE, and shown in the error screen with extras naming
		// this class as the DAT error source. Unknown errors show the default message.
		if (FGMUtils.checkErrorInFGMResponse(missionOutGateError.getReturnStatus())) {
			if (FGMUtils.isGosErrorPresent(missionOutGateError.getReturnStatus())) {
				showErrorAlert(FGMUtils.getGOSErrorFromFGMResponse(missionOutGateError.getReturnStatus()),
						false);
			} else {
				MqttNotificationResponseModel mqttNotificationResponseModel = FGMUtils
						.getNotificationModelFromReturnStatus(missionOutGateError.getReturnStatus());
				cacheManager.putToCache("FGM_GOTOTERMINAL_SCAN_RESPONSE",
						mqttNotificationResponseModel);
				Intent intent = new Intent(this, GoToTerminalErrorActivity.class);
				intent.putExtra("ERROR_MODULE", "DRIVER_ASSISTANCE");
				intent.putExtra("IS_DAT_ERROR", FGMEnum.TRUE.getValue());
				intent.putExtra("DAT_ERROR_SCREEN_NAME", GoToTerminalInstructionActivity
						.class.getName());
				startActivity(intent);
			}
		} else {
			showErrorAlert(getString(R.string.error_message_default), false);
		}
	}

	/**
	 * This method returns true if the mission status is OUTGATE_INST_REC_DAT.
	 */

	private boolean isSecondMission() {
		// The status is compared ignoring case, and a null or empty status does not count. The
		// result drops the in-gate instructions and suppresses the DAT dialog.
		return ( (mSubmitMissionDetailModel != null) && (!CommonUtils.isAllNullOrEmpty
				(mSubmitMissionDetailModel.getStatus()))
				&& mSubmitMissionDetailModel.getStatus().equalsIgnoreCase
				(FGMMissionStateEnum.OUTGATE_INST_REC_DAT.getValue()));
	}

	@Override
	public void onMissionDetailsFetched(GetMissionResponseModel missionDetailsResponseModel) {
		// The fetched mission response is handled entirely by FGMUtils bound to this activity.
		new FGMUtils(this).handleMissionResponse(missionDetailsResponseModel, false);
	}

	/**
	 * This method returns true if the mission status is a bare chassis validation failure or in gate
	 * scan error
	 */

	private boolean isBareChassisUpdateMissionError() {
		// Matches the status, ignoring case, against three bare chassis failure states. Callers
		// combine it with isBareChassisFlow.
		return mSubmitMissionDetailModel != null && mSubmitMissionDetailModel.getStatus() != null &&
				(mSubmitMissionDetailModel.getStatus().equalsIgnoreCase(FGMMissionStateEnum
						.VALIDN_FAIL_PVGA_BARECHASSIS.getValue()) || mSubmitMissionDetailModel.getStatus
						().equalsIgnoreCase(FGMMissionStateEnum.VALIDN_FAIL_PVIGM_BARECHASSIS.getValue()) ||
						mSubmitMissionDetailModel.getStatus().equalsIgnoreCase(FGMMissionStateEnum
								.IN_GATE_SCAN_ERROR_BARECHASSIS.getValue()));
	}

	/**
	 * This method show bare chassis instruction in ready for module
	 */

	private String getBareChassisInstruction() {
		// The text is the mission id label and mission name, two line breaks, then the fixed bare
		// chassis text.
		return getString(R.string.fgm_gototerminal_mission_id) + ": " + mSubmitMissionDetailModel
				.getMissionName() + CommonConstants.NEW_LINE + CommonConstants.NEW_LINE +
				getString(R.string.fgm_bare_chassis_instruction_text);
	}

	/**
	 * This method handle response of update mid mission request for bare chassis flow
	 */

	private void handleBareChassisUpdateMidMissionResponse(UpdateMidMissionResponseModel
			updateMidMissionResponseModel) {
		GetMissionResponseModel missionDetailsResponseModel = new GetMissionResponseModel();
		GetMissionResponseDetailModel missionDetailsResponseDetailModel = new GetMissionResponseDetailModel();
		missionDetailsResponseDetailModel.setMission(mSubmitMissionDetailModel);
		missionDetailsResponseModel.setMissions(missionDetailsResponseDetailModel);
		missionDetailsResponseModel.setReturnStatus(updateMidMissionResponseModel.getReturnStatus());

		// Caches a new submit response holding the updated mission and the server return status,
		// replacing the copy that onUpdateMidMission stored just before.
		SubmitMissionResponseModel submitMissionResponseModel = new SubmitMissionResponseModel();
		submitMissionResponseModel.setMission(mSubmitMissionDetailModel);
		submitMissionResponseModel.setReturnStatus(updateMidMissionResponseModel.getReturnStatus());
		cacheManager.putToCache("FGM_GOTOTERMINAL_SUBMIT_MISSION_RESPONSE_MODEL",
				submitMissionResponseModel);

		// Stores false under the back-button availability key before opening the ready-for-outgate
		// screen.
		CacheManager.getInstance().putToCache("FGM_GOTOTERMINAL_READY_FOR_OUTGATE_BACK_BUTTON_AVAILABLE",
				false);
		invokeIntent(GoToTerminalReadyForOutGateActivity.class);
	}

	/**
	 * This method shows the dialog for choosing the new equipment type of a swap
	 */

	private void confirmSwap() {
		// Offers new equipment types based on the current out-gate type. Container offers
		// container and chassis when a chassis is kept, otherwise bobtail and trailer too. Chassis
		// offers container, bobtail and trailer in bare chassis, only container when a chassis is
		// kept, otherwise all four. Bobtail offers the other three, and trailer offers all four.
		// An unmatched type gives an empty list. The choice comes back through
		// handleInGateTypePopUpDoneButton.
		List<String> equipmentTypes = new ArrayList<>();
		if (ogEquipmentType.equalsIgnoreCase(FGMEnum.CONTAINER.getValue())) {
			if (isKeepChassis) { //when out gate container and in gate chassis both exist
				equipmentTypes = Arrays.asList(FGMEnum.CONTAINER.getValue(), FGMEnum.CHASSIS_ONLY.getValue());
			} else {
				equipmentTypes = Arrays.asList(FGMEnum.CONTAINER.getValue(), FGMEnum.CHASSIS_ONLY.getValue(),
						FGMEnum.BOBTAIL.getValue(), FGMEnum.TRAILER.getValue());
			}
		} else if (ogEquipmentType.equalsIgnoreCase(FGMEnum.CHASSIS_ONLY.getValue())) {
			if (isBareChassisFlow) {
				equipmentTypes = Arrays.asList(FGMEnum.CONTAINER.getValue(), FGMEnum.BOBTAIL.getValue(),
						FGMEnum.TRAILER.getValue());
			} else if (isKeepChassis) {
				equipmentTypes = Arrays.asList(FGMEnum.CONTAINER.getValue());
			} else {
				equipmentTypes = Arrays.asList(FGMEnum.CONTAINER.getValue(), FGMEnum.CHASSIS_ONLY.getValue(),
						FGMEnum.BOBTAIL.getValue(), FGMEnum.TRAILER.getValue());
			}
		} else if (ogEquipmentType.equalsIgnoreCase(FGMEnum.BOBTAIL.getValue())) {
			equipmentTypes = Arrays.asList(FGMEnum.CONTAINER.getValue(), FGMEnum.CHASSIS_ONLY.getValue(),
					FGMEnum.TRAILER.getValue());
		} else if (ogEquipmentType.equalsIgnoreCase(FGMEnum.TRAILER.getValue())) {
			equipmentTypes = Arrays.asList(FGMEnum.CONTAINER.getValue(), FGMEnum.CHASSIS_ONLY.getValue(),
					FGMEnum.BOBTAIL.getValue(), FGMEnum.TRAILER.getValue());
		}
		InGateCreateDialog inGateCreateDialog = new InGateCreateDialog(this, R.string
				.new_equipment_type_header, equipmentTypes);
		inGateCreateDialog.init();
	}

	/**
	 * This method used to perform action when swap all instruction and click on de confirm swap.
	 */

	private void deconfirmSwap() {
		// Same as pressing next; on the out-gate stage this validates and submits the entered ids.
		nextButtonClickEvent();
	}

	/**
	 * This method used to handle user interaction with equipment name pop up where user select for any
	 * swap and its type
	 */
	@Override
	public void handleInGateTypePopUpDoneButton(String inGateType) {
		Intent intent = null;
		// Bobtail is matched ignoring case. After confirmation, every swap equipment is marked
		// removed and mOutGateVisit is cleared, so updateMidMission sends OUTGATE_CHECK_COMPLETED
		// with the list and a successful reply opens the fast gate pass screen.
		if (inGateType.equalsIgnoreCase(FGMEnum.BOBTAIL.getValue())) {
			//If user select bobtail
			showAlertDialog(getString(R.string.common_data_retantion_lose_alert_title),
					getString(R.string.swap_container_bobtailonly_dialog_body),
					getString(R.string.common_negative_action), getString(R.string.common_positive_action),
					false, false, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							exitingWithOnlyKeptChassis = false;
							setBobtailInstructions();
							markEquipmentAction();
							mOutGateVisit = null;
							updateMidMission(true);
						}
					}, null);
		} else if (inGateType.equals(FGMEnum.CHASSIS_ONLY.getValue()) && isKeepChassis) {
			//If user select keep chassis instruction
			showAlertDialog(getString(R.string.common_data_retantion_lose_alert_title),
					"You are choosing to exit with ONLY the chassis you ingated. Is this correct?",
					getString(R.string.common_negative_action), getString(R.string.common_positive_action),
					false, false, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							exitingWithOnlyKeptChassis = true;
							markEquipmentActionKeepChassis();
							updateMidMission(true);
						}
					}, null);
		} else {
			// Any other type opens the swap equipment screen with swap extras and the selected
			// module cached. This activity then finishes, so coming back rebuilds everything from
			// the cache.
			exitingWithOnlyKeptChassis = false;
			intent = new Intent(this, GoToTerminalSwapEquipmentActivity.class);
		}
		if (intent != null) {
			cacheManager.putToCache("FGM_SELECTED_MODULE", FGMModule
					.GO_TO_TERMINAL);
			intent.putExtra("EXTRA_IS_SWAP", true);
			intent.putExtra("EXTRA_FROM_REVIEW", true);
			intent.putExtra("INGATE_CREATED_FOR", inGateType);
			intent.putExtra("EXTRA_DATA", "EXTRA_IS_SWAP");
			startActivity(intent);
			finish();
		}
	}

	/**
	 * This method used for marking the equipments action when bobtail instruction selected
	 */
	private void markEquipmentAction() {
		// Marks every out-gate equipment as removed. The objects are shared with the visit, so the
		// visit sees the change too.
		for (EquipmentDetailModel equipmentDetailModel : listSwapEquipments) {
			equipmentDetailModel.setAction(FGMEnum.REMOVED.getValue());
		}
	}

	/**
	 * This method used for marking the equipments action when keep chassis instruction selected
	 */
	private void markEquipmentActionKeepChassis() {
		for (EquipmentDetailModel equipmentDetailModel : listSwapEquipments) {
			// The type is compared exactly, case included: chassis-only equipment gets a null
			// action, and every other equipment is marked removed.
			if (!equipmentDetailModel.getEquipmentType().equals(FGMEnum.CHASSIS_ONLY.getValue()))
				equipmentDetailModel.setAction(FGMEnum.REMOVED.getValue());
			else
				equipmentDetailModel.setAction(null);
		}
	}

	/**
	 * This method is used to show bobtail instruction on screen when we choose bobtail instruction
	 */
	private void setBobtailInstructions() {
		// Also sets ogEquipmentType to the literal "Bobtail", which confirmSwap matches against
		// the bobtail value ignoring case.
		ogEquipmentType = "Bobtail";
		View view = getLayoutInflater().inflate(R.layout.fgm_gototerminal_instruction_row, null, false);
		View divider = view.findViewById(R.id.divider);
		CustomTextView tvInstructionText = (CustomTextView) view.findViewById(R.id.tv_instruction_text);
		tvInstructionText.setText("OUTGATE AS BOBTAIL");
		divider.setVisibility(View.GONE);
		// Replaces the whole instruction list with this one row, with no divider above it.
		mLayoutInstructionsText.removeAllViews();
		mLayoutInstructionsText.addView(view);
	}
}
