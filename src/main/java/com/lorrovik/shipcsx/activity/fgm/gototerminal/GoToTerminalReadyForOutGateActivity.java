/*
 * Shows the out-gate equipment of a cached go-to-terminal mission so the user can review it before
 * submitting. The equipment is the container or trailer, plus a chassis when one is paired with
 * it, and the screen shows its IDs, load status, seals, defects and pickup or booking number.
 * onCreate reads the cached SubmitMissionResponseModel and registers listeners. onResume rebuilds
 * every view from the out-gate visit, puts back IDs typed before leaving, and recomputes whether
 * submit is enabled. Submit validates the IDs and writes swap IDs, pickup number and seals into
 * equipment models that are shared with the cache, then sends an update-mid-mission request. Its
 * callback either caches the returned mission and moves on, or restores the earlier swap values
 * and shows the error.
 */
package com.lorrovik.shipcsx.activity.fgm.gototerminal;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.constants.CommonConstants;
import com.lorrovik.shipcsx.model.enums.fgm.FGMEnum;
import com.lorrovik.shipcsx.model.enums.fgm.FGMMissionStateEnum;
import com.lorrovik.shipcsx.model.fgm.DefectCodeDetailModel;
import com.lorrovik.shipcsx.model.fgm.DefectCodeListModel;
import com.lorrovik.shipcsx.model.fgm.EquipmentDetailModel;
import com.lorrovik.shipcsx.model.fgm.ReturnStatus;
import com.lorrovik.shipcsx.model.fgm.SealListModel;
import com.lorrovik.shipcsx.model.fgm.VisitModel;
import com.lorrovik.shipcsx.model.fgm.gototerminal.markdefects.GoToTerminalMarkDefectModel;
import com.lorrovik.shipcsx.model.fgm.gototerminal.submitmission.response.SubmitMissionDetailModel;
import com.lorrovik.shipcsx.model.fgm.gototerminal.submitmission.response.SubmitMissionResponseModel;
import com.lorrovik.shipcsx.model.fgm.ingate.response.CodeModel;
import com.lorrovik.shipcsx.model.fgm.ingate.response.InGateDefectListDefectCodeModel;
import com.lorrovik.shipcsx.model.fgm.ingate.response.Seals;
import com.lorrovik.shipcsx.model.fgm.response.UpdateMidMissionResponseModel;
import com.lorrovik.shipcsx.model.plantswitch.EquipmentIdModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.fgm.FGMCommonWebServiceManager;
import com.lorrovik.shipcsx.util.fgm.FGMUtils;
import com.lorrovik.shipcsx.view.CustomEditText;
import com.lorrovik.shipcsx.view.CustomTextView;
import com.lorrovik.shipcsx.view.CustomToggleButton;
import com.lorrovik.shipcsx.view.fgm.ingate.INotifySealsFilled;
import com.lorrovik.shipcsx.view.fgm.ingate.SealsInputHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener, text watcher and seal-fill listener, and as both web service
 * listeners, so results from the shared fgmCommonWebServiceManager come straight back to this
 * activity.
 */
public class GoToTerminalReadyForOutGateActivity extends AbstractBaseActivity
		implements View.OnClickListener, TextWatcher, INotifySealsFilled,
		FGMCommonWebServiceManager.FGMUpdateMidMissionListener,
		FGMCommonWebServiceManager.FGMDefectsListListener {
	private final String LOG_TAG = GoToTerminalReadyForOutGateActivity.class
			.getName();

	private CustomEditText mEtChassisInitial, mEtChassisNumber,
			mEtEquipmentInitial, mEtEquipmentNumber, mEtPickUpNoVal;

	private CustomTextView mTvErrorCard, mTvEquipmentType,
			mTvEquipmentIdLabel, mTvEquipmentId, mTvChassisId,
			mTvContainerDefectsLabel, mTvLoadStatus,
			mTvContainerDefectsCount, mTvPickUpNoVal, mTvPickUpNoLabel;

	private CustomToggleButton mToggleContainerDefects, mToggleChassisDefects;

	private LinearLayout mLayoutLoadStatus, mLayoutChassisDefects,
			mLayoutPickUpNo;

	private RelativeLayout mlayoutContainerDefects,
			mLayoutChassisDefectsToggle;

	private ScrollView mScrollView;

	/**
	 * mEquipmentSwap* and mChassisSwap* hold what the user typed; onClick saves them and onResume
	 * writes them back after another screen returns. prevSwap* hold the swap values the models had
	 * on first display; they are used when the typed ID matches the original and to undo changes
	 * after a failed submit.
	 */
	private String mEquipmentSwapInit, mEquipmentSwapNumber,
			mChassisSwapInit, mChassisSwapNumber, prevSwapInfoNo,
			prevSwapInfoInit, prevSwapInfoNoChassis, prevSwapInfoInitChassis,
			prevSwapPickUpNo;

	/**
	 * The isPrevSwap flags make displayData capture the prevSwap values only on its first run,
	 * because displayData runs on every resume and submit overwrites the model's swap fields.
	 */
	private boolean isPrevSwapInfoSet, isPrevSwapChassisInfoSet,
			isBackBtnAvailable, mIsRevEmptyContainer;

	private VisitModel inGateVisit = null, outGateVisit = null;

	private EquipmentDetailModel equipment = null, equipmentChassis = null;

	private SubmitMissionResponseModel mSubmitMissionResponseModel;

	private View mSealsRootContainer;

	private SealsInputHandler mSealsInputHandler;

	private List<Seals> mListSeals;

	/**
	 * Set true by displayData as soon as one non-blank pre-filled seal is added, then by the
	 * allSealsFilled callback; it blocks submit only while the seal container is visible.
	 */
	private boolean isAllSealsFiled;

	private SubmitMissionDetailModel mSubmitMissionDetailModel;

	private boolean mIsBareChassisFlow;

	/**
	 * Listeners are registered before anything can start a request. init must run before
	 * initViewHolder because it calls setContentView, and the views must exist before setListener
	 * and setDeleteKeyListener attach to them.
	 */
	@Override
	protected void onCreateOverridden(Bundle savedInstanceState) {
		super.onCreateOverridden(savedInstanceState);
		fgmCommonWebServiceManager.setUpdateMidMissionListener(this);
		fgmCommonWebServiceManager.setDefectsListListener(this);
		init();
		initViewHolder();
		setListener();
		setDeleteKeyListener();
	}

	/**
	 * Runs on every return to the screen, so the order matters. displayData picks the equipment
	 * and sets mIsRevEmptyContainer, which setPickUpLayoutVisibility reads. setValuesInEditText
	 * then replaces the model values with text the user typed earlier, and only after that is the
	 * submit state computed from the final field contents.
	 */
	@Override
	protected void onResumeOverridden() {
		super.onResumeOverridden();
		displayData();
		setPickUpLayoutVisibility();
		setValuesInEditText();
		changeStateOfSubmitButton();
	}

	/**
	 * Requires the cache to hold the submit-mission response under this key. Each time the
	 * activity is created, the mark-defect list is rebuilt by FGMUtils, which is told whether the
	 * single out-gate equipment is a trailer.
	 */
	private void init() {
		mSubmitMissionResponseModel = (SubmitMissionResponseModel) cacheManager
				.getFromCache("FGM_GOTOTERMINAL_SUBMIT_MISSION_RESPONSE_MODEL");
		mSubmitMissionDetailModel = mSubmitMissionResponseModel.getMission();
		mSubmitMissionResponseModel.setMarkDefectList(FGMUtils
				.getGoToTerminalDefectsList(this, isEquipmentTypeTrailer()));
		// With this true, the default back button is shown and onBackPressed goes on to its
		// checks.
		isBackBtnAvailable = true;
		setContentView(R.layout.fgm_gototerminal_ready_for_outgate);
		setTitle(R.string.fgm_gototerminal_ready_for_outgate);
		setNextButton(R.string.common_submit_action,
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						submitButtonClicked();
					}
				});
		// Computed once per creation from the cached mission; setPickUpLayoutVisibility uses it to
		// show the booking number.
		mIsBareChassisFlow = FGMUtils.isBareChassisFlowExist(mSubmitMissionResponseModel.getMission());
		if (isBackBtnAvailable) {
			setDefaultBackButton();
		}
	}

	/**
	 * displayData calls this each time it shows seals, so every resume that shows seals builds a
	 * new handler and inflates its views into the scroll view.
	 */
	private void initSealContainer() {
		mSealsInputHandler = new SealsInputHandler(this,
				new ButtonStateUpdateWatcher(), null, null);
		mSealsInputHandler.init();
		mSealsInputHandler.onCreateView(mScrollView);
		CommonUtils.hideSoftKeyboard(this);
	}

	@Override
	public void onBackPressed() {
		// If the user has changed IDs, marked container defects or checked the chassis toggle,
		// leaving needs a confirmation, and confirming also drops all marked container defects.
		if (isBackBtnAvailable) {
			if (isUserActionTaken()) {
				showAlertDialog(
						getString(R.string.common_data_retantion_lose_alert_title),
						getString(R.string.fgm_gototerminal_retantion_lose_alert_msg),
						getString(R.string.common_negative_action),
						getString(R.string.common_positive_action), false,
						false, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								clearContainerDefects();
								// A cached false sends the user to the instruction screen instead
								// of finishing; null or true falls back to the normal back
								// behaviour.
								Boolean isLastActivity =(Boolean) cacheManager.getFromCache(
					    				"FGM_GOTOTERMINAL_READY_FOR_OUTGATE_BACK_BUTTON_AVAILABLE");
								if ( isLastActivity != null && !isLastActivity) {
									invokeIntent(GoToTerminalInstructionActivity.class);
								} else {
									GoToTerminalReadyForOutGateActivity.super
											.onBackPressed();
								}
							}
						}, null);
			} else {
				// Same routing as the confirmed path, but with no dialog and no clearing of
				// defects.
				Boolean isLastActivity =(Boolean) cacheManager.getFromCache(
	    				"FGM_GOTOTERMINAL_READY_FOR_OUTGATE_BACK_BUTTON_AVAILABLE");
				if ( isLastActivity != null && !isLastActivity) {
					invokeIntent(GoToTerminalInstructionActivity.class);
				} else {
					super.onBackPressed();
				}
			}
		}
	}

	/**
	 * Reports a change when either ID differs from the model's original ID, which is checked
	 * case-sensitively on trimmed text. It also reports one when a container has unchanged IDs but
	 * a non-empty defect list, or when the chassis-defects toggle is checked. Example: a container
	 * with two marked defects and unchanged IDs gives true, while a trailer with unchanged IDs
	 * gives true only if the chassis toggle is checked.
	 */
	private boolean isUserActionTaken() {
		boolean isDataChanged = false, isEquipmentChanged = false;
		String equipmentInitial = mEtEquipmentInitial.getText().toString()
				.trim(), equipmentNumber = mEtEquipmentNumber.getText()
				.toString().trim(), chassisInitial = "", chassisNumber = "";
		// Depends on displayData having set equipment. The fields are compared with the original
		// initial and number, not the swap values, so fields that displayData filled from swap
		// values count as changed.
		if (!equipment.getEquipmentInitial().equals(equipmentInitial)
				|| !equipment.getEquipmentNumber().equals(equipmentNumber)) {
			isEquipmentChanged = true;
		}
		// The chassis is checked only when the equipment ID is unchanged, because one change is
		// enough to return true.
		if (!isEquipmentChanged && equipmentChassis != null) {
			chassisInitial = mEtChassisInitial.getText().toString().trim();
			chassisNumber = mEtChassisNumber.getText().toString().trim();
			if (!equipmentChassis.getEquipmentInitial().equals(chassisInitial)
					|| !equipmentChassis.getEquipmentNumber().equals(
							chassisNumber)) {
				isEquipmentChanged = true;
			}
		}
		if ((!isEquipmentChanged && equipment.getEquipmentType().equals(
				FGMEnum.CONTAINER.getValue()) && !equipment.getDefectsCode()
				.getCode().isEmpty())
				|| mToggleChassisDefects.isChecked()) {
			isDataChanged = true;
		} else {
			isDataChanged = isEquipmentChanged;
		}
		return isDataChanged;
	}

	private void initViewHolder() {
		mScrollView = (ScrollView) findViewById(R.id.parent_scroll_view);

		mTvErrorCard = (CustomTextView) findViewById(R.id.tv_error_msg);

		mTvEquipmentType = (CustomTextView) findViewById(R.id.tv_equptype_value);

		mEtEquipmentInitial = (CustomEditText) findViewById(R.id.et_equipmement_initial);
		mEtEquipmentNumber = (CustomEditText) findViewById(R.id.et_equipmement_number);

		mEtChassisInitial = (CustomEditText) findViewById(R.id.et_chassis_initial);
		mEtChassisNumber = (CustomEditText) findViewById(R.id.et_chassis_number);

		mTvEquipmentId = (CustomTextView) findViewById(R.id.tv_equipment_id);
		mTvChassisId = (CustomTextView) findViewById(R.id.tv_chassis_id);
		mTvLoadStatus = (CustomTextView) findViewById(R.id.tv_load_status_value);
		mTvContainerDefectsCount = (CustomTextView) findViewById(R.id.tv_container_defects_count);

		mToggleContainerDefects = (CustomToggleButton) findViewById(R.id.toogleContainerDefects);
		mToggleChassisDefects = (CustomToggleButton) findViewById(R.id.toogleChassisDefects);

		mLayoutLoadStatus = (LinearLayout) findViewById(R.id.layoutLoadStatus);

		mlayoutContainerDefects = (RelativeLayout) findViewById(R.id.layoutContainerDefects);
		mLayoutChassisDefects = (LinearLayout) findViewById(R.id.layoutChassisDefects);
		mTvEquipmentIdLabel = (CustomTextView) findViewById(R.id.tv_equipment_id_label);
		mTvContainerDefectsLabel = (CustomTextView) findViewById(R.id.tv_container_defects_label);
		mLayoutChassisDefectsToggle = (RelativeLayout) findViewById(R.id.layoutChassisDefectsToggle);

		mTvPickUpNoLabel = (CustomTextView) findViewById(R.id.tv_pick_up_no_label);
		mEtPickUpNoVal = (CustomEditText) findViewById(R.id.et_pickup_no);
		mTvPickUpNoVal = (CustomTextView) findViewById(R.id.tv_pickup_no);
		mLayoutPickUpNo = (LinearLayout) findViewById(R.id.layoutPickupNo);

		// By default the optional views are hidden and the toggles unchecked.
		mLayoutPickUpNo.setVisibility(View.GONE);
		mlayoutContainerDefects.setVisibility(View.GONE);
		mLayoutChassisDefects.setVisibility(View.GONE);
		mTvErrorCard.setVisibility(View.GONE);
		mTvContainerDefectsCount.setVisibility(View.GONE);
		mLayoutChassisDefectsToggle.setVisibility(View.GONE);
		mToggleContainerDefects.setChecked(false);
		mToggleChassisDefects.setChecked(false);
		mTvPickUpNoLabel.setVisibility(View.GONE);
		mEtPickUpNoVal.setVisibility(View.GONE);
		mTvPickUpNoVal.setVisibility(View.GONE);
		mSealsRootContainer = findViewById(R.id.view_container_seals);
		mSealsRootContainer.setVisibility(View.GONE);

		// Both initial fields get the same equipment-initial length limit and forced capitals.
		// onTextChanged decides when to move focus using the separate equipment_initial_max_length
		// and fgm_chassis_initial_max_length resources.
		int equipmentInitialMaxLength = getResources().getInteger(
				R.integer.fgm_equipment_initial_max_length);
		CommonUtils.setMaxLengthAndAllCaps(mEtEquipmentInitial,
				equipmentInitialMaxLength);
		CommonUtils.setMaxLengthAndAllCaps(mEtChassisInitial,
				equipmentInitialMaxLength);
		// The pickup number is forced to capitals and cut to its own resource length.
		mEtPickUpNoVal.setFilters(new InputFilter[] {
				new InputFilter.AllCaps(),
				new InputFilter.LengthFilter(getResources().getInteger(
						R.integer.fgm_pickup_no_max_length)) });
		
		FGMUtils.setupUI(this, findViewById(R.id.rootLayout));
	}

	/**
	 * Pairs each number field with its initial field, the equipment pair and the chassis pair
	 * separately.
	 */
	private void setDeleteKeyListener() {
		FGMUtils fgmUtils = new FGMUtils();
		fgmUtils.setDeleteButtonPressListener(mEtEquipmentInitial,
				mEtEquipmentNumber);
		fgmUtils.setDeleteButtonPressListener(mEtChassisInitial,
				mEtChassisNumber);
	}

	/**
	 * All four ID fields share this activity as their TextWatcher, so any edit in them re-runs the
	 * focus jump and the submit-state check.
	 */
	private void setListener() {
		mToggleContainerDefects.setOnClickListener(this);
		mToggleChassisDefects.setOnClickListener(this);
		mTvContainerDefectsCount.setOnClickListener(this);
		mEtChassisInitial.addTextChangedListener(this);
		mEtChassisNumber.addTextChangedListener(this);
		mEtEquipmentInitial.addTextChangedListener(this);
		mEtEquipmentNumber.addTextChangedListener(this);
	}

	/**
	 * True when a swap pickup number exists, or when both the swap initial and swap number exist.
	 * Example: a swap initial with an empty swap number and no swap pickup gives false, so the
	 * original load status and seals are used. setSealsInEquipment uses the same rule to pick
	 * which seal list it writes.
	 */
	private boolean isToReadLoadStatusFromSwapEquipment() {
		boolean isSwapped = false;
		if (!CommonUtils.isAllNullOrEmpty(equipment.getSwapPickupNumber())
				|| (!CommonUtils.isAllNullOrEmpty(equipment
						.getSwapEquipmentInit()) && !CommonUtils
						.isAllNullOrEmpty(equipment.getSwapEquipmentNumber()))) {
			isSwapped = true;
		}
		return isSwapped;
	}

	/**
	 * Only the first out-gate visit is examined, because of the break. It counts as a trailer only
	 * when it has exactly one equipment whose type matches the trailer value, ignoring case. Any
	 * exception is logged and the result is false. It runs from init, before displayData has set
	 * outGateVisit, so it reads the mission directly.
	 */
	private boolean isEquipmentTypeTrailer() {
		boolean isTrailer = false;
		try {
			for (VisitModel visitModel : mSubmitMissionResponseModel
					.getMission().getVisits().getVisit()) {
				if (visitModel.getType().equals(FGMEnum.OUT_GATE.getValue())) {
					if (visitModel.getEquipments() != null
							&& visitModel.getEquipments().getEquipment().size() == 1) {
						EquipmentDetailModel equipmentDetailModel = visitModel
								.getEquipments().getEquipment().get(0);
						if (equipmentDetailModel != null
								&& equipmentDetailModel.getEquipmentType()
										.equalsIgnoreCase(
												FGMEnum.TRAILER.getValue())) {
							isTrailer = true;
						}
					}
					break;
				}
			}
		} catch (Exception e) {
			Log.e(LOG_TAG, e.getMessage());
		}
		return isTrailer;
	}

	/**
	 * Rebuilds every view that depends on the equipment. Any exception, such as a missing out-gate
	 * visit or an empty equipment list, stops the rebuild partway and shows the default error
	 * alert.
	 */
	private void displayData() {
		try {
			// If several visits share a type, the last one wins. The fields keep their values from
			// earlier resumes.
			for (VisitModel visitModel : mSubmitMissionResponseModel
					.getMission().getVisits().getVisit()) {
				if (visitModel.getType().equals(FGMEnum.OUT_GATE.getValue())) {
					outGateVisit = visitModel;
				} else if (visitModel.getType().equals(
						FGMEnum.IN_GATE.getValue())) {
					inGateVisit = visitModel;
				}
			}
			// With two or more equipments only the first two are used. If the first is a container
			// it becomes equipment and the second becomes the chassis; otherwise the second
			// becomes equipment whatever its type. With one equipment, equipmentChassis keeps its
			// previous value, which starts as null.
			if (outGateVisit.getEquipments() != null
					&& outGateVisit.getEquipments().getEquipment().size() > 1) {
				EquipmentDetailModel tempEquipment1 = outGateVisit
						.getEquipments().getEquipment().get(0);
				EquipmentDetailModel tempEquipment2 = outGateVisit
						.getEquipments().getEquipment().get(1);
				if (tempEquipment1.getEquipmentType().equals(
						FGMEnum.CONTAINER.getValue())) {
					equipment = tempEquipment1;
					equipmentChassis = tempEquipment2;
				} else {
					equipment = tempEquipment2;
					equipmentChassis = tempEquipment1;
				}
			} else {
				equipment = outGateVisit.getEquipments().getEquipment().get(0);
			}
			mTvEquipmentType.setText(CommonUtils.toCamelCase(equipment
					.getEquipmentType()));
			// The chassis-only type reuses the chassis label for the ID.
			if (equipment.getEquipmentType() != null && equipment.getEquipmentType().equals(FGMEnum.CHASSIS_ONLY.getValue())) {
				mTvEquipmentIdLabel.setText(FGMUtils.getEquipmentIdLabel(this, FGMEnum.CHASSIS.getValue()));
			} else {
				mTvEquipmentIdLabel.setText(FGMUtils.getEquipmentIdLabel(
						this, equipment.getEquipmentType()));
			}
			if (!isPrevSwapInfoSet) {
				prevSwapInfoInit = equipment.getSwapEquipmentInit();
				prevSwapInfoNo = equipment.getSwapEquipmentNumber();
				prevSwapPickUpNo = equipment.getSwapPickupNumber();
				isPrevSwapInfoSet = true;
			}
			// The original ID is shown unless both the swap initial and the swap number are
			// present. Example: a swap initial with an empty swap number still shows the original
			// ID.
			if (CommonUtils.isAllNullOrEmpty(equipment.getSwapEquipmentInit())
					|| CommonUtils.isAllNullOrEmpty(equipment
							.getSwapEquipmentNumber())) {
				mEtEquipmentInitial.setText(equipment.getEquipmentInitial());
				mEtEquipmentNumber.setText(equipment.getEquipmentNumber());
				mTvEquipmentId.setText(equipment.getEquipmentInitial() + " "
						+ equipment.getEquipmentNumber());
			} else {
				mEtEquipmentInitial.setText(equipment.getSwapEquipmentInit());
				mEtEquipmentNumber
						.setText(equipment.getSwapEquipmentNumber());
				mTvEquipmentId.setText(equipment.getSwapEquipmentInit() + " "
						+ equipment.getSwapEquipmentNumber());
			}
			boolean isToHideLoadStatusLayout = false, isToShowSealsLayout = false;
			SealListModel sealListModel = null;
			if (!equipment.isSwappable()) {
				mEtEquipmentInitial.setEnabled(false);
				mEtEquipmentNumber.setEnabled(false);
				mEtEquipmentInitial.setVisibility(View.GONE);
				mEtEquipmentNumber.setVisibility(View.GONE);
			} else {
				mEtEquipmentInitial.setEnabled(false);
				mEtEquipmentNumber.setEnabled(false);
				mEtEquipmentInitial.setVisibility(View.GONE);
				mEtEquipmentNumber.setVisibility(View.GONE);
			}
			// Load status and seals apply only to containers and trailers; every other type hides
			// the load-status row.
			if (equipment.getEquipmentType()
					.equals(FGMEnum.CONTAINER.getValue())
					|| equipment.getEquipmentType().equals(
							FGMEnum.TRAILER.getValue())) {
				// The swap path treats a null or empty loaded value as missing, while the original
				// path treats only null as missing. Seals are shown only when the loaded value
				// equals the TRUE value, ignoring case, and they come from the seal list that
				// matches the chosen path.
				if (isToReadLoadStatusFromSwapEquipment()) {
					if (CommonUtils.isAllNullOrEmpty(equipment
							.getIsSwapEquipmentLoaded())) {
						isToHideLoadStatusLayout = true;
					}
					else {
						mTvLoadStatus.setText(FGMUtils
								.getEquipmentLEStatus(equipment
										.getIsSwapEquipmentLoaded()));
						if (equipment.getIsSwapEquipmentLoaded()
								.equalsIgnoreCase(FGMEnum.TRUE.getValue())) {
							isToShowSealsLayout = true;
							sealListModel = equipment.getSwapSeals();
						}
					}
				} else {
					if (equipment.getIsLoaded() == null) {
						isToHideLoadStatusLayout = true;
					}
					else {
						mTvLoadStatus.setText(FGMUtils.getEquipmentLEStatus(equipment
								.getIsLoaded()));
						if (equipment.getIsLoaded().equalsIgnoreCase(
								FGMEnum.TRUE.getValue())) {
							isToShowSealsLayout = true;
							sealListModel = equipment.getSeals();
						}
					}
				}
				if (isToShowSealsLayout) {
					initSealContainer();
					mSealsRootContainer.setVisibility(View.VISIBLE);
					// Blank seal strings are skipped. When the list is null or empty, mListSeals
					// keeps whatever an earlier resume built.
					if (sealListModel != null && sealListModel.getSeal() != null
							&& !sealListModel.getSeal().isEmpty()) {
						mListSeals = new ArrayList<Seals>();
						for (String seal : sealListModel.getSeal()) {
							if (CommonUtils.isAllNullOrEmpty(seal)) {
								continue;
							}
							Seals seals = new Seals();
							seals.setSeal(seal);
							mListSeals.add(seals);
							isAllSealsFiled = true;
						}
					}
					if (mListSeals != null && !mListSeals.isEmpty()) {
						mSealsInputHandler.fillListAndShowItem(mListSeals);
					}
				} else {
					mSealsRootContainer.setVisibility(View.GONE);
				}
			} else {
				isToHideLoadStatusLayout = true;
			}
			// This only hides the row; nothing here shows it again.
			if (isToHideLoadStatusLayout) {
				mLayoutLoadStatus.setVisibility(View.GONE);
			}
			// onTextChanged moves focus only for a focused field, so clearing focus stops the
			// later setText calls in setValuesInEditText from jumping the cursor.
			mEtEquipmentInitial.clearFocus();
			mEtEquipmentNumber.clearFocus();
			mEtChassisInitial.clearFocus();
			mEtChassisNumber.clearFocus();
			// Only a container shows the chassis section, which changeStateOfSubmitButton and
			// submitButtonClicked also check.
			if (equipment.getEquipmentType().equals(
					FGMEnum.CONTAINER.getValue())) {
				mLayoutChassisDefects.setVisibility(View.VISIBLE);
				if (equipmentChassis != null) {
					// Chassis swap values are captured once, like the equipment ones.
					if (!isPrevSwapChassisInfoSet) {
						prevSwapInfoInitChassis = equipmentChassis
								.getSwapEquipmentInit();
						prevSwapInfoNoChassis = equipmentChassis
								.getSwapEquipmentNumber();
						isPrevSwapChassisInfoSet = true;
					}
					if (CommonUtils.isAllNullOrEmpty(equipmentChassis
							.getSwapEquipmentInit())
							|| CommonUtils.isAllNullOrEmpty(equipmentChassis
									.getSwapEquipmentNumber())) {
						mEtChassisInitial.setText(equipmentChassis
								.getEquipmentInitial());
						mEtChassisNumber.setText(equipmentChassis
								.getEquipmentNumber());
						mTvChassisId.setText(equipmentChassis
								.getEquipmentInitial()
								+ " "
								+ equipmentChassis.getEquipmentNumber());
					} else {
						mEtChassisInitial.setText(equipmentChassis
								.getSwapEquipmentInit());
						mEtChassisNumber.setText(equipmentChassis
								.getSwapEquipmentNumber());
						mTvChassisId.setText(equipmentChassis
								.getSwapEquipmentInit()
								+ " "
								+ equipmentChassis.getSwapEquipmentNumber());
					}

					 // When FGMUtils.isKeepChassis reports true for the in-gate visit, the chassis
					 // is shown as read-only text; otherwise its initial and number become
					 // editable fields.
					 if (FGMUtils.isKeepChassis(inGateVisit)) {
						 mEtChassisInitial.setEnabled(false);
						 mEtChassisNumber.setEnabled(false);
						 mEtChassisInitial.setVisibility(View.GONE);
						 mEtChassisNumber.setVisibility(View.GONE);
						 mTvChassisId.setVisibility(View.VISIBLE);
					 } else {
					 mEtChassisInitial.setEnabled(true);
					 mEtChassisNumber.setEnabled(true);
					 mEtChassisInitial.setVisibility(View.VISIBLE);
					 mEtChassisNumber.setVisibility(View.VISIBLE);
					 mTvChassisId.setVisibility(View.GONE);
					 }

				}
				// A container with a pickup number that is swappable turns on the reverse-empty
				// handling. This flag is only ever set to true.
				if (!CommonUtils.isAllNullOrEmpty(equipment.getPickupNumber())
						&& equipment.isSwappable()) {
					mIsRevEmptyContainer = true;
				}
			} else if (equipment.getEquipmentType().equals(
					FGMEnum.CHASSIS_ONLY.getValue())) {
				mLayoutChassisDefectsToggle.setVisibility(View.VISIBLE);
			}
			// Containers and trailers share the defects section; only the label differs.
			if (equipment.getEquipmentType().equals(
					FGMEnum.CONTAINER.getValue())
					|| equipment.getEquipmentType().equals(
							FGMEnum.TRAILER.getValue())) {
				if (equipment.getEquipmentType().equals(
						FGMEnum.CONTAINER.getValue())) {
					mTvContainerDefectsLabel.setText(getString(R.string.fgm_gototerminal_container_defects));
				} else if (equipment.getEquipmentType().equals(
						FGMEnum.TRAILER.getValue())) {
					mTvContainerDefectsLabel.setText(getString(R.string.fgm_gototerminal_trailer_defects));
				}
				mlayoutContainerDefects.setVisibility(View.VISIBLE);
				mLayoutChassisDefectsToggle.setVisibility(View.VISIBLE);
				if (equipment.getDefectsCode() == null) {
					equipment.setDefectsCode(new DefectCodeListModel());
				}
				// The code list is cleared and refilled from the mark-defect list, so on every
				// resume it mirrors what the marking screen left there. Example: two mark-defect
				// groups holding one and two defects give three codes, the count text shows three,
				// and the toggle is checked.
				equipment.getDefectsCode().getCode().clear();
				for (GoToTerminalMarkDefectModel tempMarkDefect : mSubmitMissionResponseModel
						.getMarkDefectList()) {
					for (CodeModel code : tempMarkDefect
							.getListDefects()) {
						DefectCodeDetailModel tempDefectCode = new DefectCodeDetailModel();
						tempDefectCode.setDefect(code.getDefect());
						tempDefectCode.setDescription(code
								.getDescription());
						tempDefectCode.setId(code.getId());
						tempDefectCode.setLocation(code.getLocation());
						tempDefectCode.setDamageCode(code
								.getDamageCode());
						equipment.getDefectsCode().getCode()
								.add(tempDefectCode);
					}
				}
				if (!equipment.getDefectsCode().getCode().isEmpty()) {
					mTvContainerDefectsCount
							.setText(getString(
									R.string.fgm_gototerminal_container_defect_select,
									equipment.getDefectsCode().getCode().size()));
					mTvContainerDefectsCount.setVisibility(View.VISIBLE);
					mToggleContainerDefects.setChecked(true);
				} else {
					mToggleContainerDefects.setChecked(false);
					mTvContainerDefectsCount.setText("");
					mTvContainerDefectsCount.setVisibility(View.GONE);
				}
			}
			// The defect catalogue is requested only while the cached response has none. After
			// onDefectsFetched stores it, later resumes skip the request.
			if ((equipment.getEquipmentType().equalsIgnoreCase(FGMEnum.CONTAINER.getValue()) || equipment.getEquipmentType().equalsIgnoreCase(FGMEnum.TRAILER.getValue())) &&  mSubmitMissionResponseModel.getContainerDefectList() == null) {
				fetchDefetcsList(FGMEnum.CONTAINER.getValue());
			}
			 // When FGMUtils.checkForNonAgreementChassisInDAT reports true for the in-gate visit,
			 // the chassis-defects toggle is hidden, overriding both places above that showed it.
			 if (mLayoutChassisDefectsToggle.getVisibility() == View.VISIBLE && FGMUtils.checkForNonAgreementChassisInDAT(inGateVisit)) {
				 mLayoutChassisDefectsToggle.setVisibility(View.GONE);
			 }
			// Whatever the branches above did, the equipment ID ends up as read-only text; the
			// hidden fields still hold the ID for validation and submit.
			mEtEquipmentInitial.setVisibility(View.GONE);
			mEtEquipmentNumber.setVisibility(View.GONE);
			mTvEquipmentId.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			showErrorAlert(getString(R.string.error_message_default), true);
		}
	}

	/**
	 * When checked, this opens the error screen with the roadability module and no submit happens.
	 * When unchecked, it only refreshes the submit button. submitButtonClicked calls it again
	 * while the toggle stays checked.
	 */
	private void chassisDefectsToggleClicked() {
		if (mToggleChassisDefects.isChecked()) {
			hideErrorCard();
			Intent intent = new Intent(this,
					GoToTerminalErrorActivity.class);
			intent.putExtra("ERROR_MODULE", "PROCEED_TO_ROADABILITY");
			startActivity(intent);
			
		} else {
			 changeStateOfSubmitButton();
		}
	}

	/**
	 * Until the defect catalogue has arrived, the toggle unchecks itself. When the catalogue is
	 * present, checking opens the marking screen and unchecking drops every marked defect.
	 */
	private void containerDefectsToggleClicked() {
		if (mSubmitMissionResponseModel.getContainerDefectList() != null
				&& !mSubmitMissionResponseModel.getContainerDefectList()
						.isEmpty()) {
			if (mToggleContainerDefects.isChecked()) {
				invokeIntent(GoToTerminalMarkDefectsListActivity.class);
			} else {
				clearContainerDefects();
				mTvContainerDefectsCount.setVisibility(View.GONE);
			}
		} else {
			mToggleContainerDefects.setChecked(false);
		}
	}

	/**
	 * Both the equipment codes and each mark-defect group are emptied; otherwise displayData would
	 * rebuild the codes from the groups on the next resume.
	 */
	private void clearContainerDefects() {
		if (equipment.getDefectsCode() != null
				&& equipment.getDefectsCode().getCode() != null) {
			equipment.getDefectsCode().getCode().clear();
		}
		for (GoToTerminalMarkDefectModel markDefect : mSubmitMissionResponseModel
				.getMarkDefectList()) {
			markDefect.getListDefects().clear();
		}

	}

	private void containerDefectsCountClicked() {
		invokeIntent(GoToTerminalMarkDefectsListActivity.class);
	}

	@Override
	public void onClick(View view) {
		// Saves the typed IDs and seals first, because each click target may open another
		// activity, and onResume then restores these values.
		saveSwapValuesFromEdittext();
		switch (view.getId()) {
		case R.id.toogleContainerDefects:
			containerDefectsToggleClicked();
			break;
		case R.id.toogleChassisDefects:
			chassisDefectsToggleClicked();
			break;
		case R.id.tv_container_defects_count:
			containerDefectsCountClicked();
			break;
		default:
			break;
		}
	}

	private void saveSwapValuesFromEdittext() {
		mEquipmentSwapInit = mEtEquipmentInitial.getText().toString()
				.trim();
		mEquipmentSwapNumber = mEtEquipmentNumber.getText().toString()
				.trim();
		mChassisSwapInit = mEtChassisInitial.getText().toString().trim();
		mChassisSwapNumber = mEtChassisNumber.getText().toString().trim();
		setSealsInEquipment();
	}
	
	

	/**
	 * Only runs while seals are visible and a handler exists. Blank entries are dropped, and an
	 * empty handler list leaves the model unchanged. Example: entries of a seal, a blank and
	 * another seal store two seals, in swap seals or regular seals according to
	 * isToReadLoadStatusFromSwapEquipment.
	 */
	private void setSealsInEquipment() {
		if (mSealsRootContainer.getVisibility() == View.VISIBLE && mSealsInputHandler != null) {
			List<Seals> listSeals = mSealsInputHandler.getSealList();
			if (!CommonUtils.isCollectionNullOrEmpty(listSeals)) {
				SealListModel sealList = new SealListModel();
				List<String> selectedSeals = new ArrayList<String>();	
				for (Seals model : listSeals) {
					if (!CommonUtils.isAllNullOrEmpty(model.getSeal())) {
						selectedSeals.add(model.getSeal());
					}
				}
				sealList.setSeal(selectedSeals);
				if (isToReadLoadStatusFromSwapEquipment()) {
					 equipment.setSwapSeals(sealList);
				} else {
					 equipment.setSeals(sealList);
				}				
			}
		}
	}

	/**
	 * Only non-empty saved values replace the text displayData filled in, and each read-only ID
	 * label changes only when both of its parts were saved. Before the first click all saved
	 * values are null, so the model values remain.
	 */
	private void setValuesInEditText() {
		if (!CommonUtils.isAllNullOrEmpty(mEquipmentSwapInit)) {
			mEtEquipmentInitial.setText(mEquipmentSwapInit);
		}
		if (!CommonUtils.isAllNullOrEmpty(mEquipmentSwapNumber)) {
			mEtEquipmentNumber.setText(mEquipmentSwapNumber);
		}
		if (!CommonUtils.isAllNullOrEmpty(mEquipmentSwapInit)
				&& !CommonUtils.isAllNullOrEmpty(mEquipmentSwapNumber)) {
			mTvEquipmentId.setText(mEquipmentSwapInit + " "
					+ mEquipmentSwapNumber);
		}
		if (!CommonUtils.isAllNullOrEmpty(mChassisSwapInit)) {
			mEtChassisInitial.setText(mChassisSwapInit);
		}
		if (!CommonUtils.isAllNullOrEmpty(mChassisSwapNumber)) {
			mEtChassisNumber.setText(mChassisSwapNumber);
		}
		if (!CommonUtils.isAllNullOrEmpty(mChassisSwapInit)
				&& !CommonUtils.isAllNullOrEmpty(mChassisSwapNumber)) {
			mTvChassisId.setText(mChassisSwapInit + " " + mChassisSwapNumber);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// When a focused initial field reaches its length resource, focus moves to the matching
		// number field so typing can continue.
		if (mEtEquipmentInitial.hasFocus()
				&& mEtEquipmentInitial.getText().toString().trim().length() == getResources()
						.getInteger(R.integer.equipment_initial_max_length)) {
			mEtEquipmentNumber.requestFocus();
		}
		if (mEtChassisInitial.hasFocus()
				&& mEtChassisInitial.getText().toString().trim().length() == getResources()
						.getInteger(R.integer.fgm_chassis_initial_max_length)) {
			mEtChassisNumber.requestFocus();
		}
	}

	@Override
	public void afterTextChanged(Editable sequence) {
		changeStateOfSubmitButton();
	}

	/**
	 * Submit needs both equipment parts to be non-empty. The chassis parts are also needed when
	 * the chassis section is visible and a chassis exists, and all seals must be filled when seals
	 * are visible. The equipment fields are hidden but still hold the model ID, so they normally
	 * pass.
	 */
	private void changeStateOfSubmitButton() {
		boolean isValid = true;
		String equipmentInitial = mEtEquipmentInitial.getText().toString().trim();
		String equipmentNumber = mEtEquipmentNumber.getText().toString().trim();
		String chassisInitial = mEtChassisInitial.getText().toString().trim();
		String chassisNumber = mEtChassisNumber.getText().toString().trim();
		// Chassis ids are required only while the chassis-defects layout is visible, which is the
		// container case, and a chassis equipment exists.
		boolean isValueMissingForChassis = (mLayoutChassisDefects.getVisibility() == View.VISIBLE)
				&& equipmentChassis != null
				&& (chassisInitial.length() == 0 || chassisNumber.length() == 0);
		if (equipmentInitial.length() == 0
				|| equipmentNumber.length() == 0 || isValueMissingForChassis) {
			isValid = false;
		}
		if (mSealsRootContainer.getVisibility() == View.VISIBLE) {
			if (!isAllSealsFiled) {
				isValid = false;
			}
		}
		getNextButton().setEnabled(isValid);
	}

	/**
	 * While the chassis-defects toggle is checked, submit reopens the error screen instead of
	 * sending anything. Otherwise the initial formats are checked first, the equipment and then
	 * the chassis, and a failure there skips the fuller ID checks.
	 */
	private void submitButtonClicked() {
		if (mToggleChassisDefects.isChecked()) {
			chassisDefectsToggleClicked();
		} else {
			boolean isValuesSet = false;
			if (equipment != null && !CommonUtils.isAllNullOrEmpty(equipment.getEquipmentType())) {
				isValuesSet = FGMUtils.isEquipmentInitialValid(equipment.getEquipmentType(), mEtEquipmentInitial);
			}
			if (isValuesSet && equipmentChassis != null && !CommonUtils.isAllNullOrEmpty(equipmentChassis.getEquipmentType())) {
				isValuesSet = FGMUtils.isEquipmentInitialValid(equipmentChassis.getEquipmentType(), mEtChassisInitial);
			}
			if (isValuesSet) {
				StringBuilder errorMsg = new StringBuilder();
                String equipmentInit = mEtEquipmentInitial.getText().toString().trim();
            	String equipmentNum = mEtEquipmentNumber.getText().toString().trim();
                String pickupNo = mEtPickUpNoVal.getText().toString().trim();
				// Further errors are only gathered here; the request is sent only when none were
				// found.
				if (!CommonUtils.isFGMEquipmentValid(new EquipmentIdModel(
						equipmentInit, equipmentNum), getResources())) {
					errorMsg.append(getString(R.string.fgm_outgate_error_invalid_equipment_id)
							+ CommonConstants.NEW_LINE);
				} else {
					// When the typed ID matches the original, ignoring case, the captured swap
					// values are restored so a swap made before this screen is kept. Any other ID
					// is stored as the new swap.
					if ((equipmentInit.equalsIgnoreCase(equipment.getEquipmentInitial())) 
							&& (equipmentNum.equalsIgnoreCase(equipment.getEquipmentNumber()))) {
						equipment.setSwapEquipmentInit(prevSwapInfoInit);
						equipment.setSwapEquipmentNumber(prevSwapInfoNo);
					} else {
						equipment.setSwapEquipmentInit(equipmentInit);
						equipment.setSwapEquipmentNumber(equipmentNum);
					}
					// The pickup number is read from mEtPickUpNoVal, which
					// setPickUpLayoutVisibility filled. In the reverse-empty flow it becomes the
					// swap pickup number when it differs from either the pickup number or the swap
					// pickup number on the model.
					if (mIsRevEmptyContainer && equipment != null && ((!CommonUtils.isAllNullOrEmpty(equipment.getPickupNumber()) && !equipment.getPickupNumber().trim().equalsIgnoreCase(pickupNo)) 
							|| (!CommonUtils.isAllNullOrEmpty(equipment.getSwapPickupNumber()) && !equipment.getSwapPickupNumber().trim().equalsIgnoreCase(pickupNo)))) {
						equipment.setSwapPickupNumber(pickupNo);
					}
				}
				// The chassis is checked and updated only when its section is visible, with the
				// same original-or-typed rule used for the equipment.
				if (equipmentChassis != null && mLayoutChassisDefects.getVisibility() == View.VISIBLE) {
                	String chassisInitial = mEtChassisInitial.getText().toString().trim();
                	String chassisNumber = mEtChassisNumber.getText().toString().trim();
                    if (!CommonUtils.isChassisValid(chassisInitial, chassisNumber, getResources())) {
                    	errorMsg.append(getString(R.string.fgm_outgate_error_invalid_equipment_id));
                    }
                    if ((chassisInitial.equalsIgnoreCase(equipmentChassis.getEquipmentInitial())) 
    						&& (chassisNumber.equalsIgnoreCase(equipmentChassis.getEquipmentNumber()))) {
                        equipmentChassis.setSwapEquipmentInit(prevSwapInfoInitChassis);
                        equipmentChassis.setSwapEquipmentNumber(prevSwapInfoNoChassis);
                    } else {
                    	equipmentChassis.setSwapEquipmentInit(chassisInitial);
                    	equipmentChassis.setSwapEquipmentNumber(chassisNumber);
                    }
                }
                // The submit button has its own listener that does not pass through onClick, so
                // the seals are written to the model here before the request.
                setSealsInEquipment();
				scrollToTop();
				if (errorMsg.toString().length() > 0) {
					showErrorCard(errorMsg.toString().trim());
				} else {
					hideErrorCard();
					updateMidMission();
				}
			} else {
				// Builds one message for each equipment with an invalid initial, joined by a new
				// line when both fail.
				StringBuilder error = new StringBuilder();
				if (equipment != null && !CommonUtils.isAllNullOrEmpty(equipment.getEquipmentType())) {
					error.append(FGMUtils.getInvalidEquipmentIdMessage(
							equipment.getEquipmentType(), mEtEquipmentInitial,
							mEtEquipmentNumber, null, null));
				}
	 			if (equipmentChassis != null && !CommonUtils.isAllNullOrEmpty(equipmentChassis.getEquipmentType())) {
					String chassisIdMsg = FGMUtils.getInvalidEquipmentIdMessage(
							equipmentChassis.getEquipmentType(),
							mEtChassisInitial, mEtChassisNumber, null, null);					
					if (error.toString().trim().length() > 0) {
						error.append(CommonConstants.NEW_LINE);
					}
					error.append(chassisIdMsg);
				}
				showErrorCard(error.toString());
			}
		}
	}

	private void showErrorCard(String errorMsg) {
		mTvErrorCard.setText(errorMsg);
		mTvErrorCard.setVisibility(View.VISIBLE);
	}

	private void hideErrorCard() {
		mTvErrorCard.setText("");
		mTvErrorCard.setVisibility(View.GONE);
	}

	/**
	 * Posting defers the scroll until queued layout work, such as the error card appearing, has
	 * run.
	 */
	private void scrollToTop() {
		mScrollView.post(new Runnable() {
			@Override
			public void run() {
				mScrollView.fullScroll(ScrollView.FOCUS_UP);
			}
		});
	}

	@Override
	public void allSealsFilled(boolean isAllSealsFilled) {
		this.isAllSealsFiled = isAllSealsFilled;
		changeStateOfSubmitButton();
	}

	private class ButtonStateUpdateWatcher implements TextWatcher {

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
		}

	}

	/**
	 * Restores the swap values captured on first display, so models shared with the cache do not
	 * keep IDs the server rejected. The pickup number is restored only in the reverse-empty flow,
	 * the only flow where submit writes it.
	 */
	private void resetSwapInfoOnError() {
		if (equipment != null) {
			equipment.setSwapEquipmentInit(prevSwapInfoInit);
			equipment.setSwapEquipmentNumber(prevSwapInfoNo);
			if (mIsRevEmptyContainer) {
				equipment.setSwapPickupNumber(prevSwapPickUpNo);
			}
		}
		if (equipmentChassis != null) {
			equipmentChassis.setSwapEquipmentInit(prevSwapInfoInitChassis);
			equipmentChassis.setSwapEquipmentNumber(prevSwapInfoNoChassis);
		}
	}

	/**
	 * Sends the out-gate visit's equipments, which now hold the swap IDs, pickup number and seals
	 * written by submit, with the out-gate-check-completed state. The reply arrives in
	 * onUpdateMidMission.
	 */
	private void updateMidMission() {
		fgmCommonWebServiceManager.updateMidMission(mSubmitMissionResponseModel.getMission().getId(),
				FGMMissionStateEnum.OUTGATE_CHECK_COMPLETED.getValue(), outGateVisit.getEquipments(), false);
	}

	/**
	 * A return code of "0" with a mission counts as success. The returned mission replaces the
	 * cached one, the swap visit entry is removed from the cache, and the fast gate pass screen
	 * opens. Any other outcome restores the swap values first and then shows the error.
	 */
	@Override
	public void onUpdateMidMission(UpdateMidMissionResponseModel responseModel) {
		if (responseModel != null && responseModel.getReturnStatus() != null) {
			if (responseModel.getReturnStatus().getReturnCode().equals("0")
					&& responseModel.getMissions() != null
					&& responseModel.getMissions().getMission() != null) {
				mSubmitMissionDetailModel = responseModel.getMissions().getMission();
				SubmitMissionResponseModel tempSubmitMissionResponseModel = (SubmitMissionResponseModel) cacheManager
						.getFromCache("FGM_GOTOTERMINAL_SUBMIT_MISSION_RESPONSE_MODEL");
				tempSubmitMissionResponseModel.setMission(mSubmitMissionDetailModel);
				cacheManager.putToCache(
						"FGM_GOTOTERMINAL_SUBMIT_MISSION_RESPONSE_MODEL",
						tempSubmitMissionResponseModel);
				cacheManager.removeFromCache("SWAP_VISIT_MODEL");
				invokeIntent(GoToTerminalFastGatePassActivity.class);
			} else {
				resetSwapInfoOnError();
				showError(responseModel.getReturnStatus());
			}
		} else {
			resetSwapInfoOnError();
			showErrorAlert(getString(R.string.error_message_default), false);
		}
	}

	/**
	 * When FGMUtils finds an error in the return status, a GOS error is shown as an alert and any
	 * other error on the card; otherwise the default alert is shown.
	 */
	private void showError(ReturnStatus returnStatus) {
		if (FGMUtils.checkErrorInFGMResponse(returnStatus)) {
			if (FGMUtils.isGosErrorPresent(returnStatus)) {
				showAlert(FGMUtils.getGOSErrorFromFGMResponse(returnStatus), false);
			} else {
				showErrorCard(FGMUtils.getErrorFromFGMResponse(returnStatus));
			}
		} else {
			showErrorAlert(getString(R.string.error_message_default), false);
		}
	}
	
	private void fetchDefetcsList(String equipmentType) {
		fgmCommonWebServiceManager.fetchDefectsList(equipmentType);
	}

	/**
	 * Only stores the catalogue on the shared response model; nothing is redrawn. The container
	 * toggle checks this list before opening the marking screen.
	 */
	@Override
	public void onDefectsFetched(InGateDefectListDefectCodeModel ingateDefect) {
		mSubmitMissionResponseModel.setContainerDefectList(ingateDefect.getDefectCodes().getCodeList());
	}

	public boolean isBackButtonAvailable(){
		return	isBackBtnAvailable;
	}

	/**
	 * Must run after displayData, which sets mIsRevEmptyContainer. The bare-chassis flow takes the
	 * booking number of the first chassis-only equipment, and the reverse-empty flow takes the
	 * swap pickup number, or else the pickup number, of the first container. The loop variable
	 * hides the equipment field. If nothing matches, the value stays null.
	 */
	private void setPickUpLayoutVisibility() {
		if (mIsRevEmptyContainer || mIsBareChassisFlow) {
			String pickUpNo = null;
			if (outGateVisit != null) {
				for (EquipmentDetailModel equipment : outGateVisit.getEquipments().getEquipment()) {
					if (mIsBareChassisFlow && !CommonUtils.isAllNullOrEmpty(equipment.getEquipmentType()) && 
							equipment.getEquipmentType().equalsIgnoreCase(FGMEnum.CHASSIS_ONLY.getValue())) {
						pickUpNo = equipment.getBookingNumber();
						mEtPickUpNoVal.setEnabled(false);
						mEtPickUpNoVal.setVisibility(View.GONE);
						break;
					}
					if (mIsRevEmptyContainer && !CommonUtils.isAllNullOrEmpty(equipment.getEquipmentType()) && 
							equipment.getEquipmentType().equalsIgnoreCase(FGMEnum.CONTAINER.getValue())) {
						if (!CommonUtils.isAllNullOrEmpty(equipment.getSwapPickupNumber())) {
							pickUpNo = equipment.getSwapPickupNumber();
						} else {
							pickUpNo = equipment.getPickupNumber();
						}
						mEtPickUpNoVal.setEnabled(false);
						mEtPickUpNoVal.setVisibility(View.GONE);
						break;
					}
				}
			} 
			mTvPickUpNoLabel.setVisibility(View.VISIBLE);
			mEtPickUpNoVal.setVisibility(View.GONE);
			mTvPickUpNoVal.setVisibility(View.VISIBLE);
			// The hidden edit text gets the same value as the label, because submitButtonClicked
			// reads the pickup number from it.
			mEtPickUpNoVal.setText(pickUpNo);
			mTvPickUpNoVal.setText(pickUpNo);
			mLayoutPickUpNo.setVisibility(View.VISIBLE);
			mEtEquipmentInitial.setEnabled(false);
			mEtEquipmentNumber.setEnabled(false);
			mEtEquipmentInitial.setVisibility(View.GONE);
			mEtEquipmentNumber.setVisibility(View.GONE);	
			// When both flows apply, the booking-number label wins.
			if (mIsBareChassisFlow) {
				mTvPickUpNoLabel.setText(getString(R.string.fgm_outgate_booking_no));
			} else if (mIsRevEmptyContainer) {
				mTvPickUpNoLabel.setText(getString(R.string.fgm_outgate_pick_up));
			} 
		} else {
			mTvPickUpNoLabel.setVisibility(View.GONE);
			mEtPickUpNoVal.setVisibility(View.GONE);
			mTvPickUpNoVal.setVisibility(View.GONE);
			mLayoutPickUpNo.setVisibility(View.GONE);
		}
	}
		
}
