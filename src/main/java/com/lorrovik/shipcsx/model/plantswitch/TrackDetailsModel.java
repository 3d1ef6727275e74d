/*
 * Wraps the list of track detail entries read from the trackDetailList key. The list is null, not
 * empty, when the key is missing, and the setter stores the list reference it is given.
 */
package com.lorrovik.shipcsx.model.plantswitch;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TrackDetailsModel extends AbstractBaseModel {

	private List<TrackDetailListModel> trackDetailList;
	
	public List<TrackDetailListModel> getTrackDetailList() {
		return trackDetailList;
	}

	public void setTrackDetailList(List<TrackDetailListModel> trackDetailList) {
		this.trackDetailList = trackDetailList;
	}
}
