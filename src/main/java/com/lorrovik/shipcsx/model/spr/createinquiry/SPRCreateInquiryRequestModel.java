package com.lorrovik.shipcsx.model.spr.createinquiry;

import com.lorrovik.shipcsx.model.common.UserModel;
import com.lorrovik.shipcsx.model.enums.SPRBusinessUnit;
import com.lorrovik.shipcsx.model.plantswitch.EquipmentIdModel;

import java.util.ArrayList;
import java.util.List;

public class SPRCreateInquiryRequestModel {

	private String userId;

	private String businessUnit;

	private String onBehalfOf;

	private String pegasusId;

	private String shipmentId;

	private List<EquipmentIdModel> equipment;

	private String issueDescription;

	private String userRole;

	private String reasonCode;

	private String sendMail;

	/**
	 * Builds the outgoing request. currentUser, the reason and the role must be non-null, or this
	 * throws NullPointerException. Missing optional values become empty strings or an empty list,
	 * except businessUnit, which stays null.
	 */
	public SPRCreateInquiryRequestModel(UserModel currentUser, SPRCreateInquiryModel inquiryModel) {
		this.userId = currentUser.getUserId();
		SPRBusinessUnit bUnit = inquiryModel.getBusinessUnit();
		if(bUnit!=null){
			this.businessUnit = bUnit.getCode();
		}
		this.issueDescription = inquiryModel.getIssueDescription();
		SPROBOCustomerModel oboc = inquiryModel.getOnBehalfOf();
		// Sends an empty string, not null, when there is no on-behalf-of customer or it has no
		// leId.
		if(oboc!=null && oboc.getLeId()!=null){
			this.onBehalfOf = oboc.getLeId();  
		}else{
			this.onBehalfOf = "";
		}

		this.reasonCode = inquiryModel.getReasonForInquiry().getCode();
		this.userRole = inquiryModel.getRole().getCode();

		this.pegasusId = inquiryModel.getPegauseId();
		if (this.pegasusId == null) {
			this.pegasusId = "";
		}
		this.shipmentId = inquiryModel.getShipmentId();
		if (this.shipmentId == null) {
			this.shipmentId = "";
		}
		// The boolean is sent as "Y" or "N".
		this.sendMail = inquiryModel.isReceiveStatusUpdate() ? "Y" : "N";
		// Shares the inquiry's list rather than copying it, so later changes to either list show
		// in both.
		this.equipment = inquiryModel.getEquipments();
		if (this.equipment == null) {
			this.equipment = new ArrayList<EquipmentIdModel>();
		}
	}

	/**
	 * @return the userId
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * @param userId
	 *            the userId to set
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * @return the businessUnit
	 */
	public String getBusinessUnit() {
		return businessUnit;
	}

	/**
	 * @param businessUnit
	 *            the businessUnit to set
	 */
	public void setBusinessUnit(String businessUnit) {
		this.businessUnit = businessUnit;
	}

	/**
	 * @return the issueDescription
	 */
	public String getIssueDescription() {
		return issueDescription;
	}

	/**
	 * @param issueDescription
	 *            the issueDescription to set
	 */
	public void setIssueDescription(String issueDescription) {
		this.issueDescription = issueDescription;
	}

	/**
	 * @return the onBehalfOf
	 */
	public String getOnBehalfOf() {
		return onBehalfOf;
	}

	/**
	 * @param onBehalfOf
	 *            the onBehalfOf to set
	 */
	public void setOnBehalfOf(String onBehalfOf) {
		this.onBehalfOf = onBehalfOf;
	}

	/**
	 * @return the reasonCode
	 */
	public String getReasonCode() {
		return reasonCode;
	}

	/**
	 * @param reasonCode
	 *            the reasonCode to set
	 */
	public void setReasonCode(String reasonCode) {
		this.reasonCode = reasonCode;
	}

	/**
	 * @return the userRole
	 */
	public String getUserRole() {
		return userRole;
	}

	/**
	 * @param userRole
	 *            the userRole to set
	 */
	public void setUserRole(String userRole) {
		this.userRole = userRole;
	}

	/**
	 * @return the pegasusId
	 */
	public String getPegasusId() {
		return pegasusId;
	}

	/**
	 * @param pegasusId
	 *            the pegasusId to set
	 */
	public void setPegasusId(String pegasusId) {
		this.pegasusId = pegasusId;
	}

	/**
	 * @return the shipmentId
	 */
	public String getShipmentId() {
		return shipmentId;
	}

	/**
	 * @param shipmentId
	 *            the shipmentId to set
	 */
	public void setShipmentId(String shipmentId) {
		this.shipmentId = shipmentId;
	}

	/**
	 * @return the sendMail
	 */
	public String getSendMail() {
		return sendMail;
	}

	/**
	 * @param sendMail
	 *            the sendMail to set
	 */
	public void setSendMail(String sendMail) {
		this.sendMail = sendMail;
	}

	/**
	 * @return the equipment
	 */
	public List<EquipmentIdModel> getEquipment() {
		return equipment;
	}

	/**
	 * @param equipment
	 *            the equipment to set
	 */
	public void setEquipment(List<EquipmentIdModel> equipment) {
		this.equipment = equipment;
	}
}
