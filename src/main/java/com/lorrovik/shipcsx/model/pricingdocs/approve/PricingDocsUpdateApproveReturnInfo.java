package com.lorrovik.shipcsx.model.pricingdocs.approve;

import com.lorrovik.shipcsx.model.plantswitch.ReturnInfo;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One return detail of an approve/decline update: the same return code and message as the other
 * services' return info.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PricingDocsUpdateApproveReturnInfo extends ReturnInfo {
}
