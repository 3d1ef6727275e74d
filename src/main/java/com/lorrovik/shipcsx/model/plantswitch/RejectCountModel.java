/*
 * Maps reject count data from JSON through upper-case keys: COMMENT, DIAGRAM_COUNT and
 * PICTURE_COUNT, each bound to a field by @JsonProperty. Unknown keys are ignored. The two counts
 * are ints, so they read as 0 when the key is absent.
 */
package com.lorrovik.shipcsx.model.plantswitch;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RejectCountModel extends AbstractBaseModel {

	@JsonProperty("COMMENT")
	private String comment;
	
	@JsonProperty("DIAGRAM_COUNT")
	private int diagramCount;
	
	@JsonProperty("PICTURE_COUNT")
	private int pictureCount;

	public int getDiagramCount() {
		return diagramCount;
	}

	public void setDiagramCount(int diagramCount) {
		this.diagramCount = diagramCount;
	}

	public int getPictureCount() {
		return pictureCount;
	}

	public void setPictureCount(int pictureCount) {
		this.pictureCount = pictureCount;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

}
