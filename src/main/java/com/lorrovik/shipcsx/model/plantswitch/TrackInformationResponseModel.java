/*
 * Pairs two TrackDetailsModel objects, one for the from side and one for the to side, read from
 * the fromTrackDetails and toTrackDetails keys. Either one is null when its key is absent, so
 * callers must check both.
 */
package com.lorrovik.shipcsx.model.plantswitch;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TrackInformationResponseModel extends AbstractBaseModel {

	private TrackDetailsModel fromTrackDetails;
	private TrackDetailsModel toTrackDetails;
	
	public TrackDetailsModel getFromTrackDetails() {
		return fromTrackDetails;
	}

	public void setFromTrackDetails(TrackDetailsModel fromTrackDetails) {
		this.fromTrackDetails = fromTrackDetails;
	}

	public TrackDetailsModel getToTrackDetails() {
		return toTrackDetails;
	}

	public void setToTrackDetails(TrackDetailsModel toTrackDetails) {
		this.toTrackDetails = toTrackDetails;
	}
	
	


}
