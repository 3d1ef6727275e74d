/*
 * Holds four special characteristic values of a car as strings bound from JSON, each with a plain
 * getter and setter, and offers a short text form through toString. It extends AbstractBaseModel
 * and fills the specialCharacteristics field of EquipmentSpecsResponseModel. Unknown JSON
 * properties are ignored.
 */
package com.lorrovik.shipcsx.model.equipmentspecs;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.lorrovik.shipcsx.util.CommonUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SpecialCharacteristicsModel extends AbstractBaseModel{
	private String bulkHead;
	private String swivelAggregateWoodChip;
	private String transverse;
	private String underFrame;

	public String getUnderFrame() {
		return underFrame;
	}

	public void setUnderFrame(String underFrame) {
		this.underFrame = underFrame;
	}

	public String getTransverse() {
		return transverse;
	}

	public void setTransverse(String transverse) {
		this.transverse = transverse;
	}

	public String getBulkHead() {
		return bulkHead;
	}

	public void setBulkHead(String bulkHead) {
		this.bulkHead = bulkHead;
	}

	public String getSwivelAggregateWoodChip() {
		return swivelAggregateWoodChip;
	}

	public void setSwivelAggregateWoodChip(String swivelAggregateWoodChip) {
		this.swivelAggregateWoodChip = swivelAggregateWoodChip;
	}

	
	/**
	 * Passes underFrame, a single space and transverse to CommonUtils.concatenateString; bulkHead
	 * and swivelAggregateWoodChip are not passed, so they are absent from this text.
	 */
	@Override
	public String toString() {
		return CommonUtils.concatenateString(underFrame," ",transverse);
	}
	
	
}
