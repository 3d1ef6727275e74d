/*
 * Wrapper for the outgate scan detail. It starts null, so the detail has to be set before the
 * wrapper is read or sent.
 */
package com.lorrovik.shipcsx.model.fgm.request;

public class OutGateMissionScanRequestModel {

	private OutGateMissionScanRequestDetail outGateMissionScanRequest;

	public OutGateMissionScanRequestDetail getOutGateMissionScanRequest() {
		return outGateMissionScanRequest;
	}

	public void setOutGateMissionScanRequest(OutGateMissionScanRequestDetail outGateMissionScanRequest) {
		this.outGateMissionScanRequest = outGateMissionScanRequest;
	}
}
