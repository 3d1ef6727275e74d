package com.lorrovik.shipcsx.model.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A SOAP fault as the adapters answer it ({@code Envelope/Body/Fault}): fault code, fault string
 * and the detail text that the screens show.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FaultModel extends AbstractBaseModel {

	/**
	 * The field names match the SOAP 1.1 fault elements, so the reader maps them by name; renaming
	 * a field breaks that.
	 */
	private String faultcode;
	private String faultstring;
	/**
	 * The server's explanation; null when the fault carries none.
	 */
	private String detail;

	public String getFaultcode() {
		return faultcode;
	}

	public void setFaultcode(String faultcode) {
		this.faultcode = faultcode;
	}

	public String getFaultstring() {
		return faultstring;
	}

	public void setFaultstring(String faultstring) {
		this.faultstring = faultstring;
	}

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}
}
