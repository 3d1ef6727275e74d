package com.lorrovik.shipcsx.model.claims.ldr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.LinkedHashMap;

/**
 * Summary response: a success flag plus summary rows keyed by string.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetDraftSummaryResponseModel implements Serializable {
	private static final long serialVersionUID = 1L;

	@JsonProperty("isSuccessful")
	private boolean isSuccessful;
	/**
	 * LinkedHashMap keeps rows in the order the JSON lists them; it starts empty so a missing
	 * "result" yields no rows instead of null.
	 */
	@JsonProperty("result")
	private LinkedHashMap<String, GetDraftSummaryDetailModel> result = new LinkedHashMap<String, GetDraftSummaryDetailModel>();

	public boolean isSuccessful() {
		return isSuccessful;
	}

	public void setSuccessful(boolean isSuccessful) {
		this.isSuccessful = isSuccessful;
	}

	public LinkedHashMap<String, GetDraftSummaryDetailModel> getResult() {
		return result;
	}

	public void setResult(LinkedHashMap<String, GetDraftSummaryDetailModel> result) {
		this.result = result;
	}
}
