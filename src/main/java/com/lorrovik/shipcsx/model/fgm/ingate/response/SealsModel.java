package com.lorrovik.shipcsx.model.fgm.ingate.response;

import com.lorrovik.shipcsx.model.fgm.SealListModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The seals of an in-gate equipment, read as {"seal": [...]} like SealListModel.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SealsModel extends SealListModel {

	/**
	 * Adds no fields; the id keeps serialized copies stable.
	 */
	private static final long serialVersionUID = 1L;
}
