/*
 * Maps the mission object inside a receipt detail response: trucking company, visits, id, end time
 * and driver detail, with unknown keys ignored. Unlike OtherToolsMissionModel, it carries a driver
 * detail but no terminal.
 */
package com.lorrovik.shipcsx.model.fgm.othertools.response;

import com.lorrovik.shipcsx.model.fgm.SCACDetail;
import com.lorrovik.shipcsx.model.fgm.gototerminal.submitmission.request.Visits;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ReceiptsDetailsMission {

	@JsonProperty("truckingCompany")
	private SCACDetail truckingCompany;

	@JsonProperty("visits")
	private Visits visits;

	@JsonProperty("id")
	private String id;

	@JsonProperty("endDateTime")
	private String endDateTime;

	@JsonProperty("driverDetail")
	private OtherToolsDriverDetailModel driverDetail;

	public SCACDetail getTruckingCompany() {
		return truckingCompany;
	}

	public void setTruckingCompany(SCACDetail truckingCompany) {
		this.truckingCompany = truckingCompany;
	}

	public Visits getVisits() {
		return visits;
	}

	public void setVisits(Visits visits) {
		this.visits = visits;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getEndDateTime() {
		return endDateTime;
	}

	public void setEndDateTime(String endDateTime) {
		this.endDateTime = endDateTime;
	}

	public OtherToolsDriverDetailModel getDriverDetail() {
		return driverDetail;
	}

	public void setDriverDetail(OtherToolsDriverDetailModel driverDetail) {
		this.driverDetail = driverDetail;
	}

}
