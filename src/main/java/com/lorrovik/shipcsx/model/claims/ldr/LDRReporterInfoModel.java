package com.lorrovik.shipcsx.model.claims.ldr;

import java.io.Serializable;

/**
 * Reporter details kept with a loss and damage report. The reporter's data itself is held in
 * {@link LDRUserInfoResponseModel}; this holder carries nothing of its own yet.
 */
public class LDRReporterInfoModel implements Serializable {

	/**
	 * No fields, so a serialized copy carries nothing but the class.
	 */
	private static final long serialVersionUID = 1L;
}
