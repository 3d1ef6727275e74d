package com.lorrovik.shipcsx.model.claims.ldr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GetImageRequestModel implements Serializable {
	private static final long serialVersionUID = 1L;

	private String imageid;
	private String reportid;

	
	public String getImageid() {
		return this.imageid;
	}

	public void setImageid(String imageid) {
		this.imageid = imageid;
	}

	public String getReportid() {
		return this.reportid;
	}

	public void setReportid(String string) {
		this.reportid = string;
	}
	
}
