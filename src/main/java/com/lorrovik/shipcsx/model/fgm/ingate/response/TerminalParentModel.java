/*
 * An empty base for TerminalModel whose only content is the rule that unknown JSON keys are
 * ignored.
 */
package com.lorrovik.shipcsx.model.fgm.ingate.response;

import com.lorrovik.shipcsx.model.common.AbstractBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown=true)
public class TerminalParentModel extends AbstractBaseModel
{

}
