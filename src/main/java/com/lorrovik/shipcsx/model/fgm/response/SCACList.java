/*
 * Holds a list of SCACDetail entries under the key company. Unknown keys are skipped.
 */
package com.lorrovik.shipcsx.model.fgm.response;

import com.lorrovik.shipcsx.model.fgm.SCACDetail;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SCACList {
	private List<SCACDetail> company;

	/**
	 * Empty by default, so a missing company key gives an empty list, not null.
	 */
	public SCACList() {
		company = new ArrayList<SCACDetail>();
	}

	public List<SCACDetail> getCompany() {
		return company;
	}

	public void setCompany(List<SCACDetail> company) {
		this.company = company;
	}

}
