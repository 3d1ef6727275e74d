/*
 * Holds one string, bound from the JSON key jruleName, in a bean that ignores any other key. The
 * value is null until it is set or until that key appears in the input.
 */
package com.lorrovik.shipcsx.model.claims.ldr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * class JRule
 * 
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class JRule implements Serializable {

	private static final long serialVersionUID = 1L;
	@JsonProperty("jruleName")
	private String jruleName;

	/**
	 * 
	 * @return jruleName
	 */
	public String getJruleName() {
		return this.jruleName;
	}

	/**
	 * 
	 * @param jruleName
	 */
	public void setJruleName(final String jruleName) {
		this.jruleName = jruleName;
	}

}
