/*
 * Jackson holder for a single seal string from the "seal" key; unknown keys are ignored.
 */
package com.lorrovik.shipcsx.model.fgm.ingate.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties( ignoreUnknown=true )
public class Seals {

	/**
	 * Defaults to empty text, so getSeal returns non-null unless setSeal stores null.
	 */
	@JsonProperty( "seal" )
	private String seal = "";

	public String getSeal() {

		return seal;
	}

	public void setSeal( String seal ) {

		this.seal = seal;
	}


}
