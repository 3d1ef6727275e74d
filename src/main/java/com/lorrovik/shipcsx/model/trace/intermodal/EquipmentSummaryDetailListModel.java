/*
 * Holds the equipmentInfo list of equipment summaries and, on every read, returns a filtered copy
 * that keeps only entries with at least one populated field.
 */
package com.lorrovik.shipcsx.model.trace.intermodal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The Class EquipmentSummaryDetailListModel.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EquipmentSummaryDetailListModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/** The equipment info. */
	@JsonProperty(value = "equipmentInfo")
	private List<EquipmentSummaryDetailModel> equipmentInfo;

	/**
	 * Builds a new list on each call, so edits to the result never reach the stored list; null or
	 * empty storage yields an empty list, never null.
	 */
	public List<EquipmentSummaryDetailModel> getEquipmentInfo() {
		List<EquipmentSummaryDetailModel> equipmentSummaryDetailModel = new ArrayList<EquipmentSummaryDetailModel>();
		if (equipmentInfo != null && !equipmentInfo.isEmpty()) {
			for (int i = 0; i < equipmentInfo.size(); i++) {
				// Each element is dereferenced, so the stored list must not contain null entries.
				EquipmentSummaryDetailModel model = equipmentInfo.get(i);
				// All nine fields of EquipmentSummaryDetailModel are tested for null only, so an
				// empty string counts as present. For three entries where the second has all nine
				// null, the result holds the first and third in their original order.
				if ((model.getEquipmentIntialCode() != null
						|| model.getEquipmentLength() != null
						|| model.getEquipmentNumberIdentifier() != null
						|| model.getEquipmentTypeName() != null
						|| model.getETADate() != null
						|| model.getETATime() != null
						|| model.getEventInfo() != null
						|| model.getLoadEmptyStatusCode() != null || model
							.getPickupNumberIdentifier() != null)) {
					equipmentSummaryDetailModel.add(model);
				}
			}
		}
		return equipmentSummaryDetailModel;
	}

	public void setEquipmentInfo(List<EquipmentSummaryDetailModel> equipmentInfo) {
		this.equipmentInfo = equipmentInfo;
	}
}
