/*
 * Response carrying a ReturnStatus and a VisitModel. It is Serializable, so it can pass through
 * Java serialization, and unknown JSON keys are skipped.
 */
package com.lorrovik.shipcsx.model.fgm.response;

import com.lorrovik.shipcsx.model.fgm.ReturnStatus;
import com.lorrovik.shipcsx.model.fgm.VisitModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * <h1>UpdateEquipmentSizeResponseModel.java</h1> The POJO class for
 * updateEquipmentSize response parameters
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UpdateEquipmentSizeResponseModel implements Serializable {

	/**
	 * The fixed ID keeps the serialized form readable across edits to this class; writing succeeds
	 * only if ReturnStatus and VisitModel are Serializable too.
	 */
	private static final long serialVersionUID = 1L;

	private ReturnStatus returnStatus;
	private VisitModel visit;

	public ReturnStatus getReturnStatus() {
		return returnStatus;
	}

	public void setReturnStatus(ReturnStatus returnStatus) {
		this.returnStatus = returnStatus;
	}

	public VisitModel getVisit() {
		return visit;
	}

	public void setVisit(VisitModel visit) {
		this.visit = visit;
	}

}
