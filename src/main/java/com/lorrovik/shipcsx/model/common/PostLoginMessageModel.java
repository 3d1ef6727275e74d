package com.lorrovik.shipcsx.model.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * A message shown after sign-in: whether it is on ("true"/"false" text), its text and the user
 * tokens (tools) it is shown for.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PostLoginMessageModel extends AbstractBaseModel {

	/**
	 * Kept as text, not a boolean: it must be compared as a string, and null when the key is
	 * absent.
	 */
	private String enable;
	private String message;
	/**
	 * Starts empty rather than null, but a JSON null or setTokens(null) makes it null.
	 */
	private List<String> tokens = new ArrayList<>();

	public String getEnable() {
		return enable;
	}

	public void setEnable(String enable) {
		this.enable = enable;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public List<String> getTokens() {
		return tokens;
	}

	public void setTokens(List<String> tokens) {
		this.tokens = tokens;
	}
}
