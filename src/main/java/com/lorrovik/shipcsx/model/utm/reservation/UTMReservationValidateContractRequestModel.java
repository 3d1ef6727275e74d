package com.lorrovik.shipcsx.model.utm.reservation;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Request for the contract validation: the user, the commodity and the contract as chosen. The
 * contract starts empty so callers can fill it in place.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UTMReservationValidateContractRequestModel extends AbstractBaseModel {

	/**
	 * Each key is fixed by its annotation, so renaming a field leaves the JSON unchanged.
	 */
	@JsonProperty("userId")
	private String userId;

	@JsonProperty("commodity")
	private String commodity;

	/**
	 * This starts non-null so callers can fill getContract() in place. After setContract(null) the
	 * getter returns null.
	 */
	@JsonProperty("contract")
	private UTMReservationContractInfoModel contract = new UTMReservationContractInfoModel();

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCommodity() {
		return commodity;
	}

	public void setCommodity(String commodity) {
		this.commodity = commodity;
	}

	public UTMReservationContractInfoModel getContract() {
		return contract;
	}

	public void setContract(UTMReservationContractInfoModel contract) {
		this.contract = contract;
	}
}
