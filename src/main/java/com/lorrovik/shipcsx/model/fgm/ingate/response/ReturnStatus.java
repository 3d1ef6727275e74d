package com.lorrovik.shipcsx.model.fgm.ingate.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The return status of the in-gate, receipt and submit-mission responses: the same return code,
 * message and errors as {@link com.lorrovik.shipcsx.model.fgm.ReturnStatus}, so FGMUtils reads
 * both alike.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReturnStatus extends com.lorrovik.shipcsx.model.fgm.ReturnStatus {
}
