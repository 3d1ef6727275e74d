package com.lorrovik.shipcsx.model.fgm.ingate.response;

import com.lorrovik.shipcsx.model.fgm.DefectCodeListModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The defect codes of an in-gate equipment, read as {"code": [...]} like DefectCodeListModel.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DefectCode extends DefectCodeListModel {

	/**
	 * Adds no fields; the id keeps serialized copies of this subclass stable.
	 */
	private static final long serialVersionUID = 1L;
}
