package com.lorrovik.shipcsx.model.fgm.othertools.request;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Request detail for the J1 information (receipts list); sent with the signed-in user's id and CDL.
 * limit and offset page through the receipts; a search also sends the equipment initial and number.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetJ1InformationRequestDetail {

	private String userId;
	private String cdl;
	/**
	 * limit and offset are strings, so the caller formats the numbers; nothing here checks that
	 * they parse or are non-negative.
	 */
	private String limit;
	private String offset;
	/**
	 * Both equipment fields stay null until set, so a request that is not a search carries no
	 * equipment values.
	 */
	private String equipmentInitial;
	private String equipmentNumber;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCdl() {
		return cdl;
	}

	public void setCdl(String cdl) {
		this.cdl = cdl;
	}

	public String getLimit() {
		return limit;
	}

	public void setLimit(String limit) {
		this.limit = limit;
	}

	public String getOffset() {
		return offset;
	}

	public void setOffset(String offset) {
		this.offset = offset;
	}

	public String getEquipmentInitial() {
		return equipmentInitial;
	}

	public void setEquipmentInitial(String equipmentInitial) {
		this.equipmentInitial = equipmentInitial;
	}

	public String getEquipmentNumber() {
		return equipmentNumber;
	}

	public void setEquipmentNumber(String equipmentNumber) {
		this.equipmentNumber = equipmentNumber;
	}

}
