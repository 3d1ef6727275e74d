package com.lorrovik.shipcsx.model.spr.createinquiry;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One keyed entry of a codes response, whose value holds the list of codes for that key.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetCodesResponseInnerCodeEntryModel extends AbstractBaseModel{

	private String key;
	
	private GetCodesResponseInnerCodeEntryValueModel value;

	/**
	 * @return the key
	 */
	public String getKey() {
		return key;
	}

	/**
	 * @param key the key to set
	 */
	public void setKey(String key) {
		// Stored as received; duplicates or null keys are not checked here.
		this.key = key;
	}

	/**
	 * @return the value
	 */
	public GetCodesResponseInnerCodeEntryValueModel getValue() {
		return value;
	}

	/**
	 * @param value the value to set
	 */
	public void setValue(GetCodesResponseInnerCodeEntryValueModel value) {
		this.value = value;
	}
	
}
