package com.lorrovik.shipcsx.model.claims.ldr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Wraps the draft detail call: a success flag, draft details and line items keyed by string, and
 * image ids.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetDraftDetailResponseModel implements Serializable {
	private static final long serialVersionUID = 1L;

	@JsonProperty("isSuccessful")
	private boolean isSuccessful;
	/**
	 * The declared type is HashMap but the default is a LinkedHashMap, so the default keeps
	 * insertion order; a map passed to the setter may not keep it.
	 */
	@JsonProperty("draftdetails")
	private HashMap<String, GetDraftDetailResponseDetailModel> draftdetails = new LinkedHashMap<String, GetDraftDetailResponseDetailModel>();
	@JsonProperty("lineitems")
	private HashMap<String, LineItemDetailModel> lineitems = new LinkedHashMap<String, LineItemDetailModel>();
	/**
	 * Defaults to an empty list, so a response with no "imageids" key yields an empty list rather
	 * than null.
	 */
	@JsonProperty("imageids")
	private List<String> imageids = new ArrayList<String>();

	public boolean isSuccessful() {
		return isSuccessful;
	}

	public void setSuccessful(boolean isSuccessful) {
		this.isSuccessful = isSuccessful;
	}

	public HashMap<String, LineItemDetailModel> getLineitems() {
		return lineitems;
	}

	public void setLineitems(HashMap<String, LineItemDetailModel> lineitems) {
		this.lineitems = lineitems;
	}

	public HashMap<String, GetDraftDetailResponseDetailModel> getDraftdetails() {
		return draftdetails;
	}

	public void setDraftdetails(HashMap<String, GetDraftDetailResponseDetailModel> draftdetails) {
		this.draftdetails = draftdetails;
	}

	public List<String> getImageids() {
		return imageids;
	}

	public void setImageids(List<String> imageids) {
		this.imageids = imageids;
	}
	

}
