/*
 * Outermost level of the code lookup response: a list of entries, each pairing a key with a value
 * that holds that key's code list, with unknown JSON fields ignored.
 */
package com.lorrovik.shipcsx.model.spr.createinquiry;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetCodesResponseEntryParentModel extends AbstractBaseModel{

	/**
	 * Null until set; the list is kept by reference as given.
	 */
	private List<GetCodesResponseInnerCodeEntryModel> entry;

	/**
	 * @return the entry
	 */
	public List<GetCodesResponseInnerCodeEntryModel> getEntry() {
		return entry;
	}

	/**
	 * @param entry the entry to set
	 */
	public void setEntry(List<GetCodesResponseInnerCodeEntryModel> entry) {
		this.entry = entry;
	}
}
