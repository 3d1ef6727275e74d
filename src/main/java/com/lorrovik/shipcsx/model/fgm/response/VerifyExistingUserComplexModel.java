/*
 * Jackson-bound reply with two plain string properties, nil and si, read under those exact JSON
 * keys; other keys are ignored and absent ones stay null.
 */
package com.lorrovik.shipcsx.model.fgm.response;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VerifyExistingUserComplexModel extends AbstractBaseModel{

	private String nil;

	private String si;

	public String getNil() {
		return nil;
	}

	public void setNil(String nil) {
		this.nil = nil;
	}

	public String getSi() {
		return si;
	}

	public void setSi(String si) {
		this.si = si;
	}	

}
