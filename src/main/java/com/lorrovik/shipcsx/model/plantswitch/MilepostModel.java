/*
 * Carries a single mile post value as a string, read by Jackson; unknown JSON properties are
 * ignored rather than failing the read.
 */
package com.lorrovik.shipcsx.model.plantswitch;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MilepostModel extends AbstractBaseModel{
	
	private String milePost;

	/**
	 * @return the milePost
	 */
	public String getMilePost() {
		return milePost;
	}

	/**
	 * @param milePost the milePost to set
	 */
	public void setMilePost(String milePost) {
		this.milePost = milePost;
	}

	
}
