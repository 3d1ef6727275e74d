/*
 * Jackson fills both fields through the setters when a track response is parsed. Keys the class
 * does not declare are skipped, and absent keys leave the fields null.
 */
package com.lorrovik.shipcsx.model.plantswitch;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The tracks of one customer location (IIDS key) in a track information response.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TrackDetailListModel extends AbstractBaseModel {

	/**
	 * The same annotation on the field, the getter and the setter ties all three to the exact
	 * upper-case JSON key "IIDSKeyIdentifier".
	 */
	@JsonProperty("IIDSKeyIdentifier")
	private IIDSKeyIdentifierModel iIDSKeyIdentifier;

	/**
	 * Bound by its name to the "track" key. It is null when that key is absent.
	 */
	private List<TrackModel> track;

	@JsonProperty("IIDSKeyIdentifier")
	public IIDSKeyIdentifierModel getIIDSKeyIdentifier() {
		return iIDSKeyIdentifier;
	}

	@JsonProperty("IIDSKeyIdentifier")
	public void setIIDSKeyIdentifier(IIDSKeyIdentifierModel iIDSKeyIdentifier) {
		this.iIDSKeyIdentifier = iIDSKeyIdentifier;
	}

	public List<TrackModel> getTrack() {
		return track;
	}

	public void setTrack(List<TrackModel> track) {
		this.track = track;
	}
}
