/*
 * Wrapper for the ingate scan detail. Unlike several sibling wrappers, it starts null, so the
 * detail must be set before use.
 */
package com.lorrovik.shipcsx.model.fgm.request;

public class InGateMissionScanRequestModel {

	private InGateMissionScanRequestDetail inGateMissionScanRequest;

	public InGateMissionScanRequestDetail getInGateMissionScanRequest() {
		return inGateMissionScanRequest;
	}

	public void setInGateMissionScanRequest(InGateMissionScanRequestDetail inGateMissionScanRequest) {
		this.inGateMissionScanRequest = inGateMissionScanRequest;
	}
}
