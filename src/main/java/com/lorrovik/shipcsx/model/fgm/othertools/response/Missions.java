/*
 * Deserialization target that wraps the JSON array under mission as a list of
 * OtherToolsMissionModel, skipping any unknown keys.
 */
package com.lorrovik.shipcsx.model.fgm.othertools.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Missions {
	
	@JsonProperty("mission")
	private List<OtherToolsMissionModel>  mission ;

	public List<OtherToolsMissionModel> getMission() {
		return mission;
	}

	public void setMission(List<OtherToolsMissionModel> mission) {
		this.mission = mission;
	}

}
