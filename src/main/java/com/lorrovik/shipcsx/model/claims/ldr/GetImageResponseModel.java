package com.lorrovik.shipcsx.model.claims.ldr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The image call's response: a success flag and a list of image records.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetImageResponseModel implements Serializable {
	private static final long serialVersionUID = 1L;

	@JsonProperty("isSuccessful")
	private boolean isSuccessful;
	/**
	 * Starts as an empty list, so a missing "result" yields zero images rather than null.
	 */
	@JsonProperty("result")
	private List<GetImageResponseDetailModel> result = new ArrayList<GetImageResponseDetailModel>();

	
	public boolean isSuccessful() {
		return isSuccessful;
	}

	public void setSuccessful(boolean isSuccessful) {
		this.isSuccessful = isSuccessful;
	}

	public List<GetImageResponseDetailModel> getResult() {
		return result;
	}

	public void setResult(List<GetImageResponseDetailModel> result) {
		this.result = result;
	}

}
