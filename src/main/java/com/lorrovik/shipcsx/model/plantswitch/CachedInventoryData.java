/*
 * Holds what the user has entered so far for one piece of equipment: defect-marking data (car
 * type, photo paths with descriptions, annotated diagrams, reject count) and a label annotation
 * text. isDefectMarked reports whether any defect input exists, from photo paths or annotated
 * diagrams. clearMarkDefectData drops only the defect part, leaving the equipment id, the label
 * text and the module flag as they were.
 */
package com.lorrovik.shipcsx.model.plantswitch;

import com.lorrovik.shipcsx.util.CommonUtils;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class CachedInventoryData {

	private String equipmentId;

	// DEFECT mark data
	private CarTypeModel carType;
	private String[] userAddedImagePaths;
	private String[] userAddedImageDescriptions;
	private List<AnnotatedDiagramModel> annotatedDiagramList;
	private RejectCountModel rejectCount;

	// LABEL annotate data
	private String labelAnnotate;
	private boolean isReportLossDamageModule;

	public CarTypeModel getCarType() {
		return carType;
	}

	public void setCarType(CarTypeModel carType) {
		this.carType = carType;
	}

	public String[] getUserAddedImagePaths() {
		// Returns a copy, so changes to the returned array do not reach the cached paths; null
		// stays null.
		return userAddedImagePaths != null ? Arrays.copyOf(userAddedImagePaths, userAddedImagePaths.length) : null;
	}

	public void setUserAddedImagePaths(String[] userAddedImagePaths) {
		// Clones on the way in as well, so the caller's array and the cache never share storage.
		this.userAddedImagePaths = userAddedImagePaths != null ? userAddedImagePaths.clone() : null;
	}

	public List<AnnotatedDiagramModel> getAnnotatedDiagramList() {
		return annotatedDiagramList;
	}

	public void setAnnotatedDiagramList(List<AnnotatedDiagramModel> annotatedDiagramList) {
		this.annotatedDiagramList = annotatedDiagramList;
	}

	public RejectCountModel getRejectCount() {
		return rejectCount;
	}

	public void setRejectCount(RejectCountModel rejectCount) {
		this.rejectCount = rejectCount;
	}

	public boolean isDefectMarked() {
		// Car type and reject count play no part here; only photos or diagram marks count.
		return isAnyPictureAttached() || isAnyDiagramAnnotated();
	}

	public boolean isAnyPictureAttached() {
		return !CommonUtils.isAllNullOrEmpty(userAddedImagePaths);
	}

	public boolean isAnyDiagramAnnotated() {
		// A null or empty list gives false; otherwise the loop stops at the first diagram whose
		// isAnnotated is true, so each element must be non-null.
		if (!CommonUtils.isCollectionNullOrEmpty(annotatedDiagramList)) {
			Iterator<AnnotatedDiagramModel> iterator = annotatedDiagramList.iterator();
			while (iterator.hasNext()) {
				if (iterator.next().isAnnotated()) {
					return true;
				}
			}
		}
		return false;
	}

	public String getEquipmentId() {
		return equipmentId;
	}

	public void setEquipmentId(String equipmentId) {
		this.equipmentId = equipmentId;
	}

	public String getLabelAnnotate() {
		return labelAnnotate;
	}

	public void setLabelAnnotate(String labelAnnotate) {
		this.labelAnnotate = labelAnnotate;
	}

	public boolean isReportLossDamageModule() {
		return isReportLossDamageModule;
	}

	public void setReportLossDamageModule(boolean isReportLossDamageModule) {
		this.isReportLossDamageModule = isReportLossDamageModule;
	}

	public String[] getUserAddedImageDescriptions() {
		return userAddedImageDescriptions != null ? Arrays.copyOf(userAddedImageDescriptions, userAddedImageDescriptions.length) : null;
	}

	public void setUserAddedImageDescriptions(String[] userAddedImageDescriptions) {
		this.userAddedImageDescriptions = userAddedImageDescriptions != null ? userAddedImageDescriptions.clone() : null;
	}

	public void clearMarkDefectData() {
		carType = null;
		userAddedImagePaths = null;
		annotatedDiagramList = null;
		rejectCount = null;
		userAddedImageDescriptions = null;
	}
}
