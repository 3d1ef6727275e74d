package com.lorrovik.shipcsx.model.claims.ldr;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One damaged item line of a saved draft: its order in the draft, quantity, description and
 * disposition code.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LineItemDetailModel implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The upper-case keys need the annotations; names taken from accessors like getSEQNUM would
	 * map to "seqnum".
	 */
	@JsonProperty("SEQNUM")
	private int SEQNUM;
	@JsonProperty("QUANTITY")
	private String QUANTITY;
	@JsonProperty("DESCR")
	private String DESCR;
	@JsonProperty("DISP")
	private String DISP;

	public int getSEQNUM() {
		return SEQNUM;
	}

	public void setSEQNUM(int value) {
		this.SEQNUM = value;
	}

	public String getQUANTITY() {
		return QUANTITY;
	}

	public void setQUANTITY(String value) {
		this.QUANTITY = value;
	}

	public String getDESCR() {
		return DESCR;
	}

	public void setDESCR(String value) {
		this.DESCR = value;
	}

	public String getDISP() {
		return DISP;
	}

	public void setDISP(String value) {
		this.DISP = value;
	}
}
