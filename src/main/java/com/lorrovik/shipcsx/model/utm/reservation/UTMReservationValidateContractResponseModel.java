/*
 * Holds a contract validation response as read by Jackson, mapping JSON property "contract" to a
 * contract info model and skipping unknown properties; the field starts as an empty model, so it
 * is non-null when JSON omits it.
 */
package com.lorrovik.shipcsx.model.utm.reservation;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown=true)
public class UTMReservationValidateContractResponseModel extends AbstractBaseModel
{

	@JsonProperty("contract")
	private UTMReservationContractInfoModel contract = new UTMReservationContractInfoModel();

	public UTMReservationContractInfoModel getContract() {
		return contract;
	}

	public void setContract(UTMReservationContractInfoModel contract) {
		this.contract = contract;
	}
	
}
