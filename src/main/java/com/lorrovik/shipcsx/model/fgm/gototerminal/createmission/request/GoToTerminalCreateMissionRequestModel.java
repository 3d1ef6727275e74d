package com.lorrovik.shipcsx.model.fgm.gototerminal.createmission.request;

import com.lorrovik.shipcsx.model.fgm.SCACDetail;
import com.lorrovik.shipcsx.model.fgm.TerminalDetailModel;
import com.lorrovik.shipcsx.model.fgm.VisitModel;

/**
 * GoToTerminalCreateMissionRequestModel
 *
 *         <p>
 *         Model request Class to CreateMission
 */
public class GoToTerminalCreateMissionRequestModel {

	private SCACDetail scaCsDetail;
	private TerminalDetailModel terminalDetailModel;
	/**
	 * Both gate visits start out null, and a request may carry either one, both or neither.
	 */
	private VisitModel outGateVisit, inGateVisit;
	/**
	 * All three flags default to false until they are set. Jackson maps the accessors isDAT and
	 * setDAT to the property name "dat", not "isDAT".
	 */
	private boolean isDAT, isSecondMission, isAfterError;

	/**
	 * @return the scaCsDetail
	 */
	public SCACDetail getScaCsDetail() {
		return scaCsDetail;
	}

	/**
	 * @param scaCsDetail
	 *            the scaCsDetail to set
	 */
	public void setScaCsDetail(SCACDetail scaCsDetail) {
		this.scaCsDetail = scaCsDetail;
	}

	/**
	 * @return the terminalDetailModel
	 */
	public TerminalDetailModel getTerminalDetailModel() {
		return terminalDetailModel;
	}

	/**
	 * @param terminalDetailModel
	 *            the terminalDetailModel to set
	 */
	public void setTerminalDetailModel(TerminalDetailModel terminalDetailModel) {
		this.terminalDetailModel = terminalDetailModel;
	}

	/**
	 * @return the outGateVisit
	 */
	public VisitModel getOutGateVisit() {
		return outGateVisit;
	}

	/**
	 * @param outGateVisit
	 *            the outGateVisit to set
	 */
	public void setOutGateVisit(VisitModel outGateVisit) {
		this.outGateVisit = outGateVisit;
	}

	/**
	 * @return the inGateVisit
	 */
	public VisitModel getInGateVisit() {
		return inGateVisit;
	}

	/**
	 * @param inGateVisit
	 *            the inGateVisit to set
	 */
	public void setInGateVisit(VisitModel inGateVisit) {
		this.inGateVisit = inGateVisit;
	}

	/**
	 * @return the isDAT
	 */
	public boolean isDAT() {
		return isDAT;
	}

	/**
	 * @param isDAT
	 *            the isDAT to set
	 */
	public void setDAT(boolean isDAT) {
		this.isDAT = isDAT;
	}

	/**
	 * Jackson exposes this pair as "secondMission", following the bean naming rule for boolean
	 * is-getters.
	 */
	public boolean isSecondMission() {
		return isSecondMission;
	}

	public void setSecondMission(boolean isSecondMission) {
		this.isSecondMission = isSecondMission;
	}

	/**
	 * Jackson exposes this pair as "afterError". The field name itself never reaches the JSON.
	 */
	public boolean isAfterError() {
		return isAfterError;
	}

	public void setAfterError(boolean isAfterError) {
		this.isAfterError = isAfterError;
	}

}
