/*
 * Wrapper for the defect codes request detail, which is created eagerly so it is ready to fill.
 */
package com.lorrovik.shipcsx.model.fgm.request;

public class DefectCodesRequestModel {

	private DefectCodesRequestDetail getDefectCodesRequest = new DefectCodesRequestDetail();

	/**
	 * The accessors drop the get prefix the field carries.
	 */
	public DefectCodesRequestDetail getDefectCodesRequest() {
		return getDefectCodesRequest;
	}

	public void setDefectCodesRequest(DefectCodesRequestDetail getDefectCodesRequest) {
		this.getDefectCodesRequest = getDefectCodesRequest;
	}
}
