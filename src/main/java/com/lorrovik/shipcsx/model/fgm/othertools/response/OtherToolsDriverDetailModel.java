package com.lorrovik.shipcsx.model.fgm.othertools.response;

import com.lorrovik.shipcsx.model.fgm.request.DriverDetailModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The driver of a J1 receipt: the same name, CDL and CDL state fields the driver validation sends.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OtherToolsDriverDetailModel extends DriverDetailModel {
}
