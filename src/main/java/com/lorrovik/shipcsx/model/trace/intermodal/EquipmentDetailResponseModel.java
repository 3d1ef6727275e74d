/*
 * Wraps an equipment detail response under the key getEquipmentDetailResponseDetails, whose inner
 * object pairs the EquipmentDetailModel with a ReturnInfoModel.
 */
package com.lorrovik.shipcsx.model.trace.intermodal;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * The Class EquipmentDetailResponseModel.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class  EquipmentDetailResponseModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/** The get equipment detail response details. */
	@JsonProperty(value = "getEquipmentDetailResponseDetails")
	private EquipmentDetailResponseDetails getEquipmentDetailResponseDetails;

	/**
	 * The getter name doubles "get" because the field name itself starts with get; the JSON key
	 * comes from the annotation, not from this name.
	 */
	public EquipmentDetailResponseDetails getGetEquipmentDetailResponseDetails() {
		return getEquipmentDetailResponseDetails;
	}

	public void setGetEquipmentDetailResponseDetails(
			EquipmentDetailResponseDetails getEquipmentDetailResponseDetails) {
		this.getEquipmentDetailResponseDetails = getEquipmentDetailResponseDetails;
	}

	/**
	 * Declared as a non-static inner class, so each instance holds a reference to an enclosing
	 * EquipmentDetailResponseModel and must be created through one; Java serialization of it also
	 * writes that enclosing object.
	 */
	public class EquipmentDetailResponseDetails implements Serializable {

		private static final long serialVersionUID = 1L;

		/** The equipment detail. */
		@JsonProperty(value = "equipmentDetail")
		private EquipmentDetailModel equipmentDetail;

		/** The return info. */
		@JsonProperty(value = "returnInfo")
		private ReturnInfoModel returnInfo;

		public EquipmentDetailModel getEquipmentDetail() {
			return equipmentDetail;
		}

		public void setEquipmentDetail(EquipmentDetailModel equipmentDetail) {
			this.equipmentDetail = equipmentDetail;
		}

		public ReturnInfoModel getReturnInfo() {
			return returnInfo;
		}

		public void setReturnInfo(ReturnInfoModel returnInfo) {
			this.returnInfo = returnInfo;
		}

	}

}
