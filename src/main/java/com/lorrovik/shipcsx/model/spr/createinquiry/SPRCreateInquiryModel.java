package com.lorrovik.shipcsx.model.spr.createinquiry;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.lorrovik.shipcsx.model.enums.SPRBusinessUnit;
import com.lorrovik.shipcsx.model.plantswitch.EquipmentIdModel;
import com.lorrovik.shipcsx.model.plantswitch.InventoryByInventoryStatusModel;
import com.lorrovik.shipcsx.model.plantswitch.PlantSwitchSubmitResultModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SPRCreateInquiryModel extends AbstractBaseModel {

	private SPRBusinessUnit businessUnit;

	private SPROBOCustomerModel onBehalfOf;

	/**
	 * Spelled pegauseId here, and is copied into pegasusId on the request.
	 */
	private String pegauseId;

	private String shipmentId;

	private List<EquipmentIdModel> equipments;

	private String issueDescription;

	private GetCodesResponseInnerCodeListModel role;

	private GetCodesResponseInnerCodeListModel reasonForInquiry;

	private String submitDate;

	private boolean receiveStatusUpdate;

	private InventoryByInventoryStatusModel pSFailureInventory;

	private PlantSwitchSubmitResultModel pSFailureResult;
	
	private String inquiryCaseNumber;
	
	private boolean plantSwitchFlow;

	/**
	 * New inquiries ask for status updates by default and start outside the plant switch flow.
	 */
	public SPRCreateInquiryModel() {
		this.receiveStatusUpdate = true;
		this.plantSwitchFlow = false;
	}
	
	/**
	 * @return the plantSwitchFlow
	 */
	public boolean isPlantSwitchFlow() {
		return plantSwitchFlow;
	}

	/**
	 * @return the onBehalfOf
	 */
	public SPROBOCustomerModel getOnBehalfOf() {
		return onBehalfOf;
	}

	/**
	 * @param onBehalfOf
	 *            the onBehalfOf to set
	 */
	public void setOnBehalfOf(SPROBOCustomerModel onBehalfOf) {
		this.onBehalfOf = onBehalfOf;
	}

	/**
	 * @return the pegauseId
	 */
	public String getPegauseId() {
		return pegauseId;
	}

	/**
	 * @param pegauseId
	 *            the pegauseId to set
	 */
	public void setPegauseId(String pegauseId) {
		this.pegauseId = pegauseId;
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
	 * @return the equipments
	 */
	public List<EquipmentIdModel> getEquipments() {
		return equipments;
	}

	/**
	 * @param equipments
	 *            the equipments to set
	 */
	public void setEquipments(List<EquipmentIdModel> equipments) {
		this.equipments = equipments;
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
	 * @return the receiveStatusUpdate
	 */
	public boolean isReceiveStatusUpdate() {
		return receiveStatusUpdate;
	}

	/**
	 * @param receiveStatusUpdate
	 *            the receiveStatusUpdate to set
	 */
	public void setReceiveStatusUpdate(boolean receiveStatusUpdate) {
		this.receiveStatusUpdate = receiveStatusUpdate;
	}

	/**
	 * @return the submitDate
	 */
	public String getSubmitDate() {
		return submitDate;
	}

	/**
	 * @param submitDate
	 *            the submitDate to set
	 */
	public void setSubmitDate(String submitDate) {
		this.submitDate = submitDate;
	}

	/**
	 * @return the pSFailureInventory
	 */
	public InventoryByInventoryStatusModel getPSFailureInventory() {
		return pSFailureInventory;
	}

	/**
	 * @param pSFailureInventory
	 *            the pSFailureInventory to set
	 */
	public void setPSFailureInventory(InventoryByInventoryStatusModel pSFailureInventory) {
		// Marks this inquiry as coming from a plant switch failure and replaces any earlier
		// equipment list with a new one-item list holding only this inventory's equipment ID.
		this.plantSwitchFlow = true;
		this.pSFailureInventory = pSFailureInventory;
		this.equipments = new ArrayList<EquipmentIdModel>();
		// A null argument throws here, but only after plantSwitchFlow and the emptied list are
		// already set.
		this.equipments.add(pSFailureInventory.getEquipmentID());
	}

	/**
	 * @return the pSFailureResult
	 */
	public PlantSwitchSubmitResultModel getPSFailureResult() {
		return pSFailureResult;
	}

	/**
	 * @param pSFailureResult
	 *            the pSFailureResult to set
	 */
	public void setPSFailureResult(PlantSwitchSubmitResultModel pSFailureResult) {
		this.pSFailureResult = pSFailureResult;
	}

	/**
	 * @return the inquiryCaseNumber
	 */
	public String getInquiryCaseNumber() {
		return inquiryCaseNumber;
	}

	/**
	 * @param inquiryCaseNumber the inquiryCaseNumber to set
	 */
	public void setInquiryCaseNumber(String inquiryCaseNumber) {
		this.inquiryCaseNumber = inquiryCaseNumber;
		if(this.pSFailureResult!=null){
			this.pSFailureResult.setCaseNumber(inquiryCaseNumber);
		}
	}

	/**
	 * @return the role
	 */
	public GetCodesResponseInnerCodeListModel getRole() {
		return role;
	}

	/**
	 * @param role the role to set
	 */
	public void setRole(GetCodesResponseInnerCodeListModel role) {
		this.role = role;
	}

	/**
	 * @return the reasonForInquiry
	 */
	public GetCodesResponseInnerCodeListModel getReasonForInquiry() {
		return reasonForInquiry;
	}

	/**
	 * @param reasonForInquiry the reasonForInquiry to set
	 */
	public void setReasonForInquiry(GetCodesResponseInnerCodeListModel reasonForInquiry) {
		this.reasonForInquiry = reasonForInquiry;
	}

	/**
	 * @return the businessUnit
	 */
	public SPRBusinessUnit getBusinessUnit() {
		return businessUnit;
	}

	/**
	 * @param businessUnit the businessUnit to set
	 */
	public void setBusinessUnit(SPRBusinessUnit businessUnit) {
		this.businessUnit = businessUnit;
	}
}
