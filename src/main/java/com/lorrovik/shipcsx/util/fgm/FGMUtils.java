package com.lorrovik.shipcsx.util.fgm;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.fgm.FGMLandingPageActivity;
import com.lorrovik.shipcsx.activity.fgm.gototerminal.GoToTerminalAddOutgateActivity;
import com.lorrovik.shipcsx.activity.fgm.gototerminal.GoToTerminalFastGatePassActivity;
import com.lorrovik.shipcsx.activity.fgm.gototerminal.GoToTerminalInstructionActivity;
import com.lorrovik.shipcsx.activity.fgm.gototerminal.GoToTerminalMissionCompleteActivity;
import com.lorrovik.shipcsx.activity.fgm.gototerminal.GoToTerminalReadyForOutGateActivity;
import com.lorrovik.shipcsx.activity.fgm.gototerminal.GoToTerminalReviewActivity;
import com.lorrovik.shipcsx.activity.fgm.gototerminal.GoToTerminalScanErrorActivity;
import com.lorrovik.shipcsx.application.BaseApplication;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.model.enums.fgm.FGMEnum;
import com.lorrovik.shipcsx.model.enums.fgm.FGMMissionStateEnum;
import com.lorrovik.shipcsx.model.enums.fgm.FGMMissionTypeEnum;
import com.lorrovik.shipcsx.model.fgm.DefectCodeDetailModel;
import com.lorrovik.shipcsx.model.fgm.DefectCodeListModel;
import com.lorrovik.shipcsx.model.fgm.EquipmentDetailModel;
import com.lorrovik.shipcsx.model.fgm.EquipmentSizeModel;
import com.lorrovik.shipcsx.model.fgm.EquipmentsListModel;
import com.lorrovik.shipcsx.model.fgm.FaultModel;
import com.lorrovik.shipcsx.model.fgm.FlagListModel;
import com.lorrovik.shipcsx.model.fgm.FlagModel;
import com.lorrovik.shipcsx.model.fgm.NotificationListModel;
import com.lorrovik.shipcsx.model.fgm.ReturnErrorDetail;
import com.lorrovik.shipcsx.model.fgm.ReturnStatus;
import com.lorrovik.shipcsx.model.fgm.SCACDetail;
import com.lorrovik.shipcsx.model.fgm.SealListModel;
import com.lorrovik.shipcsx.model.fgm.TerminalDetailModel;
import com.lorrovik.shipcsx.model.fgm.VisitModel;
import com.lorrovik.shipcsx.model.fgm.gototerminal.createmission.request.GoToTerminalCreateMissionRequestModel;
import com.lorrovik.shipcsx.model.fgm.gototerminal.getmission.response.GetMissionResponseModel;
import com.lorrovik.shipcsx.model.fgm.gototerminal.markdefects.GoToTerminalMarkDefectModel;
import com.lorrovik.shipcsx.model.fgm.gototerminal.submitmission.response.SubmitMissionDetailModel;
import com.lorrovik.shipcsx.model.fgm.gototerminal.submitmission.response.SubmitMissionResponseModel;
import com.lorrovik.shipcsx.model.fgm.gototerminal.validatemission.request.ValidateMissionRequestModel;
import com.lorrovik.shipcsx.model.fgm.notification.response.MqttNotificationErrorModel;
import com.lorrovik.shipcsx.model.fgm.notification.response.MqttNotificationResponseModel;
import com.lorrovik.shipcsx.model.fgm.response.CDLStateDetailModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.lorrovik.shipcsx.util.JsonUtils;

import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Helpers shared by the XGate (FGM) screens: equipment and visit checks, flag and notification
 * text, return-status errors, list set-up, input filters, and routing to the screen that matches
 * the driver's active mission.
 * <p>
 * Most members are static. An instance, made with the screen it works for, routes mission
 * responses ({@link #handleMissionResponse(GetMissionResponseModel, boolean)}) and wires the
 * delete key between equipment initial and number fields.
 */
public class FGMUtils
{
	private static final String LOG_TAG = FGMUtils.class.getSimpleName();

	/**
	 * errorType of the errors raised by the terminal's gate operating system.
	 */
	private static final String GOS_ERROR_TYPE = "GOS";

	/**
	 * Return (or error) code of "a visit already exists for this equipment".
	 */
	private static final String VISIT_ALREADY_EXIST_CODE = "0111";

	/**
	 * Line break used in the HTML texts (flags, notifications).
	 */
	private static final String HTML_LINE_BREAK = "<br/>";

	/**
	 * File, in the application's files folder, that writeLogInFile appends to.
	 */
	private static final String LOG_FILE_NAME = "fgm_log.txt";

	/**
	 * Package of the XGate screens.
	 */
	private static final String FGM_ACTIVITY_PACKAGE = "com.lorrovik.shipcsx.activity.fgm";

	private AbstractBaseActivity mActivity;

	public FGMUtils()
	{
		super();
	}

	public FGMUtils(AbstractBaseActivity activity)
	{
		// The instance methods use this activity. handleMissionResponse needs an instance made
		// with this constructor, not the no-argument one.
		mActivity = activity;
	}

	/* ----------------------------------------------------------------------------------------
	 * User and session
	 * ------------------------------------------------------------------------------------- */

	/**
	 * @return true when the signed-in user is a truck driver (user type "Driver").
	 */
	public static boolean isDriverUser()
	{
		UserModel user = (UserModel) CacheManager.getInstance().getFromCache("AUTHENTICATED_USER");
		// No signed-in user gives false; the user type is compared ignoring case.
		return user != null && FGMEnum.DRIVER.getValue().equalsIgnoreCase(user.getUserType());
	}

	/**
	 * The usage policy is shown until the user accepts it; the acceptance is kept for the session.
	 */
	public static boolean isToShowUsagePolicyScreen()
	{
		Object accepted = CacheManager.getInstance().getFromCache("FGM_USAGE_POLICY_ACCEPTANCE");
		// Anything but Boolean.TRUE in the cache, including null, shows the policy.
		return !Boolean.TRUE.equals(accepted);
	}

	/**
	 * @return true when a mission response with a mission is cached, i.e. the driver is on a mission.
	 */
	public static boolean isActiveMissionExistInCache()
	{
		Object cached = CacheManager.getInstance().getFromCache("FGM_GOTOTERMINAL_SUBMIT_MISSION_RESPONSE_MODEL");
		// instanceof also covers a missing entry and an entry of another type.
		return cached instanceof SubmitMissionResponseModel
				&& ((SubmitMissionResponseModel) cached).getMission() != null;
	}

	/* ----------------------------------------------------------------------------------------
	 * Navigation
	 * ------------------------------------------------------------------------------------- */

	/**
	 * Opens the screen, clearing every screen above an existing instance of it.
	 */
	public static void startActivityClearTop(Activity activity, Class<?> activityClass)
	{
		Intent intent = new Intent(activity, activityClass);
		// With SINGLE_TOP next to CLEAR_TOP, an existing instance of the screen is brought to the
		// top and receives onNewIntent instead of being recreated.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		activity.startActivity(intent);
	}

	/**
	 * @return the class name of the screen in front, or of the given screen when none is known.
	 */
	public static String getCurrentRunningActivity(Activity activity)
	{
		Activity current = BaseApplication.getCurrentActivity();
		if (current == null)
		{
			current = activity;
		}
		// Null only when no current screen is known and the given screen is null.
		return current != null ? current.getClass().getName() : null;
	}

	/**
	 * @return true when the screen in front is one of the XGate screens.
	 */
	public static boolean isFGMPackageActivityRunning(Activity activity)
	{
		String name = getCurrentRunningActivity(activity);
		// Sub-packages such as gototerminal match the prefix too.
		return name != null && name.startsWith(FGM_ACTIVITY_PACKAGE);
	}

	/**
	 * Routes the approved-mission response. With no mission (or no usable answer) the driver goes
	 * to the XGate landing page; otherwise the mission is cached and the screen for its state
	 * opens. When isFromEntryPoint is true (from the tools menu or the usage policy), the landing
	 * page is opened below the mission screen, so that leaving the mission lands there.
	 */
	public void handleMissionResponse(GetMissionResponseModel responseModel, boolean isFromEntryPoint)
	{
		SubmitMissionDetailModel mission = null;
		if (responseModel != null && responseModel.getMissions() != null)
		{
			mission = responseModel.getMissions().getMission();
		}
		// A mission with a blank status is handled as no mission. Any errors are only logged, and
		// the driver is sent to the landing page.
		if (mission == null || CommonUtils.isAllNullOrEmpty(mission.getStatus()))
		{
			if (responseModel != null && checkErrorInFGMResponse(responseModel.getReturnStatus()))
			{
				Log.d(LOG_TAG, "No active mission: " + getErrorFromFGMResponse(responseModel.getReturnStatus()));
			}
			// Dropping the cached mission makes isActiveMissionExistInCache false, so later
			// screens do not resume a stale mission.
			CacheManager.getInstance().removeFromCache("FGM_GOTOTERMINAL_SUBMIT_MISSION_RESPONSE_MODEL");
			startActivityClearTop(mActivity, FGMLandingPageActivity.class);
			return;
		}

		SubmitMissionResponseModel submitMissionResponseModel = new SubmitMissionResponseModel();
		submitMissionResponseModel.setMission(mission);
		submitMissionResponseModel.setReturnStatus(responseModel.getReturnStatus());
		// Flags and notifications are merged before caching, so mission screens read flagsMerged
		// and the notification lists from the cached model.
		filterFlagsNotificationForMission(mission);
		CacheManager.getInstance().putToCache("FGM_GOTOTERMINAL_SUBMIT_MISSION_RESPONSE_MODEL",
				submitMissionResponseModel);

		Class<?> missionScreen = getMissionScreen(mission.getStatus());
		if (missionScreen == null)
		{
			// A finished or unknown mission leaves the driver on the landing page.
			CacheManager.getInstance().removeFromCache("FGM_GOTOTERMINAL_SUBMIT_MISSION_RESPONSE_MODEL");
			startActivityClearTop(mActivity, FGMLandingPageActivity.class);
			return;
		}
		if (missionScreen == GoToTerminalScanErrorActivity.class)
		{
			// Both scan-error flags are taken from the status text itself: a "FAILED_TO_DECK"
			// prefix and a "_DAT" suffix. The error screen reads them from the cache.
			CacheManager.getInstance().putToCache("FGM_GOTOTERMINAL_SCAN_ERROR_TYPE_FAIL_TO_DECK",
					mission.getStatus().startsWith("FAILED_TO_DECK"));
			CacheManager.getInstance().putToCache("FGM_GOTOTERMINAL_SCAN_ERROR_TYPE_FAIL_TO_DECK_DAT",
					mission.getStatus().endsWith("_DAT"));
		}
		if (isFromEntryPoint)
		{
			// startActivities builds the back stack as landing page then mission screen. CLEAR_TOP
			// on the landing intent removes screens above an existing landing page, so Back from
			// the mission screen returns to it.
			Intent landing = new Intent(mActivity, FGMLandingPageActivity.class);
			landing.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			Intent missionIntent = new Intent(mActivity, missionScreen);
			mActivity.startActivities(new Intent[] { landing, missionIntent });
		}
		else
		{
			startActivityClearTop(mActivity, missionScreen);
		}
	}

	/**
	 * The screen that shows a mission in the given state, or null when the mission is over.
	 */
	private static Class<?> getMissionScreen(String status)
	{
		// Statuses are compared exactly and case-sensitively against the enum values. The "_SEEN"
		// suffix test below runs only after these exact matches.
		if (status.equals(FGMMissionStateEnum.INGATE_COMPLETED.getValue())
				|| status.equals(FGMMissionStateEnum.IN_GATE_INST_COMPLETED_DAT.getValue())
				|| status.equals(FGMMissionStateEnum.OUTGATE_INST_REC_DAT.getValue())
				|| status.equals(FGMMissionStateEnum.VALIDN_FAIL_PVGA_BARECHASSIS.getValue())
				|| status.equals(FGMMissionStateEnum.VALIDN_FAIL_PVIGM_BARECHASSIS.getValue())
				|| status.equals(FGMMissionStateEnum.FAILED_TO_DECK.getValue())
				|| status.equals(FGMMissionStateEnum.STAGING.getValue())
				|| status.equals(FGMMissionStateEnum.FAILED_TO_DECK_DAT.getValue())
				|| status.equals(FGMMissionStateEnum.STAGING_DAT.getValue()))
		{
			return GoToTerminalInstructionActivity.class;
		}
		if (status.equals(FGMMissionStateEnum.READY_TO_EXIT.getValue()))
		{
			return GoToTerminalReadyForOutGateActivity.class;
		}
		if (status.equals(FGMMissionStateEnum.FAILED_TO_DECK_ERROR.getValue())
				|| status.equals(FGMMissionStateEnum.STAGING_ERROR.getValue()))
		{
			return GoToTerminalScanErrorActivity.class;
		}
		if (status.equals(FGMMissionStateEnum.OUTGATE_COMPLETED.getValue()))
		{
			return GoToTerminalMissionCompleteActivity.class;
		}
		// A null here makes handleMissionResponse clear the cached mission and open the landing
		// page.
		if (status.endsWith("_SEEN") || status.equals(FGMMissionStateEnum.VISIT_ADDED_DAT_ERROR.getValue()))
		{
			return null;
		}
		// Approved, out-gate checked, expired, cancelled and scan-error missions: the fast gate
		// pass shows them and reacts to the state itself.
		return GoToTerminalFastGatePassActivity.class;
	}

	/**
	 * DAT flow: after the out-gate scan the driver picks the out-gate at the terminal. The mission's
	 * in-gate visit, terminal and trucking company are put into a second-mission request, then the
	 * add out-gate screen opens.
	 */
	public static void showAddOutgateScreenForDAT(Activity activity, SubmitMissionResponseModel submitMissionResponseModel)
	{
		GoToTerminalCreateMissionRequestModel requestModel = getDATCreateMissionRequest(submitMissionResponseModel);
		CacheManager.getInstance().putToCache("FGM_GOTOTERMINAL_CREATE_MISSION_REQUEST_MODEL", requestModel);
		startActivityClearTop(activity, GoToTerminalAddOutgateActivity.class);
	}

	/**
	 * DAT flow: opens the review of the second mission built from the cached mission, with its
	 * out-gate visit when it has one.
	 */
	public static void showReviewScreenForDAT(Activity activity, SubmitMissionResponseModel submitMissionResponseModel,
			boolean isAfterError)
	{
		GoToTerminalCreateMissionRequestModel requestModel = getDATCreateMissionRequest(submitMissionResponseModel);
		requestModel.setAfterError(isAfterError);
		CacheManager.getInstance().putToCache("FGM_GOTOTERMINAL_CREATE_MISSION_REQUEST_MODEL", requestModel);
		startActivityClearTop(activity, GoToTerminalReviewActivity.class);
	}

	private static GoToTerminalCreateMissionRequestModel getDATCreateMissionRequest(
			SubmitMissionResponseModel submitMissionResponseModel)
	{
		GoToTerminalCreateMissionRequestModel requestModel = new GoToTerminalCreateMissionRequestModel();
		// DAT is assumed when no mission is given. With a mission, the mission type decides it
		// (DAT or DAT special, any case).
		requestModel.setDAT(true);
		requestModel.setSecondMission(true);
		SubmitMissionDetailModel mission = submitMissionResponseModel != null ? submitMissionResponseModel.getMission() : null;
		if (mission != null)
		{
			requestModel.setTerminalDetailModel(mission.getTerminal());
			requestModel.setScaCsDetail(mission.getTruckingCompany());
			requestModel.setDAT(FGMMissionTypeEnum.DAT.getValue().equalsIgnoreCase(mission.getType())
					|| FGMMissionTypeEnum.DAT_SPECIAL.getValue().equalsIgnoreCase(mission.getType()));
			if (mission.getVisits() != null)
			{
				// When several visits match, the last in-gate visit and the last out-gate visit
				// with an id are the ones kept. Out-gate visits without an id are left out, so the
				// request then has no out-gate visit.
				for (VisitModel visit : mission.getVisits().getVisit())
				{
					if (FGMEnum.IN_GATE.getValue().equals(visit.getType()))
					{
						requestModel.setInGateVisit(visit);
					}
					else if (FGMEnum.OUT_GATE.getValue().equals(visit.getType())
							&& !CommonUtils.isAllNullOrEmpty(visit.getId()))
					{
						requestModel.setOutGateVisit(visit);
					}
				}
			}
		}
		return requestModel;
	}

	/* ----------------------------------------------------------------------------------------
	 * Visit and equipment checks
	 * ------------------------------------------------------------------------------------- */

	private static List<EquipmentDetailModel> getEquipmentList(VisitModel visit)
	{
		if (visit == null || visit.getEquipments() == null || visit.getEquipments().getEquipment() == null)
		{
			// A new empty list is returned for a visit without equipments, so callers can loop
			// without null checks. Anything added to it is not kept on the visit.
			return new ArrayList<EquipmentDetailModel>();
		}
		return visit.getEquipments().getEquipment();
	}

	private static boolean isChassisType(String equipmentType)
	{
		return FGMEnum.CHASSIS_ONLY.getValue().equalsIgnoreCase(equipmentType)
				|| FGMEnum.CHASSIS.getValue().equalsIgnoreCase(equipmentType);
	}

	/**
	 * The main equipment of a visit: the container or trailer when the list holds one, otherwise
	 * the first entry (a bare chassis). Null for an empty list.
	 */
	public static EquipmentDetailModel getEquipmentDetailObject(List<EquipmentDetailModel> equipments)
	{
		if (equipments == null || equipments.isEmpty())
		{
			return null;
		}
		for (EquipmentDetailModel equipment : equipments)
		{
			if (equipment != null && !isChassisType(equipment.getEquipmentType()))
			{
				return equipment;
			}
		}
		// Reached when every non-null entry is a chassis, so the first entry is returned; it is
		// null when the list starts with a null.
		return equipments.get(0);
	}

	/**
	 * The chassis under a container: the chassis entry of a list with more than one equipment.
	 * Null when there is none.
	 */
	public static EquipmentDetailModel getChassisDetailObject(List<EquipmentDetailModel> equipments)
	{
		// A single equipment is the visit's main equipment, not a chassis under something. A bare
		// chassis therefore gives null here.
		if (equipments == null || equipments.size() < 2)
		{
			return null;
		}
		for (EquipmentDetailModel equipment : equipments)
		{
			if (equipment != null && isChassisType(equipment.getEquipmentType()))
			{
				return equipment;
			}
		}
		return null;
	}

	/**
	 * @return the first non-agreement chassis of the list, or null.
	 */
	public static EquipmentDetailModel getEquipmentForNonAgreementChassis(EquipmentsListModel equipments)
	{
		if (equipments == null || equipments.getEquipment() == null)
		{
			return null;
		}
		for (EquipmentDetailModel equipment : equipments.getEquipment())
		{
			if (equipment != null && equipment.isNonAgreementChassis())
			{
				return equipment;
			}
		}
		return null;
	}

	/**
	 * @return true when the visit carries a non-agreement chassis.
	 */
	public static boolean checkNonAgreementChassis(VisitModel visit)
	{
		return visit != null && getEquipmentForNonAgreementChassis(visit.getEquipments()) != null;
	}

	/**
	 * @return true when the visit carries a non-agreement chassis that the driver keeps.
	 */
	public static boolean checkNonAgreementChassisKeep(VisitModel visit)
	{
		EquipmentDetailModel chassis = visit != null ? getEquipmentForNonAgreementChassis(visit.getEquipments()) : null;
		return chassis != null && chassis.isChassiskeep();
	}

	/**
	 * DAT out-gate: the chassis defects are not asked for when the in-gate visit brought a
	 * non-agreement chassis.
	 */
	public static boolean checkForNonAgreementChassisInDAT(VisitModel inGateVisit)
	{
		return checkNonAgreementChassis(inGateVisit);
	}

	/**
	 * @return true when the visit keeps its chassis (any equipment marked keep).
	 */
	public static boolean isKeepChassis(VisitModel visit)
	{
		for (EquipmentDetailModel equipment : getEquipmentList(visit))
		{
			if (equipment != null && equipment.isChassiskeep())
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * @return true for an in-gate of a bare chassis (the only equipment) that the driver keeps.
	 */
	public static boolean isBareKeepChassis(VisitModel visit)
	{
		List<EquipmentDetailModel> equipments = getEquipmentList(visit);
		// Exactly one equipment. A chassis under a container does not count even when it is kept.
		return equipments.size() == 1 && equipments.get(0) != null
				&& isChassisType(equipments.get(0).getEquipmentType()) && equipments.get(0).isChassiskeep();
	}

	/**
	 * Clears the keep flag of every equipment of the visit.
	 */
	public static void setIsChassisKeepFalse(VisitModel visit)
	{
		for (EquipmentDetailModel equipment : getEquipmentList(visit))
		{
			if (equipment != null)
			{
				equipment.setChassiskeep(false);
			}
		}
	}

	/**
	 * Removes the flags of every equipment of the visit and its notifications.
	 */
	public static void setEquipmentFlagsNotificationEmpty(VisitModel visit)
	{
		for (EquipmentDetailModel equipment : getEquipmentList(visit))
		{
			if (equipment != null)
			{
				equipment.setFlags(null);
			}
		}
		if (visit != null)
		{
			visit.setNotifications(null);
			visit.setNotificationCount(null);
		}
	}

	/**
	 * @return true when the visit's first equipment is a bare chassis or a trailer.
	 */
	public static boolean checkForChassisOrTrailer(VisitModel visit)
	{
		List<EquipmentDetailModel> equipments = getEquipmentList(visit);
		if (equipments.isEmpty() || equipments.get(0) == null)
		{
			return false;
		}
		String type = equipments.get(0).getEquipmentType();
		// Only the first equipment is looked at. A CHASSIS type, as opposed to CHASSIS_ONLY, does
		// not count here.
		return FGMEnum.CHASSIS_ONLY.getValue().equalsIgnoreCase(type) || FGMEnum.TRAILER.getValue().equalsIgnoreCase(type);
	}

	/**
	 * @return true when the visit has a container but no chassis id under it.
	 */
	public static boolean checkContainerWithoutChassis(VisitModel visit)
	{
		boolean hasContainer = false;
		boolean hasChassis = false;
		for (EquipmentDetailModel equipment : getEquipmentList(visit))
		{
			if (equipment == null)
			{
				continue;
			}
			if (FGMEnum.CONTAINER.getValue().equalsIgnoreCase(equipment.getEquipmentType()))
			{
				hasContainer = true;
			}
			else if (isChassisType(equipment.getEquipmentType())
					&& !CommonUtils.isAllNullOrEmpty(equipment.getEquipmentInitial())
					&& !CommonUtils.isAllNullOrEmpty(equipment.getEquipmentNumber()))
			{
				hasChassis = true;
			}
		}
		return hasContainer && !hasChassis;
	}

	/**
	 * @return false when a loaded container or trailer of the visit has no seal; true otherwise.
	 */
	public static boolean checkSealsForContainerTrailer(VisitModel visit)
	{
		for (EquipmentDetailModel equipment : getEquipmentList(visit))
		{
			if (equipment == null)
			{
				continue;
			}
			String type = equipment.getEquipmentType();
			boolean isSealable = FGMEnum.CONTAINER.getValue().equalsIgnoreCase(type)
					|| FGMEnum.TRAILER.getValue().equalsIgnoreCase(type);
			// isLoaded is compared to "true" in any case. Seals that are all blank count as no
			// seal.
			if (isSealable && FGMEnum.TRUE.getValue().equalsIgnoreCase(equipment.getIsLoaded()))
			{
				SealListModel seals = equipment.getSeals();
				if (seals == null || seals.getSeal() == null || getNonEmpty(seals.getSeal()).isEmpty())
				{
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Bare-chassis flow: the mission's terminal supports it and the driver leaves with a bare
	 * chassis (the out-gate visit's main equipment is a chassis, picked up by its booking number).
	 */
	public static boolean isBareChassisFlowExist(SubmitMissionDetailModel mission)
	{
		EquipmentDetailModel outGateEquipment = getOutGateEquipment(mission);
		// getOutGateEquipment is safe with a null mission, so it may run before the null check.
		return mission != null && mission.getTerminal() != null
				&& FGMEnum.TRUE.getValue().equalsIgnoreCase(mission.getTerminal().getIsBareChassisSupport())
				&& outGateEquipment != null && isChassisType(outGateEquipment.getEquipmentType());
	}

	/**
	 * Revenue-empty flow: the mission's terminal supports it and the driver leaves with an empty
	 * container given by its pick-up number (the out-gate visit's main equipment).
	 */
	public static boolean isRevEmptyFlowExist(SubmitMissionDetailModel mission)
	{
		EquipmentDetailModel outGateEquipment = getOutGateEquipment(mission);
		return mission != null && mission.getTerminal() != null
				&& FGMEnum.TRUE.getValue().equalsIgnoreCase(mission.getTerminal().getIsRevEmptySupported())
				&& outGateEquipment != null
				&& FGMEnum.CONTAINER.getValue().equalsIgnoreCase(outGateEquipment.getEquipmentType())
				&& !CommonUtils.isAllNullOrEmpty(outGateEquipment.getPickupNumber());
	}

	/**
	 * The main equipment of the mission's out-gate visit (the visit with an id), or null.
	 */
	private static EquipmentDetailModel getOutGateEquipment(SubmitMissionDetailModel mission)
	{
		if (mission == null || mission.getVisits() == null)
		{
			return null;
		}
		EquipmentDetailModel equipment = null;
		// The last out-gate visit with an id wins. Out-gate visits without one, and all in-gate
		// visits, are ignored.
		for (VisitModel visit : mission.getVisits().getVisit())
		{
			if (FGMEnum.OUT_GATE.getValue().equals(visit.getType()) && !CommonUtils.isAllNullOrEmpty(visit.getId()))
			{
				equipment = getEquipmentDetailObject(getEquipmentList(visit));
			}
		}
		return equipment;
	}

	/* ----------------------------------------------------------------------------------------
	 * Equipment size
	 * ------------------------------------------------------------------------------------- */

	/**
	 * @return true when an equipment of the visit has no size yet.
	 */
	public static boolean isToShowEquipmentSizePopup(VisitModel visit)
	{
		for (EquipmentDetailModel equipment : getEquipmentList(visit))
		{
			if (equipment != null && CommonUtils.isAllNullOrEmpty(equipment.getLength()))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * The visit's sizes for the size dialog: each kind of equipment the visit has is allowed, with
	 * its current size (empty when unknown).
	 */
	public static EquipmentSizeModel getEquipmentSizeModel(VisitModel visit)
	{
		EquipmentSizeModel model = new EquipmentSizeModel();
		for (EquipmentDetailModel equipment : getEquipmentList(visit))
		{
			if (equipment == null)
			{
				continue;
			}
			String length = equipment.getLength() == null ? "" : equipment.getLength();
			String type = equipment.getEquipmentType();
			if (FGMEnum.CONTAINER.getValue().equalsIgnoreCase(type))
			{
				model.setContainerSizeAllow(true);
				model.setContainerLength(length);
			}
			else if (FGMEnum.TRAILER.getValue().equalsIgnoreCase(type))
			{
				model.setTrailerSizeAllow(true);
				model.setTrailerLength(length);
			}
			else if (isChassisType(type))
			{
				model.setChassisSizeAllow(true);
				model.setChassisLength(length);
			}
		}
		return model;
	}

	/**
	 * Writes the sizes chosen in the dialog into the visit's equipments and returns a copy of the
	 * visit (sharing those equipments) to send.
	 */
	public static VisitModel updateEquipmentSizeInVisit(VisitModel visit, EquipmentSizeModel sizeModel)
	{
		for (EquipmentDetailModel equipment : getEquipmentList(visit))
		{
			if (equipment == null)
			{
				continue;
			}
			String type = equipment.getEquipmentType();
			// A blank size from the dialog keeps the equipment's current length. CHASSIS and
			// CHASSIS_ONLY both take the chassis length.
			if (FGMEnum.CONTAINER.getValue().equalsIgnoreCase(type) && !CommonUtils.isAllNullOrEmpty(sizeModel.getContainerLength()))
			{
				equipment.setLength(sizeModel.getContainerLength());
			}
			else if (FGMEnum.TRAILER.getValue().equalsIgnoreCase(type) && !CommonUtils.isAllNullOrEmpty(sizeModel.getTrailerLength()))
			{
				equipment.setLength(sizeModel.getTrailerLength());
			}
			else if (isChassisType(type) && !CommonUtils.isAllNullOrEmpty(sizeModel.getChassisLength()))
			{
				equipment.setLength(sizeModel.getChassisLength());
			}
		}
		try
		{
			return (VisitModel) visit.clone();
		}
		catch (CloneNotSupportedException e)
		{
			// When the visit cannot be cloned, the same visit object is returned, with its sizes
			// already updated.
			return visit;
		}
	}

	/* ----------------------------------------------------------------------------------------
	 * Equipment id validation
	 * ------------------------------------------------------------------------------------- */

	/**
	 * Checks an equipment initial against its type: a container's initial is four letters ending
	 * in U, a chassis's four letters ending in Z, a trailer's two to four letters. A blank initial
	 * is left to the required-field checks and passes here.
	 */
	public static boolean isEquipmentInitialValid(String equipmentType, EditText initialField)
	{
		// A missing field reads as empty and so passes.
		String initial = initialField == null ? "" : initialField.getText().toString().trim();
		return isEquipmentInitialValid(equipmentType, initial);
	}

	private static boolean isEquipmentInitialValid(String equipmentType, String initial)
	{
		if (CommonUtils.isAllNullOrEmpty(initial))
		{
			return true;
		}
		// Uppercasing with Locale.US keeps the letter rules independent of the device language.
		// For example, "abcu" becomes "ABCU" and passes as a container, while "ABC1" fails. A
		// chassis needs a form like "ABCZ", and a trailer two to four letters, such as "AB".
		String value = initial.toUpperCase(Locale.US);
		if (FGMEnum.CONTAINER.getValue().equalsIgnoreCase(equipmentType))
		{
			return value.matches("[A-Z]{3}U");
		}
		if (isChassisType(equipmentType))
		{
			return value.matches("[A-Z]{3}Z");
		}
		if (FGMEnum.TRAILER.getValue().equalsIgnoreCase(equipmentType))
		{
			return value.matches("[A-Z]{2,4}");
		}
		// Other or unknown types accept one to four letters.
		return value.matches("[A-Z]{1,4}");
	}

	/**
	 * Builds the message for the equipment (and chassis, when its fields are given) whose initial
	 * does not fit its type, and marks those fields in error.
	 */
	public static String getInvalidEquipmentIdMessage(String equipmentType, EditText equipmentInitial,
			EditText equipmentNumber, EditText chassisInitial, EditText chassisNumber)
	{
		Context context = BaseApplication.getAppContext();
		StringBuilder message = new StringBuilder();
		if (!isEquipmentInitialValid(equipmentType, equipmentInitial))
		{
			message.append(context.getString(getInvalidInitialMessage(equipmentType)));
			markFieldsInError(equipmentInitial, equipmentNumber);
		}
		// The chassis initial is checked with the chassis rule, and only when the screen passes
		// chassis fields.
		if (chassisInitial != null && !isEquipmentInitialValid(FGMEnum.CHASSIS_ONLY.getValue(), chassisInitial))
		{
			if (message.length() > 0)
			{
				// A newline separates the two messages when both fields are wrong.
				message.append(getNewline(1));
			}
			message.append(context.getString(R.string.fgm_invalid_chassis_initial_message));
			markFieldsInError(chassisInitial, chassisNumber);
		}
		return message.toString();
	}

	private static int getInvalidInitialMessage(String equipmentType)
	{
		if (FGMEnum.CONTAINER.getValue().equalsIgnoreCase(equipmentType))
		{
			return R.string.fgm_invalid_container_initial_message;
		}
		if (FGMEnum.TRAILER.getValue().equalsIgnoreCase(equipmentType))
		{
			return R.string.fgm_invalid_trailer_initial_message;
		}
		// Chassis and any other type get the chassis message.
		return R.string.fgm_invalid_chassis_initial_message;
	}

	private static void markFieldsInError(EditText initial, EditText number)
	{
		if (initial != null)
		{
			initial.setBackgroundResource(R.drawable.ic_error_field_half);
		}
		if (number != null)
		{
			number.setBackgroundResource(R.drawable.ic_error_field);
		}
	}

	/**
	 * A booking number: letters and digits, up to fgm_booking_no_max_length.
	 */
	public static boolean isValidBookingNumber(String bookingNumber, Resources resources)
	{
		return isAlphanumeric(bookingNumber, resources.getInteger(R.integer.fgm_booking_no_max_length));
	}

	/**
	 * A pick-up number: letters and digits, up to fgm_pickup_no_max_length.
	 */
	public static boolean isValidPickUpNumber(String pickUpNumber, Resources resources)
	{
		return isAlphanumeric(pickUpNumber, resources.getInteger(R.integer.fgm_pickup_no_max_length));
	}

	private static boolean isAlphanumeric(String value, int maxLength)
	{
		// Length and characters are tested on the trimmed text. " AB12 " passes, while "AB-12",
		// "AB 12", null and blank fail.
		return !CommonUtils.isAllNullOrEmpty(value) && value.trim().length() <= maxLength
				&& value.trim().matches("[A-Za-z0-9]+");
	}

	/* ----------------------------------------------------------------------------------------
	 * Labels and texts
	 * ------------------------------------------------------------------------------------- */

	public static String getNewline(int count)
	{
		return repeat("\n", count);
	}

	public static String getSpace(int count)
	{
		return repeat(" ", count);
	}

	private static String repeat(String text, int count)
	{
		StringBuilder builder = new StringBuilder();
		// A count of zero or less gives an empty string.
		for (int i = 0; i < count; i++)
		{
			builder.append(text);
		}
		return builder.toString();
	}

	/**
	 * "Container ID", "Chassis ID" or "Trailer ID" for the equipment type.
	 */
	public static String getEquipmentIdLabel(Context context, String equipmentType)
	{
		if (FGMEnum.CONTAINER.getValue().equalsIgnoreCase(equipmentType))
		{
			return context.getString(R.string.fgm_ingate_container_id);
		}
		if (FGMEnum.TRAILER.getValue().equalsIgnoreCase(equipmentType))
		{
			return context.getString(R.string.fgm_ingate_trailer_id);
		}
		return context.getString(R.string.fgm_ingate_chassis_id);
	}

	/**
	 * "Container Size", "Chassis Size" or "Trailer Size" for the equipment type.
	 */
	public static String getEquipmentSizeLabel(Context context, String equipmentType)
	{
		if (FGMEnum.CONTAINER.getValue().equalsIgnoreCase(equipmentType))
		{
			return context.getString(R.string.fgm_container_size_label);
		}
		if (FGMEnum.TRAILER.getValue().equalsIgnoreCase(equipmentType))
		{
			return context.getString(R.string.fgm_trailer_size_label);
		}
		return context.getString(R.string.fgm_chassis_size_label);
	}

	/**
	 * "Load" for a loaded equipment ("true", any case), "Empty" otherwise.
	 */
	public static String getEquipmentLEStatus(String isLoaded)
	{
		// Boolean.valueOf is true only for "true" in any case, so null, "Y" or "1" show as empty.
		return CommonUtils.toCamelCase(Boolean.valueOf(isLoaded) ? "LOAD" : "EMPTY");
	}

	public static String getEquipmentSealsString(SealListModel seals, String separator)
	{
		if (seals == null || seals.getSeal() == null)
		{
			return "";
		}
		return join(getNonEmpty(seals.getSeal()), separator);
	}

	public static String getSealAsCommaSeperatedString(List<String> seals)
	{
		if (seals == null)
		{
			return "";
		}
		return join(getNonEmpty(seals), ", ");
	}

	/**
	 * The defect descriptions of the list, comma separated.
	 */
	public static String getEquipmentDefectsString(DefectCodeListModel defects)
	{
		return defects == null ? "" : getCodeListString(defects.getCode());
	}

	/**
	 * The defect descriptions, comma separated.
	 */
	public static String getCodeListString(List<DefectCodeDetailModel> codes)
	{
		List<String> descriptions = new ArrayList<String>();
		if (codes != null)
		{
			for (DefectCodeDetailModel code : codes)
			{
				if (code != null && !CommonUtils.isAllNullOrEmpty(code.getDescription()))
				{
					descriptions.add(code.getDescription());
				}
			}
		}
		return join(descriptions, ", ");
	}

	private static List<String> getNonEmpty(List<String> values)
	{
		List<String> result = new ArrayList<String>();
		// The list itself must not be null, since callers check that. Entries are kept trimmed.
		for (String value : values)
		{
			if (!CommonUtils.isAllNullOrEmpty(value))
			{
				result.add(value.trim());
			}
		}
		return result;
	}

	private static String join(List<String> values, String separator)
	{
		StringBuilder builder = new StringBuilder();
		for (String value : values)
		{
			// The separator goes only between values, so an empty list gives "" and one value
			// gives itself.
			if (builder.length() > 0)
			{
				builder.append(separator);
			}
			builder.append(value);
		}
		return builder.toString();
	}

	/**
	 * Confirmation text for saving a visit that has flags.
	 */
	public static String getFlagMessge(Context context, String flags)
	{
		// A null flag text is passed to the string resource as empty.
		return context.getString(R.string.fgm_flag_confirmation_message, flags == null ? "" : flags);
	}

	/* ----------------------------------------------------------------------------------------
	 * Flags and notifications
	 * ------------------------------------------------------------------------------------- */

	/**
	 * Gathers the flags of the visit and of its equipments into flagsMerged (one entry per flag
	 * text, listing the equipments it applies to) and sets the flag count. Flags the server marks
	 * NEW also become the visit's notifications, with their count.
	 */
	public static void filterFlagsNotifications(VisitModel visit)
	{
		if (visit == null)
		{
			return;
		}
		Map<String, FlagModel> merged = new LinkedHashMap<String, FlagModel>();
		List<FlagModel> notifications = new ArrayList<FlagModel>();
		if (visit.getFlags() != null && visit.getFlags().getFlags() != null)
		{
			for (FlagModel flag : visit.getFlags().getFlags())
			{
				addFlag(merged, notifications, flag, null);
			}
		}
		for (EquipmentDetailModel equipment : getEquipmentList(visit))
		{
			if (equipment == null || equipment.getFlags() == null || equipment.getFlags().getFlags() == null)
			{
				continue;
			}
			for (FlagModel flag : equipment.getFlags().getFlags())
			{
				addFlag(merged, notifications, flag, equipment);
			}
		}
		FlagListModel flagsMerged = new FlagListModel();
		// Entries keep the order in which their keys were first met: visit flags, then each
		// equipment's.
		flagsMerged.getFlags().addAll(merged.values());
		visit.setFlagsMerged(flagsMerged);
		// The count is of merged entries, not raw flags. The same flag on a container and its
		// chassis counts as 1.
		visit.setFlagCount(String.valueOf(merged.size()));

		NotificationListModel notificationList = new NotificationListModel();
		notificationList.getNotification().addAll(notifications);
		visit.setNotifications(notificationList);
		// Unlike the flag count, this counts every NEW flag before merging.
		visit.setNotificationCount(String.valueOf(notifications.size()));
	}

	private static void addFlag(Map<String, FlagModel> merged, List<FlagModel> notifications, FlagModel flag,
			EquipmentDetailModel equipment)
	{
		if (flag == null || CommonUtils.isAllNullOrEmpty(flag.getFlag()))
		{
			return;
		}
		// equipmentInitNo gets the id built from the initial and number, while equipmentId keeps
		// the equipment's own id field. getNotificationString and the flag list show the built
		// one.
		String equipmentId = equipment == null ? null
				: CommonUtils.getEquipmentId(equipment.getEquipmentInitial(), equipment.getEquipmentNumber());
		if (equipment != null)
		{
			// This writes into the server's flag object itself, not a copy. The notification added
			// below, and the merged entry built from this flag, carry these equipment fields.
			flag.setEquipmentId(equipment.getEquipmentId());
			flag.setEquipmentInitNo(equipmentId);
		}
		// Notifications are collected from the raw flags before merging. Two NEW flags with the
		// same text on two equipments stay two notifications, each naming its own equipment.
		if (FGMEnum.NEW.getValue().equalsIgnoreCase(flag.getFlagStatus()))
		{
			notifications.add(flag);
		}
		// Merge key is the trimmed flag text plus its type, so the same text raised as a blocker
		// and as a warning stays two entries. For example, "HOLD" with BLOCKER on two equipments
		// and "HOLD" with another type give two merged flags, not one or three.
		String key = flag.getFlag().trim() + "|" + (flag.getFlagType() == null ? "" : flag.getFlagType());
		FlagModel mergedFlag = merged.get(key);
		if (mergedFlag == null)
		{
			mergedFlag = new FlagModel();
			mergedFlag.setFlag(flag.getFlag().trim());
			mergedFlag.setFlagType(flag.getFlagType());
			mergedFlag.setFlagCode(flag.getFlagCode());
			mergedFlag.setFlagStatus(flag.getFlagStatus());
			mergedFlag.setFlagDesc(flag.getFlag().trim());
			// A merged entry keeps the code, status and equipment fields of the first flag seen
			// with its key. Later flags with the same key only extend flagCodeStr.
			mergedFlag.setEquipmentId(flag.getEquipmentId());
			mergedFlag.setEquipmentInitNo(flag.getEquipmentInitNo());
			mergedFlag.setFlagCodeStr(new StringBuilder());
			merged.put(key, mergedFlag);
		}
		// Each equipment id is added to the merged flag's list once, comma separated. For example,
		// the same flag on ABCU1234567 and XYZZ765432 gives "ABCU1234567, XYZZ765432". Visit-level
		// flags pass a null id and add nothing here.
		if (!CommonUtils.isAllNullOrEmpty(equipmentId) && mergedFlag.getFlagCodeStr().indexOf(equipmentId) < 0)
		{
			if (mergedFlag.getFlagCodeStr().length() > 0)
			{
				mergedFlag.getFlagCodeStr().append(", ");
			}
			mergedFlag.getFlagCodeStr().append(equipmentId);
		}
	}

	/**
	 * {@link #filterFlagsNotifications(VisitModel)} for every visit of a visit list.
	 */
	public static void filterFlagsNotification(List<VisitModel> visits)
	{
		if (visits == null)
		{
			return;
		}
		for (VisitModel visit : visits)
		{
			filterFlagsNotifications(visit);
		}
	}

	/**
	 * {@link #filterFlagsNotifications(VisitModel)} for every visit of the mission.
	 */
	public void filterFlagsNotificationForMission(SubmitMissionDetailModel mission)
	{
		if (mission != null && mission.getVisits() != null)
		{
			filterFlagsNotification(mission.getVisits().getVisit());
		}
	}

	/**
	 * @return the number of blocker flags of the list (0 for none or null).
	 */
	public static int getFlagsBlockerLength(FlagListModel flags)
	{
		int count = 0;
		if (flags != null && flags.getFlags() != null)
		{
			for (FlagModel flag : flags.getFlags())
			{
				if (flag != null && FGMEnum.BLOCKER.getValue().equalsIgnoreCase(flag.getFlagType()))
				{
					count++;
				}
			}
		}
		return count;
	}

	/**
	 * The flags as HTML, one per line, blockers first and in bold, each followed by the equipments
	 * it applies to.
	 */
	public static String getFlagsCombinedStringNonSpan(FlagListModel flags)
	{
		if (flags == null || flags.getFlags() == null)
		{
			return "";
		}
		// Sorting a copy leaves the order of the caller's list unchanged.
		List<FlagModel> ordered = new ArrayList<FlagModel>(flags.getFlags());
		Collections.sort(ordered, new Comparator<FlagModel>()
		{
			@Override
			public int compare(FlagModel first, FlagModel second)
			{
				boolean firstBlocker = FGMEnum.BLOCKER.getValue().equalsIgnoreCase(first.getFlagType());
				boolean secondBlocker = FGMEnum.BLOCKER.getValue().equalsIgnoreCase(second.getFlagType());
				// Collections.sort is stable, so blockers move to the top while each group keeps
				// the visit-then-equipment order built by filterFlagsNotifications.
				return firstBlocker == secondBlocker ? 0 : (firstBlocker ? -1 : 1);
			}
		});
		StringBuilder builder = new StringBuilder();
		for (FlagModel flag : ordered)
		{
			if (flag == null || CommonUtils.isAllNullOrEmpty(flag.getFlag()))
			{
				continue;
			}
			// Flag text and equipment ids are escaped, so a "<" or "&" from the server shows as
			// text and cannot open a tag inside the bold markup.
			String text = Html.escapeHtml(flag.getFlag());
			if (flag.getFlagCodeStr() != null && flag.getFlagCodeStr().length() > 0)
			{
				text = text + " (" + Html.escapeHtml(flag.getFlagCodeStr().toString()) + ")";
			}
			if (FGMEnum.BLOCKER.getValue().equalsIgnoreCase(flag.getFlagType()))
			{
				text = "<b>" + text + "</b>";
			}
			builder.append(text).append(HTML_LINE_BREAK);
		}
		return builder.toString();
	}

	/**
	 * {@link #getFlagsCombinedStringNonSpan(FlagListModel)} as styled text, or null for no flags.
	 */
	public static Spanned getFlagsCombinedString(FlagListModel flags)
	{
		String html = getFlagsCombinedStringNonSpan(flags);
		// The last line break is removed so the styled text has no empty line at the end.
		if (html.endsWith(HTML_LINE_BREAK))
		{
			html = html.substring(0, html.length() - HTML_LINE_BREAK.length());
		}
		return html.length() == 0 ? null : Html.fromHtml(html);
	}

	/**
	 * The visit's notifications as HTML lines "EQUIPMENT ID: flag".
	 */
	public static String getNotificationString(VisitModel visit)
	{
		StringBuilder builder = new StringBuilder();
		if (visit != null && visit.getNotifications() != null)
		{
			for (FlagModel notification : visit.getNotifications().getNotification())
			{
				if (builder.length() > 0)
				{
					builder.append(HTML_LINE_BREAK);
				}
				// Visit-level flags normally carry no equipment id, so they are shown without the
				// bold prefix.
				if (!CommonUtils.isAllNullOrEmpty(notification.getEquipmentInitNo()))
				{
					builder.append("<b>").append(Html.escapeHtml(notification.getEquipmentInitNo())).append("</b>: ");
				}
				builder.append(Html.escapeHtml(notification.getFlag()));
			}
		}
		return builder.toString();
	}

	/**
	 * The error codes of a mission notification, comma separated.
	 */
	public static String getNotificationErrorCode(MqttNotificationResponseModel notificationModel)
	{
		List<String> codes = new ArrayList<String>();
		if (notificationModel != null && notificationModel.getErrorCodeAndMsgList() != null)
		{
			for (MqttNotificationErrorModel error : notificationModel.getErrorCodeAndMsgList())
			{
				if (error != null && !CommonUtils.isAllNullOrEmpty(error.getErrorCode()))
				{
					codes.add(error.getErrorCode());
				}
			}
		}
		return join(codes, ", ");
	}

	/**
	 * Turns the errors of a return status into a mission notification for the error screen: its
	 * description is the errors' text and its error list their codes and messages.
	 */
	public static MqttNotificationResponseModel getNotificationModelFromReturnStatus(ReturnStatus returnStatus)
	{
		MqttNotificationResponseModel notificationModel = new MqttNotificationResponseModel();
		List<MqttNotificationErrorModel> errors = new ArrayList<MqttNotificationErrorModel>();
		// With no errors, the notification gets an empty error list, and its description falls
		// back to the return message as in getErrorFromFGMResponse.
		if (checkErrorInFGMResponse(returnStatus))
		{
			for (ReturnErrorDetail detail : returnStatus.getReturnErrors().getError())
			{
				MqttNotificationErrorModel error = new MqttNotificationErrorModel();
				error.setErrorCode(detail.getErrorCode());
				error.setErrorMessage(detail.getErrorMessage());
				errors.add(error);
			}
		}
		notificationModel.setErrorCodeAndMsgList(errors);
		notificationModel.setDescription(getErrorFromFGMResponse(returnStatus));
		return notificationModel;
	}

	/* ----------------------------------------------------------------------------------------
	 * Return status and faults
	 * ------------------------------------------------------------------------------------- */

	/**
	 * @return true when the return status lists at least one error.
	 */
	public static boolean checkErrorInFGMResponse(ReturnStatus returnStatus)
	{
		// A present but empty error list counts as no error.
		return returnStatus != null && returnStatus.getReturnErrors() != null
				&& returnStatus.getReturnErrors().getError() != null
				&& !returnStatus.getReturnErrors().getError().isEmpty();
	}

	/**
	 * @return true when one of the errors comes from the terminal's gate operating system.
	 */
	public static boolean isGosErrorPresent(ReturnStatus returnStatus)
	{
		if (!checkErrorInFGMResponse(returnStatus))
		{
			return false;
		}
		for (ReturnErrorDetail detail : returnStatus.getReturnErrors().getError())
		{
			if (detail != null && GOS_ERROR_TYPE.equalsIgnoreCase(detail.getErrorType()))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * @return true when the server refused the visit because one already exists.
	 */
	public static boolean isVisitAlreadyExistError(ReturnStatus returnStatus)
	{
		if (returnStatus == null)
		{
			return false;
		}
		// The return code is checked first, then each error's code after trimming, so " 0111 " in
		// an error also matches.
		if (VISIT_ALREADY_EXIST_CODE.equals(returnStatus.getReturnCode()))
		{
			return true;
		}
		if (checkErrorInFGMResponse(returnStatus))
		{
			for (ReturnErrorDetail detail : returnStatus.getReturnErrors().getError())
			{
				if (detail != null && detail.getErrorCode() != null
						&& VISIT_ALREADY_EXIST_CODE.equals(detail.getErrorCode().trim()))
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * The messages of the gate operating system's errors, one per line.
	 */
	public static String getGOSErrorFromFGMResponse(ReturnStatus returnStatus)
	{
		return getErrorMessages(returnStatus, true, null);
	}

	/**
	 * The messages of the errors (other than the gate operating system's), one per line; the
	 * return message when no error has one.
	 */
	public static String getErrorFromFGMResponse(ReturnStatus returnStatus)
	{
		return getErrorFromFGMResponse(returnStatus, null);
	}

	/**
	 * As {@link #getErrorFromFGMResponse(ReturnStatus)}, leaving out the errors whose code is in
	 * ignoredCodes (they are not failures for the caller). Empty when nothing is left.
	 */
	public static String getErrorFromFGMResponse(ReturnStatus returnStatus, List<String> ignoredCodes)
	{
		String message = getErrorMessages(returnStatus, false, ignoredCodes);
		// The return message is used only when there is no error list at all, the return code is
		// not "0", and the return code is not in ignoredCodes. When errors exist but all are
		// skipped (ignored, GOS or blank), the result stays empty. For example, one error with
		// code "X" and ignoredCodes ["X"] gives "".
		if (message.length() == 0 && returnStatus != null && !checkErrorInFGMResponse(returnStatus)
				&& !"0".equals(returnStatus.getReturnCode())
				&& (ignoredCodes == null || !ignoredCodes.contains(returnStatus.getReturnCode()))
				&& !CommonUtils.isAllNullOrEmpty(returnStatus.getReturnMessage()))
		{
			message = returnStatus.getReturnMessage();
		}
		return message;
	}

	private static String getErrorMessages(ReturnStatus returnStatus, boolean isGos, List<String> ignoredCodes)
	{
		List<String> messages = new ArrayList<String>();
		if (checkErrorInFGMResponse(returnStatus))
		{
			for (ReturnErrorDetail detail : returnStatus.getReturnErrors().getError())
			{
				// The `!= isGos` test keeps only GOS errors when isGos is true and only the other
				// errors when it is false. Errors with no message, or with an ignored (trimmed)
				// code, are skipped.
				if (detail == null || CommonUtils.isAllNullOrEmpty(detail.getErrorMessage())
						|| GOS_ERROR_TYPE.equalsIgnoreCase(detail.getErrorType()) != isGos
						|| (ignoredCodes != null && detail.getErrorCode() != null
								&& ignoredCodes.contains(detail.getErrorCode().trim())))
				{
					continue;
				}
				// Repeated messages are shown once, in the order they first appear.
				if (!messages.contains(detail.getErrorMessage()))
				{
					messages.add(detail.getErrorMessage());
				}
			}
		}
		return join(messages, getNewline(1));
	}

	/**
	 * The message of a user-management fault, or null when the fault carries none.
	 */
	public static String getFaultMessage(Context context, FaultModel faultModel)
	{
		if (faultModel == null || faultModel.getDetail() == null
				|| faultModel.getDetail().getUsermanagServiceFault() == null)
		{
			return null;
		}
		String details = faultModel.getDetail().getUsermanagServiceFault().getDetails();
		// A blank details text is returned as null.
		return CommonUtils.isAllNullOrEmpty(details) ? null : details;
	}

	/* ----------------------------------------------------------------------------------------
	 * Requests and lists
	 * ------------------------------------------------------------------------------------- */

	/**
	 * The validate-mission request for the visit, as JSON.
	 */
	public static JSONObject getValidateMissionRequestObject(String cdl, String userId, VisitModel visit)
	{
		ValidateMissionRequestModel requestModel = new ValidateMissionRequestModel();
		requestModel.getValidateMissionVisitRequest().setCdl(cdl);
		requestModel.getValidateMissionVisitRequest().setUserId(userId);
		requestModel.getValidateMissionVisitRequest().setVisit(visit);
		return JsonUtils.getJsonObject(requestModel);
	}

	/**
	 * Sorts the states by country then name and marks the first state of each country to show the
	 * country heading. Entries without a state code are dropped.
	 */
	public static void filterCDLStateList(List<CDLStateDetailModel> states)
	{
		if (states == null)
		{
			return;
		}
		// Walking backwards keeps the indexes of unvisited entries valid while removing.
		for (int i = states.size() - 1; i >= 0; i--)
		{
			if (states.get(i) == null || CommonUtils.isAllNullOrEmpty(states.get(i).getCdlStateCode()))
			{
				states.remove(i);
			}
		}
		Collections.sort(states, new Comparator<CDLStateDetailModel>()
		{
			@Override
			public int compare(CDLStateDetailModel first, CDLStateDetailModel second)
			{
				// Null countries and states sort as empty, so they come first. Comparison ignores
				// case.
				int country = nullToEmpty(first.getCdlCountry()).compareToIgnoreCase(nullToEmpty(second.getCdlCountry()));
				return country != 0 ? country
						: nullToEmpty(first.getCdlState()).compareToIgnoreCase(nullToEmpty(second.getCdlState()));
			}
		});
		String country = null;
		for (CDLStateDetailModel state : states)
		{
			String stateCountry = nullToEmpty(state.getCdlCountry());
			// A heading is shown on the first entry and wherever the country changes, ignoring
			// case. For example, countries [CA, CA, US] give true, false, true.
			state.setToShowHeader(country == null || !country.equalsIgnoreCase(stateCountry));
			country = stateCountry;
		}
	}

	private static String nullToEmpty(String value)
	{
		return value == null ? "" : value;
	}

	/**
	 * Sorts the terminals (favourites first, then by name) and sets the list headings: "My
	 * terminals" over the favourites, "Other terminals" over the rest.
	 */
	public static void setupTerminalList(Context context, List<TerminalDetailModel> terminals)
	{
		if (terminals == null)
		{
			return;
		}
		// The headings go on the first favourite and the first non-favourite met. They sit over
		// their groups only when the sort keeps each group together.
		Collections.sort(terminals);
		boolean isFavouriteHeadingSet = false;
		boolean isOtherHeadingSet = false;
		for (TerminalDetailModel terminal : terminals)
		{
			// Every entry is reset first, so selections and headings from an earlier call do not
			// remain.
			terminal.setIsChecked(FGMEnum.FALSE.getValue());
			terminal.setIsToShowHeading(FGMEnum.FALSE.getValue());
			terminal.setHeadingText(null);
			// isFavourite is a string; only "true" in any case counts as a favourite.
			if (Boolean.valueOf(terminal.getIsFavourite()))
			{
				if (!isFavouriteHeadingSet)
				{
					terminal.setIsToShowHeading(FGMEnum.TRUE.getValue());
					terminal.setHeadingText(context.getString(R.string.fgm_ingate_my_terminals));
					isFavouriteHeadingSet = true;
				}
			}
			else if (!isOtherHeadingSet)
			{
				terminal.setIsToShowHeading(FGMEnum.TRUE.getValue());
				terminal.setHeadingText(context.getString(R.string.fgm_ingate_other_terminals));
				isOtherHeadingSet = true;
			}
		}
	}

	/**
	 * Sorts the trucking companies (favourites first, then by name) and sets the list headings.
	 */
	public static void setupSCACsList(Context context, List<SCACDetail> companies)
	{
		if (companies == null)
		{
			return;
		}
		// The headings rely on this sort keeping favourites and others in two runs, as for
		// terminals.
		Collections.sort(companies);
		boolean isFavouriteHeadingSet = false;
		boolean isOtherHeadingSet = false;
		for (SCACDetail company : companies)
		{
			company.setIsChecked(FGMEnum.FALSE.getValue());
			company.setIsToShowHeading(FGMEnum.FALSE.getValue());
			company.setHeadingText(null);
			if (Boolean.valueOf(company.getIsFavourite()))
			{
				if (!isFavouriteHeadingSet)
				{
					company.setIsToShowHeading(FGMEnum.TRUE.getValue());
					company.setHeadingText(context.getString(R.string.fgm_gototerminal_my_trucking_companies));
					isFavouriteHeadingSet = true;
				}
			}
			else if (!isOtherHeadingSet)
			{
				company.setIsToShowHeading(FGMEnum.TRUE.getValue());
				company.setHeadingText(context.getString(R.string.fgm_gototerminal_other_trucking_companies));
				isOtherHeadingSet = true;
			}
		}
	}

	/**
	 * The five views of a container (or trailer) the driver marks defects on: front and rear
	 * upright, top and both sides landscape.
	 */
	public static List<GoToTerminalMarkDefectModel> getGoToTerminalDefectsList(Context context, boolean isTrailer)
	{
		String topLabel = context.getString(isTrailer ? R.string.fgm_gototerminal_defects_trailer_label
				: R.string.fgm_gototerminal_defects_container_label);
		List<GoToTerminalMarkDefectModel> list = new ArrayList<GoToTerminalMarkDefectModel>();
		// The list order is the order the views are offered in. Left and Right share the side
		// image and layout and differ only in name.
		list.add(getDefectModel(topLabel, "Front", false, R.drawable.fgm_defect_front_small,
				R.layout.fgm_gototerminal_defect_view_front));
		list.add(getDefectModel(topLabel, "Rear", false, R.drawable.fgm_defect_rear_small,
				R.layout.fgm_gototerminal_defect_view_rear));
		list.add(getDefectModel(topLabel, "Top", true, R.drawable.fgm_defect_top_small,
				R.layout.fgm_gototerminal_defect_view_top));
		list.add(getDefectModel(topLabel, "Left", true, R.drawable.fgm_defect_side_small,
				R.layout.fgm_gototerminal_defect_view_side));
		list.add(getDefectModel(topLabel, "Right", true, R.drawable.fgm_defect_side_small,
				R.layout.fgm_gototerminal_defect_view_side));
		return list;
	}

	private static GoToTerminalMarkDefectModel getDefectModel(String topLabel, String name, boolean isHorizontal,
			int imageSmall, int defectView)
	{
		GoToTerminalMarkDefectModel model = new GoToTerminalMarkDefectModel();
		model.setTopLabel(topLabel);
		model.setName(name);
		model.setHorizontal(isHorizontal);
		model.setImageSmall(imageSmall);
		model.setDefectView(defectView);
		return model;
	}

	/* ----------------------------------------------------------------------------------------
	 * Views and input
	 * ------------------------------------------------------------------------------------- */

	/**
	 * Touching anywhere outside a text field hides the soft keyboard.
	 */
	public static void setupUI(final Activity activity, View view)
	{
		if (view == null)
		{
			return;
		}
		// Text fields are skipped so touching one keeps the keyboard up. Returning false lets each
		// view still handle the touch itself.
		if (!(view instanceof EditText))
		{
			view.setOnTouchListener(new View.OnTouchListener()
			{
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					hideSoftKeyboard(activity);
					return false;
				}
			});
		}
		if (view instanceof ViewGroup)
		{
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
			{
				setupUI(activity, group.getChildAt(i));
			}
		}
	}

	private static void hideSoftKeyboard(Activity activity)
	{
		// Hiding needs the focused view's window token; with nothing focused the keyboard is left
		// alone.
		View focused = activity.getCurrentFocus();
		if (focused != null)
		{
			InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (manager != null)
			{
				manager.hideSoftInputFromWindow(focused.getWindowToken(), 0);
			}
		}
	}

	/**
	 * Delete pressed in an empty number field moves to the end of the initial field before it.
	 */
	public void setDeleteButtonPressListener(final EditText initialField, final EditText numberField)
	{
		if (initialField == null || numberField == null)
		{
			return;
		}
		numberField.setOnKeyListener(new View.OnKeyListener()
		{
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event)
			{
				// Only the key-down event acts, so one press moves focus once. Returning true
				// keeps the empty number field from handling the delete.
				if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
						&& numberField.getText().length() == 0)
				{
					initialField.requestFocus();
					// The cursor goes to the end so the next delete removes the initial's last
					// character.
					initialField.setSelection(initialField.getText().length());
					return true;
				}
				return false;
			}
		});
	}

	/**
	 * Limits the field to maxLength letters and digits.
	 */
	public static void setMaxLengthAndRestrictSpecialCharacter(EditText editText, int maxLength)
	{
		// setFilters replaces any filters already on the field, including a length limit set in
		// the layout.
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength), getCharacterFilter(false) });
	}

	/**
	 * Limits the field to maxLength letters, digits and spaces.
	 */
	public static void setMaxLengthAndRestrictSpecialCharacterWithSpace(EditText editText, int maxLength)
	{
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength), getCharacterFilter(true) });
	}

	private static InputFilter getCharacterFilter(final boolean isSpaceAllowed)
	{
		return new InputFilter()
		{
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
			{
				StringBuilder kept = new StringBuilder();
				boolean isChanged = false;
				for (int i = start; i < end; i++)
				{
					char character = source.charAt(i);
					// Character.isLetterOrDigit also accepts non-ASCII letters and digits, such as
					// "é".
					if (Character.isLetterOrDigit(character) || (isSpaceAllowed && character == ' '))
					{
						kept.append(character);
					}
					else
					{
						isChanged = true;
					}
				}
				// Returning null keeps the typed text as is. Otherwise the text minus the rejected
				// characters replaces it; for example, pasting "AB-1" inserts "AB1".
				return isChanged ? kept.toString() : null;
			}
		};
	}

	/* ----------------------------------------------------------------------------------------
	 * Device
	 * ------------------------------------------------------------------------------------- */

	/**
	 * @return true when the GPS location provider is switched on.
	 */
	public static boolean isGPSProviderEnabled()
	{
		LocationManager locationManager = (LocationManager) BaseApplication.getAppContext()
				.getSystemService(Context.LOCATION_SERVICE);
		return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
	}

	/**
	 * Shows a non-cancelable dialog with the message and two buttons and returns it.
	 */
	public static AlertDialog showGPSDialog(Activity activity, String message, String positiveButton,
			String negativeButton, DialogInterface.OnClickListener positiveListener,
			DialogInterface.OnClickListener negativeListener)
	{
		AlertDialog dialog = new AlertDialog.Builder(activity).setMessage(message).setCancelable(false)
				.setPositiveButton(positiveButton, positiveListener)
				.setNegativeButton(negativeButton, negativeListener).create();
		dialog.show();
		return dialog;
	}

	/**
	 * The mission barcode, sent as Base64 image bytes, as a bitmap (null when absent or unreadable).
	 */
	public static Bitmap getBitmapFromByteArray(String base64Image)
	{
		if (CommonUtils.isAllNullOrEmpty(base64Image))
		{
			return null;
		}
		try
		{
			// Base64.decode throws IllegalArgumentException on bad input. BitmapFactory returns
			// null for bytes that are not an image, so both cases give null.
			byte[] bytes = Base64.decode(base64Image, Base64.DEFAULT);
			return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		}
		catch (IllegalArgumentException e)
		{
			Log.e(LOG_TAG, "getBitmapFromByteArray : " + e.getMessage());
			return null;
		}
	}

	/**
	 * Appends a time-stamped line to the XGate log file in the application's files folder.
	 */
	public static void writeLogInFile(String message)
	{
		Context context = BaseApplication.getAppContext();
		if (context == null)
		{
			return;
		}
		// A new formatter per call, since SimpleDateFormat must not be shared between threads.
		// Locale.US keeps the digits ASCII.
		String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
		FileWriter writer = null;
		try
		{
			// The true flag appends, so earlier lines are kept across calls.
			writer = new FileWriter(new File(context.getFilesDir(), LOG_FILE_NAME), true);
			writer.write(time + " " + message + "\n");
		}
		catch (IOException e)
		{
			Log.e(LOG_TAG, "writeLogInFile : " + e.getMessage());
		}
		finally
		{
			// The writer is closed even when the write fails. A close failure is only logged.
			if (writer != null)
			{
				try
				{
					writer.close();
				}
				catch (IOException e)
				{
					Log.e(LOG_TAG, "writeLogInFile : " + e.getMessage());
				}
			}
		}
	}
}
