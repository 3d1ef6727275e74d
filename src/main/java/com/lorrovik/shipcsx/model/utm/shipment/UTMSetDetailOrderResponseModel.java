/*
 * Collects the orders of a train's set detail from a response whose order entries arrive under
 * keys that are not declared properties. Jackson passes each such key and value to handleUnknown,
 * which converts the value into an order model and adds it to a list that is never cleared.
 * responseID and isSuccessful map through their accessors.
 */
package com.lorrovik.shipcsx.model.utm.shipment;

import android.util.Log;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.lorrovik.shipcsx.util.JsonUtils;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * Response model obj to retrieve details of a train's orders/reservation numbers
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UTMSetDetailOrderResponseModel  extends AbstractBaseModel {


	private String responseID;

	private Boolean isSuccessful;

	private final List<UTMSetDetailOrderModel> setDetailModelsList = new ArrayList<UTMSetDetailOrderModel>();

	// every unknown property is parsed as an order entry
	@JsonAnySetter
	public void handleUnknown(java.lang.String n, java.lang.Object v) {
		Log.e("CSX Shipment model", String.valueOf(v));
		// Null values, and values that JsonUtils turns into null, add nothing; the key itself is
		// not kept.
		UTMSetDetailOrderModel set = v == null ? null : JsonUtils.getJavaObject(v, UTMSetDetailOrderModel.class);
		if (set != null) {
			setDetailModelsList.add(set);
		}
	}

	public List<UTMSetDetailOrderModel> getSetDetailModelsList() {
		return setDetailModelsList;
	}

	public String getResponseID() {
		return responseID;
	}

	public void setResponseID(String responseID) {
		this.responseID = responseID;
	}

	public Boolean getIsSuccessful() {
		return isSuccessful;
	}

	public void setIsSuccessful(Boolean isSuccessful) {
		this.isSuccessful = isSuccessful;
	}
}
