/*
 * Builds and renders the per-equipment input forms for the plant switch screens. Which fields
 * appear, and whether each is mandatory or optional, depends on the selected event and sub-event,
 * the cached customer profiles and each inventory item's current values. The constructor reads the
 * cached profiles and derives the inventory statuses. createUserInputs then turns each inventory
 * item into a model of mandatory and optional field models. addAllInputFields inflates one row per
 * visible field model, and the listeners on those rows write user edits back into the same field
 * models.
 */
package com.lorrovik.shipcsx.util;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorrovik.shipcsx.R;
import com.lorrovik.shipcsx.activity.plantswitch.CommoditySearchActivity;
import com.lorrovik.shipcsx.activity.plantswitch.PlantSwitchMarkDefectActivity;
import com.lorrovik.shipcsx.adapter.LabelValueAdapter;
import com.lorrovik.shipcsx.common.LabelValuePair;
import com.lorrovik.shipcsx.constants.ServerConstants;
import com.lorrovik.shipcsx.manager.cache.CacheManager;
import com.lorrovik.shipcsx.model.common.LabelValuePairImpl;
import com.lorrovik.shipcsx.model.plantswitch.CustomerProfileModel;
import com.lorrovik.shipcsx.model.plantswitch.InventoryByInventoryStatusModel;
import com.lorrovik.shipcsx.model.plantswitch.JunctionTableModel;
import com.lorrovik.shipcsx.model.plantswitch.PlantSwitchEquipmentAllInputsModel;
import com.lorrovik.shipcsx.model.plantswitch.PlantSwitchEquipmentSingleInputModel;
import com.lorrovik.shipcsx.model.plantswitch.PlantSwitchEquipmentSingleInputModel.FIELD_TYPE;
import com.lorrovik.shipcsx.model.plantswitch.SpotModel;
import com.lorrovik.shipcsx.model.plantswitch.TrackInformationResponseModel;
import com.lorrovik.shipcsx.model.plantswitch.TrackModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps per-screen state: the event and sub-event are fixed at construction, while track maps and
 * junctions can be replaced through setters between builds of the forms.
 */
public class PlantSwitchEquipmentHelper {

	/**
	 * Inventory level from the main customer profile; stays 1 when no profile is cached, and only
	 * a value of 2 makes the from track input mandatory in addTracks.
	 */
	private int mInventoryLevel = 1;
	/**
	 * Inventory level from the alternate location profile; stays -1 when none is cached, so the to
	 * track input is then never made mandatory by level.
	 */
	private int mAlternateLocationInventoryLevel = -1;
	private LayoutInflater inflater;
	/**
	 * String resource ID of the selected event; every event switch in this class compares against
	 * it, so the forms always follow the event given at construction.
	 */
	private final int mSelectedEventResId;
	private final String mSelectedSubEvent;
	/**
	 * Maximum input lengths read from integer resources; getEditTextInputField applies them to
	 * spot, track and remarks edit texts respectively.
	 */
	private final int mSpotCharLength;
	private final int mTrackCharLength;
	private final int mRemarksCharLength;
	/**
	 * Inventory status codes for the selected event, filled once by setRetrievedInventoryInfo and
	 * returned as the same list by getInventoryStatuses.
	 */
	private List<String> mInventoryStatuses;
	/**
	 * Set only for the appropriate event and for some pull sub-events; stays null otherwise.
	 */
	private String mCurrentLoadEmptyStatus;
	/**
	 * True when the main profile's master type delivery code is "L". For the intra-district event
	 * it removes "L" from the statuses and drops the load/empty, commodity and from inputs.
	 */
	private boolean mIsMTDCodeL = false;
	/**
	 * Junctions offered in the forwarding road spinner. addForwardingRoad iterates this list
	 * directly, so it must be set through setCustomerTPJunctions before a loaded-other pull input
	 * is built.
	 */
	private List<JunctionTableModel> mCustomerTPJunctions;
	private CacheManager cacheManager;
	/**
	 * Track lists keyed by inventory status code. A missing key gives null in addTracks, which
	 * then falls back to a free-text track field.
	 */
	private Map<String, List<TrackModel>> mFromTracks;
	private Map<String, List<TrackModel>> mToTracks;
	private Map<String, TrackInformationResponseModel> mTrackInformation;

	/**
	 * Starts with empty track maps, so until setFromTracks or setToTracks supplies data, every
	 * track input is built as an edit text.
	 */
	public PlantSwitchEquipmentHelper(Activity callerActivity, int selectedEventResId, String selectedSubEvent) {
		inflater = callerActivity.getLayoutInflater();
		// Without a cached profile the defaults stay in place: level 1, and mIsMTDCodeL false.
		if (CacheManager.getInstance().getFromCache("CUSTOMER_PROFILE") != null) {
			CustomerProfileModel profileModel = (CustomerProfileModel) CacheManager.getInstance()
					.getFromCache("CUSTOMER_PROFILE");
			mInventoryLevel = profileModel.getInventoryLevelQuantity();
			if ("L".equals(profileModel.getMasterTypeDeliveryCode())) {
				mIsMTDCodeL = true;
			}
		}

		if (CacheManager.getInstance().getFromCache("ALTERNATE_LOCATION_CUSTOMER_PROFILE") != null) {
			CustomerProfileModel profileModel = (CustomerProfileModel) CacheManager.getInstance()
					.getFromCache("ALTERNATE_LOCATION_CUSTOMER_PROFILE");
			mAlternateLocationInventoryLevel = profileModel.getInventoryLevelQuantity();
		}

		Resources resources = callerActivity.getResources();
		mSpotCharLength = resources.getInteger(R.integer.spot_char_length);
		mTrackCharLength = resources.getInteger(R.integer.track_char_length);
		mRemarksCharLength = resources.getInteger(R.integer.edit_text_max_char_limit);

		this.mSelectedEventResId = selectedEventResId;
		this.mSelectedSubEvent = selectedSubEvent;
		mFromTracks = new HashMap<String, List<TrackModel>>();
		mToTracks = new HashMap<String, List<TrackModel>>();
		mTrackInformation = new HashMap<String, TrackInformationResponseModel>();
		// Must run after the profile reads above, because the intra-district case reads
		// mIsMTDCodeL.
		setRetrievedInventoryInfo(callerActivity);
		// Used only by the mark defect button listener when it hands the inventory item to the
		// next screen.
		cacheManager = CacheManager.getInstance();
	}

	/**
	 * Keys each built input model by equipment ID. If two items share an ID, the later one
	 * replaces the earlier in the map, and an empty collection gives an empty map.
	 */
	public Map<String, PlantSwitchEquipmentAllInputsModel> createUserInputs(Activity callerActivity,
			Collection<InventoryByInventoryStatusModel> mInventoryList) {
		Map<String, PlantSwitchEquipmentAllInputsModel> allInputs = new HashMap<String, PlantSwitchEquipmentAllInputsModel>();
		for (InventoryByInventoryStatusModel inventoryItem : mInventoryList) {
			allInputs.put(inventoryItem.getEquipmentID().getEquipmentId(), createUserInput(callerActivity, inventoryItem));
		}
		return allInputs;
	}

	/**
	 * Chooses the status codes and, for some events, the current load/empty status. For pull, the
	 * sub-event is compared with resource strings: the pull empty sub-event gives "L", and the
	 * reject dirty, reject other and empty not used sub-events give "E". Any other pull sub-event
	 * leaves the status null. Events without a case get an empty status list.
	 */
	private void setRetrievedInventoryInfo(Activity callerActivity) {
		mInventoryStatuses = new ArrayList<String>();
		switch (mSelectedEventResId) {
		case R.string.plant_switch_event_appropriate:
			mCurrentLoadEmptyStatus = "L";
			mInventoryStatuses.add("I");
			mInventoryStatuses.add("L");
			break;
		case R.string.plant_switch_event_intra_district:
			mInventoryStatuses.add("I");
			// "L" is added only when the profile's delivery code is not "L".
			if (!mIsMTDCodeL) {
				mInventoryStatuses.add("L");
			}
			break;
		case R.string.plant_switch_event_intra_plant:
			mInventoryStatuses.add("I");
			mInventoryStatuses.add("L");
			break;
		case R.string.plant_switch_event_place:
			mInventoryStatuses.add("E");
			mInventoryStatuses.add("Y");
			break;
		case R.string.plant_switch_event_off_spot:
			mInventoryStatuses.add("I");
			break;
		case R.string.plant_switch_event_pull:
			mInventoryStatuses.add("I");
			mInventoryStatuses.add("L");
			if (callerActivity.getString(R.string.plant_switch_select_sub_event_pull_empty).equals(mSelectedSubEvent)) {
				mCurrentLoadEmptyStatus = "L";
			}
			else if (callerActivity.getString(R.string.plant_switch_select_sub_event_pull_reject_empty_dirty).equals(mSelectedSubEvent)) {
				mCurrentLoadEmptyStatus = "E";
			}
			else if (callerActivity.getString(R.string.plant_switch_select_sub_event_pull_reject_empty_other).equals(mSelectedSubEvent)) {
				mCurrentLoadEmptyStatus = "E";
			}
			else if (callerActivity.getString(R.string.plant_switch_select_sub_event_pull_empty_not_used).equals(mSelectedSubEvent)) {
				mCurrentLoadEmptyStatus = "E";
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Fills a missing load/empty status on the inventory item itself, from its current status, so
	 * the load/empty spinner and the "L" checks in the pull inputs see a value; the item is
	 * changed in place. Events without a case below, such as the appropriate event, yield a model
	 * whose two lists are empty.
	 */
	public PlantSwitchEquipmentAllInputsModel createUserInput(Activity callerActivity,
			InventoryByInventoryStatusModel inventory) {
		if(CommonUtils.isAllNullOrEmpty(inventory.getLoadEmptyStatus())){
			inventory.setLoadEmptyStatus(inventory.getCurrentLoadEmptyStatus());
		}
		
		List<PlantSwitchEquipmentSingleInputModel> allMandatoryFields = new ArrayList<PlantSwitchEquipmentSingleInputModel>();
		List<PlantSwitchEquipmentSingleInputModel> allOptionalFields = new ArrayList<PlantSwitchEquipmentSingleInputModel>();
		switch (mSelectedEventResId) {
		case R.string.plant_switch_event_intra_district:
			addIntraDistrictEventUserInputs(callerActivity, inventory, allMandatoryFields, allOptionalFields);
			break;
		case R.string.plant_switch_event_off_spot:
			addOffSpotEventUserInputs(callerActivity, inventory, allMandatoryFields, allOptionalFields);
			break;
		case R.string.plant_switch_event_intra_plant:
			addIntraPlantEventUserInputs(callerActivity, inventory, allMandatoryFields, allOptionalFields);
			break;
		case R.string.plant_switch_event_place:
			addPlaceEventUserInputs(callerActivity, inventory, allMandatoryFields, allOptionalFields);
			break;
		case R.string.plant_switch_event_pull:
			addPullEventUserInputs(callerActivity, inventory, allMandatoryFields, allOptionalFields);
			break;
		default:
			break;
		}

		PlantSwitchEquipmentAllInputsModel allInputs = new PlantSwitchEquipmentAllInputsModel();
		allInputs.setMandatoryFields(allMandatoryFields);
		allInputs.setOptionalFields(allOptionalFields);
		return allInputs;
	}

	/**
	 * When mIsMTDCodeL is true, only the to track and to spot inputs are added. Otherwise the
	 * load/empty spinner, commodity, from track and from spot come first. The order of the adds is
	 * the order the rows appear in addAllInputFields.
	 */
	private void addIntraDistrictEventUserInputs(Activity callerActivity, InventoryByInventoryStatusModel inventory,
			List<PlantSwitchEquipmentSingleInputModel> allMandatoryFields,
			List<PlantSwitchEquipmentSingleInputModel> allOptionalFields) {
		if (!mIsMTDCodeL) {
			// Mandatory
			addRequestedLoadEmpty(callerActivity, allMandatoryFields, inventory.getLoadEmptyStatus());
			addSTCC(callerActivity, allMandatoryFields, inventory.getIntraTerminalStandardTransportationCommodityCode());
			// From
			addTracks(callerActivity, mFromTracks.get(inventory.getInventoryStatus()),
					R.string.plant_switch_select_equipment_from_track_label, inventory.getFromTrack(),
					allMandatoryFields, allOptionalFields);

			addFromSpot(callerActivity, allOptionalFields, inventory.getFromSpot());
		}
		// To
		addTracks(callerActivity, mToTracks.get(inventory.getInventoryStatus()),
				R.string.plant_switch_select_equipment_to_track_label, inventory.getToTrack(), allMandatoryFields,
				allOptionalFields);
		addToSpot(callerActivity, allOptionalFields, inventory.getToSpot());
	}

	/**
	 * Off spot asks only for the requested load/empty status, which is always mandatory.
	 */
	private void addOffSpotEventUserInputs(Activity callerActivity, InventoryByInventoryStatusModel inventory,
			List<PlantSwitchEquipmentSingleInputModel> allMandatoryFields,
			List<PlantSwitchEquipmentSingleInputModel> allOptionalFields) {
		addRequestedLoadEmpty(callerActivity, allMandatoryFields, inventory.getLoadEmptyStatus());
	}

	/**
	 * Both tracks are added before both spots, and addTracks makes both tracks mandatory for this
	 * event regardless of inventory level.
	 */
	private void addIntraPlantEventUserInputs(Activity callerActivity, InventoryByInventoryStatusModel inventory,
			List<PlantSwitchEquipmentSingleInputModel> allMandatoryFields,
			List<PlantSwitchEquipmentSingleInputModel> allOptionalFields) {
		addRequestedLoadEmpty(callerActivity, allMandatoryFields, inventory.getLoadEmptyStatus());
		// From
		addTracks(callerActivity, mFromTracks.get(inventory.getInventoryStatus()),
				R.string.plant_switch_select_equipment_from_track_label, inventory.getFromTrack(), allMandatoryFields,
				allOptionalFields);
		// To
		addTracks(callerActivity, mToTracks.get(inventory.getInventoryStatus()),
				R.string.plant_switch_select_equipment_to_track_label, inventory.getToTrack(), allMandatoryFields,
				allOptionalFields);
		addFromSpot(callerActivity, allOptionalFields, inventory.getFromSpot());
		// To
		addToSpot(callerActivity, allOptionalFields, inventory.getToSpot());
	}

	/**
	 * Place asks only for the destination. Whether the to track is mandatory depends on the
	 * alternate location inventory level.
	 */
	private void addPlaceEventUserInputs(Activity callerActivity, InventoryByInventoryStatusModel inventory,
			List<PlantSwitchEquipmentSingleInputModel> allMandatoryFields,
			List<PlantSwitchEquipmentSingleInputModel> allOptionalFields) {
		addTracks(callerActivity, mToTracks.get(inventory.getInventoryStatus()),
				R.string.plant_switch_select_equipment_to_track_label, inventory.getToTrack(), allMandatoryFields,
				allOptionalFields);
		addToSpot(callerActivity, allOptionalFields, inventory.getToSpot());
	}

	/**
	 * Picks reason and remarks inputs by matching the sub-event against resource strings, then
	 * always adds from track and from spot. Remarks are mandatory for the dirty and mechanical
	 * rejects but optional for the other reject. Both loaded sub-events add the ll pull spinner
	 * only when the item's load/empty status is "L". The loaded-other case also adds forwarding
	 * road and commodity before it.
	 */
	private void addPullEventUserInputs(Activity callerActivity, InventoryByInventoryStatusModel inventory,
			List<PlantSwitchEquipmentSingleInputModel> allMandatoryFields,
			List<PlantSwitchEquipmentSingleInputModel> allOptionalFields) {
		// Based on sub-event
		if (callerActivity.getString(R.string.plant_switch_select_sub_event_pull_reject_empty_dirty).equals(mSelectedSubEvent)) {
			allMandatoryFields.add(new PlantSwitchEquipmentSingleInputModel(FIELD_TYPE.SPINNER, callerActivity.getString(R.string.plant_switch_select_equipment_reason_label),
							getRejectDirtyReasons(callerActivity), inventory.getReason()));
			// Built with a label only; getEditTextInputField gives it the remarks length limit by
			// matching this label.
			allMandatoryFields.add(new PlantSwitchEquipmentSingleInputModel(FIELD_TYPE.EDIT_TEXT, callerActivity.getString(R.string.plant_switch_select_equipment_remarks_label)));
			addMarkDefectButton(callerActivity, allMandatoryFields, allOptionalFields);
		}
		else if (callerActivity.getString(R.string.plant_switch_select_sub_event_pull_reject_empty_mechanical).equals(mSelectedSubEvent)) {
			allMandatoryFields.add(new PlantSwitchEquipmentSingleInputModel(FIELD_TYPE.SPINNER, callerActivity.getString(R.string.plant_switch_select_equipment_reason_label),
							getRejectMechanicalReasons(callerActivity), inventory.getReason()));
			allMandatoryFields.add(new PlantSwitchEquipmentSingleInputModel(FIELD_TYPE.EDIT_TEXT, callerActivity.getString(R.string.plant_switch_select_equipment_remarks_label)));
			addMarkDefectButton(callerActivity, allMandatoryFields, allOptionalFields);
		}
		else if (callerActivity.getString(R.string.plant_switch_select_sub_event_pull_reject_empty_other).equals(
				mSelectedSubEvent)) {
			allMandatoryFields.add(new PlantSwitchEquipmentSingleInputModel(FIELD_TYPE.SPINNER, callerActivity.getString(R.string.plant_switch_select_equipment_reason_label),
							getRejectOtherReasons(callerActivity), inventory.getReason()));
			allOptionalFields.add(new PlantSwitchEquipmentSingleInputModel(FIELD_TYPE.EDIT_TEXT, callerActivity.getString(R.string.plant_switch_select_equipment_remarks_label)));
		}
		else if (callerActivity.getString(R.string.plant_switch_select_sub_event_pull_loaded_csx).equals(mSelectedSubEvent)) {
			if ("L".equals(inventory.getLoadEmptyStatus())) {
				addLLPullSubEvents(callerActivity, allMandatoryFields, inventory);
			}			
		}
		else if (callerActivity.getString(R.string.plant_switch_select_sub_event_pull_loaded_other).equals(mSelectedSubEvent)) {
			addForwardingRoad(callerActivity, allMandatoryFields, inventory);
			addSTCC(callerActivity, allMandatoryFields, inventory.getIntraTerminalStandardTransportationCommodityCode());
			if ("L".equals(inventory.getLoadEmptyStatus())) {
				addLLPullSubEvents(callerActivity, allMandatoryFields, inventory);
			}			
		}

		// From
		addTracks(callerActivity, mFromTracks.get(inventory.getInventoryStatus()),
				R.string.plant_switch_select_equipment_from_track_label, inventory.getFromTrack(), allMandatoryFields,
				allOptionalFields);
		addFromSpot(callerActivity, allOptionalFields, inventory.getFromSpot());
	}

	/**
	 * The button is mandatory when PlantSwitchUtils reports that either a diagram or a picture is
	 * mandatory; otherwise it goes to the optional list.
	 */
	private void addMarkDefectButton(Activity callerActivity,
			List<PlantSwitchEquipmentSingleInputModel> allMandatoryFields,
			List<PlantSwitchEquipmentSingleInputModel> allOptionalFields) {
		PlantSwitchEquipmentSingleInputModel markDefectInputItem = new PlantSwitchEquipmentSingleInputModel(FIELD_TYPE.BUTTON);
		if (PlantSwitchUtils.isDiagramMandatory(callerActivity) || PlantSwitchUtils.isPictureMandatory(callerActivity)) {
			allMandatoryFields.add(markDefectInputItem);
		} else {
			allOptionalFields.add(markDefectInputItem);
		}
	}

	/**
	 * A null spot gives the field a null initial text; the spot is always optional.
	 */
	private void addFromSpot(Activity callerActivity, List<PlantSwitchEquipmentSingleInputModel> allOptionalFields,
			SpotModel fromSpot) {
		String fromSpotName = null;
		if (fromSpot != null) {
			fromSpotName = fromSpot.getSpotName();
		}
		PlantSwitchEquipmentSingleInputModel fromSpotInputItem = new PlantSwitchEquipmentSingleInputModel(
				FIELD_TYPE.EDIT_TEXT, callerActivity.getString(R.string.plant_switch_select_equipment_from_spot_label),
				fromSpotName);
		allOptionalFields.add(fromSpotInputItem);
	}

	/**
	 * Intra plant and off spot always place the track input in the mandatory list. For other
	 * events, the from track follows mInventoryLevel and any other label follows
	 * mAlternateLocationInventoryLevel, and only a level of 2 makes it mandatory. Example: a pull
	 * from track with main level 2 is mandatory, while a place to track with no alternate profile
	 * (-1) is optional.
	 */
	private void addTracks(Activity callerActivity, List<TrackModel> allTracks, int trackLabelResId,
			TrackModel selectedTrackObj, List<PlantSwitchEquipmentSingleInputModel> allMandatoryFields,
			List<PlantSwitchEquipmentSingleInputModel> allOptionalFields) {
		List<PlantSwitchEquipmentSingleInputModel> destAllFields;
		if (mSelectedEventResId == R.string.plant_switch_event_intra_plant
				|| mSelectedEventResId == R.string.plant_switch_event_off_spot) {
			destAllFields = allMandatoryFields;
		} else {
			boolean isInventoryStation = trackLabelResId == R.string.plant_switch_select_equipment_from_track_label;
			if (isInventoryStation ? mInventoryLevel == 2 : mAlternateLocationInventoryLevel == 2) {
				destAllFields = allMandatoryFields;
			} else {
				destAllFields = allOptionalFields;
			}
		}

		// The spinner preselects by track ID, while the edit text fallback is prefilled with the
		// track name.
		String selectedTrackId = null;
		String selectedTrackName = null;
		if (selectedTrackObj != null) {
			selectedTrackId = selectedTrackObj.getTrackIdentifier();
			selectedTrackName = selectedTrackObj.getTrackName();
		}

		// Each track becomes a pair with its name as label and its identifier as value, kept in
		// list order.
		List<LabelValuePairImpl> allTracksPair = new ArrayList<LabelValuePairImpl>();
		if (allTracks != null) {
			for (TrackModel trackModel : allTracks) {
				allTracksPair.add(new LabelValuePairImpl(trackModel.getTrackName(), trackModel.getTrackIdentifier()));
			}
		}

		// A null list and an empty list both end in the edit text branch.
		if (allTracksPair.isEmpty()) {
			// No track data, so add manual edit text box
			addTrackEditField(callerActivity, destAllFields, trackLabelResId, selectedTrackName);
		} else {
			destAllFields.add(new PlantSwitchEquipmentSingleInputModel(FIELD_TYPE.SPINNER, callerActivity
					.getString(trackLabelResId), allTracksPair, selectedTrackId, true));
		}
	}

	private void addTrackEditField(Activity callerActivity, List<PlantSwitchEquipmentSingleInputModel> destAllFields,
			int trackLabelResId, String selectedTrackName) {
		destAllFields.add(new PlantSwitchEquipmentSingleInputModel(FIELD_TYPE.EDIT_TEXT, callerActivity
				.getString(trackLabelResId), selectedTrackName));
	}

	private void addToSpot(Activity callerActivity, List<PlantSwitchEquipmentSingleInputModel> allOptionalFields,
			SpotModel toSpot) {
		String toSpotName = null;
		if (toSpot != null) {
			toSpotName = toSpot.getSpotName();
		}
		PlantSwitchEquipmentSingleInputModel toSpotInputItem = new PlantSwitchEquipmentSingleInputModel(
				FIELD_TYPE.EDIT_TEXT, callerActivity.getString(R.string.plant_switch_select_equipment_to_spot_label),
				toSpotName);
		allOptionalFields.add(toSpotInputItem);
	}

	/**
	 * Options come from ServerConstants.LOAD_EMPTY_STATUS, with the key as value and the resource
	 * string as label, in the map's iteration order. defaultSelection is passed to the model as
	 * the preselection.
	 */
	private void addRequestedLoadEmpty(Activity callerActivity,
			List<PlantSwitchEquipmentSingleInputModel> allMandatoryFields, String defaultSelection) {
		List<LabelValuePairImpl> requestedLoadEmptyOptions = new ArrayList<LabelValuePairImpl>();
		for (Map.Entry<String, Integer> optionEntry : ServerConstants.LOAD_EMPTY_STATUS.entrySet()) {
			String label = callerActivity.getString(optionEntry.getValue());
			String value = optionEntry.getKey();
			requestedLoadEmptyOptions.add(new LabelValuePairImpl(label, value));
		}
		PlantSwitchEquipmentSingleInputModel equipmentReqLabelValueItem = new PlantSwitchEquipmentSingleInputModel(
				FIELD_TYPE.SPINNER, callerActivity.getString(R.string.plant_switch_select_equipment_requested_load_empty),
				requestedLoadEmptyOptions, defaultSelection);
		allMandatoryFields.add(equipmentReqLabelValueItem);
	}

	/**
	 * Label example: road "AB", city "Town" and state "ST" give "AB - Town, ST". With no city it
	 * gives "AB, ST", and with neither city nor state just "AB". The value is the terminal profile
	 * junction name, and the item's forward switch junction code is the preselection.
	 */
	private void addForwardingRoad(Activity callerActivity,
			List<PlantSwitchEquipmentSingleInputModel> allMandatoryFields, InventoryByInventoryStatusModel inventory) {
		List<LabelValuePairImpl> forwardingRoadOptions = new ArrayList<LabelValuePairImpl>();
		for (final JunctionTableModel junction : mCustomerTPJunctions) {
			StringBuilder labelStringBuilder = new StringBuilder();
			labelStringBuilder.append(junction.getRoadCode());
			if (!CommonUtils.isAllNullOrEmpty(junction.getJunctionCityName())) {
				labelStringBuilder.append(" - ").append(junction.getJunctionCityName());
			}
			if (!CommonUtils.isAllNullOrEmpty(junction.getJunctionStateCode())) {
				labelStringBuilder.append(", ").append(junction.getJunctionStateCode());
			}
			forwardingRoadOptions.add(new LabelValuePairImpl(labelStringBuilder.toString(), junction
					.getTerminalProfileJunctionName()));
		}

		PlantSwitchEquipmentSingleInputModel forwardingRoadLabelValueItem = new PlantSwitchEquipmentSingleInputModel(
				FIELD_TYPE.SPINNER, callerActivity.getString(R.string.plant_switch_select_equipment_forwarding_road_label),
				forwardingRoadOptions, inventory.getForwardSwitchTPJunctionCode());
		allMandatoryFields.add(forwardingRoadLabelValueItem);
	}

	private void addLLPullSubEvents(Activity callerActivity,
			List<PlantSwitchEquipmentSingleInputModel> allMandatoryFields, InventoryByInventoryStatusModel inventory) {
		PlantSwitchEquipmentSingleInputModel llPullSpinnerItem = new PlantSwitchEquipmentSingleInputModel(
				FIELD_TYPE.SPINNER, callerActivity.getString(R.string.plant_switch_select_equipment_ll_pull_sub_event_label),
				getLLPullSubevents(callerActivity), inventory.getReason());
		allMandatoryFields.add(llPullSpinnerItem);
	}

	/**
	 * The commodity is held as a one-element list built from the code alone.
	 * getClickableTextInputField shows its label and sends its value as the search string.
	 */
	private void addSTCC(Activity callerActivity, List<PlantSwitchEquipmentSingleInputModel> allMandatoryFields,
			String stcc) {
		List<LabelValuePairImpl> stccLabelValue = new ArrayList<LabelValuePairImpl>();
		stccLabelValue.add(new LabelValuePairImpl(stcc));
		PlantSwitchEquipmentSingleInputModel stccLabelValueItem = new PlantSwitchEquipmentSingleInputModel(
				FIELD_TYPE.TEXT_CLICKABLE, callerActivity.getString(R.string.plant_switch_select_equipment_commodity_label),
				stccLabelValue);
		allMandatoryFields.add(stccLabelValueItem);
	}

	/**
	 * Removes existing children first, so repeated calls rebuild the rows instead of appending.
	 * Hidden field models get no view, which is how addStccForRequetstedLoaded removes the
	 * commodity row once the list is rebuilt.
	 */
	public void addAllInputFields(final Activity callerActivity, ViewGroup parentView,
			List<PlantSwitchEquipmentSingleInputModel> allFields, final InventoryByInventoryStatusModel inventory,
			final PlantSwitchEquipmentAllInputsModel mUserInputs, final BaseAdapter listAdapter) {
		parentView.removeAllViews();
		for (int i = 0; i < allFields.size(); i++) {
			PlantSwitchEquipmentSingleInputModel singleInputItem = allFields.get(i);
			if (singleInputItem.isVisible()) {
				addInputField(callerActivity, parentView, singleInputItem, inventory, mUserInputs, listAdapter);
			}
		}
	}

	/**
	 * Dispatches on the field type to the matching row builder and attaches the result to
	 * parentView.
	 */
	private void addInputField(Activity callerActivity, ViewGroup parentView,
			PlantSwitchEquipmentSingleInputModel singleInputItem, final InventoryByInventoryStatusModel inventory,
			final PlantSwitchEquipmentAllInputsModel mUserInputs, final BaseAdapter listAdapter) {
		View viewToBeAdded = null;
		String label = singleInputItem.getLabel();
		switch (singleInputItem.getType()) {
		case EDIT_TEXT:
			viewToBeAdded = getEditTextInputField(callerActivity, singleInputItem, label);
			break;
		case TEXT_CLICKABLE:
			viewToBeAdded = getClickableTextInputField(callerActivity, inventory, singleInputItem);
			break;
		case SPINNER:
			viewToBeAdded = getSpinnerInputField(callerActivity, singleInputItem, label, mUserInputs, listAdapter);
			break;
		case BUTTON:
			viewToBeAdded = getButtonInputField(callerActivity, inventory);
			break;
		default:
			break;
		}
		parentView.addView(viewToBeAdded);
	}

	/*
	 * Mark defect data is kept on the inventory item itself, which is handed
	 * over to the mark defect screen through the cache
	 */
	private View getButtonInputField(final Activity callerActivity, final InventoryByInventoryStatusModel inventory) {
		// Inflated without a parent; addInputField attaches it to the container.
		View buttonLayout = inflater.inflate(R.layout.text_button_view, null);
		Button buttonRight = (Button) buttonLayout.findViewById(R.id.button_right);
		// Highlight button if mark defect data exists
		if (inventory.getCachedInventoryData().isDefectMarked()) {
			buttonRight.setBackgroundResource(R.drawable.bg_button_mark_defect);
		}
		buttonRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent markDefectActivityIntent = new Intent(callerActivity, PlantSwitchMarkDefectActivity.class);
				// Stored before startActivityForResult so the cache entry exists when the mark
				// defect screen starts. Request code 501 identifies the result in the caller's
				// onActivityResult.
				cacheManager.putToCache("PLANT_SWITCH_INVENTORY", inventory);
				callerActivity.startActivityForResult(markDefectActivityIntent, 501);
				// Called right after starting the activity so that the modal animation applies to
				// that transition.
				callerActivity.overridePendingTransition(R.anim.modal_activity_open_enter,
						R.anim.modal_activity_open_exit);
			}
		});
		buttonRight.setText(R.string.plant_switch_mark_defect_title);
		return buttonLayout;
	}

	/** TextView + Clickable for stcc */
	private View getClickableTextInputField(final Activity callerActivity,
			final InventoryByInventoryStatusModel inventory, final PlantSwitchEquipmentSingleInputModel inputField) {
		// Tapping anywhere on the row opens commodity search with the equipment ID and the current
		// commodity value. The chosen commodity returns through the caller's onActivityResult with
		// request code 101, not through this helper.
		View selectedEquipmentMainLayout = inflater.inflate(R.layout.plant_switch_select_equipment_commodity_item,
				null);
		selectedEquipmentMainLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent openCommoditySearch = new Intent(callerActivity, CommoditySearchActivity.class);
				openCommoditySearch.putExtra("EXTRA_ITEM_EQUIPMENT_ID", inventory.getEquipmentID()
						.getEquipmentId());
				openCommoditySearch.putExtra("EXTRA_SEARCH_STRING", inputField
						.getSelectedLabelVaue().getValue());
				callerActivity.startActivityForResult(openCommoditySearch, 101);
			}
		});
		TextView tvStcc = (TextView) selectedEquipmentMainLayout.findViewById(R.id.tv_stcc);
		tvStcc.setText(inputField.getSelectedLabelVaue().getLabel());
		return selectedEquipmentMainLayout;
	}

	/** TextView + EditText: For spot, track and remarks */
	private View getEditTextInputField(Activity callerActivity,
			final PlantSwitchEquipmentSingleInputModel inputField, String label) {
		View editTextLayout = inflater.inflate(R.layout.text_edit_view, null);
		TextView tvLeft = (TextView) editTextLayout.findViewById(R.id.tv_left);
		tvLeft.setText(label);
		EditText etRight = (EditText) editTextLayout.findViewById(R.id.et_right);
		// Limits are chosen by comparing the shown label with resource strings, so a label
		// matching none of them gets no length limit here. Spot fields are also restricted to
		// numeric input.
		if (label.equals(callerActivity.getString(R.string.plant_switch_select_equipment_from_spot_label))
				|| label.equals(callerActivity.getString(R.string.plant_switch_select_equipment_to_spot_label))) {
			CommonUtils.setMaxLength(etRight, mSpotCharLength);
			etRight.setInputType(InputType.TYPE_CLASS_NUMBER);
		} else if (label.equals(callerActivity.getString(R.string.plant_switch_select_equipment_from_track_label))
				|| label.equals(callerActivity.getString(R.string.plant_switch_select_equipment_to_track_label))) {
			CommonUtils.setMaxLength(etRight, mTrackCharLength);
		} else if (label.equals(callerActivity.getString(R.string.plant_switch_select_equipment_remarks_label))) {
			CommonUtils.setMaxLength(etRight, mRemarksCharLength);
		}
		// The text is set before the watcher is attached, so the initial value does not trigger
		// setTextValue.
		etRight.setText(inputField.getSelectedLabelVaue().getValue());
		etRight.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Every change stores the trimmed text into the model; for example, " 12 " is
				// stored as "12".
				inputField.setTextValue(s.toString().trim());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}

		});

		return editTextLayout;
	}

	/** TextView + Spinner */
	private View getSpinnerInputField(final Activity callerActivity,
			final PlantSwitchEquipmentSingleInputModel inputField, String label,
			final PlantSwitchEquipmentAllInputsModel mUserInputs, final BaseAdapter listAdapter) {
		View spinnerLayout = inflater.inflate(R.layout.text_spinner_view, null);
		TextView tvLeft = (TextView) spinnerLayout.findViewById(R.id.tv_left);
		tvLeft.setText(label);
		final Spinner spinnerRight = (Spinner) spinnerLayout.findViewById(R.id.spinner_right);
		LabelValueAdapter spinnerAdapter = new LabelValueAdapter<>(callerActivity,
				inputField.getDropDownOptions());
		spinnerRight.setSelection(inputField.getDropDownSelectedPosition());
		spinnerRight.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			// Counter kept per spinner listener. The first selection callback after setup
			// reapplies the model's stored position and returns, so neither the model nor the
			// commodity visibility changes then. Later callbacks store the new position and run
			// the commodity visibility check.
			int clickCount = 0;

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				clickCount++;
				if (clickCount == 1) {
					spinnerRight.setSelection(inputField.getDropDownSelectedPosition());
					return;
				}
				inputField.setDropDownSelectedPosition(position);
				addStccForRequetstedLoaded(callerActivity, inputField, mUserInputs, listAdapter);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		spinnerRight.setAdapter(spinnerAdapter);
		return spinnerLayout;
	}

	/**
	 * Acts only for the intra-district event, and only when the changed spinner is the requested
	 * load/empty one. It finds the first mandatory field labelled as commodity, shows it when the
	 * selected option's label equals the load string, and hides it for any other option. The
	 * adapter is notified only when visibility actually flips, and a null adapter just skips
	 * notification.
	 */
	private void addStccForRequetstedLoaded(Activity callerActivity,
			PlantSwitchEquipmentSingleInputModel triggeredInputField, final PlantSwitchEquipmentAllInputsModel mUserInputs,
			BaseAdapter listAdapter) {
		if (mSelectedEventResId == R.string.plant_switch_event_intra_district) {
			LabelValuePair selectedValue = triggeredInputField.getSelectedLabelVaue();
			if (callerActivity.getString(R.string.plant_switch_select_equipment_requested_load_empty).equals(
					triggeredInputField.getLabel())) {
				for (PlantSwitchEquipmentSingleInputModel inputField : mUserInputs.getMandatoryFields()) {
					if (callerActivity.getString(R.string.plant_switch_select_equipment_commodity_label).equals(
							inputField.getLabel())) {
						if (callerActivity.getString(R.string.load_empty_status_load).equals(selectedValue.getLabel())) {
							/**
							 * Load selected, so editable stcc field should be
							 * shown
							 */
							if (!inputField.isVisible()) {
								inputField.setVisible(true);
								if (listAdapter != null) {
									listAdapter.notifyDataSetChanged();
								}
							}
						} else {
							/**
							 * Empty selected, so editable stcc field should be
							 * hidden
							 */
							if (inputField.isVisible()) {
								inputField.setVisible(false);
								if (listAdapter != null) {
									listAdapter.notifyDataSetChanged();
								}
							}
						}
						break;
					}
				}
			}
		}
	}

	/**
	 * Fixed options, each with a resource label and the code used as the reason value. The list
	 * order is the spinner order, and inventory.getReason() is passed as the preselection.
	 */
	private List<LabelValuePairImpl> getRejectDirtyReasons(Activity callerActivity) {
		List<LabelValuePairImpl> rejectDirtyReasons = new ArrayList<LabelValuePairImpl>();
		rejectDirtyReasons.add(new LabelValuePairImpl(callerActivity
				.getString(R.string.plant_switch_select_equipments_reject_dirty_reason_all_others), "A"));
		rejectDirtyReasons.add(new LabelValuePairImpl(callerActivity
				.getString(R.string.plant_switch_select_equipments_reject_dirty_reason_cement), "C"));
		return rejectDirtyReasons;
	}

	/**
	 * Codes are kept exactly as listed, including the two-letter "CD", since they are the values
	 * the reason spinner carries.
	 */
	private List<LabelValuePairImpl> getRejectMechanicalReasons(Activity callerActivity) {
		List<LabelValuePairImpl> rejectMechanicalReasons = new ArrayList<LabelValuePairImpl>();
		rejectMechanicalReasons.add(new LabelValuePairImpl(callerActivity
				.getString(R.string.plant_switch_select_equipments_reject_mechanical_reason_body), "A"));
		rejectMechanicalReasons.add(new LabelValuePairImpl(callerActivity
				.getString(R.string.plant_switch_select_equipments_reject_mechanical_reason_braking_system), "B"));
		rejectMechanicalReasons.add(new LabelValuePairImpl(callerActivity
				.getString(R.string.plant_switch_select_equipments_reject_mechanical_reason_customer_damage), "CD"));
		rejectMechanicalReasons.add(new LabelValuePairImpl(
				callerActivity.getString(R.string.plant_switch_select_equipments_reject_mechanical_reason_accident_derailment),
				"D"));
		rejectMechanicalReasons.add(new LabelValuePairImpl(callerActivity
				.getString(R.string.plant_switch_select_equipments_reject_mechanical_reason_doors), "E"));
		rejectMechanicalReasons.add(new LabelValuePairImpl(callerActivity
				.getString(R.string.plant_switch_select_equipments_reject_mechanical_reason_draft_system), "F"));
		rejectMechanicalReasons.add(new LabelValuePairImpl(callerActivity
				.getString(R.string.plant_switch_select_equipments_reject_mechanical_reason_interior_lining), "G"));
		rejectMechanicalReasons.add(new LabelValuePairImpl(callerActivity
				.getString(R.string.plant_switch_select_equipments_reject_mechanical_reason_load_restraint), "I"));
		rejectMechanicalReasons.add(new LabelValuePairImpl(
				callerActivity.getString(R.string.plant_switch_select_equipments_reject_mechanical_reason_mechanical_inspection),
				"J"));
		rejectMechanicalReasons.add(new LabelValuePairImpl(
				callerActivity.getString(R.string.plant_switch_select_equipments_reject_mechanical_reason_refrig_equipment),
				"K"));
		rejectMechanicalReasons.add(new LabelValuePairImpl(callerActivity
				.getString(R.string.plant_switch_select_equipments_reject_mechanical_reason_safety_application), "L"));
		rejectMechanicalReasons.add(new LabelValuePairImpl(callerActivity
				.getString(R.string.plant_switch_select_equipments_reject_mechanical_reason_trucks), "M"));
		rejectMechanicalReasons.add(new LabelValuePairImpl(callerActivity
				.getString(R.string.plant_switch_select_equipments_reject_mechanical_reason_underframe), "N"));
		rejectMechanicalReasons.add(new LabelValuePairImpl(callerActivity
				.getString(R.string.plant_switch_select_equipments_reject_mechanical_reason_wheels), "O"));
		rejectMechanicalReasons.add(new LabelValuePairImpl(callerActivity
				.getString(R.string.plant_switch_select_equipments_reject_mechanical_reason_rust), "R"));

		return rejectMechanicalReasons;
	}

	/**
	 * Two fixed options for the other reject sub-event, each with a two-character code as its
	 * value.
	 */
	private List<LabelValuePairImpl> getRejectOtherReasons(Activity callerActivity) {
		List<LabelValuePairImpl> rejectOtherReasons = new ArrayList<LabelValuePairImpl>();
		rejectOtherReasons.add(new LabelValuePairImpl(callerActivity
				.getString(R.string.plant_switch_select_equipments_reject_other_reason_wrong_car_type), "B2"));
		rejectOtherReasons.add(new LabelValuePairImpl(callerActivity
				.getString(R.string.plant_switch_select_equipments_reject_other_reason_car_arrived_late), "B3"));
		return rejectOtherReasons;
	}

	/**
	 * Options for the ll pull spinner; inventory.getReason() is passed as its preselection in
	 * addLLPullSubEvents.
	 */
	private List<LabelValuePairImpl> getLLPullSubevents(Activity callerActivity) {
		List<LabelValuePairImpl> llPullSubEvents = new ArrayList<LabelValuePairImpl>();
		llPullSubEvents.add(new LabelValuePairImpl(callerActivity
				.getString(R.string.plant_switch_select_equipments_ll_pull_sub_event_reload), "RL"));
		llPullSubEvents.add(new LabelValuePairImpl(callerActivity
				.getString(R.string.plant_switch_select_equipments_ll_pull_sub_event_reshipped), "RS"));

		return llPullSubEvents;
	}

	/**
	 * Returns the list built in the constructor itself, so changes by a caller are seen here too.
	 */
	public List<String> getInventoryStatuses() {
		return mInventoryStatuses;
	}

	/**
	 * Stores the given reference as is; addForwardingRoad reads it each time a loaded-other pull
	 * input is built.
	 */
	public void setCustomerTPJunctions(List<JunctionTableModel> responseCustomerTPJunction) {
		this.mCustomerTPJunctions = responseCustomerTPJunction;
	}

	/**
	 * Syncs the expand/collapse icon and the optional section with the model's flag. GONE removes
	 * the section from layout, rather than only hiding it.
	 */
	public void setOptionFieldsVisibility(PlantSwitchEquipmentAllInputsModel allInputs, TextView tvAddOptionalInfo,
			View mFlOptionalEquipmentDetails) {
		if (allInputs.isOptionalFieldsVisible()) {
			tvAddOptionalInfo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_cancel_selector, 0, 0, 0);
			mFlOptionalEquipmentDetails.setVisibility(View.VISIBLE);
		} else {
			tvAddOptionalInfo.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_add_selector, 0, 0, 0);
			mFlOptionalEquipmentDetails.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns the map itself, so a caller may fill it in place instead of calling setFromTracks.
	 */
	public Map<String, List<TrackModel>> getFromTracks() {
		return mFromTracks;
	}

	/**
	 * Replacing the map affects only inputs built afterwards, since addTracks turns the tracks
	 * into new pairs at build time.
	 */
	public void setFromTracks(Map<String, List<TrackModel>> fromTracks) {
		this.mFromTracks = fromTracks;
	}

	public Map<String, List<TrackModel>> getToTracks() {
		return mToTracks;
	}

	public void setToTracks(Map<String, List<TrackModel>> toTracks) {
		this.mToTracks = toTracks;
	}

	/**
	 * Held and returned by reference, as given through setTrackInformation.
	 */
	public Map<String, TrackInformationResponseModel> getTrackInformation() {
		return mTrackInformation;
	}

	public void setTrackInformation(Map<String, TrackInformationResponseModel> trackInformation) {
		this.mTrackInformation = trackInformation;
	}

	/**
	 * Null unless the event or pull sub-event set it in setRetrievedInventoryInfo.
	 */
	public String getCurrentLoadEmptyStatus() {
		return mCurrentLoadEmptyStatus;
	}

}
