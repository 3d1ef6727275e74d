package com.lorrovik.shipcsx.model.plantswitch;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Train of an inventory railcar as the inventory response sends it; unknown keys are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TrainIdModel extends AbstractBaseModel implements Serializable {

	/**
	 * Java serialization checks this id when a stored copy is read back, so keep it while the
	 * fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
}
