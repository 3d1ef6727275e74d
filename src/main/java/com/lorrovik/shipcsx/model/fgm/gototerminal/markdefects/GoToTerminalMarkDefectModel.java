package com.lorrovik.shipcsx.model.fgm.gototerminal.markdefects;

import com.lorrovik.shipcsx.model.fgm.ingate.response.CodeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * GoToTerminalMarkDefectModel
 *
 *         <p>
 *         Model class Contains markDefect Details
 */

public class GoToTerminalMarkDefectModel {

	private String topLabel;
	private String name;
	private boolean isHorizontal;
	/**
	 * This and defectView are ints with no range checks here. Both default to 0 when they are
	 * never set.
	 */
	private int imageSmall;
	private int defectView;
	/**
	 * This list and listDefectsRemoved start empty, not null, so callers can add items at once.
	 * The setters replace the list itself and do not copy it, so the caller's list is then shared.
	 */
	private List<CodeModel> listDefects = new ArrayList<CodeModel>();
	private List<CodeModel> listDefectsRemoved = new ArrayList<CodeModel>();

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the isHorizontal
	 */
	public boolean isHorizontal() {
		return isHorizontal;
	}

	/**
	 * @param isHorizontal
	 *            the isHorizontal to set
	 */
	public void setHorizontal(boolean isHorizontal) {
		this.isHorizontal = isHorizontal;
	}

	/**
	 * @return the imageSmall
	 */
	public int getImageSmall() {
		return imageSmall;
	}

	/**
	 * @param imageSmall
	 *            the imageSmall to set
	 */
	public void setImageSmall(int imageSmall) {
		this.imageSmall = imageSmall;
	}

	/**
	 * @return the defectView
	 */
	public int getDefectView() {
		return defectView;
	}

	/**
	 * @param defectView
	 *            the defectView to set
	 */
	public void setDefectView(int defectView) {
		this.defectView = defectView;
	}

	/**
	 * @return the topLabel
	 */
	public String getTopLabel() {
		return topLabel;
	}

	/**
	 * @param topLabel
	 *            the topLabel to set
	 */
	public void setTopLabel(String topLabel) {
		this.topLabel = topLabel;
	}

	/**
	 * @return the listDefects
	 */
	public List<CodeModel> getListDefects() {
		return listDefects;
	}

	/**
	 * @param listDefects
	 *            the listDefects to set
	 */
	public void setListDefects(List<CodeModel> listDefects) {
		this.listDefects = listDefects;
	}

	/**
	 * @return the listDefectsRemoved
	 */
	public List<CodeModel> getListDefectsRemoved() {
		return listDefectsRemoved;
	}

	/**
	 * @param listDefectsRemoved
	 *            the listDefectsRemoved to set
	 */
	public void setListDefectsRemoved(List<CodeModel> listDefectsRemoved) {
		this.listDefectsRemoved = listDefectsRemoved;
	}

}
