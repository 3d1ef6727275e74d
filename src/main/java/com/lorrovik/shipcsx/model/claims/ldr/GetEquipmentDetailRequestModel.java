package com.lorrovik.shipcsx.model.claims.ldr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Request for one equipment record. The JSON keys are lower case and must match the service's
 * parameter names.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetEquipmentDetailRequestModel implements Serializable {
	private static final long serialVersionUID = 1L;

	@JsonProperty("racfid")
	private String racfid;
	@JsonProperty("inqu")
	private String inqu;
	/**
	 * Car initial code and car number are kept as strings, so leading zeros survive.
	 */
	@JsonProperty("carinitcode")
	private String carinitcode;
	@JsonProperty("carinitnumber")
	private String carinitnumber;

	public String getRacfid() {
		return this.racfid;
	}

	public void setRacfid(String racfid) {
		this.racfid = racfid;
	}

	public String getInqu() {
		return this.inqu;
	}

	public void setInqu(String inqu) {
		this.inqu = inqu;
	}
	
	public String getCarinitcode() {
		return this.carinitcode;
	}

	public void setCarinitcode(String carinitcode) {
		this.carinitcode = carinitcode;
	}

	public String getCarinitnumber() {
		return this.carinitnumber;
	}

	public void setCarinitnumber(String carinitnumber) {
		this.carinitnumber = carinitnumber;
	}
}
