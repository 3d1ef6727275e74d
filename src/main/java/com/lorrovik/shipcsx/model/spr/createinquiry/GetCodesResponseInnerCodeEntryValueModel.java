/*
 * Value side of a code lookup entry, wrapping the list of codes for the entry's key, so the JSON
 * nests entry, then key and value, then codeList.
 */
package com.lorrovik.shipcsx.model.spr.createinquiry;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetCodesResponseInnerCodeEntryValueModel extends AbstractBaseModel{
	
	/**
	 * Null until set; not copied.
	 */
	private List<GetCodesResponseInnerCodeListModel> codeList;

	/**
	 * @return the codeList
	 */
	public List<GetCodesResponseInnerCodeListModel> getCodeList() {
		return codeList;
	}

	/**
	 * @param codeList the codeList to set
	 */
	public void setCodeList(List<GetCodesResponseInnerCodeListModel> codeList) {
		this.codeList = codeList;
	}
}
