package com.lorrovik.shipcsx.model.fgm.ingate.request;

/**
 * Request detail for the in-gate terminal list.
 * Same request detail as {@link com.lorrovik.shipcsx.model.fgm.request.TerminalRequestDetail}.
 */
public class TerminalListRequestDetail extends com.lorrovik.shipcsx.model.fgm.request.TerminalRequestDetail {
}
