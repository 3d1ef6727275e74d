/*
 * Records the evidence a user gives for a defect, user-added image paths and a list of annotated
 * diagrams, and works out whether a defect counts as marked. isDefectMarked is true when either
 * source has content: isAnyPictureAttached checks the paths, and isAnyDiagramAnnotated scans the
 * diagrams. The image array is copied on both set and get, so outside code cannot change the
 * stored array. The diagram list is stored and returned as the same reference.
 */
package com.lorrovik.shipcsx.model.plantswitch;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.lorrovik.shipcsx.util.CommonUtils;

import java.util.Arrays;
import java.util.List;

public class MarkDefectModel extends AbstractBaseModel {

	private List<AnnotatedDiagramModel> annotatedDiagramList;

	private String[] userAddedImagePaths;

	public String[] getUserAddedImagePaths() {
		return userAddedImagePaths != null ? Arrays.copyOf(
				userAddedImagePaths, userAddedImagePaths.length) : null;
	}

	/**
	 * @param userAddedImagePaths
	 *            the userAddedImagePaths to set
	 */
	public void setUserAddedImagePaths(String[] userAddedImagePaths) {
		this.userAddedImagePaths = userAddedImagePaths != null ? userAddedImagePaths
				.clone() : null;
	}
	
	public List<AnnotatedDiagramModel> getAnnotatedDiagramList() {
		return annotatedDiagramList;
	}

	public void setAnnotatedDiagramList(
			List<AnnotatedDiagramModel> annotatedDiagramList) {
		this.annotatedDiagramList = annotatedDiagramList;
	}

	public boolean isAnyPictureAttached(){
		return !CommonUtils.isAllNullOrEmpty(userAddedImagePaths);
	}
	
	/**
	 * Returns a flag to indicate any one diagram is annotated
	 */
	public boolean isAnyDiagramAnnotated() {
		// A null or empty list returns false without looping. Otherwise the first annotated
		// diagram ends the scan.
		if (!CommonUtils.isCollectionNullOrEmpty(annotatedDiagramList)) {
			for (AnnotatedDiagramModel diagramModel : annotatedDiagramList) {
				if (diagramModel.isAnnotated()) {
					return true;
				}
			}
		}
		return false;
	}
	
	
	public boolean isDefectMarked(){
		return isAnyPictureAttached() || isAnyDiagramAnnotated();
	}
}
