/*
 * Wraps the list of visits that JSON carries under the key "visit". It does not extend
 * AbstractBaseModel.
 */
package com.lorrovik.shipcsx.model.fgm.ingate.response;

import com.lorrovik.shipcsx.model.fgm.VisitModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown=true)
public class Visits
{
	
	/**
	 * Null, not an empty list, when the key is absent.
	 */
	@JsonProperty("visit")
	private List<VisitModel> list = null;
	
	public Visits(){
		
	}

	public List<VisitModel> getList() {
		return list;
	}

	public void setList(List<VisitModel> list) {
		this.list = list;
	}
}
