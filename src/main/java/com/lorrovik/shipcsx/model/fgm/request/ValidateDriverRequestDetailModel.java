/*
 * Carries the userId and cdl strings plus a nested DriverDetailModel for validateDriver; the
 * strings start null and the nested model starts as a fresh instance.
 */
package com.lorrovik.shipcsx.model.fgm.request;

/**
 * <h1>ValidateDriverRequestDetailModel.java</h1> The POJO class for validateDriver
 * parameters
 */
public class ValidateDriverRequestDetailModel {
	private String userId;
	private String cdl;
	/**
	 * The eager instance lets callers set driver fields through getDriverDetail() without a null
	 * check.
	 */
	private DriverDetailModel driverDetail = new DriverDetailModel();

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCdl() {
		return cdl;
	}

	public void setCdl(String cdl) {
		this.cdl = cdl;
	}

	public DriverDetailModel getDriverDetail() {
		return driverDetail;
	}

	public void setDriverDetail(DriverDetailModel driverDetail) {
		this.driverDetail = driverDetail;
	}
}
