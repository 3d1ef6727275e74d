package com.lorrovik.shipcsx.model.fgm.gototerminal.submitmission.response;

import com.lorrovik.shipcsx.model.fgm.FlagListModel;
import com.lorrovik.shipcsx.model.fgm.InstructionsListModel;
import com.lorrovik.shipcsx.model.fgm.SCACDetail;
import com.lorrovik.shipcsx.model.fgm.TerminalDetailModel;
import com.lorrovik.shipcsx.model.fgm.VisitListModel;
import com.lorrovik.shipcsx.model.fgm.notification.response.MqttNotificationErrorModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * SubmitMissionDetailModel
 *
 *         <p>
 *         Detail model for Submit Mission Response contains
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SubmitMissionDetailModel {

	/**
	 * Dates and times are kept as raw strings, and nothing here parses or checks their format.
	 */
	private String type;
	private String id;
	private InstructionsListModel instructions;
	private String endDateTime;
	private String startDateTime;
	private String status;
	private SCACDetail truckingCompany;
	/**
	 * Unlike the request-side Visits, this and the other nested models have no initializer and are
	 * null when the payload leaves them out.
	 */
	private VisitListModel visits;
	private TerminalDetailModel terminal;
	private String expiryDateTime;
	private String barCodeNumber;
	private String visitBarcodeStr;
	private String stateDescriptionMsg;
	/**
	 * Typed with the inner class MissionErrorList, which is declared non-static.
	 */
	private MissionErrorList missionErrors;
	private FlagListModel flags;
	private String missionName;

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param type
	 *            the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}

	/**
	 * @return the endDateTime
	 */
	public String getEndDateTime() {
		return endDateTime;
	}

	/**
	 * @param endDateTime
	 *            the endDateTime to set
	 */
	public void setEndDateTime(String endDateTime) {
		this.endDateTime = endDateTime;
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return the instructions
	 */
	public InstructionsListModel getInstructions() {
		return instructions;
	}

	/**
	 * @param instructions
	 *            the instructions to set
	 */
	public void setInstructions(InstructionsListModel instructions) {
		this.instructions = instructions;
	}

	/**
	 * @return the startDateTime
	 */
	public String getStartDateTime() {
		return startDateTime;
	}

	/**
	 * @param startDateTime
	 *            the startDateTime to set
	 */
	public void setStartDateTime(String startDateTime) {
		this.startDateTime = startDateTime;
	}

	/**
	 * @return the status
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * @return the truckingCompany
	 */
	public SCACDetail getTruckingCompany() {
		return truckingCompany;
	}

	/**
	 * @param truckingCompany
	 *            the truckingCompany to set
	 */
	public void setTruckingCompany(SCACDetail truckingCompany) {
		this.truckingCompany = truckingCompany;
	}

	/**
	 * @return the visits
	 */
	public VisitListModel getVisits() {
		return visits;
	}

	/**
	 * @param visits
	 *            the visits to set
	 */
	public void setVisits(VisitListModel visits) {
		this.visits = visits;
	}

	/**
	 * @return the terminal
	 */
	public TerminalDetailModel getTerminal() {
		return terminal;
	}

	/**
	 * @param terminal
	 *            the terminal to set
	 */
	public void setTerminal(TerminalDetailModel terminal) {
		this.terminal = terminal;
	}

	/**
	 * @return the expiryDateTime
	 */
	public String getExpiryDateTime() {
		return expiryDateTime;
	}

	/**
	 * @param expiryDateTime
	 *            the expiryDateTime to set
	 */
	public void setExpiryDateTime(String expiryDateTime) {
		this.expiryDateTime = expiryDateTime;
	}

	/**
	 * @return the barCodeNumber
	 */
	public String getBarCodeNumber() {
		return barCodeNumber;
	}

	/**
	 * @param barCodeNumber
	 *            the barCodeNumber to set
	 */
	public void setBarCodeNumber(String barCodeNumber) {
		this.barCodeNumber = barCodeNumber;
	}

	/**
	 * @return the visitBarcodeStr
	 */
	public String getVisitBarcodeStr() {
		return visitBarcodeStr;
	}

	/**
	 * @param visitBarcodeStr
	 *            the visitBarcodeStr to set
	 */
	public void setVisitBarcodeStr(String visitBarcodeStr) {
		this.visitBarcodeStr = visitBarcodeStr;
	}

	/**
	 * @return the stateDescriptionMsg
	 */
	public String getStateDescriptionMsg() {
		return stateDescriptionMsg;
	}

	/**
	 * @param stateDescriptionMsg
	 *            the stateDescriptionMsg to set
	 */
	public void setStateDescriptionMsg(String stateDescriptionMsg) {
		this.stateDescriptionMsg = stateDescriptionMsg;
	}

	/**
	 * @return the missionErrors
	 */
	public MissionErrorList getMissionErrors() {
		return missionErrors;
	}

	/**
	 * @param missionErrors
	 *            the missionErrors to set
	 */
	public void setMissionErrors(MissionErrorList missionErrors) {
		this.missionErrors = missionErrors;
	}

	/**
	 * @return the flags
	 */
	public FlagListModel getFlags() {
		return flags;
	}

	/**
	 * @param flags
	 *            the flags to set
	 */
	public void setFlags(FlagListModel flags) {
		this.flags = flags;
	}

	/**
	 * @return the missionName
	 */
	public String getMissionName() {
		return missionName;
	}

	/**
	 * @param missionName
	 *            the missionName to set
	 */
	public void setMissionName(String missionName) {
		this.missionName = missionName;
	}

	/**
	 * Non-static inner class. Every instance needs an enclosing SubmitMissionDetailModel, so
	 * Jackson cannot build it on its own, and code outside must create it through an existing
	 * outer instance.
	 */
	public class MissionErrorList {

		/**
		 * Starts empty, so when errors are absent a newly built instance gives an empty list, not
		 * null.
		 */
		private List<MqttNotificationErrorModel> errorCodeAndMsgList = new ArrayList<MqttNotificationErrorModel>();

		public List<MqttNotificationErrorModel> getErrorCodeAndMsgList() {
			return errorCodeAndMsgList;
		}

		public void setErrorCodeAndMsgList(List<MqttNotificationErrorModel> errorCodeAndMsgList) {
			this.errorCodeAndMsgList = errorCodeAndMsgList;
		}

	}
}
