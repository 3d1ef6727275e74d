/*
 * Static helpers for the plant switch and claims screens, in a class that cannot be instantiated.
 * One helper guards leaving a screen: it asks for confirmation and clears cached plant switch data
 * when a previous date model is cached and the prior screen title is an inventory status or
 * location title. Another group maps a car mark to a car type image initial and resolves the
 * matching drawable resource id. The rest decide whether a diagram or picture is required from the
 * cached sub-event and switch categories, look up inventory by equipment id, and classify reject
 * sub-events and intermodal container or trailer marks.
 */
package com.lorrovik.shipcsx.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.common.AbstractBaseActivity;
import com.lorrovik.shipcsx.activity.common.BaseActivityDelegate;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.claims.enums.ClaimsManagementModule;
import com.lorrovik.shipcsx.model.enums.CarType;
import com.lorrovik.shipcsx.model.plantswitch.InventoryByInventoryStatusModel;
import com.lorrovik.shipcsx.model.plantswitch.SwitchCategoriesInfoModel;

import java.util.Collection;

public class PlantSwitchUtils {
	
	private static final String LOG_TAG = PlantSwitchUtils.class.getName();

	private PlantSwitchUtils() {
		// to prevent instantiation
	}

	/**
	 * Shows the data retention loss alert or finishes the activity.
	 */
	public static void showDataRetentionLossAlertOrFinish(final AbstractBaseActivity callerActivity) {
		// The previous screen's title, read from the delegate, decides whether leaving this screen
		// would discard entered data.
		String previousTitle = BaseActivityDelegate.getPreviousTitle();
		Log.d(LOG_TAG, "previousTitle " + previousTitle);
		final CacheManager cacheManager = CacheManager.getInstance();
		// The alert appears only when a previous date model is cached and the previous title
		// equals one of five localized titles. Any other title, or no cached model, finishes the
		// activity at once.
		if (cacheManager.getFromCache("PLANT_SWITCH_PREVIOUS_DATE_MODEL") != null
				&& (callerActivity.getString(R.string.inventory_status_industry).equals(previousTitle)
						|| callerActivity.getString(R.string.inventory_status_lead).equals(previousTitle)
						|| callerActivity.getString(R.string.inventory_status_en_route).equals(previousTitle)
						|| callerActivity.getString(R.string.inventory_status_yard).equals(previousTitle)
						|| callerActivity.getString(R.string.location).equals(previousTitle))) {
			callerActivity.showDataRetentionLoseAlert(new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// On confirmation, the cached date model, switch categories and junction
					// eligibility entries are removed and all image directories deleted before
					// finishing, so the next entry into the flow starts empty.
					cacheManager.removeFromCache("PLANT_SWITCH_PREVIOUS_DATE_MODEL");
					cacheManager.removeFromCache("PLANT_SWITCH_SWITCH_CATEGORIES");
					cacheManager.removeFromCache("plant_switch_customer_tp_junction_eligibility");
					MediaStorageUtils.removeAllImageDirectories();
					callerActivity.finish();
				}
			});
		} else {
			callerActivity.finish();
		}
	}

	/**
	 * Returns the image name initial of the car type derived from the car mark and,
	 * for intermodal container and trailer marks, the claims module value.
	 */
	public static String getCarDiagramNameInitial(String carMark, String claimModuleValue) {
		// The mark must be non-null with at least three characters, since the first and third
		// characters are read directly. Matching is case-sensitive, so lowercase letters fall to
		// the default FLAT.
		CarType carType = null;
		char firstLetterOfCarMark = carMark.charAt(0);
		char digit3OfCarMark = carMark.charAt(2);
		switch (firstLetterOfCarMark) {
			case 'T':
				carType = CarType.TANK_CAR;
				break;
			case 'F':
				// Worked example: "FA5" has first letter F and third character 5, giving
				// BULKHEAD_FLAT; "FA1" gives FLAT.
				if (digit3OfCarMark == '5' || digit3OfCarMark == '4' || digit3OfCarMark == '8' || digit3OfCarMark == '9') {
					carType = CarType.BULKHEAD_FLAT;
				} else {
					carType = CarType.FLAT;
				}
				break;
			case 'E':
				if (digit3OfCarMark == '4') {
					carType = CarType.GONDOLA_COIL_STEEL;
				} else {
					carType = CarType.GONDOLA_FLAT_BOTTOM;
				}
				break;
			case 'G':
				carType = CarType.GONDOLA_FLAT_BOTTOM;
				break;
			case 'H':
			case 'K':
				carType = CarType.HOPPER;
				break;
			case 'A':
			case 'B':
			case 'R':
				carType = CarType.BOXCAR;
				break;
			case 'L':
				// For L marks the third character decides: 4 or 7 gives BOXCAR, 2 gives
				// BULKHEAD_FLAT, and any other character gives FLAT.
				switch (digit3OfCarMark) {
					case '4':
					case '7':
						carType = CarType.BOXCAR;
						break;
					case '2':
						carType = CarType.BULKHEAD_FLAT;
						break;
					case '0':
					case '9':
						carType = CarType.FLAT;
						break;
					default:
						carType = CarType.FLAT;
						break;
				}
				break;
			case 'J':
				carType = CarType.HYBRID_COAL_TUB;
				break;
			case 'C':
				carType = CarType.COVERED_HOPPER;
				break;
			case 'Q':
				carType = CarType.INTERMODAL_SPINE_CAR;
				break;
			case 'S':
				carType = CarType.INTERMODAL_WELL_CAR;
				break;
			case 'V':
				carType = CarType.AUTO_RACK;
				break;
			// Z and U marks get intermodal types only when the claims module value equals
			// REPORT_LOST_DAMAGE's value, ignoring case. An empty value or any other module gives
			// FLAT.
			case 'Z':
				if (!CommonUtils.isAllNullOrEmpty(claimModuleValue)
						&& claimModuleValue.equalsIgnoreCase(ClaimsManagementModule.REPORT_LOST_DAMAGE.getValue())) {
							carType = CarType.INTERMODAL_TRAILER;
				} else carType = CarType.FLAT;
					break;
			case 'U':
				if (!CommonUtils.isAllNullOrEmpty(claimModuleValue)
						&& claimModuleValue.equalsIgnoreCase(ClaimsManagementModule.REPORT_LOST_DAMAGE.getValue())) {
						carType = CarType.INTERMODAL_CONTAINER;
				} else carType = CarType.FLAT;
					break;
			default:
				carType = CarType.FLAT;
				break;
		}
		// Fallback to FLAT if no branch set a type.
		if (carType == null) {
			carType = CarType.FLAT;
		}
		return carType.getCarImageNameInitial();
	}
	
	/**
	 * Gets the resource id of the car diagram drawable.
	 * @param context context to use.
	 * @param carMark car mark to use.
	 * @param diagramSuffix suffix appended to the diagram name.
	 * @param claimModuleValue claims module value used for intermodal marks.
	 * @return resource id of the diagram drawable.
	 */
	public static int getCarDiagramId(Context context, String carMark, String diagramSuffix, String claimModuleValue) {
		// The name is the drawable_path string, then the type initial, an underscore and the
		// suffix. getIdentifier is called with a null default type, so drawable_path must carry
		// the resource type, and Android returns 0 when no such resource exists.
		StringBuffer fileName = new StringBuffer(context.getString(R.string.drawable_path))
			.append(getCarDiagramNameInitial(carMark, claimModuleValue)).append('_').append(diagramSuffix);
		return context.getResources().getIdentifier(fileName.toString(), null, context.getPackageName());
	}
	
	/**
	 * Only the pull-reject dirty and mechanical sub-events can require a diagram, and each uses
	 * its own RD or RM settings. Any other sub-event, including none cached, returns false. A
	 * matching sub-event needs the switch categories to be cached.
	 */
	public static boolean isDiagramMandatory(Activity activity) {
		final String selectedSubEvent = (String) CacheManager.getInstance().getFromCache(
                "PLANT_SWITCH_SELECTED_SUB_EVENT");
		SwitchCategoriesInfoModel switchCategoriesInfoModel = (SwitchCategoriesInfoModel)CacheManager.getInstance().getFromCache("PLANT_SWITCH_SWITCH_CATEGORIES");
		final String rejectDirty = activity.getString(R.string.plant_switch_select_sub_event_pull_reject_empty_dirty);
		final String rejectMechanical = activity.getString(R.string.plant_switch_select_sub_event_pull_reject_empty_mechanical);
		if (rejectDirty.equals(selectedSubEvent)) {
			return switchCategoriesInfoModel.getDiagramRD().isImageMandatory();
		} else if (rejectMechanical.equals(selectedSubEvent)) {
			return switchCategoriesInfoModel.getDiagramRM().isImageMandatory();
		}
		return false;
	}
	
	/**
	 * Same decision as isDiagramMandatory, but it reads the picture settings instead of the
	 * diagram settings.
	 */
	public static boolean isPictureMandatory(Activity activity) {
		final String selectedSubEvent = (String) CacheManager.getInstance().getFromCache(
                "PLANT_SWITCH_SELECTED_SUB_EVENT");
		SwitchCategoriesInfoModel switchCategoriesInfoModel = (SwitchCategoriesInfoModel)CacheManager.getInstance().getFromCache("PLANT_SWITCH_SWITCH_CATEGORIES");
		final String rejectDirty = activity.getString(R.string.plant_switch_select_sub_event_pull_reject_empty_dirty);
		final String rejectMechanical = activity.getString(R.string.plant_switch_select_sub_event_pull_reject_empty_mechanical);
		if (rejectDirty.equals(selectedSubEvent)) {
			return switchCategoriesInfoModel.getPictureRD().isImageMandatory();
		} else if (rejectMechanical.equals(selectedSubEvent)) {
			return switchCategoriesInfoModel.getPictureRM().isImageMandatory();
		}
		return false;
	}
	
	/**
	 * Linear scan returning the first item whose equipment id equals the search id. It returns
	 * null for an empty or null collection or when nothing matches. equals is called on each
	 * item's id, so every item needs a non-null id.
	 */
	public static InventoryByInventoryStatusModel getInventory(final Collection<InventoryByInventoryStatusModel> collection, final String equipmentIdToSearch) {
		if (!CommonUtils.isCollectionNullOrEmpty(collection)) {
			for (InventoryByInventoryStatusModel inventory : collection) {
				if (inventory.getEquipmentID().getEquipmentId().equals(equipmentIdToSearch)) {
					return inventory;
				}
			}
		}
		return null;	
	}
	
	/**
	 * Lead flow compares raw codes RD and RM. Other flows compare against the localized reject
	 * dirty and mechanical labels. A value failing the isAllNullOrEmpty check returns false.
	 */
	public static boolean isRejectSubEvent(Context context, String selectedSubEvent, boolean isLeadFlow) {
		if (!CommonUtils.isAllNullOrEmpty(selectedSubEvent)) {
			if (isLeadFlow) {
				return "RD".equals(selectedSubEvent) || "RM".equals(selectedSubEvent);
			} else {
				return (selectedSubEvent.equals(context.getString(R.string.plant_switch_select_sub_event_pull_reject_empty_dirty)) ||
						selectedSubEvent.equals(context.getString(R.string.plant_switch_select_sub_event_pull_reject_empty_mechanical)));
			}
		}
		return false;
	}
	
	/**
	 * Checks the same U and Z first letters that getCarDiagramNameInitial maps to the intermodal
	 * container and trailer types. A mark failing the isAllNullOrEmpty check returns false.
	 */
	public static boolean isIntermodalContainerTrailer (String carMark) {
		if ( ! CommonUtils.isAllNullOrEmpty(carMark) ) {
			char number = carMark.charAt(0);
			return number == 'U'  || number == 'Z';
		}
		return false;
	}
}
